// Stand-in for the Bukkit API (the host server).
package org.bukkit.block;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.MetadataValue;

public interface Block {
    Material getType();

    Location getLocation();

    Collection<ItemStack> getDrops();

    void setMetadata(String metadataKey, MetadataValue newMetadataValue);

    boolean hasMetadata(String metadataKey);
}
