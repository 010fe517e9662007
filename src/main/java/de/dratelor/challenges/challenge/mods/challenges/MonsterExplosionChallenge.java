/*
 * On each scheduled run, every online player who is not ignored and not dead is searched for
 * living non-player entities within the configured radius. The first such mob that still has
 * health creates an explosion at the player and broadcasts a message naming the player and the mob
 * type. Each player gets at most one explosion per run.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.timer.schedule.Schedule;
import de.dratelor.challenges.utils.Utils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class MonsterExplosionChallenge extends BasicChallenge {

    protected IntProperty value;

    public MonsterExplosionChallenge() {
        super("Monster Explosion", "monster-explosion", false);
        this.materialDisabled = Material.TNT;
        this.materialEnabled = Material.TNT_MINECART;

        // value is the search radius, used for all three axes in check.
        this.value = (IntProperty) addProperty(new IntProperty(this, Material.REDSTONE, "value", 13, 3, 100, 1, 1, 10));
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {
    }

    public void check(Player p) {
        if (Challenge.ignorePlayer(p)) {
            return;
        }
        // Dead players are skipped, so a body next to a mob does not keep exploding.
        if (p.getHealth() <= 0) {
            return;
        }
        List<Entity> mobs = p.getNearbyEntities(this.value.getValue(), this.value.getValue(), this.value.getValue());
        mobs.remove(p);
        // After these filters, only living non-player entities remain, so the cast below cannot
        // fail.
        mobs.removeIf(mob -> !(mob instanceof LivingEntity));
        mobs.removeIf(user -> user instanceof Player);
        if (!mobs.isEmpty()) {
            for (Entity ent : mobs) {
                LivingEntity e = (LivingEntity) ent;
                // Mobs at zero health are skipped, and the first mob that is still alive decides
                // the outcome.
                if (!(e.getHealth() > 0)) {
                    continue;
                }
                // The explosion has power 6.0 and the false flag means it sets no fire.
                p.getLocation().getWorld().createExplosion(p.getLocation(), 6.0F, false);
                Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()).replace("{1}", Utils.getName(e.getType().name())).withPrefix(this).broadcast();
                return;
            }
        }
    }

    @Schedule
    public void onTicks() {
        if (canBeExecuted()) {
            for (Player p : Bukkit.getOnlinePlayers()) {
                check(p);
            }
        }
    }
}
