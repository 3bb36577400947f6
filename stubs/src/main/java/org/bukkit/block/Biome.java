// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.block;

/** A part of the server's biomes, enough to try the biome filter. */
public enum Biome {
    PLAINS, FOREST, BIRCH_FOREST, DARK_FOREST, TAIGA, SNOWY_PLAINS, DESERT, SAVANNA, JUNGLE, SWAMP, BADLANDS, MUSHROOM_FIELDS,
    CHERRY_GROVE, RIVER, BEACH, OCEAN, DEEP_DARK, NETHER_WASTES, CRIMSON_FOREST, THE_END
}
