/*
 * Static factories for the configuration layer: manager wraps the plugin in a file model, and
 * handler builds a value reader and writer on top of that model.
 */
package net.jalnoria.xconfig.bukkit;

import net.jalnoria.xconfig.bukkit.config.BukkitConfigurationModel;
import net.jalnoria.xconfig.bukkit.impls.BukkitConfigurationHandlerImpl;
import net.jalnoria.xconfig.bukkit.impls.BukkitConfigurationModelImpl;

import org.bukkit.plugin.java.JavaPlugin;

public interface XConfigBukkit {
    static BukkitConfigurationModelImpl manager(JavaPlugin plugin) {
        return new BukkitConfigurationModelImpl(plugin);
    }

    /**
     * The handler takes the model interface, so any model implementation can be used.
     */
    static BukkitConfigurationHandlerImpl handler(BukkitConfigurationModel manager) {
        return new BukkitConfigurationHandlerImpl(manager);
    }
}
