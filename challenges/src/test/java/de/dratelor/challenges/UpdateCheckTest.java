/*
 * Serves a version string from an in-process HTTP server on a loopback port and writes that
 * address into config.yml as update-url before start, so the plugin's check queries it. The
 * handler reads the volatile field newest on every request, which lets the test switch the answer
 * between 9.9.9 and the plugin's own 1.0.0 while the server runs. captureLog is set up before
 * start so the console notice is recorded, and stopHttp shuts the HTTP server down after all
 * tests.
 */
package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.manager.spigot.SpigotManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The update check against a local HTTP server whose address is written into config.yml before the
 * plugin starts.
 */
class UpdateCheckTest extends ModHarness {

    static HttpServer http;
    /**
     * Volatile because the HTTP server's thread reads it while the test thread changes it.
     */
    static volatile String newest = "9.9.9";

    @BeforeAll
    static void startServer() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // Port 0 lets the system pick a free port; backlog 0 uses the system default.
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/version", exchange -> {
            // The body is the version plus a newline, as a plain text file would end.
            byte[] body = (newest + "\n").getBytes(StandardCharsets.UTF_8);
            // The exact length is sent as the content length.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();

        writeConfig(config -> config.replaceAll("update-url: .*", "update-url: \"http://" + loopback.getHostAddress() + ":"
                + http.getAddress().getPort() + "/version\""));

        captureLog();
        start();
    }

    @AfterAll
    static void stopHttp() {
        http.stop(0);
    }

    @Test
    void newerVersionIsReportedOnTheConsoleAndOnJoin() {
        // the check runs on a scheduler thread, its callback on a later tick
        for (int i = 0; i < 100 && !logged("A new version of"); i++) host.tick(1);
        assertTrue(logged("A new version of ChallengeSystem is available"), log.toString());
        // A player joining while a newer version is known is told, with a link.
        assertTrue(told(host.join("Alex")).contains("A new version of ChallengeSystem is available: https://"));

        // an answer with the running version clears the notice
        newest = "1.0.0";
        // With 1.0.0 served, the check runs again and the test waits up to 100 ticks until it
        // reports the running version as the newest.
        SpigotManager.loadVersion();
        for (int i = 0; i < 100 && !SpigotManager.isNewestVersion; i++) host.tick(1);
        // A player joining afterwards is no longer told about an update.
        assertFalse(told(host.join("Bob")).contains("A new version"));
    }
}
