// Stand-in of the Bukkit API's player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

/**
 * Declares only the few player calls used here, of the many on Bukkit's Player.
 */
public interface Player extends CommandSender {
	
	UUID getUniqueId();
	
	String getDisplayName();
	
	World getWorld();
	
	Location getLocation();
	
	boolean isOnGround();
	
	boolean getAllowFlight();
	
	void setAllowFlight(boolean flight);
	
	void setFlying(boolean value);
	
}
