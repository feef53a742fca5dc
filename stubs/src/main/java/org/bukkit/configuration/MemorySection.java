// Stand-in for the Bukkit API (the host server): Bukkit's rules for reading values, over a
// BungeeCord configuration that holds them.
package org.bukkit.configuration;

import java.util.List;
import java.util.stream.Collectors;

import net.md_5.bungee.config.Configuration;

public class MemorySection implements ConfigurationSection {
    protected final Configuration data;

    protected MemorySection(Configuration data) {
        this.data = data;
    }

    @Override
    public boolean contains(String path) {
        return data.contains(path);
    }

    @Override
    public Object get(String path) {
        return get(path, null);
    }

    @Override
    public Object get(String path, Object def) {
        Object value = data.get(path, def);
        return value instanceof Configuration ? new MemorySection((Configuration) value) : value;
    }

    @Override
    public void set(String path, Object value) {
        data.set(path, value);
    }

    @Override
    public String getString(String path) {
        return getString(path, null);
    }

    @Override
    public String getString(String path, String def) {
        Object value = get(path, def);
        return value != null ? value.toString() : def;
    }

    @Override
    public int getInt(String path) {
        return getInt(path, 0);
    }

    @Override
    public int getInt(String path, int def) {
        return get(path) instanceof Number number ? number.intValue() : def;
    }

    @Override
    public boolean getBoolean(String path) {
        return getBoolean(path, false);
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean value ? value : def;
    }

    @Override
    public double getDouble(String path) {
        return getDouble(path, 0);
    }

    @Override
    public double getDouble(String path, double def) {
        return get(path) instanceof Number number ? number.doubleValue() : def;
    }

    @Override
    public List<?> getList(String path) {
        return getList(path, null);
    }

    @Override
    public List<?> getList(String path, List<?> def) {
        return get(path) instanceof List<?> list ? list : def;
    }

    @Override
    public List<String> getStringList(String path) {
        return getList(path, List.of()).stream()
                .filter(o -> o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character)
                .map(String::valueOf).collect(Collectors.toList());
    }

    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection section ? section : null;
    }
}
