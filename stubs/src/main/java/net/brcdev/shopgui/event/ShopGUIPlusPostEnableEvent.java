// Stand-in for ShopGUIPlus's API.
package net.brcdev.shopgui.event;

import org.bukkit.event.Event;

public class ShopGUIPlusPostEnableEvent extends Event {
}
