/*
 * Caches loaded YAML configurations in a map keyed by the File they come from under the plugin's
 * data folder, one per folder and file name pair. build copies a default from the plugin jar when
 * the file is missing and then loads it. reload replaces the cached copy from disk, save writes
 * the cached copy back, and delete removes both the file and the cache entry.
 */
package net.jalnoria.xconfig.bukkit.impls;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.jalnoria.xconfig.bukkit.config.BukkitConfigurationModel;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Files live under the plugin's data folder; folder "" is the data folder itself.
 */
public class BukkitConfigurationModelImpl implements BukkitConfigurationModel {

    private final JavaPlugin plugin;
    /**
     * Keys are the File objects built by path, so file gives null for a pair that was never built
     * or reloaded, or that was deleted.
     */
    private final Map<File, FileConfiguration> files = new HashMap<>();

    public BukkitConfigurationModelImpl(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    private File path(String folderName, String fileName) {
        return new File(new File(plugin.getDataFolder(), folderName), fileName);
    }

    @Override
    public FileConfiguration file(String folderName, String fileName) {
        // Returns the cached object, not a fresh read, so disk edits appear only after reload.
        return files.get(path(folderName, fileName));
    }

    /**
     * Copies the file from the plugin's jar when it is not there yet, then loads it.
     */
    @Override
    public void build(String folderName, String fileName) {
        if (!path(folderName, fileName).exists()) {
            // Jar resource names use / separators, and an empty folder names a top-level resource.
            // The existence check already ran, so the file is only copied when absent.
            plugin.saveResource(folderName.isEmpty() ? fileName : folderName + "/" + fileName, false);
        }
        reload(folderName, fileName);
    }

    @Override
    public void delete(String folderName, String fileName) {
        path(folderName, fileName).delete();
        files.remove(path(folderName, fileName));
    }

    @Override
    public void reload(String folderName, String fileName) {
        // Always replaces the cache entry, so references to the old configuration stop reflecting
        // the model.
        files.put(path(folderName, fileName), YamlConfiguration.loadConfiguration(path(folderName, fileName)));
    }

    @Override
    public void save(String folderName, String fileName) {
        try {
            // Writes whatever the cached configuration holds, replacing the file on disk. The pair
            // must be loaded first.
            file(folderName, fileName).save(path(folderName, fileName));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
