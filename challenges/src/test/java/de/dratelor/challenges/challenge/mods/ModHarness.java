package de.dratelor.challenges.challenge.mods;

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
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.UnaryOperator;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;

/**
 * One ChallengeSystem enabled on the stand-in per test class (each class runs in its own JVM).
 * Mods are switched on as a user does it: /settings, the mod's category, page forward, a click on
 * its item; /timer resume starts the challenge. After each test the mods switched on are switched
 * off again, the timer paused and the players joined through player() sent away. Classes that need
 * files in place before the plugin starts write them first, then call start() from their @BeforeAll.
 */
public abstract class ModHarness {

    @TempDir
    protected static File dir;

    protected static Host host;
    protected static World world;

    private static int players;

    /** The root logger's messages, from captureLog() on. */
    protected static final List<String> log = new ArrayList<>();
    private static final Handler LOG = new Handler() {
        @Override public void publish(LogRecord record) { synchronized (log) { log.add(record.getMessage()); } }
        @Override public void flush() { }
        @Override public void close() { }
    };

    private final List<IMod> switchedOn = new ArrayList<>();
    private final List<StandInPlayer> joined = new ArrayList<>();

    /** Starts the server and enables the plugin; called from each class's @BeforeAll. */
    protected static void start() {
        host = Host.start(dir);
        assertTrue(host.loadClasspath().isEnabled(), "ChallengeSystem did not enable on the stand-in");
        world = host.server().getWorld("world");
    }

