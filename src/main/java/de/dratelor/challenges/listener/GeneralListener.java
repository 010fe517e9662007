/*
 * Handles server-wide player events: join and quit messages that respect vanish, chat and
 * server-list formatting, configurable death messages, a guard around reload and unknown commands,
 * and jump detection. On join it reads Challenge, SpigotManager and the plugin config to show
 * timer, update and config notices. onPlayerDamage and onMove share two UUID sets. One marks
 * players hurt since they last stood on ground. The other records who was on ground at their
 * previous move. Together they let onMove raise a PlayerJumpEvent only when a jump starts.
 */
package de.dratelor.challenges.listener;

import com.google.common.collect.Sets;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.commands.vanish.VanishUtils;
import de.dratelor.challenges.events.PlayerJumpEvent;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.manager.spigot.SpigotManager;
import de.dratelor.challenges.utils.Utils;

import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.help.HelpTopic;
import org.bukkit.potion.PotionEffectType;

public class GeneralListener implements Listener {

    @EventHandler
    public void handlePlayerJoin(PlayerJoinEvent event){
        // Vanished players get no public join message and are told privately that they joined
        // hidden.
        if(VanishUtils.isVanished(event.getPlayer())){
            event.setJoinMessage(null);
            Message.getCommandMessage("vanish.join-info").withPrefix(Prefix.SYSTEM).send(event.getPlayer());
        } else {
            event.setJoinMessage(Utils.colorByte+"a» "+ Utils.colorByte+"7"+event.getPlayer().getDisplayName());
        }

        // Runs after the message handling, so visibility is refreshed with the new player already
        // online.
        VanishUtils.updatevanish();

        // When the timer is enabled but paused, the player gets the inactive notice followed by a
        // clickable [Start] text that runs /timer resume, framed by blank lines.
        if(Challenge.isTimerEnabled() && Challenge.isTimerPaused()){
            TextComponent mess = new TextComponent(Message.getCommandMessage("timer.inactive").withPrefix(Prefix.TIMER).toString());
            TextComponent mess1 = new TextComponent(Utils.colorByte + "a" + Utils.colorByte + "l[Start]");
            mess1.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/timer resume"));
            mess1.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.colorByte+"aStart Timer").create() ));
            mess.addExtra(" ");
            mess.addExtra(mess1);
            event.getPlayer().sendMessage(" ");
            event.getPlayer().spigot().sendMessage(mess);
            event.getPlayer().sendMessage(" ");
        }
        // On a development build the method returns here, so the update and config version notices
        // below are not shown.
        if (ChallengeSystem.getPlugin().isDevelopmentBuild()) {
            event.getPlayer().sendMessage(" ");
            event.getPlayer().sendMessage(Prefix.INFO.getPrefix() + "This is an " + ChatColor.AQUA + "Development Build" + ChatColor.GRAY + "! " + ChatColor.RED + "Please report Bugs at https://support.example/bugs");
            event.getPlayer().sendMessage(" ");
            return;
        }
        // The static flag is false until SpigotManager's version callback sets it, so this notice
        // also appears when no check has completed yet.
        if(!SpigotManager.isNewestVersion){
            event.getPlayer().sendMessage(" ");
            event.getPlayer().sendMessage(Message.get("update-available").toString() + "https://plugins.example/resources/challenge-plugin/");
            event.getPlayer().sendMessage(" ");
        }
        // Warns when the version stored with the messages differs from the version the plugin
        // declares.
        if(!Message.getConfigVersion().equals(ChallengeSystem.getPlugin().getDescription().getVersion())){
            Message.get("config-version-old").withPrefix(Prefix.WARNING).send(event.getPlayer());
        }

    }

    @EventHandler
    public void handlePlayerQuit(PlayerQuitEvent event){
        // Vanished players leave without a public message, as they joined.
        event.setQuitMessage(VanishUtils.isVanished(event.getPlayer()) ? null : Utils.colorByte+"c« §7"+event.getPlayer().getDisplayName());

        VanishUtils.updatevanish();
    }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event){
        // Skips commands that another handler already cancelled.
        if (event.isCancelled()) return;

        Player p = event.getPlayer();
        String command = event.getMessage();
        // args[0] is the label with its leading slash, e.g. "/rl confirm" gives ["/rl",
        // "confirm"].
        String[] args = command.split(" ");

        // Reload is for ops only and needs exactly one extra argument, "confirm". "/reload" alone,
        // or "/reload confirm now" with three parts, is cancelled and only asks for confirmation.
        // Every path cancels the event, so the server's own reload command never runs.
        if (args[0].equalsIgnoreCase("/reload") || args[0].equalsIgnoreCase("/rl")) {
            if(!p.isOp()){
                event.setCancelled(true);
                Message.getCommandDefaultMessages("no-rights").withPrefix(Prefix.ERROR).send(event.getPlayer());
                return;
            }
            if (args.length == 2 && args[1].equalsIgnoreCase("confirm")) {
                event.setCancelled(true);
                Message.getCommandMessage("reload.reloading").withPrefix(Prefix.SYSTEM).send(p);
                Message.getCommandMessage("reload.warning").withPrefix(Prefix.WARNING).send(p);
                // Bukkit.reload runs inside this handler, so the completion message is sent after
                // it returns.
                Bukkit.reload();
                Message.getCommandMessage("reload.reload-completed").withPrefix(Prefix.SYSTEM).send(p);
            } else {
                event.setCancelled(true);
                Message.getCommandMessage("reload.need-confirm").withPrefix(Prefix.SYSTEM).send(p);
            }
            return;
        }

        String commandLabel = args[0];

        // The help map is looked up with the slash included, and any label it knows lets the
        // command through unchanged.
        HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(commandLabel);

        if (topic != null) return;

        // Unknown labels get an error naming them and are cancelled, so no command runs.
        Message.getCommandDefaultMessages("command-not-found").withPrefix(Prefix.ERROR).replace("{0}", commandLabel).send(p);
        event.setCancelled(true);
    }


    @EventHandler
    public void onChat(AsyncPlayerChatEvent event ){
        // Replacing & turns colour codes typed in chat into real colours, and the display name
        // forms the line's prefix.
        Player player = event.getPlayer();
        String message = event.getMessage();
        // the message becomes part of the format string, so '%' has to be escaped
        event.setFormat("§7" + player.getDisplayName() + " §8» §7" + message.replace("&",Utils.colorByte).replace("%", "%%"));
    }

    @EventHandler
    public void handleListPing(ServerListPingEvent event){
        // Only when motd.use is true is the list MOTD replaced by motd.text, with & turned into
        // colour codes.
        if(ChallengeSystem.getPlugin().getConfig().getBoolean("motd.use")){
            event.setMotd(ChallengeSystem.getPlugin().getConfig().getString("motd.text").replace("&", Utils.colorByte));
        }
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerDeath(PlayerDeathEvent event){
        // CUSTOM replaces the message with the death prefix plus death-message.message, with {0}
        // becoming the player's name. OFF removes the message, and any other type leaves the
        // server's message. LOWEST priority runs this first, so later handlers can still change
        // the result.
        if(ChallengeSystem.getPlugin().getConfig().getString("death-message.type").equals("CUSTOM")){
            Player p = event.getEntity();
            String mess = ChallengeSystem.getPlugin().getConfig().getString("death-message.message");
            event.setDeathMessage(Prefix.DEATH.getPrefix() + mess.replace("&", Utils.colorByte).replace("{0}", p.getName()));
        } else if(ChallengeSystem.getPlugin().getConfig().getString("death-message.type").equals("OFF")){
            event.setDeathMessage(null);
        }
    }

    /**
     * UUIDs of players who were on ground at their previous move event.
     */
    private final Set<UUID> onGround = Sets.newHashSet();
    /**
     * UUIDs of players damaged since they last stood on ground, so knockback that lifts them is
     * not taken for a jump.
     */
    private final Set<UUID> hit = Sets.newHashSet();

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onPlayerDamage(EntityDamageEvent event) {
        if (event.getEntityType() != EntityType.PLAYER) return;
        // Every player damage that is not cancelled marks the player until onMove sees them on
        // ground again.
        hit.add(event.getEntity().getUniqueId());
    }

    @EventHandler(priority = EventPriority.LOWEST, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        final Player p = event.getPlayer();

        // Only rising players who are not marked as hit are tested.
        if (!hit.contains(p.getUniqueId()) && p.getVelocity().getY() > 0) {
            // vertical velocity of a normal jump, raised by the jump boost level
            double jumpVelocity = 0.42F;
            if (p.hasPotionEffect(PotionEffectType.JUMP)) {
                // Each Jump Boost level adds 0.1. Amplifier 1 (Jump Boost II) gives 0.42 + 2 ×
                // 0.1, about 0.62, and both constants are floats widened to double.
                jumpVelocity += (p.getPotionEffect(PotionEffectType.JUMP).getAmplifier() + 1) * 0.1F;
            }

            // A jump is the first move off the ground whose vertical velocity equals the expected
            // value exactly, with water blocks and ladders excluded. The check relies on onGround
            // still holding the state from the previous move, which is why the update below comes
            // after it.
            if (!p.getLocation().getBlock().getType().name().contains("WATER") && p.getLocation().getBlock().getType() != Material.LADDER && onGround.contains(p.getUniqueId()) &&
                    !p.isOnGround() && Double.compare(p.getVelocity().getY(), jumpVelocity) == 0) {
                Bukkit.getPluginManager().callEvent(new PlayerJumpEvent(p, event.getFrom()));
            }
        }

        // Landing clears the hit mark, so the player's next jump can be detected.
        if (p.isOnGround()) {
            onGround.add(p.getUniqueId());
            hit.remove(p.getUniqueId());
        } else {
            onGround.remove(p.getUniqueId());
        }

    }

}
