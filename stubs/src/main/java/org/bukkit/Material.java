// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

/**
 * The materials the project names, and enough common blocks, items and spawn eggs to try every
 * filter. Items that cannot be placed are marked (false) and are no blocks.
 */
public enum Material {
    /**
     * Bukkit lists far more materials; a name missing here, such as ACACIA_PLANKS, fails valueOf
     * in this enum but not in Bukkit.
     */
    AIR, STONE, COBBLESTONE, DIRT, COARSE_DIRT, PODZOL, ROOTED_DIRT, MUD, MUDDY_MANGROVE_ROOTS, MOSS_BLOCK, GRASS_BLOCK,
    SAND, GRAVEL, OBSIDIAN, COAL_ORE, IRON_ORE, GOLD_ORE, DIAMOND_ORE, EMERALD_ORE, IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK,
    OAK_LOG, SPRUCE_LOG, BIRCH_LOG, JUNGLE_LOG, ACACIA_LOG, DARK_OAK_LOG, MANGROVE_LOG, CHERRY_LOG, CRIMSON_STEM,
    WARPED_STEM, OAK_PLANKS, WHEAT, CARROTS, POTATOES, BEETROOTS, NETHER_WART, COCOA, MELON, PUMPKIN, SWEET_BERRY_BUSH,
    TORCHFLOWER_CROP, PITCHER_CROP, POPPY, SUNFLOWER, TRIPWIRE_HOOK, LEVER, LADDER, OAK_SIGN, CHEST, BARREL, ANVIL,
    GRINDSTONE, COMPOSTER, BREWING_STAND, ENCHANTING_TABLE, NOTE_BLOCK, BELL, COMPARATOR, COMMAND_BLOCK, IRON_BARS, CHAIN,
    BARRIER, SKELETON_SKULL, WHITE_WOOL, GREEN_WOOL, RED_WOOL, RED_BED, WHITE_BED, GRAY_STAINED_GLASS_PANE, CRAFTING_TABLE,
    FURNACE, TNT,
    NAME_TAG(false), PAPER(false), BOOK(false), WRITABLE_BOOK(false), ENCHANTED_BOOK(false), KNOWLEDGE_BOOK(false),
    MAP(false), COMPASS(false), POTION(false), BLAZE_POWDER(false), EXPERIENCE_BOTTLE(false), MAGMA_CREAM(false),
    SLIME_BALL(false), ENDER_PEARL(false), ENDER_EYE(false), FIREWORK_ROCKET(false), ELYTRA(false), BUCKET(false),
    WATER_BUCKET(false), LAVA_BUCKET(false), MILK_BUCKET(false), MUSIC_DISC_13(false), MUSIC_DISC_CAT(false), COAL(false),
    IRON_INGOT(false), GOLD_INGOT(false), DIAMOND(false), EMERALD(false), STICK(false), WHEAT_SEEDS(false), APPLE(false),
    BREAD(false), CARROT(false), POTATO(false), COOKED_BEEF(false), COD(false), SALMON(false), FISHING_ROD(false),
    IRON_SWORD(false), DIAMOND_SWORD(false), DIAMOND_PICKAXE(false), BOW(false), LEATHER_BOOTS(false), IRON_HELMET(false),
    DIAMOND_CHESTPLATE(false),
    PIG_SPAWN_EGG(false), COW_SPAWN_EGG(false), SHEEP_SPAWN_EGG(false), CHICKEN_SPAWN_EGG(false), MOOSHROOM_SPAWN_EGG(false),
    SNOW_GOLEM_SPAWN_EGG(false), WOLF_SPAWN_EGG(false), CAT_SPAWN_EGG(false), HORSE_SPAWN_EGG(false),
    VILLAGER_SPAWN_EGG(false), ZOMBIE_SPAWN_EGG(false), SKELETON_SPAWN_EGG(false), CREEPER_SPAWN_EGG(false),
    SPIDER_SPAWN_EGG(false), ENDERMAN_SPAWN_EGG(false);

    private final boolean block;

    Material() {
        this(true);
    }

    Material(boolean block) {
        this.block = block;
    }

    public boolean isBlock() {
        return block;
    }
}
