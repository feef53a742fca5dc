// Stand-in for WorldEdit's API.
package com.sk89q.worldedit.extent;

public interface Extent {
}
