// Stand-in of the Bukkit API's plug-in.
package org.bukkit.plugin;

import org.bukkit.command.CommandExecutor;

public interface Plugin extends CommandExecutor {
	
	PluginDescriptionFile getDescription();
	
	void onEnable();
	
	void onDisable();
	
}
