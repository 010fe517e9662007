// Stand-in for the Minecraft server: the facade tests and the runner drive the server through.
package standin;

import java.io.File;
import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Host {
    private final StandInServer server;

    private Host(StandInServer server) {
        this.server = server;
    }

    /** A fresh server rooted at dir (plugins under dir/plugins, worlds under dir) with its worlds, set as Bukkit's server. */
    public static Host start(File dir) {
        // The server's owner opts out of plugin statistics: nothing run here reaches the network.
        File stats = new File(dir, "plugins/bStats/config.yml");
        if (!stats.exists()) {
            stats.getParentFile().mkdirs();
            try {
                java.nio.file.Files.writeString(stats.toPath(), "enabled: false\n");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
        StandInServer server = new StandInServer(dir);
        Bukkit.setServer(server);
        server.createDefaultWorlds();
        return new Host(server);
    }

    /** Loads and enables the plugin in a jar, as a server does. */
    public Plugin loadJar(File jar) {
        return server.loadJar(jar);
    }

    /** Loads and enables the plugin whose plugin.yml the context class loader finds. */
    public Plugin loadClasspath() {
        return server.loadClasspath();
    }

    public StandInServer server() {
        return server;
    }

    /** A new player at the world spawn; fires PlayerJoinEvent and broadcasts its join message. */
    public StandInPlayer join(String name) {
        return server.join(name);
    }

    /** Fires PlayerQuitEvent, broadcasts its message and removes the player. */
    public void quit(StandInPlayer p) {
        server.quit(p, "\u00a7e" + p.getName() + " left the game");
    }

    /** Runs a command line without '/'; for players PlayerCommandPreprocessEvent comes first and may stop it. */
    public boolean command(CommandSender s, String line) {
        return server.command(s, line);
    }

    /** A chat line from the player (a line starting with '/' is a command). */
    public void chat(StandInPlayer p, String message) {
        server.chat(p, message);
    }

    /** Fires InventoryClickEvent for a raw slot of the player's open view and returns it; the click itself is not carried out. */
    public InventoryClickEvent click(StandInPlayer p, int rawSlot, ClickType type) {
        InventoryView view = p.getOpenInventory();
        ItemStack current = view.getItem(rawSlot);
        boolean empty = (current == null || current.getType().isAir()) && view.getCursor() == null;
        InventoryAction action;
        if (empty) {
            action = InventoryAction.NOTHING;
        } else if (type == ClickType.SHIFT_LEFT || type == ClickType.SHIFT_RIGHT) {
            action = InventoryAction.MOVE_TO_OTHER_INVENTORY;
        } else if (type == ClickType.RIGHT) {
            action = InventoryAction.PICKUP_HALF;
        } else if (type == ClickType.LEFT) {
            action = InventoryAction.PICKUP_ALL;
        } else {
            action = InventoryAction.UNKNOWN;
        }
        return fire(new InventoryClickEvent(view, view.getSlotType(rawSlot), rawSlot, type, action));
    }

    /** Fires PlayerMoveEvent and moves the player unless cancelled. */
    public PlayerMoveEvent move(StandInPlayer p, Location to) {
        return server.move(p, to);
    }

    /**
     * A jump as a client makes it: upward speed 0.42 (plus 0.1 per jump boost level), off the
     * ground, moved up; then landing back where it started.
     */
    public PlayerMoveEvent jump(StandInPlayer p) {
        Location from = p.getLocation();
        double speed = 0.42F;
        if (p.hasPotionEffect(PotionEffectType.JUMP)) speed += (p.getPotionEffect(PotionEffectType.JUMP).getAmplifier() + 1) * 0.1F;
        p.setVelocity(new Vector(0, speed, 0));
        p.setOnGround(false);
        PlayerMoveEvent up = move(p, from.clone().add(0, speed, 0));
        p.setVelocity(new Vector());
        p.setOnGround(standsOnGround(from));
        if (!p.getLocation().equals(from)) move(p, from);
        return up;
    }

    /** Whether a body at this location stands on a solid block. */
    public static boolean standsOnGround(Location at) {
        boolean onTop = at.getY() - Math.floor(at.getY()) < 0.001;
        return onTop && at.getWorld().getBlockAt(at.getBlockX(), at.getBlockY() - 1, at.getBlockZ()).getType().isSolid();
    }

    /** Toggles sneaking: PlayerToggleSneakEvent, applied unless cancelled. */
    public PlayerToggleSneakEvent sneak(StandInPlayer p) {
        PlayerToggleSneakEvent event = fire(new PlayerToggleSneakEvent(p, !p.isSneaking()));
        if (!event.isCancelled()) p.setSneaking(event.isSneaking());
        return event;
    }

    /** The player breaks a block: BlockBreakEvent, then the block is broken (dropping its items if the event says so). */
    public BlockBreakEvent breakBlock(StandInPlayer p, Block block) {
        BlockBreakEvent event = fire(new BlockBreakEvent(block, p));
        if (!event.isCancelled()) {
            if (event.isDropItems() && p.getGameMode() != GameMode.CREATIVE) {
                block.breakNaturally(p.getInventory().getItemInMainHand());
            } else {
                block.setType(Material.AIR);
            }
        }
        return event;
    }

    /**
     * The player places a block against the one below it: the block is set, BlockPlaceEvent fired,
     * and the old block put back if cancelled; otherwise one matching item leaves the main hand.
     */
    public BlockPlaceEvent placeBlock(StandInPlayer p, Block block, Material type) {
        BlockState replaced = block.getState();
        ItemStack hand = p.getInventory().getItemInMainHand();
        ItemStack used = hand != null && hand.getType() == type ? hand : new ItemStack(type);
        block.setType(type);
        BlockPlaceEvent event = fire(new BlockPlaceEvent(block, replaced, block.getRelative(BlockFace.DOWN), used, p, true));
        if (event.isCancelled() || !event.canBuild()) {
            replaced.update(true);
        } else if (used == hand && p.getGameMode() != GameMode.CREATIVE) {
            hand.setAmount(hand.getAmount() - 1);
            if (hand.getAmount() <= 0) p.getInventory().setItemInMainHand(null);
        }
        return event;
    }

    /**
     * Damage from a cause: EntityDamageEvent, then the final damage is dealt unless cancelled.
     * Players in creative or spectator mode take none (only the void reaches them), so no event.
     */
    public EntityDamageEvent damage(StandInLivingEntity e, DamageCause cause, double amount) {
        return e.hurt(cause, amount);
    }

    /** Respawns a dead player (PlayerRespawnEvent). */
    public void respawn(StandInPlayer p) {
        server.respawn(p);
    }

    /** Calls the event on the plugin manager and returns it. */
    public <T extends Event> T fire(T event) {
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /** n server ticks: tasks, worlds, entities and deaths. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }

    /** Disables every plugin (onDisable), cancels tasks and sends the players away. */
    public void stop() {
        server.shutdown();
    }
}
