/*
 * Runs each command as Alex, an operator, or as Bob, a plain player, and checks both the reply and
 * what changed in players, the world and the plugin's files. run gives back the text a command
 * sent, matched with contains or, for fixed lines, with equals including the prefix such as
 * "[System] »". The server and both players are created once in startServer and shared, so tests
 * that move, switch the mode of, vanish or team a player undo it at the end. Missing players are
 * tested with the name Nobody, who never joins.
 */
package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.api.ChallengeApi;
import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.challenge.mods.teamvs.CollectItemsTeamVs;
import de.dratelor.challenges.challenge.types.IMod;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.StructureType;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;
import standin.StandInWorld;

/**
 * The plugin's commands, run by an operator (Alex) on the stand-in server with a second, plain
 * player (Bob) online.
 */
class CommandsTest extends ModHarness {

    /**
     * Shared by every test; Alex is made operator in startServer and Bob is not.
     */
    static StandInPlayer alex, bob;

    @BeforeAll
    static void startServer() {
        start();
        alex = host.join("Alex");
        alex.setOp(true);
        bob = host.join("Bob");
    }

    @Test
    void challengesShowsInfoHelpAndReloads() throws Exception {
        // With no arguments /challenges shows info including the version; help takes commands or
        // timer, and anything else gets the usage line.
        assertTrue(run(alex, "challenges").contains("Version: 1.0.0"));
        assertTrue(run(alex, "challenges help commands").contains("/settings » Opens the Settings"));
        assertTrue(run(alex, "challenges help timer").contains("/timer reset"));
        assertTrue(run(alex, "challenges help").contains("Use /challenges help [commands/timer]"));

        // reload reads config.yml again: the language written there is loaded
        File config = new File(dir, "plugins/ChallengeSystem/config.yml");
        // Switches the language key in config.yml on disk; the German reply to reload shows that
        // reload read the file again and loaded the new language.
        Files.writeString(config.toPath(), Files.readString(config.toPath()).replace("language: EN_en", "language: DE_de"));
        assertTrue(run(alex, "challenges reload").contains("Die Config wurde neu geladen."));
        // Back to English, which every other assertion in this class expects.
        assertTrue(run(alex, "language EN_en").contains("The language is now EN_en."));
    }

    @Test
    void permissionAndPlayersOnlyChecksRefuse() {
        // Health 5 instead of full makes a refused heal visible: it must still be 5 afterwards.
        bob.setHealth(5);
        assertTrue(run(bob, "heal").contains("You don't have permission to do that."));
        assertEquals(5, bob.getHealth());
        // Bob may not reload either; the English success text must not appear.
        assertFalse(run(bob, "challenges reload").contains("reloaded"));
        // Restores Bob's full health for later tests.
        bob.setHealth(20);

        host.server().console().messages().clear();
        // The console is not a player, so the player-only /settings refuses and tells the console.
        host.command(host.server().getConsoleSender(), "settings");
        assertTrue(ChatColor.stripColor(String.join("\n", host.server().console().messages()))
                .contains("Only players can use this command."));
    }

    @Test
    void gamemodeChangesTheMode() {
        // The mode may be given as a number (1 is Creative) or as a name with an optional target;
        // 7 is outside 0 to 3 and gets the usage line.
        assertTrue(run(alex, "gamemode 1").contains("Your gamemode is now Creative."));
        assertEquals(GameMode.CREATIVE, alex.getGameMode());
        assertTrue(run(alex, "gamemode adventure Bob").contains("The gamemode of Bob is now Adventure."));
        assertEquals(GameMode.ADVENTURE, bob.getGameMode());
        assertTrue(run(alex, "gamemode 7").contains("Use /gamemode [0-3] [player]"));
        // Both players go back to survival (0) so later tests find the default mode.
        host.command(alex, "gamemode 0");
        host.command(alex, "gamemode 0 Bob");
    }

    @Test
    void healAndFeedRestoreHealthAndFood() {
        alex.setHealth(3);
        alex.setFoodLevel(2);
        // heal also fills the food bar, both to 20 from 3 and 2.
        assertTrue(run(alex, "heal").contains("You have been healed."));
        assertEquals(20, alex.getHealth());
        assertEquals(20, alex.getFoodLevel());

        bob.setFoodLevel(4);
        assertTrue(run(alex, "feed Bob").contains("Bob has been fed."));
        assertEquals(20, bob.getFoodLevel());
    }

