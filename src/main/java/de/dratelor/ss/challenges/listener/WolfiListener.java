/*
 * Gives survival players a tamed wolf carrying a "Wolfi von" name and ends the challenge when any
 * wolf with that name prefix dies. Right-clicking such a wolf is cancelled and answered with a
 * message. Wolves created by spawnWolfi are collected in a static list, so removeWolfis can kill
 * them all when the challenge is disabled. Death and interaction are recognised by the name prefix
 * rather than by membership in that list.
 */
package de.Dratelor.ss.challenges.listener;

import de.Dratelor.ss.challenges.events.Challenge;
import de.Dratelor.ss.main.Main;
import de.Dratelor.ss.program.lang;
import de.Dratelor.ss.utils.Utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class WolfiListener implements Listener {

    /**
     * Wolves spawned by spawnWolfi, killed together by removeWolfis.
     */
    private static ArrayList<Wolf> wolfis = new ArrayList<>();
    static Wolf wolfi;

    public static void onEnable(){
        wolfis = new ArrayList<>();
        wolfi = null;

        // Only players already in survival get a wolf here; players who join later get one through
        // onJoin.
        for(Player p : Bukkit.getOnlinePlayers()){
            if(p.getGameMode() == GameMode.SURVIVAL){
                spawnWolfi(p);
            }
        }
    }

    public static void onDisable(){
        removeWolfis();
        wolfis = null;
        wolfi = null;
    }

    public static void spawnWolfi(Player p){
        // The wolf is tamed and owned by p. Its custom name prefix is what onDeath and onInteract
        // match on.
        Wolf wolfi = (Wolf) p.getLocation().getWorld().spawnEntity(p.getLocation(), EntityType.WOLF);
        wolfi.setTamed(true);
        wolfi.setCustomName("§a§lWolfi von "+p.getName());
        wolfi.setCustomNameVisible(true);
        wolfi.setOwner(p);

        wolfis.add(wolfi);
    }

    public static void removeWolfis(){
        if(!wolfis.isEmpty()){
            for(Wolf wolf : wolfis){
                // Kills each wolf through its health rather than removing the entity. Clearing the
                // list afterwards makes a second call do nothing.
                wolf.setHealth(0);
            }
            wolfis.clear();
        }
    }
    @EventHandler
    public void onJoin(PlayerJoinEvent event){
        // Checks only the config flag, not whether the challenge is enabled or started. Each join
        // in survival therefore spawns another wolf, including rejoins.
        if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Wolfi")){
            if(event.getPlayer().getGameMode() == GameMode.SURVIVAL) {
                spawnWolfi(event.getPlayer());
            }
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent event){
        if(Challenge.isEneabled()){
            if(Challenge.isStarted()){
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Wolfi")){
                    if(event.getEntityType() == EntityType.WOLF){
                        // Any wolf whose name starts with the prefix ends the challenge, including
                        // one that is not in wolfis.
                        if(event.getEntity().getCustomName() != null && event.getEntity().getCustomName().startsWith("§a§lWolfi von ")){
                            Challenge.endChallenge();
                            Bukkit.broadcastMessage(Utils.getLanguage().equals("DE_de") ? " "+event.getEntity().getCustomName()+" §7ist §cgestorben§7!" : " "+event.getEntity().getCustomName()+" §7has §cdied§7!");
                            Challenge.EndMessage();
                        }
                    }
                }
            }
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractAtEntityEvent event){
        if(Challenge.isEneabled()){
            if(Challenge.isStarted()){
                if(Main.getPlugin().getConfig().getBoolean("Challenges.Herausforderungen.Wolfi")){
                    if(event.getRightClicked().getType() == EntityType.WOLF){
                        if(event.getRightClicked().getCustomName() != null && event.getRightClicked().getCustomName().startsWith("§a§lWolfi von ")){
                            event.getPlayer().sendMessage(lang.beforechallenge + (Utils.getLanguage().equals("DE_de") ? " §cWürde das die Challenge nicht etwas zu einfach machen? §7:^)" : " §cWouldn't that be too easy? §7:^)"));
                            // Cancelling the event stops the right-click from acting on the wolf.
                            event.setCancelled(true);
                        }
                    }
                }
            }
        }
    }
}
