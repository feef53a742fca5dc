/*
 * Reads and writes values in configuration files, each addressed by folder name, file name and key
 * path. Most getters come in pairs: one without a fallback and one taking a default value for an
 * absent path.
 */
package net.jalnoria.xconfig.bukkit.config;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

public interface BukkitConfigurationHandler {

    void write(String folderName, String fileName, String path, Object value);

    /**
     * isUseColor chooses whether colour codes in the text are translated before it is returned.
     */
    String text(String folderName, String fileName, String path, boolean isUseColor);

    String text(String folderName, String fileName, String path, String defaultValue, boolean isUseColor);

    int number(String folderName, String fileName, String path);

    int number(String folderName, String fileName, String path, int defaultValue);

    Object any(String folderName, String fileName, String path);

    Object any(String folderName, String fileName, String path, Object defaultValue);

    List<?> list(String folderName, String fileName, String path);

    List<?> list(String folderName, String fileName, String path, List<?> defaultValue);

    /**
     * The colour flag applies to each string in the list.
     */
    List<String> textList(String folderName, String fileName, String path, boolean isUseColor);

    boolean condition(String folderName, String fileName, String path);

    boolean condition(String folderName, String fileName, String path, boolean defaultValue);

    boolean contains(String folderName, String fileName, String path);

    double doubleNumber(String folderName, String fileName, String path);

    double doubleNumber(String folderName, String fileName, String path, double defaultValue);

    /**
     * Returns the section at the path, so nested keys can be read from it directly.
     */
    ConfigurationSection configSection(String folderName, String fileName, String path);

}
