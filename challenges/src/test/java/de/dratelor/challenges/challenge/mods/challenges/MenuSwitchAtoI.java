package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.manager.gui.SettingsInventory;
import de.dratelor.challenges.challenge.types.IMod;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.inventory.ClickType;

import standin.Host;
import standin.StandInPlayer;

/**
 * The ChallengeSystem plugin enabled on a stand-in server, with the user's way of switching a
 * challenge on: /settings, the Challenges page (paging with the arrow at 35), a left click on the
 * mod's item, then /timer resume. reset() switches everything off again and sends the players
 * away, so tests of one class do not see each other's players.
 */
final class MenuSwitchAtoI {

    final Host host;
    final World world;
    private final List<IMod> switchedOn = new ArrayList<>();
    private final List<StandInPlayer> players = new ArrayList<>();
    private int joined;

    MenuSwitchAtoI(File dir) {
        host = Host.start(dir);
        assertTrue(host.loadClasspath().isEnabled(), "ChallengeSystem did not enable on the stand-in");
        world = host.server().getWorld("world");
    }

    /** A fresh op in survival standing on the grass of the block column x, z. */
    StandInPlayer player(int x, int z) {
        StandInPlayer p = host.join("Player" + (++joined));
        p.setOp(true);
        p.setGameMode(GameMode.SURVIVAL);
        p.teleport(new Location(world, x + 0.5, 64, z + 0.5));
        players.add(p);
        return p;
    }

    static <T extends IMod> T mod(Class<T> type) {
        for (IMod m : ChallengeSystem.getChallengeManager().getRegisteredMods()) {
            if (type.isInstance(m)) return type.cast(m);
        }
        throw new AssertionError(type.getSimpleName() + " is not registered");
    }

    /** Opens the Challenges page that shows the mod and returns the mod's slot on it. */
    int openPageOf(StandInPlayer p, IMod mod) {
        assertEquals(GuiMenu.CHALLENGE, mod.getMenu());
        assertTrue(host.command(p, "settings"));
        host.click(p, 15, ClickType.LEFT);
        for (int page = 1; ; page++) {
            SettingsInventory inventory = Challenge.getGuiManager().getInventoriesWithPage(GuiMenu.CHALLENGE).get(page);
            assertNotNull(inventory, mod.getName() + " is on no Challenges page");
            assertEquals(inventory.getTitle(), p.getOpenInventory().getTitle());
            for (int s = 0; s < 36; s++) {
                if (inventory.getModBySlot(s) == mod) return s;
            }
            host.click(p, 35, ClickType.LEFT);
        }
    }

    /** Left click on the mod's item, then /timer resume. */
    <T extends IMod> T switchOn(StandInPlayer p, Class<T> type) {
        T mod = mod(type);
        host.click(p, openPageOf(p, mod), ClickType.LEFT);
        assertTrue(mod.isEnabled(), type.getSimpleName() + " was not switched on by the click");
        switchedOn.add(mod);
        assertTrue(host.command(p, "timer resume"));
        assertFalse(Challenge.isTimerPaused());
        return mod;
    }

    /** Right click on the mod's item: its property screen opens. */
    void openProperties(StandInPlayer p, IMod mod) {
        host.click(p, openPageOf(p, mod), ClickType.RIGHT);
        assertEquals(mod.getPropertyInventoryTitle(), p.getOpenInventory().getTitle());
    }

    /** The player's chat without colour codes. */
    static List<String> chat(StandInPlayer p) {
        return p.messages().stream().map(ChatColor::stripColor).collect(Collectors.toList());
    }

    static boolean saw(StandInPlayer p, String text) {
        return chat(p).stream().anyMatch(m -> m.contains(text));
    }

    void reset() {
        for (IMod mod : switchedOn) if (mod.isEnabled()) mod.disable(true);
        switchedOn.clear();
        if (!Challenge.isTimerPaused()) Challenge.getTimer().pause(false);
        for (StandInPlayer p : players) if (p.isOnline()) host.quit(p);
        players.clear();
    }

    void stop() {
        host.stop();
    }
}
