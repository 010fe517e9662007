/*
 * Fails when two players carry the same item type. Every five ticks, each online player's
 * inventory is checked against every other non-ignored player. The first material the second
 * inventory also contains calls handleFail with both names and the item. Each pair is visited from
 * both sides in one run, so a single shared material can fail twice.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.SimplePunishableChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.timer.schedule.Schedule;
import de.dratelor.challenges.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class NoSameitemsChallenge extends SimplePunishableChallenge {

    public NoSameitemsChallenge() {
        super("No same Items", "no-same-items", false);
        this.materialDisabled = Material.COAL;
        this.materialEnabled = Material.DIAMOND;

    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @Schedule(ticks = 5)
    public void onTicks() {
        // This gate checks that the challenge is enabled and the timer runs. check tests
        // canBeExecuted() again on its own.
        if (isEnabled() && !Challenge.isTimerPaused()) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                check(p);
            }
        }
    }

    public void check(Player p) {
        if (canBeExecuted()) {
            if (Challenge.ignorePlayer(p)) return;
            for (Player o : Bukkit.getOnlinePlayers()) {
                if (o.getUniqueId() == p.getUniqueId()) continue;
                if (Challenge.ignorePlayer(o)) continue;
                for (ItemStack i : p.getInventory().getContents()) {
                    if (i == null) continue;
                    // The match is by material only, regardless of stack size or metadata, and it
                    // looks at any slot of the other inventory.
                    if (o.getInventory().contains(i.getType())) {
                        fail(p, o, i.getType());
                        // This return ends the whole check for p, so players after o are not
                        // compared in this run.
                        return;
                    }
                }
            }
        }
    }

    private void fail(Player p1, Player p2, Material item) {
        Messenger s = Message.getModAttribute(this, "failed-message")
                .replace("{0}", p1.getName())
                .replace("{1}", p2.getName())
                .replace("{2}", (Utils.getName(item.name())))
                .withPrefix(this);
        handleFail(s);
    }
}
