/*
 * Declares per-file operations on BungeeCord Configuration files addressed by folder and file
 * name, plus varargs forms of build and delete.
 */
package net.jalnoria.xconfig.bungee.config;

import net.md_5.bungee.config.Configuration;

/**
 * Interface for managing Bungee Configuration files
 */
public interface BungeeConfigurationModel {

    /**
     * Calls the single-file build once per name, in the order given; an empty list of names does
     * nothing.
     */
    default void build(String folder, String... files) {
        for (String file : files) {
            build(folder, file);
        }
    }

    default void delete(String folder, String... files) {
        for (String file : files) {
            delete(folder, file);
        }
    }

    Configuration file(String folder, String file);

    void build(String folder, String file);

    void delete(String folder, String file);

    void reload(String folder, String file);

    void save(String folder, String file);

}
