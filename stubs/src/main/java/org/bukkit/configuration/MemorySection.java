// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * A section held in memory: an ordered map of keys to values or child sections.
 */
public class MemorySection implements ConfigurationSection {

    /**
     * The separator is fixed at '.', so every dot in a path splits it; Bukkit reads the separator
     * from the root's options().pathSeparator() instead.
     */
    private static final char SEPARATOR = '.';

    protected final Map<String, Object> map = new LinkedHashMap<>();
    private final FileConfiguration root;
    private final MemorySection parent;
    private final String path;
    private final String fullPath;

    /**
     * Creates the root section; only a configuration may be one.
     */
    protected MemorySection() {
        // This stub needs a FileConfiguration as the root, where Bukkit accepts any Configuration.
        if (!(this instanceof FileConfiguration)) {
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        }
        this.path = "";
        this.fullPath = "";
        this.parent = null;
        this.root = (FileConfiguration) this;
    }

    /**
     * Bukkit rejects a null parent or path here; this stub checks neither, so a null parent throws
     * NullPointerException and a null path is stored as is.
     */
    protected MemorySection(MemorySection parent, String path) {
        this.path = path;
        this.parent = parent;
        this.root = parent.root;
        this.fullPath = createPath(parent, path);
    }

    /** The path of key below section, from the root. */
    public static String createPath(ConfigurationSection section, String key) {
        // Bukkit throws when the section has no root and walks up the parents to build the path;
        // this stub only asks the section for its current path.
        String base = section.getCurrentPath();
        if (base == null || base.isEmpty()) {
            return key == null ? "" : key;
        }
        if (key == null || key.isEmpty()) {
            return base;
        }
        return base + SEPARATOR + key;
    }

    @Override
    public String getCurrentPath() {
        return fullPath;
    }

