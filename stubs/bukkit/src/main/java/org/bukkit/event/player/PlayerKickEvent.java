// Stand-in of the Bukkit API's event fired when a player is kicked.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerKickEvent extends PlayerEvent {
	
	public PlayerKickEvent(Player who) {
		super(who);
	}
	
}
