/*
 * Holds one converted language string and offers chainable edits and ways to send it. The static
 * side caches converted strings by key until setLanguage clears the cache. Each get returns a new
 * object, so edits made with replace or withPrefix never reach the cache. Only the String is
 * cached, and Strings are immutable.
 */
package de.dratelor.challenges.language;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.text.Actionbar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * @see Message
 */
public class Messenger implements Message {

    /**
     * Maps a config key to its converted text. The cache is static and shared by every caller.
     */
    private static HashMap<String, String> cache = new HashMap<>();

    protected static void clearCache() {
        cache.clear();
    }

    protected static Messenger get(String configString) {
        String message;
        if (cache.containsKey(configString)) {
            message = cache.get(configString);
        } else {
            message = ChallengeSystem.getLanguageManager().getConvertedStringFromConfig(configString);
            cache.put(configString, message);
        }
        // A fresh wrapper is returned, so callers can change it freely.
        return new Messenger(message);
    }

    protected static List<String> getStringList(String configString) {
        return ChallengeSystem.getLanguageManager().getConvertedStringListFromConfig(configString);
    }

   /*
    * Objekt
    */

    String message;

    public Messenger(String message) {
        this.message = message;
    }

    /**
     * Prepends the prefix and returns this same object, so calls can be chained before sending.
     */
    public Messenger withPrefix(Prefix prefix) {
        message = prefix.getPrefix() + message;
        return this;
    }

    /**
     * Ersetzt Text in der Nachricht und gibt diesen Messenger zurück
     */
    public Messenger replace(String oldChar, String newChar) {
        message = message.replace(oldChar, newChar);
        return this;
    }

    public Messenger withPrefix(String prefix) {
        message = prefix + message;
        return this;
    }

    /**
     * Der Prefix der Challenge bzw. des Teams wird vorangestellt
     */
    public Messenger withPrefix(IMod mod) {
        message = Prefix.getModPrefix(mod) + message;
        return this;
    }

    @Override
    public String toString() {
        return message;
    }

    public void send(CommandSender sender) {
        sender.sendMessage(message);
    }

    public void send(Player player) {
        player.sendMessage(message);
    }

    public void broadcast() {
        Bukkit.broadcastMessage(message);
    }

    public void sendToUse(CommandSender sender, String commandsusage) {
        // Example: usage "timer start" appends the color byte, "c/timer start".
        sender.sendMessage(message + Utils.colorByte + "c/" + commandsusage);
    }

    public void sendToUse(Player player, String commandsusage) {
        player.sendMessage(message + Utils.colorByte + "c/" + commandsusage);
    }

    public void sendAsActionbar(Player player) {
        Actionbar.send(player, message);
    }

    public void sendAsSubTitle(Player player) {
        // The title is left empty. The timings are in ticks: 10 to fade in, 70 to stay and 20 to
        // fade out.
        player.sendTitle("", message, 10, 70, 20);
    }

    public List<String> toMultipleLines() {
        List<String> list = new ArrayList<>();
        String[] words = message.split(" ");
        StringBuilder line = new StringBuilder();

        int w = 0;
        // Groups the text into lines of five space-separated words, each followed by a space. For
        // 7 words this gives words 1–5 and words 6–7. For exactly 10 words it gives two lines and
        // leaves nothing over.
        for (int i = 0; i < words.length; i++) {
            w++;
            line.append(words[i]).append(" ");
            if (w >= 5) {
                w = 0;
                list.add(line.toString());
                line = new StringBuilder();
            }
        }
        // A leftover line is added only if it is non-empty and does not equal a line already in
        // the list.
        if (line.length() > 0 && !list.contains(line.toString()))
            list.add(line.toString());
        return list;
    }
}
