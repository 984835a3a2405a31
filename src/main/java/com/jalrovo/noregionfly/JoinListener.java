/*
 * Keeps flight in step with players joining and leaving. On join, players with fly.use.safelogin
 * go through CustomMethods.safeLogin, which turns flight on only for players not on the ground and
 * allowed at their location.
 */
package com.jalrovo.noregionfly;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinListener implements Listener {
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		
		Player player = e.getPlayer();
		
		// Without this permission a player who joins in mid-air gets no flight.
		if (player.hasPermission("fly.use.safelogin")) {
			
			CustomMethods.safeLogin(e.getPlayer());
			
		}
		
	}
	
	@EventHandler
	public void onLeave(PlayerQuitEvent e) {
		
		Player player = e.getPlayer();
		
		// Clears allow-flight from any source, not only this plugin, and the Fly.fly entry even
		// where allow-flight is already off.
		if (player.getAllowFlight() || Fly.fly.contains(player.getUniqueId())) {
			
			player.setFlying(false);
			player.setAllowFlight(false);
			
			if (Fly.fly.contains(player.getUniqueId())) {
				
				Fly.fly.remove(player.getUniqueId());
				
			}
			
		}
		
	}
	
	@EventHandler
	public void onKick(PlayerKickEvent e) {
		
		Player player = e.getPlayer();
		
		// Same cleanup as onLeave, run when a player is kicked.
		if (player.getAllowFlight() || Fly.fly.contains(player.getUniqueId())) {
		
		player.setFlying(false);
		player.setAllowFlight(false);
		
		if (Fly.fly.contains(player.getUniqueId())) {
			
			Fly.fly.remove(player.getUniqueId());
			
		}
		
		}
		
	}
	
}
