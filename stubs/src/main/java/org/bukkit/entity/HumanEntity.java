// Stand-in for the Bukkit API (the host server).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.World;

public interface HumanEntity {
    String getName();

    GameMode getGameMode();

    World getWorld();
}
