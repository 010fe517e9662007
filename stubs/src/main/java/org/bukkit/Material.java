// Stand-in for the Minecraft server's API, written from this project's callers.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

/**
 * Item and block types with their Minecraft 1.18.2 names: every constant the plugins name plus the
 * common survival items and blocks, so that randomizers and item goals draw from a varied list.
 * Each constant carries its kind, stack size and durability; the predicates derive from those.
 */
public enum Material {
    // air
    AIR("n"), CAVE_AIR("x"), VOID_AIR("x"),
    // natural solid blocks
    STONE("s"), GRANITE("s"), POLISHED_GRANITE("s"), DIORITE("s"), POLISHED_DIORITE("s"), ANDESITE("s"),
    POLISHED_ANDESITE("s"), DEEPSLATE("s"), COBBLED_DEEPSLATE("s"), CALCITE("s"), TUFF("s"), DRIPSTONE_BLOCK("s"),
    GRASS_BLOCK("s"), DIRT("s"), COARSE_DIRT("s"), PODZOL("s"), ROOTED_DIRT("s"), MYCELIUM("s"), FARMLAND("s"),
    CRIMSON_NYLIUM("s"), WARPED_NYLIUM("s"), COBBLESTONE("s"), MOSSY_COBBLESTONE("s"), BEDROCK("s"), SAND("s"),
    RED_SAND("s"), GRAVEL("s"), CLAY("s"), ICE("s"), PACKED_ICE("s"), BLUE_ICE("s"), SNOW_BLOCK("s"), OBSIDIAN("s"),
    CRYING_OBSIDIAN("s"), NETHERRACK("s"), SOUL_SAND("s"), SOUL_SOIL("s"), BASALT("s"), SMOOTH_BASALT("s"),
    BLACKSTONE("s"), GILDED_BLACKSTONE("s"), GLOWSTONE("s"), MAGMA_BLOCK("s"), END_STONE("s"), MOSS_BLOCK("s"),
    AMETHYST_BLOCK("s"), BUDDING_AMETHYST("s"), POINTED_DRIPSTONE("s"), CACTUS("s"), PUMPKIN("s"), MELON("s"),
    BROWN_MUSHROOM_BLOCK("s"), RED_MUSHROOM_BLOCK("s"), MUSHROOM_STEM("s"), NETHER_WART_BLOCK("s"),
    WARPED_WART_BLOCK("s"), SHROOMLIGHT("s"), BAMBOO("s"), BEE_NEST("s"), COBWEB("s"), SPONGE("s"), WET_SPONGE("s"),
    DRAGON_EGG("s"), TURTLE_EGG("s"),
    // ores and mineral blocks
    COAL_ORE("s"), DEEPSLATE_COAL_ORE("s"), IRON_ORE("s"), DEEPSLATE_IRON_ORE("s"), COPPER_ORE("s"),
    DEEPSLATE_COPPER_ORE("s"), GOLD_ORE("s"), DEEPSLATE_GOLD_ORE("s"), REDSTONE_ORE("s"),
    DEEPSLATE_REDSTONE_ORE("s"), EMERALD_ORE("s"), DEEPSLATE_EMERALD_ORE("s"), LAPIS_ORE("s"),
    DEEPSLATE_LAPIS_ORE("s"), DIAMOND_ORE("s"), DEEPSLATE_DIAMOND_ORE("s"), NETHER_GOLD_ORE("s"),
    NETHER_QUARTZ_ORE("s"), ANCIENT_DEBRIS("s"), COAL_BLOCK("s"), RAW_IRON_BLOCK("s"), RAW_COPPER_BLOCK("s"),
    RAW_GOLD_BLOCK("s"), IRON_BLOCK("s"), COPPER_BLOCK("s"), GOLD_BLOCK("s"), DIAMOND_BLOCK("s"),
    NETHERITE_BLOCK("s"), EMERALD_BLOCK("s"), LAPIS_BLOCK("s"), REDSTONE_BLOCK("s"), QUARTZ_BLOCK("s"),
    // building blocks
    GLASS("s"), TINTED_GLASS("s"), SANDSTONE("s"), CHISELED_SANDSTONE("s"), CUT_SANDSTONE("s"),
    SMOOTH_SANDSTONE("s"), RED_SANDSTONE("s"), SMOOTH_STONE("s"), BRICKS("s"), BOOKSHELF("s"), STONE_BRICKS("s"),
    MOSSY_STONE_BRICKS("s"), CRACKED_STONE_BRICKS("s"), CHISELED_STONE_BRICKS("s"), DEEPSLATE_BRICKS("s"),
    NETHER_BRICKS("s"), RED_NETHER_BRICKS("s"), END_STONE_BRICKS("s"), PURPUR_BLOCK("s"), POLISHED_BASALT("s"),
    POLISHED_BLACKSTONE("s"), SMOOTH_QUARTZ("s"), PRISMARINE("s"), PRISMARINE_BRICKS("s"), DARK_PRISMARINE("s"),
    SEA_LANTERN("s"), TERRACOTTA("s"), HAY_BLOCK("s"), BONE_BLOCK("s"), DRIED_KELP_BLOCK("s"), SLIME_BLOCK("s"),
    HONEY_BLOCK("s"), HONEYCOMB_BLOCK("s"), CARVED_PUMPKIN("s"), JACK_O_LANTERN("s"), STONE_SLAB("s"),
    COBBLESTONE_SLAB("s"), STONE_BRICK_SLAB("s"), COBBLESTONE_STAIRS("s"), STONE_BRICK_STAIRS("s"),
    COBBLESTONE_WALL("s"), IRON_BARS("s"), CHAIN("s"), IRON_DOOR("s"), IRON_TRAPDOOR("s"), STONE_PRESSURE_PLATE("s"),
    // functional blocks
    CHEST("s"), TRAPPED_CHEST("s"), ENDER_CHEST("s"), CRAFTING_TABLE("s"), FURNACE("s"), BLAST_FURNACE("s"),
    SMOKER("s"), BARREL("s"), COMPOSTER("s"), LECTERN("s"), GRINDSTONE("s"), STONECUTTER("s"), LOOM("s"),
    SMITHING_TABLE("s"), CARTOGRAPHY_TABLE("s"), FLETCHING_TABLE("s"), BELL("s"), ANVIL("s"), CAULDRON("s"),
    ENCHANTING_TABLE("s"), BREWING_STAND("s"), BEACON("s"), LODESTONE("s"), RESPAWN_ANCHOR("s"), NOTE_BLOCK("s"),
    JUKEBOX("s"), PISTON("s"), STICKY_PISTON("s"), DISPENSER("s"), DROPPER("s"), HOPPER("s"), OBSERVER("s"),
    TARGET("s"), DAYLIGHT_DETECTOR("s"), LIGHTNING_ROD("s"), TNT("s"), CAMPFIRE("s"), SOUL_CAMPFIRE("s"),
    LANTERN("s"), SOUL_LANTERN("s"), BEEHIVE("s"), END_PORTAL_FRAME("s"), SPAWNER("s"), BARRIER("s"),
    COMMAND_BLOCK("s"), SHULKER_BOX("s", 1), CAKE("s", 1),
    // non-solid blocks with an item form
    GRASS("n"), FERN("n"), TALL_GRASS("n"), LARGE_FERN("n"), DEAD_BUSH("n"), DANDELION("n"), POPPY("n"),
    BLUE_ORCHID("n"), ALLIUM("n"), AZURE_BLUET("n"), RED_TULIP("n"), ORANGE_TULIP("n"), WHITE_TULIP("n"),
    PINK_TULIP("n"), OXEYE_DAISY("n"), CORNFLOWER("n"), LILY_OF_THE_VALLEY("n"), WITHER_ROSE("n"), SUNFLOWER("n"),
    LILAC("n"), ROSE_BUSH("n"), PEONY("n"), BROWN_MUSHROOM("n"), RED_MUSHROOM("n"), CRIMSON_FUNGUS("n"),
    WARPED_FUNGUS("n"), CRIMSON_ROOTS("n"), WARPED_ROOTS("n"), NETHER_SPROUTS("n"), WEEPING_VINES("n"),
    TWISTING_VINES("n"), SUGAR_CANE("n"), KELP("n"), SEAGRASS("n"), SEA_PICKLE("n"), VINE("n"), GLOW_LICHEN("n"),
    LILY_PAD("n"), AZALEA("n"), FLOWERING_AZALEA("n"), MOSS_CARPET("n"), SPORE_BLOSSOM("n"), SMALL_DRIPLEAF("n"),
    BIG_DRIPLEAF("n"), HANGING_ROOTS("n"), WHEAT("n"), NETHER_WART("n"), SNOW("n"), SCAFFOLDING("n"), TORCH("n"),
    SOUL_TORCH("n"), REDSTONE_TORCH("n"), LADDER("n"), RAIL("n"), POWERED_RAIL("n"), DETECTOR_RAIL("n"),
    ACTIVATOR_RAIL("n"), LEVER("n"), REPEATER("n"), COMPARATOR("n"), TRIPWIRE_HOOK("n"), STONE_BUTTON("n"),
    END_ROD("n"), FLOWER_POT("n"), CANDLE("n"), SKELETON_SKULL("n"), WITHER_SKELETON_SKULL("n"), PLAYER_HEAD("n"),
    ZOMBIE_HEAD("n"), CREEPER_HEAD("n"), DRAGON_HEAD("n"),
    // blocks without an item form
    WATER("x"), LAVA("x"), FIRE("x"), SOUL_FIRE("x"), NETHER_PORTAL("x"), END_PORTAL("x"), END_GATEWAY("x"),
    BUBBLE_COLUMN("x"), REDSTONE_WIRE("x"), WALL_TORCH("x"), TRIPWIRE("x"), CARROTS("x"), POTATOES("x"),
    BEETROOTS("x"), SWEET_BERRY_BUSH("x"), COCOA("x"),
    // white colour family
    WHITE_WOOL("s"), WHITE_TERRACOTTA("s"), WHITE_STAINED_GLASS("s"), WHITE_STAINED_GLASS_PANE("s"),
    WHITE_CONCRETE("s"), WHITE_CONCRETE_POWDER("s"), WHITE_CARPET("n"), WHITE_CANDLE("n"), WHITE_BED("s", 1),
    WHITE_DYE("i"),
    // orange colour family
    ORANGE_WOOL("s"), ORANGE_TERRACOTTA("s"), ORANGE_STAINED_GLASS("s"), ORANGE_STAINED_GLASS_PANE("s"),
    ORANGE_CONCRETE("s"), ORANGE_CONCRETE_POWDER("s"), ORANGE_CARPET("n"), ORANGE_CANDLE("n"), ORANGE_BED("s", 1),
    ORANGE_DYE("i"),
    // magenta colour family
    MAGENTA_WOOL("s"), MAGENTA_TERRACOTTA("s"), MAGENTA_STAINED_GLASS("s"), MAGENTA_STAINED_GLASS_PANE("s"),
    MAGENTA_CONCRETE("s"), MAGENTA_CONCRETE_POWDER("s"), MAGENTA_CARPET("n"), MAGENTA_CANDLE("n"),
    MAGENTA_BED("s", 1), MAGENTA_DYE("i"),
    // light blue colour family
    LIGHT_BLUE_WOOL("s"), LIGHT_BLUE_TERRACOTTA("s"), LIGHT_BLUE_STAINED_GLASS("s"),
    LIGHT_BLUE_STAINED_GLASS_PANE("s"), LIGHT_BLUE_CONCRETE("s"), LIGHT_BLUE_CONCRETE_POWDER("s"),
    LIGHT_BLUE_CARPET("n"), LIGHT_BLUE_CANDLE("n"), LIGHT_BLUE_BED("s", 1), LIGHT_BLUE_DYE("i"),
    // yellow colour family
    YELLOW_WOOL("s"), YELLOW_TERRACOTTA("s"), YELLOW_STAINED_GLASS("s"), YELLOW_STAINED_GLASS_PANE("s"),
    YELLOW_CONCRETE("s"), YELLOW_CONCRETE_POWDER("s"), YELLOW_CARPET("n"), YELLOW_CANDLE("n"), YELLOW_BED("s", 1),
    YELLOW_DYE("i"),
    // lime colour family
    LIME_WOOL("s"), LIME_TERRACOTTA("s"), LIME_STAINED_GLASS("s"), LIME_STAINED_GLASS_PANE("s"), LIME_CONCRETE("s"),
    LIME_CONCRETE_POWDER("s"), LIME_CARPET("n"), LIME_CANDLE("n"), LIME_BED("s", 1), LIME_DYE("i"),
    // pink colour family
    PINK_WOOL("s"), PINK_TERRACOTTA("s"), PINK_STAINED_GLASS("s"), PINK_STAINED_GLASS_PANE("s"), PINK_CONCRETE("s"),
    PINK_CONCRETE_POWDER("s"), PINK_CARPET("n"), PINK_CANDLE("n"), PINK_BED("s", 1), PINK_DYE("i"),
    // gray colour family
    GRAY_WOOL("s"), GRAY_TERRACOTTA("s"), GRAY_STAINED_GLASS("s"), GRAY_STAINED_GLASS_PANE("s"), GRAY_CONCRETE("s"),
    GRAY_CONCRETE_POWDER("s"), GRAY_CARPET("n"), GRAY_CANDLE("n"), GRAY_BED("s", 1), GRAY_DYE("i"),
    // light gray colour family
    LIGHT_GRAY_WOOL("s"), LIGHT_GRAY_TERRACOTTA("s"), LIGHT_GRAY_STAINED_GLASS("s"),
    LIGHT_GRAY_STAINED_GLASS_PANE("s"), LIGHT_GRAY_CONCRETE("s"), LIGHT_GRAY_CONCRETE_POWDER("s"),
    LIGHT_GRAY_CARPET("n"), LIGHT_GRAY_CANDLE("n"), LIGHT_GRAY_BED("s", 1), LIGHT_GRAY_DYE("i"),
    // cyan colour family
    CYAN_WOOL("s"), CYAN_TERRACOTTA("s"), CYAN_STAINED_GLASS("s"), CYAN_STAINED_GLASS_PANE("s"), CYAN_CONCRETE("s"),
    CYAN_CONCRETE_POWDER("s"), CYAN_CARPET("n"), CYAN_CANDLE("n"), CYAN_BED("s", 1), CYAN_DYE("i"),
    // purple colour family
    PURPLE_WOOL("s"), PURPLE_TERRACOTTA("s"), PURPLE_STAINED_GLASS("s"), PURPLE_STAINED_GLASS_PANE("s"),
    PURPLE_CONCRETE("s"), PURPLE_CONCRETE_POWDER("s"), PURPLE_CARPET("n"), PURPLE_CANDLE("n"), PURPLE_BED("s", 1),
    PURPLE_DYE("i"),
    // blue colour family
    BLUE_WOOL("s"), BLUE_TERRACOTTA("s"), BLUE_STAINED_GLASS("s"), BLUE_STAINED_GLASS_PANE("s"), BLUE_CONCRETE("s"),
    BLUE_CONCRETE_POWDER("s"), BLUE_CARPET("n"), BLUE_CANDLE("n"), BLUE_BED("s", 1), BLUE_DYE("i"),
    // brown colour family
    BROWN_WOOL("s"), BROWN_TERRACOTTA("s"), BROWN_STAINED_GLASS("s"), BROWN_STAINED_GLASS_PANE("s"),
    BROWN_CONCRETE("s"), BROWN_CONCRETE_POWDER("s"), BROWN_CARPET("n"), BROWN_CANDLE("n"), BROWN_BED("s", 1),
    BROWN_DYE("i"),
    // green colour family
    GREEN_WOOL("s"), GREEN_TERRACOTTA("s"), GREEN_STAINED_GLASS("s"), GREEN_STAINED_GLASS_PANE("s"),
    GREEN_CONCRETE("s"), GREEN_CONCRETE_POWDER("s"), GREEN_CARPET("n"), GREEN_CANDLE("n"), GREEN_BED("s", 1),
    GREEN_DYE("i"),
    // red colour family
    RED_WOOL("s"), RED_TERRACOTTA("s"), RED_STAINED_GLASS("s"), RED_STAINED_GLASS_PANE("s"), RED_CONCRETE("s"),
    RED_CONCRETE_POWDER("s"), RED_CARPET("n"), RED_CANDLE("n"), RED_BED("s", 1), RED_DYE("i"),
    // black colour family
    BLACK_WOOL("s"), BLACK_TERRACOTTA("s"), BLACK_STAINED_GLASS("s"), BLACK_STAINED_GLASS_PANE("s"),
    BLACK_CONCRETE("s"), BLACK_CONCRETE_POWDER("s"), BLACK_CARPET("n"), BLACK_CANDLE("n"), BLACK_BED("s", 1),
    BLACK_DYE("i"),
    // oak wood
    OAK_LOG("s"), OAK_WOOD("s"), OAK_PLANKS("s"), OAK_LEAVES("s"), OAK_SLAB("s"), OAK_STAIRS("s"), OAK_FENCE("s"),
    OAK_FENCE_GATE("s"), OAK_DOOR("s"), OAK_TRAPDOOR("s"), OAK_PRESSURE_PLATE("s"), OAK_SIGN("s", 16),
    OAK_SAPLING("n"), OAK_BUTTON("n"), OAK_BOAT("i", 1),
    // spruce wood
    SPRUCE_LOG("s"), SPRUCE_WOOD("s"), SPRUCE_PLANKS("s"), SPRUCE_LEAVES("s"), SPRUCE_SLAB("s"), SPRUCE_STAIRS("s"),
    SPRUCE_FENCE("s"), SPRUCE_FENCE_GATE("s"), SPRUCE_DOOR("s"), SPRUCE_TRAPDOOR("s"), SPRUCE_PRESSURE_PLATE("s"),
    SPRUCE_SIGN("s", 16), SPRUCE_SAPLING("n"), SPRUCE_BUTTON("n"), SPRUCE_BOAT("i", 1),
    // birch wood
    BIRCH_LOG("s"), BIRCH_WOOD("s"), BIRCH_PLANKS("s"), BIRCH_LEAVES("s"), BIRCH_SLAB("s"), BIRCH_STAIRS("s"),
    BIRCH_FENCE("s"), BIRCH_FENCE_GATE("s"), BIRCH_DOOR("s"), BIRCH_TRAPDOOR("s"), BIRCH_PRESSURE_PLATE("s"),
    BIRCH_SIGN("s", 16), BIRCH_SAPLING("n"), BIRCH_BUTTON("n"), BIRCH_BOAT("i", 1),
    // jungle wood
    JUNGLE_LOG("s"), JUNGLE_WOOD("s"), JUNGLE_PLANKS("s"), JUNGLE_LEAVES("s"), JUNGLE_SLAB("s"), JUNGLE_STAIRS("s"),
    JUNGLE_FENCE("s"), JUNGLE_FENCE_GATE("s"), JUNGLE_DOOR("s"), JUNGLE_TRAPDOOR("s"), JUNGLE_PRESSURE_PLATE("s"),
    JUNGLE_SIGN("s", 16), JUNGLE_SAPLING("n"), JUNGLE_BUTTON("n"), JUNGLE_BOAT("i", 1),
    // acacia wood
    ACACIA_LOG("s"), ACACIA_WOOD("s"), ACACIA_PLANKS("s"), ACACIA_LEAVES("s"), ACACIA_SLAB("s"), ACACIA_STAIRS("s"),
    ACACIA_FENCE("s"), ACACIA_FENCE_GATE("s"), ACACIA_DOOR("s"), ACACIA_TRAPDOOR("s"), ACACIA_PRESSURE_PLATE("s"),
    ACACIA_SIGN("s", 16), ACACIA_SAPLING("n"), ACACIA_BUTTON("n"), ACACIA_BOAT("i", 1),
    // dark oak wood
    DARK_OAK_LOG("s"), DARK_OAK_WOOD("s"), DARK_OAK_PLANKS("s"), DARK_OAK_LEAVES("s"), DARK_OAK_SLAB("s"),
    DARK_OAK_STAIRS("s"), DARK_OAK_FENCE("s"), DARK_OAK_FENCE_GATE("s"), DARK_OAK_DOOR("s"), DARK_OAK_TRAPDOOR("s"),
    DARK_OAK_PRESSURE_PLATE("s"), DARK_OAK_SIGN("s", 16), DARK_OAK_SAPLING("n"), DARK_OAK_BUTTON("n"),
    DARK_OAK_BOAT("i", 1),
    // nether wood
    CRIMSON_STEM("s"), WARPED_STEM("s"), CRIMSON_PLANKS("s"), WARPED_PLANKS("s"),
    // materials and drops
    STICK("i"), COAL("i"), CHARCOAL("i"), DIAMOND("i"), EMERALD("i"), LAPIS_LAZULI("i"), QUARTZ("i"),
    AMETHYST_SHARD("i"), RAW_IRON("i"), IRON_INGOT("i"), RAW_COPPER("i"), COPPER_INGOT("i"), RAW_GOLD("i"),
    GOLD_INGOT("i"), NETHERITE_SCRAP("i"), NETHERITE_INGOT("i"), IRON_NUGGET("i"), GOLD_NUGGET("i"), STRING("i"),
    FEATHER("i"), GUNPOWDER("i"), WHEAT_SEEDS("i"), PUMPKIN_SEEDS("i"), MELON_SEEDS("i"), BEETROOT_SEEDS("i"),
    COCOA_BEANS("i"), FLINT("i"), LEATHER("i"), RABBIT_HIDE("i"), BRICK("i"), NETHER_BRICK("i"), CLAY_BALL("i"),
    PAPER("i"), BOOK("i"), SLIME_BALL("i"), BONE("i"), BONE_MEAL("i"), SUGAR("i"), BLAZE_ROD("i"), BLAZE_POWDER("i"),
    GHAST_TEAR("i"), NETHER_STAR("i"), ENDER_EYE("i"), MAGMA_CREAM("i"), FERMENTED_SPIDER_EYE("i"),
    GLISTERING_MELON_SLICE("i"), PHANTOM_MEMBRANE("i"), NAUTILUS_SHELL("i"), HEART_OF_THE_SEA("i"), SCUTE("i"),
    PRISMARINE_SHARD("i"), PRISMARINE_CRYSTALS("i"), SHULKER_SHELL("i"), RABBIT_FOOT("i"), HONEYCOMB("i"),
    INK_SAC("i"), GLOW_INK_SAC("i"), GLOWSTONE_DUST("i"), REDSTONE("i"), DRAGON_BREATH("i"), EGG("i", 16),
    SNOWBALL("i", 16), ENDER_PEARL("i", 16),
    // food
    APPLE("f"), GOLDEN_APPLE("f"), ENCHANTED_GOLDEN_APPLE("f"), BREAD("f"), PORKCHOP("f"), COOKED_PORKCHOP("f"),
    COD("f"), SALMON("f"), TROPICAL_FISH("f"), PUFFERFISH("f"), COOKED_COD("f"), COOKED_SALMON("f"), COOKIE("f"),
    MELON_SLICE("f"), DRIED_KELP("f"), BEEF("f"), COOKED_BEEF("f"), CHICKEN("f"), COOKED_CHICKEN("f"),
    ROTTEN_FLESH("f"), SPIDER_EYE("f"), CARROT("f"), POTATO("f"), BAKED_POTATO("f"), POISONOUS_POTATO("f"),
    GOLDEN_CARROT("f"), PUMPKIN_PIE("f"), RABBIT("f"), COOKED_RABBIT("f"), MUTTON("f"), COOKED_MUTTON("f"),
    CHORUS_FRUIT("f"), BEETROOT("f"), SWEET_BERRIES("f"), GLOW_BERRIES("f"), HONEY_BOTTLE("f", 16),
    MUSHROOM_STEW("f", 1), RABBIT_STEW("f", 1), BEETROOT_SOUP("f", 1), SUSPICIOUS_STEW("f", 1),
    // utility items
    ARROW("i"), SPECTRAL_ARROW("i"), BOWL("i"), GLASS_BOTTLE("i"), EXPERIENCE_BOTTLE("i"), FIRE_CHARGE("i"),
    FIREWORK_ROCKET("i"), FIREWORK_STAR("i"), CLOCK("i"), COMPASS("i"), MAP("i"), FILLED_MAP("i"), NAME_TAG("i"),
    LEAD("i"), ITEM_FRAME("i"), GLOW_ITEM_FRAME("i"), PAINTING("i"), END_CRYSTAL("i"), BUCKET("i", 16),
    ARMOR_STAND("i", 16), WATER_BUCKET("i", 1), LAVA_BUCKET("i", 1), MILK_BUCKET("i", 1), POWDER_SNOW_BUCKET("i", 1),
    POTION("i", 1), SPLASH_POTION("i", 1), LINGERING_POTION("i", 1), SADDLE("i", 1), MINECART("i", 1),
    CHEST_MINECART("i", 1), FURNACE_MINECART("i", 1), TNT_MINECART("i", 1), HOPPER_MINECART("i", 1),
    TOTEM_OF_UNDYING("i", 1), ENCHANTED_BOOK("i", 1), WRITABLE_BOOK("i", 1), SPYGLASS("i", 1),
    MUSIC_DISC_CAT("i", 1), MUSIC_DISC_PIGSTEP("i", 1),
    // spawn eggs
    BAT_SPAWN_EGG("i"), BLAZE_SPAWN_EGG("i"), CAVE_SPIDER_SPAWN_EGG("i"), CHICKEN_SPAWN_EGG("i"), COW_SPAWN_EGG("i"),
    CREEPER_SPAWN_EGG("i"), ELDER_GUARDIAN_SPAWN_EGG("i"), ENDERMAN_SPAWN_EGG("i"), GHAST_SPAWN_EGG("i"),
    HORSE_SPAWN_EGG("i"), PANDA_SPAWN_EGG("i"), PIG_SPAWN_EGG("i"), SHEEP_SPAWN_EGG("i"), SKELETON_SPAWN_EGG("i"),
    SLIME_SPAWN_EGG("i"), SPIDER_SPAWN_EGG("i"), VILLAGER_SPAWN_EGG("i"), WITCH_SPAWN_EGG("i"), WOLF_SPAWN_EGG("i"),
    ZOMBIE_SPAWN_EGG("i"),
    // tools
    WOODEN_SWORD("t", 1, 59), WOODEN_SHOVEL("t", 1, 59), WOODEN_PICKAXE("t", 1, 59), WOODEN_AXE("t", 1, 59),
    WOODEN_HOE("t", 1, 59), STONE_SWORD("t", 1, 131), STONE_SHOVEL("t", 1, 131), STONE_PICKAXE("t", 1, 131),
    STONE_AXE("t", 1, 131), STONE_HOE("t", 1, 131), GOLDEN_SWORD("t", 1, 32), GOLDEN_SHOVEL("t", 1, 32),
    GOLDEN_PICKAXE("t", 1, 32), GOLDEN_AXE("t", 1, 32), GOLDEN_HOE("t", 1, 32), IRON_SWORD("t", 1, 250),
    IRON_SHOVEL("t", 1, 250), IRON_PICKAXE("t", 1, 250), IRON_AXE("t", 1, 250), IRON_HOE("t", 1, 250),
    DIAMOND_SWORD("t", 1, 1561), DIAMOND_SHOVEL("t", 1, 1561), DIAMOND_PICKAXE("t", 1, 1561),
    DIAMOND_AXE("t", 1, 1561), DIAMOND_HOE("t", 1, 1561), NETHERITE_SWORD("t", 1, 2031),
    NETHERITE_SHOVEL("t", 1, 2031), NETHERITE_PICKAXE("t", 1, 2031), NETHERITE_AXE("t", 1, 2031),
    NETHERITE_HOE("t", 1, 2031),
    // armour
    LEATHER_HELMET("t", 1, 55), LEATHER_CHESTPLATE("t", 1, 80), LEATHER_LEGGINGS("t", 1, 75),
    LEATHER_BOOTS("t", 1, 65), CHAINMAIL_HELMET("t", 1, 165), CHAINMAIL_CHESTPLATE("t", 1, 240),
    CHAINMAIL_LEGGINGS("t", 1, 225), CHAINMAIL_BOOTS("t", 1, 195), IRON_HELMET("t", 1, 165),
    IRON_CHESTPLATE("t", 1, 240), IRON_LEGGINGS("t", 1, 225), IRON_BOOTS("t", 1, 195), GOLDEN_HELMET("t", 1, 77),
    GOLDEN_CHESTPLATE("t", 1, 112), GOLDEN_LEGGINGS("t", 1, 105), GOLDEN_BOOTS("t", 1, 91),
    DIAMOND_HELMET("t", 1, 363), DIAMOND_CHESTPLATE("t", 1, 528), DIAMOND_LEGGINGS("t", 1, 495),
    DIAMOND_BOOTS("t", 1, 429), NETHERITE_HELMET("t", 1, 407), NETHERITE_CHESTPLATE("t", 1, 592),
    NETHERITE_LEGGINGS("t", 1, 555), NETHERITE_BOOTS("t", 1, 481), TURTLE_HELMET("t", 1, 275),
    // other durable items
    BOW("t", 1, 384), CROSSBOW("t", 1, 465), FISHING_ROD("t", 1, 64), SHEARS("t", 1, 238),
    FLINT_AND_STEEL("t", 1, 64), SHIELD("t", 1, 336), TRIDENT("t", 1, 250), ELYTRA("t", 1, 432),
    CARROT_ON_A_STICK("t", 1, 25), WARPED_FUNGUS_ON_A_STICK("t", 1, 100),
    // legacy names (pre-1.13), kept by the server for old plugins
    LEGACY_WATER("x"), LEGACY_STATIONARY_WATER("x");

