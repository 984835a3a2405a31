package com.jalrovo.noregionfly;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

//Main Class

public class Fly extends JavaPlugin implements Listener {
	
	/**
	 * ArrayList.remove drops only the first match, so a UUID added twice stays listed after one
	 * remove.
	 */
	public static ArrayList<UUID> fly = new ArrayList<UUID>(); //Players that have fly mode enabled by this plugin.
	
	@Override
	public void onEnable() {
		
		PluginDescriptionFile pdfFile = this.getDescription();
		
		System.out.println("[" + pdfFile.getName() + "] Enabled.");

		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		pm.registerEvents(new PlayerMoveListener(), this);
		pm.registerEvents(new JoinListener(), this);
		
		getCommand("fly").setExecutor(new CommandExecutorC()); //register command
		
		// CustomMethods caches the WorldGuard plugin in a static field when the class first loads.
		// Nothing here touches CustomMethods before this check passes.
		if (getWorldGuard() == null) {
			System.out.println("[" + pdfFile.getName() + "] Cannot find plugin WorldGuard which is required, disabling plugin.");
			Bukkit.getServer().getPluginManager().disablePlugin(this);
			return;
		}
		
		// This is only a warning; enabling continues either way.
		if (pm.getPlugin("Essentials") != null) {
			System.out.println("[" + pdfFile.getName() + "] Found plugin Essentials. It is highly reccomended to disable the command 'fly' in the config file to stop plugins conflicting.");
		} //Warn in the console about a conflicting plugin
		
		if (Bukkit.getServer().getOnlinePlayers().size() >= 1) { //Players already online when the plugin loads missed the join event.
			for (Player player : Bukkit.getOnlinePlayers()) {
				if (player.hasPermission("fly.use.safelogin")) {
					// As on join, airborne players are given flight so they do not drop after a
					// reload.
					CustomMethods.safeLogin(player);
				}
			}
		}
		
	}
	
	@Override
	public void onDisable() {
		
		PluginDescriptionFile pdfFile = this.getDescription();
		
		System.out.println("[" + pdfFile.getName() + "] Disabled.");
		
	}
	
	//Return the WorldGuard plugin if it is loaded, otherwise null
	public static WorldGuardPlugin getWorldGuard() {
	    
        Plugin plugin = Bukkit.getServer().getPluginManager().getPlugin("WorldGuard");
 
        // WorldGuard may not be loaded
        if (plugin == null || !(plugin instanceof WorldGuardPlugin)) {
            return null;
        }
 
        return (WorldGuardPlugin) plugin;
        
    }

}
