// Stand-in for the Minecraft server: loads a plugin from its jar or from the class path and enables it.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * Loads a plugin as a server does: plugin.yml, then the main class (a JavaPlugin, which gets the
 * server, description, data folder {@code <serverDir>/plugins/<name>} and class loader), then
 * onLoad, the commands and permissions of plugin.yml, and onEnable.
 */
public class PluginLoader {

    private static final Logger LOGGER = Logger.getLogger("Minecraft");
    private static final ThreadLocal<Init> PENDING = new ThreadLocal<>();

    private final Server server;
    private final File pluginsDir;
    private final StandInPluginManager pluginManager;
    private final StandInCommandMap commandMap;
    private final List<PluginClassLoader> jarLoaders = new CopyOnWriteArrayList<>();

    /** What a JavaPlugin's constructor receives from the loader creating it. */
    public static final class Init {
        public final Server server;
        public final PluginDescriptionFile description;
        public final File dataFolder;
        public final File file;
        public final ClassLoader classLoader;
        public final StandInCommandMap commandMap;

        Init(Server server, PluginDescriptionFile description, File dataFolder, File file, ClassLoader classLoader, StandInCommandMap commandMap) {
            this.server = server;
            this.description = description;
            this.dataFolder = dataFolder;
            this.file = file;
            this.classLoader = classLoader;
            this.commandMap = commandMap;
        }
    }

    /**
     * A jar's class loader: server classes first, but resources from the jar itself first. A class
     * neither has comes from another plugin's jar, as on a server, where a plugin links against
     * the plugins it depends on.
     */
    private static final class PluginClassLoader extends URLClassLoader {
        private final List<PluginClassLoader> plugins;

        PluginClassLoader(URL jar, ClassLoader parent, List<PluginClassLoader> plugins) {
            super(new URL[] {jar}, parent);
            this.plugins = plugins;
        }

        @Override
        public URL getResource(String name) {
            URL own = findResource(name);
            return own != null ? own : super.getResource(name);
        }

        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            try {
                return super.loadClass(name, resolve);
            } catch (ClassNotFoundException ex) {
                for (PluginClassLoader other : plugins) {
                    Class<?> found = other == this ? null : other.ownClass(name);
                    if (found != null) return found;
                }
                throw ex;
            }
        }

