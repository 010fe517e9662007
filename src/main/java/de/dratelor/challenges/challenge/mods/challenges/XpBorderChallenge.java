/*
 * Gives players a world border whose size grows with experience levels. On enable a server border
 * object is built for the configured world and sent to every online player, who is then teleported
 * to spawn. After each XP change the size is recomputed following a short delay, and border
 * packets are resent when it changed. The count property either syncs all players' XP or sizes the
 * border by the highest level among playing players. On join the full packet set is resent; on
 * disable a fresh border is sent.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.IProperty;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.challenge.types.property.TypeProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Reflection;

import net.minecraft.network.protocol.game.ClientboundInitializeBorderPacket;
import net.minecraft.network.protocol.game.ClientboundSetBorderCenterPacket;
import net.minecraft.network.protocol.game.ClientboundSetBorderSizePacket;
import net.minecraft.network.protocol.game.ClientboundSetBorderWarningDistancePacket;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.border.WorldBorder;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class XpBorderChallenge extends BasicChallenge {

    /**
     * The world named by the server config's level-name entry, or the first loaded world if no
     * world has that name.
     */
    private World world;
    /**
     * Built anew on enable and on disable, so it is null until one of them has run.
     */
    private WorldBorder border;

    protected IntProperty defaultSize;
    protected IntProperty increase;
    protected TypeProperty count;

    /**
     * Last size sent to players; update compares against it to skip unchanged levels.
     */
    protected int size;

    public XpBorderChallenge() {
        super("XpBorder", "xp-border", false);
        this.materialDisabled = Material.GLASS;
        this.materialEnabled = Material.BLACK_STAINED_GLASS;

        defaultSize = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE_TORCH, "min-size",13, 1, 100, 1, 1, 10));
        increase = (IntProperty) addProperty(new IntProperty(this,  Material.TORCH, "increase",14, 1, 100, 1, 1, 10));
        count = (TypeProperty) addProperty(new TypeProperty(this, Material.EXPERIENCE_BOTTLE, "count",22)
                .addValue("Sync Xp", Material.EXPERIENCE_BOTTLE, true)
                .addValue("Player with highest Xp", Material.PLAYER_HEAD));

        this.minVersion = 18;

        if ((world = Bukkit.getWorld(main.getConfig().getString("level-name"))) == null) world = Bukkit.getWorlds().get(0);
    }

    @Override
    public void onEnable() {
        this.border = new WorldBorder();
        border.world = (WorldServer) Reflection.getWorldServer(world);
        Location spawn = world.getSpawnLocation();
        double x = spawn.getX();
        double z = spawn.getZ();
        double y = spawn.getY();

        // Seeding size with the minimum keeps update silent until the computed level differs from
        // it.
        this.size = defaultSize.getValue();
        border.a(defaultSize.getValue());
        border.c(x, z);
        border.c(0);

        for (Player p : Bukkit.getOnlinePlayers()) {
            sendPackages(p, true);
            // Each online player gets the full packet set, including the center packet, before
            // being moved to the spawn coordinates.
            p.teleport(new Location(world, x, y, z));
        }
    }

    @Override
    public void onPropertyChange(IProperty property, Player p) {
        // Only warns the player who made the change, and only while enabled; nothing here
        // reapplies the values.
        if(this.isEnabled()) Message.getWord("value-change").withPrefix(Prefix.WARNING).send(p);
    }

    @Override
    public void onDisable() {
        this.border = new WorldBorder();
        border.world = (WorldServer) Reflection.getWorldServer(world);
        border.a(30000000);

        for (Player p : Bukkit.getOnlinePlayers()) {
            sendPackages(p, true);
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onUpdate(PlayerExpChangeEvent event) {
        if (!this.canBeExecuted()) return;
        Player player = event.getPlayer();
        if (Challenge.ignorePlayer(player)) return;

        // The 5-tick delay lets the experience change land on the player before levels are read.
        Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {
            @Override
            public void run() {

                if (count.getCurrentType().getName().equals("Sync Xp")) {
                    syncXp(player);
                }

                update();
            }
        }, 5L);
    }

    /**
     * Copies the triggering player's level and progress to every online player, not only to
     * playing ones.
     */
    private void syncXp(Player syncFrom) {
        int level = syncFrom.getLevel();
        float exp = syncFrom.getExp();

        for (Player p : Bukkit.getOnlinePlayers()) {
            p.setLevel(level);
            p.setExp(exp);
        }
    }

    /**
     * Size is min-size plus level times increase. Example: min-size 5, increase 2, highest level 3
     * gives 5 + 3 * 2 = 11. With no playing players, only min-size is returned.
     */
    private int calcBorderLevel() {
        int level = defaultSize.getValue();

        if (count.getCurrentType().getName().equals("Player with highest Xp") && !Challenge.getPlayingPlayers().isEmpty()) {
            Player highest = Challenge.getPlayingPlayers().get(0);

            for (Player p : Challenge.getPlayingPlayers()) {
                if (p.getLevel() > highest.getLevel()) {
                    highest = p;
                }
            }

            level += highest.getLevel() * increase.getValue();
        }

        if (count.getCurrentType().getName().equals("Sync Xp") && !Challenge.getPlayingPlayers().isEmpty()) {
            // In sync mode all levels match, so the first playing player's level stands for
            // everyone.
            level += Challenge.getPlayingPlayers().get(0).getLevel() * increase.getValue();
        }

        return level;
    }

    private void update() {
        int level = calcBorderLevel();



        // Only on a change is the level passed to border.a, a sound played and the action bar
        // updated for all players, and the packets resent without the center packet.
        if (size != level) {
            border.a(level);
            size = level;
            for (Player p : Bukkit.getOnlinePlayers()) {
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1F, 1F);
                Challenge.getTimer().sendMessageToPlayerActionbar(p,
                        Message.getModAttribute(this, "update").replace("{0}", level+"").toString());
                sendPackages(p, false);
            }
        }
    }

    @Override
    public void resetValues() {
        // Skips the call when neither enable nor disable has built a border yet.
        if (border != null) {
            border.s();
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onJoin(PlayerJoinEvent event) {
        if(!this.isEnabled()) return;

        // Waits 20 ticks after the join, sends the full packet set, then rechecks the size.
        Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {
            @Override
            public void run() {
                sendPackages(event.getPlayer(), true);
                update();
            }
        }, 20L);
    }

    /**
     * initialize puts the center packet ahead of the initialize, size and warning-distance
     * packets; size updates leave it out.
     */
    private void sendPackages(Player p, boolean initialize) {
        if (initialize) Reflection.sendPacket(p, new ClientboundSetBorderCenterPacket(border));

        Reflection.sendPacket(p, new ClientboundInitializeBorderPacket(border));
        Reflection.sendPacket(p, new ClientboundSetBorderSizePacket(border));
        Reflection.sendPacket(p, new ClientboundSetBorderWarningDistancePacket(border));
    }
}
