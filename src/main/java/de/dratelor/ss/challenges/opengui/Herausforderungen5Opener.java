/*
 * Handles inventory clicks on two challenge menu pages. On page five it turns challenges on or off
 * and opens their settings screens, and on page four it only forwards to page five. On page five
 * the clicked item's material picks the challenge. Each toggle reads a boolean from the plugin
 * config, writes the opposite value, saves and reloads the file, and reopens page five. It then
 * calls the matching class's static onEnable or onDisable, plays a note sound and reports the
 * change through Challenge.sendChanges. The class holds no state of its own, so the stored config
 * flag alone decides whether the next click enables or disables.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiBrokenChunks;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiItemBreak;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.SettingsGuiMaxEntityKills;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiAmpel;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiJumpAndRun;
import de.Dratelor.ss.challenges.gui.ChallengeSettings.advanced.SettingsGuiRandomInv;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.Herausforderungen5;
import de.Dratelor.ss.challenges.listener.AmpelListener;
import de.Dratelor.ss.challenges.listener.BrokenChunkListener;
import de.Dratelor.ss.challenges.listener.CarefulItemsListener;
import de.Dratelor.ss.challenges.listener.CoronaListener;
import de.Dratelor.ss.challenges.listener.EqualHPListener;
import de.Dratelor.ss.challenges.listener.InventoryDropListener;
import de.Dratelor.ss.challenges.listener.InventoryShuffleListener;
import de.Dratelor.ss.challenges.listener.ItemBreakListener;
import de.Dratelor.ss.challenges.listener.JumpAndRunListener;
import de.Dratelor.ss.challenges.listener.MaxEntityKills;
import de.Dratelor.ss.challenges.listener.MaxHeartsListener;
import de.Dratelor.ss.challenges.listener.RandomInvListener;
import de.Dratelor.ss.challenges.util.Ampel;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Has no fields, so every click is handled only from the event and the plugin config.
 */
