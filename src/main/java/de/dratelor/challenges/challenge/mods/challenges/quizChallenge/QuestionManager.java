/*
 * Builds one instance of each question class listed in QuizChallenge.questions through a
 * constructor taking this manager. The enabled ones are kept and registered as event listeners,
 * and random usable questions are served from that list.
 */
package de.dratelor.challenges.challenge.mods.challenges.quizChallenge;

import de.dratelor.challenges.ChallengeSystem;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class QuestionManager  {

    private final List<QuizQuestion> questions = new ArrayList<>();
    private final QuizChallenge challenge;
    private final UUID uuid;

    public QuestionManager(QuizChallenge challenge, UUID uuid) {
        this.challenge = challenge;
        this.uuid = uuid;

        // Runs after both fields are set, so question constructors can already call getChallenge
        // and getUuid.
        createQuestions();
    }

    public QuizChallenge getChallenge() {
        return challenge;
    }

    public UUID getUuid() {
        return uuid;
    }

    protected void createQuestions() {

        for (Class<? extends QuizQuestion> question : QuizChallenge.questions) {
            try {

                // Each class needs a public constructor taking exactly a QuestionManager;
                // otherwise the exception is logged below and the class is skipped.
                QuizQuestion q = question.getConstructor(QuestionManager.class).newInstance(this);
                // A disabled question is skipped, and loading continues with the classes listed
                // after it.
                if (q.isEnabled()) {
                    questions.add(q);
                    ChallengeSystem.getPlugin().addEventListener(q);
                }

            } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException e) {
                System.out.println("Could not Load Quiz Question: " + question.getName());
                e.printStackTrace();
            }
        }
    }

    public QuizQuestion getRandomQuestion() {

        // An empty list makes nextInt(0) throw.
        QuizQuestion question = questions.get(new Random().nextInt(questions.size()));

        // Search for valid question
        while (!question.canUse()) {
            // Picks are independent draws with replacement, so a rejected question can be drawn
            // again; the method returns only once a usable one turns up.
            question = questions.get(new Random().nextInt(questions.size()));
        }

        return question;
    }
    
    public List<QuizQuestion> getQuestions() {
        return questions;
    }
}
