/*
 * Handles the plugin's main command in three modes. With no argument or "info" it prints the name,
 * author and version; "help" prints one of two command listings chosen by a second word; "reload"
 * rereads the config file. Each listing is in German when the configured language is exactly
 * "DE_de" and in English otherwise. Permission checks guard help and reload, not info. The
 * matching tab completer offers the first- and second-level subcommand words.
 */
package de.Dratelor.ss.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

/**
 * Implements both executor and tab completer, so one instance can be registered for both roles on
 * the same command.
 */
public class SystemCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The length test comes first so that args[0] is only read when an argument exists; an
        // empty call and "info" give the same output.
        if(args.length == 0 ||args[0].equalsIgnoreCase("info")) {

            sender.sendMessage("§8§m+------------------§7[§cInfo§7]§8§m------------------+ \n§7Plugin: §c" + lang.NAME
                    + "\n§7Author: §c" + lang.AUTHOR + "\n§7Version: §c" + lang.VERSION
                    + " \n§8§m+-----------------------------------------+ \n");

            // Only the exact string "DE_de" selects German; any other value, including another
            // casing, falls through to English.
            if (Utils.getLanguage().equals("DE_de")) {
                sender.sendMessage(lang.PREFIX + " Für Hilfe benutze §c/challengesystem help");
            } else {
                sender.sendMessage(lang.PREFIX + " For help use §c/challengesystem help");
            }

        } else if(args[0].equalsIgnoreCase("help")) {

            // Both help listings need the help permission, while the info text above needs none.
            if(sender.hasPermission(Perm.help)) {
                // A bare "help" prints the usage line and returns true, the only path in this
                // method that returns true.
                if(args.length == 1) {
                    sender.sendMessage(lang.touse + " §c/challengesystem help [commands/timer]");
                    return true;
                }

                // The second word is compared ignoring case, so "COMMANDS" and "commands" both
                // match; anything after it is ignored.
                if(args[1].equalsIgnoreCase("commands")) {
                    if (Utils.getLanguage().equals("DE_de")) {
                        sender.sendMessage("§8§m+------------------§7[§cHilfe§7]§8§m------------------+ " +
                                "\n§c/challengesystem [info/help] §8» §7Zeigt Infos/Hilfe zum Plugin " +
                                "\n§c/challengesystem reload §8» §7Reloaded die Config " +
                                "\n§c/settings §8» §7Öffnet das Einstellungsmenu " +
                                "\n§c/setspawn §8» §7Setze den Spawn " +
                                "\n§c/spawn §8- §7Teleportiere dich zum Spawn " +
                                "\n§c/gamemode [0/1/2/3] §8» §7Aendere deinen Spielmodus " +
                                "\n§c/sethealth §8» §7Setze die maximale HP aller Spieler " +
                                "\n§c/heal [Spieler] §8» §7Heile dich " +
                                "\n§c/feed [Spieler] §8» §7Sättige deinen Hunger " +
                                "\n§c/fly §8» §7Lässt dich fliegen " +
                                "\n§c/vanish [Spieler] §8» §7Verstecke dich vor anderen Spielern " +
                                "\n§c/spec §8» §7Spectate die Challenge " +
                                "\n§c/day §8» §7Setze die Zeit auf Tag " +
                                "\n§c/night §8» §7Setze die zeit auf Nacht " +
                                "\n§c/items §8» §7Zeigt eine Liste der Items für Seltene Dinge Suchen " +
                                "\n§c/bingo [reset/team] [1/2/3/4/5] §8» §7Commands für die Bingo Challenge " +
                                "\n§8§m+-----------------------------------------+ ");
                    } else {
                        sender.sendMessage("§8§m+------------------§7[§cHelp§7]§8§m------------------+ " +
                                "\n§c/challengesystem [info/help] §8» §7Shows Infos/Help for the Plugin " +
                                "\n§c/challengesystem reload §8» §7Reload the Config " +
                                "\n§c/settings §8» §7Opens the Settings " +
                                "\n§c/setspawn §8» §7Set the Spawn " +
                                "\n§c/spawn §8- §7Tp to Spawn " +
                                "\n§c/gamemode [0/1/2/3] §8» §7Change your gamemode " +
                                "\n§c/sethealth §8» §7Set the hp of all Players " +
                                "\n§c/heal [player] §8» §7Heal someone " +
                                "\n§c/feed [player] §8» §7Feed someone" +
                                "\n§c/fly §8» §7Lets you fly " +
                                "\n§c/vanish [player] §8» §7Hide from other players " +
                                "\n§c/spec §8» §7Spectate the challenge " +
                                "\n§c/day §8» §7Set the time to day " +
                                "\n§c/night §8» §7Set the time to night " +
                                "\n§c/items §8» §7Shows a list of items for Finding Rare Items " +
                                "\n§c/bingo [reset/team] [1/2/3/4/5] §8» §7Commands for the Bingo Challenge " +
                                "\n§8§m+-----------------------------------------+ ");
                    }
                } else if(args[1].equalsIgnoreCase("timer")) {
                    if (Utils.getLanguage().equals("DE_de")) {
                        sender.sendMessage("§8§m+------------------§7[§cHilfe§7]§8§m------------------+ " +
                                "\n§c/timer pause §8» §7Pausiere den Timer " +
                                "\n§c/timer resume §8» §7Lasse den Timer weiter laufen " +
                                "\n§c/timer set "+lang.TRANSLATION__word_tage+":"+lang.TRANSLATION__word_stunden+":"+lang.TRANSLATION__word_minutes+":"+lang.TRANSLATION__word_seconds+
                                "§8» §7Setzt die Zeit des Timers " +
                                "\n§c/timer reverse §8» §7Ändere die Richtung des Timers " +
                                "\n§c/timer reset §8» §7Setze den Timer auf 00:00:00 " +
                                "\n§8§m+-----------------------------------------+ ");
                    } else {
                        sender.sendMessage("§8§m+------------------§7[§cHelp§7]§8§m------------------+ " +
                                "\n§c/timer pause §8» §7Pause the Timer " +
                                "\n§c/timer resume §8» §7Resume the Timer " +
                                "\n§c/timer set "+lang.TRANSLATION__word_tage+":"+lang.TRANSLATION__word_stunden+":"+lang.TRANSLATION__word_minutes+":"+lang.TRANSLATION__word_seconds+
                                "§8» §7Set the Timer's time " +
                                "\n§c/timer reverse §8» §7Let the Timer change direction " +
                                "\n§c/timer reset §8» §7Set the Timer to 00:00:00 " +
                                "\n§8§m+-----------------------------------------+ ");
                    }
                    } else {
                    // Reached for any second word other than commands or timer.
                    sender.sendMessage(lang.touse + " §c/challengesystem help [commands/timer]");
                }
            } else {
                // The PermInfo config flag decides whether a refused sender is told the exact
                // permission node or only gets a generic refusal.
                if(Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                    sender.sendMessage(lang.perminfo + Perm.help);
                } else {
                    sender.sendMessage(lang.norights);
                }
            }

        } else if (args[0].equalsIgnoreCase("reload")) {

            // A sender without the admin permission gets no reply at all here.
            if(sender.hasPermission(Perm.admin)) {
                // reloadConfig rereads the config file from disk, so later getConfig calls, such
                // as the PermInfo check, see the new values.
                Main.getPlugin().reloadConfig();
                sender.sendMessage(lang.CONFIGreloaded);
            }

        }


        // Every path except the bare help request ends here; Bukkit takes false as an unsuccessful
        // command and sends the usage text registered for it.
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // The first word suggests all three subcommands, whatever the sender's permissions.
        if(args.length == 1) {
            return Arrays.asList("info", "help", "reload");
        } else if (args.length == 2) {
            return Arrays.asList("commands", "timer");
        }
        // Returning null lets Bukkit fall back to its default completion, which lists online
        // player names.
        return null;
    }
}
