/*
 * Asks which inventory type the tracked player opened most recently. onGuiOpen keeps the current
 * type in opened and up to three earlier distinct types in last, newest first. calc turns these
 * into default titles, fills the list to four from a fixed pool, and shuffles it. canUse waits for
 * the first open.
 */
package de.dratelor.challenges.challenge.mods.challenges.quizChallenge.questions;

import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuestionManager;
import de.dratelor.challenges.challenge.mods.challenges.quizChallenge.QuizQuestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import javax.annotation.Nonnull;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;

public class Q9 extends QuizQuestion {

    private InventoryType opened;
    /**
     * Holds distinct types other than opened, newest at index 0, trimmed to three.
     */
    private final ArrayList<InventoryType> last = new ArrayList<>();

    public Q9(@Nonnull QuestionManager manager) {
        super(manager, 9);
    }

    @Override
    public void calc() {

        Random rand = new Random();
        ArrayList<InventoryType> possible = new ArrayList<>(Arrays.asList(InventoryType.CHEST, InventoryType.CRAFTING, InventoryType.PLAYER, InventoryType.ENCHANTING, InventoryType.MERCHANT));
        ArrayList<String> answers = new ArrayList<>();

        answers.add(opened.getDefaultTitle());
        // Trimming again keeps at most four answers before filling.
        last.removeIf(entry -> last.indexOf(entry) > 2);
        last.forEach(e -> answers.add(e.getDefaultTitle()));

        // Each pool entry is tried once, because it leaves the pool whether or not its title was
        // added.
        while (answers.size() < 4) {

            int index = rand.nextInt(possible.size());

            if (!answers.contains(possible.get(index).getDefaultTitle()))
                answers.add(possible.get(index).getDefaultTitle());

            possible.remove(index);
        }

        Collections.shuffle(answers);

        curAnswers = answers;
    }

    @Override
    public boolean canUse() {
        return opened != null;
    }

    @Override
    public int getCorrectAnswer() {
        // Matched by default title, so the 1-based index is that of the current type's title.
        return curAnswers.indexOf(opened.getDefaultTitle()) + 1;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onGuiOpen(InventoryOpenEvent event) {

        if (!canCount()) return;
        if (!(event.getPlayer() instanceof Player)) return;
        if (getPlayer() == null) return;
        Player p = (Player) event.getPlayer();
        if (!p.getUniqueId().equals(getPlayer().getUniqueId())) return;
        InventoryType t = event.getInventory().getType();

        if (opened == null) {
            opened = t;
            return;
        }

        // Reopening the same type leaves the history untouched.
        if (opened.equals(t)) return;

        // Removing t first keeps the new current type out of the distractors, and it also keeps
        // last distinct. For example, if the player opens A, then B, then A, last ends as [B] and
        // opened as A.
        last.remove(t);
        last.add(0, opened);
        // Drops everything past index two, keeping the three most recent.
        last.removeIf(entry -> last.indexOf(entry) > 2);

        opened = t;
    }
}
