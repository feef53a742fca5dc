/*
 * Builds, deletes, reloads and saves configuration files by folder and file name, and hands out
 * each file's FileConfiguration.
 */
package net.jalnoria.xconfig.bukkit.config;

import org.bukkit.configuration.file.FileConfiguration;

public interface BukkitConfigurationModel {

    /**
     * Calls the single-file build once per name in order; an empty name list does nothing.
     */
    default void build(String folderName, String... fileNames) {
        for (String fileName : fileNames) {
            build(folderName, fileName);
        }
    }

    /**
     * Deletes each named file in turn through the single-file overload.
     */
    default void delete(String folderName, String... fileNames) {
        for (String fileName : fileNames) {
            delete(folderName, fileName);
        }
    }

    FileConfiguration file(String folderName, String fileName);

    void build(String folderName, String fileName);

    void delete(String folderName, String fileName);

    void reload(String folderName, String fileName);

    void save(String folderName, String fileName);

}
