/*
 * Ends the running challenge when a player uses up an item type, either by placing their last
 * block of it or by wearing out an item until it breaks. Both handlers first check that the
 * challenge is enabled and started and the CarefulItems option is on, and both skip the same
 * excluded materials. They then call Challenge.endChallenge, broadcast a German or English message
 * chosen by Utils.getLanguage, and finish with Challenge.EndMessage.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;

public class CarefulItemsListener implements Listener {

    public static void onEnable(){ }

    public static void onDisable(){ }

    @EventHandler
    public void onBlockUse(BlockPlaceEvent event){

        if(!Challenge.isEneabled() || !Challenge.isStarted() || !Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.CarefulItems")) return;

        Material used = event.getItemInHand().getType();

        // Materials listed here never end the challenge; isLegacy also filters out old-style
        // material constants.
        if(used == Material.END_PORTAL_FRAME || used == Material.END_PORTAL || used == Material.FIRE || used.isAir() || used.isLegacy()) return;

        // Waits 5 ticks so the inventory is read after the placement has been applied, rather than
        // while the placed block is still in the hand.
        Bukkit.getScheduler().runTaskLater(Main.getPlugin(), new Runnable() {
            @Override
            public void run() {

                // contains(Material) matches a stack of that type anywhere in the inventory.
                // Placing one of two dirt leaves one, returns here, and the challenge goes on.
                if(event.getPlayer().getInventory().contains(used)) return;

                Challenge.endChallenge();

                // Only the exact language value DE_de gives the German text; any other value gives
                // English.
                Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_CAREFULITEMS + (Utils.getLanguage().equals("DE_de") ? (" Der Spieler §c§l" + event.getPlayer().getName() + " §7hat den letzten Block von §9" + Utils.getEnumName(used.name()) + " §7platziert!"):
                        (" The player §c§l " + event.getPlayer().getName() + " §7has placed the last block of §9" + Utils.getEnumName(used.name()) + "§7!")));

                Challenge.EndMessage();
            }
        }, 5L);
    }

    @EventHandler
    public void onPlayerItemBreak(PlayerItemBreakEvent event){
        if(!Challenge.isEneabled() || !Challenge.isStarted() || !Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.CarefulItems")) return;

        Material used = event.getBrokenItem().getType();

        if(used == Material.END_PORTAL_FRAME || used == Material.END_PORTAL || used == Material.FIRE || used.isAir() || used.isLegacy()) return;

        // Unlike placing, there is no inventory check here: any non-excluded item that breaks ends
        // the challenge, even if the player holds another of the same type.
        Challenge.endChallenge();

        Bukkit.broadcastMessage(lang.PREFIX_CHALLENGE_CAREFULITEMS + (Utils.getLanguage().equals("DE_de") ? (" Der Spieler §c§l" + event.getPlayer().getName() + " §7hat das Item §9" + Utils.getEnumName(used.name()) + " §7aufgebraucht!"):
                (" The player §c§l " + event.getPlayer().getName() + " §7 has used up the item §9 " + Utils.getEnumName(used.name()) + " §7!")));

        Challenge.EndMessage();
    }
}
