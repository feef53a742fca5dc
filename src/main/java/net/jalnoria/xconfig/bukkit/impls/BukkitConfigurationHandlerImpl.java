/*
 * Typed access to YAML values held by a BukkitConfigurationModel. Every call asks the model for
 * the loaded FileConfiguration of a folder and file name and then reads or sets one path. The
 * model must therefore have built or reloaded that file first. Reads see the copy in memory, not
 * the disk, until the model reloads; only write changes the disk, and it saves the whole file.
 * Text readers can translate & colour codes on the way out.
 */
package net.jalnoria.xconfig.bukkit.impls;

import java.util.List;
import java.util.stream.Collectors;

import net.jalnoria.xconfig.bukkit.config.BukkitConfigurationHandler;
import net.jalnoria.xconfig.bukkit.config.BukkitConfigurationModel;
import net.md_5.bungee.api.ChatColor;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Reads and writes every value through the model's file(folderName, fileName).
 */
public class BukkitConfigurationHandlerImpl implements BukkitConfigurationHandler {

    /**
     * The only state the handler has; all caching and file IO happen in the model.
     */
    private final BukkitConfigurationModel model;

    public BukkitConfigurationHandlerImpl(BukkitConfigurationModel model) {
        this.model = model;
    }

    private FileConfiguration file(String folderName, String fileName) {
        return model.file(folderName, fileName);
    }

    /**
     * Null is passed through untouched, so a missing path stays null instead of failing in
     * translation.
     */
    private static String color(String text, boolean isUseColor) {
        return isUseColor && text != null ? ChatColor.translateAlternateColorCodes('&', text) : text;
    }

    /**
     * Sets the value and saves the file.
     */
    @Override
    public void write(String folderName, String fileName, String path, Object value) {
        // The file is saved at once, so after each write the disk matches memory for that file.
        file(folderName, fileName).set(path, value);
        model.save(folderName, fileName);
    }

    @Override
    public String text(String folderName, String fileName, String path, boolean isUseColor) {
        // Without a default, a missing path gives null; with isUseColor false the raw & codes are
        // returned.
        return color(file(folderName, fileName).getString(path), isUseColor);
    }

    @Override
    public String text(String folderName, String fileName, String path, String defaultValue, boolean isUseColor) {
        // The default is coloured too when it is used, since colouring happens after the lookup.
        return color(file(folderName, fileName).getString(path, defaultValue), isUseColor);
    }

    @Override
    public int number(String folderName, String fileName, String path) {
        // A missing path gives 0, and a numeric string such as "1000" is still read as a number.
        return file(folderName, fileName).getInt(path);
    }

    @Override
    public int number(String folderName, String fileName, String path, int defaultValue) {
        return file(folderName, fileName).getInt(path, defaultValue);
    }

    @Override
    public Object any(String folderName, String fileName, String path) {
        return file(folderName, fileName).get(path);
    }

    @Override
    public Object any(String folderName, String fileName, String path, Object defaultValue) {
        return file(folderName, fileName).get(path, defaultValue);
    }

    @Override
    public List<?> list(String folderName, String fileName, String path) {
        // Gives null for a missing path, unlike textList.
        return file(folderName, fileName).getList(path);
    }

    @Override
    public List<?> list(String folderName, String fileName, String path, List<?> defaultValue) {
        return file(folderName, fileName).getList(path, defaultValue);
    }

    @Override
    public List<String> textList(String folderName, String fileName, String path, boolean isUseColor) {
        // A missing path gives an empty list, so the result is empty rather than null. Each entry
        // is coloured separately into a new list.
        return file(folderName, fileName).getStringList(path).stream().map(s -> color(s, isUseColor)).collect(Collectors.toList());
    }

    @Override
    public boolean condition(String folderName, String fileName, String path) {
        // A missing path reads as false.
        return file(folderName, fileName).getBoolean(path);
    }

    @Override
    public boolean condition(String folderName, String fileName, String path, boolean defaultValue) {
        return file(folderName, fileName).getBoolean(path, defaultValue);
    }

    @Override
    public boolean contains(String folderName, String fileName, String path) {
        // True only when the path is present, which tells a stored false or 0 apart from a missing
        // value.
        return file(folderName, fileName).contains(path);
    }

    @Override
    public double doubleNumber(String folderName, String fileName, String path) {
        // A missing path gives 0.0.
        return file(folderName, fileName).getDouble(path);
    }

    @Override
    public double doubleNumber(String folderName, String fileName, String path, double defaultValue) {
        return file(folderName, fileName).getDouble(path, defaultValue);
    }

    @Override
    public ConfigurationSection configSection(String folderName, String fileName, String path) {
        // Gives null when the path does not hold a section.
        return file(folderName, fileName).getConfigurationSection(path);
    }
}
