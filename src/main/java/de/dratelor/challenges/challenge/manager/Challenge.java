/*
 * Static shortcuts to the plugin instance and to the challenge manager's timer, GUI manager and
 * damage-message setting, plus helpers that count only survival-mode players as taking part. Each
 * getter looks up ChallengeSystem on every call and caches nothing, so it returns whatever the
 * manager holds at that moment.
 */
package de.dratelor.challenges.challenge.manager;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.gui.GuiManager;
import de.dratelor.challenges.timer.Timer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class Challenge {

    public static ChallengeSystem getMain() {
        return ChallengeSystem.getPlugin();
    }

    public static ChallengeManager getChallengeManager() {
        return ChallengeSystem.getChallengeManager();
    }

    public static GuiManager getGuiManager() {
        return ChallengeSystem.getChallengeManager().getGuiManager();
    }

    public static Timer getTimer() {
        return ChallengeSystem.getChallengeManager().getTimer();
    }

    public static boolean isTimerEnabled() {
        return ChallengeSystem.getChallengeManager().getTimer().isEnabled();
    }

    public static boolean isTimerPaused() {
        return ChallengeSystem.getChallengeManager().getTimer().isPaused();
    }

    public static List<Player> getPlayingPlayers() {
        // Copies the online players into a new list, so the removal below never changes the
        // server's collection. An empty server gives an empty list.
        List<Player> list = new ArrayList<>(Bukkit.getOnlinePlayers());
        // Drops every player not in survival mode, so creative, adventure and spectator players
        // never count as playing.
        list.removeIf(p -> p.getGameMode() != GameMode.SURVIVAL);
        return list;
    }

    public static void openSettingsGui(Player p) {
        ChallengeSystem.getChallengeManager().getGuiManager().openSettings(p);
    }

    /**
     * Applies the same survival-only rule as getPlayingPlayers, so any player ignored here is also
     * missing from that list.
     */
    public static boolean ignorePlayer(Player p) {
        return p.getGameMode() != GameMode.SURVIVAL;
    }

    public static void sendCustomDamageMessage(Player p, String cause) {
        // Returns early while the setting is off, so custom damage messages are sent only when the
        // damage-message setting is enabled.
        if (!getChallengeManager().getDamageMessageSetting().isEnabled()) return;
        getChallengeManager().getDamageMessageSetting().sendCustom(p, cause);
    }
}
