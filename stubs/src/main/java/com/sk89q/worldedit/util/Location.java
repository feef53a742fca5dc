// Stand-in for WorldEdit's API.
package com.sk89q.worldedit.util;

import com.sk89q.worldedit.extent.Extent;

public class Location {
    private final Extent extent;

    public Location(Extent extent, double x, double y, double z) {
        this.extent = extent;
    }

    public Extent getExtent() {
        return extent;
    }
}
