/*
 * Shows each player's health on a fresh per-player scoreboard, as hearts or as a number, in the
 * tab list, below names or both. Two choice properties control the look. setHeartsInTab reads them
 * and the enabled flag at the moment it is called, so a change shows up only when boards are
 * rebuilt on enable, disable, property change or join. While the team-vs mod is active, the
 * setting refuses to enable and leaves scoreboards alone on disable.
 */
package de.dratelor.challenges.challenge.mods.settings;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.types.IProperty;
import de.dratelor.challenges.challenge.types.property.TypeProperty;
import de.dratelor.challenges.challenge.types.settings.BasicSetting;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.RenderType;
import org.bukkit.scoreboard.Scoreboard;

public class ScoreboardSetting extends BasicSetting {

    private TypeProperty hearts, position;

    /**
     * Overwritten for each board that is built, so these hold the objectives of the last one made;
     * obj1 is set only for the "Both" position.
     */
    public Objective obj;
    public Objective obj1;

    public ScoreboardSetting() {
        super("Scoreboard", "scoreboard", true);

        this.materialDisabled = Material.TORCH;
        this.materialEnabled = Material.REDSTONE_TORCH;
        this.hearts = (TypeProperty) this.addProperty(new TypeProperty(this, Material.REDSTONE, "hearts", 13)
                .addValue("Hearts", Material.REDSTONE, true)
                .addValue("Number", Material.GLOWSTONE)
        );
        this.position = (TypeProperty) this.addProperty(new TypeProperty(this, Material.LEATHER_HELMET, "position", 22)
                .addValue("Tablist", Material.LEATHER_HELMET, true)
                .addValue("Name", Material.IRON_HELMET)
                .addValue("Both", Material.DIAMOND_HELMET));
    }

    @Override
    public void onPropertyChange(IProperty property, Player p) {
        // The property is saved and the config saved and reloaded before rebuilding, so
        // setHeartsInTab reads the new choice. onDisable followed by onEnable then rebuilds every
        // board; if the setting is off, the mod is disabled and all players get empty boards.
        property.save();
        saveConfig();
        reloadConfig();
        onDisable();
        if (this.isEnabled()) {
            this.onEnable();
        } else {
            property.getMod().disable(false);
            setHeartsInTabForAll();
        }
    }

    @Override
    public void onEnable() {
        if (ChallengeSystem.getChallengeManager().isTeamVsModActive()) {
            Message.getModAttribute(this, "team-vs")
                    .withPrefix(Prefix.ERROR)
                    .broadcast();

            // The setting is switched off and its menu item refreshed, so the toggle shows it as
            // disabled.
            this.disable(true);
            this.updateItem();
            return;
        }
        setHeartsInTabForAll();
    }

    @Override
    public void onDisable() {
        if (ChallengeSystem.getChallengeManager().isTeamVsModActive())
            return;
        setHeartsInTabForAll();
    }

    public void setHeartsInTab(Player p) {

        if (this.isEnabled()) {

            // A new board on each call gives every player their own, and no objectives carry over
            // from earlier calls, so registering "Health" again cannot clash with an existing
            // name.
            Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
            if (hearts.getCurrentType().getName().equalsIgnoreCase("Hearts")) {
                this.obj = sb.registerNewObjective("Health", "health", "health");
                this.obj.setRenderType(RenderType.HEARTS);
                this.obj.setDisplayName(ChatColor.RED + "\u2665");
            } else {
                this.obj = sb.registerNewObjective("Health", "health", "health");
                this.obj.setRenderType(RenderType.INTEGER);
            }
            if (position.getCurrentType().getName().equalsIgnoreCase("Tablist")) {
                this.obj.setDisplaySlot(DisplaySlot.PLAYER_LIST);
            } else if (position.getCurrentType().getName().equalsIgnoreCase("Name")) {
                this.obj.setDisplaySlot(DisplaySlot.BELOW_NAME);
            } else if (position.getCurrentType().getName().equalsIgnoreCase("Both")) {
                // One objective can occupy only one display slot, so "Both" needs a second
                // objective for below the name, next to the "Health" one registered above.
                if (hearts.getCurrentType().getName().equalsIgnoreCase("Hearts")) {
                    this.obj1 = sb.registerNewObjective("Health1", "health", "health");
                    this.obj1.setRenderType(RenderType.HEARTS);
                    this.obj1.setDisplayName(ChatColor.RED + "\u2665");
                } else {
                    this.obj1 = sb.registerNewObjective("Health1", "health", "health");
                    this.obj1.setRenderType(RenderType.INTEGER);
                }
                this.obj.setDisplaySlot(DisplaySlot.PLAYER_LIST);
                this.obj1.setDisplaySlot(DisplaySlot.BELOW_NAME);
            }
            p.setScoreboard(sb);
        } else {
            // When disabled, the player gets an empty board, which clears any health display.
            Scoreboard sb = Bukkit.getScoreboardManager().getNewScoreboard();
            p.setScoreboard(sb);
        }
    }

    public void setHeartsInTabForAll() {
        for (Player p : Bukkit.getOnlinePlayers()) {
            setHeartsInTab(p);
        }
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent event) {
        // Players who join while the setting is off keep whatever board the server gives them.
        if (this.isEnabled()) {
            setHeartsInTab(event.getPlayer());
        }
    }

}
