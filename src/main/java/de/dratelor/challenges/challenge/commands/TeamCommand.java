/*
 * Lets a player join a team by number while a team-versus mod is active. Checks run in a fixed
 * order: player, permission, active mod, then a single integer argument, and every failure answers
 * with a message instead of changing teams.
 */
package de.dratelor.challenges.challenge.commands;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class TeamCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player)) {
            Message.getCommandDefaultMessages("players-only")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }
        if (!sender.hasPermission(Permissions.team)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }
        if (!ChallengeSystem.getChallengeManager().isTeamVsModActive()) {
            Message.getCommandMessage("team.need-mod")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }
        // Utils.isInt is checked first so parseInt only sees text that method accepts.
        if (args.length == 1 && Utils.isInt(args[0])) {
            int team = Integer.parseInt(args[0]);

            BasicTeamVs mod = ChallengeSystem.getChallengeManager().getActiveTeamVsMod();

            // Accepted range is 0 up to the mod's team count inclusive, so with a teams value of 4
            // the numbers 0 to 4 pass and 5 or -1 print the usage line.
            if (team < 0 || team > mod.getTeamsValue().getValue()) {
                Message.getCommandDefaultMessages("use")
                        .withPrefix(Prefix.ERROR)
                        .sendToUse(sender, "team [team number]");
                return true;
            }

            Player p = (Player) sender;

            // setTeam may still reject the number with IllegalArgumentException; that is caught
            // and shown as the usage line, and on success this command sends no message of its
            // own.
            try {
                ChallengeSystem.getChallengeManager().getTeamHandler().setTeam(p, team);
            } catch (IllegalArgumentException ignored) {
                Message.getCommandDefaultMessages("use")
                        .withPrefix(Prefix.ERROR)
                        .sendToUse(sender, "team [team number]");
            }

            return true;

        }
        Message.getCommandDefaultMessages("use")
                .withPrefix(Prefix.ERROR)
                .sendToUse(sender, "team [team number]");

        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // Always null, so Bukkit offers its default player-name completion for every argument.
        return null;
    }

}
