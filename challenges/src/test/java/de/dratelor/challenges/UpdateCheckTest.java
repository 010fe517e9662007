package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.manager.spigot.SpigotManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;
import standin.StandInPlayer;

/**
 * The update check against a local HTTP server whose address is written into config.yml before the
 * plugin starts.
 */
class UpdateCheckTest {

    @TempDir
    static File dir;
    static Host host;
    static HttpServer http;
    static volatile String newest = "9.9.9";
    static final List<String> log = new ArrayList<>();
    static final Handler capture = new Handler() {
        @Override public void publish(LogRecord record) { synchronized (log) { log.add(record.getMessage()); } }
        @Override public void flush() { }
        @Override public void close() { }
    };

    @BeforeAll
    static void start() throws Exception {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/version", exchange -> {
            byte[] body = (newest + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();

        String config;
        try (InputStream in = UpdateCheckTest.class.getClassLoader().getResourceAsStream("config.yml")) {
            config = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        config = config.replaceAll("update-url: .*", "update-url: \"http://" + loopback.getHostAddress() + ":"
                + http.getAddress().getPort() + "/version\"");
        File file = new File(dir, "plugins/ChallengeSystem/config.yml");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), config);

        Logger.getLogger("").addHandler(capture);
        host = Host.start(dir);
        host.loadClasspath();
    }

    @AfterAll
    static void stop() {
        host.stop();
        http.stop(0);
        Logger.getLogger("").removeHandler(capture);
    }

    static boolean logged(String text) {
        synchronized (log) {
            return log.stream().anyMatch(m -> ChatColor.stripColor(m).contains(text));
        }
    }

    static String joinAndRead(String name) {
        StandInPlayer p = host.join(name);
        return ChatColor.stripColor(String.join("\n", p.messages()));
    }

    @Test
    void newerVersionIsReportedOnTheConsoleAndOnJoin() {
        // the check runs on a scheduler thread, its callback on a later tick
        for (int i = 0; i < 100 && !logged("A new version of"); i++) host.tick(1);
        assertTrue(logged("A new version of ChallengeSystem is available"), log.toString());
        assertTrue(joinAndRead("Alex").contains("A new version of ChallengeSystem is available: https://"));

        // an answer with the running version clears the notice
        newest = "1.0.0";
        SpigotManager.loadVersion();
        for (int i = 0; i < 100 && !SpigotManager.isNewestVersion; i++) host.tick(1);
        assertFalse(joinAndRead("Bob").contains("A new version"));
    }
}
