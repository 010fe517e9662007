// Stand-in for the Minecraft server: the command map that dispatches and tab-completes command lines.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Commands by lower-case label, alias and "plugin:label". A label already taken keeps its first
 * owner; the later command stays reachable through its prefixed form.
 */
public class StandInCommandMap {

    private static final Logger LOGGER = Logger.getLogger("Minecraft");

    private final Server server;
    private final Map<String, Command> knownCommands = new LinkedHashMap<>();

    public StandInCommandMap(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }

    /**
     * Creates a PluginCommand for each entry of the plugin's plugin.yml {@code commands:} section
     * (description, usage, aliases, permission, permission-message) and registers it.
     */
    public void registerAll(Plugin plugin) {
        String prefix = plugin.getDescription().getName();
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            String name = entry.getKey();
            if (name.contains(":")) {
                LOGGER.severe("Could not load command " + name + " for plugin " + plugin.getName() + ": Illegal Characters");
                continue;
            }
            Map<String, Object> data = entry.getValue();
            PluginCommand command = new PluginCommand(name, plugin);
            Object description = data.get("description");
            Object usage = data.get("usage");
            Object aliases = data.get("aliases");
            Object permission = data.get("permission");
            Object permissionMessage = data.get("permission-message");
            if (description != null) {
                command.setDescription(description.toString());
            }
            if (usage != null) {
                command.setUsage(usage.toString());
            }
            if (aliases != null) {
                List<String> list = new ArrayList<>();
                for (Object alias : aliases instanceof List ? (List<?>) aliases : List.of(aliases)) {
                    if (alias.toString().contains(":")) {
                        LOGGER.severe("Could not load alias " + alias + " for plugin " + plugin.getName() + ": Illegal Characters");
                        continue;
                    }
                    list.add(alias.toString());
                }
                command.setAliases(list);
            }
            if (permission != null) {
                command.setPermission(permission.toString());
            }
            if (permissionMessage != null) {
                command.setPermissionMessage(permissionMessage.toString());
            }
            register(prefix, command);
        }
    }

    /**
     * Registers the command under its label and aliases; false when the label was taken.
     */
    public synchronized boolean register(String fallbackPrefix, Command command) {
        String label = command.getLabel().toLowerCase(Locale.ENGLISH).trim();
        String prefix = fallbackPrefix.toLowerCase(Locale.ENGLISH).trim();
        boolean registered = register(label, command, false, prefix);
        List<String> kept = new ArrayList<>();
        for (String alias : command.getAliases()) {
            if (register(alias.toLowerCase(Locale.ENGLISH).trim(), command, true, prefix)) {
                kept.add(alias);
            }
        }
        command.setAliases(kept);
        if (!registered) {
            command.setLabel(prefix + ":" + label);
        }
        return registered;
    }

    private boolean register(String label, Command command, boolean isAlias, String prefix) {
        knownCommands.put(prefix + ":" + label, command);
        if (isAlias && knownCommands.containsKey(label)) {
            return false;
        }
        Command conflict = knownCommands.get(label);
        if (conflict != null && conflict.getLabel().equals(label)) {
            return false;
        }
        if (!isAlias) {
            command.setLabel(label);
        }
        knownCommands.put(label, command);
        return true;
    }

    public synchronized Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase(Locale.ENGLISH));
    }

    public synchronized Collection<Command> getCommands() {
        return new ArrayList<>(new LinkedHashSet<>(knownCommands.values()));
    }

    /**
     * Runs a command line given without its '/'. Unknown command: false. Otherwise true; the
     * command checks the permission and sends the usage when its executor answers false; an
     * exception is logged and reported to the sender, as a server does.
     */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        if (args.length == 0) {
            return false;
        }
        String sentCommandLabel = args[0].toLowerCase(Locale.ENGLISH);
        Command target = getCommand(sentCommandLabel);
        if (target == null) {
            return false;
        }
        try {
            target.execute(sender, sentCommandLabel, Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable ex) {
            String message = ex instanceof CommandException ? ex.getMessage()
                    : "Unhandled exception executing '" + commandLine + "' in " + target;
            LOGGER.log(Level.SEVERE, message, ex.getCause() != null && ex instanceof CommandException ? ex.getCause() : ex);
            sender.sendMessage("\u00a7cAn internal error occurred while attempting to perform this command");
        }
        return true;
    }

    /**
     * Tab completion of a line without its '/': command labels the sender may use while the line
     * has no space, else the command's completions for the arguments; null for an unknown or
     * forbidden command.
     */
    public List<String> complete(CommandSender sender, String cmdLine) {
        int spaceIndex = cmdLine.indexOf(' ');
        if (spaceIndex == -1) {
            List<String> completions = new ArrayList<>();
            Map<String, Command> snapshot;
            synchronized (this) {
                snapshot = new LinkedHashMap<>(knownCommands);
            }
            for (Map.Entry<String, Command> entry : snapshot.entrySet()) {
                if (entry.getValue().testPermissionSilent(sender)
                        && entry.getKey().regionMatches(true, 0, cmdLine, 0, cmdLine.length())) {
                    completions.add(entry.getKey());
                }
            }
            completions.sort(String.CASE_INSENSITIVE_ORDER);
            return completions;
        }
        String commandName = cmdLine.substring(0, spaceIndex);
        Command target = getCommand(commandName);
        if (target == null || !target.testPermissionSilent(sender)) {
            return null;
        }
        String[] args = cmdLine.substring(spaceIndex + 1).split(" ", -1);
        try {
            return target.tabComplete(sender, commandName, args);
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing tab-completer for '" + cmdLine + "' in " + target, ex);
        }
    }
}
