/*
 * Counts the drop events of the quiz's player and asks for that count among four shuffled numbers.
 * calc stores the true count and three distinct random distractors in curAnswers. getCorrectAnswer
 * returns the true count's 1-based position there.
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
import org.bukkit.event.player.PlayerDropItemEvent;

public class Q15 extends QuizQuestion {


    private int items = 0;

    public Q15(@Nonnull QuestionManager questionManager) {
        super(questionManager, 15);
    }

    @Override
    public void calc() {
        ArrayList<String> answers = new ArrayList<>();

        answers.add(this.items + "");

        while (answers.size() < 4) {
            // Range is half the count to 1.5 times it plus 10, truncated. For 3 drops this gives
            // randomInt(1, 14).
            String toAdd = randomInt(this.items / 2, (int) (this.items * 1.5 + 10)) + "";

            if (answers.contains(toAdd))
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
        // The result includes both min and max.
        return min + ThreadLocalRandom.current().nextInt(Math.abs(max - min + 1));
    }

    @Override
    public int getCorrectAnswer() {
        return this.curAnswers.indexOf(this.items + "") + 1;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDrop(PlayerDropItemEvent event) {
        if (!this.canCount()) return;
        if (this.getPlayer() == null) return;

        Player p = event.getPlayer();
        if (!p.getUniqueId().equals(this.getPlayer().getUniqueId())) return;

        // One per drop event, regardless of the stack size dropped.
        this.items++;
    }
}
