// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.error.YAMLException;
import org.yaml.snakeyaml.representer.Representer;

/**
 * A configuration stored as YAML. Sections become nested mappings; a ConfigurationSerializable
 * becomes a mapping with an {@code ==} entry naming its class, and is rebuilt on load through
 * that class's static {@code deserialize(Map)}.
 */
public class YamlConfiguration extends FileConfiguration {

    /** The key that names the class of a serialized object. */
    public static final String SERIALIZED_TYPE_KEY = "==";
    private static final String COMMENT_PREFIX = "# ";
    private static final String BLANK_CONFIG = "{}\n";

    private final DumperOptions dumperOptions = new DumperOptions();
    private final Yaml yaml;

    public YamlConfiguration() {
        LoaderOptions loaderOptions = new LoaderOptions();
        loaderOptions.setMaxAliasesForCollections(Integer.MAX_VALUE);
        loaderOptions.setCodePointLimit(Integer.MAX_VALUE);
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        dumperOptions.setAllowUnicode(true);
        dumperOptions.setWidth(Integer.MAX_VALUE);
        dumperOptions.setLineBreak(DumperOptions.LineBreak.UNIX);
        // Uses SnakeYAML's plain SafeConstructor and Representer rather than Bukkit's
        // YamlConstructor and YamlRepresenter, so serializable objects are converted by hand
        // through toPlain before each dump and fromPlain after each load.
        yaml = new Yaml(new SafeConstructor(loaderOptions), new Representer(dumperOptions), dumperOptions, loaderOptions);
    }