    @Test
    void flyTogglesFlight() {
        // Each /fly switches allow-flight, so two calls return it to off.
        assertTrue(run(alex, "fly").contains("You can now fly."));
        assertTrue(alex.getAllowFlight());
        assertTrue(run(alex, "fly").contains("You can no longer fly."));
        assertFalse(alex.getAllowFlight());
    }

    @Test
    void clearEmptiesInventories() {
        alex.getInventory().addItem(new ItemStack(Material.DIRT, 5));
        bob.getInventory().addItem(new ItemStack(Material.STONE, 5));
        // Without a name /clear empties the sender's inventory, with a name the named player's.
        assertTrue(run(alex, "clear").contains("Your inventory has been cleared."));
        assertFalse(alex.getInventory().contains(Material.DIRT));
        assertTrue(run(alex, "clear Bob").contains("The inventory of Bob has been cleared."));
        assertFalse(bob.getInventory().contains(Material.STONE));
    }

    @Test
    void dayAndNightSetTheTime() {
        // Whole replies are compared; night sets world time 13000 and day sets 1000.
        assertEquals("[System] » It is now night in world.", run(alex, "night"));
        assertEquals(13000, world.getTime());
        assertEquals("[System] » It is now day in world.", run(alex, "day"));
        assertEquals(1000, world.getTime());
    }

    @Test
    void invseeOpensTheTargetsInventory() {
        run(alex, "invsee Bob");
        // assertSame shows Alex's open view holds Bob's own inventory object, so changes made
        // through it act on Bob.
        assertSame(bob.getInventory(), alex.getOpenInventory().getTopInventory());
        // Closes the view so no inventory is open for later tests.
        alex.closeInventory();
        assertTrue(run(alex, "invsee Nobody").contains("This player is not online."));
    }

    @Test
    void tpMovesToCoordinatesAndPlayers() {
        assertTrue(run(alex, "tp 10 70 -5").contains("You have been teleported to 10/70/-5."));
        assertEquals(new Location(world, 10, 70, -5), alex.getLocation());
        // With two names the first player is moved to the second.
        assertTrue(run(alex, "tp Bob Alex").contains("Bob has been teleported to Alex."));
        assertEquals(alex.getLocation(), bob.getLocation());
        assertTrue(run(alex, "tp Nobody").contains("This player is not online."));
        // Both players return to spawn so later tests start from a known place.
        alex.teleport(world.getSpawnLocation());
        bob.teleport(world.getSpawnLocation());
    }

    @Test
    void pingShowsThePing() {
        // The ping shown is read from the player, here set to 42 ms.
        alex.setPing(42);
        assertTrue(run(alex, "ping").contains("Your ping is 42 ms."));
    }

    @Test
    void vanishHidesAndShowvanishShows() {
        // Vanishing hides Alex from Bob; each /showvanish Bob switches whether Bob sees vanished
        // players, so the second call hides Alex again.
        assertTrue(run(alex, "vanish").contains("You are now vanished."));
        assertFalse(bob.canSee(alex));
        assertTrue(run(alex, "showvanish Bob").contains("Bob can now see vanished players."));
        assertTrue(bob.canSee(alex));
        run(alex, "showvanish Bob");
        assertFalse(bob.canSee(alex));
        assertTrue(run(alex, "vanish").contains("You are no longer vanished."));
        assertTrue(bob.canSee(alex));
    }

    @Test
    void aVanishedPlayerLeavesAndRejoinsUnannounced() {
        // Cid is used only here so the shared players keep their state.
        StandInPlayer cid = host.join("Cid");
        cid.setOp(true);
        run(cid, "vanish");
        // Bob's messages are cleared before Cid leaves so any quit or join line about Cid would
        // show up.
        bob.messages().clear();
        host.quit(cid);

        // a rejoining player is a new Player object
        cid = host.join("Cid");
        // The rejoined Cid is a new Player object, so the vanished state must survive the object
        // being replaced.
        assertTrue(told(cid).contains("You joined vanished."), told(cid));
        // Neither quit nor join was announced to Bob, and Bob cannot see Cid.
        assertFalse(told(bob).contains("Cid"), told(bob));
        assertFalse(bob.canSee(cid));
        cid.setOp(true);
        // Operator rights are set again on the new object; unvanishing and leaving keep Cid out of
        // later tests.
        assertTrue(run(cid, "vanish").contains("You are no longer vanished."));
        host.quit(cid);
    }

