// Stand-in for WorldGuard's API: a flag's state is the one set for the whole world at the
// stand-in server's console, else the flag's default.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldedit.util.Location;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.association.RegionAssociable;
import com.sk89q.worldguard.protection.flags.StateFlag;

public class RegionQuery {
    /**
     * True when every flag is ALLOW at the location.
     */
    public boolean testState(Location location, RegionAssociable associable, StateFlag... flags) {
        String world = ((World) location.getExtent()).getName();
        for (StateFlag flag : flags) {
            StateFlag.State state = WorldGuardPlugin.inst().worldStates.getOrDefault(world + "/" + flag.getName(), flag.getDefault());
            if (state != StateFlag.State.ALLOW) {
                return false;
            }
        }
        return true;
    }
}
