// Stand-in for the Bukkit API (the host server): YAML read and written by BungeeCord's
// configuration provider.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;

public class YamlConfiguration extends FileConfiguration {
    private static final ConfigurationProvider YAML = ConfigurationProvider.getProvider(net.md_5.bungee.config.YamlConfiguration.class);

    private YamlConfiguration(Configuration data) {
        super(data);
    }

    /**
     * A file that is missing or cannot be read gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        try {
            return new YamlConfiguration(YAML.load(file));
        } catch (IOException e) {
            return new YamlConfiguration(new Configuration());
        }
    }

    @Override
    public void save(File file) throws IOException {
        YAML.save(data, file);
    }
}
