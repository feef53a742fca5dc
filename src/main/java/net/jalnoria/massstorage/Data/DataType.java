/*
 * Lists the per-player values and gives each a lowercase name, so MINING gives "mining".
 */
package net.jalnoria.massstorage.Data;

import java.util.Locale;

/**
 * The four values kept per player. getName is the suffix of their keys in Player.mass.
 */
public enum DataType {
    NORMAL, MAX, SELL, MINING;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
