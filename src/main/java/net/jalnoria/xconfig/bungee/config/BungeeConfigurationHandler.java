/*
 * Declares typed reads and writes of values in BungeeCord Configuration files, each value
 * addressed by a folder, a file name and a key path within that file. Most reads come in pairs,
 * where the second overload takes an extra argument of the same type as the result.
 */
package net.jalnoria.xconfig.bungee.config;

import java.util.List;

import net.md_5.bungee.config.Configuration;

/**
 * Interface for handling Bungee Configuration files
 */
public interface BungeeConfigurationHandler {

    /**
     * The value is typed as Object, so which types can be stored is up to the implementation.
     */
    void write(String folder, String file, String path, Object value);

    String text(String folder, String file, String path, boolean replaced);

    /**
     * The extra String is the fallback argument of this pair; the replaced flag has the same
     * meaning as in the overload above.
     */
    String text(String folder, String file, String path, String defValue, boolean replaced);

    int number(String folder, String file, String path);

    int number(String folder, String file, String path, int defValue);

    Object any(String folder, String file, String path);

    Object any(String folder, String file, String path, Object defValue);

    List<?> list(String folder, String file, String path);

    List<?> list(String folder, String file, String path, List<?> defValue);

    List<String> textList(String folder, String file, String path, boolean replaced);

    boolean condition(String folder, String file, String path);

    boolean condition(String folder, String file, String path, boolean defValue);

    boolean contains(String folder, String file, String path);

    double doubleNumber(String folder, String file, String path);

    double doubleNumber(String folder, String file, String path, double defValue);

    /**
     * Returns a nested BungeeCord Configuration, so callers can read a whole subtree through that
     * API.
     */
    Configuration section(String folder, String file, String path);

    char character(String folder, String file, String path);

    char character(String folder, String file, String path, char defValue);
}
