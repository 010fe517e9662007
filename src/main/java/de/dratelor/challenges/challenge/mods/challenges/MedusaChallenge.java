/*
 * Turns mobs to stone when a playing player looks at them. On every scheduled tick, each living
 * non-player entity within 30 blocks of the player is tested against the player's view. Ender
 * dragons and dead entities are skipped. A mob that is looked at is removed, a randomly weighted
 * stone-like block replaces the block at its position, and the player hears a lightning impact
 * sound.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.timer.schedule.Schedule;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class MedusaChallenge extends BasicChallenge {

    private final Random random;

    public MedusaChallenge() {
        super("Medusa", "medusa", false);
        this.materialDisabled = Material.STONE;
        this.materialEnabled = Material.COBBLESTONE;
        this.random = new Random();
    }

    @Override
    public void onEnable() {

    }

    @Override
    public void onDisable() {

    }

    @Schedule(ticks = 1)
    public void onTicks() {
        if (canBeExecuted()) {
            for (Player p : Challenge.getPlayingPlayers())
                checkSight(p);
        }
    }

    private void checkSight(Player p) {
        for (Entity e : p.getNearbyEntities(30, 30, 30)) {
            if (!(e instanceof LivingEntity)) continue;
            if (e instanceof Player || e.getType() == EntityType.ENDER_DRAGON || e.isDead()) continue;
            if (isLookingAt(p, (LivingEntity) e)) {
                p.playSound(p.getLocation(), Sound.ENTITY_LIGHTNING_BOLT_IMPACT, 1, 1);
                setStone((LivingEntity) e);
            }
        }
    }

    /**
     * The dot product of the unit vector from the player's eye to the mob's eye with the view
     * direction is the cosine of the angle between them. A value above 0.99 means within about 8
     * degrees. Blocks in between are not considered.
     */
    private boolean isLookingAt(Player player, LivingEntity livingEntity) {
        Location eyeLoc = player.getEyeLocation();

        Vector e = livingEntity.getEyeLocation().toVector().subtract(eyeLoc.toVector());

        double d = e.normalize().dot(eyeLoc.getDirection());

        return d > 0.99;
    }

    private void setStone(LivingEntity e) {
        Location loc = e.getLocation();
        e.remove();
        // Whatever block stands at the mob's feet, air included, is overwritten.
        loc.getBlock().setType(getStone());
    }

    /**
     * This is a weighted pool: stone 3 in 7, cobblestone 2 in 7, and each ore 1 in 7.
     */
    Material[] types = new Material[]{
            Material.STONE, Material.STONE, Material.STONE, Material.COBBLESTONE, Material.COBBLESTONE, Material.COAL_ORE, Material.IRON_ORE
    };

    private Material getStone() {
        return types[random.nextInt(types.length)];
    }
}
