/*
 * Drives player, chat, movement, ping and damage events through the host and checks the chat lines
 * or event results the plugin produces. One operator, Alex, is shared by all tests and recreated
 * when a test makes him quit. After each test the timer is paused and the challenge system, timer,
 * damage message, death message, health and chat log are reset, so tests don't depend on their
 * order. Tests that change other config keys restore those keys themselves.
 */
package de.Dratelor.ss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.PlayerJumpEvent;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/** Join, quit, chat, jumps, the server-list MOTD and the damage and death messages. */
class ListenersTest extends PluginOnStand {

	/**
	 * Static because it is created once in the before-all step; the quit test replaces it.
	 */
	static StandInPlayer alex;

	@BeforeAll
	static void player() {
		alex = op("Alex");
	}

	@AfterEach
	void back() {
		// Pausing is sent only when the timer runs, leaving an already paused timer alone.
		if (!Timer.isPaused())
			host.command(alex, "timer pause");
		config().set("ChallengeSettings.ChallengeSystem", false);
		config().set("Timer.Eneabled", false);
		config().set("DamageMessage", false);
		config().set("DeathMessage", "STANDARD");
		alex.setHealth(alex.getMaxHealth());
		alex.messages().clear();
	}

	@Test
	void joinSetsMaxHealthGreetsTeleportsToTheSpawnAndOffersToStart() {
		// These keys are set before the join because the join handling reads them when Cleo
		// arrives.
		config().set("Health", 30);
		config().set("SpawnAtSpawn", true);
		config().set("Spawn.world", "world");
		config().set("Spawn.X", 8.5);
		config().set("Spawn.Y", 70.0);
		config().set("Spawn.Z", -3.5);
		config().set("ChallengeSettings.ChallengeSystem", true);
		config().set("Timer.Eneabled", true);

		StandInPlayer cleo = host.join("Cleo");
		assertEquals(30, cleo.getMaxHealth());
		assertEquals(new Location(host.server().getWorld("world"), 8.5, 70, -3.5), cleo.getLocation());
		assertGot(alex, "» Cleo");
		// Both parts are joined into one expected string, so they must arrive next to each other
		// in a single chat line.
		assertGot(cleo, lang.TIMERinactive + lang.TIMERclick);

		// Health and spawn settings are not covered by the after-each reset, so they are put back
		// here.
		config().set("Health", 20);
		config().set("SpawnAtSpawn", false);
		host.quit(cleo);
	}

	@Test
	void operatorsGetTheUpdateNoticeOnJoinOthersDoNot() {
		// A static flag, turned off again after the joins so later joins get no notice; Cleo is
		// opped before joining so the join handling already sees the operator.
		lang.needUpdate = true;
		host.server().op("Cleo");
		StandInPlayer cleo = host.join("Cleo");
		StandInPlayer dana = host.join("Dana");
		assertGot(cleo, lang.newUpdateMessage);
		assertFalse(got(dana, lang.newUpdateMessage));
		lang.needUpdate = false;
		host.quit(cleo);
		host.quit(dana);
	}

	@Test
	void quitSaysGoodbyeAndTheLastPlayerLeavingPausesTheTimer() {
		StandInPlayer cleo = host.join("Cleo");
		host.quit(cleo);
		assertGot(alex, "« Cleo");

		// With the timer running, Alex's quit still leaves Dana online, so only Dana's quit as the
		// last player pauses it.
		host.command(alex, "timer resume");
		StandInPlayer dana = host.join("Dana");
		host.quit(alex);
		assertFalse(Timer.isPaused());
		host.quit(dana);
		assertTrue(Timer.isPaused());
		// Alex has quit, so a new operator is joined for the after-each reset and later tests.
		alex = op("Alex");
	}

	@Test
	void chatLinesCarryTheSendersName() {
		StandInPlayer cleo = host.join("Cleo");
		// The percent sign has to reach the other player literally.
		host.chat(cleo, "hello 100%");
		assertGot(alex, "Cleo » hello 100%");
		host.quit(cleo);
	}

