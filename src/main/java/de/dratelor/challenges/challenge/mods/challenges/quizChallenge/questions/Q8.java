/*
 * Counts how many times the tracked player opens an inventory other than their own, then asks for
 * that number as a four-choice question. onGuiOpen raises opened while canCount allows it. calc
 * mixes the true count with three distinct random numbers and shuffles them, and getCorrectAnswer
 * finds the true count's 1-based position.
 */
package de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions;

import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuestionManager;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuizQuestion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;

public class Q8 extends QuizQuestion {

    private int opened = 0;

    public Q8(@Nonnull QuestionManager manager) {
        super(manager, 8);
    }

    @Override
    public void calc() {

        ArrayList<String> answers = new ArrayList<>();

        answers.add(opened + "");

        while (answers.size() < 4) {

            // This range is narrower than the movement questions: plus five instead of ten. 4
            // opened gives 2 to 11, and 0 gives 0 to 5, six values, still enough for four distinct
            // answers.
            String toAdd = randomInt(opened / 2, (int) (opened * 1.5 + 5)) + "";
            if (answers.contains(toAdd)) continue;
            answers.add(toAdd);
        }

        Collections.shuffle(answers);

        this.curAnswers = answers;
    }

    @Override
    public boolean canUse() {
        return true;
    }

    public static int randomInt(int min, int max) {
        // Inclusive on both ends; the range size is the bound passed to nextInt.
        return min + ThreadLocalRandom.current().nextInt(Math.abs(max - min + 1));
    }

    @Override
    public int getCorrectAnswer() {
        return curAnswers.indexOf(opened + "") + 1;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onGuiOpen(InventoryOpenEvent event) {

        if (!canCount()) return;
        // Only players can be tracked, which makes the cast on the next lines valid.
        if (!(event.getPlayer() instanceof Player)) return;
        // The player's own inventory is left out of the count.
        if (event.getInventory().getType() == InventoryType.PLAYER) return;
        if (getPlayer() == null) return;
        Player p = (Player) event.getPlayer();
        if (!p.getUniqueId().equals(getPlayer().getUniqueId())) return;
        opened++;
    }
}
