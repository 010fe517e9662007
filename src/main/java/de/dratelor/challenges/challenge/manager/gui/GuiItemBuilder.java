/*
 * Builds the display items for the challenge settings GUI: the main-menu entries, one item per
 * mod, one per property, and the page navigation heads. Each method creates an ItemBuilder, sets a
 * colored, localized display name from Message, hides attributes, appends lore lines and returns
 * the built ItemStack. No state is kept between calls except the shared spacer line. Lore is split
 * into sections by that spacer, and descriptions are added one gray line per entry of
 * toMultipleLines.
 */
package de.dratelor.challenges.challenge.manager.gui;

import de.dratelor.challenges.challenge.types.IMod;
import de.dratelor.challenges.challenge.types.IProperty;
import de.dratelor.challenges.challenge.types.property.BooleanProperty;
import de.dratelor.challenges.challenge.types.property.TypeProperty;
import de.dratelor.challenges.language.Message;
import de.dratelor.challenges.utils.Utils;
import de.dratelor.challenges.utils.items.ItemBuilder;
import de.dratelor.challenges.utils.items.heads.HeadBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;

public class GuiItemBuilder {

    /**
     * Lore line made of the gray color code plus one space, used as a visually empty separator
     * between lore sections.
     */
    private static String emptyString = Utils.colorByte + "7 ";

    /**
     * Selects which main-menu entry createMenuItems builds; NONE stands for the info-and-help
     * entry, not for an absent item.
     */
    public enum MenuItem {

        NONE,
        DISABLE_ALL,
        GOALS,
        FAILS,
        CHALLENGES,
        SETTINGS,
        TEAM_VS

    }

    /**
     * Each case picks a material and a message key, uses the localized menu name as display name,
     * then adds a spacer and the key's description line by line. Every constant has a case, so b
     * is always assigned before build; a null argument makes the switch throw a
     * NullPointerException.
     */
    public static ItemStack createMenuItems(MenuItem item) {
        ItemBuilder b = null;
        switch (item) {
            case GOALS -> {
                b = new ItemBuilder(Material.DRAGON_HEAD).setDisplayName(Message.getGuiMenuName("goals").toString()).hideAttributes();
                b.addLoreLine(emptyString);
                for(String line : Message.getGuiMenuDescription("goals").toMultipleLines()) {
                    b.addLoreLine(Utils.colorByte + "7" + line);
                }
            }
            case FAILS -> {
                b = new ItemBuilder(Material.SKELETON_SKULL).setDisplayName(Message.getGuiMenuName("fails").toString()).hideAttributes();
                b.addLoreLine(emptyString);
                for(String line : Message.getGuiMenuDescription("fails").toMultipleLines()) {
                    b.addLoreLine(Utils.colorByte + "7" + line);
                }
            }
            case CHALLENGES -> {
                b = new ItemBuilder(Material.IRON_PICKAXE).setDisplayName(Message.getGuiMenuName("challenges").toString()).hideAttributes();
                b.addLoreLine(emptyString);
                for(String line : Message.getGuiMenuDescription("challenges").toMultipleLines()) {
                    b.addLoreLine(Utils.colorByte + "7" + line);
                }
            }
            case SETTINGS -> {
                b = new ItemBuilder(Material.REDSTONE_TORCH).setDisplayName(Message.getGuiMenuName("settings").toString()).hideAttributes();
                b.addLoreLine(emptyString);
                for(String line : Message.getGuiMenuDescription("settings").toMultipleLines()) {
                    b.addLoreLine(Utils.colorByte + "7" + line);
                }
            }
            case DISABLE_ALL -> {
                b = new ItemBuilder(Material.BARRIER).setDisplayName(Message.getGuiMenuName("disable-all").toString()).hideAttributes();
                b.addLoreLine(emptyString);
                for(String line : Message.getGuiMenuDescription("disable-all").toMultipleLines()) {
                    b.addLoreLine(Utils.colorByte + "7" + line);
                }
            }
            case TEAM_VS -> {
                b = new ItemBuilder(Material.DIAMOND_HELMET).setDisplayName(Message.getGuiMenuName("team-vs").toString()).hideAttributes();
                b.addLoreLine(emptyString);
                for(String line : Message.getGuiMenuDescription("team-vs").toMultipleLines()) {
                    b.addLoreLine(Utils.colorByte + "7" + line);
                }
            }
            case NONE -> {
                // Servers reporting a version below 14 look the sign material up by the name SIGN,
                // newer ones use SPRUCE_SIGN; name and lore here are fixed English text rather
                // than messages.
                b = new ItemBuilder(Utils.getServerVersion() < 14 ? Material.getMaterial("SIGN") : Material.SPRUCE_SIGN).setDisplayName(Utils.colorByte + "9Info and Help").hideAttributes();
                b.addLoreLine(emptyString);
                b.addLoreLine(Utils.colorByte + "7Click for Infos and Help");
            }

        }

        return b.build();

    }

