/*
 * Revokes flight as players move into a region listed in allowedFly.dat, reading that file on each
 * move event that reaches the region check.
 */
package com.jalrovo.noregionfly;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMoveListener implements Listener {
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		
		String flyDisabled = ChatColor.GOLD + "Set fly mode " + ChatColor.RED + "disabled "
				+ ChatColor.GOLD + "for ";
		
		Player player = e.getPlayer();
		
		// Players allowed flight by any source are checked, not only those in Fly.fly.
		if (Fly.fly.contains(player.getUniqueId()) || player.getAllowFlight()) {
			
			if (player.hasPermission("fly.anywhere")) {
				return;
			}
			
			ArrayList<String> regions = CustomMethods.getRegion(player);
			
			// Outside every region getRegion returns null and flight is kept.
			if (regions != null) {
				
				if (!CustomMethods.canFly(regions)) {
					
					Fly.fly.remove(player.getUniqueId());
					player.setFlying(false);
					player.setAllowFlight(false);
					
					player.sendMessage(flyDisabled + player.getDisplayName());
					
				}
				
			}
			
		}
		
	}
	

}
