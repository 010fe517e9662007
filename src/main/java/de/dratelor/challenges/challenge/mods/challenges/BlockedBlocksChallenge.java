/*
 * Turns every solid block type a player steps off into a forbidden type, and fails any player who
 * later walks onto a forbidden type. onMove compares the block under the player before and after
 * each move. It calls fail, which goes through handleFail, when the new block is listed, and
 * otherwise records the block just left. The blocked list is the only state. loadValues,
 * saveValues and resetValues mirror it to and from the "values.blocked" config entry as material
 * names.
 */
package de.dratelor.challenges.challenge.mods.challenges;

import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.types.challenges.PunishableChallenge;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Messenger;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerMoveEvent;

public class BlockedBlocksChallenge extends PunishableChallenge {

    /**
     * Material types players have stepped off, in the order they were first recorded; filled by
     * onMove and by loadValues.
     */
    private final List<Material> blockedBlocks = new ArrayList<>();

    public BlockedBlocksChallenge() {
        super("Blocked Blocks", "blocked-blocks", false);

        this.materialDisabled = Material.BARRIER;
        this.materialEnabled = Material.BARRIER;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onMove(PlayerMoveEvent event) {
        if (!canBeExecuted()) return;

        if (Challenge.ignorePlayer(event.getPlayer())) return;

        // Looks at the block one below both positions. Moving across a floor of one type, for
        // example stone to stone, returns at the next check, so only a change of standing block
        // counts.
        Material to = event.getTo().clone().subtract(0, 1, 0).getBlock().getType();
        Material from = event.getFrom().clone().subtract(0, 1, 0).getBlock().getType();
        if (to == from) return;

        // Non-solid targets, such as air during a jump, are skipped. The block left behind is
        // therefore only recorded once the player lands on another solid block.
        if (!to.isSolid()) return;

        Player p = event.getPlayer();
        if (blockedBlocks.contains(to)) {
            fail(p, to);
            return;
        }

        // Air is never added, so stepping from air onto a block records nothing.
        if (from == Material.AIR) return;
        blockedBlocks.add(from);
    }

    private void fail(Player p, Material block) {
        Messenger s = Message.getModAttribute(this, "failed-message")
            .replace("{0}", p.getName())
            .replace("{1}", Utils.getName(block.name()))
            .withPrefix(this);
        this.handleFail(p, s);
    }

    @Override
    public void loadValues() {
        if (!config.isSet("values.blocked")) return;

        if (config.get("values.blocked") == null) return;
        // Names that Material.getMaterial cannot resolve are skipped without error.
        for (String block : config.getStringList("values.blocked")) {
            Material material = Material.getMaterial(block);
            if (material != null) {
                blockedBlocks.add(material);
            }
        }
    }

    @Override
    public void saveValues() {
        // Stores names rather than Material values, so loadValues can rebuild the list with
        // Material.getMaterial.
        config.set("values.blocked", blockedBlocks.stream().map(Material::name).toList());
        this.saveConfig();
        this.reloadConfig();
    }

    @Override
    public void resetValues() {
        blockedBlocks.clear();
        config.set("values.blocked", null);
    }

    @Override
    public void registerDefaultValues() {
        if (!config.isSet("values.blocked")) config.set("values.blocked", null);
    }
}
