/*
 * Builds a 36-slot chest menu that shows and edits four minute values (MinMinutes, MaxMinutes,
 * MinMinutesE, MaxMinutesE) stored in one section of the plugin config, and handles clicks on that
 * menu. open reads each value straight from the config to label display items, then fills the rest
 * with a placeholder. handleSettingsClick recognises the menu by its title, cancels the click, and
 * on four adjuster slots raises or lowers one value by one. After a change it saves and reloads
 * the config, calls open again to redraw, and notifies ForceHighListener.onTimeUpdate. The config
 * is the only shared state, and every redraw rereads it.
 */
package de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.force;

import de.Dratelor.ss.challenges.force.ForceHighListener;
import de.Dratelor.ss.challenges.gui.Herausforderungen2;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.items.ItemBuilder;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SettingsGuiForceHigh implements Listener{

	/**
	 * Middle segment of every config path used here: "Challenges.Herausforderungen." + configstr +
	 * "." + key. Changing it moves all four values to a different config section at once.
	 */
	private static String configstr = "ForceHight";
	
	/**
	 * Builds a fresh inventory on every call rather than updating an open one. The click handler
	 * depends on this, reopening the menu to show a changed number.
	 */
	public static void open(Player p){
		Inventory menu = Bukkit.createInventory(null, 36, lang.GUI_CHSETTINGS_NAME_FORCEHIGH);
		// The stack amount mirrors the stored value, but falls back to 1 when the value is 0 or
		// negative, while the name prints the raw value. For example, MinMinutes = 0 gives a
		// one-item compass named "…: 0 minutes". The other three display items follow the same
		// pattern.
		ItemStack minTime = new ItemBuilder(Material.COMPASS, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") : 1)).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtime)
				.addLoreLine(" ").toItemStack();
		// Slots 10/19 and 11/20 hold the read-only displays. The click handler only acts on slots
		// 14, 15, 23 and 24, so clicking a display item changes nothing.
		menu.setItem(10, minTime);
		ItemStack maxTime = new ItemBuilder(Material.CLOCK, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") : 1)).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptime + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptime)
				.addLoreLine(" ").toItemStack();
		menu.setItem(19, maxTime);
		
		ItemStack minTimeE = new ItemBuilder(Material.WOODEN_SWORD, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") : 1)).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_frtimeto + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_frtimeE)
				.addLoreLine(" ").toItemStack();
		menu.setItem(11, minTimeE);
		ItemStack maxTimeE = new ItemBuilder(Material.DIAMOND_SWORD, (Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") > 0 ? Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") : 1)).setName("§8» " + lang.COLOR_ITEM_CHALLENGES + lang.TRANSLATION__word_sptimeto + ": §7" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine(lang.DESC)
				.addLoreLine(lang.CHSETTINGS_NAME_FORCE_ITEM_DESC_sptimeE)
				.addLoreLine(" ").toItemStack();
		menu.setItem(20, maxTimeE);
		// The lore shows the live MinMinutes value next to a default written as the literal text
		// "5". That default is not read from anywhere, so it will not follow a changed default
		// elsewhere.
		ItemStack changeMinTime = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtime)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7" + "5 " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		menu.setItem(14, changeMinTime);
		// Same layout as the MinMinutes adjuster, but for MaxMinutes, with a fixed default text of
		// "7".
		ItemStack changeMaxTime = new ItemBuilder(Material.REPEATER).setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptime)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptime + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7" + "7 " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		menu.setItem(15, changeMaxTime);
		// Adjuster for MinMinutesE, handled at slot 23, with a fixed default text of "2".
		ItemStack changeMinTimeE = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEfrtimeE)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_frtimeto + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7" + "2 " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		menu.setItem(23, changeMinTimeE);
		// Adjuster for MaxMinutesE, handled at slot 24, with a fixed default text of "5".
		ItemStack changeMaxTimeE = new ItemBuilder(Material.NAME_TAG).setName(lang.CHSETTINGS_NAME_FORCE_ITEM_CHANGEsptimeE)
				.addLoreLine(" ")
				.addLoreLine("§7" + lang.TRANSLATION__word_sptimeto + ": §b" + Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + " " + lang.TRANSLATION__word_minutes)
				.addLoreLine("§9§o" + lang.TRANSLATION__word_stadardcount + ": §7" + "5 " + lang.TRANSLATION__word_minutes)
				.addLoreLine(" ")
				.addLoreLine("§9" + lang.TRANSLATION__spez_erhohen).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_leftclick)
				.addLoreLine("§9" + lang.TRANSLATION__spez_vermindern).addLoreLine("§8- §7" + lang.TRANSLATION__spez_um1 + "§8: §b" + lang.TRANSLATION__spez_rightclick).addLoreLine(" ").toItemStack();
		menu.setItem(24, changeMaxTimeE);
		// Runs after all real items are placed, so the null check below only fills slots still
		// empty. The loop bound 36 matches the inventory size passed to createInventory.
		ItemStack platzhalter = new ItemBuilder(lang.placeholder).setName(" ").addLoreLine(lang.PAGES_MENU_DESC).toItemStack();
		for(int i = 0; i < 36; i++){
			if(menu.getItem(i) == null)menu.setItem(i, platzhalter);
		}
		p.openInventory(menu);
	}
	
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event){
		Player p = (Player) event.getWhoClicked();
		// Clicks on nothing, such as outside the window, have no current item. Returning here
		// keeps the getType call below from failing on null.
		if(event.getCurrentItem() == null)return;
		// The menu is identified only by its title string. Any view with the same title would be
		// handled, and cancelled, the same way.
		if(event.getView().getTitle().equals(lang.GUI_CHSETTINGS_NAME_FORCEHIGH)){
			// Cancelling stops the player from picking up or moving any item in this menu,
			// including ones in their own inventory while it is open.
			event.setCancelled(true);
			// This switch on the item type and the slot switch below are independent, and both run
			// for every click. Here only a black glass pane does anything: it goes back to the
			// Herausforderungen2 menu.
			switch (event.getCurrentItem().getType()) {
				case BLACK_STAINED_GLASS_PANE:
					Herausforderungen2.openGUI(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
					break;
				default: break;
			}
			// Raw slots 0–35 are the top menu, so raw slot 14 cannot be confused with slot 14 of
			// the player's own inventory shown below.
			switch(event.getRawSlot()){
				case 14: 
					// A click is either left or right, so at most one of the two branches runs.
					if(event.isLeftClick()){
						// Raising Min is refused while Min >= Max, which keeps Min <= Max. For
						// example, Min 4 and Max 5 lets Min rise to 5, after which a further
						// left-click is refused.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes")){
							p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
							// This early return skips onTimeUpdate, unlike the cap-reached branch
							// below, which falls through to it.
							return;
						}else{
							// Upper cap: the value only increments while below 60, so it stops at
							// 60.
							if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") < 60){
								Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") + 1);
								// Saving writes the new value to disk, reloading rereads the
								// config, and open then redraws the menu from the reloaded values.
								Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig(); open(p);
								p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
							}else{
								open(p);
								p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
							}
						}
					}
					if(event.isRightClick()){
						// Lowering Min only needs a floor of 0, since a smaller Min cannot break
						// Min <= Max. For example, 1 becomes 0, and at 0 the click is refused with
						// the anvil sound.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") > 0){
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes") - 1);
							Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig(); open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
						}else{
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
						}
					}
					// Reached after every slot-14 click that did not return early, including
					// refused clicks at 0 or 60. The listener is therefore told about an update
					// even when nothing changed.
					ForceHighListener.onTimeUpdate();
					break;
				case 15: 
					if(event.isLeftClick()){
						// Raising Max needs only the 60 cap, since a larger Max cannot fall below
						// Min.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") < 60){
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") + 1);
							Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig(); open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
						}else{
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
						}
					}
					if(event.isRightClick()){
						// Lowering Max is refused while Max <= Min, so Max never drops below Min.
						// For example, Min 4 and Max 5 allows one step down to 4, and the next
						// right-click shows the MAXTIME warning.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutes")){
							p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
							return;
						}else{
							// An additional floor: the value only decrements while above 0.
							if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") > 0){
								Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutes", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutes") - 1);
								Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig(); open(p);
								p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
							}else{
								open(p);
								p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
							}
						}
					}
					// As with slot 14, this is skipped only when the warning branch returned
					// early.
					ForceHighListener.onTimeUpdate();
					break;
				case 23: 
					// Slot 23 repeats the slot-14 rules for the E pair: the increase is refused
					// once MinMinutesE >= MaxMinutesE, with a cap of 60.
					if(event.isLeftClick()){
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") >= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE")){
							p.sendMessage(lang.SCSETTINGS_WARNING_MINTIME);
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
							return;
						}else{
							if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") < 60){
								Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") + 1);
								Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig(); open(p);
								p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
							}else{
								open(p);
								p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
							}
						}
					}
					if(event.isRightClick()){
						// Floor of 0 for MinMinutesE, mirroring the right-click branch for
						// MinMinutes.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") > 0){
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MinMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE") - 1);
							Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig(); open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
						}else{
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
						}
					}
					ForceHighListener.onTimeUpdate();
					break;
				case 24: 
					if(event.isLeftClick()){
						// Slot 24 repeats the slot-15 rules for MaxMinutesE, starting with the 60
						// cap on increases.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") < 60){
							Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") + 1);
							Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig(); open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
						}else{
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
						}
					}
					if(event.isRightClick()){
						// Keeps MaxMinutesE >= MinMinutesE by refusing any decrease once the two
						// are equal or inverted. It reuses the same MAXTIME warning text as slot
						// 15.
						if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") <= Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MinMinutesE")){
							p.sendMessage(lang.SCSETTINGS_WARNING_MAXTIME);
							open(p);
							p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
							return;
						}else{
							if(Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") > 0){
								Main.getPlugin().getConfig().set("Challenges.Herausforderungen." + configstr + ".MaxMinutesE", Main.getPlugin().getConfig().getInt("Challenges.Herausforderungen." + configstr + ".MaxMinutesE") - 1);
								Main.getPlugin().saveConfig(); Main.getPlugin().reloadConfig(); open(p);
								p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
							}else{
								open(p);
								p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_PLACE, 1F, 1F);
							}
						}
					}
					// Every adjuster slot ends with the same notification, so ForceHighListener
					// can react to whichever value changed.
					ForceHighListener.onTimeUpdate();
					break;
				default: break;
			}
		}
	}
}
