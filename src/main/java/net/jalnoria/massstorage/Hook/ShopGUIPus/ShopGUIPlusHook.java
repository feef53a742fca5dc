/*
 * Registers StorageEconomy with ShopGUIPlus only after that plugin fires its post-enable event, so
 * shops can charge and pay in stored mass.
 */
package net.jalnoria.massstorage.Hook.ShopGUIPus;

import net.brcdev.shopgui.ShopGuiPlusApi;
import net.brcdev.shopgui.event.ShopGUIPlusPostEnableEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class ShopGUIPlusHook implements Listener {

    @EventHandler
    public void onShopGUIPlusPostEnable(ShopGUIPlusPostEnableEvent event) {
        ShopGuiPlusApi.registerEconomyProvider(new StorageEconomy());
    }
}
