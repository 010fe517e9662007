// Stand-in for the Minecraft server: the console, which may do anything and keeps what it is sent.
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.bukkit.command.ConsoleCommandSender;

public class StandInConsole implements ConsoleCommandSender {
    private final StandInServer server;
    private final List<String> messages = Collections.synchronizedList(new ArrayList<>());

    public StandInConsole(StandInServer server) {
        this.server = server;
    }

    /** Everything sent to the console, in order. */
    public List<String> messages() {
        return messages;
    }

    @Override
    public void sendMessage(String message) {
        if (message != null) messages.add(message);
    }

    @Override public String getName() { return "CONSOLE"; }
    @Override public boolean hasPermission(String name) { return true; }
    @Override public boolean isOp() { return true; }

    @Override
    public void setOp(boolean value) {
        throw new UnsupportedOperationException("Cannot change operator status of server console");
    }
}