    /**
     * Stops the server and starts it again on the same folder, as a new process: the plugin's own
     * classes load afresh, so the test sees the restarted plugin only through the server (chat, boss
     * bars, files). It becomes host; call it last in a class.
     */
    protected static void restarted(Consumer<Host> test) throws IOException {
        host.stop();
        Thread thread = Thread.currentThread();
        ClassLoader before = thread.getContextClassLoader();
        URL code = ChallengeSystem.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader fresh = new URLClassLoader(new URL[] { code }, before) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.startsWith("de.dratelor.challenges.") && !name.startsWith("com.dratelor.")) return super.loadClass(name, resolve);
                synchronized (getClassLoadingLock(name)) {
                    Class<?> c = findLoadedClass(name);
                    return c != null ? c : findClass(name);
                }
            }
        }) {
            thread.setContextClassLoader(fresh);
            host = Host.start(dir);
            assertTrue(host.loadClasspath().isEnabled(), "ChallengeSystem did not enable again");
            test.accept(host);
        } finally {
            thread.setContextClassLoader(before);
        }
    }

    /** Writes the plugin's own config.yml, changed by edit, where the plugin will read it on start(). */
    protected static void writeConfig(UnaryOperator<String> edit) throws IOException {
        String config;
        try (InputStream in = ModHarness.class.getClassLoader().getResourceAsStream("config.yml")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        File file = new File(dir, "plugins/ChallengeSystem/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), edit.apply(config));
    }

    protected static void captureLog() {
        Logger.getLogger("").addHandler(LOG);
    }

    /** Whether a captured log line contains the text (colour codes stripped). */
    protected static boolean logged(String text) {
        synchronized (log) {
            return log.stream().anyMatch(m -> ChatColor.stripColor(m).contains(text));
        }
    }

    @AfterAll
    static void stop() {
        host.stop();
        Logger.getLogger("").removeHandler(LOG);
    }

    @AfterEach
    void cleanUp() {
        for (IMod mod : switchedOn) {
            if (mod.isEnabled()) {
                mod.disable(true);
                mod.updateItem();
            }
        }
        switchedOn.clear();
        if (!Challenge.isTimerPaused()) Challenge.getTimer().pause(false);
        for (StandInPlayer p : joined) {
            if (!p.isOnline()) continue;
            p.setGameMode(GameMode.SURVIVAL);
            p.setHealth(p.getMaxHealth());
            host.quit(p);
        }
        joined.clear();
    }

    /** A fresh op in survival, on the ground at y=64 on stone at the given block column, facing south. */
    protected StandInPlayer player(int x, int z) {
        return player(x, z, Material.STONE);
    }

    /** A fresh op in survival, on the ground at y=64 on that block at the given column, facing south. */
    protected StandInPlayer player(int x, int z, Material ground) {
        StandInPlayer p = host.join("Player" + (++players));
        joined.add(p);
        p.setOp(true);
        p.setGameMode(GameMode.SURVIVAL);
        world.getBlockAt(x, 63, z).setType(ground);
        p.teleport(new Location(world, x + 0.5, 64, z + 0.5));
        p.setOnGround(true);
        return p;
    }

    /** Runs the line as the player and returns what the player was told, colours removed. */
    public static String run(StandInPlayer p, String line) {
        p.messages().clear();
        host.command(p, line);
        return told(p);
    }

    /** The player's chat, one line a message, colours removed. */
    public static String told(StandInPlayer p) {
        return p.messages().stream().map(ChatColor::stripColor).collect(Collectors.joining("\n"));
    }

    /** Ticks a second at a time until the condition holds; fails after the given ticks. */
    protected static void tickUntil(BooleanSupplier condition, int maxTicks) {
        for (int t = 0; !condition.getAsBoolean(); t += 20) {
            assertTrue(t < maxTicks, "not reached within " + maxTicks + " ticks");
            host.tick(20);
        }
    }

    public static <T extends IMod> T mod(Class<T> type) {
        for (IMod m : ChallengeSystem.getChallengeManager().getRegisteredMods()) {
            if (type.isInstance(m)) return type.cast(m);
        }
        throw new AssertionError(type.getSimpleName() + " is not registered");
    }

    /** Opens /settings, the mod's category and the page holding the mod; returns the mod's slot. */
    protected int openPageOf(StandInPlayer p, IMod mod) {
        assertTrue(host.command(p, "settings"));
        host.click(p, menuSlot(mod.getMenu()), ClickType.LEFT);
        Map<Integer, SettingsInventory> pages = Challenge.getGuiManager().getInventoriesWithPage(mod.getMenu());
        for (int page = 1; ; page++) {
            SettingsInventory inventory = pages.get(page);
            assertNotNull(inventory, mod.getName() + " is on no settings page");
            assertEquals(inventory.getTitle(), p.getOpenInventory().getTitle());
            for (int s = 0; s < 36; s++) {
                if (inventory.getModBySlot(s) == mod) return s;
            }
            host.click(p, 35, ClickType.LEFT);
        }
    }

    /** Left-clicks the mod's item in the settings menu. */
    protected void click(StandInPlayer p, IMod mod) {
        host.click(p, openPageOf(p, mod), ClickType.LEFT);
    }

    /** Switches the mod on through the menu (a mod on by default is left as it is). */
    protected <T extends IMod> T switchOn(StandInPlayer p, Class<T> type) {
        T mod = mod(type);
        if (!mod.isEnabled()) {
            click(p, mod);
            switchedOn.add(mod);
        }
        assertTrue(mod.isEnabled(), type.getSimpleName() + " was not switched on by the click");
        return mod;
    }

    /** Switches the mod on through the menu and starts the timer with /timer resume. */
    protected <T extends IMod> T switchOnAndResume(StandInPlayer p, Class<T> type) {
        T mod = switchOn(p, type);
        resume(p);
        return mod;
    }

    protected static void resume(StandInPlayer p) {
        assertTrue(host.command(p, "timer resume"));
        assertFalse(Challenge.isTimerPaused());
    }

    /** Right-clicks the mod's item: its property screen opens. */
    protected void openProperties(StandInPlayer p, IMod mod) {
        host.click(p, openPageOf(p, mod), ClickType.RIGHT);
        assertEquals(mod.getPropertyInventoryTitle(), p.getOpenInventory().getTitle());
    }

    /** The mod's file under plugins/ChallengeSystem/mods, as it is on disk. */
    protected static YamlConfiguration modFile(String configName) {
        File file = new File(ChallengeSystem.getPlugin().getDataFolder(), "mods/" + configName + ".yml");
        assertTrue(file.isFile(), file + " missing");
        return YamlConfiguration.loadConfiguration(file);
    }

    private static int menuSlot(GuiMenu menu) {
        return switch (menu) {
            case GOAL -> 10;
            case FAIL -> 11;
            case TEAM_VS -> 13;
            case CHALLENGE -> 15;
            case SETTING -> 16;
            default -> throw new IllegalArgumentException(menu.name());
        };
    }

    public static String plain(String s) {
        return s == null ? "" : s.replaceAll("\u00a7.", "");
    }

    /** Whether the player got a chat line containing the text (colour codes stripped). */
    public static boolean got(StandInPlayer p, String text) {
        synchronized (p.messages()) {
            return p.messages().stream().anyMatch(m -> plain(m).contains(text));
        }
    }

    public static long count(StandInPlayer p, String text) {
        synchronized (p.messages()) {
            return p.messages().stream().filter(m -> plain(m).contains(text)).count();
        }
    }

    private static String lastSubtitle(StandInPlayer p) {
        synchronized (p.titles()) {
            return p.titles().isEmpty() ? "" : plain(p.titles().get(p.titles().size() - 1).subtitle());
        }
    }

    /** The challenge ended as won: timer stopped, the mod's message, the won line and subtitle. */
    public static void assertWon(StandInPlayer p, String message) {
        assertTrue(Challenge.isTimerPaused(), "the timer still runs");
        assertTrue(got(p, message), p.messages().toString());
        assertTrue(got(p, "The challenge has been completed!"), p.messages().toString());
        assertEquals("Challenge completed!", lastSubtitle(p));
    }

    /** The challenge ended as lost: timer stopped, the fail message, the lost line, spectator. */
    public static void assertLost(StandInPlayer p, String message) {
        assertTrue(Challenge.isTimerPaused(), "the timer still runs");
        assertTrue(got(p, message), p.messages().toString());
        assertTrue(got(p, "The challenge has been lost!"), p.messages().toString());
        assertEquals("Challenge failed!", lastSubtitle(p));
        assertEquals(GameMode.SPECTATOR, p.getGameMode());
    }

    /** The challenge is still running. */
    public static void assertRunning() {
        assertFalse(Challenge.isTimerPaused(), "the challenge ended");
    }
}
