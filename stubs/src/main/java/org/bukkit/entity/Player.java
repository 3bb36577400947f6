// Stand-in for the Bukkit API (no registry here serves it): only the members this project calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
    UUID getUniqueId();

    World getWorld();
}
