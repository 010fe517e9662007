package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.manager.gui.SettingsInventory;
import de.dratelor.challenges.challenge.types.IMod;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.event.inventory.ClickType;

import standin.Host;
import standin.StandInPlayer;

/**
 * Switches a challenge on as a user does: /settings, the Challenges category (slot 15), the page
 * arrow (slot 35) until the mod's item shows, a click on it; then /timer resume.
 */
final class MenuSwitchKtoZ {

    private MenuSwitchKtoZ() {
    }

    static <T extends IMod> T registered(Class<T> type) {
        for (IMod m : ChallengeSystem.getChallengeManager().getRegisteredMods()) {
            if (type.isInstance(m)) return type.cast(m);
        }
        throw new AssertionError(type.getSimpleName() + " is not registered");
    }

    /** Opens the mod's page of the Challenges category and returns the slot of its item. */
    static int openPageOf(Host host, StandInPlayer player, IMod mod) {
        assertTrue(host.command(player, "settings"));
        host.click(player, 15, ClickType.LEFT);
        Map<Integer, SettingsInventory> pages = Challenge.getGuiManager().getInventoriesWithPage(GuiMenu.CHALLENGE);
        for (int page = 1; ; page++) {
            SettingsInventory inventory = pages.get(page);
            assertNotNull(inventory, mod.getName() + " is on no Challenges page");
            for (int s = 0; s < 36; s++) {
                if (inventory.getModBySlot(s) == mod) return s;
            }
            host.click(player, 35, ClickType.LEFT);
        }
    }

    /** Left-click on the mod's item in the menu, then /timer resume. */
    static <T extends IMod> T switchOn(Host host, StandInPlayer player, Class<T> type) {
        T mod = registered(type);
        host.click(player, openPageOf(host, player, mod), ClickType.LEFT);
        assertTrue(mod.isEnabled(), type.getSimpleName() + " was not switched on by the click");
        assertTrue(host.command(player, "timer resume"));
        assertFalse(Challenge.isTimerPaused());
        return mod;
    }

    /** Switched off as a player does it (values reset), timer paused, everyone back in survival. */
    static void switchOff(Host host, IMod mod) {
        if (mod != null && mod.isEnabled()) mod.disable(true);
        if (!Challenge.isTimerPaused()) Challenge.getTimer().pause(false);
        for (org.bukkit.entity.Player online : host.server().getOnlinePlayers()) {
            online.setGameMode(GameMode.SURVIVAL);
            online.setHealth(online.getMaxHealth());
        }
    }

    /** A fresh op in survival, on the ground on stone at the column x, z of the world, facing south. */
    static StandInPlayer player(Host host, String name, int x, int z) {
        StandInPlayer p = host.join(name);
        p.setOp(true);
        p.setGameMode(GameMode.SURVIVAL);
        World world = host.server().getWorld("world");
        world.getBlockAt(x, 63, z).setType(Material.STONE);
        p.teleport(new Location(world, x + 0.5, 64, z + 0.5, 0, 0));
        p.setOnGround(true);
        return p;
    }

    /** Ticks a second at a time until the condition holds; fails after the given ticks. */
    static void tickUntil(Host host, BooleanSupplier condition, int maxTicks) {
        for (int t = 0; !condition.getAsBoolean(); t += 20) {
            assertTrue(t < maxTicks, "not reached within " + maxTicks + " ticks");
            host.tick(20);
        }
    }

    /** Text without colour codes. */
    static String plain(String text) {
        return text == null ? "" : text.replaceAll("\u00a7.", "");
    }

    /** Whether the player got a chat line containing the text (colour codes stripped). */
    static boolean saw(StandInPlayer player, String text) {
        return player.messages().stream().anyMatch(m -> plain(m).contains(text));
    }
}
