/*
 * Keeps per-player state in static maps and moves each player's storage, max, sell and mining
 * values between the database and Mass. loadPlayerData reads or creates the row, then fills Mass
 * and resets the title and sell flags. savePlayerData writes the rounded values back. sellMass
 * removes stored mass, pays through the Vault economy, and restores storage if payment fails.
 */
package net.jalnoria.massstorage.API.Utils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Objects;

import net.jalnoria.massstorage.API.Resource.Chat;
import net.jalnoria.massstorage.API.Resource.Number;
import net.jalnoria.massstorage.Data.DataType;
import net.jalnoria.massstorage.Data.Mass;
import net.jalnoria.massstorage.Data.PlayerData;
import net.jalnoria.massstorage.MassStorage;

public class Player {

    public static HashMap<String, Double> mass = new HashMap<>();
    /**
     * Both maps are keyed by the Bukkit player object. loadPlayerData sets each to false, and
     * sendMiningTitle reads title.
     */
    public static HashMap<org.bukkit.entity.Player, Boolean> title = new HashMap<>();
    public static HashMap<org.bukkit.entity.Player, Boolean> sell = new HashMap<>();

    public static void loadPlayerData(org.bukkit.entity.Player p) {
        try {
            PlayerData playerData = getPlayerDatabase(p);
            Mass m = new Mass(p);
            m.setData(DataType.NORMAL, playerData.getStorage());
            m.setData(DataType.MAX, playerData.getMax());
            m.setData(DataType.SELL, playerData.getSell());
            m.setData(DataType.MINING, playerData.getMining());
            title.put(p, false);
            sell.put(p, false);
        } catch (SQLException e) {
            // Database errors are rethrown unchecked, so the caller's event handling sees the
            // failure.
            throw new RuntimeException(e);
        }

    }

    public static void savePlayerData(org.bukkit.entity.Player p) {
        Mass mass = new Mass(p);
        MassStorage.getDatabase().updateTable(new PlayerData(p.getName(), Progress.Dformat(mass.getData(DataType.NORMAL)), Progress.Dformat(mass.getData(DataType.MAX)), Progress.Dformat(mass.getData(DataType.SELL)), Progress.Dformat(mass.getData(DataType.MINING))));
    }

    public static PlayerData getPlayerDatabase(org.bukkit.entity.Player player) throws SQLException {
        PlayerData playerStats = MassStorage.getDatabase().getPlayerData(player.getName());
        if (playerStats == null) {
            // A player with no row gets the configured default storage and max, with sell and
            // mining levels of 1.0. The row is inserted right away, so the next lookup finds it.
            playerStats = new PlayerData(player.getName(), Config.getConfig().getDouble("SETTINGS.DEFAULT_MASS_STORAGE"), Config.getConfig().getDouble("SETTINGS.DEFAULT_MAX_STORAGE"), 1.0, 1.0);
            MassStorage.getDatabase().createTable(playerStats);
        }
        return playerStats;
    }

    public static void sellMass(org.bukkit.entity.Player p, Double amount) {
        Mass mass = new Mass(p);
        // Truncated to pick the price tier, e.g. a sell level of 2.9 reads SELL.2.
        int sell_boost = (int) mass.getData(DataType.SELL);
        double storage = Progress.Dformat(mass.getData(DataType.NORMAL));
        if (amount > 0) {
            // A positive amount larger than what is stored sells nothing and sends no message.
            if (storage >= amount) {
                // Price per unit times amount, e.g. a SELL.2 price of 0.5 and an amount of 100
                // give 50.
                double money = Progress.Dformat(Progress.Dformat(Number.getDouble(Config.getConfig().getString("SELL." + sell_boost))) * amount);
                // Money is deposited only after the mass was removed, which is put back if the
                // deposit fails.
                if (mass.removeData(DataType.NORMAL, amount)) {
                    if (MassStorage.getEconomy().depositPlayer(p, money).transactionSuccess()) {
                        Chat.sendPlayerMessage(p, Objects.requireNonNull(Config.getMessage().getString("SELL")).replace("#money#", Number.format(Progress.Dformat(money))).replace("#amount#", Number.format(Progress.Dformat(amount))));
                    } else {
                        // Restores the storage value captured before the removal.
                        mass.setData(DataType.NORMAL, storage);
                    }
                }
            }
        } else {
            // A zero or negative amount sells the entire stored mass at the same per-unit price.
            if (storage >= Progress.Dformat(mass.getData(DataType.NORMAL))) {
                double money = Progress.Dformat(Progress.Dformat(Number.getDouble(Config.getConfig().getString("SELL." + sell_boost))) * Progress.Dformat(mass.getData(DataType.NORMAL)));
                if (mass.removeData(DataType.NORMAL, Progress.Dformat(mass.getData(DataType.NORMAL)))) {
                    if (MassStorage.getEconomy().depositPlayer(p, money).transactionSuccess()) {
                        // The reported amount is the storage captured before the sale, which is
                        // the whole quantity removed.
                        Chat.sendPlayerMessage(p, Objects.requireNonNull(Config.getMessage().getString("SELL")).replace("#money#", Number.format(Progress.Dformat(money))).replace("#amount#", Number.format(storage)));
                    } else {
                        mass.setData(DataType.NORMAL, storage);
                    }
                }
            }
        }

    }
}
