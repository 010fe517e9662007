/*
 * Routes clicks in the heart-related chest menus, picked by comparing the view title with lang
 * constants, either to other menus or to health changes. In the challenges menu, redstone opens
 * HerzenGUI. In the heart settings menu, redstone, glowstone dust and the black pane open the
 * single-player settings, the shared settings and the main menu. The single-player menu changes
 * only the clicker's health and maximum health. The shared menu applies the same change to every
 * online player and, for maximum health, also stores the result under "Health" in the plugin
 * config.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.gui.EinzelHerzenEinstellungen;
import de.Dratelor.ss.challenges.gui.GeteilteHerzenEinstellungen;
import de.Dratelor.ss.challenges.gui.Hauptmenu;
import de.Dratelor.ss.challenges.gui.HerzenGUI;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class HerzEinstellungenOpener implements Listener {
	

	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event){
		// getWhoClicked returns a HumanEntity, so the cast assumes the clicker is a Player.
		Player p = (Player) event.getWhoClicked();
		
		// When no item is reported for the clicked slot there is nothing to switch on, and the
		// getType calls below would fail on null.
		if(event.getCurrentItem() == null) {
			return;
		}

		// Cancelling keeps the menu items from being taken or moved, and it happens for every
		// click in this view, not only on known items.
		if (event.getView().getTitle().equals(lang.GUI_NAME_CHALLENGESMENU)) {
			event.setCancelled(true);
	        switch(event.getCurrentItem().getType()) {
	        
	        case REDSTONE:
	        	HerzenGUI.openGUI(p);
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        
	        default:
	            break;
	        }
		}
		
		// The title checks are separate ifs rather than else-ifs, so each click is tested against
		// every one of them in turn.
		if (event.getView().getTitle().equals(lang.GUI_NAME_HERZSETTINGS)) {
			event.setCancelled(true);
	        switch(event.getCurrentItem().getType()) {
	        case REDSTONE:
	        	EinzelHerzenEinstellungen.openGUI(p);
	        	p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case GLOWSTONE_DUST:
	        	GeteilteHerzenEinstellungen.openGUI(p);
	        	p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case BLACK_STAINED_GLASS_PANE:
	        	Hauptmenu.OpenGUI(p);
	        	p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        default:
	            break;
	        }
		}
		
		if (event.getView().getTitle().equals(lang.GUI_NAME_HERZSETTINGS_OWN)) {
			event.setCancelled(true);
	        switch(event.getCurrentItem().getType()) {
	        case REDSTONE:
	        	// Left click lowers and right click raises by 1 health point, which is half a
	        	// heart: 20 becomes 19, ten hearts to nine and a half, kept within 0 and the maximum.
	        	if(event.isLeftClick()) {
		        	p.setHealth(Math.max(0, p.getHealth() - 1));
		        	EinzelHerzenEinstellungen.openGUI(p);
		    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	}
	        	// Left and right are tested separately, and only the left branch plays a sound
	        	// here.
	        	if(event.isRightClick()) {
		        	EinzelHerzenEinstellungen.openGUI(p);
		        	p.setHealth(Math.min(p.getMaxHealth(), p.getHealth() + 1));
		        	EinzelHerzenEinstellungen.openGUI(p);
	        	}
	        	break;
	        	
	        case BLACK_STAINED_GLASS_PANE:
	        	Hauptmenu.OpenGUI(p);
	        	p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        	
	        case BUCKET:
	        	if(event.isLeftClick()) {
		        	// The maximum is lowered only while it is above 1, so 2 becomes 1 and 1 stays
		        	// 1, while raising it on right click has no upper limit.
		        	if(p.getMaxHealth() > 1) p.setMaxHealth(p.getMaxHealth() - 1);
		        	EinzelHerzenEinstellungen.openGUI(p);
		    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	}
	        	if(event.isRightClick()) {
		        	p.setMaxHealth(p.getMaxHealth() + 1);
		        	EinzelHerzenEinstellungen.openGUI(p);
		    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	}
	        	break;
	        default:
	            break;
	        }
		}
		
		// Uses the same controls as the single-player menu, but each change loops over all online
		// players so that their values move together, with the clicker being just one of them.
		if (event.getView().getTitle().equals(lang.GUI_NAME_HERZSETTINGS_SPLIT)) {
			event.setCancelled(true);
	        switch(event.getCurrentItem().getType()) {
	        case REDSTONE:
	        	if(event.isLeftClick()) {
		        	for(Player all : Bukkit.getOnlinePlayers()) {
		        		// Each player is clamped on their own, so a player at 0.5 health ends at 0
		        		// while one at 20 drops to 19.
		        		all.setHealth(Math.max(0, all.getHealth() - 1));
		        	}
		        	GeteilteHerzenEinstellungen.openGUI(p);
		    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	}
	        	if(event.isRightClick()) {
		        	GeteilteHerzenEinstellungen.openGUI(p);
		        	for(Player all : Bukkit.getOnlinePlayers()) {
		        		// The clamp uses each player's own maximum: with a maximum of 20, 19.5
		        		// becomes 20, not 20.5.
		        		all.setHealth(Math.min(all.getMaxHealth(), all.getHealth() + 1));
		        	}
		        	GeteilteHerzenEinstellungen.openGUI(p);
	        	}
	        	break;
	        	
	        case BLACK_STAINED_GLASS_PANE:
	        	Hauptmenu.OpenGUI(p);
	        	p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        	
	        case BUCKET:
	        	if(event.isLeftClick()) {
		        	for(Player all : Bukkit.getOnlinePlayers()) {
		        		// Players already at a maximum of 1 keep it, so maxima that started
		        		// different are not brought together.
		        		if(all.getMaxHealth() > 1) all.setMaxHealth(all.getMaxHealth() - 1);
		        	}
		        	GeteilteHerzenEinstellungen.openGUI(p);
		    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
		    		// Only the clicker's new maximum is stored, so lowering 20 gives 19 saved
		    		// under Health, which matches the others only if they shared that maximum; the
		    		// config is saved and then reloaded.
		    		Main.getPlugin().getConfig().set("Health", p.getMaxHealth());
		    		Main.getPlugin().saveConfig();
		    		Main.getPlugin().reloadConfig();
	        	}
	        	if(event.isRightClick()) {
		        	GeteilteHerzenEinstellungen.openGUI(p);
		        	for(Player all : Bukkit.getOnlinePlayers()) {
		        		all.setMaxHealth(all.getMaxHealth() + 1);
		        	}
		        	GeteilteHerzenEinstellungen.openGUI(p);
		    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
		    		// As on left click, raising 20 to 21 saves 21 under Health.
		    		Main.getPlugin().getConfig().set("Health", p.getMaxHealth());
		    		Main.getPlugin().saveConfig();
		    		Main.getPlugin().reloadConfig();
	        	}
	        	break;
	        default:
	            break;
	        }
		}

	}
	

}
