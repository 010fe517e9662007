/*
 * Finds the nearest structure of a named type and reports its block X and Z and its distance.
 * Console senders search from the spawn of the first loaded world and get plain text; players
 * search from where they stand and get the same message plus a clickable teleport link. The
 * structure types are copied once from Bukkit's registry in the constructor, and both name lookup
 * and tab completion read that copy.
 */
package de.dratelor.challenges.challenge.commands;

import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.language.Permissions;
import de.dratelor.challenges.language.Prefix;
import de.dratelor.challenges.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.StructureType;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class LocateCommand implements CommandExecutor, TabCompleter {

    /**
     * Snapshot of every registered StructureType taken at construction; getTypeFromString and
     * onTabComplete only read from it.
     */
    private final List<StructureType> types = new ArrayList<>();
    public LocateCommand() {
        types.addAll(StructureType.getStructureTypes().values());
    }

    @Override
    public boolean onCommand(CommandSender sender, @Nonnull Command command, @Nonnull String label, String[] args) {

        if (!sender.hasPermission(Permissions.locate)) {
            Message.getCommandDefaultMessages("no-rights")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        // Non-player senders have no position, so this branch searches from the spawn point of the
        // first loaded world instead.
        if (!(sender instanceof Player)) {

            if (args.length == 0) {
                Message.getCommandDefaultMessages("use")
                        .withPrefix(Prefix.ERROR)
                        .sendToUse(sender, "locate [structure]");
                return true;
            }

            StructureType type = getTypeFromString(args[0]);
            if (type == null) {
                Message.getCommandMessage("locate.not-found")
                        .withPrefix(Prefix.ERROR)
                        .send(sender);
                return true;
            }

            World w = Bukkit.getWorlds().get(0);

            // Search radius 5000 with findUnexplored set to true, so already explored structures
            // are passed over; null means nothing matched within the radius.
            Location loc = w.locateNearestStructure(w.getSpawnLocation(), type, 5000, true);
            if (loc == null) {
                Message.getCommandMessage("locate.not-found")
                        .withPrefix(Prefix.ERROR)
                        .send(sender);
                return true;
            }

            Message.getCommandMessage("locate.show")
                    .withPrefix(Prefix.SYSTEM)
                    .replace("{0}", Utils.getName(type.getName()))
                    .replace("{1}", loc.getBlockX() + "")
                    .replace("{2}", loc.getBlockZ() + "")
                    .replace("{3}", loc.distance(w.getSpawnLocation()) + "")
                    .send(sender);

            return true;
        }

        Player p = (Player) sender;

        if (args.length == 0) {
            Message.getCommandDefaultMessages("use")
                    .withPrefix(Prefix.ERROR)
                    .sendToUse(sender, "locate [structure]");
            return true;
        }

        StructureType type = getTypeFromString(args[0]);
        if (type == null) {
            Message.getCommandMessage("locate.not-found")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        World w = p.getWorld();

        // Searches from the player's own location in their current world, so the result depends on
        // the dimension they are in.
        Location loc = w.locateNearestStructure(p.getLocation(), type, 5000, true);
        if (loc == null) {
            Message.getCommandMessage("locate.not-found")
                    .withPrefix(Prefix.ERROR)
                    .send(sender);
            return true;
        }

        // The localized text and the link are appended to one component chain so they arrive as a
        // single chat line.
        ComponentBuilder builder = new ComponentBuilder();
        builder.append(Message.getCommandMessage("locate.show")
                .withPrefix(Prefix.SYSTEM)
                .replace("{0}", Utils.getName(type.getName()))
                .replace("{1}", "" + Math.round(loc.getBlockX()))
                .replace("{2}", "" + Math.round(loc.getBlockZ()))
                .replace("{3}", "" + Math.round(loc.distance(p.getLocation())))
                .toString());
        // Clicking makes the client run /tp for this player's name with the rounded X and Z and
        // the Y that Utils.getHighestBlock returns for the found location, and the command is
        // subject to the clicking player's own permission for /tp.
        TextComponent mess = new TextComponent(Utils.colorByte + "9" + Utils.colorByte + "l[TELEPORT]");
        mess.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND,
                "/tp " + p.getName() + " " + Math.round(loc.getX()) + " " + Utils.getHighestBlock(loc).getBlockY() + " " + Math.round(loc.getZ())));
        mess.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                new ComponentBuilder(Utils.colorByte + "9Teleport").create()));
        builder.append(" ");
        builder.append(mess);
        p.spigot().sendMessage(builder.create());

        return true;
    }

    @Nullable
    private StructureType getTypeFromString(String name) {
        // Case-sensitive exact match against the registry names, so the argument must match a name
        // exactly as tab completion lists it; returns null when none matches.
        for (StructureType t : types) {
            if (t.getName().equals(name)) {
                return t;
            }
        }
        return null;
    }

    /**
     * Filled lazily on the first tab completion from types and then reused for every later call.
     */
    ArrayList<String> structureNames = new ArrayList<>();

    @Nullable
    @Override
    public List<String> onTabComplete(@Nonnull CommandSender sender, @Nonnull Command command, @Nonnull String alias, @Nonnull String[] args) {

        if (structureNames.isEmpty()) {
            for (StructureType t : types) {
                structureNames.add(t.getName());
            }
        }
        if (args.length == 1) {
            return structureNames;
        }

        // Null for later arguments lets Bukkit fall back to its default player-name completion.
        return null;
    }

}
