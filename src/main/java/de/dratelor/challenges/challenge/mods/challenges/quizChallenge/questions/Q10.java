/*
 * Records the first item type that the quiz's player picks up and up to three other distinct types
 * picked up after it, then asks which came first. calc puts the recorded name first, adds the
 * stored later names, fills the rest from a fixed list of logs and seeds, and shuffles.
 * getCorrectAnswer looks the recorded name up in that list. calc dereferences item, so it relies
 * on canUse having returned true.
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

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityPickupItemEvent;

public class Q10 extends QuizQuestion {

    /**
     * Distinct item types picked up after the first one, in pickup order, never more than three
     * and never equal to item.
     */
    private final ArrayList<Material> last = new ArrayList<>();
    private Material item;

    public Q10(@Nonnull QuestionManager questionManager) {
        super(questionManager, 10);
    }

    @Override
    public void calc() {
        Random rand = new Random();

        ArrayList<Material> possible = new ArrayList<>(Arrays.asList(Material.OAK_LOG, Material.BIRCH_LOG, Material.SPRUCE_LOG, Material.DARK_OAK_LOG, Material.WHEAT_SEEDS));
        ArrayList<String> answers = new ArrayList<>();

        answers.add(Utils.getName(this.item.name()));

        // Keeps only positions 0 to 2. Since the entries are distinct, indexOf equals each entry's
        // position.
        this.last.removeIf(a -> this.last.indexOf(a) > 2);

        this.last.forEach(e -> answers.add(Utils.getName(e.name())));

        while (answers.size() < 4) {
            // Each tried entry is removed whether it was added or not, so the loop never draws the
            // same filler twice.
            int a = rand.nextInt(possible.size());
            if (!answers.contains(Utils.getName(possible.get(a).name()))) {
                answers.add(Utils.getName(possible.get(a).name()));
            }
            possible.remove(a);
        }

        Collections.shuffle(answers);

        this.curAnswers = answers;
    }

    @Override
    public boolean canUse() {
        return this.item != null;
    }

    @Override
    public int getCorrectAnswer() {
        return this.curAnswers.indexOf(Utils.getName(this.item.name())) + 1;
    }


    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPickUp(EntityPickupItemEvent event) {
        if (!this.canCount()) return;
        if (!(event.getEntity() instanceof Player)) return;
        if (this.getPlayer() == null) return;

        Player p = (Player) event.getEntity();
        if (!p.getUniqueId().equals(this.getPlayer().getUniqueId())) return;

        Material t = event.getItem().getItemStack().getType();

        //The first pickup tracked.
        if (this.item == null) {
            this.item = t;
            return;
        }

        //Ignore this pickup if it is the tracked item.
        if (this.item.equals(t)) return;

        // A type already stored is not added again, and once three are stored all later new types
        // are ignored, so the earliest ones stay.
        if (this.last.contains(t)) return;

        if (this.last.size() >= 3) return;

        this.last.add(t);
    }

}
