/*
 * Handles the /timer command and its tab completion for the shared challenge Timer. A command
 * passes a permission check and then a check that the timer is enabled. It then dispatches on the
 * arguments to resume, pause, set, reverse or reset the timer, reporting through Message and
 * playing a sound for players. Any input that matches no branch shows the help text and returns
 * false. Tab completion suggests subcommand names for the first argument and the d:h:m:s pattern
 * after "set".
 */
package de.dratelor.challenges.timer;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TimerCommand implements CommandExecutor, TabCompleter {

    /**
     * Fetched once in the constructor and never reassigned, so the command keeps working on that
     * same Timer instance.
     */
    private Timer timer;

    public TimerCommand() {
        this.timer = Challenge.getTimer();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission check runs before the enabled check, so a sender without rights gets the
        // no-rights message even when the timer is disabled.
        if(!sender.hasPermission(Permissions.timer)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        if(!timer.isEnabled()) {
            Message.getCommandMessage("timer.enable")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        if(args.length == 1 && (args[0].equalsIgnoreCase("start") || args[0].equalsIgnoreCase("resume"))) {
            // Resuming an already running timer is refused with a chat message and an anvil sound
            // instead of calling resume again.
            if(!timer.isPaused()) {
                Message.getTimerChat("already-running")
                        .withPrefix(Prefix.TIMER)
                        .send(sender);
                playSound(sender, Sound.BLOCK_ANVIL_PLACE);
                return true;
            }

            timer.resume(true);
            playSound(sender, Sound.BLOCK_NOTE_BLOCK_PLING);
            return true;
        }

        if(args.length == 1 && (args[0].equalsIgnoreCase("stop") || args[0].equalsIgnoreCase("pause"))) {
            // Mirrors the resume branch: pausing an already paused timer only warns.
            if(timer.isPaused()) {
                Message.getTimerChat("already-paused")
                        .withPrefix(Prefix.TIMER)
                        .send(sender);
                playSound(sender, Sound.BLOCK_ANVIL_PLACE);
                return true;
            }

            timer.pause(true);
            playSound(sender, Sound.BLOCK_NOTE_BLOCK_PLING);
            return true;
        }

        if(args.length == 2 && args[0].equalsIgnoreCase("set")) {
            // The value must be exactly four colon-separated integers, for example "1:2:3:4" gives
            // days 1, hours 2, minutes 3, seconds 4, while "2:3:4" has three parts and gets the
            // usage message.
            String[] number = args[1].split(":");
            if(number.length != 4) {
                Message.getCommandDefaultMessages("use")
                        .withPrefix(Prefix.ERROR)
                        .sendToUse(sender, "timer set [d:h:m:s]");
                return true;
            }
            if(!(Utils.isInt(number[0]) && Utils.isInt(number[1]) && Utils.isInt(number[2]) && Utils.isInt(number[3]))) {
                Message.getCommandDefaultMessages("use")
                        .withPrefix(Prefix.ERROR)
                        .sendToUse(sender, "timer set [d:h:m:s]");
                return true;
            }
            int days = Integer.parseInt(number[0]);
            int hours = Integer.parseInt(number[1]);
            int minutes = Integer.parseInt(number[2]);
            int sec = Integer.parseInt(number[3]);

            timer.setTime(days, hours, minutes, sec);
            // The confirmation reads the time back from the timer after setTime, so it shows the
            // value the timer actually stored.
            Message.getTimerChat("set")
                    .replace("{0}", Utils.getTimeDisplay(timer.getSeconds()))
                    .withPrefix(Prefix.TIMER)
                    .send(sender);
            return true;
        }

        if(args.length == 1 && args[0].equalsIgnoreCase("reverse")) {
            timer.toggleReversed(true);
            return true;
        }

        if(args.length == 1 && args[0].equalsIgnoreCase("reset")) {
            timer.reset(true);
            return true;
        }

        if(args.length == 1 && args[0].equalsIgnoreCase("setup")) {
            return true;
        }

        sendHelp(sender);

        // Returning false tells Bukkit the command was misused, so Bukkit may add the command's
        // configured usage after this help.
        return false;
    }

    private static void playSound(CommandSender sender, Sound sound) {
        // Console and other non-player senders get no sound; players hear it at their own location
        // with volume 1 and pitch 1.
        if(!(sender instanceof Player)) {
            return;
        }

        Player player = (Player) sender;
        player.playSound(player.getLocation(), sound, 1, 1);
    }

    public static void sendHelp(CommandSender sender) {
        // The § sequences are Minecraft chat colour and format codes.
        sender.sendMessage("§8§m+------------------§7[§cHelp§7]§8§m------------------+ \n" +
                "§c/timer pause §8» §7Pause the Timer \n" +
                "§c/timer resume §8» §7Resume the Timer \n" +
                "§c/timer set [d:h:m:s] §8» §7Set the Timer's time \n" +
                "§c/timer reverse §8» §7Let the Timer change direction \n" +
                "§c/timer reset §8» §7Set the Timer's time to 00:00:00 \n" +
                "§8§m+-----------------------------------------+ ");
    }

    /**
     * Filled lazily on the first tab completion; the isEmpty checks keep later calls from adding
     * duplicates.
     */
    List<String> arguments1 = new ArrayList<>();
    List<String> arguments2 = new ArrayList<>();

    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        if (arguments1.isEmpty()) {
            arguments1.add("start");
            arguments1.add("stop");
            arguments1.add("pause");
            arguments1.add("resume");
            arguments1.add("set");
            arguments1.add("setup");
            arguments1.add("reverse");
            arguments1.add("reset");
        }
        if (arguments2.isEmpty()) {
            arguments2.add("d:h:m:s");
        }
        List<String> result = new ArrayList<>();

        if (args.length == 1) {
            for (String argument : this.arguments1) {
                // Prefix match ignores case, so typing "RE" suggests resume, reverse and reset.
                if (argument.toLowerCase().startsWith(args[0].toLowerCase())) {
                    result.add(argument);
                }
            }
            return result;
        } else if (args.length == 2 && args[0].equalsIgnoreCase("set")) {
            for (String argument : this.arguments2) {
                if (argument.toLowerCase().startsWith(args[1].toLowerCase())) {
                    result.add(argument);
                }
            }
            return result;
        } else {
            // Returning null lets Bukkit fall back to its default suggestions for any other
            // position.
            return null;
        }
    }

}