    private static final Map<String, Material> BY_NAME = new HashMap<>();

    static {
        // values() yields only this stub's constants, in this order, while the server's enum has
        // far more constants and puts STONE right after AIR, so ordinals, EnumMap and EnumSet
        // order, and random picks by index all differ from a real server.
        for (Material material : values()) {
            BY_NAME.put(material.name(), material);
        }
    }

    /**
     * 's' solid block with an item form, 'n' non-solid block with an item form, 'x' block without
     * an item form, 'i' item, 'f' edible item, 't' item that wears down.
     */
    private final char kind;
    private final int maxStackSize;
    private final short maxDurability;

    Material(String kind) {
        this(kind, 64, 0);
    }

    Material(String kind, int maxStackSize) {
        this(kind, maxStackSize, 0);
    }

    Material(String kind, int maxStackSize, int maxDurability) {
        this.kind = kind.charAt(0);
        this.maxStackSize = maxStackSize;
        this.maxDurability = (short) maxDurability;
    }

    public boolean isBlock() {
        return kind == 's' || kind == 'n' || kind == 'x';
    }

    public boolean isItem() {
        return kind != 'x';
    }

    public boolean isSolid() {
        return kind == 's';
    }

    public boolean isAir() {
        return this == AIR || this == CAVE_AIR || this == VOID_AIR;
    }

    public boolean isLegacy() {
        return name().startsWith("LEGACY_");
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /** The constant with exactly this name, or null (also for null). */
    public static Material getMaterial(String name) {
        return BY_NAME.get(name);
    }
}
