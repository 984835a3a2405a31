// Stand-in of the Bukkit API's server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Declares only four of the calls on Bukkit's Server.
 */
public interface Server {
	
	PluginManager getPluginManager();
	
	Collection<? extends Player> getOnlinePlayers();
	
	Player getPlayer(String name);
	
	PluginCommand getPluginCommand(String name);
	
}
