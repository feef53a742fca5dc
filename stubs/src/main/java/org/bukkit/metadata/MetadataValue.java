// Stand-in for the Bukkit API (the host server).
package org.bukkit.metadata;

public interface MetadataValue {
}
