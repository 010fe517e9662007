/*
 * Runs a timed quiz in which one randomly chosen playing player must answer a multiple-choice
 * question in chat before the time runs out. Each online player gets a QuestionManager, built on
 * enable and rebuilt on join, and onActivation draws that player's next question from it.
 * sendQuestion broadcasts the question and slows players; the answer comes through onChat, which
 * maps A to D onto 1 to 4 for checkAnswer. checkAnswer or onTimeUp then closes the round: it lifts
 * the slowness, fires a QuizQuestionAnswerEvent on the main thread, clears curP and curQ, and
 * waits for the next activation.
 */
package de.dratelor.challenges.challenge.mods.challenges.quizChallenge;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q1;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q10;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q11;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q12;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q13;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q14;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q15;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q16;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q2;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q3;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q4;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q5;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q6;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q7;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q8;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions.Q9;
import de.dratelor.challenges.challenge.types.challenges.LimitedActivationChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class QuizChallenge extends LimitedActivationChallenge {

    /**
     * Shared by every instance and filled by the static block; register appends, so a class
     * registered twice appears twice.
     */
    protected static List<Class<? extends QuizQuestion>> questions = new ArrayList<>();
    /**
     * One manager per player UUID; before an entry is dropped or replaced, its question listeners
     * are unregistered so they stop receiving events.
     */
    private final HashMap<UUID, QuestionManager> manager = new HashMap<>();
    private final Random random;
    /**
     * The asked player and the open question are both null between rounds; the null checks in
     * onTimeUp and onChat rely on this.
     */
    private Player curP;
    private QuizQuestion curQ;


    static {
        register(Q1.class);
        register(Q2.class);
        register(Q3.class);
        register(Q4.class);
        register(Q5.class);
        register(Q6.class);
        register(Q7.class);
        register(Q8.class);
        register(Q9.class);
        register(Q10.class);
        register(Q11.class);
        register(Q12.class);
        register(Q13.class);
        register(Q14.class);
        register(Q15.class);
        register(Q16.class);
    }

    public QuizChallenge() {
        super("Quiz", "quiz", 300, 600, 60, false);
        materialDisabled = Material.RED_WOOL;
        materialEnabled = Material.GREEN_WOOL;
        // The placeholder title stays until updateBossBar runs, which onEnable does right after
        // adding the players.
        bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID, new BarFlag[0]);
        random = new Random();
    }

    @Override
    public void onEnable() {
        // Managers left from an earlier enable still have registered question listeners, so these
        // are unregistered before the map is rebuilt.
        manager.forEach((uuid, questionManager) -> questionManager.getQuestions().forEach(HandlerList::unregisterAll));
        manager.clear();

        // Only players online now get a manager here; later arrivals get theirs in onJoin.
        for (Player p : Bukkit.getOnlinePlayers()) {
            manager.put(p.getUniqueId(), new QuestionManager(this, p.getUniqueId()));
        }

        for (Player p : Bukkit.getOnlinePlayers()) {
            bossBar.addPlayer(p);
        }
        updateBossBar();
        waitForNextActivation();
    }

    @Override
    public void onDisable() {
        bossBar.removeAll();
        manager.forEach((uuid, questionManager) -> questionManager.getQuestions().forEach(HandlerList::unregisterAll));
        manager.clear();
    }

    @Override
    public void updateBossBar() {
        if (!isEnabled()) return;
        if (Challenge.isTimerPaused()) {
            bossBar.setColor(BarColor.RED);
            bossBar.setProgress(1);
            bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
        } else {
            if (waiting) {
                bossBar.setColor(BarColor.WHITE);
                bossBar.setProgress(1);
                bossBar.setTitle(Message.getModAttribute(this, "bossbar.waiting").toString());
            } else {
                // Fraction of the round left: with 120 of 300 remaining, progress is 0.4, which is
                // yellow; 200 of 300 gives about 0.667, which is green.
                final double progress = (double) timeLeft / defaultTimeLeft.getValue();
                bossBar.setProgress(progress);

                if (progress > 0.66) {
                    bossBar.setColor(BarColor.GREEN);
                } else if (progress > 0.33) {
                    bossBar.setColor(BarColor.YELLOW);
                } else {
                    bossBar.setColor(BarColor.RED);
                }

                bossBar.setTitle(Message.getModAttribute(this, "bossbar.active").replace("{0}", "" + Utils.getTimeDisplay(timeLeft)).toString());
            }
        }
    }

    @Override
    public synchronized void onActivation() {
        // Picks uniformly among the playing players and needs at least one, because nextInt throws
        // for a bound of zero.
        curP = Challenge.getPlayingPlayers().get(random.nextInt(Challenge.getPlayingPlayers().size()));
        // calc runs before sendQuestion reads getAnswers, so the answers shown belong to this
        // round.
        curQ = manager.get(curP.getUniqueId()).getRandomQuestion();
        curQ.calc();
        sendQuestion(curP, curQ);
    }

    @Override
    public synchronized void onTimeUp() {
        // The question may already have been answered in chat while the time ran out.
        if (curP == null || curQ == null) return;
        for (Player p : Challenge.getPlayingPlayers()) {
            // The slowness removal is queued with runTask, so the effect is changed on the
            // server's main thread.
            Bukkit.getScheduler().runTask(Challenge.getMain(), () -> {
                if (p.hasPotionEffect(PotionEffectType.SLOW)) {
                    p.removePotionEffect(PotionEffectType.SLOW);
                }
            });
            p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1f, 1f);
        }
        // getCorrectAnswer is 1-based and getAnswer converts it, so the message names the right
        // answer text.
        handleFail(curP, Message.getModAttribute(this, "time-up").replace("{0}", "" + curQ.getAnswer(curQ.getCorrectAnswer())).withPrefix(this));
        // curQ is copied because it is set to null below, before the scheduled task runs.
        final QuizQuestion q = curQ;
        Bukkit.getScheduler().runTask(Challenge.getMain(), () -> Bukkit.getPluginManager().callEvent(new QuizQuestionAnswerEvent(q)));
        curP = null;
        curQ = null;
        waitForNextActivation();
    }


    /**
     * Only p gets clickable components, whose click action carries just the letter that onChat
     * accepts. Every other online player gets the same line as plain text. The title, sound and
     * slowness go to everyone.
     */
    private void sendQuestion(Player p, QuizQuestion q) {

        Bukkit.broadcastMessage(Utils.colorByte + "8------------------");
        Message.getModAttribute(this, "new-question").replace("{0}", p.getName()).broadcast();
        Bukkit.broadcastMessage(q.getQuestion());
        Bukkit.broadcastMessage(" ");
        int i = 0;
        // i indexes answerLetters, so a question may have at most four answers.
        for (String s : q.getAnswers()) {

            // the asked player gets clickable answers, everyone else plain text
            String answerText = Message.getModAttribute(this, "answer").replace("{0}", answerLetters[i]).replace("{1}", s).toString();
            TextComponent component = new TextComponent(answerText);
            component.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, answerLetters[i]));
            component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(Utils.colorByte + "6" + s).create()));

            p.spigot().sendMessage(component);

            for (Player all : Bukkit.getOnlinePlayers()) {
                if (all.getUniqueId().equals(p.getUniqueId())) continue;
                Message.getModAttribute(this, "answer").replace("{0}", "" + answerLetters[i]).replace("{1}", s).send(all);
            }
            i++;
        }
        p.sendTitle(Message.getModAttribute(this, "title").toString(), null, 20, 70, 20);
        for (Player all : Bukkit.getOnlinePlayers()) {
            all.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 1);

            // Slowness at amplifier 255 for a million ticks holds the players in place for the
            // whole round. It is queued on the main thread and skips ignored players. The end of
            // the round removes it.
            Bukkit.getScheduler().runTask(Challenge.getMain(), () -> {
                if (!Challenge.ignorePlayer(all)) {
                    all.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 1000000, 255, false, false));
                }
            });
            if (all.getUniqueId().equals(p.getUniqueId())) continue;
            // curP is the same player as p here, because onActivation sets curP before calling
            // sendQuestion.
            all.sendTitle(Message.getModAttribute(this, "title").toString(), Utils.colorByte + "7" + curP.getName(), 20, 70, 20);
        }

        Bukkit.broadcastMessage(Utils.colorByte + "8------------------");
    }

    /**
     * answer uses the same 1-based numbering as getCorrectAnswer. A correct answer only notifies
     * curP, while a wrong one goes through handleFail and reveals the correct answer text.
     */
    private void checkAnswer(QuizQuestion q, int answer) {
        if (answer == q.getCorrectAnswer()) {

            for (Player p : Bukkit.getOnlinePlayers()) {
                p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 1, 1);
                p.sendTitle(Message.getWord("correct").toString(), null, 20, 70, 20);
            }

            Message.getModAttribute(this, "correct-answer").withPrefix(this).send(curP);

        } else {

            for (Player p : Bukkit.getOnlinePlayers()) {
                p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1, 1);
                p.sendTitle(Message.getWord("wrong").toString(), null, 20, 70, 20);
            }

            handleFail(curP, Message.getModAttribute(this, "wrong-answer").replace("{0}", "" + curQ.getAnswer(curQ.getCorrectAnswer())).withPrefix(this));
        }

        for (Player p : Challenge.getPlayingPlayers()) {
            // This runs inside the asynchronous chat event, so the effect removal and the answer
            // event are queued with runTask onto the main thread.
            Bukkit.getScheduler().runTask(Challenge.getMain(), () -> {
                if (p.hasPotionEffect(PotionEffectType.SLOW)) {
                    p.removePotionEffect(PotionEffectType.SLOW);
                }
            });
        }
        Bukkit.getScheduler().runTask(Challenge.getMain(), () -> Bukkit.getPluginManager().callEvent(new QuizQuestionAnswerEvent(q)));
        // Clearing the round here makes a later onTimeUp return early instead of failing the
        // player for a question already answered.
        curP = null;
        curQ = null;
        waitForNextActivation();

    }

    public static void register(Class<? extends QuizQuestion> question) {
        questions.add(question);
    }

    /**
     * Index 0 is shown as A, which onChat maps back to answer 1, matching the 1-based getAnswer.
     */
    private static final String[] answerLetters = new String[]{"A", "B", "C", "D"};

    @EventHandler
    public synchronized void onChat(AsyncPlayerChatEvent event) {
        // Only the asked player's chat counts, and only while a question is open. Everyone else's
        // messages are ignored.
        if (!canBeExecuted()) return;
        if (waiting) return;
        if (curP == null) return;
        if (!event.getPlayer().getUniqueId().equals(curP.getUniqueId())) return;
        if (curQ == null) return;

        String mess = event.getMessage();
        // The match ignores case, so "b" also selects answer 2. Any other text only sends a hint,
        // and the round stays open.
        if (mess.equalsIgnoreCase("A")) {
            checkAnswer(curQ, 1);
        } else if (mess.equalsIgnoreCase("B")) {
            checkAnswer(curQ, 2);
        } else if (mess.equalsIgnoreCase("C")) {
            checkAnswer(curQ, 3);
        } else if (mess.equalsIgnoreCase("D")) {
            checkAnswer(curQ, 4);
        } else {
            Message.getModAttribute(this, "not-valid-answer").withPrefix(this).send(curP);
        }
    }

    @Override
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onJoin(PlayerJoinEvent event) {
        if (!isEnabled()) return;
        Player p = event.getPlayer();
        // A player who rejoins gets a fresh manager, and the old one's question listeners are
        // unregistered first.
        if (manager.containsKey(p.getUniqueId())) {
            manager.remove(p.getUniqueId()).getQuestions().forEach(HandlerList::unregisterAll);
        }
        manager.put(p.getUniqueId(), new QuestionManager(this, p.getUniqueId()));
        bossBar.addPlayer(p);
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onQuit(PlayerQuitEvent event) {
        if (!isEnabled()) return;
        Player p = event.getPlayer();
        // The manager is kept on quit and is only replaced when the player joins again.
        bossBar.removePlayer(p);

    }
}
