/*
 * Declares the challenge won when the ender dragon, the wither or an elder guardian dies, or when
 * a diamond ore block is broken. Each goal counts only if its own config flag is set and the timer
 * runs. Every win follows the same steps: Timer.pause(false), the win title to every online
 * player, then a block of chat lines framed by blank lines that names the goal and the time used.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.Timer.Timer;
import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Title;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class GeschafftListener implements Listener {

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e){
        if(!Challenge.isEneabled()||!Challenge.isStarted()) return;
        // An entity has a single type, so at most one of the three branches runs per death.
        if(e.getEntity().getType() == EntityType.ENDER_DRAGON){
            // A dragon death without this flag does nothing; the wither and elder guardian checks
            // are not reached for it.
            if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Enderdragon")) {
                Timer.pause(false);
                for(Player p : Bukkit.getOnlinePlayers()){
                    Title.send(p, lang.CHALLENGE_WON_TITLE1, lang.CHALLENGE_WON_TITLE2, 1, 5, 1);
                }
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
                // Only this line names the goal; the two lines after it are shared by all four
                // wins.
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_ENDERGRAGON);
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_WON);
                // The time used is the timer's current seconds formatted by Timer.getTimeDisplay.
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
            }
        }else if(e.getEntity().getType() == EntityType.WITHER){
            if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Wither")) {
                Timer.pause(false);
                for(Player p : Bukkit.getOnlinePlayers()){
                    Title.send(p, lang.CHALLENGE_WON_TITLE1, lang.CHALLENGE_WON_TITLE2, 1, 5, 1);
                }
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_WITHER);
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_WON);
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
            }
        }else if(e.getEntity().getType() == EntityType.ELDER_GUARDIAN){
            if (Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.Elderguardian")) {
                Timer.pause(false);
                for(Player p : Bukkit.getOnlinePlayers()){
                    Title.send(p, lang.CHALLENGE_WON_TITLE1, lang.CHALLENGE_WON_TITLE2, 1, 5, 1);
                }
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_ELDER);
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_WON);
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
            }
        }
    }

    @EventHandler
    public void onPlayerBreakBlock(BlockBreakEvent e){
        if(!Challenge.isEneabled()||!Challenge.isStarted()) return;
        // Any broken diamond ore block wins, whoever breaks it and whatever their game mode; the
        // block's drops are left unchanged.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Geschafft.MineDiamondOre")){
            if(e.getBlock().getType() == Material.DIAMOND_ORE){
                Timer.pause(false);
                for(Player p : Bukkit.getOnlinePlayers()){
                    // Every online player gets the win title, not only the one who broke the
                    // block.
                    Title.send(p, lang.CHALLENGE_WON_TITLE1, lang.CHALLENGE_WON_TITLE2, 1, 5, 1);
                }
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_DIAMONDS);
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_WON);
                Bukkit.broadcastMessage(lang.CHALLENGE_WON_TimeUsed + Timer.getTimeDisplay(Timer.getCurrentSeconds()));
                Bukkit.broadcastMessage(" ");
                Bukkit.broadcastMessage(" ");
            }
        }
    }

}
