/*
 * Base for the plugin's commands. The constructor looks up the command declared under the given
 * name and registers the new object as both its executor and its tab completer. Subclasses then
 * implement only execute and TabComplete, which receive the sender and the arguments but not the
 * label.
 */
package net.jalnoria.massstorage.API.Command;

import java.util.List;

import net.jalnoria.massstorage.MassStorage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;

/**
 * Runs and completes the plugin.yml command of the given name.
 */
public abstract class CMDBase implements CommandExecutor, TabCompleter {

    public CMDBase(String name) {
        // The name must be declared by the plugin, and MassStorage.getInstance must already return
        // the running plugin before any subclass is built.
        PluginCommand command = MassStorage.getInstance().getCommand(name);
        command.setExecutor(this);
        command.setTabCompleter(this);
    }

    public abstract void execute(CommandSender sender, String[] args);

    public abstract List<String> TabComplete(CommandSender sender, String[] args);

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        execute(sender, args);
        // Always returns true, so Bukkit never prints the command's usage line; subclasses report
        // errors themselves.
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return TabComplete(sender, args);
    }
}
