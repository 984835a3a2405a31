/*
 * Handles the /fly command for players: with no arguments it toggles the sender's own flight, with
 * two it either edits the list of regions that disallow flight or sets flight on or off for a
 * named player, and with one it lists those regions or prints help. Flight granted here is
 * recorded in the shared Fly.fly list of UUIDs, which the move, quit and kick listeners read to
 * revoke it later. Region checks and the stored region list come from CustomMethods, which reads
 * allowedFly.dat on each call.
 */
package com.jalrovo.noregionfly;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandExecutorC implements CommandExecutor {
	
	/**
	 * Message prefixes; the affected player's display name is appended when each is sent.
	 */
	private String flyEnabled = ChatColor.GOLD + "Set fly mode " + ChatColor.RED + "enabled "
			+ ChatColor.GOLD + "for ";
	
	private String flyDisabled = ChatColor.GOLD + "Set fly mode " + ChatColor.RED + "disabled "
			+ ChatColor.GOLD + "for ";
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		
		// Senders that are not players, such as the console, fall through to return true with no
		// reply.
		if (cmd.getName().equalsIgnoreCase("fly") && sender instanceof Player) {
			
			Player player = (Player) sender;
			
			if (args.length == 0) {
				
				// fly.use gates only the no-argument toggle; the subcommands below check their own
				// permissions.
				if (player.hasPermission("fly.use")) {
				
					// With fly.anywhere the region list is never consulted, so the toggle always
					// succeeds.
					if (player.hasPermission("fly.anywhere")) {
					
					// Membership in Fly.fly, not the player's allow-flight flag, picks the
					// direction, so flight allowed by another source counts as off and the first
					// toggle enables it.
					if (Fly.fly.contains(player.getUniqueId())) {
						
						player.setFlying(false);
						player.setAllowFlight(false);
						Fly.fly.remove(player.getUniqueId());
						
						player.sendMessage(flyDisabled + player.getDisplayName());
						
					} else {
						
						// Enabling only permits flight; it does not set the player flying.
						player.setAllowFlight(true);
						Fly.fly.add(player.getUniqueId());
						player.sendMessage(flyEnabled + player.getDisplayName());
						
					}
				
					} else {
						
						// Without fly.anywhere, turning flight off is never blocked; only turning
						// it on checks regions.
						if (Fly.fly.contains(player.getUniqueId())) {
							
							player.setFlying(false);
							player.setAllowFlight(false);
							Fly.fly.remove(player.getUniqueId());
							
							player.sendMessage(flyDisabled + player.getDisplayName());
							
						} else {
							
							// getRegion returns null when the player stands in no WorldGuard
							// region, which the else branch treats as free to fly.
							if (CustomMethods.getRegion(player) != null) {
								
								ArrayList<String> regions = CustomMethods.getRegion(player);
								
								// canFly is false if any one of these ids is a key in
								// allowedFly.dat, so one listed region blocks flight even where it
								// overlaps unlisted ones.
								if (CustomMethods.canFly(regions)) {
									
									// The check is made only now; PlayerMoveListener removes
									// flight if the player later moves into a listed region.
									player.setAllowFlight(true);
									Fly.fly.add(player.getUniqueId());
									player.sendMessage(flyEnabled + player.getDisplayName());
									
								} else {
									
									player.sendMessage(ChatColor.GOLD + "You can't fly here.");
									
								}
								
							} else {
								
								player.setAllowFlight(true);
								Fly.fly.add(player.getUniqueId());
								player.sendMessage(flyEnabled + player.getDisplayName());
								
							}
							
						}
						
					}
				
				} else {
					
					CustomMethods.noCommandPerm(player);
					
				}
				
			} else if (args.length == 2) {
				
				// Subcommand words are matched first, ignoring case, so /fly addregion on adds a
				// region named on rather than targeting a player.
				if (args[0].equalsIgnoreCase("addRegion")) {
					
					if (player.hasPermission("fly.addregion")) {
						
						// Null means the id was already listed, true that it was written, false
						// that creating or saving the file threw. The id is stored as typed and is
						// not checked against WorldGuard.
						Boolean added = CustomMethods.addRegion(args[1]);
						
						if (added == null) {
							
							player.sendMessage(ChatColor.GOLD + "Fly is already disallowed in that region.");
							
						} else if (added) {
							
							player.sendMessage(ChatColor.GOLD + "Fly is now disallowed inside the region " + ChatColor.RED + args[1] + ChatColor.GOLD + ".");
							player.sendMessage(ChatColor.ITALIC + "Remember: As long as they are inside a region that has disallowed fly it will disallow access to fly even if there are other regions.");
							
						} else if (!added) {
							
							player.sendMessage(ChatColor.GOLD + "Error allowing fly in region " + ChatColor.RED + args[1] + ChatColor.GOLD + ".");
							
						}
						
					} else {
						
						CustomMethods.noCommandPerm(player);
						
					}
					
				} else if (args[0].equalsIgnoreCase("removeregion")) {
					
					if (player.hasPermission("fly.removeregion")) {
						
						// removeRegion returns false when the id is not listed or saving fails,
						// true when it was removed, and null when allowedFly.dat does not exist.
						Boolean removed = CustomMethods.removeRegion(args[1]);
						
						// Comparing through Boolean.FALSE.equals and Boolean.TRUE.equals avoids
						// unboxing a null result.
						if (Boolean.FALSE.equals(removed)) {
							
							player.sendMessage(ChatColor.GOLD + "Fly is not already disallowed in that region.");
							
						} else if (Boolean.TRUE.equals(removed)) {
							
							player.sendMessage(ChatColor.GOLD + "Fly is now allowed inside the region " + ChatColor.RED + args[1] + ChatColor.GOLD + ".");
							player.sendMessage(ChatColor.ITALIC + "Remember: As long as they are inside a region that has disallowed fly it will disallow access to fly even if there are other regions.");
							
						} else if (removed == null) {
							
							player.sendMessage(ChatColor.GOLD + "Error disallowing fly in region " + ChatColor.RED + args[1] + ChatColor.GOLD + ".");
							
						}
						
					} else {
						
						CustomMethods.noCommandPerm(player);
						
					}
					
				} else if (args[1].equalsIgnoreCase("on") || args[1].equalsIgnoreCase("off")) {
					
					// Setting another player's flight needs fly.use.others but skips the region
					// check, so a target without fly.anywhere loses it on their next move inside a
					// listed region.
					if (player.hasPermission("fly.use.others")) {
					
					// A null lookup means no online player matched and gets the not-found reply.
					if (Bukkit.getPlayer(args[0]) != null) {
						
						Player target = Bukkit.getPlayer(args[0]);
						
						// Off always clears flight, even if this plugin never granted it; removing
						// an absent UUID from Fly.fly changes nothing.
						if (args[1].equalsIgnoreCase("off")) {
							
							target.setFlying(false);
							target.setAllowFlight(false);
							Fly.fly.remove(target.getUniqueId());
							
							player.sendMessage(flyDisabled + target.getDisplayName());
							
							// Skips a second identical message when the sender targets themself.
							if (player != target) {
								target.sendMessage(flyDisabled + target.getDisplayName());
							}
							
						} else if (args[1].equalsIgnoreCase("on")) {
							
							// avoid a duplicate entry for the target
							if (Fly.fly.contains(target.getUniqueId())) {
								
								Fly.fly.remove(target.getUniqueId());
								
							}
							
							target.setAllowFlight(true);
							Fly.fly.add(target.getUniqueId());
							player.sendMessage(flyEnabled + target.getDisplayName());
							
							if (player != target) {
								target.sendMessage(flyEnabled + target.getDisplayName());
							}
							
						}
						
					} else {
						
						player.sendMessage(ChatColor.GOLD + "Can't find player " + ChatColor.RED + args[0] + ChatColor.GOLD + ".");
						
					}
					
					} else {
						
						CustomMethods.noCommandPerm(player);
						
					}
					
				} else {
					
					CustomMethods.incorrectUsage(player);
					
				}
				
			} else if (args.length == 1){
				
				if (args[0].equalsIgnoreCase("regionlist")) {
					
					if (player.hasPermission("fly.listregions")) {
					
					// The set holds the ids listed in allowedFly.dat, that is, regions where
					// flight is disallowed; null means the file does not exist.
					Set<String> regions = CustomMethods.getAllowedRegions(player);
					
					if (regions == null) {
						
						player.sendMessage(ChatColor.GOLD + "No regions disallow fly.");
						
					} else {
						
						// Joins ids with commas and ends with a period, so {spawn, arena} becomes
						// "spawn, arena." with each id in red; an existing file with no keys gives
						// an empty set and adds nothing.
						Iterator<String> regionIterator = regions.iterator();
						String regionlist = "";
						
						while (regionIterator.hasNext()) {
							
							String next = regionIterator.next();
							
							if (regionIterator.hasNext()) {
								regionlist = regionlist + ChatColor.RED + next + ChatColor.GOLD + ", ";
							} else {
								regionlist = regionlist + ChatColor.RED + next + ChatColor.GOLD + ".";
							}
							
						}
						
						if (regionlist == "") {
							
							player.sendMessage(ChatColor.GOLD + "No regions disallow fly.");
							
						} else {
							
							player.sendMessage(ChatColor.GOLD + "Regions that disallow fly: " + regionlist); 
							
						}
					
					}
					
					} else {
						
						CustomMethods.noCommandPerm(player);
						
					}
					
				} else if (args[0].equalsIgnoreCase("help")) {
					
					// Help needs no permission.
					player.sendMessage("--" + ChatColor.GOLD + "Commands:" + ChatColor.WHITE + "--");
					
					player.sendMessage(ChatColor.GOLD + "/fly [player] [on:off] | Toggle fly mode");
					player.sendMessage(ChatColor.GOLD + "/fly addregion | Disallow flight in a region.");
					player.sendMessage(ChatColor.GOLD + "/fly removeregion | Allow flight in a region.");
					player.sendMessage(ChatColor.GOLD + "/fly regionlist | List regions that disallow flight.");
					
				} else {
				
					CustomMethods.incorrectUsage(player);
					
				}
				
			}
			
		}
		
		// Always returns true, so Bukkit never prints the command's usage text, even for argument
		// counts no branch handles, such as three.
		return true;
	}

}
