/*
 * Reads the server implementation's version tag from the package name of the running server's
 * class.
 */
package net.jalnoria.massstorage.API.NMS;

import org.bukkit.Bukkit;

public class NMSAssistant {

    /**
     * The running server's version tag: the last segment of its implementation's package name,
     * such as v1_20_R3.
     */
    public String getNMSVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
