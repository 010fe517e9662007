// Stand-in for the Minecraft server: an item's meta (name, lore, enchantments, flags, damage, dye colour, skull owner).
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Color;
import org.bukkit.OfflinePlayer;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/**
 * One meta for every item, so it casts to each meta interface the callers use. Unset parts are
 * null (or 0/false); a meta with nothing set is empty, and an ItemStack drops an empty meta.
 */
public class StandInItemMeta implements Damageable, SkullMeta, LeatherArmorMeta {
    /** The colour of undyed leather. */
    public static final Color DEFAULT_LEATHER_COLOR = Color.fromRGB(0xA06540);

    private String displayName;
    private List<String> lore;
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private boolean unbreakable;
    private int damage;
    private Map<Attribute, List<AttributeModifier>> modifiers = new LinkedHashMap<Attribute, List<AttributeModifier>>();
    private Color color;
    private PlayerProfile profile;
    private OfflinePlayer owningPlayer;

    public StandInItemMeta() {
    }

    /** True when nothing is set. */
    public boolean isEmpty() {
        return displayName == null && lore == null && enchants.isEmpty() && flags.isEmpty() && !unbreakable && damage == 0
                && modifiers.isEmpty() && color == null && profile == null;
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = (lore == null || lore.isEmpty()) ? null : new ArrayList<String>(lore);
    }

