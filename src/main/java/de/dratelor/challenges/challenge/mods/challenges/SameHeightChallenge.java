/*
 * Fails the challenge whenever online, non-ignored players are not all at the same block Y. Every
 * five ticks, while the challenge can run, each online player is compared with all others through
 * check, and failures go to handleFail from the punishable base class.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePunishableChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.timer.schedule.Schedule;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class SameHeightChallenge extends SimplePunishableChallenge {

    public SameHeightChallenge() {
        super("Same Height", "same-height", false);
        this.materialDisabled = Material.GREEN_STAINED_GLASS_PANE;
        this.materialEnabled = Material.RED_STAINED_GLASS_PANE;
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @Schedule(ticks = 5)
    public void onTicks() {
        if(canBeExecuted()){

            // Each pair is seen from both sides, so one height gap fails twice per round: A at Y
            // 64 and B at Y 65 gives a message for A versus B and another for B versus A.
            for(Player p : Bukkit.getOnlinePlayers()){
                check(p);
            }

        }

    }

    /**
     * Compares p's block Y with every online player not ignored. The first mismatch fails the
     * challenge and stops the loop, so one call sends at most one failure message.
     */
    public void check(Player p){
        if(Challenge.ignorePlayer(p)) return;

        for(Player o : Bukkit.getOnlinePlayers()){
            if(Challenge.ignorePlayer(o)) continue;

            if (p.getLocation().getBlockY()!=o.getLocation().getBlockY()) {
                Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()).replace("{1}", o.getName()).withPrefix(this);
                handleFail(s);
                break;
            }
        }
    }

}
