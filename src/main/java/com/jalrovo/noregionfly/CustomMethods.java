package com.jalrovo.noregionfly;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * Static helpers. Disallowed regions are the top-level keys of plugins/RegionFly/allowedFly.dat;
 * their values are never read.
 */
public class CustomMethods {
	
	/**
	 * Tell the player they don't have access to the command.
	 * 
	 * @param player The player that issued the command.
	 */
	
	public static void noCommandPerm(Player player) {
		
		player.sendMessage(ChatColor.DARK_RED + "You don't have access to that command");
		
	}
	
	/**
	 * The WorldGuard plugin, taken from the Fly class.
	 */
	private static final WorldGuardPlugin worldGuard = Fly.getWorldGuard();
	
	/**
	 * Get the regions a player is in
	 * 
	 * @param player The player in the region.
	 * @return A string arraylist with all region ids, or null if there are none.
	 */
	
	public static ArrayList<String> getRegion(Player player) {
		
		// Covers every region containing the player's location in their world, overlapping ones
		// included.
		ApplicableRegionSet regionSet = worldGuard.getRegionManager(player.getWorld()).getApplicableRegions(player.getLocation());
		
		// Returns null rather than an empty list, and callers read null as outside every region,
		// where flight is allowed.
		if (regionSet.size() == 0) {
			
			return null;
			
		}
		
		Iterator<ProtectedRegion> regionIterator = regionSet.iterator();
		ArrayList<String> regions = new ArrayList<String>();
    
		while (regionIterator.hasNext()) {
			ProtectedRegion region = regionIterator.next();
			regions.add(region.getId());
		}
		
		return regions;
		
	}
	
	/**
	 * Check whether none of the region ids are listed in allowedFly.dat.
	 * 
	 * @param regions Arraylist of region ids.
	 * @return Boolean value for whether a player can fly in the region or not.
	 */
	
	public static boolean canFly(ArrayList<String> regions) {
		
		// The file is re-read from disk on every call, so changes from addRegion and removeRegion
		// take effect at once.
		File file = new File("plugins/RegionFly/allowedFly.dat");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		// With no file nothing is listed, so flight is allowed.
		if (file.exists()) {
		
		Iterator<String> regionIterator = regions.iterator();
			
			while (regionIterator.hasNext()) {
				String region = regionIterator.next();
				
				// A single listed region refuses flight, whatever other regions overlap.
				if (config.contains(region)) {
					return false;
				}

			}
			
			return true;
			
		} else {
			return true;
		}
		
	}
	
	/**
	 * Add a region id to allowedFly.dat.
	 * 
	 * @param region The region id.
	 * @return True if the region was added, null if it was already there, false on error.
	 */
	
	public static Boolean addRegion(String region) {
		
		File file = new File("plugins/RegionFly/allowedFly.dat");
		File dir = new File("plugins/RegionFly/");
		// Loading before the file exists gives an empty config, so a new file starts with no keys.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		if (!file.exists()) { //file doesnt exist create it
			
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			
		}
		
		if (config.contains(region)) { // region is already in the config
			
			return null;
			
		} else { // region isn't in the config yet
			
			// The value is "" because only the presence of the key is checked.
			config.set(region, "");
			
			try {
				config.save(file);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			
		}
		
		return true;
		
	}
	
	/**
	 * Remove a region id from allowedFly.dat.
	 * 
	 * @param region The region id.
	 * @return True if the region was removed, false if it wasn't there or saving failed, null if the file doesn't exist.
	 */
	
	public static Boolean removeRegion(String region) {
		
		File file = new File("plugins/RegionFly/allowedFly.dat");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		
		if (!file.exists()) { // file doesn't exist.
			
			return null;
			
		} else {
			
			if (config.contains(region)) { //remove region
				
				// Setting a path to null deletes the key.
				config.set(region, null);
				
				try {
					config.save(file);
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
				
			} else { //region isn't inside already
				
				return false;
				
			}
			
		}
		
		return true;
		
	}
	
	/**
	 * Get a list of all the regions that disallow fly.
	 * 
	 * @param player The player that needs to see it.
	 * @return The string set of all the keys in allowedFly.dat, or null if the file doesn't exist.
	 */
	
	public static Set<String> getAllowedRegions(Player player) {
		
		File file = new File("plugins/RegionFly/allowedFly.dat");
		   
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		 
		if (!file.exists()) { //file doesn't exist.
			
			return null;
			
		}
	 
		// With false, only top-level keys are returned, which is where addRegion writes.
		return config.getKeys(false);
		
	}
	
	/**
	 * Send the player an incorrect usage of command message.
	 * 
	 * @param player The player who needs to see it.
	 */
	
	public static void incorrectUsage(Player player) {
		
		player.sendMessage("Incorrect usage. /fly <subcommand> Or /fly help to list further help.");
		
	}
	
	/**
	 * Enable flight for a player who is in the air, if they may fly where they are.
	 * 
	 * @param player The player logging in.
	 */
	
	public static void safeLogin(Player player) {

		// Only airborne players get flight, so they do not fall after joining or a reload. Players
		// on the ground are left unchanged.
		if (player.isOnGround()) return;
		
		String flyEnabled = ChatColor.GOLD + "Set fly mode " + ChatColor.RED + "enabled "
				+ ChatColor.GOLD + "for ";
		
		if (player.hasPermission("fly.anywhere")) {
			
			Fly.fly.add(player.getUniqueId());
			player.setAllowFlight(true);
			// Bukkit refuses setFlying(true) unless allow-flight is already on, so this order is
			// required.
			player.setFlying(true);
			player.sendMessage(flyEnabled + player.getDisplayName());
		
		} else {
			
			ArrayList<String> regions = CustomMethods.getRegion(player);
			
			if (regions != null) {
				
				if (CustomMethods.canFly(regions)) {
					
					Fly.fly.add(player.getUniqueId());
					player.setAllowFlight(true);
					player.setFlying(true);
					player.sendMessage(flyEnabled + player.getDisplayName());
					
				}
				
			} else {
				
				Fly.fly.add(player.getUniqueId());
				player.setAllowFlight(true);
				player.setFlying(true);
				player.sendMessage(flyEnabled + player.getDisplayName());
				
			}
			
		}
		
	}
	
}