    @Test
    void locateFindsTheNearestStructure() {
        // Two villages are added, the farther one first; the one at X 100 is reported, so the
        // answer is chosen by distance and not by order.
        alex.teleport(world.getSpawnLocation());
        ((StandInWorld) world).addStructure(StructureType.VILLAGE, new Location(world, 300, 64, 0));
        ((StandInWorld) world).addStructure(StructureType.VILLAGE, new Location(world, 100, 64, 0));
        assertTrue(run(alex, "locate village").contains("Nearest Village: X 100 Z 0 (100 blocks away) [TELEPORT]"));
        // An igloo was never added, so nothing is found.
        assertTrue(run(alex, "locate igloo").contains("No structure of this type was found."));
    }

    @Test
    void upTeleportsToTheSurface() {
        // From Y 20 underground, /up keeps the column (X 5) and lands on the surface, which is at
        // Y 64 there.
        alex.teleport(new Location(world, 5, 20, 5));
        assertTrue(run(alex, "up").contains("You have been teleported to the surface."));
        assertEquals(64, alex.getLocation().getBlockY());
        assertEquals(5, alex.getLocation().getBlockX());
        alex.teleport(world.getSpawnLocation());
    }

    @Test
    void positionSetListTpDelete() throws Exception {
        // Exact equality with an empty list means no position is saved before this test.
        assertEquals("[Position] » Positions: ", run(alex, "position list"));
        alex.teleport(new Location(world, 20, 64, 30));
        bob.messages().clear();
        // Saving a position is announced to the other players with the world and block
        // coordinates.
        run(alex, "position set spot");
        assertTrue(ChatColor.stripColor(String.join("\n", bob.messages())).contains("Alex saved the position spot: world (20, 64, 30)"));
        assertTrue(run(alex, "position list").contains("Positions: spot"));

        alex.teleport(world.getSpawnLocation());
        assertTrue(run(alex, "position tp spot").contains("You have been teleported to spot."));
        assertEquals(new Location(world, 20, 64, 30), alex.getLocation());

        assertTrue(run(alex, "position delete spot").contains("The position spot has been deleted."));
        // Deleting removes the entry from positions.yml on disk, and a teleport to it is then
        // refused.
        assertFalse(Files.readString(new File(dir, "plugins/ChallengeSystem/positions.yml").toPath()).contains("spot"));
        assertTrue(run(alex, "position tp spot").contains("This position doesn't exist."));
        alex.teleport(world.getSpawnLocation());
    }

    @Test
    void teamNeedsATeamVsModeAndJoinsATeam() {
        // Without a Team VS mode /team refuses.
        assertTrue(run(alex, "team 1").contains("Teams are only available while a Team VS mode is active."));

        IMod mod = null;
        // Searches the registered mods for the Collect Items Team VS mode; if none is found, mod
        // stays null.
        for (IMod m : ChallengeApi.getApi().getRegistedMods()) if (m instanceof CollectItemsTeamVs) mod = m;
        ChallengeApi.getApi().setModStatus(mod, true);
        // try/finally switches the mode off even when an assertion fails, so other tests never run
        // with teams active.
        try {
            assertTrue(run(alex, "team 2").contains("You joined team #2."));
            assertEquals(2, ChallengeSystem.getChallengeManager().getTeamHandler().getTeam(alex));
            // 99 is refused with the usage line and Alex's team is left as it was, not set to 99.
            String refused = run(alex, "team 99");
            assertTrue(refused.contains("Use /team [team number]"));
            assertNotEquals(99, ChallengeSystem.getChallengeManager().getTeamHandler().getTeam(alex));
        } finally {
            ChallengeApi.getApi().setModStatus(mod, false);
        }
    }
}
