// Stand-in of the Bukkit API's event fired when a player comes online.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	
	public PlayerJoinEvent(Player who) {
		super(who);
	}
	
}
