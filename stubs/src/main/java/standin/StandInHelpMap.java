// Stand-in for the Minecraft server: help topics "/<label>" for the registered commands and their aliases.
package standin;

import org.bukkit.command.Command;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;

public class StandInHelpMap implements HelpMap {
    private final StandInCommandMap commands;

    public StandInHelpMap(StandInCommandMap commands) {
        this.commands = commands;
    }

    /** The topic of a command as typed with its slash; names match exactly, as on a server. */
    @Override
    public HelpTopic getHelpTopic(String topicName) {
        if (topicName == null || !topicName.startsWith("/")) return null;
        String label = topicName.substring(1);
        Command command = commands.getCommand(label);
        if (command == null) return null;
        if (!command.getName().equals(label) && !command.getLabel().equals(label) && !command.getAliases().contains(label)) {
            return null;
        }
        return new CommandTopic(topicName);
    }

    private static final class CommandTopic extends HelpTopic {
        CommandTopic(String name) {
            this.name = name;
        }
    }
}
