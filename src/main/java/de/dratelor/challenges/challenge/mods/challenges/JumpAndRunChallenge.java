/*
 * Sends non-ignored players into a separate challenge world high in the air with a water bucket,
 * and ends the challenge as lost on a death there. onActivation sets up each player and resets
 * fail. onDeath turns the first death in the world named "challengesworld" into a loss 20 ticks
 * later. onBucketPlace removes water poured in that world after 20 ticks and sends the player
 * back.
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
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerBucketEmptyEvent;
import org.bukkit.inventory.ItemStack;

public class JumpAndRunChallenge extends SeperateWorldChallenge {
	
	private Random random;
	
	public JumpAndRunChallenge() {
		super("Jump and Run", "jump-and-run", false);
		
		this.materialDisabled = Material.GREEN_STAINED_GLASS;
		this.materialEnabled = Material.BLUE_STAINED_GLASS;
		
		random = new Random();
	}
	
	@Override
	public void onEnable() {
		
	}
	
	@Override
	public void onDisable() {
		
	}
	
	@Override
	public void onActivation() {
		// Skips the whole round when the challenge world is already taken, so fail also keeps its
		// old value.
		if (Challenge.getChallengeManager().isChallengeWorldInUse())
			return;
		fail = false;
		
		// Each player gets their own x, 100 blocks apart: the first at 0, the second at 100, and
		// so on. Each goes in at a height of 100 to 199.
		int x = 0;
		
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (!Challenge.ignorePlayer(p))
				this.sendToChallengeWorld(p, x, random.nextInt(100) + 100, 0);
			// Clearing the inventory and holding the bucket in slot 4 happen for every online
			// player, ignored or not; only the teleport depends on ignorePlayer.
			p.getInventory().clear();
			p.getInventory().setItem(4, new ItemStack(Material.WATER_BUCKET));
			p.getInventory().setHeldItemSlot(4);
			x += 100;
		}
		
	}
	
	protected void fail() {
		Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", Utils.getRandomPlayer().getName()).withPrefix(this);
		Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, s.toString());
	}
	
	@Override
	public void onPlayerLeaveWhileInWorld(Player p) {
		this.sendPlayerBack(p);
	}
	
	/**
	 * Set by the first counted death and reset by onActivation, so later deaths in the same round
	 * are passed over.
	 */
	private boolean fail = false;
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onDeath(PlayerDeathEvent event) {
		if (canBeExecuted()) {
			if (Challenge.ignorePlayer(event.getEntity()))
				return;
			if (fail)
				return;
			if (!event.getEntity().getLocation().getWorld().getName().equals("challengesworld"))
				return;
			fail = true;
			
			// The world-in-use check is made at the death; the challenge then ends 20 ticks, one
			// second, later.
			if (ChallengeSystem.getChallengeManager().isChallengeWorldInUse()) {
				Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {
					
					@Override
					public void run() {
						fail(event.getEntity());
					}
				}, 20);
			}
		}
	}
	
	private void fail(Player p) {
		Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", p.getName()).withPrefix(this);
		Challenge.getChallengeManager().endChallenge(this, EndCause.LOST, s.toString());
	}
	
	/**
	 * Set false on a bucket use and true again 20 ticks later; only onBucketPlace reads it.
	 */
	private boolean canClear = true;
	
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onBucketPlace(PlayerBucketEmptyEvent event) {
		if (!(isEnabled()))
			return;
		if (Challenge.isTimerPaused())
			return;
		if (Challenge.ignorePlayer(event.getPlayer()))
			return;
		
		if (event.getBlock().getLocation().getWorld().getName().equals("challengesworld")) {
			// After 20 ticks the poured water block is set to air and the player is sent back out
			// of the challenge world.
			Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {
				
				@Override
				public void run() {
					event.getBlock().setType(Material.AIR);
					sendPlayerBack(event.getPlayer());
				}
			}, 20L);
		}
		
		
		if (!canClear)
			return;
		canClear = false;
		Bukkit.getScheduler().runTaskLater(ChallengeSystem.getPlugin(), new Runnable() {
			
			@Override
			public void run() {
				canClear = true;
			}
		}, 20);
	}
}
