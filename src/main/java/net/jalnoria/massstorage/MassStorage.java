/*
 * Boots the plugin and holds the shared services other classes reach through static getters.
 * onLoad sets the instance and configuration manager and registers the WorldGuard mining flag.
 * onEnable needs a Vault economy, then builds the files, registers listeners, placeholders and
 * commands, opens SQLite, and hooks ShopGUIPlus if present. The database getter returns null until
 * onEnable reaches the SQLite step. onDisable saves every online player's data.
 */
package net.jalnoria.massstorage;

import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.protection.flags.Flag;
import com.sk89q.worldguard.protection.flags.StateFlag;
import com.sk89q.worldguard.protection.flags.registry.FlagConflictException;
import com.sk89q.worldguard.protection.flags.registry.FlagRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import net.jalnoria.massstorage.API.NMS.NMSAssistant;
import net.jalnoria.massstorage.Commands.MassCommands;
import net.jalnoria.massstorage.Database.Database;
import net.jalnoria.massstorage.Database.SQLite;
import net.jalnoria.massstorage.Hook.PlaceholderAPI.PlaceholderAPI;
import net.jalnoria.massstorage.Hook.ShopGUIPus.ShopGUIPlusHook;
import net.jalnoria.massstorage.Listeners.BlockBreak;
import net.jalnoria.massstorage.Listeners.JoinQuit;
import net.jalnoria.xconfig.bukkit.XConfigBukkit;
import net.jalnoria.xconfig.bukkit.config.BukkitConfigurationModel;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public final class MassStorage extends JavaPlugin {

    /**
     * State flag tested by Break.checkDenyFlag. It stays null if the name is already taken by a
     * flag that is not a StateFlag.
     */
    public static StateFlag MINING;

    private static Database db;
    private static Economy economy;
    private static MassStorage instance;
    private static BukkitConfigurationModel configurationManager;

    public static Database getDatabase() {
        return db;
    }

    public static MassStorage getInstance() {
        return instance;
    }

    /**
     * Re-reads the three files from disk. Values already copied elsewhere, such as Config.DEBUG,
     * stay unchanged.
     */
    public static void reloadFiles() {
        configurationManager.reload("", "config.yml");
        configurationManager.reload("", "blocks.yml");
        configurationManager.reload("", "message.yml");
    }

    public static Economy getEconomy() {
        return economy;
    }

    public static BukkitConfigurationModel getConfigurationManager() {
        return configurationManager;
    }

    @Override
    public void onLoad() {
        instance = this;
        configurationManager = XConfigBukkit.manager(this);

        getLogger().log(Level.INFO, "Server version " + new NMSAssistant().getNMSVersion());

        FlagRegistry registry = WorldGuard.getInstance().getFlagRegistry();
        try {
            // Created with a default of true, so mining is allowed where no region sets the flag.
            StateFlag flag = new StateFlag("mass-storage-mining", true);
            registry.register(flag);
            MassStorage.MINING = flag;
        } catch (FlagConflictException e) {
            // On a name conflict, the existing flag is reused if it is a state flag. The log line
            // below is printed either way.
            Flag<?> existing = registry.get("mass-storage-mining");
            if (existing instanceof StateFlag) {
                MassStorage.MINING = (StateFlag) existing;
            }
        }
        getLogger().log(Level.INFO, "Registered mass-storage-mining Flag");
    }

    @Override
    public void onEnable() {
        // The economy check comes first, so without Vault nothing else is registered or loaded.
        if (!setupEconomy()) {
            getLogger().log(Level.SEVERE, "Disabled due to no Vault dependency found!");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        // The files are built before listeners, placeholders and commands are registered, since
        // those read them through Config.
        loadFiles();
        getLogger().log(Level.INFO, "Loaded files");
        registerEvents();
        getLogger().log(Level.INFO, "Registered events");
        new PlaceholderAPI().register();
        getLogger().log(Level.INFO, "Registered placeholders");
        new MassCommands();
        getLogger().log(Level.INFO, "Registered commands");
        // The database is opened after listeners are registered, so getDatabase is null before
        // this point.
        db = new SQLite(this);
        db.load();
        getLogger().log(Level.INFO, "Loaded SQLite");
        hookIntoShopGUIPlus();
    }

    @Override
    public void onDisable() {
        // Saving runs only for players still online at shutdown.
        for (Player p : getServer().getOnlinePlayers()) {
            net.jalnoria.massstorage.API.Utils.Player.savePlayerData(p);
        }
        getLogger().log(Level.INFO, "Saved player data");
    }

    private void hookIntoShopGUIPlus() {
        if (Bukkit.getPluginManager().getPlugin("ShopGUIPlus") != null) {
            Bukkit.getPluginManager().registerEvents(new ShopGUIPlusHook(), this);
            getLogger().log(Level.INFO, "ShopGUI+ detected.");
        } else {
            getLogger().log(Level.SEVERE, "ShopGUI+ not found.");
        }
    }

    private void loadFiles() {
        configurationManager.build("", "config.yml", "blocks.yml", "message.yml");
    }

    private void registerEvents() {
        List<Listener> events = new ArrayList<>();
        events.add(new JoinQuit());
        events.add(new BlockBreak());
        for (Listener e : events) {
            Bukkit.getServer().getPluginManager().registerEvents(e, this);
        }
    }

    /**
     * Succeeds only when the Vault plugin is present and some plugin has registered an Economy
     * provider.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        economy = rsp.getProvider();
        return true;
    }
}
