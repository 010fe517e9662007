/*
 * Runs on each player join: sets the configured max health, announces the join unless the player
 * is vanished, refreshes vanish state, optionally teleports to the stored spawn, and sends timer
 * and update notices. Settings are read from the config at join time, so values saved by the
 * settings GUI apply on the next join.
 */
package de.Dratelor.ss.listeners;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.commands.vanish.VanishUtils;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void handlePlayerJoin(PlayerJoinEvent e) {
        FileConfiguration config = Main.getPlugin().getConfig();
        e.getPlayer().setMaxHealth(config.getInt("Health"));

        if(VanishUtils.isVanished(e.getPlayer())) {
            // A null join message suppresses the broadcast, so a vanished player joins
            // unannounced.
            e.setJoinMessage(null);
            e.getPlayer().sendMessage(lang.VANISHinfoOnJoin);
        } else {
            e.setJoinMessage("§a» §7" + e.getPlayer().getDisplayName());
        }

        VanishUtils.updatevanish();

        // Both the flag and a stored world are needed; otherwise the player keeps their normal
        // join position.
        if(config.getBoolean("SpawnAtSpawn") && config.isSet("Spawn.world")) {
            final World world = Bukkit.getWorld(config.getString("Spawn.world"));
            final double x = config.getDouble("Spawn.X");
            final double y = config.getDouble("Spawn.Y");
            final double z = config.getDouble("Spawn.Z");
            final float yaw = (float) config.getDouble("Spawn.Yaw");
            final float pitch = (float) config.getDouble("Spawn.Pitch");

            Location location = new Location(world, x, y, z, yaw, pitch);
            e.getPlayer().teleport(location);
        }

        // Only the first player to join while the field is null is stored; later joins leave it
        // unchanged.
        if(lang.BackPackEC == null) {
            lang.BackPackEC = e.getPlayer();
        }

        // The prompt appears only when a challenge is enabled but not started; clicking its second
        // part runs /timer resume.
        if(Challenge.isEneabled() && !Challenge.isStarted()) {
            TextComponent mess = new TextComponent(lang.TIMERinactive);

            TextComponent mess1 = new TextComponent(lang.TIMERclick);
            mess1.setClickEvent( new ClickEvent( ClickEvent.Action.RUN_COMMAND, "/timer resume") );
            mess1.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(lang.TIMERclickShow).create()));

            mess.addExtra(mess1);

            e.getPlayer().spigot().sendMessage(mess);
        }

        if(lang.needUpdate) {
            // Either the admin node or operator status is enough to receive the notice.
            if(e.getPlayer().hasPermission(Perm.admin) || e.getPlayer().isOp()) {
                e.getPlayer().sendMessage(lang.newUpdateMessage);
            }
        }
    }

}
