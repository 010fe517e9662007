/*
 * Builds language-file keys by joining a fixed section prefix, which ends in a dot, with a
 * caller-supplied name, and passes each key to Messenger.get. Messenger.get caches the converted
 * string and wraps it in a new Messenger. For example, getGuiMenuName("settings") reads
 * "gui.menus.settings.name". Messenger implements this interface, so these helpers and constants
 * are also reachable through it.
 */
package de.dratelor.challenges.language;

import de.dratelor.challenges.challenge.types.IMod;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Dieses Interface liefert alle Nachrichten aus der Sprachdatei
 *
 */
public interface Message {

    /**
     * Each prefix ends with a dot so that a plain name can be appended to form a nested YAML path.
     */
    String prefixes = "prefixes.";
    String timer_actionbar = "timer.actionbar.";
    String timer_title = "timer.title.";
    String timer_chat = "timer.chat.";
    String gui_glass = "gui.glass.";
    String gui_item_attributes = "gui.item-attributes.";
    String gui_menu = "gui.menus.";
    String messages = "message.";
    String commands_default_messages = "message.commands.default.";
    String commands_messages = "message.commands.";
    String words = "words.";

    /**
     * Ein spezieller Präfix
     *
     * @param prefix Der Name des Präfixes, siehe Prefix Enum
     */
    static Messenger getPrefix(String prefix) {
        return Messenger.get(prefixes + prefix);
    }

    static Messenger getTimerActionbar(String timerString) {
        return Messenger.get(timer_actionbar + timerString);
    }

    static Messenger getTimerTitle(String timerString) {
        return Messenger.get(timer_title + timerString);
    }

    static Messenger getTimerChat(String timerString) {
        return Messenger.get(timer_chat + timerString);
    }

    static Messenger getGuiGlass(String guiString) {
        return Messenger.get(gui_glass + guiString);
    }

    static Messenger getGuiMenuName(String menuName) {
        return Messenger.get(gui_menu + menuName + ".name");
    }

    static Messenger getGuiMenuDescription(String menuName) {
        return Messenger.get(gui_menu + menuName + ".description");
    }

    static Messenger getGuiItemAttributes(String attributeString) {
        return Messenger.get(gui_item_attributes + attributeString);
    }

    static Messenger getCommandMessage(String commandString) {
        return Messenger.get(commands_messages + commandString);
    }

    static Messenger getCommandDefaultMessages(String commandString) {
        return Messenger.get(commands_default_messages + commandString);
    }

    static Messenger getOtherMessage(String commandString) {
        return Messenger.get(messages + commandString);
    }

    /**
     * Lade die Beschreibung der Challenge raus
     */
    static Messenger getModDescription(@Nonnull IMod mod) {
        // The mod's config string is joined with no separator added, so the mod must supply the
        // trailing dot itself.
        return Messenger.get(mod.getLanguageConfigString() + "description");
    }

    static Messenger getModAttribute(@Nonnull IMod mod, String attribut) {
        return Messenger.get(mod.getLanguageConfigString() + attribut);
    }

    static Messenger getTeamVsMessage(String message) {
        return Messenger.get("team-vs." + message);
    }

    static Messenger getModValue(@Nonnull IMod mod, String value) {
        // Example: a mod string "challenges.x." with value "on" reads "challenges.x.values.on".
        return Messenger.get(mod.getLanguageConfigString() + "values." + value);
    }

    static Messenger getChallengeGeneral(String generalString) {
        return Messenger.get("challenges.general." + generalString);
    }

    static Messenger getWord(String wordString) {
        return Messenger.get(words + wordString);
    }

    static Messenger get(String configString) {
        return Messenger.get(configString);
    }

    /**
     * List lookups skip the Messenger cache and are converted again on every call.
     */
    static List<String> getStringList(String configString) {
        return Messenger.getStringList(configString);
    }

    static String getConfigVersion() {
        // Goes through the cache, so a missing key returns the N/A notice text rather than null.
        return Messenger.get("config-version").toString();
    }

}
