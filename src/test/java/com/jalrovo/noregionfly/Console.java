package com.jalrovo.noregionfly;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Collectors;

import standin.StandinServer;

// Runs the stand-in server in the tests' working folder, target/server, as an admin types at it.
final class Console {
	
	static final Path PLUGINS = Path.of("plugins");
	
	// Lays plugins/ afresh with RegionFly and the WorldGuard stand-in, and no data of either.
	static void reset() throws Exception {
		if (Files.exists(PLUGINS)) {
			Files.walk(PLUGINS).map(Path::toFile).sorted((a, b) -> b.compareTo(a)).forEach(File::delete);
		}
		Files.createDirectories(PLUGINS);
		Files.copy(Path.of("../RegionFly.jar"), PLUGINS.resolve("RegionFly.jar"));
		Files.copy(Path.of(WorldGuardPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
				PLUGINS.resolve("WorldGuard.jar"));
	}
	
	// Starts the server, types the lines, stops it, and returns all it printed.
	static String run(String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			StandinServer.run(new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}
	
	// The messages sent to a player, one a line.
	static String said(String printed, String name) {
		return printed.lines().filter(line -> line.startsWith("[" + name + "] "))
				.map(line -> line.substring(name.length() + 3)).collect(Collectors.joining("\n"));
	}
	
}
