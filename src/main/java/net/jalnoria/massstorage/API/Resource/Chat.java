/*
 * Helpers that translate & colour codes and send the result to a player or any other command
 * sender. Text goes either as plain chat lines or, through the Spigot API, to a chosen position
 * such as the action bar.
 */
package net.jalnoria.massstorage.API.Resource;

import java.util.List;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Chat {

    /**
     * Translates & colour codes.
     */
    public static String colorize(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * A Player is a CommandSender, so both player overloads just hand over to the sender versions.
     */
    public static void sendPlayerMessage(Player p, String message) {
        sendCommandSenderMessage(p, message);
    }

    public static void sendPlayerMessage(Player p, List<String> messages) {
        sendCommandSenderMessage(p, messages);
    }

    public static void sendCommandSenderMessage(CommandSender sender, String message) {
        sender.sendMessage(colorize(message));
    }

    /**
     * One message a line.
     */
    public static void sendCommandSenderMessage(CommandSender sender, List<String> messages) {
        // Each entry is coloured and sent on its own; an empty list sends nothing.
        for (String message : messages) {
            sendCommandSenderMessage(sender, message);
        }
    }

    public static void sendPlayerMessageType(Player p, ChatMessageType type, String message) {
        // fromLegacyText turns the translated § codes into components, which the typed send
        // requires.
        p.spigot().sendMessage(type, TextComponent.fromLegacyText(colorize(message)));
    }
}
