/*
 * Checks how the plug-in reacts to joins, moves, leaving and reload, by the messages each player
 * gets and the flight that list prints. Most tests go through play(), which first defines spawn
 * and open and has an admin list spawn.
 */
package com.jalrovo.noregionfly;

import static com.jalrovo.noregionfly.Console.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PlayerEventsTest {
	
	static final String ON = FlyCommandTest.ON, OFF = FlyCommandTest.OFF;
	
	@BeforeEach
	void setUp() throws Exception {
		reset();
	}
	
	// Plays the lines where spawn is a listed region and open is not.
	static String play(String... lines) throws Exception {
		// The admin joins at 100 5 100, outside both regions, so only his command plays a part.
		return run(Stream.concat(Stream.of("region spawn 0 0 0 10 10 10", "region open 20 0 0 30 10 10",
				"join admin 100 5 100 ground fly.addregion", "chat admin /fly addregion spawn"), Stream.of(lines)).toArray(String[]::new));
	}
	
	@Test
	void movingIntoListedRegionEndsFlight() throws Exception {
		// Bob and dana get flight on joining in the air with fly.use.safelogin. Bob keeps it in
		// open but loses it on entering spawn, while dana keeps it there through fly.anywhere.
		String out = play("join bob 50 5 50 air fly.use fly.use.safelogin", "join dana 50 5 50 air fly.use.safelogin fly.anywhere",
				"move bob 25 5 5 air", "move dana 5 5 5 air", "list", "move bob 5 5 5 air", "list");
		
		assertEquals(ON + "bob\n" + OFF + "bob", said(out, "bob"));
		assertEquals(ON + "dana", said(out, "dana"));
		assertTrue(out.contains("bob 25 5 5 air allow-flight=true flying=true\n"));
		assertTrue(out.contains("bob 5 5 5 air allow-flight=false flying=false\n"));
		assertTrue(out.contains("dana 5 5 5 air allow-flight=true flying=true\n"));
	}
	
	@Test
	void joiningInTheAirGivesFlight() throws Exception {
		// Only players in the air with fly.use.safelogin who are outside spawn or hold
		// fly.anywhere get flight. Ben is inside spawn, dan is on the ground and eve lacks
		// fly.use.safelogin.
		String out = play("join amy 25 5 5 air fly.use.safelogin", "join ben 5 5 5 air fly.use.safelogin",
				"join cat 5 5 5 air fly.use.safelogin fly.anywhere", "join dan 50 5 50 ground fly.use.safelogin",
				"join eve 50 5 50 air fly.use", "list");
		
		assertEquals(ON + "amy", said(out, "amy"));
		assertEquals(ON + "cat", said(out, "cat"));
		assertEquals("", said(out, "ben") + said(out, "dan") + said(out, "eve"));
		assertTrue(out.contains("amy 25 5 5 air allow-flight=true flying=true\n"));
		assertTrue(out.contains("ben 5 5 5 air allow-flight=false flying=false\n"));
		assertTrue(out.contains("cat 5 5 5 air allow-flight=true flying=true\n"));
	}
	
	@Test
	void leavingClearsFlight() throws Exception {
		// The server keeps each player's state across a rejoin, so flight would still show here if
		// the plug-in did not clear it on quit and on kick.
		String out = run("join amy 50 5 50 air fly.use.safelogin", "join ben 50 5 50 air fly.use.safelogin",
				"quit amy", "kick ben", "join amy 50 5 50 air", "join ben 50 5 50 air", "list");
		
		assertTrue(out.contains("amy 50 5 50 air allow-flight=false flying=false\nben 50 5 50 air allow-flight=false flying=false\n"));
	}
	
	@Test
	void reloadGivesFlightAgain() throws Exception {
		// At reload only amy gains flight: she is now in the air outside spawn with
		// fly.use.safelogin. Ben stands in spawn, cat is on the ground and dan lacks
		// fly.use.safelogin.
		String out = play("join amy 50 5 50 ground fly.use.safelogin", "move amy 50 9 50 air", "join ben 5 5 5 air fly.use.safelogin",
				"join cat 50 5 50 ground fly.use.safelogin", "join dan 50 9 50 air fly.use", "reload", "list");
		
		assertEquals(ON + "amy", said(out, "amy"));
		assertEquals("", said(out, "ben") + said(out, "cat") + said(out, "dan"));
		assertTrue(out.contains("[RegionFly] Disabled.\n[RegionFly] Enabled.\n"));
		assertTrue(out.contains("amy 50 9 50 air allow-flight=true flying=true\n"));
	}
	
}
