/*
 * Each tick, pushes every playing player who is not sprinting forward along their horizontal
 * facing while keeping their own vertical speed; onTicks checks canBeExecuted and hands each
 * player to apply.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.BasicChallenge;
import de.dratelor.challenges.timer.schedule.Schedule;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

public class KeepRunningChallenge extends BasicChallenge {

	public KeepRunningChallenge() {
		super("Keep Running", "keep-running", false);
		this.materialDisabled = Material.FISHING_ROD;
		this.materialEnabled = Material.CARROT_ON_A_STICK;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Schedule(ticks = 1)
	public void onTicks() {
		if (this.canBeExecuted())
			Challenge.getPlayingPlayers().forEach(this::apply);
	}

	private void apply(Player p) {

		if (p.isSprinting())
			return;

		Vector velocity = new Vector();
		Location loc = p.getLocation().clone();
		// Zeroing the pitch makes getDirection a flat unit vector, so looking up or down neither
		// tilts nor shrinks the push.
		loc.setPitch(0);
		Vector look = loc.getDirection();
		velocity.setZ(look.getZ());
		velocity.setX(look.getX());
		velocity.multiply(.5D);

		double y = p.getVelocity().getY();

		// The base push is 0.5 blocks per tick; sneaking halves it to 0.25 and being airborne
		// scales it to 0.4, while upward speed loses 5% per tick.
		if (p.isSneaking())
			velocity.multiply(.5D);
		else if (!p.isOnGround())
			velocity.multiply(.8D);
		if (y > 0)
			y *= .95D;
		velocity.setY(y);
		p.setVelocity(velocity);
	}
}
