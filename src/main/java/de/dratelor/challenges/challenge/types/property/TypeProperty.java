/*
 * Holds a list of named choices, each shown as its own material, and exposes one of them as the
 * current choice of a property; a choice may also carry an INT sub-value with step and limits or a
 * STRING sub-value from a fixed list. The current choice is stored under
 * "properties.<configString>" and each sub-value under "properties.<configString>-values.<name>".
 * A plain click moves to the next choice. A shift-click on an INT or STRING choice steps its
 * sub-value instead. The addValue overloads call load while no choice is current, so the saved
 * choice is taken up as soon as its type is registered.
 */
package de.dratelor.challenges.challenge.types.property;

import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.language.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;

public class TypeProperty extends BasicProperty {

    protected IMod mod;
    protected int slot;
    /**
     * Stays empty until an addValue call passes isDefault true, and a later such call replaces it;
     * load only writes a default to the config when it is non-empty.
     */
    protected String defaultTypeName = "";
    /**
     * Keyed by name, so adding a name again replaces the earlier Type. Cycling follows this
     * HashMap's iteration order, not the order of the addValue calls.
     */
    protected HashMap<String, Type> types;
    /**
     * Null until load finds a saved name among the registered types; getValueAsString, save,
     * clicks and usage text all dereference it.
     */
    private Type currentType;
    protected Inventory inv;

    public TypeProperty(IMod mod, Material material, String configString, int slot) {
        super(mod, material, configString, slot);
        this.mod = mod;
        this.slot = slot;
        this.types = new HashMap<>();
    }

    /**
     * Add NONE-ValueType Type
     * @param name
     * @param material
     */
    public TypeProperty addValue(String name, Material material) { return addValue(name, material, false); }

    /**
     * Add NONE-ValueType Type
     * @param name
     * @param material
     */
    public TypeProperty addValue(String name, Material material, boolean isDefault) {
        Type t = new Type(name, material);
        types.put(name, t);

        if (isDefault)
            defaultTypeName = name;
        // Because load runs on every add while nothing is current, saved sub-values are re-read
        // for the types added so far, and the saved choice becomes current once the matching name
        // is added.
        if (currentType == null)
            load();
        return this;
    }

    /**
     * Add STRING-ValueType Type
     * @param name
     * @param material
     * @param defaultValue
     * @param values
     */
    public TypeProperty addValue(String name, Material material, String defaultValue, String... values) {
        return addValue(name, material, false, defaultValue, values);
    }

    /**
     * Add STRING-ValueType Type
     * @param name
     * @param material
     * @param defaultValue
     * @param values
     */
    public TypeProperty addValue(String name, Material material, boolean isDefault, String defaultValue, String... values) {
        Type t = new Type(name, material, defaultValue, values);
        types.put(name, t);

        if (isDefault)
            defaultTypeName = name;
        if (currentType == null)
            load();
        return this;
    }

    /**
     * Add INT-ValueType Type
     * @param name
     * @param material
     * @param min
     * @param max
     * @param step
     * @param defaultValue
     */
    public TypeProperty addValue(String name, Material material, int min, int max, int step, int defaultValue) {
        return addValue(name, material, false, min, max, step, defaultValue);
    }

    /**
     * Add INT-ValueType Type
     * @param name
     * @param material
     * @param min
     * @param max
     * @param step
     * @param defaultValue
     */
    public TypeProperty addValue(String name, Material material, boolean isDefault, int min, int max, int step, int defaultValue) {
        Type t = new Type(name, material, min, max, step, defaultValue);
        types.put(name, t);

        if (isDefault)
            defaultTypeName = name;
        if (currentType == null)
            load();
        return this;
    }

    public enum ValueType {
        NONE, INT, STRING
    }

    public Type getCurrentType() {
        return currentType;
    }

    public HashMap<String, Type> getTypes() {
        return types;
    }

    public void setCurrentType(String name) {
        currentType = types.get(name);
    }

    public void setInventory(Inventory inv) {
        this.inv = inv;
    }

    @Override
    public Material getMaterial() {
        // Loads lazily here, so asking for the item material before any choice is current triggers
        // a config read.
        if (currentType == null)
            load();
        return currentType.getMaterial();
    }

