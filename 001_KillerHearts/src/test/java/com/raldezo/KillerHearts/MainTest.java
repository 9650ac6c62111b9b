/*
 * The KillerHearts plug-in is checked by feeding console lines to the Server stub and comparing
 * everything printed to standard output. Each test calls assertPrints, which buffers System.out
 * while the server runs on target/classes, restores it, then expects the enable log line, the
 * test's text and the disable log line in that order. The expected text here gives an amplifier
 * equal to the level, puts "Incorrect arguments!" before the help, answers an unknown player with
 * "Player not found!" and lets a non-number reach the server's internal error reply.
 */
package com.raldezo.KillerHearts;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

/** Runs console lines through the server stand-in, which loads this module's classes by their plugin.yml. */
class MainTest {
	private static final String HELP = ChatColor.AQUA + "/gheart set <player> <level> [length] - Add Golden Hearts to a player!\n"
			+ ChatColor.AQUA + "/gheart - Display this help menu!\n";

	private static void assertPrints(String expected, String... lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			new Server().run(new File("target/classes"), new BufferedReader(new StringReader(String.join("\n", lines))));
		} finally {
			System.setOut(out);
		}
		assertEquals("[INFO] KillerHearts v1.0 has been enabled!\n" + expected + "[INFO] KillerHearts v1.0 has been disabled!\n",
				bytes.toString("UTF-8"));
	}

	@Test
	void enableAndDisableAreLogged() throws Exception {
		assertPrints("");
	}

	@Test
	void setGivesEveryMatchingPlayerTheLevelAsAmplifier() throws Exception {
		// Only Alice is an op; "bob" reaches both Bob and BOB, so names match ignoring case, and
		// Alice herself gets nothing.
		assertPrints("Bob: ABSORPTION amplifier 2, 300 ticks\nBOB: ABSORPTION amplifier 2, 300 ticks\n",
				"join Alice op", "join Bob", "join BOB", "as Alice gheart set bob 2", "effects Bob", "effects BOB", "effects Alice");
	}

	@Test
	void setReplacesAbsorptionAndWithLengthLastsThatManySeconds() throws Exception {
		// Set 1 after set 5 shows amplifier 1, so a later set replaces the effect; a length of 30
		// seconds becomes 30 × 20 = 600 ticks.
		assertPrints("Bob: ABSORPTION amplifier 1, 300 ticks\nBob: ABSORPTION amplifier 2, 600 ticks\n", "join Bob",
				"gheart set bob 5", "gheart set bob 1", "effects Bob", "gheart set bob 2 30", "effects Bob");
	}

	@Test
	void wrongArgumentsGiveTheHelp() throws Exception {
		String help = ChatColor.DARK_AQUA + "Incorrect arguments!\n" + HELP;
		assertPrints(help + help + help, "gheart", "gheart add Bob 2", "gheart add Bob 2 30");
	}

	@Test
	void senderWithoutPermissionIsRefused() throws Exception {
		String refused = "[Bob] " + ChatColor.DARK_AQUA + "No permission!\n";
		assertPrints(refused + refused,
				"join Bob", "as Bob gheart set Bob 2", "as Bob gheart set Bob 2 30", "effects Bob");
	}

	@Test
	void unknownPlayerIsReportedAndANonNumberFails() throws Exception {
		String notFound = ChatColor.AQUA + "Player not found!\n";
		String error = "An internal error occurred while attempting to perform this command\n";
		assertPrints(notFound + notFound + error + error,
				"join Bob", "gheart set Alice 2", "gheart set Alice 2 30", "gheart set Bob x", "gheart set Bob 2 x");
	}

	@Test
	void killerGetsAmplifierOneThenTwo() throws Exception {
		// Two kills by Alice give amplifier 1 then 2; a kill with no killer leaves her at 2 and
		// gives Bob nothing.
		assertPrints("Alice: ABSORPTION amplifier 1, 300 ticks\nAlice: ABSORPTION amplifier 2, 300 ticks\n"
				+ "Alice: ABSORPTION amplifier 2, 300 ticks\n", "join Alice", "join Bob", "kill Bob Alice", "effects Alice",
				"kill Bob Alice", "effects Alice", "kill Bob", "effects Alice", "effects Bob");
	}
}
