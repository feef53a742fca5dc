/*
 * SQLite version of Database, stored as database.db in the plugin's data folder. It keeps one
 * connection, opening it on first use and again whenever it finds it closed. load creates the
 * player_data table, with player as primary key, if the table is absent.
 */
package net.jalnoria.massstorage.Database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import net.jalnoria.massstorage.MassStorage;

/**
 * The database file database.db in the plugin's data folder.
 */
public class SQLite extends Database {

    public SQLite(MassStorage plugin) {
        super(plugin);
    }

    @Override
    public Connection getSQLConnection() {
        try {
            // Reopens after a close, so a closed connection does not break later calls.
            if (connection == null || connection.isClosed()) {
                connection = DriverManager.getConnection("jdbc:sqlite:" + new File(plugin.getDataFolder(), "database.db"));
            }
            return connection;
        } catch (SQLException e) {
            // Connection failures become unchecked, so getSQLConnection's callers need no throws
            // clause for opening.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void load() {
        try (Statement s = getSQLConnection().createStatement()) {
            // IF NOT EXISTS lets load run on every start without touching existing rows.
            s.executeUpdate("CREATE TABLE IF NOT EXISTS player_data (player VARCHAR(32) NOT NULL PRIMARY KEY, storage DOUBLE NOT NULL, max DOUBLE NOT NULL, sell DOUBLE NOT NULL, mining DOUBLE NOT NULL)");
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
