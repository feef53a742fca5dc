/*
 * Holds one player's stored values as read from the database; the Mass constructor copies storage,
 * max, sell and mining into the shared map. All values are boxed and final, so a new object is
 * needed for any change.
 */
package net.jalnoria.massstorage.Data;

public class PlayerData {

    private final String player;
    private final Double storage;
    private final Double max;
    private final Double sell;
    private final Double mining;

    public PlayerData(String player, Double storage, Double max, Double sell, Double mining) {
        this.player = player;
        this.storage = storage;
        this.max = max;
        this.sell = sell;
        this.mining = mining;
    }

    public String getPlayer() {
        return player;
    }

    public Double getStorage() {
        return storage;
    }

    public Double getMax() {
        return max;
    }

    public Double getSell() {
        return sell;
    }

    public Double getMining() {
        return mining;
    }
}