    /**
     * Checks run in order: a mod needing a newer server, then a mod whose loading failed, each
     * yields a red-named barrier with a single reason line; only otherwise is the full item built.
     * Example: minimum version 16 on server 14 gives the lore line Version required: 1.16.
     */
    public static ItemStack createModItem(IMod mod) {
        if(mod.getMinimumVersion() > Utils.getServerVersion()) {
            return new ItemBuilder(Material.BARRIER).setDisplayName(Utils.colorByte + "c" + Utils.colorByte + "l" + mod.getName())
                    .addLoreLine(Utils.colorByte + "cVersion required: 1." + mod.getMinimumVersion()).hideAttributes().build();
        }
        if(mod.loadFailed()) {
            return new ItemBuilder(Material.BARRIER).setDisplayName(Utils.colorByte + "c" + Utils.colorByte + "l" + mod.getName())
                    .addLoreLine(Utils.colorByte + "cLoad Failed").hideAttributes().build();

        }
        // Material and the bracketed ON/OFF suffix both follow isEnabled, and an enabled mod also
        // gets a durability enchantment so the two states differ at a glance.
        ItemBuilder b = new ItemBuilder(mod.isEnabled() ? mod.getEnabledMaterial() : mod.getDisabledMaterial()).setDisplayName(Utils.colorByte + "9" + Utils.colorByte + "l" +
                mod.getName() + " " + Utils.colorByte + "8[" + Utils.colorByte + (mod.isEnabled() ? "aON" : "cOFF") + Utils.colorByte + "8]").hideAttributes();
        if(mod.isEnabled())
            b.addEnchantment(Enchantment.DURABILITY, 1);
        b.addLoreLine(emptyString);
        b.addLoreLine(Message.getGuiItemAttributes("description").toString());
        for(String line : mod.getDescription().toMultipleLines()) {
            b.addLoreLine("  " + Utils.colorByte + "7" + line);
        }
        // Properties section: the mod's menu name as type, the localized active or not-active word
        // as status, then one name-and-value line per property.
        b.addLoreLine(emptyString)
                .addLoreLine(Message.getGuiItemAttributes("properties").toString())
                .addLoreLine("  " + Utils.colorByte + "7Type: " + Utils.colorByte + "b" + mod.getMenu().getName())
                .addLoreLine("  " + Utils.colorByte + "7Status: " + Utils.colorByte + (mod.isEnabled() ?  "2" + Message.getWord("active") : "4" + Message.getWord("not-active")));
        if(mod.hasProperties()) {
            for(IProperty p : mod.getProperties()) {
                b.addLoreLine("  " + Utils.colorByte + "7" + p.getName() + ": " + Utils.colorByte + "b" + p.getValueAsString());
            }
        }

        b.addLoreLine(emptyString);
        // A mod with properties gets separate left-click and right-click hints; one without gets a
        // single click hint.
        if(mod.hasProperties()) {
            b.addLoreLine(Message.getGuiItemAttributes("leftclick-change-status").toString())
                    .addLoreLine(Message.getGuiItemAttributes("rightclick-change-status").toString());
        } else {
            b.addLoreLine(Message.getGuiItemAttributes("click-change-status").toString());
        }

        return b.build();
    }

    /**
     * Same section layout as createModItem, with the property's current and default values; a
     * BooleanProperty whose value is true gets the enchantment.
     */
    public static ItemStack createPropertyItem(IProperty p) {

        ItemBuilder b = new ItemBuilder(p.getMaterial()).setDisplayName(Utils.colorByte + "b" + Utils.colorByte + "l" + p.getName()).hideAttributes();
        if(p instanceof BooleanProperty && ((BooleanProperty)p).getValue())
            b.addEnchantment(Enchantment.DURABILITY, 1);
        b.addLoreLine(emptyString);
        b.addLoreLine(Message.getGuiItemAttributes("description").toString());
        for(String line : p.getDescription().toMultipleLines()) {
            b.addLoreLine("  " + Utils.colorByte + "7" + line);
        }
        b.addLoreLine(emptyString)
                .addLoreLine(Message.getGuiItemAttributes("properties").toString())
                .addLoreLine(Utils.colorByte + "7 " + p.getName() + ": " + Utils.colorByte + "b" + p.getValueAsString())
                .addLoreLine(Utils.colorByte + "7" + Utils.colorByte + "o Default: " + Utils.colorByte + "9" + p.getDefaultValueAsString());

        b.addLoreLine(emptyString);
        // Only a TypeProperty whose current type has a value type other than NONE gets the extra
        // value line; otherwise the two spacers around it appear back to back.
        if(p instanceof TypeProperty && ((TypeProperty) p).getCurrentType().getValueType() != TypeProperty.ValueType.NONE) {
            b.addLoreLine(Utils.colorByte + "7 " + Message.getGuiItemAttributes("value").toString() + " " + Utils.colorByte + "b" + ((TypeProperty) p).getCurrentType().getValue());
        }

        b.addLoreLine(emptyString);
        // Click usage lines come from the property and are added unchanged, without the indent or
        // color prefix used above.
        for(String line : p.getClickUsage()) {
            b.addLoreLine(line);
        }

        return b.build();
    }

    private ItemStack createRareThings(String name, String percentage, Material material) {
        ItemBuilder b = new ItemBuilder(material).setDisplayName(Utils.colorByte + "e" + Utils.colorByte + "l" + name).hideAttributes();
        b.addLoreLine("");
        b.addLoreLine(Utils.colorByte + "8" + Utils.dot + Utils.colorByte + "7" + Message.getWord("percentage").toString() + ": &a" + percentage + "%");
        return b.build();
    }

    /**
     * The {0} in the page-back message becomes page minus one, so page 3 shows 2;
     * createForwardSkull does the same with page plus one.
     */
    public static ItemStack createBackSkull(int page) {
        ItemBuilder b = HeadBuilder.getBackSkull().setDisplayName(Utils.colorByte  + "c" + Message.getWord("page-back").replace("{0}", "" + (page - 1))).hideAttributes();
        return b.build();
    }

    public static ItemStack createForwardSkull(int page) {
        ItemBuilder b = HeadBuilder.getForwardSkull().setDisplayName(Utils.colorByte + "c" + Message.getWord("page-forward").replace("{0}", "" + (page + 1))).hideAttributes();
        return b.build();
    }

}
