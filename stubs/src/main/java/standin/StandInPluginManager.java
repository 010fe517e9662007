// Stand-in for the Minecraft server: the plugin list, event handler registration and event dispatch.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Holds the loaded plugins and every registered event handler. An event goes to each handler
 * whose parameter type it is an instance of, from LOWEST to MONITOR priority (registration order
 * within one priority); ignoreCancelled handlers are skipped once the event is cancelled, and a
 * handler's exception is logged, not thrown.
 */
public class StandInPluginManager implements PluginManager {

    private static final Logger LOGGER = Logger.getLogger("Minecraft");
    private static final Set<StandInPluginManager> LIVE = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final Server server;
    private final Map<String, Plugin> plugins = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Registered> handlers = new CopyOnWriteArrayList<>();
    private final Map<String, Perm> permissions = Collections.synchronizedMap(new LinkedHashMap<>());

    /** One event handler method of a listener. */
    private static final class Registered {
        final Listener listener;
        final Plugin plugin;
        final Method method;
        final Class<?> eventType;
        final Object handlerList;
        final EventPriority priority;
        final boolean ignoreCancelled;

        Registered(Listener listener, Plugin plugin, Method method, EventHandler handler) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.handlerList = handlerListOf(eventType);
            this.priority = handler.priority();
            this.ignoreCancelled = handler.ignoreCancelled();
        }
    }

    /**
     * The handler list an event class registers in: that of the nearest class declaring a static
     * getHandlerList(), so a handler only hears events that share it (as on a server).
     */
    private static Object handlerListOf(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                m.setAccessible(true);
                return m.invoke(null);
            } catch (ReflectiveOperationException ignored) {
                // not declared here: look further up
            }
        }
        return null;
    }

    /** A permission declared in a plugin.yml: its default and its children. */
    private static final class Perm {
        final String def;
        final Map<String, Boolean> children;

        Perm(String def, Map<String, Boolean> children) {
            this.def = def;
            this.children = children;
        }
    }

    public StandInPluginManager(Server server) {
        this.server = server;
        LIVE.add(this);
    }

    /** Used by HandlerList.unregisterAll(Listener). */
    public static void unregisterEverywhere(Listener listener) {
        for (StandInPluginManager manager : live()) {
            manager.handlers.removeIf(r -> r.listener == listener);
        }
    }

    /** Used by HandlerList.unregisterAll(Plugin). */
    public static void unregisterEverywhere(Plugin plugin) {
        for (StandInPluginManager manager : live()) {
            manager.handlers.removeIf(r -> r.plugin == plugin);
        }
    }

    private static List<StandInPluginManager> live() {
        synchronized (LIVE) {
            return new ArrayList<>(LIVE);
        }
    }

    /**
     * Adds a loaded (not yet enabled) plugin.
     */
    public void addPlugin(Plugin plugin) {
        synchronized (plugins) {
            if (plugins.containsKey(plugin.getName())) {
                throw new IllegalArgumentException("Ambiguous plugin name `" + plugin.getName() + "'");
            }
            plugins.put(plugin.getName(), plugin);
        }
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name.replace(' ', '_'));
    }

    public Plugin[] getPlugins() {
        synchronized (plugins) {
            return plugins.values().toArray(new Plugin[0]);
        }
    }

    /**
     * Runs onEnable; if it throws, the error is logged and the plugin disabled again.
     */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
            return;
        }
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            LOGGER.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
            disablePlugin(plugin);
        }
    }

    /**
     * Runs onDisable (errors logged), then cancels the plugin's tasks and drops its handlers.
     */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled() || !(plugin instanceof JavaPlugin)) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            LOGGER.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)", ex);
        }
        BukkitScheduler scheduler = server == null ? null : server.getScheduler();
        if (scheduler != null) {
            scheduler.cancelTasks(plugin);
        }
        handlers.removeIf(r -> r.plugin == plugin);
    }

    public void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) {
            disablePlugin(all[i]);
        }
    }

    /**
     * Registers every method of the listener (public ones, inherited ones included, and those
     * its class declares) annotated with @EventHandler and taking one event.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        if (plugin == null) {
            throw new IllegalArgumentException("Plugin cannot be null");
        }
        if (!plugin.isEnabled()) {
            throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<>();
        try {
            methods.addAll(Arrays.asList(listener.getClass().getMethods()));
            methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        } catch (NoClassDefFoundError e) {
            LOGGER.severe("Plugin " + plugin.getDescription().getFullName() + " has failed to register events for "
                    + listener.getClass() + " because " + e.getMessage() + " does not exist.");
            return;
        }
        for (Method method : methods) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                LOGGER.severe(plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \""
                        + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Registered(listener, plugin, method, handler));
        }
    }

    /** A synchronous event off the server's main thread is refused, as a server does. */
    @Override
    public void callEvent(Event event) {
        if (!event.isAsynchronous() && server instanceof StandInServer && !((StandInServer) server).isPrimaryThread()) {
            throw new IllegalStateException(event.getEventName() + " may only be triggered synchronously.");
        }
        if (event.isAsynchronous()) {
            fireEvent(event);
        } else {
            synchronized (this) {
                fireEvent(event);
            }
        }
    }

    private void fireEvent(Event event) {
        List<Registered> matching = new ArrayList<>();
        for (Registered r : handlers) {
            if (r.eventType.isInstance(event) && (r.handlerList == null || r.handlerList == event.getHandlers())) {
                matching.add(r);
            }
        }
        matching.sort(Comparator.comparingInt(r -> r.priority.getSlot()));
        for (Registered r : matching) {
            if (r.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.method.invoke(r.listener, event);
            } catch (InvocationTargetException ex) {
                LOGGER.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + r.plugin.getDescription().getFullName(), ex.getCause());
            } catch (Throwable ex) {
                LOGGER.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + r.plugin.getDescription().getFullName(), ex);
            }
        }
    }

    /**
     * Records a permission from a plugin.yml: default is true, false, op or not op (Bukkit's
     * spellings), null for op; children map child names to true/false.
     */
    public void addPermission(String name, String def, Map<String, Boolean> children) {
        Map<String, Boolean> lower = new LinkedHashMap<>();
        if (children != null) {
            children.forEach((k, v) -> lower.put(k.toLowerCase(Locale.ENGLISH), v));
        }
        permissions.put(name.toLowerCase(Locale.ENGLISH), new Perm(def == null ? "op" : def.toLowerCase(Locale.ENGLISH), lower));
    }

    private static boolean defaultValue(String def, boolean op) {
        switch (def) {
            case "true":
                return true;
            case "false":
                return false;
            case "!op":
            case "notop":
            case "!operator":
            case "notoperator":
            case "!admin":
            case "notadmin":
                return !op;
            default:
                return op;
        }
    }

    /**
     * Whether a sender with no permission set explicitly has this one, as a server decides from
     * the plugin.yml defaults: declared permissions (and the children of those granted by
     * default) follow their default, undeclared ones are granted to operators only.
     */
    public boolean permissionDefault(String permission, boolean op) {
        String name = permission.toLowerCase(Locale.ENGLISH);
        Map<String, Boolean> granted = new HashMap<>();
        synchronized (permissions) {
            for (Map.Entry<String, Perm> entry : permissions.entrySet()) {
                if (defaultValue(entry.getValue().def, op)) {
                    granted.put(entry.getKey(), true);
                    applyChildren(granted, entry.getValue().children, false, 0);
                }
            }
            Boolean value = granted.get(name);
            if (value != null) {
                return value;
            }
            Perm perm = permissions.get(name);
            return perm != null ? defaultValue(perm.def, op) : op;
        }
    }

    private void applyChildren(Map<String, Boolean> granted, Map<String, Boolean> children, boolean invert, int depth) {
        if (depth > 32) {
            return;
        }
        for (Map.Entry<String, Boolean> child : children.entrySet()) {
            boolean value = child.getValue() ^ invert;
            granted.put(child.getKey(), value);
            Perm perm = permissions.get(child.getKey());
            if (perm != null) {
                applyChildren(granted, perm.children, !value, depth + 1);
            }
        }
    }
}
