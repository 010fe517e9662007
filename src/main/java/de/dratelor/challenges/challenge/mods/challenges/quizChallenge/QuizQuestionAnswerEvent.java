package de.dratelor.challenges.challenge.mods.challenges.quizChallenge;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Fired after a quiz question was answered or ran out of time. The player is the one the question
 * was about, read when the event is created.
 */
public class QuizQuestionAnswerEvent extends Event {

    private static final HandlerList handlers = new HandlerList();

    private final Player player;

    public QuizQuestionAnswerEvent(QuizQuestion question) {
        this.player = question.getPlayer();
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

}
