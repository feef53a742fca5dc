// Stand-in for WorldGuard's API.
package com.sk89q.worldguard.protection.association;

public interface RegionAssociable {
}
