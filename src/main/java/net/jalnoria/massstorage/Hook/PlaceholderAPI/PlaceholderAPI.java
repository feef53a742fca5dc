/*
 * Publishes a player's storage values to PlaceholderAPI under the identifier "ms", giving
 * placeholders such as %ms_storage%. Each request builds a new Mass, which loads the player's data
 * from the database if the shared map has no entry yet, and then reads one DataType. Plain names
 * return String.valueOf of the value, "format_" names pass it through Number.format, and "bar"
 * draws a progress bar of storage against max. Names are matched ignoring case, and any unknown
 * name yields an empty string.
 */
package net.jalnoria.massstorage.Hook.PlaceholderAPI;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import net.jalnoria.massstorage.API.Resource.Number;
import net.jalnoria.massstorage.API.Utils.Progress;
import net.jalnoria.massstorage.Data.DataType;
import net.jalnoria.massstorage.Data.Mass;
import net.jalnoria.massstorage.MassStorage;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PlaceholderAPI extends PlaceholderExpansion {

    @NotNull
    public String getIdentifier() {
        return "ms";
    }

    @NotNull
    public String getAuthor() {
        return MassStorage.getInstance().getDescription().getAuthors().toString();
    }

    @NotNull
    public String getVersion() {
        return MassStorage.getInstance().getDescription().getVersion();
    }

    /**
     * Returning true keeps this expansion registered when PlaceholderAPI reloads.
     */
    public boolean persist() {
        return true;
    }

    public @Nullable String onPlaceholderRequest(Player p, @NotNull String args) {
        // Requests without a player, such as from the console, get an empty string instead of
        // touching the player map.
        if (p == null) {
            return "";
        }
        if (args.equalsIgnoreCase("storage")) {
            // getData already applies Dformat, so the value is formatted a second time here.
            return String.valueOf(Progress.Dformat(new Mass(p).getData(DataType.NORMAL)));
        }
        if (args.equalsIgnoreCase("max")) {
            return String.valueOf(Progress.Dformat(new Mass(p).getData(DataType.MAX)));
        }
        if (args.equalsIgnoreCase("sell")) {
            return String.valueOf(Progress.Dformat(new Mass(p).getData(DataType.SELL)));
        }
        if (args.equalsIgnoreCase("mining")) {
            return String.valueOf(Progress.Dformat(new Mass(p).getData(DataType.MINING)));
        }
        if (args.equalsIgnoreCase("format_storage")) {
            return Number.format(Progress.Dformat(new Mass(p).getData(DataType.NORMAL)));
        }
        if (args.equalsIgnoreCase("format_max")) {
            return Number.format(Progress.Dformat(new Mass(p).getData(DataType.MAX)));
        }
        if (args.equalsIgnoreCase("format_sell")) {
            return Number.format(Progress.Dformat(new Mass(p).getData(DataType.SELL)));
        }
        if (args.equalsIgnoreCase("format_mining")) {
            return Number.format(Progress.Dformat(new Mass(p).getData(DataType.MINING)));
        }
        if (args.equalsIgnoreCase("bar")) {
            Mass mass = new Mass(p);
            // Both values are cut to int before drawing, so 99.7 of 100 counts as 99; the bar is
            // 50 '|' characters long, using the two colour codes given.
            return Progress.getProgressBar((int) mass.getData(DataType.NORMAL), (int) mass.getData(DataType.MAX), 50, '|', "&c", "&a");
        }
        if (args.equalsIgnoreCase("version")) {
            return MassStorage.getInstance().getDescription().getVersion();
        }
        return "";

    }
}