    @Override
    public String saveToString() {
        dumperOptions.setIndent(options().indent());
        Map<Object, Object> values = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : getValues(false).entrySet()) {
            values.put(entry.getKey(), toPlain(entry.getValue()));
        }
        String dump = yaml.dump(values);
        if (dump.equals(BLANK_CONFIG)) {
            dump = "";
        }
        return buildHeader() + dump;
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        if (contents == null) {
            throw new IllegalArgumentException("Contents cannot be null");
        }
        Object input;
        try {
            input = yaml.load(contents);
        } catch (YAMLException e) {
            throw new InvalidConfigurationException(e);
        }
        if (input != null && !(input instanceof Map)) {
            throw new InvalidConfigurationException("Top level is not a Map.");
        }
        Object converted;
        try {
            converted = fromPlain(input);
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException("Could not deserialize object", e);
        }
        // Only this leading header survives a load, and comments elsewhere in the file are
        // dropped, whereas Bukkit's YamlConfiguration can keep comments per path.
        String header = parseHeader(contents);
        if (header.length() > 0) {
            options().header(header);
        }
        map.clear();
        if (converted != null) {
            convertMapsToSections((Map<?, ?>) converted, this);
        }
    }

    private static void convertMapsToSections(Map<?, ?> input, ConfigurationSection section) {
        for (Map.Entry<?, ?> entry : input.entrySet()) {
            String key = entry.getKey().toString();
            Object value = entry.getValue();
            if (value instanceof Map) {
                convertMapsToSections((Map<?, ?>) value, section.createSection(key));
            } else {
                section.set(key, value);
            }
        }
    }

    /** Sections and serializable objects as plain maps and lists SnakeYAML can write. */
    private static Object toPlain(Object value) {
        if (value instanceof ConfigurationSection) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((ConfigurationSection) value).getValues(false).entrySet()) {
                out.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return out;
        }
        if (value instanceof ConfigurationSerializable) {
            Map<Object, Object> out = new LinkedHashMap<>();
            // Writes the runtime class name, whereas Bukkit writes the alias given by
            // ConfigurationSerialization, which can be a short registered name.
            out.put(SERIALIZED_TYPE_KEY, value.getClass().getName());
            for (Map.Entry<String, Object> entry : ((ConfigurationSerializable) value).serialize().entrySet()) {
                out.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return out;
        }
        if (value instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.put(entry.getKey(), toPlain(entry.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) {
                out.add(toPlain(o));
            }
            return out;
        }
        return value;
    }

    /** Rebuilds serialized objects, innermost first; other maps and lists stay plain. */
    private static Object fromPlain(Object value) {
        if (value instanceof Map) {
            Map<Object, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.put(entry.getKey(), fromPlain(entry.getValue()));
            }
            if (out.containsKey(SERIALIZED_TYPE_KEY)) {
                return deserialize(out);
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) value) {
                out.add(fromPlain(o));
            }
            return out;
        }
        return value;
    }

    private static Object deserialize(Map<Object, Object> serialized) {
        String className = String.valueOf(serialized.get(SERIALIZED_TYPE_KEY));
        Map<String, Object> args = new LinkedHashMap<>();
        for (Map.Entry<Object, Object> entry : serialized.entrySet()) {
            if (!SERIALIZED_TYPE_KEY.equals(entry.getKey())) {
                args.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        // Resolves only a fully qualified class name, whereas Bukkit first checks aliases
        // registered with ConfigurationSerialization, so a file that names a class by such an
        // alias fails to load here.
        Class<?> clazz = findClass(className);
        if (!ConfigurationSerializable.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Specified class is not serializable ('" + className + "')");
        }
        try {
            for (String name : new String[] {"deserialize", "valueOf"}) {
                // Also searches superclasses for the static method, whereas Bukkit looks only on
                // the named class itself.
                for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
                    try {
                        Method method = c.getDeclaredMethod(name, Map.class);
                        if (Modifier.isStatic(method.getModifiers()) && method.getReturnType() != void.class) {
                            method.setAccessible(true);
                            return method.invoke(null, args);
                        }
                    } catch (NoSuchMethodException ignored) {
                    }
                }
            }
            Constructor<?> constructor = clazz.getDeclaredConstructor(Map.class);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + className + " has no static deserialize(Map) method", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not deserialize " + className, e.getCause() != null ? e.getCause() : e);
        }
    }

    private static Class<?> findClass(String name) {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        for (ClassLoader loader : new ClassLoader[] {context, YamlConfiguration.class.getClassLoader()}) {
            if (loader == null) {
                continue;
            }
            try {
                return Class.forName(name, true, loader);
            } catch (ClassNotFoundException ignored) {
            }
        }
        throw new IllegalArgumentException("Specified class does not exist ('" + name + "')");
    }

    /** The leading comment lines, without their '#'. */
    protected String parseHeader(String input) {
        String[] lines = input.split("\r?\n", -1);
        StringBuilder result = new StringBuilder();
        boolean readingHeader = true;
        boolean foundHeader = false;
        for (int i = 0; i < lines.length && readingHeader; i++) {
            String line = lines[i];
            if (line.startsWith("#")) {
                if (i > 0) {
                    result.append("\n");
                }
                if (line.length() > COMMENT_PREFIX.length()) {
                    result.append(line.substring(COMMENT_PREFIX.length()));
                }
                foundHeader = true;
            } else if (foundHeader && line.length() == 0) {
                result.append("\n");
            } else if (foundHeader) {
                readingHeader = false;
            }
        }
        return result.toString().trim();
    }

    protected String buildHeader() {
        String header = options().header();
        // copyHeader is always true here because this stub's options have no setter for it,
        // whereas Bukkit's options let copyHeader(boolean) turn it off.
        if (!options().copyHeader() || header == null || header.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String line : header.split("\r?\n")) {
            builder.append(COMMENT_PREFIX).append(line).append("\n");
        }
        return builder.append("\n").toString();
    }

    @Override
    public YamlConfigurationOptions options() {
        if (options == null) {
            options = new YamlConfigurationOptions(this);
        }
        return (YamlConfigurationOptions) options;
    }

    /**
     * The file's configuration; a missing file gives an empty one, an unreadable one is logged.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        if (file == null) {
            throw new IllegalArgumentException("File cannot be null");
        }
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException ignored) {
        } catch (IOException | InvalidConfigurationException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load " + file, ex);
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        if (reader == null) {
            throw new IllegalArgumentException("Stream cannot be null");
        }
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (IOException | InvalidConfigurationException ex) {
            Logger.getLogger("Minecraft").log(Level.SEVERE, "Cannot load configuration from stream", ex);
        }
        return config;
    }
}