    @Override
    public boolean addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) {
        if (ench == null) {
            throw new IllegalArgumentException("Enchantment cannot be null");
        }
        if (ignoreLevelRestriction || (level >= ench.getStartLevel() && level <= ench.getMaxLevel())) {
            Integer old = enchants.put(ench, level);
            return old == null || old != level;
        }
        return false;
    }

    @Override
    public void addItemFlags(ItemFlag... itemFlags) {
        Collections.addAll(flags, itemFlags);
    }

    @Override
    public boolean hasAttributeModifiers() {
        return !modifiers.isEmpty();
    }

    @Override
    public Collection<AttributeModifier> getAttributeModifiers(Attribute attribute) {
        if (attribute == null) {
            throw new IllegalArgumentException("Attribute cannot be null");
        }
        List<AttributeModifier> list = modifiers.get(attribute);
        return list == null ? null : Collections.unmodifiableList(new ArrayList<AttributeModifier>(list));
    }

    /** Returns false if a modifier with the same id is already on the attribute. */
    public boolean addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        if (attribute == null || modifier == null) {
            throw new IllegalArgumentException("Attribute and modifier cannot be null");
        }
        List<AttributeModifier> list = modifiers.computeIfAbsent(attribute, a -> new ArrayList<AttributeModifier>());
        for (AttributeModifier present : list) {
            if (present.getUniqueId().equals(modifier.getUniqueId())) {
                throw new IllegalArgumentException("Cannot register AttributeModifier. Modifier is already applied! " + modifier);
            }
        }
        return list.add(modifier);
    }

    // Damageable

    @Override
    public int getDamage() {
        return damage;
    }

    @Override
    public void setDamage(int damage) {
        this.damage = damage;
    }

    // LeatherArmorMeta

    @Override
    public void setColor(Color color) {
        this.color = (color == null || DEFAULT_LEATHER_COLOR.equals(color)) ? null : color;
    }

    // SkullMeta

    @Override
    public void setOwnerProfile(PlayerProfile profile) {
        this.owningPlayer = null;
        this.profile = profile == null ? null : profile.clone();
    }

    // copying, comparing, saving

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta copy = (StandInItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<String>(lore);
            copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            copy.flags = flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : EnumSet.copyOf(flags);
            copy.modifiers = new LinkedHashMap<Attribute, List<AttributeModifier>>();
            for (Map.Entry<Attribute, List<AttributeModifier>> entry : modifiers.entrySet()) {
                copy.modifiers.put(entry.getKey(), new ArrayList<AttributeModifier>(entry.getValue()));
            }
            copy.profile = profile == null ? null : profile.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StandInItemMeta)) {
            return false;
        }
        StandInItemMeta other = (StandInItemMeta) obj;
        return Objects.equals(displayName, other.displayName) && Objects.equals(lore, other.lore) && enchants.equals(other.enchants)
                && flags.equals(other.flags) && unbreakable == other.unbreakable && damage == other.damage
                && modifiers.equals(other.modifiers) && Objects.equals(color, other.color) && Objects.equals(profile, other.profile);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, flags, unbreakable, damage, modifiers, color, profile);
    }

    @Override
    public String toString() {
        // Gives "ItemMeta" followed by the serialized map, whereas CraftBukkit's meta prints its
        // meta type and "_META:" before the map.
        return "ItemMeta" + serialize();
    }

    @Override
    public Map<String, Object> serialize() {
        // The map gets no "meta-type" entry, which CraftBukkit's meta always writes so that
        // deserialization can pick the meta class; here one class reads every map back.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (displayName != null) {
            map.put("display-name", displayName);
        }
        if (lore != null) {
            map.put("lore", new ArrayList<String>(lore));
        }
        if (!enchants.isEmpty()) {
            Map<String, Object> enchantMap = new LinkedHashMap<String, Object>();
            for (Map.Entry<Enchantment, Integer> enchant : enchants.entrySet()) {
                enchantMap.put(enchant.getKey().getName(), enchant.getValue());
            }
            map.put("enchants", enchantMap);
        }
        if (!flags.isEmpty()) {
            List<String> flagNames = new ArrayList<String>();
            for (ItemFlag flag : flags) {
                flagNames.add(flag.name());
            }
            map.put("ItemFlags", flagNames);
        }
        if (unbreakable) {
            map.put("Unbreakable", true);
        }
        if (damage != 0) {
            map.put("Damage", damage);
        }
        if (!modifiers.isEmpty()) {
            Map<String, Object> attributeMap = new LinkedHashMap<String, Object>();
            for (Map.Entry<Attribute, List<AttributeModifier>> entry : modifiers.entrySet()) {
                List<Object> list = new ArrayList<Object>();
                for (AttributeModifier modifier : entry.getValue()) {
                    Map<String, Object> one = new LinkedHashMap<String, Object>();
                    one.put("uuid", modifier.getUniqueId().toString());
                    one.put("name", modifier.getName());
                    one.put("amount", modifier.getAmount());
                    one.put("operation", modifier.getOperation().name());
                    list.add(one);
                }
                attributeMap.put(entry.getKey().name(), list);
            }
            map.put("attribute-modifiers", attributeMap);
        }
        if (color != null) {
            // The colour is saved as a packed RGB int, where CraftBukkit's leather meta stores the
            // Color object itself; deserialize here reads back only the int form.
            map.put("color", color.asRGB());
        }
        if (profile != null) {
            map.put("skull-owner", profile.serialize());
        }
        return map;
    }

    /** Reads what serialize wrote. */
    @SuppressWarnings("unchecked")
    public static StandInItemMeta deserialize(Map<String, Object> map) {
        StandInItemMeta meta = new StandInItemMeta();
        if (map.containsKey("display-name")) {
            meta.displayName = String.valueOf(map.get("display-name"));
        }
        if (map.get("lore") instanceof List) {
            List<String> lore = new ArrayList<String>();
            for (Object line : (List<Object>) map.get("lore")) {
                lore.add(String.valueOf(line));
            }
            meta.setLore(lore);
        }
        if (map.get("enchants") instanceof Map) {
            for (Map.Entry<String, Object> enchant : ((Map<String, Object>) map.get("enchants")).entrySet()) {
                Enchantment ench = Enchantment.getByName(enchant.getKey());
                if (ench != null) {
                    meta.enchants.put(ench, ((Number) enchant.getValue()).intValue());
                }
            }
        }
        if (map.get("ItemFlags") instanceof List) {
            for (Object flag : (List<Object>) map.get("ItemFlags")) {
                meta.flags.add(ItemFlag.valueOf(String.valueOf(flag)));
            }
        }
        meta.unbreakable = Boolean.TRUE.equals(map.get("Unbreakable"));
        if (map.get("Damage") instanceof Number) {
            meta.damage = ((Number) map.get("Damage")).intValue();
        }
        if (map.get("attribute-modifiers") instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) map.get("attribute-modifiers")).entrySet()) {
                Attribute attribute = Attribute.valueOf(entry.getKey());
                for (Object raw : (List<Object>) entry.getValue()) {
                    Map<String, Object> one = (Map<String, Object>) raw;
                    meta.addAttributeModifier(attribute, new AttributeModifier(UUID.fromString(String.valueOf(one.get("uuid"))),
                            String.valueOf(one.get("name")), ((Number) one.get("amount")).doubleValue(),
                            AttributeModifier.Operation.valueOf(String.valueOf(one.get("operation")))));
                }
            }
        }
        if (map.get("color") instanceof Number) {
            meta.color = Color.fromRGB(((Number) map.get("color")).intValue());
        }
        if (map.get("skull-owner") instanceof Map) {
            meta.profile = StandInPlayerProfile.deserialize((Map<String, Object>) map.get("skull-owner"));
        }
        return meta;
    }
}
