/*
 * Counts the answer events of the quiz's player and asks for that number among four shuffled
 * options. canUse holds the question back until at least one answer has been counted. calc then
 * builds the true count and three distinct random distractors. getCorrectAnswer returns the
 * count's 1-based position.
 */
package de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions;

import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuestionManager;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuizQuestion;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuizQuestionAnswerEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ThreadLocalRandom;

import javax.annotation.Nonnull;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;

public class Q16 extends QuizQuestion {


    private int questions = 0;

    public Q16(@Nonnull QuestionManager questionManager) {
        super(questionManager, 16);
    }

    @Override
    public void calc() {
        ArrayList<String> answers = new ArrayList<>();

        answers.add(this.questions + "");

        while (answers.size() < 4) {
            // The upper bound adds 5 instead of 10. For 1 answer this is randomInt(0, 6), since
            // 6.5 truncates to 6, which gives seven values and still leaves room for three
            // distinct distractors.
            String toAdd = randomInt(this.questions / 2, (int) (this.questions * 1.5 + 5)) + "";

            if (answers.contains(toAdd))
                continue;

            answers.add(toAdd);
        }

        Collections.shuffle(answers);

        this.curAnswers = answers;
    }

    @Override
    public boolean canUse() {
        return this.questions > 0;
    }

    public static int randomInt(int min, int max) {
        // nextInt gets the inclusive width, so both min and max can come out.
        return min + ThreadLocalRandom.current().nextInt(Math.abs(max - min + 1));
    }

    @Override
    public int getCorrectAnswer() {
        return this.curAnswers.indexOf(this.questions + "") + 1;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onAnswer(QuizQuestionAnswerEvent event) {
        if (!this.canCount()) return;
        if (this.getPlayer() == null) return;

        Player p = event.getPlayer();
        if (!p.getUniqueId().equals(this.getPlayer().getUniqueId())) return;

        // One per answer event of the quiz's player while canCount allows it.
        this.questions++;
    }
}
