// Stand-in for WorldGuard's Bukkit plug-in, which the stand-in server loads under the name WorldGuard.
package com.sk89q.worldguard.bukkit;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.flags.StateFlag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {
    /**
     * Stand-in state: each flag's state by "world/flag", as set at the stand-in server's console.
     */
    public final Map<String, StateFlag.State> worldStates = new HashMap<>();

    public static WorldGuardPlugin inst() {
        return (WorldGuardPlugin) Bukkit.getPluginManager().getPlugin("WorldGuard");
    }

    public LocalPlayer wrapPlayer(Player player) {
        return () -> () -> player.getWorld().getName();
    }
}
