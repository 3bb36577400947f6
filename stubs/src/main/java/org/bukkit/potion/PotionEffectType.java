// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.NamespacedKey;

public final class PotionEffectType {
    private static final Map<NamespacedKey, PotionEffectType> BY_KEY = new HashMap<>();

    static {
        for (String key : List.of("speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health", "instant_damage",
                "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance", "water_breathing", "invisibility",
                "blindness", "night_vision", "hunger", "weakness", "poison", "wither", "health_boost", "absorption", "saturation",
                "glowing", "levitation", "luck", "unluck", "slow_falling", "conduit_power", "dolphins_grace", "bad_omen",
                "hero_of_the_village", "darkness"))
            BY_KEY.put(NamespacedKey.minecraft(key), new PotionEffectType());
    }

    /**
     * These stub types carry no name or key, unlike Bukkit's, so they can be told apart only by
     * identity.
     */
    private PotionEffectType() {
    }

    public static PotionEffectType getByKey(NamespacedKey key) {
        return BY_KEY.get(key);
    }
}
