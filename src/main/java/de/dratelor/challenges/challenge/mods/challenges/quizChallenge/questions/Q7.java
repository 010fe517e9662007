/*
 * Counts the tracked player's moves into a new block column made while sneaking, then asks for
 * that count as a four-choice question. onWalk filters by player, column change and sneak state.
 * calc mixes the true count with three distinct random numbers and shuffles them, and
 * getCorrectAnswer looks up the true count's 1-based position.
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
import org.bukkit.event.player.PlayerMoveEvent;

public class Q7 extends QuizQuestion {

    private int blocksSneaked = 0;

    public Q7(@Nonnull QuestionManager manager) {
        super(manager, 7);
    }

    @Override
    public void calc() {

        ArrayList<String> answers = new ArrayList<>();

        answers.add(blocksSneaked + "");

        while (answers.size() < 4) {

            // Integer halving and truncation set the range: 3 sneaked gives 1 to 14, since 3 * 1.5
            // + 10 is 14.5.
            String toAdd = randomInt(blocksSneaked / 2, (int) (blocksSneaked * 1.5 + 10)) + "";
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
        // Inclusive range; nextInt gets the number of values between min and max.
        return min + ThreadLocalRandom.current().nextInt(Math.abs(max - min + 1));
    }

    @Override
    public int getCorrectAnswer() {
        return curAnswers.indexOf(blocksSneaked + "") + 1;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onWalk(PlayerMoveEvent event) {

        if (!canCount()) return;
        if (getPlayer() == null) return;
        Player p = event.getPlayer();
        if (!p.getUniqueId().equals(getPlayer().getUniqueId())) return;
        // Only horizontal block changes count, and each qualifying move adds exactly one.
        if (event.getFrom().getBlockZ() == event.getTo().getBlockZ() && event.getFrom().getBlockX() == event.getTo().getBlockX()) return;
        // Sneak state is read at the time of the move, so moves made while not sneaking simply do
        // not add.
        if (!event.getPlayer().isSneaking()) return;

        blocksSneaked++;
    }
}
