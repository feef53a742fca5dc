/*
 * Formats doubles for display, and turns text into numbers that fall back to 0 instead of throwing
 * on bad input.
 */
package net.jalnoria.massstorage.API.Resource;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Number {

    /**
     * Groups thousands and keeps at most two decimals: 1234.5 gives "1,234.5".
     */
    public static String format(double number) {
        // The fixed US symbols keep the comma and dot whatever the server locale is. For example,
        // 0.126 rounds to "0.13" and 1000000 gives "1,000,000".
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(number);
    }

    /**
     * 0 for null or text that is not a number.
     */
    public static double getDouble(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 0 for null or text that is not a whole number.
     */
    public static int getInteger(String text) {
        try {
            // parseInt throws NumberFormatException for null as well, so this one catch covers it.
            // "4.2" also gives 0.
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
