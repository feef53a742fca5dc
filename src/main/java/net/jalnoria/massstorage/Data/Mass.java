/*
 * Keeps one player's storage values in the shared static map `mass`, keyed by player name plus
 * type name, so every Mass built for the same player reads and writes the same entries. The
 * constructor fills the map from the player database when a key is missing; after that, getData
 * reads the map and addData and removeData update it in place. getData passes each value through
 * Progress.Dformat, so arithmetic runs on that result rather than the raw stored double. The
 * shared `sell` flag decides whether overflow past MAX is handed to sellMass.
 */
package net.jalnoria.massstorage.Data;

import java.sql.SQLException;

import net.jalnoria.massstorage.API.Utils.Progress;

import org.bukkit.entity.Player;

import static net.jalnoria.massstorage.API.Utils.Player.getPlayerDatabase;
import static net.jalnoria.massstorage.API.Utils.Player.mass;
import static net.jalnoria.massstorage.API.Utils.Player.sell;
import static net.jalnoria.massstorage.API.Utils.Player.sellMass;
import static net.jalnoria.massstorage.API.Utils.Player.title;

public class Mass {
    private final Player p;

    public Mass(Player p) {
        this.p = p;
        // If any type's key is missing, all four entries are reloaded from the database and the
        // title and sell flags are reset to false. A SQLException is rethrown unchecked, so
        // construction fails outright.
        for (DataType type : DataType.values()) {
            if (mass.get(getKey(type)) == null) {
                PlayerData playerData;
                try {
                    playerData = getPlayerDatabase(p);
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
                mass.put(getKey(DataType.NORMAL), playerData.getStorage());
                mass.put(getKey(DataType.MAX), playerData.getMax());
                mass.put(getKey(DataType.SELL), playerData.getSell());
                mass.put(getKey(DataType.MINING), playerData.getMining());
                title.put(p, false);
                sell.put(p, false);
            }
        }
    }

    /**
     * Only NORMAL is capped at MAX and returns true, unless the storage was already full with the
     * sell flag off, so nothing was stored. Other types grow without a cap and return false.
     */
    public boolean addData(DataType dataType, double amount) {
        if (dataType.equals(DataType.NORMAL)) {
            // Example: storage 80, max 100, adding 15 stores 95; adding 30 instead takes the else
            // branch and stores exactly 100.
            if (getData(dataType) + amount <= getData(DataType.MAX)) {
                mass.replace(getKey(dataType), (getData(dataType) + amount));
            } else {
                if (getData(dataType) >= getData(DataType.MAX) && !sell.get(p)) {
                    return false;
                }
                mass.replace(getKey(dataType), getData(DataType.MAX));
                // With the sell flag on, the capped value (equal to MAX at this point) goes to
                // sellMass, and true is returned even when storage was already full.
                if (sell.get(p)) {
                    sellMass(p, getData(DataType.NORMAL));
                }
            }
            return true;
        } else {
            mass.replace(getKey(dataType), (getData(dataType) + amount));
            return false;
        }
    }

    /**
     * Example: balance 10, removing 15 gives -5, so nothing changes and false is returned;
     * removing exactly 10 leaves 0 and succeeds.
     */
    public boolean removeData(DataType dataType, double amount) {
        if ((getData(dataType) - amount) >= 0) {
            mass.replace(getKey(dataType), (getData(dataType) - amount));
            return true;
        }
        return false;
    }

    /**
     * Only the player name identifies the entries, so data follows the name rather than the Player
     * object.
     */
    private String getKey(DataType dataType) {
        return p.getName() + "_" + dataType.getName();
    }

    public double getData(DataType dataType) {
        return Progress.Dformat(mass.get(getKey(dataType)));
    }

    /**
     * Unlike addData and removeData, which use replace and change nothing when the key is absent,
     * this uses put and creates the entry.
     */
    public void setData(DataType dataType, double amount) {
        mass.put(getKey(dataType), amount);
    }

    public Player getPlayer() {
        return p;
    }

}
