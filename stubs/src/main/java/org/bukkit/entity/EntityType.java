// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit.entity;

/**
 * Entity types of Minecraft 1.18.2 with their Bukkit names, registry names and type ids. 'L' marks
 * living entities, 'E' other entities; a last argument false marks types that are not spawned on
 * their own.
 */
public enum EntityType {
    DROPPED_ITEM("item", 1, 'E', false), EXPERIENCE_ORB("experience_orb", 2, 'E'),
    AREA_EFFECT_CLOUD("area_effect_cloud", 3, 'E'), ELDER_GUARDIAN("elder_guardian", 4, 'L'),
    WITHER_SKELETON("wither_skeleton", 5, 'L'), STRAY("stray", 6, 'L'), EGG("egg", 7, 'E'),
    LEASH_HITCH("leash_knot", 8, 'E'), PAINTING("painting", 9, 'E'), ARROW("arrow", 10, 'E'),
    SNOWBALL("snowball", 11, 'E'), FIREBALL("fireball", 12, 'E'), SMALL_FIREBALL("small_fireball", 13, 'E'),
    ENDER_PEARL("ender_pearl", 14, 'E'), ENDER_SIGNAL("eye_of_ender", 15, 'E'), SPLASH_POTION("potion", 16, 'E', false),
    THROWN_EXP_BOTTLE("experience_bottle", 17, 'E'), ITEM_FRAME("item_frame", 18, 'E'),
    WITHER_SKULL("wither_skull", 19, 'E'), PRIMED_TNT("tnt", 20, 'E'), FALLING_BLOCK("falling_block", 21, 'E', false),
    FIREWORK("firework_rocket", 22, 'E', false), HUSK("husk", 23, 'L'), SPECTRAL_ARROW("spectral_arrow", 24, 'E'),
    SHULKER_BULLET("shulker_bullet", 25, 'E'), DRAGON_FIREBALL("dragon_fireball", 26, 'E'),
    ZOMBIE_VILLAGER("zombie_villager", 27, 'L'), SKELETON_HORSE("skeleton_horse", 28, 'L'),
    ZOMBIE_HORSE("zombie_horse", 29, 'L'), ARMOR_STAND("armor_stand", 30, 'L'), DONKEY("donkey", 31, 'L'),
    MULE("mule", 32, 'L'), EVOKER_FANGS("evoker_fangs", 33, 'E'), EVOKER("evoker", 34, 'L'), VEX("vex", 35, 'L'),
    VINDICATOR("vindicator", 36, 'L'), ILLUSIONER("illusioner", 37, 'L'),
    MINECART_COMMAND("command_block_minecart", 40, 'E'), BOAT("boat", 41, 'E'), MINECART("minecart", 42, 'E'),
    MINECART_CHEST("chest_minecart", 43, 'E'), MINECART_FURNACE("furnace_minecart", 44, 'E'),
    MINECART_TNT("tnt_minecart", 45, 'E'), MINECART_HOPPER("hopper_minecart", 46, 'E'),
    MINECART_MOB_SPAWNER("spawner_minecart", 47, 'E'), CREEPER("creeper", 50, 'L'), SKELETON("skeleton", 51, 'L'),
    SPIDER("spider", 52, 'L'), GIANT("giant", 53, 'L'), ZOMBIE("zombie", 54, 'L'), SLIME("slime", 55, 'L'),
    GHAST("ghast", 56, 'L'), ZOMBIFIED_PIGLIN("zombified_piglin", 57, 'L'), ENDERMAN("enderman", 58, 'L'),
    CAVE_SPIDER("cave_spider", 59, 'L'), SILVERFISH("silverfish", 60, 'L'), BLAZE("blaze", 61, 'L'),
    MAGMA_CUBE("magma_cube", 62, 'L'), ENDER_DRAGON("ender_dragon", 63, 'L'), WITHER("wither", 64, 'L'),
    BAT("bat", 65, 'L'), WITCH("witch", 66, 'L'), ENDERMITE("endermite", 67, 'L'), GUARDIAN("guardian", 68, 'L'),
    SHULKER("shulker", 69, 'L'), PIG("pig", 90, 'L'), SHEEP("sheep", 91, 'L'), COW("cow", 92, 'L'),
    CHICKEN("chicken", 93, 'L'), SQUID("squid", 94, 'L'), WOLF("wolf", 95, 'L'), MUSHROOM_COW("mooshroom", 96, 'L'),
    SNOWMAN("snow_golem", 97, 'L'), OCELOT("ocelot", 98, 'L'), IRON_GOLEM("iron_golem", 99, 'L'),
    HORSE("horse", 100, 'L'), RABBIT("rabbit", 101, 'L'), POLAR_BEAR("polar_bear", 102, 'L'), LLAMA("llama", 103, 'L'),
    LLAMA_SPIT("llama_spit", 104, 'E'), PARROT("parrot", 105, 'L'), VILLAGER("villager", 120, 'L'),
    ENDER_CRYSTAL("end_crystal", 200, 'E'), TURTLE("turtle", -1, 'L'), PHANTOM("phantom", -1, 'L'),
    TRIDENT("trident", -1, 'E'), COD("cod", -1, 'L'), SALMON("salmon", -1, 'L'), PUFFERFISH("pufferfish", -1, 'L'),
    TROPICAL_FISH("tropical_fish", -1, 'L'), DROWNED("drowned", -1, 'L'), DOLPHIN("dolphin", -1, 'L'),
    CAT("cat", -1, 'L'), PANDA("panda", -1, 'L'), PILLAGER("pillager", -1, 'L'), RAVAGER("ravager", -1, 'L'),
    TRADER_LLAMA("trader_llama", -1, 'L'), WANDERING_TRADER("wandering_trader", -1, 'L'), FOX("fox", -1, 'L'),
    BEE("bee", -1, 'L'), HOGLIN("hoglin", -1, 'L'), PIGLIN("piglin", -1, 'L'), STRIDER("strider", -1, 'L'),
    ZOGLIN("zoglin", -1, 'L'), PIGLIN_BRUTE("piglin_brute", -1, 'L'), AXOLOTL("axolotl", -1, 'L'),
    GLOW_ITEM_FRAME("glow_item_frame", -1, 'E'), GLOW_SQUID("glow_squid", -1, 'L'), GOAT("goat", -1, 'L'),
    MARKER("marker", -1, 'E'), FISHING_HOOK("fishing_bobber", -1, 'E', false),
    LIGHTNING("lightning_bolt", -1, 'E', false), PLAYER("player", -1, 'L', false), UNKNOWN(null, -1, 'E', false);

    /**
     * The registry name and type id are stored but have no getters here, whereas Bukkit's
     * EntityType also offers getName, getKey, getTypeId, getEntityClass, fromName and fromId.
     */
    private final String name;
    private final short typeId;
    private final boolean alive;
    private final boolean independent;

    EntityType(String name, int typeId, char kind) {
        this(name, typeId, kind, true);
    }

    EntityType(String name, int typeId, char kind, boolean independent) {
        this.name = name;
        this.typeId = (short) typeId;
        // Set from the 'L' mark alone, whereas Bukkit's isAlive tests whether the type's entity
        // class is a LivingEntity, and this stub keeps no entity class.
        this.alive = kind == 'L';
        this.independent = independent;
    }

    public boolean isSpawnable() {
        return independent;
    }

    public boolean isAlive() {
        return alive;
    }
}
