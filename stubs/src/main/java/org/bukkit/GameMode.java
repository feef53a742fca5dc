// Stand-in for the Bukkit API (the host server).
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE
}
