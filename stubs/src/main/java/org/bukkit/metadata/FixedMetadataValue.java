// Stand-in for the Bukkit API (the host server).
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

/**
 * Ignores both arguments and keeps nothing, unlike Bukkit, which stores the value.
 */
public class FixedMetadataValue implements MetadataValue {
    public FixedMetadataValue(Plugin owningPlugin, Object value) {
    }
}
