/*
 * Tests one player's memory. At each new instruction it takes a random item from a random player's
 * main inventory and hides it among 53 random stacks in a 54-slot chest view. Clicking the right
 * stack counts as achieved and a wrong one fails. askedPlayer, item and inv are set in
 * onNewInstruction and cleared in returnItem, which onItemChoose, fail and onDisable all call to
 * hand the item back. The gui command lets the asked player reopen the view.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.ActivationTimedChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.items.ItemBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ItemRememberChallenge extends ActivationTimedChallenge implements CommandExecutor {
	
	private Random random;
	/**
	 * Pool for the decoy stacks; the constructor removes legacy, non-item and AIR entries so every
	 * filler is a real item.
	 */
	private final List<Material> materials = new ArrayList<>(Arrays.asList(Material.values()));
	
	/**
	 * The player being tested, the item taken from them and their chest view. All three are null
	 * between rounds, and returnItem and onCommand rely on that.
	 */
	private Player askedPlayer;
	private ItemStack item;
	private Inventory inv;
	
	public ItemRememberChallenge() {
		super("Remember Item", "item-remember", false);
		
		this.materialDisabled = Material.HAY_BLOCK;
		this.materialEnabled = Material.HAY_BLOCK;
		
		random = new Random();
		materials.removeIf(m -> m.isLegacy() || !m.isItem() || m == Material.AIR);
		
		bossBar = Bukkit.createBossBar("Loading...", BarColor.WHITE, BarStyle.SOLID, new BarFlag[0]);
		
		if (!waiting)
			waitForNextActivation();
		
		// Makes this instance the handler of the gui command.
		ChallengeSystem.getPlugin().getCommand("gui").setExecutor(this);
	}
	
	@Override
	public void onEnable() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			bossBar.addPlayer(p);
			updateBossbar(p);
		}
	}
	
	@Override
	public void onDisable() {
		bossBar.removeAll();
		returnItem();
		waitForNextActivation();
	}
	
	@Override
	public void onNewInstruction() {

		
		List<Player> players = new ArrayList<>(Bukkit.getOnlinePlayers());
		players.removeIf(Challenge::ignorePlayer);
		// only players with an item in one of the 36 main slots can be asked
		players.removeIf(p -> {
			for (int i = 0; i < 36; i++) {
				if (p.getInventory().getItem(i) != null)
					return false;
			}
			return true;
		});
		
		// If nobody qualifies, no one is asked and the challenge waits for the next activation.
		if (players.isEmpty()) {
			this.waitForNextActivation();
			return;
		}
		
		askedPlayer = players.get(random.nextInt(players.size()));
		
		int slot = random.nextInt(36);
		// Ends because the filter above leaves only players with at least one filled slot from 0
		// to 35.
		while (askedPlayer.getInventory().getItem(slot) == null)
			slot = random.nextInt(36);
		
		item = askedPlayer.getInventory().getItem(slot);
		// The slot is emptied while the test runs; returnItem later adds the item back to any free
		// slot, not necessarily this one.
		askedPlayer.getInventory().setItem(slot, null);
		
		buildGui(item);
		askedPlayer.openInventory(inv);
		
		Message.getModAttribute(this, "chat-question").withPrefix(this).send(askedPlayer);
	}
	
	private void buildGui(ItemStack item) {
		inv = Bukkit.createInventory(null, 54, Message.getModAttribute(this, "question").toString());
		
		// The real item goes to a random slot first; the loop then fills only the 53 still-empty
		// slots with random materials in amounts of 1 to 64.
		inv.setItem(random.nextInt(inv.getSize()), item);
		
		for (int i = 0; i < inv.getSize(); i++) {
			if (inv.getItem(i) == null)
				inv.setItem(i, new ItemBuilder(materials.get(random.nextInt(materials.size()))).setAmount(random.nextInt(64) + 1).build());
		}
		
	}
	
	@EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
	public void onItemChoose(InventoryClickEvent event) {
		if (!canBeExecuted())
			return;
		if (!(event.getWhoClicked() instanceof Player))
			return;
		if (event.getClickedInventory() == null)
			return;
		if (event.getClickedInventory().getType() != InventoryType.CHEST)
			return;
		if (event.getCurrentItem() == null)
			return;
		// Any chest click reaches this handler, so the title check picks out this challenge's
		// view.
		if (!event.getView().getTitle().equals(Message.getModAttribute(this, "question").toString()))
			return;
		
		// Every click in the view is cancelled, so no stack can be taken out; the clicked stack
		// only decides success or failure.
		event.setCancelled(true);
		
		
		if (!event.getCurrentItem().equals(item)) {
			this.fail();
		} else {
			achieved = true;
			Message.getModAttribute(this, "achieved").replace("{0}", askedPlayer.getName()).withPrefix(Prefix.getModPrefix(this)).broadcast();
			
			for (Player p : Bukkit.getOnlinePlayers()) {
				p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 0);
			}
		}
		
		returnItem();
	}
	
	@Override
	protected void updateBossbar(Player p) {
		if (Challenge.isTimerPaused()) {
			bossBar.setColor(BarColor.RED);
			bossBar.setProgress(1.0);
			bossBar.setTitle(Message.getChallengeGeneral("bossbar.timer-paused").toString());
			return;
		}
		
		if (this.waiting) {
			bossBar.setColor(BarColor.WHITE);
			bossBar.setProgress(1.0);
			bossBar.setTitle(Message.getModAttribute(this, "bossbar.waiting").toString());
			return;
		}
		
		// Progress is the share of time used up. With originalTimeToSucceed 90, 45 left gives 0.5,
		// shown yellow, and 30 left gives 0.67, shown red.
		double progress = 1.0 - (double) this.timeToSucceed / (double) this.originalTimeToSucceed;
		bossBar.setProgress(progress);
		if (progress > 0.66) {
			bossBar.setColor(BarColor.RED);
		} else if (progress > 0.33) {
			bossBar.setColor(BarColor.YELLOW);
		} else {
			bossBar.setColor(BarColor.GREEN);
		}
		bossBar.setTitle(Message.getModAttribute(this, "bossbar.instruction").replace("{0}", "" + Utils.getTimeDisplay(timeToSucceed)).replace("{1}", "" + askedPlayer.getName()).toString());
	}
	
	@Override
	protected void newInstruction() {
		
	}
	
	@Override
	protected void fail() {
		Messenger s = Message.getModAttribute(this, "failed-message").replace("{0}", askedPlayer.getName()).withPrefix(this);
		this.handleFail(askedPlayer, s);
		returnItem();
		this.waitForNextActivation();
	}
	
	/**
	 * Does nothing once askedPlayer is null, so a second call in a row does not give the item
	 * again.
	 */
	private void returnItem() {
		if (askedPlayer == null)
			return;
		askedPlayer.closeInventory();
		askedPlayer.getInventory().addItem(item);
		
		askedPlayer = null;
		item = null;
		inv = null;
	}
	
	@Override
	protected void sendAchievedMessage() {
		if (askedPlayer == null)
			return;
		Message.getModAttribute(this, "achieved").replace("{0}", askedPlayer.getName()).withPrefix(Prefix.getModPrefix(this)).broadcast();
		for (Player p : Bukkit.getOnlinePlayers()) {
			p.getLocation().getWorld().playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_PLING, 1, 0);
		}
	}
	
	@Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		if (!(sender instanceof Player)) {
			Message.getCommandDefaultMessages("players-only").withPrefix(Prefix.ERROR).send(sender);
			return true;
		}
		Player p = (Player) sender;

		if (!this.isEnabled()) {
			Message.getModAttribute(this, "enable").withPrefix(this).send(sender);
			return true;
		}
		
		// Only the asked player can reopen the view, and only while a round is running.
		if (askedPlayer != null && askedPlayer == p && inv != null) {
			p.openInventory(inv);
			p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BANJO, 1, 1);
			return true;
		}
		
		Message.getModAttribute(this, "not-your-turn").withPrefix(this).send(sender);
		
		return true;
	}
}
