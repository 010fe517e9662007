/*
 * Handles clicks in the scoreboard settings menu, found by its view title, by writing the chosen
 * option to the plugin config, saving and reloading it, and reopening the menu. Four items set
 * Scoreboard.Hearts to TAB, NAME, BOTH or DISABLED, two set Scoreboard.HeartsDisplayed to NUMBER
 * or HEARTS, and two switch Scoreboard.ChallengeScoreboard on or off. Only while
 * Scoreboard.Enabled is true are the changes pushed to online players. Hearts options call
 * ScoreboardUtils.setHeartsInTabForAll with a broadcast warning, while the ChallengeScoreboard
 * options call updateScoreboard for each player. The black pane returns to the Einstellungen menu.
 */
package de.Dratelor.ss.challenges.opengui;

import de.Dratelor.ss.challenges.gui.Einstellungen;
import de.Dratelor.ss.challenges.gui.ScoreboardSettings;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.ScoreboardUtils;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;

public class ScoreboardSettingsOpener implements Listener {
	
	@EventHandler
	public void handleSettingsClick(InventoryClickEvent event){
		// getWhoClicked returns a HumanEntity, so the cast assumes the clicker is a Player.
		Player p = (Player) event.getWhoClicked();
		
		// With no clicked item the switch below would call getType on null, so the click is
		// ignored.
		if(event.getCurrentItem() == null) {
			return;
		}
		
		

		if (event.getView().getTitle().equals(lang.GUI_NAME_scoreboard)) {
			// Cancelling stops the option items from being taken out of the menu.
			event.setCancelled(true);
	        switch(event.getCurrentItem().getType()) {
	        case GRAY_DYE:
    			// Each option writes its value, saves it to disk and reloads, so the Enabled check
    			// below and the reopened menu both read the config after the change.
    			Main.getPlugin().getConfig().set("Scoreboard.Hearts", "TAB");
    			Main.getPlugin().saveConfig();
    			Main.getPlugin().reloadConfig();
	        	ScoreboardSettings.openGUI(p);
	    		// Changes reach online players only while Scoreboard.Enabled is true, and
	    		// otherwise the new value is only stored.
	    		if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
	            	ScoreboardUtils.setHeartsInTabForAll();
	    	   		 // The blank lines before and after set the warning apart in each player's
	    	   		 // chat.
	    	   		 Bukkit.broadcastMessage(" ");
	    	   		 Bukkit.broadcastMessage(lang.SETTINGS_SCOREBOARD_WARNING);
	    	   		 Bukkit.broadcastMessage(" ");
	    	   	}
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case LAPIS_LAZULI:
    			// Gray dye, lapis lazuli, light blue dye and yellow dye differ only in the string
    			// stored under Scoreboard.Hearts, and the rest of each case is identical.
    			Main.getPlugin().getConfig().set("Scoreboard.Hearts", "NAME");
    			Main.getPlugin().saveConfig();
    			Main.getPlugin().reloadConfig();
	        	ScoreboardSettings.openGUI(p);
	    		if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
	            	ScoreboardUtils.setHeartsInTabForAll();
	    	   		 Bukkit.broadcastMessage(" ");
	    	   		 Bukkit.broadcastMessage(lang.SETTINGS_SCOREBOARD_WARNING);
	    	   		 Bukkit.broadcastMessage(" ");
	    	   	}
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case LIGHT_BLUE_DYE:
    			Main.getPlugin().getConfig().set("Scoreboard.Hearts", "BOTH");
    			Main.getPlugin().saveConfig();
    			Main.getPlugin().reloadConfig();
	        	ScoreboardSettings.openGUI(p);
	    		if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
	            	ScoreboardUtils.setHeartsInTabForAll();
	    	   		 Bukkit.broadcastMessage(" ");
	    	   		 Bukkit.broadcastMessage(lang.SETTINGS_SCOREBOARD_WARNING);
	    	   		 Bukkit.broadcastMessage(" ");
	    	   	}
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case YELLOW_DYE:
    			Main.getPlugin().getConfig().set("Scoreboard.Hearts", "DISABLED");
    			Main.getPlugin().saveConfig();
    			Main.getPlugin().reloadConfig();
	        	ScoreboardSettings.openGUI(p);
	    		if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
	            	ScoreboardUtils.setHeartsInTabForAll();
	    	   		 Bukkit.broadcastMessage(" ");
	    	   		 Bukkit.broadcastMessage(lang.SETTINGS_SCOREBOARD_WARNING);
	    	   		 Bukkit.broadcastMessage(" ");
	    	   	}
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case REDSTONE:
    			// This case and the glowstone one write the separate HeartsDisplayed key, but
    			// refresh players and warn exactly like the Hearts cases.
    			Main.getPlugin().getConfig().set("Scoreboard.HeartsDisplayed", "NUMBER");
    			Main.getPlugin().saveConfig();
    			Main.getPlugin().reloadConfig();
	        	ScoreboardSettings.openGUI(p);
	    		if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
	            	ScoreboardUtils.setHeartsInTabForAll();
	    	   		 Bukkit.broadcastMessage(" ");
	    	   		 Bukkit.broadcastMessage(lang.SETTINGS_SCOREBOARD_WARNING);
	    	   		 Bukkit.broadcastMessage(" ");
	    	   	}
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case GLOWSTONE_DUST:
    			Main.getPlugin().getConfig().set("Scoreboard.HeartsDisplayed", "HEARTS");
    			Main.getPlugin().saveConfig();
    			Main.getPlugin().reloadConfig();
	        	ScoreboardSettings.openGUI(p);
	    		if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
	            	ScoreboardUtils.setHeartsInTabForAll();
	    	   		 Bukkit.broadcastMessage(" ");
	    	   		 Bukkit.broadcastMessage(lang.SETTINGS_SCOREBOARD_WARNING);
	    	   		 Bukkit.broadcastMessage(" ");
	    	   	}
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case REDSTONE_BLOCK:
    			// The redstone block stores true and the emerald block stores false for
    			// ChallengeScoreboard.
    			Main.getPlugin().getConfig().set("Scoreboard.ChallengeScoreboard", true);
    			Main.getPlugin().saveConfig();
    			Main.getPlugin().reloadConfig();
	        	ScoreboardSettings.openGUI(p);
	    		if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
	    			// Instead of the tab hearts refresh, updateScoreboard runs for each online
	    			// player in turn, and no warning is broadcast.
	    			for(Player all : Bukkit.getOnlinePlayers()) {
		        		ScoreboardUtils.updateScoreboard(all);
		        	}
	    	   	}
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case EMERALD_BLOCK:
    			Main.getPlugin().getConfig().set("Scoreboard.ChallengeScoreboard", false);
    			Main.getPlugin().saveConfig();
    			Main.getPlugin().reloadConfig();
	        	ScoreboardSettings.openGUI(p);
	    		if(Main.getPlugin().getConfig().getBoolean("Scoreboard.Enabled")) {
	    			for(Player all : Bukkit.getOnlinePlayers()) {
		        		ScoreboardUtils.updateScoreboard(all);
		        	}
	    	   	}
	    		p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        case BLACK_STAINED_GLASS_PANE:
	        	// The black pane changes no config value and only goes back to Einstellungen.
	        	Einstellungen.openGUI(p);
	        	p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1F, 1F);
	        	break;
	        default:
	            break;
	        }
		}
	}
	

}
