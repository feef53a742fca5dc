package net.jalnoria.xconfig.bungee;

import net.jalnoria.xconfig.bungee.config.BungeeConfigurationModel;
import net.jalnoria.xconfig.bungee.impls.BungeeConfigurationHandlerImpl;
import net.jalnoria.xconfig.bungee.impls.BungeeConfigurationModelImpl;
import net.md_5.bungee.api.plugin.Plugin;

/**
 * Main entry point for XConfig Bungee
 */
public interface XConfigBungee {

    /**
     * Creates a new BungeeConfigurationModel instance for a specific plugin.
     *
     * @param plugin The plugin instance
     * @return A new BungeeConfigurationModel
     */
    static BungeeConfigurationModelImpl manager(Plugin plugin){
        // Every call creates a new model, so calling this twice for the same plugin gives two
        // separate instances.
        return new BungeeConfigurationModelImpl(plugin);
    }

    /**
     * Creates a new BungeeConfigurationHandler instance.
     *
     * @param configurationModel The configuration model
     * @return A new BungeeConfigurationHandler
     */
    static BungeeConfigurationHandlerImpl handler(BungeeConfigurationModel configurationModel){
        // The handler is bound to the model passed in, and a new handler is made on each call.
        return new BungeeConfigurationHandlerImpl(configurationModel);
    }

}
