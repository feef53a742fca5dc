// Stand-in for WorldGuard's API.
package com.sk89q.worldguard;

import java.util.HashMap;
import java.util.Map;

import com.sk89q.worldguard.internal.platform.WorldGuardPlatform;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;
import com.sk89q.worldguard.protection.regions.RegionContainer;

public final class WorldGuard {
    private static final WorldGuard INSTANCE = new WorldGuard();

    private final Map<String, Flag<?>> flags = new HashMap<>();
    private final RegionContainer regionContainer = new RegionContainer();

    public static WorldGuard getInstance() {
        return INSTANCE;
    }

    public FlagRegistry getFlagRegistry() {
        return new FlagRegistry() {
            @Override
            public void register(Flag<?> flag) {
                if (flags.putIfAbsent(flag.getName().toLowerCase(), flag) != null) {
                    throw new FlagConflictException("A flag already exists by the name " + flag.getName());
                }
            }

            @Override
            public Flag<?> get(String name) {
                return flags.get(name.toLowerCase());
            }
        };
    }

    public WorldGuardPlatform getPlatform() {
        return () -> regionContainer;
    }
}
