/*
 * Rounds values to two decimals and draws a coloured text progress bar.
 */
package net.jalnoria.massstorage.API.Utils;

import net.jalnoria.massstorage.API.Resource.Chat;

public class Progress {

    /**
     * Rounds to two decimals.
     */
    public static double Dformat(double value) {
        // 2.346 becomes 234.6, rounds to 235 and comes back as 2.35; 0.999 gives 1.0.
        return Math.round(value * 100) / 100.0;
    }

    /**
     * totalBars symbols: the share current/max of them in completedColor, the rest in
     * notCompletedColor, with the & colour codes translated.
     */
    public static String getProgressBar(int current, int max, int totalBars, char symbol, String completedColor, String notCompletedColor) {
        // The multiply is done in long, so totalBars * current cannot overflow int. The count is
        // clamped to 0..totalBars and is 0 when max is not positive. 30 of 100 over 10 bars gives
        // 3, and 9 of 4 over 4 bars is capped at 4.
        int progressBars = max > 0 ? Math.max(0, Math.min(totalBars, (int) ((long) totalBars * current / max))) : 0;
        return Chat.colorize(completedColor + String.valueOf(symbol).repeat(progressBars) + notCompletedColor + String.valueOf(symbol).repeat(totalBars - progressBars));
    }
}
