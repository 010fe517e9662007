// Stand-in for the Minecraft server: an online player, keeping everything the server sends it.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.level.EntityPlayer;
import net.minecraft.server.network.PlayerConnection;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public class StandInPlayer extends StandInLivingEntity implements Player {
    /** A title as sent: title and subtitle (either may be null) and the fade times in ticks. */
    public record Title(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
    }

    private final String name;
    private final StandInPlayerInventory inventory;
    private final InventoryView ownView;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Set<UUID> hidden = new HashSet<>();
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());
    private final List<Title> titles = Collections.synchronizedList(new ArrayList<>());
    private final List<String> actionBars = Collections.synchronizedList(new ArrayList<>());
    private final List<Object> packets = Collections.synchronizedList(new ArrayList<>());
    private final EntityPlayer handle = new EntityPlayer(new PlayerConnection(packets));
    private final Spigot spigot = new PlayerSpigot();
    private InventoryView openView;
    private ItemStack cursor;
    private String displayName;
    private boolean online = true;
    private String kickReason;
    private GameMode gameMode = GameMode.SURVIVAL;
    private int foodLevel = 20;
    private float exp;
    private int level;
    private boolean allowFlight;
    private boolean flying;
    private boolean sneaking;
    private boolean sprinting;
    private Scoreboard scoreboard;
    private int ping;

    public StandInPlayer(StandInServer server, String name, Location location) {
        super(server, EntityType.PLAYER, location, StandInServer.offlineId(name));
        this.name = name;
        this.inventory = new StandInPlayerInventory(this);
        this.ownView = new StandInView(new StandInCraftingInventory(this, InventoryType.CRAFTING), inventory, this, "Crafting");
        this.scoreboard = server.getScoreboardManager().getMainScoreboard();
    }

    // ---- what the host and tests read and set ----

    /** Chat lines received (plain sendMessage and components as legacy text). */
    public List<String> messages() { return messages; }

    /** Titles received. */
    public List<Title> titles() { return titles; }

    /** Action bar texts received. */
    public List<String> actionBars() { return actionBars; }

    /** Packets sent to this player's connection. */
    public List<Object> packets() { return packets; }

    /** The server-side player, as CraftPlayer#getHandle gives it. */
    public EntityPlayer getHandle() { return handle; }

    /** Why the player was kicked, or null. */
    public String kickReason() { return kickReason; }

    void kicked(String reason) { kickReason = reason; }

    void setOnline(boolean online) { this.online = online; }

    /** Host setter: grants (true) or denies (false) a permission explicitly; null goes back to the default. */
    public void setPermission(String permission, Boolean value) {
        if (value == null) {
            permissions.remove(permission.toLowerCase());
        } else {
            permissions.put(permission.toLowerCase(), value);
        }
    }

    /** Host setter for the round-trip time reported by getPing. */
    public void setPing(int ping) { this.ping = ping; }

    /** Back to full health and food, no effects: the state a respawned player has. */
    void resetForRespawn() {
        for (org.bukkit.potion.PotionEffect e : getActivePotionEffects()) removePotionEffect(e.getType());
        setHealth(getMaxHealth());
        foodLevel = 20;
        setFallDistance(0);
        setFreezeTicks(0);
        setDeathHandled(false);
    }

    /** Loads the chunks around the player wherever it goes. */
    @Override
    public void setLocation(Location to) {
        super.setLocation(to);
        ((StandInWorld) to.getWorld()).loadAround(to);
    }

    // ---- CommandSender / OfflinePlayer ----

    @Override
    public void sendMessage(String message) {
        // Nothing reaches a client here: each non-null line is only added to messages(), and a
        // null one is dropped, whereas CraftBukkit sends the text to the player's connection.
        if (message != null) messages.add(message);
    }

    @Override public String getName() { return name; }

    /** Explicit grants first, then the plugin.yml defaults (operators have the undeclared ones). */
    @Override
    public boolean hasPermission(String permission) {
        Boolean explicit = permissions.get(permission.toLowerCase());
        if (explicit != null) return explicit;
        return ((StandInPluginManager) server.getPluginManager()).permissionDefault(permission, isOp());
    }

    @Override public boolean isOp() { return server.isOperator(getUniqueId()); }
    @Override public void setOp(boolean value) { server.setOperator(getUniqueId(), value); }
    public boolean isOnline() { return online; }
    @Override public Player getPlayer() { return online ? this : null; }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("name", name);
        return result;
    }

    // ---- LivingEntity / HumanEntity ----

    @Override
    protected boolean canBeHurt(DamageCause cause) {
        return super.canBeHurt(cause) && (cause == DamageCause.VOID || (gameMode != GameMode.CREATIVE && gameMode != GameMode.SPECTATOR));
    }

    @Override public double getEyeHeight() { return sneaking ? 1.27 : 1.62; }
    @Override public double getHeight() { return sneaking ? 1.5 : 1.8; }
    @Override public PlayerInventory getInventory() { return inventory; }
    public InventoryView getOpenInventory() { return openView != null ? openView : ownView; }

    /**
     * Opens a view of the inventory over the player's own, titled as the inventory was created:
     * InventoryOpenEvent first; a cancelled one opens nothing and gives null.
     */
    @Override
    public InventoryView openInventory(Inventory inv) {
        String title = inv instanceof StandInInventory ? ((StandInInventory) inv).getTitle() : inv.getType().getDefaultTitle();
        InventoryView view = new StandInView(inv, inventory, this, title);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return null;
        openInventory(view);
        return view;
    }

    /** Makes the view the open one. */
    public void openInventory(InventoryView view) {
        // Swapping in a new view fires no InventoryCloseEvent for the old one here; CraftBukkit
        // closes an open window, with that event, before it opens another.
        if (openView != null && openView.getTopInventory() instanceof StandInInventory) {
            ((StandInInventory) openView.getTopInventory()).removeViewer(this);
        }
        openView = view;
        if (view.getTopInventory() instanceof StandInInventory) ((StandInInventory) view.getTopInventory()).addViewer(this);
    }

    /** Closes an open inventory, firing InventoryCloseEvent as the server does when a window closes. */
    @Override
    public void closeInventory() {
        InventoryView view = openView;
        if (view == null) return;
        server.getPluginManager().callEvent(new InventoryCloseEvent(view));
        if (view.getTopInventory() instanceof StandInInventory) ((StandInInventory) view.getTopInventory()).removeViewer(this);
        if (openView == view) openView = null;
    }

    @Override public ItemStack getItemOnCursor() { return cursor; }
    @Override public GameMode getGameMode() { return gameMode; }

    /**
     * Sets a new mode after PlayerGameModeChangeEvent (the old mode stays while it runs; a cancelled
     * one changes nothing). Creative and spectator allow flight, survival and adventure take it away.
     */
    @Override
    public void setGameMode(GameMode mode) {
        if (mode == null) throw new IllegalArgumentException("Mode cannot be null");
        if (mode == gameMode) return;
        PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
        server.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        gameMode = mode;
        allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
        flying = mode == GameMode.SPECTATOR || (allowFlight && flying);
    }

    public int getFoodLevel() { return foodLevel; }
    @Override public void setFoodLevel(int value) { foodLevel = value; }

    // ---- Player ----

    @Override public String getDisplayName() { return displayName != null ? displayName : name; }
    @Override public void setDisplayName(String name) { displayName = name; }

    @Override
    public void kickPlayer(String message) {
        server.kick(this, message == null ? "" : message);
    }

    @Override
    public void chat(String msg) {
        server.chat(this, msg);
    }

    @Override public boolean isSneaking() { return sneaking; }
    public void setSneaking(boolean sneak) { sneaking = sneak; }
    @Override public boolean isSprinting() { return sprinting; }

    /** Sounds reach only the client; nothing is kept. */
    @Override public void playSound(Location location, Sound sound, float volume, float pitch) { }
    /**
     * Empty in this stub, where CraftBukkit resends the inventory's contents to the client.
     */
    @Override public void updateInventory() { }
    @Override public float getExp() { return exp; }
    @Override public void setExp(float exp) { this.exp = exp; }
    @Override public int getLevel() { return level; }
    @Override public void setLevel(int level) { this.level = level; }
    @Override public boolean getAllowFlight() { return allowFlight; }

    @Override
    public void setAllowFlight(boolean flight) {
        if (flying && !flight) flying = false;
        allowFlight = flight;
    }

    @Override public boolean isFlying() { return flying; }

    public void setFlying(boolean value) {
        if (!allowFlight && value) throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        flying = value;
    }

    /**
     * The plugin argument is ignored in this stub, so one showPlayer call undoes hides from any
     * number of plugins, whereas CraftBukkit keeps a player hidden until every plugin that hid it
     * shows it again.
     */
    @Override public void hidePlayer(Plugin plugin, Player player) { hidden.add(player.getUniqueId()); }
    @Override public void showPlayer(Plugin plugin, Player player) { hidden.remove(player.getUniqueId()); }
    public boolean canSee(Player player) { return !hidden.contains(player.getUniqueId()); }
    @Override public Scoreboard getScoreboard() { return scoreboard; }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    @Override
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Kept in titles() rather than sent as title packets to the client as CraftBukkit does;
        // null title or subtitle is stored as given.
        titles.add(new Title(title, subtitle, fadeIn, stay, fadeOut));
    }

    /**
     * Returns whatever setPing last stored, 0 until then, rather than a round trip measured on the
     * connection.
     */
    @Override public int getPing() { return ping; }
    @Override public Spigot spigot() { return spigot; }

    private final class PlayerSpigot extends Spigot {
        /** Respawns the player if dead. */
        @Override
        public void respawn() {
            if (isDead()) server.respawn(StandInPlayer.this);
        }

        @Override
        public void sendMessage(BaseComponent component) {
            sendMessage(ChatMessageType.CHAT, component);
        }

        @Override
        public void sendMessage(BaseComponent... components) {
            sendMessage(ChatMessageType.CHAT, components);
        }

        public void sendMessage(ChatMessageType position, BaseComponent component) {
            sendMessage(position, new BaseComponent[] {component});
        }

        @Override
        public void sendMessage(ChatMessageType position, BaseComponent... components) {
            String text = BaseComponent.toLegacyText(components);
            if (position == ChatMessageType.ACTION_BAR) {
                actionBars.add(text);
            } else {
                messages.add(text);
            }
        }
    }
}
