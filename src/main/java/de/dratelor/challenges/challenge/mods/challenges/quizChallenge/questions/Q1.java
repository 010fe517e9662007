/*
 * Counts the blocks that the quiz's player places and turns that count into a four-option
 * question. The place handler raises the counter while canCount allows it. calc puts the true
 * count, three distinct random distractors and a shuffle into curAnswers, and getCorrectAnswer
 * finds the true count there.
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
import org.bukkit.event.block.BlockPlaceEvent;

public class Q1 extends QuizQuestion {

    private int blocksPlaced = 0;

    public Q1(@Nonnull QuestionManager questionManager) {
        super(questionManager, 1);
    }

    @Override
    public void calc() {
        ArrayList<String> answers = new ArrayList<>();

        answers.add(blocksPlaced+"");

        while(answers.size() < 4) {
            // Distractors run from half the count to 1.5 times the count plus 10, truncated. For 7
            // blocks this is randomInt(3, 20). At 0 blocks it is 0 to 10, which is still eleven
            // values, enough for three distinct wrong answers.
            String toAdd = randomInt(blocksPlaced/2, (int)(blocksPlaced*1.5+10))+"";

            if(answers.contains(toAdd))
                continue;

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
        // The bound passed to nextInt is the inclusive width, so results run from min to max. Here
        // max is never below min.
        return min + ThreadLocalRandom.current().nextInt(Math.abs(max - min + 1));
    }

    @Override
    public int getCorrectAnswer() {
        // Gives a position from 1 to 4. If the count changed after calc, indexOf finds nothing and
        // 0 is returned.
        return curAnswers.indexOf(blocksPlaced+"")+1;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPlace(BlockPlaceEvent event) {
        if(!canCount()) return;
        if (this.getPlayer() == null) return;

        Player p = event.getPlayer();
        if(!p.getUniqueId().equals(this.getPlayer().getUniqueId())) return;

        blocksPlaced++;
    }
}
