/*
 * Tracks which team number each player belongs to and shows each player that team's scoreboard.
 * Players are dealt round-robin when a team mod is enabled, placed randomly when they join while
 * one is active, and dropped when they quit; disabling the mod clears every assignment and resets
 * the boards. It owns the ScoreboardManager and registers itself as an event listener on
 * construction.
 */
package de.dratelor.challenges.challenge.mods.teamvs.handler;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.ChallengeManager;
import de.dratelor.challenges.challenge.types.teamvs.BasicTeamVs;
import de.dratelor.challenges.events.TeamVsModDisabledEvent;
import de.dratelor.challenges.events.TeamVsModEnabledEvent;
import de.dratelor.challenges.language.Message;

import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class TeamHandler implements Listener {

    private final ChallengeManager manager;
    private final Random random;
    /**
     * Concurrent map from player to team number; the quit handler removes the player's entry.
     */
    private final ConcurrentHashMap<Player, Integer> teams = new ConcurrentHashMap<>();
    private final ScoreboardManager scoreboardManager;

    public TeamHandler(ChallengeManager manager) {
        this.manager = manager;
        this.random = new Random();
        scoreboardManager = new ScoreboardManager(manager, this);
        ChallengeSystem.getInstance().addEventListener(this);
    }

    public ChallengeManager getManager() {
        return manager;
    }

    /**
     * Unboxing the map result throws NullPointerException for a player with no team, as declared.
     */
    public int getTeam(Player p) throws NullPointerException {
        return teams.get(p);
    }

    /**
     * Rejects calls when no team mod is active or the number lies outside 1 to the team count. The
     * old entry is removed before the new one is put, and the player's view switches to the new
     * team's board.
     */
    public void setTeam(Player p, int team) throws IllegalArgumentException {
        if(!manager.isTeamVsModActive()) {
            throw new IllegalArgumentException("No TeamVS mod active");
        }
        BasicTeamVs mod =  manager.getActiveTeamVsMod();
        if(team > mod.getTeamsValue().getValue() || team < 1) {
            throw new IllegalArgumentException("Team too high/low.");
        }
        teams.remove(p);
        teams.put(p, team);
        p.setScoreboard(scoreboardManager.getFromTeam(team, mod).getScoreboard());
        Message.getTeamVsMessage("team-joined").replace("{0}", ""+team).withPrefix(mod).send(p);
    }

    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onJoin(PlayerJoinEvent event) {
        if(!manager.isTeamVsModActive()) {
            return;
        }
        BasicTeamVs mod =  manager.getActiveTeamVsMod();
        // nextInt(n) yields 0 to n-1, so adding 1 picks a team uniformly from 1 to n.
        int team = random.nextInt(mod.getTeamsValue().getValue())+1;
        teams.put(event.getPlayer(), team);
        Message.getTeamVsMessage("team-joined").replace("{0}", ""+team).withPrefix(mod).send(event.getPlayer());
        event.getPlayer().setScoreboard(scoreboardManager.getFromTeam(team, mod).getScoreboard());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onQuit(PlayerQuitEvent event) {
        if(!manager.isTeamVsModActive()) {
            return;
        }
        event.getPlayer().setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
        teams.remove(event.getPlayer());
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onEnable(TeamVsModEnabledEvent event) {
        BasicTeamVs mod =  event.getMod();
        // Deals players out in online order: with 3 teams and 5 players the teams are 1, 2, 3, 1,
        // 2. setTeam throws unless the manager already reports the mod active, so this relies on
        // that state when the event fires.
        int team = 1;
        for(Player p : Bukkit.getOnlinePlayers()) {
            setTeam(p, team);
            p.setScoreboard(scoreboardManager.getFromTeam(team, mod).getScoreboard());
            team++;
            if(team > mod.getTeamsValue().getValue()) {
                team = 1;
            }
        }
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void onDisable(TeamVsModDisabledEvent event) {
        teams.clear();
        scoreboardManager.resetAll();
    }

}
