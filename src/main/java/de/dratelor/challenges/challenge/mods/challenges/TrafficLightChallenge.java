/*
 * Shows the light state in a boss bar and fails any non-ignored player who moves while the light
 * is red. The waiting, isRed and bossBar fields come from the base class of the same name, which
 * this class extends with titles and the move check. updateBossbar turns those fields into one of
 * four displays: paused, green, yellow or red.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class TrafficLightChallenge extends de.dratelor.challenges.challenge.types.challenges.TrafficLightChallenge {

    /**
     * Three lamp segments, with one lit per title and the rest grey; the constructor swaps each
     * '&' for the colour byte and each x for a block character.
     */
    private String bossbarTitleGreen = "&8[ &a&lxxxx &8] &8[ &7&lxxxx &8] &8[ &7&lxxxx &8]";
    private String bossbarTitleYellow = "&8[ &7&lxxxx &8] &8[ &e&lxxxx &8] &8[ &7&lxxxx &8]";
    private String bossbarTitleRed = "&8[ &7&lxxxx &8] &8[ &7&lxxxx &8] &8[ &c&lxxxx &8]";

    private static String blockChar = "█";

    public TrafficLightChallenge() {
        super("Traffic Light", "traffic-light");

        this.materialDisabled = Material.GREEN_WOOL;
        this.materialEnabled = Material.RED_WOOL;

        this.bossbarTitleGreen = bossbarTitleGreen.replace("&", Utils.colorByte).replace("x", blockChar);
        this.bossbarTitleYellow = bossbarTitleYellow.replace("&", Utils.colorByte).replace("x", blockChar);
        this.bossbarTitleRed = bossbarTitleRed.replace("&", Utils.colorByte).replace("x", blockChar);

        bossBar = Bukkit.createBossBar("", BarColor.WHITE, BarStyle.SOLID);
    }

    @Override
    public void onEnable() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
            updateBossbar(p);
        }
    }

    @Override
    public void onDisable() {
        bossBar.removeAll();
    }

    @Override
    protected void updateBossbar(Player p) {
        if (Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
            return;
        }

        // Order matters: pause overrides everything, waiting shows green before isRed is checked,
        // and yellow is what remains.
        if (waiting){
            bossBar.setColor(BarColor.GREEN);
            bossBar.setProgress(1);
            bossBar.setTitle(bossbarTitleGreen);
            return;
        }

        if (isRed) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(bossbarTitleRed);
            return;
        }

        bossBar.setColor(BarColor.YELLOW);
        bossBar.setProgress(1);
        bossBar.setTitle(bossbarTitleYellow);
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMoveWhileRed(PlayerMoveEvent event) {
        if(canBeExecuted()){
            if(Challenge.ignorePlayer(event.getPlayer())) return;
            if(!isRed) return;
            // Positions are compared exactly, so only turning the head is allowed; even a tiny
            // shift fails.
            if(event.getTo().getX() == event.getFrom().getX() && event.getTo().getY() == event.getFrom().getY() && event.getTo().getZ() == event.getFrom().getZ()) return;

            Player p = event.getPlayer();
            Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()+"").withPrefix(this);

            handleFail(p, s);

        }
    }

}
