// Stand-in of WorldGuard's region manager: reads the regions kept in plugins/WorldGuard/regions.txt.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class RegionManager {
	
	// One line a region: ID X1 Y1 Z1 X2 Y2 Z2, two opposite corner blocks.
	public static final Path FILE = Path.of("plugins", "WorldGuard", "regions.txt");
	
	public static List<String> lines() throws IOException {
		return Files.exists(FILE) ? Files.readAllLines(FILE) : new ArrayList<>();
	}
	
	/**
	 * Unlike WorldGuard, which holds each world's regions in memory, this stub rereads the file on
	 * every call and ignores the location's world.
	 */
	public ApplicableRegionSet getApplicableRegions(Location location) {
		int[] block = {location.getBlockX(), location.getBlockY(), location.getBlockZ()};
		List<ProtectedRegion> regions = new ArrayList<>();
		try {
			for (String line : lines()) {
				String[] words = line.split(" ");
				boolean inside = true;
				for (int i = 0; i < 3; i++) {
					int a = Integer.parseInt(words[1 + i]), b = Integer.parseInt(words[4 + i]);
					inside &= Math.min(a, b) <= block[i] && block[i] <= Math.max(a, b);
				}
				if (inside) {
					regions.add(new ProtectedRegion(words[0]));
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new ApplicableRegionSet(regions);
	}
	
}