	/**
	 * The anonymous listener counts every PlayerJumpEvent the plugin fires.
	 */
	@Test
	void aJumpRisingOverSeveralMovesIsOneJump() {
		AtomicInteger jumps = new AtomicInteger();
		host.server().getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onJump(PlayerJumpEvent event) {
				jumps.incrementAndGet();
			}
		}, Main.getPlugin());
		Location from = alex.getLocation();
		alex.setOnGround(false);
		alex.setVelocity(new Vector(0, 0.42, 0));
		// Two airborne upward moves, 0.42 and then 0.75 above the start, followed by landing must
		// fire only one event; the host's jump afterwards is the second.
		host.move(alex, from.clone().add(0, 0.42, 0));
		alex.setVelocity(new Vector(0, 0.33, 0));
		host.move(alex, from.clone().add(0, 0.75, 0));
		alex.setVelocity(new Vector());
		alex.setOnGround(true);
		host.move(alex, from);
		assertEquals(1, jumps.get());
		host.jump(alex);
		assertEquals(2, jumps.get());
	}

	@Test
	void theConfiguredMotdIsShownWhenSwitchedOn() {
		config().set("UseMotd", true);
		config().set("Motd", "&cChallenge &7day");
		ServerListPingEvent ping = host.fire(new ServerListPingEvent(InetAddress.getLoopbackAddress(), "A Minecraft Server", 0, 20));
		// The & codes in the configured MOTD come back as § colour codes; when switched off, the
		// ping keeps the server's own MOTD.
		assertEquals("\u00a7cChallenge \u00a77day", ping.getMotd());

		config().set("UseMotd", false);
		ping = host.fire(new ServerListPingEvent(InetAddress.getLoopbackAddress(), "A Minecraft Server", 0, 20));
		assertEquals("A Minecraft Server", ping.getMotd());
	}

	@Test
	void damageIsAnnouncedInHeartsOnlyWhileTheTimerRuns() {
		config().set("DamageMessage", true);
		// The timer is still paused from the after-each reset, so no message may appear yet.
		host.damage(alex, DamageCause.FALL, 3);
		assertFalse(got(alex, lang.damage));

		host.command(alex, "timer resume");
		host.damage(alex, DamageCause.FALL, 3);
		// 3 damage points are reported as 1.5 hearts, two points per heart.
		assertGot(alex, lang.damage + " §7Der Spieler §9Alex §7hat durch §cFallschaden §91.5 Herzen");
	}

	@Test
	void customDamageIsNamedAfterReverseDamageWhileItIsOn() {
		config().set("DamageMessage", true);
		config().set("Challenges.Herausforderungen.ReverseDamage.Enabled", true);
		host.command(alex, "timer resume");
		host.damage(alex, DamageCause.CUSTOM, 2);
		config().set("Challenges.Herausforderungen.ReverseDamage.Enabled", false);
		// 2 points are 1.0 hearts; the setting is reset before the check because the message was
		// already sent while it was on.
		assertGot(alex, "hat durch §cReversed Damage §91.0 Herzen");
	}

	@Test
	void deathMessagesFollowTheSetting() {
		StandInPlayer cleo = host.join("Cleo");
		config().set("DeathMessage", "CUSTOM");
		host.damage(cleo, DamageCause.VOID, 100);
		// One tick runs so that anything the death handling schedules happens before the chat is
		// checked.
		host.tick(1);
		assertGot(alex, lang.ondeath.replace("%player%", "Cleo"));
		// Respawns Cleo so she can die a second time under the other setting.
		host.respawn(cleo);

		config().set("DeathMessage", "OFF");
		// Cleared so the first death's line cannot match the OFF check.
		alex.messages().clear();
		host.damage(cleo, DamageCause.VOID, 100);
		host.tick(1);
		assertFalse(got(alex, "Cleo"));
		host.quit(cleo);
	}
}
