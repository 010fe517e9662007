// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * The contents of a plugin's plugin.yml.
 */
public final class PluginDescriptionFile {

    private static final Pattern VALID_NAME = Pattern.compile("^[A-Za-z0-9 _.-]+$");

    private String name;
    private String main;
    private String version;
    private String description;
    private String website;
    private String prefix;
    private String apiVersion;
    private List<String> authors = new ArrayList<>();
    private List<String> depend = new ArrayList<>();
    private List<String> softDepend = new ArrayList<>();
    private Map<String, Map<String, Object>> commands = Collections.emptyMap();

    /**
     * @throws IllegalArgumentException when name, version or main is missing or the name is invalid
     */
    public PluginDescriptionFile(Reader reader) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(reader);
        if (!(loaded instanceof Map)) {
            // Bukkit reports every plugin.yml problem with the checked
            // InvalidDescriptionException; this stub throws IllegalArgumentException instead.
            throw new IllegalArgumentException("plugin.yml is not a map");
        }
        loadMap((Map<?, ?>) loaded);
    }

    private void loadMap(Map<?, ?> map) {
        name = required(map, "name").replace(' ', '_');
        if (!VALID_NAME.matcher(name).matches()) {
            throw new IllegalArgumentException("name '" + name + "' contains invalid characters.");
        }
        version = required(map, "version");
        main = required(map, "main");
        if (main.startsWith("org.bukkit.")) {
            throw new IllegalArgumentException("main may not be within the org.bukkit namespace");
        }
        description = string(map.get("description"));
        website = string(map.get("website"));
        prefix = string(map.get("prefix"));
        apiVersion = string(map.get("api-version"));
        if (map.get("author") != null) {
            authors.add(map.get("author").toString());
        }
        authors.addAll(list(map.get("authors")));
        depend = list(map.get("depend"));
        // Bukkit also reads keys such as load, loadbefore, provides, permissions,
        // default-permission and libraries; this stub ignores them.
        softDepend = list(map.get("softdepend"));

        Map<String, Map<String, Object>> cmds = new LinkedHashMap<>();
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> sub = new LinkedHashMap<>();
                if (command.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) command.getValue()).entrySet()) {
                        sub.put(e.getKey().toString(), e.getValue());
                    }
                }
                cmds.put(command.getKey().toString(), Collections.unmodifiableMap(sub));
            }
        }
        commands = Collections.unmodifiableMap(cmds);
    }

    private static String required(Map<?, ?> map, String key) {
        Object value = map.get(key);
        if (value == null) {
            throw new IllegalArgumentException(key + " is not defined");
        }
        return value.toString();
    }

    private static String string(Object value) {
        return value == null ? null : value.toString();
    }

    private static List<String> list(Object value) {
        List<String> out = new ArrayList<>();
        // Bukkit casts depend, softdepend and authors to an Iterable and rejects a lone value as
        // the wrong type; this stub turns a single value into a one-item list.
        if (value instanceof Iterable) {
            for (Object o : (Iterable<?>) value) {
                out.add(o.toString());
            }
        } else if (value != null) {
            out.add(value.toString());
        }
        return out;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getMain() {
        return main;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Command name to its plugin.yml entries (description, aliases, permission, permission-message, usage).
     */
    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }

    public String getFullName() {
        return name + " v" + version;
    }
}
