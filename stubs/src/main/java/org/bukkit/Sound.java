// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit;

/** A few of the server's sounds, enough to choose one in the menu. */
public enum Sound {
    UI_TOAST_CHALLENGE_COMPLETE, ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP, BLOCK_NOTE_BLOCK_PLING, BLOCK_BELL_USE,
    ENTITY_FIREWORK_ROCKET_LAUNCH
}
