// Stand-in of the WorldGuard plug-in: cuboid regions of whole blocks in the one world, set with the command region.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
	
	/**
	 * Ignores the world and makes a new manager on each call; WorldGuard keeps one manager per
	 * world.
	 */
	public RegionManager getRegionManager(World world) {
		return new RegionManager();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!String.join(" ", args).matches("\\S+( -?\\d+){6}")) {
			sender.sendMessage("Usage: region ID X1 Y1 Z1 X2 Y2 Z2");
			return true;
		}
		try {
			List<String> regions = RegionManager.lines();
			regions.removeIf(line -> line.startsWith(args[0] + " "));
			regions.add(String.join(" ", args));
			Files.createDirectories(RegionManager.FILE.getParent());
			Files.write(RegionManager.FILE, regions);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		sender.sendMessage("Region " + args[0] + " defined.");
		return true;
	}
	
}
