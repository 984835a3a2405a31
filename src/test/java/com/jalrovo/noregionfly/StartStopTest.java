/*
 * Checks what the plug-in does at server start and stop: its enable and disable lines, disabling
 * itself when WorldGuard is absent, and a warning when a plug-in named Essentials is present.
 */
package com.jalrovo.noregionfly;

import static com.jalrovo.noregionfly.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StartStopTest {
	
	// Main class of a plug-in named Essentials.
	public static class Essentials extends JavaPlugin {
	}
	
	@BeforeEach
	void setUp() throws Exception {
		reset();
	}
	
	@Test
	void enablesWithWorldGuardAndDisablesAtStop() throws Exception {
		String out = run("join alice 5 5 5 ground fly.use", "chat alice /fly");
		
		// The whole printout must match exactly, so nothing else may be printed between start and
		// stop.
		assertEquals("[RegionFly] Enabled.\n[alice] Set fly mode enabled for alice\n[RegionFly] Disabled.\n", out);
	}
	
	@Test
	void disablesItselfWithoutWorldGuard() throws Exception {
		Files.delete(PLUGINS.resolve("WorldGuard.jar"));
		
		// Alice would get flight on joining in the air if the plug-in were running.
		String out = run("join alice 5 5 5 air fly.use fly.use.safelogin", "chat alice /fly", "list");
		
		assertTrue(out.contains("[RegionFly] Cannot find plugin WorldGuard which is required, disabling plugin.\n"));
		assertEquals("", said(out, "alice"));
		assertTrue(out.contains("alice 5 5 5 air allow-flight=false flying=false"));
	}
	
	@Test
	void warnsOfEssentials() throws Exception {
		// The jar holds only plugin.yml; the server's loader finds no class in it and falls back
		// to the test classpath for the nested Essentials.
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(PLUGINS.resolve("Essentials.jar")))) {
			jar.putNextEntry(new JarEntry("plugin.yml"));
			jar.write(("name: Essentials\nmain: " + Essentials.class.getName()).getBytes());
		}
		
		assertTrue(run().contains("[RegionFly] Found plugin Essentials. It is highly reccomended to disable the command 'fly' in the config file to stop plugins conflicting.\n"));
	}
	
}
