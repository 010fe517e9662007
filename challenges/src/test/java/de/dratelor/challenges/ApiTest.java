/*
 * Checks the ChallengeApi that other plugins receive, from three sides: the instance the plugin
 * hands out, its timer and mod switches as they appear in chat and in the mod's YAML file, and a
 * separately compiled plugin that calls it inside a child server process. The static fields are
 * filled once in startServer, so every test shares one server, one operator player and the one
 * Timer object. The two in-process tests each end with the timer paused and enabled, which is the
 * state the next test expects.
 */
package de.dratelor.challenges;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.dratelor.challenges.api.ChallengeApi;
import de.dratelor.challenges.challenge.manager.Challenge;
import de.dratelor.challenges.challenge.mods.ModHarness;
import de.dratelor.challenges.timer.Timer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInPlayer;

/**
 * The API other plugins get from ChallengeSystem.getPlugin().getApi().
 */
class ApiTest extends ModHarness {

    /**
     * Shared by all tests and set only in startServer, so a test that changes the timer's state
     * has to put it back.
     */
    static StandInPlayer alex;
    static ChallengeApi api;
    static Timer timer;

    @BeforeAll
    static void startServer() {
        start();
        alex = host.join("Alex");
        alex.setOp(true);
        // The plugin's instance must be the same object that the static ChallengeApi.getApi()
        // returns, which the first test asserts.
        api = ChallengeSystem.getPlugin().getApi();
        // The Timer is also a mod, so it can be passed to setModStatus below.
        timer = Challenge.getTimer();
    }

    @Test
    void apiResumesAndPausesTheTimer() {
        assertSame(api, ChallengeApi.getApi());
        api.resumeTimer(false);
        assertFalse(timer.isPaused());
        // Alex's messages are cleared after the resume, so the assertion below sees only what
        // pauseTimer(true) sends.
        alex.messages().clear();
        api.pauseTimer(true);
        assertTrue(timer.isPaused());
        // stripColor removes the colour codes so the plain text can be matched.
        assertTrue(ChatColor.stripColor(String.join("\n", alex.messages())).contains("The timer has been paused."));
    }

    @Test
    void apiSwitchesAMod() {
        // Each mod keeps its status in its own YAML file in the plugin folder, so reading that
        // file back proves setModStatus saved the change to disk and not only in memory.
        File file = new File(dir, "plugins/ChallengeSystem/mods/timer.yml");
        api.setModStatus(timer, false);
        assertFalse(YamlConfiguration.loadConfiguration(file).getBoolean("enabled"));
        alex.messages().clear();
        // With the Timer mod switched off, the /timer command refuses to resume.
        host.command(alex, "timer resume");
        assertTrue(ChatColor.stripColor(String.join("\n", alex.messages())).contains("The timer is turned off."));

        api.setModStatus(timer, true);
        assertTrue(YamlConfiguration.loadConfiguration(file).getBoolean("enabled"));
        host.command(alex, "timer resume");
        assertFalse(timer.isPaused());
        // Pauses again so the shared timer starts the next test paused.
        api.pauseTimer(false);
    }

    /**
     * Another plugin that depends on ChallengeSystem links against its API when both jars run on a
     * server: here the stand-in's runner, which has neither jar on its class path.
     */
    @Test
    void aPluginThatDependsOnChallengeSystemCallsItsApi(@TempDir File work) throws Exception {
        // Both paths are relative to the working directory: the built plugin jar of this module
        // and the server jar of the sibling stubs module, so both must be built before this test
        // runs.
        File challenges = new File("target/ChallengeSystem.jar");
        File server = new File("../stubs/target/server.jar");
        File source = new File(work, "apiuser/ApiUser.java");
        source.getParentFile().mkdirs();
        // The source sits in a folder matching its package, and javac run without -d writes
        // ApiUser.class beside it, where it is read back below.
        Files.writeString(source.toPath(), "package apiuser;\npublic class ApiUser extends org.bukkit.plugin.java.JavaPlugin {\n"
                + "    public void onEnable() {\n"
                + "        getLogger().info(\"Mods from the API: \" + de.dratelor.challenges.api.ChallengeApi.getApi().getRegistedMods().size());\n"
                + "    }\n}\n");
        // The system compiler returns 0 on success and is only available when the tests run on a
        // JDK; both jars go on the compile class path so the Bukkit and ChallengeApi references
        // resolve.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", server + File.pathSeparator + challenges, source.getPath()));
        File jar = new File(work, "ApiUser.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("plugin.yml"));
            // depend makes the server load ChallengeSystem before ApiUser, so the API exists when
            // onEnable runs.
            out.write("name: ApiUser\nmain: apiuser.ApiUser\nversion: 1\ndepend: [ChallengeSystem]\n".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new JarEntry("apiuser/ApiUser.class"));
            out.write(Files.readAllBytes(new File(work, "apiuser/ApiUser.class").toPath()));
        }
        // Starts the server jar with this JVM's java binary, a fresh run directory and the two
        // plugin jars, merging stderr into stdout so a single read collects all output.
        Process runner = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-jar", server.getPath(),
                "--dir", new File(work, "run").getPath(), challenges.getPath(), jar.getPath()).redirectErrorStream(true).start();
        // Sending "stop" and closing stdin lets the server shut down after startup, which is what
        // lets readAllBytes below return.
        runner.getOutputStream().write("stop\n".getBytes(StandardCharsets.UTF_8));
        runner.getOutputStream().close();
        String out = new String(runner.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // (?s) lets . cross newlines; the mod count must start with a digit 1 to 9, so zero
        // registered mods fails, and it must be logged before "Loaded ApiUser". The full output is
        // the failure message.
        assertTrue(out.matches("(?s).*Mods from the API: [1-9].*Loaded ApiUser.*"), out);
    }
}
