/*
 * Runs the TogglePvP plug-in on the stub server. Each test loads it from plugin.yml into a fresh
 * temporary folder, sends the togglepvp command and advances the scheduler one tick at a time. It
 * then checks the messages with their colour codes, the cancelled events and the files on disk.
 * Timings are in ticks, twenty to a second of warmup.
 */
package com.evnelio.TogglePvP;

import static org.bukkit.ChatColor.GOLD;
import static org.bukkit.ChatColor.GREEN;
import static org.bukkit.ChatColor.RED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TogglePvPTest {
	@TempDir
	File folder;
	Server server;
	Player alice, bob, carol;

	//Loads the plug-in from plugin.yml, as a server does; Alice is an operator
	@BeforeEach
	void enable() throws Exception {
		server = new Server(folder);
		server.load(getClass().getClassLoader());
		alice = server.getPlayer("Alice");
		bob = server.getPlayer("Bob");
		carol = server.getPlayer("Carol");
		alice.op = true;
	}

	//The player's messages in the next ticks, each behind the tick it came in
	List<String> heard(Player player, int ticks) {
		List<String> heard = new ArrayList<String>();
		for(int tick = 1; tick <= ticks; tick++) {
			// Clearing before every tick drops messages sent before the call, such as a command's
			// reply, so only what scheduled tasks send is reported.
			player.messages.clear();
			server.getScheduler().tick();
			for(String message : player.messages) {
				heard.add(tick + " " + message);
			}
		}
		return heard;
	}

	void turnOff(Player player) {
		server.dispatchCommand(player, "togglepvp");
		// 200 ticks is the default 10-second warmup at twenty ticks a second, so PvP is off on
		// return.
		heard(player, 200);
	}

	boolean cancelled(Entity damager, Player entity) {
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(damager, entity);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	boolean held(Player player) {
		PlayerMoveEvent event = new PlayerMoveEvent(player);
		server.getPluginManager().callEvent(event);
		return event.isCancelled();
	}

	String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	@Test
	void enablingWritesConfigAndSavefile() throws Exception {
		assertEquals("Warmup Time: 10\nPermissions: true\n", Files.readString(new File(folder, "plugins/TogglePvP/config.yml").toPath()));
		assertTrue(Files.readString(new File(folder, "plugins/TogglePvP/savefile.yml").toPath()).startsWith("# This file contains players who turned off PvP. Do NOT modify it!\n"));
	}

	@Test
	void warmupCountsDownThenTurnsOffPvP() {
		server.dispatchCommand(alice, "togglepvp");
		assertEquals(List.of(RED + "Warmup of 10 seconds started. Do not move!"), alice.messages);
		// With 10 seconds the last five are counted at ticks 100, 120, 140, 160 and 180, twenty
		// apart. At tick 200 the broadcast, which Alice also gets, comes before her own reply.
		List<String> countdown = List.of("100 " + RED + "5", "120 " + RED + "4", "140 " + RED + "3", "160 " + RED + "2", "180 " + RED + "1",
				"200 " + GREEN + "Alice just turned off PvP.", "200 " + GREEN + "You have turned off PvP.");
		assertEquals(countdown, heard(alice, 220));

		//Again during a warmup, the warmup starts over
		server.dispatchCommand(alice, "togglepvp");
		server.dispatchCommand(alice, "togglepvp");
		heard(alice, 40);
		server.dispatchCommand(alice, "togglepvp");
		// The third command restarts the warmup at tick 40 of the second one; were that second
		// warmup still running, its 5 would show up here at tick 60.
		assertEquals(countdown, heard(alice, 220));
	}

	@Test
	void togglingAgainTurnsPvPOn() {
		turnOff(alice);
		alice.messages.clear();
		server.dispatchCommand(alice, "togglepvp");
		// The reply comes before any tick, so turning PvP on has no warmup.
		assertEquals(List.of(RED + "Alice just turned on PvP.", RED + "You have turned on PvP."), alice.messages);
		assertFalse(cancelled(bob, alice));
	}

	@Test
	void permissionsAndWarmupTimeComeFromConfig() throws Exception {
		server.dispatchCommand(bob, "togglepvp");
		assertEquals(List.of(RED + "Permissions denied."), bob.messages);
		assertEquals(List.of(), heard(bob, 200));

		server.stop();
		Files.writeString(new File(folder, "plugins/TogglePvP/config.yml").toPath(), "Warmup Time: 7\nPermissions: false\n");
		// enable() builds a new server and plug-in on the same folder, so the rewritten file is
		// read.
		enable();
		server.dispatchCommand(bob, "togglepvp");
		assertEquals(List.of(RED + "Warmup of 7 seconds started. Do not move!"), bob.messages);
		// A 7-second warmup lasts 140 ticks, so 5 seconds are left at tick 140 - 100 = 40.
		assertEquals(List.of("40 " + RED + "5"), heard(bob, 40));
	}

	@Test
	void hitsOnOrByAPlayerWithPvPOffAreCancelled() {
		turnOff(alice);
		assertTrue(cancelled(bob, alice));
		assertEquals(GOLD + "You can't hurt Alice, because he/she has PVP off.", last(bob));
		// PvP off protects both ways: Alice can't hurt Bob either, while Bob and Carol, both with
		// PvP on, can fight.
		assertTrue(cancelled(alice, bob));
		assertFalse(cancelled(bob, carol));
	}

	@Test
	void arrowsOnOrByAPlayerWithPvPOffAreCancelled() {
		turnOff(alice);
		assertTrue(cancelled(new Arrow(bob), alice));
		assertEquals(GOLD + "You can't hurt Alice, because he/she has PVP off.", last(bob));
		assertTrue(cancelled(new Arrow(alice), bob));
		assertFalse(cancelled(new Arrow(bob), carol));
	}

	@Test
	void aPlayerIsHeldStillDuringTheWarmup() {
		server.dispatchCommand(alice, "togglepvp");
		assertTrue(held(alice));
		assertFalse(held(bob));
		heard(alice, 200);
		assertFalse(held(alice));
	}

	@Test
	void playersWithPvPOffAreKeptAcrossRestarts() throws Exception {
		turnOff(alice);
		server.stop();
		assertTrue(Files.readString(new File(folder, "plugins/TogglePvP/savefile.yml").toPath()).contains("Players:\n- Alice\n"));
		enable();
		// A new server reads the save file back, so Alice's PvP stays off with no new warmup.
		assertTrue(cancelled(bob, alice));
	}
}
