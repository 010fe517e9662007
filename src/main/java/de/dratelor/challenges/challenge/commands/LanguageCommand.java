/*
 * Handles the language command: after a permission check, no argument lists the available language
 * files, one argument asks the language manager to switch to that language, and more arguments
 * print the usage line. Tab completion offers language names for the first argument only.
 */
package de.dratelor.challenges.challenge.commands;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class LanguageCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Permission is checked before argument count, so a sender without rights never sees the
        // usage text.
        if (!sender.hasPermission(Permissions.language)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }
        if (args.length > 1) {
            Message.getCommandDefaultMessages("use")
                    .withPrefix(Prefix.ERROR)
                    .sendToUse(sender, "language [language]");
            return true;
        }
        // With no argument, each file name gets ", " appended and ".yml" is stripped from the
        // joined text, so files en.yml and de.yml print as "en, de, ".
        if (args.length < 1) {
            StringBuilder languages = new StringBuilder();
            for (String languageFile : ChallengeSystem.getLanguageManager().getAvailableLanguages()) {
                languages.append(languageFile).append(", ");
            }
            Message.getCommandMessage("language.list")
                    .withPrefix(Prefix.SYSTEM)
                    .replace("{0}", languages.toString().replace(".yml", ""))
                    .send(sender);
            return true;
        }
        String language = args[0];
        // setLanguage reports success as a boolean; on false the sender gets the not-found message
        // and then the same language list as the no-argument case, so they can retry with a valid
        // name.
        if (!ChallengeSystem.getLanguageManager().setLanguage(args[0])) {
            Message.getCommandMessage("language.not-found")
                    .withPrefix(Prefix.SYSTEM)
                    .replace("{0}", language)
                    .send(sender);
            StringBuilder languages = new StringBuilder();
            for (String languageFile : ChallengeSystem.getLanguageManager().getAvailableLanguages()) {
                languages.append(languageFile).append(", ");
            }
            Message.getCommandMessage("language.list")
                    .withPrefix(Prefix.SYSTEM)
                    .replace("{0}", languages.toString().replace(".yml", ""))
                    .send(sender);
            return true;
        }
        Message.getCommandMessage("language.set")
                .withPrefix(Prefix.SYSTEM)
                .replace("{0}", language)
                .send(sender);
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 1) {
            return ChallengeSystem.getLanguageManager().getAvailableLanguageNames();
        }
        // Returning null lets Bukkit fall back to its default completion, which suggests online
        // player names.
        return null;
    }
}
