// Stand-in for the Minecraft server: holds worlds, players, plugins, tasks and commands, and runs the server's side of player actions.
package standin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInServer implements Server {
    static final String UNKNOWN_COMMAND = "Unknown command. Type \"/help\" for help.";

    private final File dir;
    private final Map<String, StandInWorld> worlds = new LinkedHashMap<>();
    private final Map<UUID, StandInPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInScoreboardManager scoreboardManager = new StandInScoreboardManager();
    private final StandInConsole console = new StandInConsole(this);
    private final List<StandInBossBar> bossBars = Collections.synchronizedList(new ArrayList<>());
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final List<File> pluginSources = new ArrayList<>();
    private final Set<UUID> operators = ConcurrentHashMap.newKeySet();
    private final Thread primaryThread = Thread.currentThread();
    private StandInPluginManager pluginManager;
    private StandInCommandMap commandMap;
    private StandInHelpMap helpMap;
    private PluginLoader loader;
    private boolean stopped;

    /** A server rooted at dir: worlds in dir/<name>, plugins under dir/plugins. */
    public StandInServer(File dir) {
        this.dir = dir;
        dir.mkdirs();
        newPluginState();
    }

    private void newPluginState() {
        pluginManager = new StandInPluginManager(this);
        commandMap = new StandInCommandMap(this);
        helpMap = new StandInHelpMap(commandMap);
        loader = new PluginLoader(this, dir, pluginManager, commandMap);
    }

    /** Creates the default worlds: "world", "world_nether" and "world_the_end". */
    public void createDefaultWorlds() {
        createWorld(new WorldCreator("world"));
        createWorld(new WorldCreator("world_nether").environment(World.Environment.NETHER));
        createWorld(new WorldCreator("world_the_end").environment(World.Environment.THE_END));
    }

    // ---- stand-in access ----

    public StandInCommandMap getCommandMap() { return commandMap; }
    public StandInConsole console() { return console; }

    /** Every boss bar created so far. */
    public List<StandInBossBar> bossBars() { return new ArrayList<>(bossBars); }

    public boolean isStopped() { return stopped; }

    /** Whether this is the server's main thread (the one that started it and ticks it). */
    public boolean isPrimaryThread() { return Thread.currentThread() == primaryThread; }

    /** The id a player of this name has on a server in offline mode. */
    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Operators are kept by id, online or not, as in a server's operator list. */
    boolean isOperator(UUID id) { return operators.contains(id); }

    void setOperator(UUID id, boolean op) {
        if (op) {
            operators.add(id);
        } else {
            operators.remove(id);
        }
    }

    /** Makes the player of this name an operator, whether online or not. */
    public void op(String name) { operators.add(offlineId(name)); }

    /** Loads and enables the plugin in a jar. */
    public Plugin loadJar(File jar) {
        pluginSources.add(jar);
        return loader.loadJar(jar);
    }

    /** Loads and enables the plugin whose plugin.yml is on the class path. */
    public Plugin loadClasspath() {
        pluginSources.add(null);
        return loader.loadClasspath();
    }

    // ---- the server's side of what players do ----

    /** A new player at the main world's spawn: added, PlayerJoinEvent fired, its join message broadcast. */
    public StandInPlayer join(String name) {
        if (getPlayerExact(name) != null) throw new IllegalArgumentException(name + " is already online");
        World world = getWorlds().get(0);
        StandInPlayer p = new StandInPlayer(this, name, world.getSpawnLocation().add(0.5, 0, 0.5));
        players.put(p.getUniqueId(), p);
        ((StandInWorld) world).loadAround(p.getLocation());
        PlayerJoinEvent event = new PlayerJoinEvent(p, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) broadcast(event.getJoinMessage());
        return p;
    }

    /** Closes the player's inventory, fires PlayerQuitEvent, broadcasts its message and removes the player. */
    public void quit(StandInPlayer p, String message) {
        if (!players.containsKey(p.getUniqueId())) return;
        p.closeInventory();
        PlayerQuitEvent event = new PlayerQuitEvent(p, message);
        pluginManager.callEvent(event);
        players.remove(p.getUniqueId());
        p.setOnline(false);
        if (event.getQuitMessage() != null) broadcast(event.getQuitMessage());
    }

    /** Fires PlayerKickEvent; unless cancelled the player keeps the reason and quits. */
    public void kick(StandInPlayer p, String reason) {
        if (!players.containsKey(p.getUniqueId())) return;
        PlayerKickEvent event = new PlayerKickEvent(p, reason, "\u00a7e" + p.getName() + " left the game");
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        p.kicked(event.getReason());
        quit(p, event.getLeaveMessage());
    }

    /** A chat line: "/..." runs as a command, else AsyncPlayerChatEvent and the formatted line to its recipients. */
    public void chat(StandInPlayer p, String message) {
        if (message.startsWith("/")) {
            command(p, message.substring(1));
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, p, message, new LinkedHashSet<Player>(getOnlinePlayers()));
        pluginManager.callEvent(event);
        if (event.isCancelled()) return;
        String line = String.format(event.getFormat(), p.getDisplayName(), event.getMessage());
        for (Player r : event.getRecipients()) r.sendMessage(line);
        console.sendMessage(line);
    }

    /**
     * Runs a command line (without '/'). For a player, PlayerCommandPreprocessEvent comes first and
     * a cancelled one stops it. An unknown command tells the sender so.
     */
    public boolean command(CommandSender sender, String line) {
        if (sender instanceof StandInPlayer) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent((Player) sender, "/" + line);
            pluginManager.callEvent(event);
            if (event.isCancelled()) return false;
            line = event.getMessage().startsWith("/") ? event.getMessage().substring(1) : event.getMessage();
        }
        return dispatchCommand(sender, line);
    }

    /** Fires PlayerMoveEvent and moves the player to its destination unless cancelled or teleported by a listener meanwhile. */
    public PlayerMoveEvent move(StandInPlayer p, Location to) {
        int teleports = p.teleports;
        PlayerMoveEvent event = new PlayerMoveEvent(p, p.getLocation(), to.clone());
        pluginManager.callEvent(event);
        if (!event.isCancelled() && event.getTo() != null && p.teleports == teleports) p.setLocation(event.getTo());
        return event;
    }

    /** Respawns a dead player: PlayerRespawnEvent, then full health at the respawn location. */
    public void respawn(StandInPlayer p) {
        if (!p.isDead()) return;
        Location at = getWorlds().get(0).getSpawnLocation().add(0.5, 0, 0.5);
        PlayerRespawnEvent event = new PlayerRespawnEvent(p, at, false, false);
        pluginManager.callEvent(event);
        p.resetForRespawn();
        p.setLocation(event.getRespawnLocation());
    }

    /** One server tick: scheduled tasks, worlds and entities, then the deaths of this tick. */
    public void tick() {
        scheduler.tick();
        for (StandInWorld w : new ArrayList<>(worlds.values())) w.tick();
        for (StandInPlayer p : onlineList()) p.tick();
        processDeaths();
    }

    /** Fires the death events of players and mobs whose health reached 0 and that were not handled yet. */
    public void processDeaths() {
        for (StandInPlayer p : onlineList()) {
            if (p.getHealth() <= 0 && !p.isDeathHandled()) die(p);
        }
        for (StandInWorld w : new ArrayList<>(worlds.values())) {
            for (LivingEntity e : w.getLivingEntities()) {
                if (e instanceof Player || !(e instanceof StandInLivingEntity)) continue;
                StandInLivingEntity mob = (StandInLivingEntity) e;
                if (mob.getHealth() > 0 || mob.isDeathHandled()) continue;
                mob.setDeathHandled(true);
                EntityDeathEvent event = new EntityDeathEvent(mob, new ArrayList<>(), 0);
                pluginManager.callEvent(event);
                for (ItemStack drop : event.getDrops()) {
                    if (drop != null && !drop.getType().isAir()) w.dropItemNaturally(mob.getLocation(), drop);
                }
                mob.remove();
            }
        }
    }

    private void die(StandInPlayer p) {
        p.setDeathHandled(true);
        World world = p.getWorld();
        boolean keep = Boolean.TRUE.equals(world.getGameRuleValue(GameRule.KEEP_INVENTORY));
        List<ItemStack> drops = new ArrayList<>();
        if (!keep) {
            for (ItemStack item : p.getInventory().getContents()) {
                if (item != null && !item.getType().isAir()) drops.add(item.clone());
            }
        }
        Player killer = p.getKiller();
        String message = killer != null ? p.getName() + " was slain by " + killer.getName() : p.getName() + " died";
        PlayerDeathEvent event = new PlayerDeathEvent(p, drops, keep ? 0 : Math.min(p.getLevel() * 7, 100), message);
        event.setKeepInventory(keep);
        pluginManager.callEvent(event);
        if (!event.getKeepInventory()) {
            p.getInventory().clear();
            p.setLevel(0);
            p.setExp(0);
        }
        for (ItemStack drop : event.getDrops()) {
            if (drop != null && !drop.getType().isAir()) world.dropItemNaturally(p.getLocation(), drop);
        }
        if (event.getDeathMessage() != null && Boolean.TRUE.equals(world.getGameRuleValue(GameRule.SHOW_DEATH_MESSAGES))) {
            broadcast(event.getDeathMessage());
        }
        if (Boolean.TRUE.equals(world.getGameRuleValue(GameRule.DO_IMMEDIATE_RESPAWN))) respawn(p);
    }

    private void broadcast(String message) {
        for (StandInPlayer p : onlineList()) p.sendMessage(message);
        console.sendMessage(message);
    }

    private List<StandInPlayer> onlineList() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    // ---- Server ----

    @Override public String getName() { return "StandIn"; }
    @Override public String getVersion() { return "StandIn (MC: 1.18.2)"; }
    @Override public String getBukkitVersion() { return "1.18.2-R0.1-SNAPSHOT"; }
    @Override public Collection<? extends Player> getOnlinePlayers() { return Collections.unmodifiableList(onlineList()); }
    @Override public boolean getOnlineMode() { return false; }

    /** Sends the message to every player and the console; returns how many received it. */
    @Override
    public int broadcastMessage(String message) {
        broadcast(message);
        return players.size() + 1;
    }

    /** The player with exactly this name (any case), else the one whose name starts with it most closely. */
    @Override
    public Player getPlayer(String name) {
        Player exact = getPlayerExact(name);
        if (exact != null) return exact;
        String lower = name.toLowerCase(Locale.ENGLISH);
        Player found = null;
        int delta = Integer.MAX_VALUE;
        for (StandInPlayer p : onlineList()) {
            if (p.getName().toLowerCase(Locale.ENGLISH).startsWith(lower)) {
                int d = p.getName().length() - lower.length();
                if (d < delta) {
                    found = p;
                    delta = d;
                }
            }
        }
        return found;
    }

    /** The online player with exactly this name, ignoring case. */
    public Player getPlayerExact(String name) {
        for (StandInPlayer p : onlineList()) {
            if (p.getName().equalsIgnoreCase(name)) return p;
        }
        return null;
    }

    @Override public Player getPlayer(UUID id) { return players.get(id); }
    @Override public World getWorld(String name) { return name == null ? null : worlds.get(name.toLowerCase(Locale.ENGLISH)); }

    @Override public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
    @Override public File getWorldContainer() { return dir; }

    /** The world of that name, created (with its folder under the server directory) if there is none yet. */
    @Override
    public World createWorld(WorldCreator creator) {
        World existing = getWorld(creator.name());
        if (existing != null) return existing;
        StandInWorld world = new StandInWorld(this, creator, dir);
        worlds.put(creator.name().toLowerCase(Locale.ENGLISH), world);
        return world;
    }

    @Override public PluginManager getPluginManager() { return pluginManager; }
    @Override public BukkitScheduler getScheduler() { return scheduler; }
    @Override public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public Logger getLogger() { return Logger.getLogger("Minecraft"); }
    @Override public HelpMap getHelpMap() { return helpMap; }

    /**
     * Runs a command line (without '/') through the command map. The vanilla "gamerule" command
     * sets a rule of the sender's world (the main world for the console). Anything else unknown
     * gets the unknown-command message.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        if (commandMap.dispatch(sender, commandLine)) return true;
        String[] args = commandLine.trim().split(" +");
        String label = args[0].toLowerCase(Locale.ENGLISH);
        if ((label.equals("gamerule") || label.equals("minecraft:gamerule")) && args.length == 3 && sender.isOp()) {
            StandInWorld world = (StandInWorld) (sender instanceof Player ? ((Player) sender).getWorld() : getWorlds().get(0));
            if (world.setGameRuleValue(args[1], args[2])) {
                sender.sendMessage("Gamerule " + args[1] + " is now set to: " + world.getGameRuleValue(args[1]));
                return true;
            }
        }
        sender.sendMessage(UNKNOWN_COMMAND);
        return false;
    }

    /** Disables every plugin, forgets plugins, commands and recipes, then loads and enables the same sources again. */
    @Override
    public void reload() {
        pluginManager.disablePlugins();
        recipes.clear();
        List<File> sources = new ArrayList<>(pluginSources);
        pluginSources.clear();
        newPluginState();
        for (File source : sources) {
            if (source == null) {
                loadClasspath();
            } else {
                loadJar(source);
            }
        }
    }

    /** Disables the plugins, then sends every player away ("Server closed"). */
    @Override
    public void shutdown() {
        if (stopped) return;
        stopped = true;
        pluginManager.disablePlugins();
        scheduler.cancelAll();
        for (StandInPlayer p : onlineList()) {
            p.kicked("Server closed");
            players.remove(p.getUniqueId());
            p.setOnline(false);
        }
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        if (size % 9 != 0) throw new IllegalArgumentException("Chests must have a size that is a multiple of 9!");
        return new StandInInventory(owner, InventoryType.CHEST, size, title);
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
        if (!type.isCreatable()) throw new IllegalArgumentException("Cannot open an inventory of type " + type);
        return new StandInInventory(owner, type, type.getDefaultSize(), title);
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        StandInBossBar bar = new StandInBossBar(title, color, style, flags);
        bossBars.add(bar);
        return bar;
    }

    @Override
    public PlayerProfile createPlayerProfile(UUID uniqueId, String name) {
        return new StandInPlayerProfile(uniqueId, name);
    }

    /** Adds a recipe; a second recipe with a key already present is refused as on a server. */
    @Override
    public boolean addRecipe(Recipe recipe) {
        NamespacedKey key = recipe instanceof ShapedRecipe ? ((ShapedRecipe) recipe).getKey() : null;
        if (key == null) key = new NamespacedKey(NamespacedKey.BUKKIT, UUID.randomUUID().toString());
        if (recipes.containsKey(key)) throw new IllegalStateException("Duplicate recipe ignored with ID " + key);
        recipes.put(key, recipe);
        return true;
    }

    @Override
    public boolean removeRecipe(NamespacedKey key) {
        return recipes.remove(key) != null;
    }

    /** Recipes added by plugins. */
    public Collection<Recipe> recipes() {
        return new ArrayList<>(recipes.values());
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            /** No restart script here: stops the server. */
            @Override
            public void restart() {
                shutdown();
            }
        };
    }
}
