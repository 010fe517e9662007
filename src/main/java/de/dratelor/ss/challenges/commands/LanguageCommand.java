/*
 * Lets a sender with the language permission switch the plugin's configured language between the
 * two codes "DE_de" and "EN_en", or see the current one. A chosen code is written to the config
 * key "Language", saved and reread, and the reply says a server reload or restart is still needed.
 * Tab completion offers the same two codes for the first argument.
 */
package de.Dratelor.ss.challenges.commands;

import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.Perm;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class LanguageCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Senders without the permission get the permission name when the config flag "PermInfo"
        // is true, otherwise the generic no-rights message.
        if(sender.hasPermission(Perm.lang)) {
            if(args.length==1) {
                // The match ignores case, so "de_DE" is accepted, but the stored value is always
                // the fixed spelling "DE_de".
                if(args[0].equalsIgnoreCase("DE_de")) {
                    Main.getPlugin().getConfig().set("Language", "DE_de");
                    Main.getPlugin().saveConfig();
                    // saveConfig writes the in-memory values to disk and reloadConfig then rereads
                    // that file, so later getConfig calls see the saved state.
                    Main.getPlugin().reloadConfig();
                    sender.sendMessage(lang.PREFIX + " Die Sprache wurde auf §aDeutsch §7gesetzt. Bitte reloade oder restarte den Server.");
                } else if(args[0].equalsIgnoreCase("EN_en")) {
                    Main.getPlugin().getConfig().set("Language", "EN_en");
                    Main.getPlugin().saveConfig();
                    Main.getPlugin().reloadConfig();
                    sender.sendMessage(lang.PREFIX + " The Language was set to §aEnglish§7. Please reload or restart the Server.");

                } else {
                    sender.sendMessage(lang.PREFIX + " §7Valid languages: §aEN_en§7, §aDE_de");
                }
            } else {
                // Any argument count other than one, including none, only reports the language
                // returned by Utils.getLanguage.
                sender.sendMessage(lang.PREFIX + " Language: §a" + Utils.getLanguage());
            }
        } else {
            if(Main.getPlugin().getConfig().getBoolean("PermInfo")) {
                sender.sendMessage(lang.perminfo + Perm.lang);
            } else {
                sender.sendMessage(lang.norights);
            }
        }
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        if(args.length==1) {
            ArrayList<String> tabs = new ArrayList<>();
            tabs.add("DE_de");
            tabs.add("EN_en");
            return tabs;
        }
        // Returning null for later arguments lets Bukkit use its default completion.
        return null;
    }
}
