// Stand-in for ShopGUIPlus's API: keeps the economy provider registered with it.
package net.brcdev.shopgui;

import net.brcdev.shopgui.provider.economy.EconomyProvider;

public final class ShopGuiPlusApi {
    private static EconomyProvider economyProvider;

    private ShopGuiPlusApi() {
    }

    public static void registerEconomyProvider(EconomyProvider provider) {
        economyProvider = provider;
    }

    /**
     * Stand-in accessor for the stand-in server's console.
     */
    public static EconomyProvider registeredEconomyProvider() {
        return economyProvider;
    }
}
