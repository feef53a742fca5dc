/*
 * Typed access to YAML values held by a BungeeConfigurationModel, with the same calls as the
 * Bukkit handler. Each call fetches the loaded Configuration for a folder and file from the model
 * and reads or sets one path, so that file must be built or reloaded first. Reads come from
 * memory, while write changes both memory and disk. Text readers may translate & colour codes, and
 * this version adds character readers and returns sections as Configuration objects.
 */
package net.jalnoria.xconfig.bungee.impls;

import java.util.List;
import java.util.stream.Collectors;

import net.jalnoria.xconfig.bungee.config.BungeeConfigurationHandler;
import net.jalnoria.xconfig.bungee.config.BungeeConfigurationModel;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.config.Configuration;

/**
 * Reads and writes every value through the model's file(folder, file).
 */
public class BungeeConfigurationHandlerImpl implements BungeeConfigurationHandler {

    /**
     * The only state the handler has; caching and file IO belong to the model.
     */
    private final BungeeConfigurationModel model;

    public BungeeConfigurationHandlerImpl(BungeeConfigurationModel model) {
        this.model = model;
    }

    private Configuration file(String folder, String file) {
        return model.file(folder, file);
    }

    /**
     * Null is returned as is, so missing text stays null rather than failing in translation.
     */
    private static String color(String text, boolean replaced) {
        return replaced && text != null ? ChatColor.translateAlternateColorCodes('&', text) : text;
    }

    /**
     * Sets the value and saves the file.
     */
    @Override
    public void write(String folder, String file, String path, Object value) {
        // Saving straight after the set keeps the file on disk equal to memory after each write.
        file(folder, file).set(path, value);
        model.save(folder, file);
    }

    @Override
    public String text(String folder, String file, String path, boolean replaced) {
        return color(file(folder, file).getString(path), replaced);
    }

    @Override
    public String text(String folder, String file, String path, String defValue, boolean replaced) {
        // The default goes through colouring as well, because translation happens after the
        // lookup.
        return color(file(folder, file).getString(path, defValue), replaced);
    }

    @Override
    public int number(String folder, String file, String path) {
        return file(folder, file).getInt(path);
    }

    @Override
    public int number(String folder, String file, String path, int defValue) {
        return file(folder, file).getInt(path, defValue);
    }

    @Override
    public Object any(String folder, String file, String path) {
        // Returns the stored object without conversion.
        return file(folder, file).get(path);
    }

    @Override
    public Object any(String folder, String file, String path, Object defValue) {
        return file(folder, file).get(path, defValue);
    }

    @Override
    public List<?> list(String folder, String file, String path) {
        return file(folder, file).getList(path);
    }

    @Override
    public List<?> list(String folder, String file, String path, List<?> defValue) {
        return file(folder, file).getList(path, defValue);
    }

    @Override
    public List<String> textList(String folder, String file, String path, boolean replaced) {
        // Each string is coloured separately and collected into a new list, leaving the
        // configuration's own list unchanged.
        return file(folder, file).getStringList(path).stream().map(s -> color(s, replaced)).collect(Collectors.toList());
    }

    @Override
    public boolean condition(String folder, String file, String path) {
        return file(folder, file).getBoolean(path);
    }

    @Override
    public boolean condition(String folder, String file, String path, boolean defValue) {
        return file(folder, file).getBoolean(path, defValue);
    }

    @Override
    public boolean contains(String folder, String file, String path) {
        // Separates a missing path from one that holds false, 0 or an empty string.
        return file(folder, file).contains(path);
    }

    @Override
    public double doubleNumber(String folder, String file, String path) {
        return file(folder, file).getDouble(path);
    }

    @Override
    public double doubleNumber(String folder, String file, String path, double defValue) {
        return file(folder, file).getDouble(path, defValue);
    }

    @Override
    public Configuration section(String folder, String file, String path) {
        // Sections are themselves Configuration objects, so the result can be read with the same
        // getters.
        return file(folder, file).getSection(path);
    }

    @Override
    public char character(String folder, String file, String path) {
        // Reads one character from the path; the overload below supplies a fallback.
        return file(folder, file).getChar(path);
    }

    @Override
    public char character(String folder, String file, String path, char defValue) {
        return file(folder, file).getChar(path, defValue);
    }
}
