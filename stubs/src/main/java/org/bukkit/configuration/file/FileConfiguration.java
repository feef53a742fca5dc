// Stand-in for the Bukkit API (the host server).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
    protected FileConfiguration(Configuration data) {
        super(data);
    }

    public abstract void save(File file) throws IOException;
}