    @Override
    public String getValueAsString() {
        return currentType.getName();
    }

    @Override
    public String getDefaultValueAsString() {
        return defaultTypeName;
    }

    @Override
    public Inventory getInventory() {
        return inv;
    }

    @Override
    public void load() {
        if (configString.equals(""))
            return;
        // On a first run the default name is written, saved and reloaded, so the getString below
        // already sees it.
        if(!mod.getConfig().isSet("properties." + configString) && !defaultTypeName.equals("")) {
            mod.getConfig().set("properties." + configString, defaultTypeName);
            mod.saveConfig();
            mod.reloadConfig();
        }
        // Null when nothing is stored and no default is marked; then no type matches and
        // currentType keeps its old value.
        String saved = mod.getConfig().getString("properties." + configString);
        // Saved sub-values of INT and STRING types replace their defaults.
        for (Type t : types.values())
            t.value = mod.getConfig().getString("properties." + configString + "-values." + t.getName(), t.value);
        // A stored name that matches no registered type also leaves currentType unchanged.
        if(!types.containsKey(saved))
            return;
        currentType = types.get(saved);
    }

    @Override
    public void save() {
        // Only sets keys on the config object; this method makes no saveConfig call. NONE types
        // get no "-values" key, so on load they keep their name as the value.
        mod.getConfig().set("properties." + configString, currentType.getName());
        for (Type t : types.values())
            if (t.getValueType() != ValueType.NONE)
                mod.getConfig().set("properties." + configString + "-values." + t.getName(), t.getValue());
    }

    @Override
    public void reset() {
        currentType = types.get(defaultTypeName);
    }

    @Override
    public void registerDefaultValue() {
        // Writes only when the key is absent, so a stored choice is never overwritten; nothing is
        // saved to disk here.
        if(!mod.getConfig().isSet("properties." + configString))
            mod.getConfig().set("properties." + configString, defaultTypeName);
    }

    @Override
    public void onClickOnProperty(InventoryClickEvent event) {
        // A shift-click on a NONE choice is not handled here and falls through to cycling below.
        if (event.isShiftClick() && currentType.getValueType() != ValueType.NONE) {
            if (event.isLeftClick())
                currentType.next();
            if (event.isRightClick())
                currentType.previous();
            updateItem();
            return;
        }
        // Cycle
        int index = indexOf(currentType.getName());
        // Wraps around: with 3 types and the current one at index 2, the size 3 equals 2 + 1, so
        // index 0 becomes current.
        if (types.size() == index + 1) {
            currentType = atIndex(0);
        } else {
            currentType = atIndex(index + 1);
        }
        updateItem();
    }

    /**
     * Builds the key list in the map's iteration order; atIndex reads entrySet in the same order,
     * and the map is not changed between the two calls, so the positions agree.
     */
    private int indexOf(String name) {
        List<String> keys = new ArrayList<>(types.keySet());
        return keys.indexOf(currentType.getName());
    }

    private Type atIndex(int index) {
        Set<Map.Entry<String, Type>> mapSet = types.entrySet();
        Map.Entry<String, Type> e = (Map.Entry<String, Type>) mapSet.toArray()[index];
        return e.getValue();
    }

    @Override
    public List<String> getClickUsage() {
        List<String> l = new ArrayList<>();
        // The lines match the click handler: a single click hint for NONE, four hints for INT with
        // the step filled into {0}, and a click hint plus a shift-click hint for STRING.
        if (currentType.getValueType() == ValueType.NONE)
            l.add(Message.getGuiItemAttributes("p-type-click").toString());
        if (currentType.getValueType() == ValueType.INT) {
            l.add(Message.getGuiItemAttributes("p-type-int-left-click").toString());
            l.add(Message.getGuiItemAttributes("p-type-int-left-click-shift").replace("{0}", currentType.getStep()+"").toString());
            l.add(Message.getGuiItemAttributes("p-type-int-right-click").toString());
            l.add(Message.getGuiItemAttributes("p-type-int-right-click-shift").replace("{0}", currentType.getStep()+"").toString());
        }
        if (currentType.getValueType() == ValueType.STRING) {
            l.add(Message.getGuiItemAttributes("p-type-click").toString());
            l.add(Message.getGuiItemAttributes("p-type-shift-click").toString());
        }
        return l;
    }

