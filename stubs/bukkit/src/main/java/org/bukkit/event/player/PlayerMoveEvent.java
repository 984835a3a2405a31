// Stand-in of the Bukkit API's event fired when a player moves.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerMoveEvent extends PlayerEvent {
	
	public PlayerMoveEvent(Player who) {
		super(who);
	}
	
}
