/*
 * Checks settings whose effect shows somewhere other than the menu that sets them: the scoreboard
 * switch and its sidebar, and the kill-all-mobs progress file. It also covers the chunk
 * destruction timer, the force-biome boss bar for players who join late and the join greeting for
 * one player id.
 */
package de.Dratelor.ss.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.Dratelor.ss.challenges.util.ChunkDestruction;
import de.Dratelor.ss.program.lang;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.junit.jupiter.api.Test;

import standin.StandInBossBar;
import standin.StandInPlayer;
import standin.StandInServer;

/** Values written under one name and read under another, and parts nothing registered. */
class SlipsTest extends Menus {

	@Test
	void theChallengeScoreboardSwitchShowsTheSidebar() {
		open("settings");
		// The left click switches the scoreboard option on and the right click opens its own
		// screen, where slot 6 must show an emerald block after it is clicked.
		click(Material.REDSTONE_TORCH, ClickType.LEFT);
		click(Material.REDSTONE_TORCH, ClickType.RIGHT);
		assertEquals(lang.GUI_NAME_scoreboard, admin.getOpenInventory().getTitle());
		host.click(admin, 6, ClickType.LEFT);
		assertEquals(Material.EMERALD_BLOCK, admin.getOpenInventory().getTopInventory().getItem(6).getType());

		StandInPlayer p = join("Watcher", 0.5, 3.5);
		Objective sidebar = p.getScoreboard().getObjective(DisplaySlot.SIDEBAR);
		// A missing sidebar is compared as null, so the test fails on the value rather than with a
		// null pointer.
		assertEquals("\u00a7c\u00a7lChallenges", sidebar == null ? null : sidebar.getDisplayName());

		// The same clicks, in reverse order, switch slot 6 and the scoreboard option off again.
		host.click(admin, 6, ClickType.LEFT);
		open("settings");
		click(Material.REDSTONE_TORCH, ClickType.LEFT);
	}

	@Test
	void killAllMobsKeepsItsProgressInItsOwnFileAcrossASwitchOff() {
		toggle("success", 2, Material.SKELETON_SKULL);
		LivingEntity zombie = (LivingEntity) world().spawnEntity(new Location(world(), 3.5, 64, 0.5), EntityType.ZOMBIE);
		zombie.setHealth(0);
		// The tick lets the kill be counted and saved before the files are read.
		host.tick(1);
		File data = new File(dir, "plugins/SS");
		// The kill must be stored under Mobs in killallmobs.yml and not in allitems.yml.
		assertEquals(List.of("ZOMBIE"), YamlConfiguration.loadConfiguration(new File(data, "killallmobs.yml")).getStringList("Mobs"));
		assertFalse(YamlConfiguration.loadConfiguration(new File(data, "allitems.yml")).contains("Mobs"));

		// Off and on again, after which the overview must still mark Zombie with lime glass, so
		// the progress outlived the switch-off.
		toggle("success", 2, Material.SKELETON_SKULL);
		toggle("success", 2, Material.SKELETON_SKULL);
		host.command(admin, "moboverview");
		assertEquals(Material.LIME_STAINED_GLASS, overviewItem("Zombie"));
		toggle("success", 2, Material.SKELETON_SKULL);
	}

	@Test
	void chunkDestructionsOwnTimerReadsTheSwitchTheMenuWrites() {
		admin.setGameMode(GameMode.CREATIVE);
		join("Digger", 24.5, 24.5);
		toggle("challenges", 4, Material.IRON_PICKAXE);
		// onStart and onStop are called directly around one tick, so the destruction timer runs
		// once.
		ChunkDestruction.onStart();
		host.tick(1);
		ChunkDestruction.onStop();
		// Digger at 24.5, 24.5 stands in the chunk of blocks 16 to 31, so its surface at 17,63,30
		// must be gone and the dirt below kept, while 15,63,30 lies in the neighbouring chunk and
		// stays grass.
		assertEquals(Material.AIR, world().getBlockAt(17, 63, 30).getType());
		assertEquals(Material.DIRT, world().getBlockAt(17, 62, 30).getType());
		assertEquals(Material.GRASS_BLOCK, world().getBlockAt(15, 63, 30).getType(), "the next chunk");
		toggle("challenges", 4, Material.IRON_PICKAXE);
	}

	@Test
	void forceBiomeBarReachesPlayersWhoJoinLater() {
		// Remembering the bars that already exist lets the new force-biome bar be found as the one
		// not in this set.
		Set<StandInBossBar> before = new HashSet<>(host.server().bossBars());
		toggle("challenges", 2, Material.OAK_SAPLING);
		StandInPlayer late = join("Late", 0.5, 6.5);
		StandInBossBar bar = host.server().bossBars().stream().filter(b -> !before.contains(b)).findFirst().orElseThrow();
		assertTrue(bar.getPlayers().contains(admin));
		assertTrue(bar.getPlayers().contains(late));
		toggle("challenges", 2, Material.OAK_SAPLING);
	}

	@Test
	void theServerTellsItsMakerWhichPluginItRuns() {
		StandInServer server = host.server();
		StandInPlayer maker = new StandInPlayer(server, "Maker", world().getSpawnLocation()) {
			@Override
			public UUID getUniqueId() {
				return UUID.fromString("00000000-0000-4000-8000-000000000000");
			}
		};
		// This player is never joined through host, and the join event is fired by hand with no
		// join message; only this player, not Admin, must receive the greeting.
		host.fire(new PlayerJoinEvent(maker, null));
		assertGot(maker, "Dieser Server benutzt");
		assertFalse(got(admin, "Dieser Server benutzt"));
	}
}