    /**
     * One choice of the property. Its kind is fixed by the constructor used, and the sub-value is
     * always stored as a string.
     */
    public static class Type {

        private final String name;
        private final ValueType type;
        private final Material material;
        private String value;

        // For STRING Type
        private List<String> values;
        // For INT Type
        private int max;
        private int min;
        private int step;

        public Type(String name, Material material) {
            this.name = name;
            this.material = material;
            this.type = ValueType.NONE;
            // A NONE choice uses its own name as its value.
            this.value = name;
        }

        public Type(String name, Material material, String defaultValue, String... values) {
            this.name = name;
            this.material = material;
            this.values = new ArrayList<>();
            // Copies the varargs into a modifiable list. List.of rejects null elements, and
            // defaultValue is not checked against the list.
            this.values.addAll(List.of(values));
            this.type = ValueType.STRING;
            this.value = defaultValue;
        }

        public Type(String name, Material material, int min, int max, int step, int defaultValue) {
            this.name = name;
            this.material = material;
            this.max = max;
            this.min = min;
            this.step = step;
            this.type = ValueType.INT;
            // Kept as text so that load can overwrite it with the string from the config; next and
            // previous parse it back, so it must hold a decimal integer.
            this.value = defaultValue+"";
        }

        public String getName() {
            return name;
        }

        public ValueType getValueType() {
            return type;
        }

        public Material getMaterial() {
            return material;
        }

        public String getValue() {
            return value;
        }

        /**
         * These getters throw when called on the wrong kind; getClickUsage calls getStep only for
         * INT choices.
         */
        public List<String> getValues() {
            if (type != ValueType.STRING)
                throw new IllegalArgumentException("TypeProperty of "+name+" is no STRING");
            return values;
        }

        public int getMax() {
            if (type != ValueType.INT)
                throw new IllegalArgumentException("TypeProperty of "+name+" is no INT");
            return max;
        }

        public int getMin() {
            if (type != ValueType.INT)
                throw new IllegalArgumentException("TypeProperty of "+name+" is no INT");
            return min;
        }

        public int getStep() {
            if (type != ValueType.INT)
                throw new IllegalArgumentException("TypeProperty of "+name+" is no INT");
            return step;
        }

        /**
         * Sets the next value
         * @return true if successful, false if max. value
         */
        public boolean next() {
            switch (type) {
                case INT -> {
                    // Clamps at max: with step 3, max 10 and value "9", v is 12, so value becomes
                    // "10" and false is returned. Reaching exactly max returns true.
                    int v = Integer.parseInt(value) + step;
                    if (v > max) {
                        value = max + "";
                        return false;
                    }
                    value = v + "";
                    return true;
                }
                case STRING -> {
                    // A value missing from the list gives indexOf -1, so index 0 selects the first
                    // entry. NONE choices fall out of the switch unchanged and return true.
                    int index = values.indexOf(value)+1;
                    if (index >= values.size())
                        index = 0;
                    this.value = values.get(index);
                }
            }
            return true;
        }

        /**
         * Sets the previous value
         * @return true if successful, false if min. value
         */
        public boolean previous() {
            switch (type) {
                case INT -> {
                    // Clamps at min: with step 3, min 0 and value "1", v is -2, so value becomes
                    // "0" and false is returned.
                    int v = Integer.parseInt(value) - step;
                    System.out.println("v = " + v);
                    if (v < min) {
                        value = min + "";
                        System.out.println("value is min: " + value);
                        return false;
                    }
                    value = v + "";
                    System.out.println("value is new: " + value);
                    return true;
                }
                case STRING -> {
                    // Wraps to the last entry; a value missing from the list gives -2, which also
                    // selects the last entry.
                    int index = values.indexOf(value)-1;
                    if (index < 0)
                        index = values.size()-1;
                    this.value = values.get(index);
                }
            }
            return true;
        }

    }

}
