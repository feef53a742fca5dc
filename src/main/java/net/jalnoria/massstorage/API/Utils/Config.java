/*
 * Gives access to the three YAML files held by the plugin's configuration manager, plus a debug
 * logger gated by a setting.
 */
package net.jalnoria.massstorage.API.Utils;

import java.util.logging.Level;

import net.jalnoria.massstorage.MassStorage;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {

    /**
     * Read once when this class is first initialised, so the manager must already be built then,
     * and a later file reload does not change it.
     */
    public static boolean DEBUG = Config.getConfig().getBoolean("SETTINGS.DEBUG");

    public static FileConfiguration getConfig() {
        return MassStorage.getConfigurationManager().file("", "config.yml");
    }

    public static FileConfiguration getMessage() {
        return MassStorage.getConfigurationManager().file("", "message.yml");
    }

    public static FileConfiguration getBlocks() {
        return MassStorage.getConfigurationManager().file("", "blocks.yml");
    }

    public static void MSDebug(String msg) {
        if (DEBUG) {
            MassStorage.getInstance().getLogger().log(Level.SEVERE, msg);
        }
    }
}
