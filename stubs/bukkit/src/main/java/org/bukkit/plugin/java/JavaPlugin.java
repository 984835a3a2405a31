// Stand-in of the Bukkit API's base class of a plug-in's main class.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
	
	private PluginDescriptionFile description;
	
	public final void init(PluginDescriptionFile description) {
		this.description = description;
	}
	
	@Override
	public final PluginDescriptionFile getDescription() {
		return description;
	}
	
	public final Server getServer() {
		return Bukkit.getServer();
	}
	
	/**
	 * Returns any plug-in's command of that name, where Bukkit gives null for another plug-in's
	 * command.
	 */
	public PluginCommand getCommand(String name) {
		return getServer().getPluginCommand(name);
	}
	
	@Override
	public void onEnable() {
	}
	
	@Override
	public void onDisable() {
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
	
}
