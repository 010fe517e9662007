/*
 * Handles the plugin's root command by routing on the first argument. No argument or "info" prints
 * a framed info block with the version read from the plugin description, "help" branches on a
 * second argument, and "reload" reloads through ChallengeSystem. Anything else ends in the shared
 * usage error from Message. Tab completion follows the same two argument levels, and every path
 * returns true, so Bukkit never prints the command's own usage text.
 */
package de.dratelor.challenges.commands;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.timer.TimerCommand;
import de.dratelor.challenges.utils.Utils;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class ChallengeCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        // The length check comes first, so args[0] is read only when at least one argument exists;
        // an empty call and "info" produce the same output.
        if (args.length == 0 || args[0].equalsIgnoreCase("info")) {
            // Each formatting code is built by putting Utils.colorByte before a code character,
            // and the lines are joined with newlines into one message. The version is read when
            // the command runs, so it always matches the loaded plugin descriptor.
            sender.sendMessage(
                    Utils.colorByte + "8" + Utils.colorByte + "m+------------------" + Utils.colorByte + "7[" + Utils.colorByte + "cInfo" + Utils.colorByte + "7]" + Utils.colorByte + "8" + Utils.colorByte + "m------------------+ \n" +
                            Utils.colorByte + "7Plugin: " + Utils.colorByte + "cChallengeSystem\n" +
                            Utils.colorByte + "7Author: " + Utils.colorByte + "cExampleDev\n" +
                            Utils.colorByte + "7Version: " + Utils.colorByte + "c" + ChallengeSystem.getPlugin().getDescription().getVersion() + " \n" +
                            Utils.colorByte + "7Site: " + Utils.colorByte + "cplugins.example/resources/plugin-page/ \n" +
                            Utils.colorByte + "8" + Utils.colorByte + "m+-----------------------------------------+ \n"
            );
            // Sent as a second message after the info block, pointing to the help topics.
            sender.sendMessage(Utils.colorByte + "7Help? -> " + Utils.colorByte + "c/challenges help [commands/timer]");
            return true;
        }

        if (args[0].equalsIgnoreCase("help")) {
            // "help" alone has no topic, so it gets the usage error instead of a default page.
            if (args.length == 1) {
                Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "challenges help [commands/timer]");
                return true;
            }
            // Topics match case-insensitively. The command list below is fixed text and has to be
            // edited by hand when the command set changes.
            if (args[1].equalsIgnoreCase("commands")) {
                sender.sendMessage(
                        Utils.colorByte + "8" + Utils.colorByte + "m+------------------" + Utils.colorByte + "7[" + Utils.colorByte + "cHelp" + Utils.colorByte + "7]" + Utils.colorByte + "8" + Utils.colorByte + "m------------------+ \n" +
                                Utils.colorByte + "c/challenges [info/help] " + Utils.colorByte + "8» " + Utils.colorByte + "7Shows Help/Infos about the Plugin \n" +
                                Utils.colorByte + "c/challenges reload " + Utils.colorByte + "8» " + Utils.colorByte + "7Reload the Config \n" +
                                Utils.colorByte + "c/settings " + Utils.colorByte + "8» " + Utils.colorByte + "7Opens the Settings \n" +
                                Utils.colorByte + "c/gamemode [0-3] (player) " + Utils.colorByte + "8» " + Utils.colorByte + "7Change your gamemode \n" +
                                Utils.colorByte + "c/heal (player) " + Utils.colorByte + "8» " + Utils.colorByte + "7Heal someone \n" +
                                Utils.colorByte + "c/feed (player) " + Utils.colorByte + "8» " + Utils.colorByte + "7Feed someone\n" +
                                Utils.colorByte + "c/fly (player) " + Utils.colorByte + "8» " + Utils.colorByte + "7Lets you fly \n" +
                                Utils.colorByte + "c/vanish (player) " + Utils.colorByte + "8» " + Utils.colorByte + "7Hide from other players \n" +
                                Utils.colorByte + "c/day " + Utils.colorByte + "8» " + Utils.colorByte + "7Set the time to day \n" +
                                Utils.colorByte + "c/night " + Utils.colorByte + "8» " + Utils.colorByte + "7Set the time to night \n" +
                                Utils.colorByte + "c/invsee [player] " + Utils.colorByte + "8» " + Utils.colorByte + "7See the inventory of a player \n" +
                                Utils.colorByte + "c \n" +
                                Utils.colorByte + "c/items " + Utils.colorByte + "8» " + Utils.colorByte + "7Shows a list of things (Rare Items Goal) \n" +
                                Utils.colorByte + "c/bingo [reset/team] (teamnumber) " + Utils.colorByte + "8» " + Utils.colorByte + "7Commands for the Bingo Challenge \n" +
                                Utils.colorByte + "8" + Utils.colorByte + "m+-----------------------------------------+ "
                );
                return true;
            }
            // Timer help comes from TimerCommand.sendHelp, so its text stays next to the timer
            // code.
            if (args[1].equalsIgnoreCase("timer")) {
                TimerCommand.sendHelp(sender);
                return true;
            }
            // Any other topic, for example "help foo", gets the same usage error as bare "help".
            Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "challenges help [commands/timer]");
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            // A sender without the reload permission still gets true back but receives no message.
            if (sender.hasPermission(Permissions.reload)) {
                // The confirmation is sent only after ChallengeSystem.reload returns.
                ChallengeSystem.reload();
                Message.getCommandDefaultMessages("reloaded").withPrefix(Prefix.SYSTEM).send(sender);
            }
            return true;
        }

        // Reached for any unknown first argument, such as "/challenges xyz".
        Message.getCommandDefaultMessages("use").withPrefix(Prefix.ERROR).sendToUse(sender, "challenges help [commands/timer]");
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Subcommands are offered at the first position, and help topics at the second only when
        // the first argument is "help". Returning null anywhere else makes Bukkit fall back to its
        // default completion of online player names.
        if (args.length == 1) {
            return Arrays.asList("info", "help", "reload");
        } else if (args.length == 2 && args[0].equalsIgnoreCase("help")) {
            return Arrays.asList("commands", "timer");
        }
        return null;
    }

}
