/*
 * Drives the quiz challenge purely through chat and checks right answers, a disabled question and
 * a losing wrong answer. quizOn shortens the wait between questions on the settings screen before
 * switching the quiz on. nextQuestion then ticks until a full question has arrived and parses it
 * into a map. letterOf turns an expected answer back into the letter to type. Because the server
 * is shared by the whole class, any change to the language config must be undone before the test
 * ends.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuizChallenge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * The quiz: questions about the asked player's own game, answered with A to D in chat. The wait
 * between questions is set to one second on the quiz's settings screen. The player does nothing
 * but answer, so every count asked about is 0, except the number of questions answered and the
 * inventories opened.
 */
class QuizChallengeTest extends ModHarness {

    /**
     * Exact question texts, compared with the parsed "?" entry to decide which answer is right.
     */
    private static final String DROPS = "How many times have you dropped items?";
    private static final String ANSWERED = "How many quiz questions have you answered?";
    private static final String OPENED = "How many inventories have you opened?";

    @BeforeAll
    static void startServer() {
        start();
    }

    /** Min and max wait set to 1 second on the settings screen, then switched on. */
    private StandInPlayer quizOn() {
        StandInPlayer p = player(0, 0);
        // Right-clicking the quiz's entry on the player's menu page opens its settings screen,
        // where the two wait controls sit at slots 13 and 22.
        host.click(p, openPageOf(p, mod(QuizChallenge.class)), ClickType.RIGHT);
        // If the step of either control ever changes, these click counts (30 on slot 13, 60 on
        // slot 22) must change with it so that both waits still end at one second.
        for (int i = 0; i < 30; i++) host.click(p, 13, ClickType.SHIFT_RIGHT);
        for (int i = 0; i < 60; i++) host.click(p, 22, ClickType.SHIFT_RIGHT);
        switchOnAndResume(p, QuizChallenge.class);
        return p;
    }

    /** Waits for the next question to p; returns its text first, then the answers by letter. */
    private Map<String, String> nextQuestion(StandInPlayer p) {
        // Remembering the message count keeps every scan below to messages that arrived after this
        // call.
        int from = p.messages().size();
        // Waits for the "[D]" line, the last answer line, for at most 120 × 20 = 2400 ticks, two
        // minutes of game time.
        tickUntil(() -> p.messages().subList(from, p.messages().size()).stream().anyMatch(m -> plain(m).startsWith("[D]")), 120 * 20);
        List<String> lines = p.messages().subList(from, p.messages().size()).stream().map(ModHarness::plain).collect(Collectors.toList());
        Map<String, String> question = new LinkedHashMap<>();
        // The question text is the line right after the "Question for <name>" header; orElseThrow
        // fails the test if no header arrived.
        int at = lines.indexOf(lines.stream().filter(l -> l.startsWith("Question for " + p.getName())).findFirst().orElseThrow());
        question.put("?", lines.get(at + 1));
        for (String line : lines) {
            // For a line such as "[B] 3", substring(1, 2) gives the key "B" and substring(4) gives
            // the answer "3".
            if (line.matches("\\[[A-D]\\] .*")) question.put(line.substring(1, 2), line.substring(4));
        }
        // Five entries are the "?" text plus A to D; a letter sent twice would overwrite its entry
        // and the size would drop below five.
        assertEquals(5, question.size(), lines.toString());
        return question;
    }

    private static String letterOf(Map<String, String> question, String answer) {
        // Skipping the "?" key keeps a question text from being picked as an answer, and a missing
        // answer fails with both the answer and the question shown.
        return question.entrySet().stream().filter(e -> !e.getKey().equals("?") && e.getValue().equals(answer))
                .map(Map.Entry::getKey).findFirst().orElseThrow(() -> new AssertionError(answer + " is no answer to " + question));
    }

    @Test
    void rightAnswersKeepTheChallengeGoingAndEachQuestionHasItsOwnText() {
        StandInPlayer p = quizOn();
        List<String> asked = new ArrayList<>();
        // one chest opened before the first question: the inventory questions count it
        p.openInventory(Bukkit.createInventory(null, 27, "Chest"));
        p.closeInventory();
        // Both inventory questions count the one chest opened above; every other question, apart
        // from ANSWERED, falls back to "0".
        Map<String, String> answers = Map.of(OPENED, "1", "Which inventory did you open last?", "Chest");

        // The loop runs until all three named questions have come up; answered counts the
        // questions already answered in this run.
        for (int answered = 0; !(asked.contains(DROPS) && asked.contains(ANSWERED) && asked.contains(OPENED)); answered++) {
            // Caps the run at 300 questions so a question that never shows up fails the test
            // instead of looping on.
            assertTrue(answered < 300, "asked only " + asked);
            Map<String, String> question = nextQuestion(p);
            asked.add(question.get("?"));
            // The answered-count question expects the number answered before it, so asked as the
            // third question it expects "2".
            String right = question.get("?").equals(ANSWERED) ? String.valueOf(answered) : answers.getOrDefault(question.get("?"), "0");

            host.chat(p, letterOf(question, right));

            // One more "That's right!" must appear per answer, and the timer must keep running
            // after each one.
            assertEquals(answered + 1, p.messages().stream().filter(m -> plain(m).contains("That's right!")).count());
            assertFalse(Challenge.isTimerPaused());
        }
        assertEquals(GameMode.SURVIVAL, p.getGameMode());
    }

    @Test
    void theQuestionsAfterADisabledOneAreStillAsked() {
        // The config is shared by every test in the class, so the finally block switches the
        // question back on even when an assert fails.
        ChallengeSystem.getLanguageManager().getConfig().set("quiz-questions.1.enabled", false);
        try {
            StandInPlayer p = quizOn();

            // nextQuestion fails unless a full question still arrives, and that question must not
            // be the placed-blocks one.
            assertNotEquals("How many blocks have you placed?", nextQuestion(p).get("?"));
        } finally {
            ChallengeSystem.getLanguageManager().getConfig().set("quiz-questions.1.enabled", true);
        }
    }

    @Test
    void aWrongAnswerLosesTheChallenge() {
        StandInPlayer p = quizOn();
        Map<String, String> question = nextQuestion(p);
        // The player has done nothing yet, so the right answer to the first question is 0 and any
        // letter with another value is wrong.
        String wrong = question.entrySet().stream().filter(e -> !e.getKey().equals("?") && !e.getValue().equals("0"))
                .map(Map.Entry::getKey).findFirst().orElseThrow();

        host.chat(p, wrong);

        // Losing reveals the right answer, pauses the timer and turns the player into a spectator.
        assertTrue(got(p, "That's wrong! The answer was 0."), p.messages().toString());
        assertTrue(Challenge.isTimerPaused());
        assertEquals(GameMode.SPECTATOR, p.getGameMode());
    }
}
