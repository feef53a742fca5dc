// Stand-in for ShopGUIPlus's API.
package net.brcdev.shopgui.provider.economy;

import org.bukkit.entity.Player;

public abstract class EconomyProvider {
    public abstract String getName();

    public abstract double getBalance(Player player);

    public abstract void deposit(Player player, double amount);

    public abstract void withdraw(Player player, double amount);
}
