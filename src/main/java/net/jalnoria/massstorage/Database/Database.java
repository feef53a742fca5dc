/*
 * Reads and writes one player_data row per player through the connection a subclass supplies.
 * Every statement is a prepared one that binds the player name and is closed after use, while the
 * connection itself stays open. createTable inserts a row and updateTable overwrites it, so a row
 * must be inserted before the first update; an update for a missing player changes no row.
 */
package net.jalnoria.massstorage.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import net.jalnoria.massstorage.Data.PlayerData;
import net.jalnoria.massstorage.MassStorage;

/**
 * One row a player in the table player_data.
 */
public abstract class Database {

    protected final MassStorage plugin;
    /**
     * Kept between calls for reuse. Subclasses open it, and open it again when needed, in
     * getSQLConnection.
     */
    protected Connection connection;

    public Database(MassStorage plugin) {
        this.plugin = plugin;
    }

    public abstract Connection getSQLConnection();

    /**
     * Opens the database and creates the table when it is missing.
     */
    public abstract void load();

    /**
     * Returns null when the player has no row.
     */
    public PlayerData getPlayerData(String player) throws SQLException {
        try (PreparedStatement ps = getSQLConnection().prepareStatement("SELECT storage, max, sell, mining FROM player_data WHERE player = ?")) {
            ps.setString(1, player);
            try (ResultSet rs = ps.executeQuery()) {
                // Columns are read by position in the SELECT order: storage, max, sell, mining.
                return rs.next() ? new PlayerData(player, rs.getDouble(1), rs.getDouble(2), rs.getDouble(3), rs.getDouble(4)) : null;
            }
        }
    }

    public void createTable(PlayerData data) throws SQLException {
        // The column list follows write's parameter order, with player last. A second insert for
        // the same player is refused by the primary key that SQLite.load declares.
        write("INSERT INTO player_data (storage, max, sell, mining, player) VALUES (?, ?, ?, ?, ?)", data);
    }

    public void updateTable(PlayerData data) {
        try {
            write("UPDATE player_data SET storage = ?, max = ?, sell = ?, mining = ? WHERE player = ?", data);
        } catch (SQLException e) {
            // Wraps the checked exception so callers need not declare SQLException.
            throw new RuntimeException(e);
        }
    }

    /**
     * Shared by insert and update, so both SQL strings must name the columns in this order:
     * storage, max, sell, mining, player.
     */
    private void write(String sql, PlayerData data) throws SQLException {
        try (PreparedStatement ps = getSQLConnection().prepareStatement(sql)) {
            ps.setDouble(1, data.getStorage());
            ps.setDouble(2, data.getMax());
            ps.setDouble(3, data.getSell());
            ps.setDouble(4, data.getMining());
            ps.setString(5, data.getPlayer());
            ps.executeUpdate();
        }
    }
}