    private boolean copyDefaults() {
        return root != null && root.options().copyDefaults();
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<>();
        if (copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) {
                result.addAll(defaults.getKeys(deep));
            }
        }
        mapChildrenKeys(result, this, "", deep);
        return result;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<>();
        if (copyDefaults()) {
            ConfigurationSection defaults = getDefaultSection();
            if (defaults != null) {
                result.putAll(defaults.getValues(deep));
            }
        }
        mapChildrenValues(result, this, "", deep);
        return result;
    }

    private static void mapChildrenKeys(Set<String> output, MemorySection section, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            String key = prefix + entry.getKey();
            output.add(key);
            if (deep && entry.getValue() instanceof MemorySection) {
                mapChildrenKeys(output, (MemorySection) entry.getValue(), key + SEPARATOR, true);
            }
        }
    }

    private static void mapChildrenValues(Map<String, Object> output, MemorySection section, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            String key = prefix + entry.getKey();
            output.put(key, entry.getValue());
            if (deep && entry.getValue() instanceof MemorySection) {
                mapChildrenValues(output, (MemorySection) entry.getValue(), key + SEPARATOR, true);
            }
        }
    }

    public boolean contains(String path) {
        return contains(path, false);
    }

    public boolean contains(String path, boolean ignoreDefault) {
        return (ignoreDefault ? get(path, null) : get(path)) != null;
    }

    /**
     * Set in this configuration itself; defaults count only when they are copied.
     */
    public boolean isSet(String path) {
        if (root == null) {
            return false;
        }
        if (copyDefaults()) {
            return contains(path);
        }
        return get(path, null) != null;
    }

    public ConfigurationSection getDefaultSection() {
        FileConfiguration defaults = root == null ? null : root.getDefaults();
        if (defaults != null && defaults.isConfigurationSection(getCurrentPath())) {
            return defaults.getConfigurationSection(getCurrentPath());
        }
        return null;
    }

    protected Object getDefault(String path) {
        FileConfiguration defaults = root == null ? null : root.getDefaults();
        return defaults == null ? null : defaults.get(createPath(this, path));
    }

    public Object get(String path) {
        return get(path, getDefault(path));
    }

    public Object get(String path, Object def) {
        if (path == null) {
            throw new IllegalArgumentException("Path cannot be null");
        }
        if (path.length() == 0) {
            return this;
        }
        MemorySection section = this;
        int i1 = -1;
        int i2;
        // This stub walks only the sections stored in this map; Bukkit steps through
        // getConfigurationSection, which can create an empty section here for a parent that exists
        // only in the defaults, a side effect this stub does not have.
        while ((i1 = path.indexOf(SEPARATOR, i2 = i1 + 1)) != -1) {
            Object sub = section.map.get(path.substring(i2, i1));
            if (!(sub instanceof MemorySection)) {
                return def;
            }
            section = (MemorySection) sub;
        }
        Object result = section.map.get(path.substring(i2));
        return result == null ? def : result;
    }

    /**
     * Stores value at path, creating the sections on the way; null removes the entry.
     */
    @Override
    public void set(String path, Object value) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Cannot set to an empty path");
        }
        MemorySection section = this;
        int i1 = -1;
        int i2;
        while ((i1 = path.indexOf(SEPARATOR, i2 = i1 + 1)) != -1) {
            String node = path.substring(i2, i1);
            Object sub = section.map.get(node);
            if (sub instanceof MemorySection) {
                section = (MemorySection) sub;
            } else if (value == null) {
                return;
            } else {
                section = (MemorySection) section.createSection(node);
            }
        }
        String key = path.substring(i2);
        if (value == null) {
            section.map.remove(key);
        } else {
            section.map.put(key, value);
        }
    }

    @Override
    public ConfigurationSection createSection(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("Cannot create section at empty path");
        }
        MemorySection section = this;
        int i1 = -1;
        int i2;
        while ((i1 = path.indexOf(SEPARATOR, i2 = i1 + 1)) != -1) {
            String node = path.substring(i2, i1);
            Object sub = section.map.get(node);
            section = sub instanceof MemorySection ? (MemorySection) sub : (MemorySection) section.createSection(node);
        }
        String key = path.substring(i2);
        MemorySection result = new MemorySection(section, key);
        section.map.put(key, result);
        return result;
    }

    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    public int getInt(String path) {
        Object def = getDefault(path);
        return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
    }

    public int getInt(String path, int def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).intValue() : def;
    }

    public boolean getBoolean(String path) {
        Object def = getDefault(path);
        return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object val = get(path, def);
        return val instanceof Boolean ? (Boolean) val : def;
    }

    public double getDouble(String path) {
        Object def = getDefault(path);
        return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
    }

    public double getDouble(String path, double def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).doubleValue() : def;
    }

    public long getLong(String path) {
        Object def = getDefault(path);
        return getLong(path, def instanceof Number ? ((Number) def).longValue() : 0);
    }

    public long getLong(String path, long def) {
        Object val = get(path, def);
        return val instanceof Number ? ((Number) val).longValue() : def;
    }

    public List<?> getList(String path) {
        Object def = getDefault(path);
        return getList(path, def instanceof List ? (List<?>) def : null);
    }

    public List<?> getList(String path, List<?> def) {
        Object val = get(path, def);
        return val instanceof List ? (List<?>) val : def;
    }

    /**
     * Strings and wrapped primitives of the list as text; never null.
     */
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (Object object : list) {
            // This stub accepts any Number, such as BigInteger or BigDecimal; Bukkit keeps only
            // strings and the primitive wrappers Integer, Long, Double, Float, Short, Byte,
            // Boolean and Character.
            if (object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) {
                result.add(String.valueOf(object));
            }
        }
        return result;
    }

    public ItemStack getItemStack(String path) {
        Object def = getDefault(path);
        return getItemStack(path, def instanceof ItemStack ? (ItemStack) def : null);
    }

    public ItemStack getItemStack(String path, ItemStack def) {
        Object val = get(path, def);
        return val instanceof ItemStack ? (ItemStack) val : def;
    }

    public Location getLocation(String path) {
        Object def = getDefault(path);
        return getLocation(path, def instanceof Location ? (Location) def : null);
    }

    public Location getLocation(String path, Location def) {
        Object val = get(path, def);
        return val instanceof Location ? (Location) val : def;
    }

    /**
     * The section at path, or null; a section only present in the defaults is created empty
     * here, as Bukkit does.
     */
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) {
            return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
        }
        val = get(path, getDefault(path));
        return val instanceof ConfigurationSection ? createSection(path) : null;
    }

    public boolean isList(String path) {
        return get(path) instanceof List;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + getCurrentPath() + "', root='"
                + (root == null ? null : root.getClass().getSimpleName()) + "']";
    }
}
