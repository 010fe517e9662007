/*
 * Asks which mob the tracked player killed first within five blocks, as a four-choice question.
 * onKill records the killed type once, along with up to three other entity types near the corpse
 * at that moment. calc builds the answer names from those, and getCorrectAnswer reads the killed
 * name back out of them. canUse holds the question back until a kill is stored, so calc and
 * getCorrectAnswer must not run before that.
 */
package de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions;

import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuestionManager;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuizQuestion;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import javax.annotation.Nonnull;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDeathEvent;

public class Q4 extends QuizQuestion {

    /**
     * Set by the first qualifying kill and never cleared here, so onKill ignores every later kill.
     */
    private EntityType killed;
    private final ArrayList<EntityType> near = new ArrayList<>();

    public Q4(@Nonnull QuestionManager manager) {
        super(manager, 4);
    }

    @Override
    public void calc() {

        Random rand = new Random();
        ArrayList<EntityType> possible = new ArrayList<>(Arrays.asList(EntityType.COW, EntityType.PIG, EntityType.SHEEP, EntityType.CHICKEN, EntityType.HORSE));
        ArrayList<String> answers = new ArrayList<>();

        answers.add(Utils.getName(killed.name()));
        // Keeps the first three entries, so together with the killed name there are at most four
        // answers before filling.
        near.removeIf(entry -> near.indexOf(entry) > 2);
        near.forEach(e -> answers.add(Utils.getName(e.name())));

        // Fills empty slots from the farm-animal pool. Each pick leaves the pool whether or not it
        // was added, so a name that matches the killed or a nearby mob is tried only once.
        while (answers.size() < 4) {

            int index = rand.nextInt(possible.size());

            if (!answers.contains(Utils.getName(possible.get(index).name())))
                answers.add(Utils.getName(possible.get(index).name()));

            possible.remove(index);
        }

        Collections.shuffle(answers);

        curAnswers = answers;
    }

    @Override
    public boolean canUse() {
        return this.killed != null;
    }

    @Override
    public int getCorrectAnswer() {
        // Positions are 1-based: the killed name's index in the shuffled list plus one.
        return curAnswers.indexOf(Utils.getName(this.killed.name())) + 1;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onKill(EntityDeathEvent event) {

        if (!canCount()) return;

        if (this.killed != null) {
            return;
        }

        if (getPlayer() == null) return;
        if (!event.getEntity().getWorld().equals(getPlayer().getWorld())) return;
        if (event.getEntity().getLocation().distance(getPlayer().getLocation()) > 5) return;

        this.killed = event.getEntity().getType();

        // Collects distinct entity types in a 400x100x400 box, skips the killed type, and stops
        // growing at three.
        for (Entity e : event.getEntity().getNearbyEntities(200, 50, 200)) {
            if (near.contains(e.getType()) || e.getType().equals(this.killed)) continue;
            near.add(e.getType());
            near.removeIf(entry -> near.indexOf(entry) > 2);
        }
    }
}
