package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.event.server.ServerListPingEvent;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;

/**
 * GeneralListener: join, quit and death messages and the MOTD (switched on in config.yml), with an
 * update URL that nothing answers.
 */
class GeneralListenerTest {

    @TempDir
    static File dir;
    static Host host;
    static StandInPlayer alex;
    static final List<String> log = new ArrayList<>();
    static final Handler capture = new Handler() {
        @Override public void publish(LogRecord record) { synchronized (log) { log.add(record.getMessage()); } }
        @Override public void flush() { }
        @Override public void close() { }
    };

    @BeforeAll
    static void start() throws Exception {
        int closedPort;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket socket = new ServerSocket(0, 1, loopback)) {
            closedPort = socket.getLocalPort();
        }
        String config;
        try (InputStream in = GeneralListenerTest.class.getClassLoader().getResourceAsStream("config.yml")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        config = config.replace("use: false", "use: true")
                .replaceAll("update-url: .*", "update-url: \"http://" + loopback.getHostAddress() + ":" + closedPort + "/version\"");
        File file = new File(dir, "plugins/ChallengeSystem/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);

        Logger.getLogger("").addHandler(capture);
        host = Host.start(dir);
        host.loadClasspath();
        alex = host.join("Alex");
    }

    @AfterAll
    static void stop() {
        host.stop();
        Logger.getLogger("").removeHandler(capture);
    }

    static String told(StandInPlayer p) {
        return ChatColor.stripColor(String.join("\n", p.messages()));
    }

    @Test
    void joinAndQuitMessages() {
        alex.messages().clear();
        StandInPlayer bob = host.join("Bob");
        assertTrue(told(alex).contains("» Bob"));
        assertTrue(told(bob).contains("The timer is paused. [Start]"));

        alex.messages().clear();
        host.quit(bob);
        assertTrue(told(alex).contains("« Bob"));
    }

    @Test
    void customDeathMessage() {
        alex.messages().clear();
        alex.setHealth(0);
        host.tick(1);
        assertTrue(told(alex).contains("[Death] » Alex died."));
        host.respawn(alex);
    }

    @Test
    void motdFromTheConfig() {
        ServerListPingEvent ping = host.fire(new ServerListPingEvent(InetAddress.getLoopbackAddress(), "A Minecraft Server", 1, 20));
        assertEquals("[ChallengeSystem] » Challenges are running!", ChatColor.stripColor(ping.getMotd()));
    }

    @Test
    void unreachableUpdateUrlIsLogged() {
        host.tick(3);
        synchronized (log) {
            assertTrue(log.stream().anyMatch(m -> m.contains("Unable to check for updates")), log.toString());
        }
        assertTrue(ChallengeSystem.getPlugin().isEnabled());
    }
}
