// Stand-in of the Bukkit API's plug-in command: runs its executor, by default the owning plug-in.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
	
	private final Plugin owner;
	private CommandExecutor executor;
	
	public PluginCommand(String name, Plugin owner) {
		super(name);
		this.owner = owner;
		this.executor = owner;
	}
	
	public Plugin getPlugin() {
		return owner;
	}
	
	public CommandExecutor getExecutor() {
		return executor;
	}
	
	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}
	
}
