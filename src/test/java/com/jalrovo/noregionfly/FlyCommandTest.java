/*
 * Checks the /fly command end to end: before each test the plug-in folder is laid afresh, then one
 * scripted session runs and its printout is checked. Each player's replies come through said(),
 * and their flight state comes from the player lines that list prints. The scripts define the
 * regions spawn (blocks 0 to 10 on each axis) and open (20 to 30 on x), join players at a point on
 * the ground or in the air with the permissions that follow, and type chat lines as those players.
 */
package com.jalrovo.noregionfly;

import static com.jalrovo.noregionfly.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlyCommandTest {
	
	static final String ON = "Set fly mode enabled for ", OFF = "Set fly mode disabled for ";
	static final String NO_ACCESS = "You don't have access to that command";
	
	@BeforeEach
	void setUp() throws Exception {
		// Without this, the RegionFly data of an earlier test, such as its saved region list,
		// would carry into this one.
		reset();
	}
	
	@Test
	void togglesOwnFlightOutsideListedRegions() throws Exception {
		// Bob toggles outside both regions, then inside open, which is never listed, and stays
		// free to toggle after spawn is listed. Carl, inside spawn, is refused; dana, inside spawn
		// too, toggles through fly.anywhere; erin lacks fly.use.
		String out = run("region spawn 0 0 0 10 10 10", "region open 20 0 0 30 10 10",
				"join bob 50 5 50 ground fly.use", "chat bob /fly", "chat bob /fly", "move bob 25 5 5 ground", "chat bob /fly",
				"join admin 0 0 0 ground fly.addregion", "chat admin /fly addregion spawn", "chat bob /fly", "chat bob /fly",
				"join carl 5 5 5 ground fly.use", "chat carl /fly", "join dana 5 5 5 ground fly.use fly.anywhere",
				"chat dana /fly", "chat dana /fly", "join erin 50 5 50 ground", "chat erin /fly", "list");
		
		assertEquals(String.join("\n", ON + "bob", OFF + "bob", ON + "bob", OFF + "bob", ON + "bob"), said(out, "bob"));
		assertEquals("You can't fly here.", said(out, "carl"));
		assertEquals(ON + "dana\n" + OFF + "dana", said(out, "dana"));
		assertEquals(NO_ACCESS, said(out, "erin"));
		assertTrue(out.contains("bob 25 5 5 ground allow-flight=true"));
	}
	
	@Test
	void setsAnotherPlayersFlight() throws Exception {
		// Amy holds only fly.use.others, and her BEN shows that the player name is matched
		// regardless of case. Ben joins in the air with fly.use.safelogin, so the join itself
		// turns his flight on first.
		String out = run("join amy 0 50 0 ground fly.use.others", "join ben 0 60 0 air fly.use.safelogin",
				"chat amy /fly BEN off", "list", "chat amy /fly ben on", "chat amy /fly amy on",
				"chat amy /fly zed on", "chat ben /fly amy off", "list");
		
		assertEquals(String.join("\n", OFF + "ben", ON + "ben", ON + "amy", "Can't find player zed."), said(out, "amy"));
		assertEquals(String.join("\n", ON + "ben", OFF + "ben", ON + "ben", NO_ACCESS), said(out, "ben"));
		assertTrue(out.contains("ben 0 60 0 air allow-flight=false flying=false\n"));
		// The first list, after amy turned ben off, has him not flying; the second, after she
		// turned him on, still has flying=false, so giving flight back does not start it.
		assertTrue(out.contains("ben 0 60 0 air allow-flight=true flying=false\n"));
	}
	
	@Test
	void addsRegion() throws Exception {
		String out = run("join admin 0 0 0 ground fly.addregion", "chat admin /fly addregion spawn",
				"chat admin /fly addregion spawn", "join user 0 0 0 ground", "chat user /fly addregion pvp");
		
		assertTrue(said(out, "admin").matches("Fly is now disallowed inside the region spawn.\nRemember: .*\nFly is already disallowed in that region."));
		assertEquals(NO_ACCESS, said(out, "user"));
		// The region list is saved as one YAML key per region with an empty value, and the refused
		// pvp never reaches it.
		assertEquals("spawn: ''\n", Files.readString(PLUGINS.resolve("RegionFly/allowedFly.dat")));
	}
	
	@Test
	void removesRegion() throws Exception {
		String out = run("join admin 0 0 0 ground fly.addregion fly.removeregion", "chat admin /fly removeregion spawn",
				"chat admin /fly addregion spawn", "chat admin /fly removeregion spawn", "chat admin /fly removeregion spawn",
				"join user 0 0 0 ground", "chat user /fly removeregion spawn");
		
		// Removing spawn before it was ever added gives the error line; the filter drops the add's
		// own lines, which contain disallowed inside or start with Remember.
		assertEquals(List.of("Error disallowing fly in region spawn.", "Fly is now allowed inside the region spawn.",
				"Fly is not already disallowed in that region."), said(out, "admin").lines().filter(line -> !line.contains("disallowed inside")
						&& !line.startsWith("Remember")).toList());
		assertEquals(NO_ACCESS, said(out, "user"));
	}
	
	@Test
	void listsRegions() throws Exception {
		String out = run("join admin 0 0 0 ground fly.addregion fly.removeregion fly.listregions", "chat admin /fly regionlist",
				"chat admin /fly addregion spawn", "chat admin /fly addregion pvp", "chat admin /fly regionlist",
				"chat admin /fly removeregion spawn", "chat admin /fly removeregion pvp", "chat admin /fly regionlist",
				"join user 0 0 0 ground", "chat user /fly regionlist");
		
		assertEquals(List.of("No regions disallow fly.", "Regions that disallow fly: spawn, pvp.", "No regions disallow fly."),
				said(out, "admin").lines().filter(line -> line.contains("disallow fly")).toList());
		assertEquals(NO_ACCESS, said(out, "user"));
	}
	
	@Test
	void helpsAndRefusesWrongWords() throws Exception {
		String out = run("join ann 0 0 0 ground", "chat ann /fly help", "chat ann /fly foo", "chat ann /fly foo bar",
				"chat ann /fly a b c", "fly");
		
		String wrong = "Incorrect usage. /fly <subcommand> Or /fly help to list further help.";
		// Help needs no permission, since ann has none; of the three wrong inputs, only two answer
		// with the usage line.
		assertEquals(String.join("\n", "--Commands:--", "/fly [player] [on:off] | Toggle fly mode",
				"/fly addregion | Disallow flight in a region.", "/fly removeregion | Allow flight in a region.",
				"/fly regionlist | List regions that disallow flight.", wrong, wrong), said(out, "ann"));
		// Nothing but ann's lines and lines starting with [RegionFly] may be printed, so the
		// console's bare fly found its command and printed nothing else.
		assertEquals("", out.replaceAll("\\[(ann|RegionFly)\\] .*\n", ""));
	}
	
}
