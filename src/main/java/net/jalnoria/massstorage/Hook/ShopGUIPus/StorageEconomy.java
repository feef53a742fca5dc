/*
 * Lets ShopGUIPlus use a player's NORMAL storage as the currency: the balance is that value,
 * deposits go through addData and withdrawals through removeData.
 */
package net.jalnoria.massstorage.Hook.ShopGUIPus;

import net.brcdev.shopgui.provider.economy.EconomyProvider;
import net.jalnoria.massstorage.Data.DataType;
import net.jalnoria.massstorage.Data.Mass;

import org.bukkit.entity.Player;

public class StorageEconomy extends EconomyProvider {

    public String getName() {
        return "Mass";
    }

    public double getBalance(Player player) {
        return new Mass(player).getData(DataType.NORMAL);
    }

    public void deposit(Player player, double amount) {
        Mass mass = new Mass(player);
        // Deposits are capped at MAX, and the boolean result is not passed back to ShopGUIPlus.
        mass.addData(DataType.NORMAL, amount);
    }

    public void withdraw(Player player, double amount) {
        Mass mass = new Mass(player);
        // A withdrawal larger than the balance changes nothing, and the result is not reported.
        mass.removeData(DataType.NORMAL, amount);
    }
}
