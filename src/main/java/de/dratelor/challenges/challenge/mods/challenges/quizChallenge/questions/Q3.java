/*
 * Records the type of the first entity that the quiz's player damages and asks which type it was.
 * Once damaged is set, the handler returns at its second check, so later hits leave the state
 * alone. calc names the recorded type, adds any names held in last, fills up from a fixed list of
 * farm animals and shuffles. getCorrectAnswer returns that name's 1-based position, and calc needs
 * damaged set, as canUse checks.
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

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class Q3 extends QuizQuestion {

    /**
     * Other entity types offered as answers beside damaged. calc uses at most three of them.
     */
    private final ArrayList<EntityType> last = new ArrayList<>();
    private EntityType damaged;

    public Q3(@Nonnull QuestionManager questionManager) {
        super(questionManager, 3);
    }

    @Override
    public void calc() {
        Random rand = new Random();

        ArrayList<EntityType> possible = new ArrayList<>(Arrays.asList(EntityType.COW, EntityType.PIG, EntityType.SHEEP, EntityType.CHICKEN, EntityType.HORSE));
        ArrayList<String> answers = new ArrayList<>();

        answers.add(Utils.getName(this.damaged.name()));

        // Keeps only positions 0 to 2 of last.
        this.last.removeIf(a -> this.last.indexOf(a) > 2);

        this.last.forEach(e -> answers.add(Utils.getName(e.name())));

        while (answers.size() < 4) {
            // Every tried animal is removed from possible, so a name already among the answers is
            // not drawn again.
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
        return this.damaged != null;
    }

    @Override
    public int getCorrectAnswer() {
        return this.curAnswers.indexOf(Utils.getName(this.damaged.name())) + 1;
    }


    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!this.canCount()) return;
        // Only the first qualifying hit is recorded. After that, every hit returns here.
        if (this.damaged != null) return;
        // Only damage dealt directly by a player counts. A projectile or another entity as damager
        // is skipped.
        if (!(event.getDamager() instanceof Player)) return;
        if (this.getPlayer() == null) return;

        Player p = (Player) event.getDamager();
        if (!p.getUniqueId().equals(this.getPlayer().getUniqueId())) return;

        // The type of the entity that was hit, not of the player who hit it.
        EntityType t = event.getEntity().getType();

        //The first damaged entity tracked.
        if (this.damaged == null) {
            this.damaged = t;
            return;
        }

        //Ignore this hit if it is the tracked entity type.
        if (this.damaged.equals(t)) return;

        this.last.remove(t);
        this.last.add(0, this.damaged);
        while (this.last.size() > 3)
            this.last.remove(3);
        this.damaged = t;

    }
}
