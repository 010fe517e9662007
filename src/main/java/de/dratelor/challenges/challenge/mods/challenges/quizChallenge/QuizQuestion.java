/*
 * Base for one quiz question, which is also an event listener tied to a player's QuestionManager
 * and a numeric id. The id selects the question text and an enabled flag under
 * "quiz-questions.<id>" in the language config. Subclasses supply calc, canUse and the 1-based
 * correct index, and they set curAnswers, which getAnswers returns.
 */
package de.dratelor.challenges.challenge.mods.challenges.quizChallenge;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.language.Message;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;

public abstract class QuizQuestion implements Listener {

    private final QuestionManager manager;
    private final int id;
    /**
     * Stays null until a subclass assigns it.
     */
    protected ArrayList<String> curAnswers;


    public QuizQuestion(@Nonnull QuestionManager manager, int id) {
        this.manager = manager;
        this.id = id;
    }

    public abstract void calc();

    public QuestionManager getManager() {
        return manager;
    }

    public int getId() {
        return id;
    }

    public String getQuestion() {
        return Message.get("quiz-questions." + id + ".question").toString();
    }

    public boolean isEnabled() {
        return ChallengeSystem.getLanguageManager().getConfig().getBoolean("quiz-questions." + id + ".enabled");
    }

    @Nullable
    public Player getPlayer() {
        return Bukkit.getPlayer(manager.getUuid());
    }

    // answers are numbered from 1
    public String getAnswer(int i) {
        // Index 1 reads element 0; 0 or a value above the list size throws.
        return getAnswers().get(i - 1);
    }

    public abstract int getCorrectAnswer();

    protected boolean canCount() {
        // True only when the challenge can run and is waiting between rounds, so no question is
        // open.
        return this.getManager().getChallenge().canBeExecuted() && this.getManager().getChallenge().isWaiting();
    }

    public abstract boolean canUse();

    public ArrayList<String> getAnswers() {
        return curAnswers;
    }
}
