/*
 * Loads a player's stored data on join and saves it on quit, through the plugin's own Player
 * utility class.
 */
package net.jalnoria.massstorage.Listeners;

import net.jalnoria.massstorage.API.Utils.Player;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinQuit implements Listener {
    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player.loadPlayerData(e.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player.savePlayerData(e.getPlayer());
    }
}