public class Herausforderungen5Opener implements Listener {
	/**
	 * Called for each inventory click once the listener is registered, so the title checks below
	 * filter out unrelated windows before anything is cancelled or changed. The two pages are
	 * tested with separate ifs, not else-if.
	 */
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent e) {
		// getWhoClicked returns a HumanEntity, and this cast assumes the clicker is a player,
		// which the sound and menu calls below need.
		Player p = (Player) e.getWhoClicked();

		// Returns before either title check, so a click that yields no item is neither cancelled
		// nor handled on either page.
		if (e.getCurrentItem() == null) {
			return;
		}


		//Herausforderungen Seite 5
		if(e.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN5)) {
			// Cancels every click while page five is open, including clicks in the player's own
			// inventory below it, so no item moves into or out of the menu.
			e.setCancelled(true);
			// Compares by reference with the top inventory. Clicks in the lower inventory stay
			// cancelled but trigger no action.
			if (e.getClickedInventory() != e.getView().getTopInventory()) {
				return;
			}

			// Buttons are told apart only by material, so any item of a listed material in the top
			// inventory acts as that button. Unlisted materials fall through the switch with no
			// effect.
			switch (e.getCurrentItem().getType()) {
			
			//Corona Challenge Start
			case LEATHER_HELMET:
				// getBoolean yields false when the key is absent, so the first click on a fresh
				// config enables the challenge. Example: Corona is false, so it is set to true,
				// saved and reloaded, the page reopens, CoronaListener.onEnable() runs and
				// sendChanges("Corona Challenge", true, "CHALLENGE") follows. A second click reads
				// true, takes the else branch, writes false and calls onDisable.
				if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Corona"))) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Corona", true);
					// saveConfig writes the in-memory value to the config file and reloadConfig
					// reads the file back, so the value seen afterwards is the one on disk.
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					// Reopening comes after the save and reload, so anything it reads from the
					// plugin config already sees the new value.
					Herausforderungen5.open(p);
					// The listener is switched only after the config changed, so if it reads the
					// same key it finds the new value.
					CoronaListener.onEnable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Corona Challenge", true, "CHALLENGE");
				} else {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.Corona", false);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					CoronaListener.onDisable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Corona Challenge", false, "CHALLENGE");

				}
				break;
			//Corona Challenge Ende
				




			//Max Hearts Challenge Start
			case APPLE:
				// Same toggle pattern as Corona, on the MaxHearts key. This case and the helmet,
				// chest, wooden pickaxe and hopper cases check no click type, so any click type
				// flips the flag.
				if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxHearts"))) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxHearts", true);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					MaxHeartsListener.onEnable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Max Hearts Challenge", true, "CHALLENGE");
				} else {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxHearts", false);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					MaxHeartsListener.onDisable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Max Hearts Challenge", false, "CHALLENGE");
				}
				break;
			//Max Hearts Challenge Ende
				




			//InventoryShuffle Start
			case CHEST:
				// The config key InvShuffle and the name passed to sendChanges are separate
				// literals, so renaming one leaves the other unchanged.
				if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvShuffle"))) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.InvShuffle", true);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					InventoryShuffleListener.onEnable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Inventory Shuffle", true, "CHALLENGE");
				} else {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.InvShuffle", false);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					InventoryShuffleListener.onDisable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Inventory Shuffle", false, "CHALLENGE");
				}
				break;
			//InventoryShuffle Ende
				




			//Inventory Drop Challenge Start
			case WOODEN_PICKAXE:
				// The wooden pickaxe toggles InvDrop. The diamond pickaxe further down is a
				// different material and therefore a separate button.
				if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.InvDrop"))) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.InvDrop", true);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					InventoryDropListener.onEnable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Inventory Drop", true, "CHALLENGE");
				} else {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.InvDrop", false);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					InventoryDropListener.onDisable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Inventory Drop", false, "CHALLENGE");
				}
				break;
			//Inventory Drop Challenge Ende
				




			//Random Inventory Challenge Start
			case FIRE_CHARGE:
				// From here on, cases split by click type. A left click, plain or with shift,
				// toggles the flag. A right click, plain or with shift, opens a settings screen.
				// Other click types, such as middle click or a number key, do nothing. The two ifs
				// are independent checks.
				if(e.isLeftClick()) {
				// Challenges with a settings screen keep their flag under an Enabled child key, so
				// it sits in a section such as Challenges.Herausforderungen.RandomInv next to any
				// other values stored there.
				if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RandomInv.Enabled"))) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.RandomInv.Enabled", true);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					RandomInvListener.onEnable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Random Inventory", true, "CHALLENGE");
				} else {			
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.RandomInv.Enabled", false);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					RandomInvListener.onDisable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Random Inventory", false, "CHALLENGE");
				}
				}
				// Right click only opens the settings page and plays the sound. It writes nothing
				// to the config and calls no onEnable or onDisable.
				if(e.isRightClick()) {
					SettingsGuiRandomInv.open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				}
				break;
			//Random Inventory Challenge Ende
				




			//Equal HP Challenge Start
			case POTION:
				// Same left-click toggle, on the EqualHP key with EqualHPListener.
				if(e.isLeftClick()) {
				if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.EqualHP"))) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.EqualHP", true);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					EqualHPListener.onEnable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Equal HP", true, "CHALLENGE");
				} else {			
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.EqualHP", false);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					EqualHPListener.onDisable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Equal HP", false, "CHALLENGE");
				}
				}
				if(e.isRightClick()) {
					SettingsGuiRandomInv.open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				} 
				break;
			//Equal HP Challenge Ende
				




			//Ampel Challenge Start
			case GREEN_WOOL:
				// Green wool toggles the RedLight key, but the change is announced under the
				// translated text lang.TRANSLATION__word_ampel rather than a fixed literal.
				if(e.isLeftClick()) {
					if(!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.RedLight.Enabled"))) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.RedLight.Enabled", true);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						AmpelListener.onEnable();
						// Unlike the other toggles, this one also starts Ampel after enabling its
						// listener, and the disable branch stops it after disabling the listener.
						// Both calls happen only on a left click.
						Ampel.onStart();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges(lang.TRANSLATION__word_ampel, true, "CHALLENGE");
					} else {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.RedLight.Enabled", false);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						AmpelListener.onDisable();
						Ampel.onStop();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges(lang.TRANSLATION__word_ampel, false, "CHALLENGE");
					}
				}
				if(e.isRightClick()) {
					SettingsGuiAmpel.open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				}
				break;
			//Ampel Challenge End




			//Careful Items Challenge Start
			case HOPPER:
				// The hopper toggles CarefulItems on any click type and has no settings screen.
				if (!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.CarefulItems"))) {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.CarefulItems", true);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					CarefulItemsListener.onEnable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Careful Items", true, "CHALLENGE");
				} else {
					Main.getPlugin().getConfig().set("Challenges.Herausforderungen.CarefulItems", false);
					Main.getPlugin().saveConfig();
					Main.getPlugin().reloadConfig();
					Herausforderungen5.open(p);
					CarefulItemsListener.onDisable();
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					Challenge.sendChanges("Careful Items", false, "CHALLENGE");
				}
				break;
			//Careful Items Challenge Ende
				




			//Item Break Challenge Start
			case BARRIER:
				// The barrier toggles ItemBreak.Enabled on a left click, and a right click opens
				// SettingsGuiItemBreak instead.
				if(e.isLeftClick()) {
					if(!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ItemBreak.Enabled"))) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ItemBreak.Enabled", true);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						ItemBreakListener.onEnable();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges("Item Break", true, "CHALLENGE");
					} else {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ItemBreak.Enabled", false);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);			
						ItemBreakListener.onDisable();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges("Item Break", false, "CHALLENGE");
					}
				}
				if(e.isRightClick()) {
					SettingsGuiItemBreak.open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				}
				break;
			//Item Break Challenge Ende
				




			//Broken Chunk Level Start
			case DIAMOND_PICKAXE:
				// The config key is ChunkBreak.Enabled, while the listener, settings screen and
				// announced name use Broken Chunks. Only the key string decides what is stored.
				if(e.isLeftClick()) {
					if(!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.ChunkBreak.Enabled"))) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkBreak.Enabled", true);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						BrokenChunkListener.onEnable();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges("Broken Chunks", true, "CHALLENGE");
					} else {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.ChunkBreak.Enabled", false);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						BrokenChunkListener.onDisable();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges("Broken Chunks", false, "CHALLENGE");
					}
				}
				if(e.isRightClick()) {
					SettingsGuiBrokenChunks.open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				}
				break;
			//Broken Chunk Level Ende
				




			//JumpAndRun Start
			case GREEN_TERRACOTTA:
				// Green terracotta here and green wool above are distinct materials, so the two
				// buttons do not collide in the switch.
				if(e.isLeftClick()) {
					if(!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.JumpAndRun.Enabled"))) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.JumpAndRun.Enabled", true);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						JumpAndRunListener.onEnable();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges("Jump And Run", true, "CHALLENGE");
					} else {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.JumpAndRun.Enabled", false);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						JumpAndRunListener.onDisable();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges("Jump And Run", false, "CHALLENGE");
					}
				}
				if(e.isRightClick()) {
					SettingsGuiJumpAndRun.open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				}
				break;
			//JumpAndRun Ende
				




			//Max Entity Kills Start
			case SKELETON_SKULL:
				// Uses the same onEnable and onDisable pair as the other toggles, here on the
				// MaxEntityKills class.
				if(e.isLeftClick()) {
					if(!(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.MaxEntityKills.Enabled"))) {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxEntityKills.Enabled", true);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						MaxEntityKills.onEnable();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges("Max Entity Kills", true, "CHALLENGE");
					} else {
						Main.getPlugin().getConfig().set("Challenges.Herausforderungen.MaxEntityKills.Enabled", false);
						Main.getPlugin().saveConfig();
						Main.getPlugin().reloadConfig();
						Herausforderungen5.open(p);
						MaxEntityKills.onDisable();
						p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
						Challenge.sendChanges("Max Entity Kills", false, "CHALLENGE");
					}
				}
				if(e.isRightClick()) {
					SettingsGuiMaxEntityKills.open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				}
				break;
			//Max Entity Kills Ende



				        // Zurück zum Hauptmenü
			case BLACK_STAINED_GLASS_PANE:
				// The back button opens the main menu without reading or changing any config
				// value.
				Hauptmenu.OpenGUI(p);
				p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
				break;


				
			}
		} 
			

		// Page four is handled in the same listener. This check runs after the page-five block as
		// an independent if.
		if(e.getView().getTitle().equals(lang.GUI_NAME_HERAUSFORDERUNGEN4)) {
			// Every click while page four is open is cancelled, in either inventory, and only one
			// slot does anything.
			e.setCancelled(true);
			
			// Matches by raw slot index in the view, not by material. 35 is the last slot of the
			// 36-slot (4-row) window.
			switch (e.getRawSlot()) {
			
				// Opens page five directly and plays the sound, without reading or writing any
				// config value.
				case 35:
					Herausforderungen5.open(p);
					p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1f, 1f);
					break;
					
			}
		}
		
	}
}
