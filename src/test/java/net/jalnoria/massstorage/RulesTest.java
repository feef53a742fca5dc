/*
 * Unit checks for the pure helpers: expression evaluation in Calculator, parsing and formatting in
 * Number, and rounding and bar drawing in Progress. Each case pins an exact expected result.
 */
package net.jalnoria.massstorage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.jalnoria.massstorage.API.Calculator.Calculator;
import net.jalnoria.massstorage.API.Resource.Number;
import net.jalnoria.massstorage.API.Utils.Progress;

import org.junit.jupiter.api.Test;

class RulesTest {

    private static double calculate(String text) {
        // The result string is parsed back so it can be compared as a number.
        return Double.parseDouble(Calculator.calculator(text, 0));
    }

    @Test
    void calculatorKeepsPrecedenceParenthesesAndUnaryMinus() {
        assertEquals(1500, calculate("1000 * (2 + 1) / 2"));
        assertEquals(7, calculate("1 + 2 * 3"));
        // The unary minus applies to the whole bracket, and decimals are kept.
        assertEquals(-4.5, calculate("-(1.5 + 3)"));
        assertEquals(6, calculate("10 - 2 - 2"));
        assertEquals(1, calculate("8 / 4 / 2"));
    }

    @Test
    void calculatorRefusesTextThatIsNotAnExpression() {
        // Each text fails a different way. Empty input and "1 +" leave no number to read, "(2"
        // lacks its closing bracket, "2)" and "1e3" leave trailing text, and "%ms_max% * 2" and
        // "NaN" start with no digits. The text itself is the failure message.
        for (String text : new String[] {"", "1 +", "(2", "2)", "1e3", "%ms_max% * 2", "NaN"}) {
            assertThrows(IllegalArgumentException.class, () -> Calculator.calculator(text, 0), text);
        }
    }

    @Test
    void numberParsesGoodTextAndGivesZeroForTheRest() {
        assertEquals(12.5, Number.getDouble("12.5"));
        assertEquals(0, Number.getDouble(null));
        assertEquals(0, Number.getDouble("ten"));
        assertEquals(42, Number.getInteger("42"));
        assertEquals(0, Number.getInteger("4.2"));
        assertEquals(0, Number.getInteger(null));
        assertEquals("1,234.5", Number.format(1234.5));
        assertEquals("1,000,000", Number.format(1000000));
        // 0.126 shows that format rounds to two decimals rather than cutting off.
        assertEquals("0.13", Number.format(0.126));
    }

    @Test
    void progressRoundsAndDrawsTheShareInTheFirstColour() {
        assertEquals(2.35, Progress.Dformat(2.346));
        assertEquals(1.0, Progress.Dformat(0.999));
        // 30 of 100 over ten bars gives three bars after &c, which colorize turns into §c, then
        // seven after §a.
        assertEquals("§c|||§a|||||||", Progress.getProgressBar(30, 100, 10, '|', "&c", "&a"));
        // A zero max draws no completed bars, but both colour codes are still present.
        assertEquals("§c§a||||", Progress.getProgressBar(0, 0, 4, '|', "&c", "&a"));
        // A current above max is capped at all bars, leaving the second colour with none.
        assertEquals("§c||||§a", Progress.getProgressBar(9, 4, 4, '|', "&c", "&a"));
    }
}
