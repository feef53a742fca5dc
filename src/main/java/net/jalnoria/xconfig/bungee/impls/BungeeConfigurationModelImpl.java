/*
 * Caches loaded BungeeCord YAML configurations by File under the plugin's data folder, one per
 * folder and file name. build writes a default copy from the plugin jar when the file is missing
 * and then loads it. reload reads the disk into the cache, save writes the cached copy back
 * through the shared YAML provider, and delete removes both the disk file and the cache entry.
 * Every IOException is rethrown unchecked.
 */
package net.jalnoria.xconfig.bungee.impls;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import net.jalnoria.xconfig.bungee.config.BungeeConfigurationModel;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

/**
 * Files live under the plugin's data folder; folder "" is the data folder itself.
 */
public class BungeeConfigurationModelImpl implements BungeeConfigurationModel {

    /**
     * One YAML provider serves every load and save in all instances.
     */
    private static final ConfigurationProvider YAML = ConfigurationProvider.getProvider(YamlConfiguration.class);

    private final Plugin plugin;
    /**
     * Keyed by the File from path, so file returns null for a pair that was never loaded or has
     * been deleted.
     */
    private final Map<File, Configuration> files = new HashMap<>();

    public BungeeConfigurationModelImpl(Plugin plugin) {
        this.plugin = plugin;
    }

    private File path(String folder, String file) {
        return new File(new File(plugin.getDataFolder(), folder), file);
    }

    @Override
    public Configuration file(String folder, String file) {
        return files.get(path(folder, file));
    }

    /**
     * Copies the file from the plugin's jar when it is not there yet, then loads it.
     */
    @Override
    public void build(String folder, String file) {
        File target = path(folder, file);
        if (!target.exists()) {
            // Creates the folder first, because Files.copy does not create missing parent
            // directories.
            target.getParentFile().mkdirs();
            // Resource names use / separators, and an empty folder names a top-level resource;
            // try-with-resources closes the jar stream after the copy.
            try (InputStream in = plugin.getResourceAsStream(folder.isEmpty() ? file : folder + "/" + file)) {
                Files.copy(in, target.toPath());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // Loads in every case, so build also refreshes a file that already existed.
        reload(folder, file);
    }

    @Override
    public void delete(String folder, String file) {
        path(folder, file).delete();
        files.remove(path(folder, file));
    }

    @Override
    public void reload(String folder, String file) {
        try {
            // Replaces the cached entry with a fresh read, dropping unsaved changes made in
            // memory.
            files.put(path(folder, file), YAML.load(path(folder, file)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void save(String folder, String file) {
        try {
            // Writes the cached Configuration over the file on disk. The pair must have been
            // loaded first.
            YAML.save(file(folder, file), path(folder, file));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
