/*
 * Base for team-versus mods in the TEAM_VS menu. Each one carries a "teams" integer property and
 * can own a server command. Enabling one turns off the scoreboard setting and fires
 * TeamVsModEnabledEvent; disabling fires TeamVsModDisabledEvent. The command and tab-complete
 * callbacks pass to the subclass's executeCommand and tabComplete, but commands first require the
 * mod to be enabled. Teams are looked up through the challenge manager's team handler.
 */
package de.dratelor.challenges.challenge.types.teamvs;

import de.dratelor.challenges.ChallengeSystem;
import de.dratelor.challenges.challenge.manager.gui.GuiMenu;
import de.dratelor.challenges.challenge.mods.settings.ScoreboardSetting;
import de.dratelor.challenges.challenge.mods.teamvs.handler.ChallengeScoreboard;
import de.dratelor.challenges.challenge.types.AbstractMod;
import de.dratelor.challenges.challenge.types.IProperty;
import de.dratelor.challenges.challenge.types.property.IntProperty;
import de.dratelor.challenges.events.TeamVsModDisabledEvent;
import de.dratelor.challenges.events.TeamVsModEnabledEvent;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Prefix;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public abstract class BasicTeamVs extends AbstractMod implements CommandExecutor, TabCompleter {

    protected final IntProperty teams;

    public BasicTeamVs(String name, String configName) {
        super(GuiMenu.TEAM_VS, name, configName, false);
        // The team count property shares slot 13 and is read by subclasses through getTeamsValue.
        this.teams = (IntProperty) addProperty(new IntProperty(this, Material.PLAYER_HEAD, "teams", 13, 5, 100, 2, 1, 10));

        // getCommand runs during this superclass constructor, before subclass fields are set, so
        // it must not depend on them. Any name it returns must be a command declared for the
        // plugin.
        if(getCommand() != null)
            ChallengeSystem.getPlugin().getCommand(getCommand()).setExecutor(this);
    }

    @Override
    public void onEnable() {
        ScoreboardSetting s = ChallengeSystem.getChallengeManager().getScoreboardSetting();
        // A team-vs mod disables an enabled scoreboard setting and refreshes its item before
        // announcing itself through the event.
        if(s.isEnabled()) {
            Message.getTeamVsMessage("scoreabord-settings")
                    .withPrefix(Prefix.INFO)
                    .broadcast();
            s.disable(true);
            s.updateItem();
        }
        Bukkit.getPluginManager().callEvent(new TeamVsModEnabledEvent(this));
    }

    @Override
    public void onDisable() {
        Bukkit.getPluginManager().callEvent(new TeamVsModDisabledEvent(this));
    }

    @Override
    public void onPropertyChange(IProperty property, Player p) {
        // Only sends an error message to the player while the mod is running.
        if (isEnabled())
            Message.getTeamVsMessage("try-change").withPrefix(Prefix.ERROR).send(p);
    }

    public abstract void buildScoreboard(ChallengeScoreboard scoreboard);

    public abstract void updateScoreboard(ChallengeScoreboard scoreboard);

    @Nonnull
    public abstract String getCustomActionbar(Player p, boolean paused);

    public boolean hasCustomActionbar(Player p) {
        // Calls getCustomActionbar with paused false; an empty string means no custom action bar.
        return !getCustomActionbar(p, false).equals("");
    }

    @Nullable
    public abstract String getCommand();

    public abstract boolean executeCommand(CommandSender sender, Command command, String label, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, Command command, String alias, String[] args);

    @Override
    public boolean onCommand(@Nonnull CommandSender sender, @Nonnull Command command, @Nonnull String label, @Nonnull String[] args) {
        // Returns true after the hint so Bukkit does not also print the command usage.
        if(!isEnabled()) {
            Message.getTeamVsMessage("enable")
                    .withPrefix(this)
                    .replace("{mod}", getName())
                    .send(sender);
            return true;
        }
        return executeCommand(sender, command, label, args);
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@Nonnull CommandSender sender, @Nonnull Command command, @Nonnull String alias, @Nonnull String[] args) {
        return tabComplete(sender, command, alias, args);
    }

    public IntProperty getTeamsValue() {
        return teams;
    }

    public int getTeam(Player p) {
        return ChallengeSystem.getChallengeManager().getTeamHandler().getTeam(p);
    }

    @Override
    public void loadValues() {

    }

    @Override
    public void saveValues() {

    }

    @Override
    public void registerDefaultValues() {

    }

    @Override
    public void resetValues() {

    }

}
