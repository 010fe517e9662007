/*
 * Runs a landing trial in a separate world where a death ends the challenge as lost. On
 * activation, each eligible online player is teleported to a random height holding only a water
 * bucket. Emptying a bucket in that world removes the placed block and sends the player back a
 * second later, and a one-second cleanup turns water into air in the world's loaded chunks. The
 * fail flag keeps at most one delayed end-of-challenge task pending, and the canClear flag does
 * the same for the cleanup task.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.objects.EndCause;
import de.dratelor.challenges.challenge.types.challenges.SeperateWorldChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.Utils;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.ItemStack;

@SuppressWarnings("deprecation")
public class MLGChallenge extends SeperateWorldChallenge {

	private Random random;
	/**
	 * True while a delayed end-of-challenge task is pending; onDeath ignores further deaths until
	 * that task runs and resets it.
	 */
	private boolean fail;

	public MLGChallenge() {
		super("MLG", "mlg", false);
		this.materialDisabled = Material.BUCKET;
		this.materialEnabled = Material.WATER_BUCKET;
		this.random = new Random();
	}

	@Override
	public void onEnable() {
	}

	@Override
	public void onDisable() {
	}

	@Override
	public void onActivation() {

		if (Challenge.getChallengeManager().isChallengeWorldInUse())
			return;

		// Players are spaced 100 blocks apart on X (0, 100, 200, ...) at Z 0, and each height is
		// random in 100 to 199 from nextInt(100) + 100.
		int x = 0;
		for (Player p : Bukkit.getOnlinePlayers()) {

			if (Challenge.ignorePlayer(p))
				continue;
			this.sendToChallengeWorld(p, x, this.random.nextInt(100) + 100, 0);

			p.closeInventory();
			p.getInventory().clear();
			// The bucket goes into hotbar slot 4 and that slot is selected, so the player holds it
			// on arrival.
			p.getInventory().setItem(4, new ItemStack(Material.WATER_BUCKET));
			p.getInventory().setHeldItemSlot(4);

			x += 100;
		}
	}

	protected void fail() {

		Messenger message = Message.getModAttribute(this, "failed-message").replace("{0}", Utils.getRandomPlayer().getName()).withPrefix(this);
		Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, message.toString());
	}

	@Override
	public void onPlayerLeaveWhileInWorld(Player p) {
		this.sendPlayerBack(p);
	}

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onDeath(PlayerDeathEvent event) {

		if (!this.canBeExecuted())
			return;
		if (Challenge.ignorePlayer(event.getEntity()))
			return;
		if (this.fail)
			return;
		// Only deaths inside the world named challengesworld count; deaths elsewhere leave the
		// challenge running.
		if (!event.getEntity().getLocation().getWorld().getName().equals("challengesworld"))
			return;

		this.fail = true;
		// The dead player is still in the world during this event, so no in-use check can pass
		// here. Waits 20 ticks (one second) before ending the challenge.
		Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {

			@Override
			public void run() {
				MLGChallenge.this.fail(event.getEntity());
				MLGChallenge.this.fail = false;
			}
		}, 20L);
	}

	private void fail(Player p) {

		Messenger message = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()).withPrefix(this);
		Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, message.toString());
	}

	private boolean canClear = true;

	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onBucketPlace(PlayerBucketEmptyEvent event) {

		if (!this.isEnabled() || Challenge.isTimerPaused())
			return;

		if (Challenge.ignorePlayer(event.getPlayer()))
			return;

		// For every bucket emptied in the challenge world, the block is set to air and the player
		// is sent back after 20 ticks, whether or not a cleanup is already queued.
		if (event.getBlock().getLocation().getWorld().getName().equals("challengesworld")) {
			Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {

				@Override
				public void run() {
					event.getBlock().setType(Material.AIR);
					MLGChallenge.this.sendPlayerBack(event.getPlayer());
				}
			}, 20L);
		}

		// Cleanup is queued for any bucket event that passes the first checks, in any world; while
		// one is pending, further events add none, so they share a single clearWater run.
		if (!this.canClear)
			return;

		this.canClear = false;

		Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {

			@Override
			public void run() {
				MLGChallenge.this.clearWater();
				MLGChallenge.this.canClear = true;
			}
		}, 20L);
	}

	/**
	 * Checks every block of each loaded chunk of the challenge world from y 0 through 155 and sets
	 * water to air; unloaded chunks are left as they are.
	 */
	private void clearWater() {

		for (Chunk c : ChallengeSystem.getChallengeManager().getChallengesWorld().getLoadedChunks()) {
			for (int x = 0; x < 16; x++) {
				for (int z = 0; z < 16; z++) {
					for (int y = 0; y < 156; y++) {
						if (c.getBlock(x, y, z).getType() == Material.WATER)
							c.getBlock(x, y, z).setType(Material.AIR);
					}
				}
			}
		}
	}
}
