/*
 * Three fixed, immutable groups of block materials that other code tests for membership.
 */
package app.menu;

import java.util.Set;

import org.bukkit.Material;

/**
 * The blocks that the HARVEST, SNIFF and CHOP_TREE triggers accept.
 */
public final class BlockSets {
    /**
     * Set.of rejects duplicates and nulls when the class loads, and its contains(null) throws
     * instead of returning false.
     */
    public static final Set<Material> crops = Set.of(Material.WHEAT, Material.CARROTS, Material.POTATOES, Material.BEETROOTS,
            Material.NETHER_WART, Material.COCOA, Material.MELON, Material.PUMPKIN, Material.SWEET_BERRY_BUSH,
            Material.TORCHFLOWER_CROP, Material.PITCHER_CROP);
    public static final Set<Material> sniffable = Set.of(Material.DIRT, Material.GRASS_BLOCK, Material.COARSE_DIRT,
            Material.PODZOL, Material.ROOTED_DIRT, Material.MOSS_BLOCK, Material.MUD, Material.MUDDY_MANGROVE_ROOTS);
    public static final Set<Material> logs = Set.of(Material.OAK_LOG, Material.SPRUCE_LOG, Material.BIRCH_LOG,
            Material.JUNGLE_LOG, Material.ACACIA_LOG, Material.DARK_OAK_LOG, Material.MANGROVE_LOG, Material.CHERRY_LOG,
            Material.CRIMSON_STEM, Material.WARPED_STEM);

    /**
     * Holds only constants and is never instantiated.
     */
    private BlockSets() {
    }
}
