/*
 * Starts the server with a config that switches the listener's features on (every "use: false"
 * becomes "use: true") and points update-url at a loopback port nothing listens on, with the log
 * captured before start so startup output is kept. Each test then triggers one event, such as a
 * join and quit, a death, a server list ping or a few ticks for the update check, and checks the
 * chat, the MOTD or the log.
 */
package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.bukkit.ChatColor;
import org.bukkit.event.server.ServerListPingEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

/**
 * GeneralListener: join, quit and death messages and the MOTD (switched on in config.yml), with an
 * update URL that nothing answers.
 */
class GeneralListenerTest extends ModHarness {

    static StandInPlayer alex;

    @BeforeAll
    static void startServer() throws Exception {
        // Binding port 0 and closing the socket gives a port that was just free and now has no
        // listener, so the update request to it fails.
        int closedPort;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        try (ServerSocket socket = new ServerSocket(0, 1, loopback)) {
            closedPort = socket.getLocalPort();
        }
        // replace changes every "use: false" in the file, so all features switched by that key are
        // turned on.
        writeConfig(config -> config.replace("use: false", "use: true")
                .replaceAll("update-url: .*", "update-url: \"http://" + loopback.getHostAddress() + ":" + closedPort + "/version\""));

        captureLog();
        start();
        alex = host.join("Alex");
    }

    @Test
    void joinAndQuitMessages() {
        alex.messages().clear();
        StandInPlayer bob = host.join("Bob");
        assertTrue(told(alex).contains("» Bob"));
        // A joining player is told the timer is paused, with a [Start] button.
        assertTrue(told(bob).contains("The timer is paused. [Start]"));

        alex.messages().clear();
        host.quit(bob);
        assertTrue(told(alex).contains("« Bob"));
    }

    @Test
    void customDeathMessage() {
        alex.messages().clear();
        alex.setHealth(0);
        // One tick lets the death be handled and the custom message be sent.
        host.tick(1);
        assertTrue(told(alex).contains("[Death] » Alex died."));
        // Alex respawns so later tests have a living player.
        host.respawn(alex);
    }

    @Test
    void motdFromTheConfig() {
        // fire returns the event after the listeners ran, so its MOTD is the one the plugin set
        // from config.
        ServerListPingEvent ping = host.fire(new ServerListPingEvent(InetAddress.getLoopbackAddress(), "A Minecraft Server", 1, 20));
        assertEquals("[ChallengeSystem] » Challenges are running!", ChatColor.stripColor(ping.getMotd()));
    }

    @Test
    void unreachableUpdateUrlIsLogged() {
        // The failed check is logged after a few ticks, and the plugin must still be enabled.
        host.tick(3);
        assertTrue(logged("Unable to check for updates"), log.toString());
        assertTrue(ChallengeSystem.getPlugin().isEnabled());
    }
}