        /** A class of this jar itself, or null. */
        private Class<?> ownClass(String name) {
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                try {
                    return loaded != null ? loaded : findClass(name);
                } catch (ClassNotFoundException ex) {
                    return null;
                }
            }
        }
    }

    public PluginLoader(Server server, File serverDir, StandInPluginManager pluginManager, StandInCommandMap commandMap) {
        this.server = server;
        this.pluginsDir = new File(serverDir, "plugins");
        this.pluginManager = pluginManager;
        this.commandMap = commandMap;
    }

    /** Hands the loader's data to the JavaPlugin being constructed on this thread (once). */
    public static Init takePending() {
        Init init = PENDING.get();
        PENDING.remove();
        return init;
    }

    /**
     * Loads and enables the plugin in the jar.
     */
    public Plugin loadJar(File jar) {
        String pluginYml;
        try (JarFile jarFile = new JarFile(jar)) {
            JarEntry entry = jarFile.getJarEntry("plugin.yml");
            if (entry == null) {
                throw new IllegalArgumentException("Jar " + jar + " does not contain plugin.yml");
            }
            try (InputStream in = jarFile.getInputStream(entry)) {
                pluginYml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException ex) {
            throw new IllegalArgumentException("Cannot read " + jar, ex);
        }
        URL url;
        try {
            url = jar.toURI().toURL();
        } catch (MalformedURLException ex) {
            throw new IllegalArgumentException(ex);
        }
        PluginClassLoader loader = new PluginClassLoader(url, PluginLoader.class.getClassLoader(), jarLoaders);
        jarLoaders.add(loader);
        return load(pluginYml, loader, jar);
    }

    /**
     * Loads and enables the plugin whose plugin.yml the context class loader finds (tests).
     */
    public Plugin loadClasspath() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        return loadClasspath(loader != null ? loader : PluginLoader.class.getClassLoader());
    }

    public Plugin loadClasspath(ClassLoader loader) {
        URL url = loader.getResource("plugin.yml");
        if (url == null) {
            throw new IllegalStateException("No plugin.yml on the class path");
        }
        String pluginYml;
        try (InputStream in = url.openStream()) {
            pluginYml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            throw new IllegalStateException("Cannot read " + url, ex);
        }
        return load(pluginYml, loader, null);
    }

    private Plugin load(String pluginYml, ClassLoader loader, File file) {
        PluginDescriptionFile description = new PluginDescriptionFile(new StringReader(pluginYml));
        // Unlike a server, this does not check the plugin.yml depend list, so a plugin whose
        // dependencies are missing still loads.
        if (pluginManager.getPlugin(description.getName()) != null) {
            throw new IllegalStateException("Ambiguous plugin name `" + description.getName() + "'");
        }
        Class<?> main;
        try {
            main = Class.forName(description.getMain(), true, loader);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException("Cannot find main class `" + description.getMain() + "'", ex);
        }
        if (!JavaPlugin.class.isAssignableFrom(main)) {
            throw new IllegalStateException("main class `" + description.getMain() + "' does not extend JavaPlugin");
        }
        if (file == null) {
            file = codeSource(main);
        }
        File dataFolder = new File(pluginsDir, description.getName());
        JavaPlugin plugin;
        PENDING.set(new Init(server, description, dataFolder, file, loader, commandMap));
        try {
            plugin = (JavaPlugin) main.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException ex) {
            throw new IllegalStateException("Abnormal plugin type", ex.getCause());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("No public constructor", ex);
        } finally {
            PENDING.remove();
        }
        pluginManager.addPlugin(plugin);
        registerPermissions(pluginYml);

        plugin.getLogger().info("Loading " + description.getFullName());
        try {
            plugin.onLoad();
        } catch (Throwable ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage() + " initializing " + description.getFullName() + " (Is it up to date?)", ex);
        }
        commandMap.registerAll(plugin);
        // A server calls onLoad on every plugin before it enables any of them. Here each plugin is
        // enabled right after its own onLoad, so a plugin loaded later is not yet known to the
        // onEnable of one loaded earlier.
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    private static File codeSource(Class<?> main) {
        try {
            CodeSource source = main.getProtectionDomain().getCodeSource();
            return source == null ? null : new File(source.getLocation().toURI());
        } catch (URISyntaxException | SecurityException ex) {
            return null;
        }
    }

    /**
     * The plugin.yml {@code permissions:} section into the plugin manager: each permission's
     * default and children. Read as plain YAML, because permission names contain dots.
     */
    private void registerPermissions(String pluginYml) {
        Object loaded = new Yaml(new SafeConstructor(new LoaderOptions())).load(pluginYml);
        if (!(loaded instanceof Map)) {
            return;
        }
        Map<?, ?> yml = (Map<?, ?>) loaded;
        String fallback = yml.get("default-permission") != null ? yml.get("default-permission").toString() : "op";
        if (!(yml.get("permissions") instanceof Map)) {
            return;
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) yml.get("permissions")).entrySet()) {
            String def = fallback;
            Map<String, Boolean> children = new LinkedHashMap<>();
            if (entry.getValue() instanceof Map) {
                Map<?, ?> perm = (Map<?, ?>) entry.getValue();
                if (perm.get("default") != null) {
                    def = perm.get("default").toString();
                }
                Object kids = perm.get("children");
                if (kids instanceof Map) {
                    for (Map.Entry<?, ?> child : ((Map<?, ?>) kids).entrySet()) {
                        children.put(child.getKey().toString(), !Boolean.FALSE.equals(child.getValue()));
                    }
                } else if (kids instanceof List) {
                    for (Object child : (List<?>) kids) {
                        children.put(child.toString(), true);
                    }
                }
            }
            pluginManager.addPermission(entry.getKey().toString(), def, children);
        }
    }
}
