/*
 * Parses and evaluates an arithmetic string by recursive descent. sum handles + and -, product
 * handles * and /, and factor handles unary minus, brackets and number literals; each level calls
 * the next, so * and / bind tighter. One Parser holds the text and a moving index that every level
 * advances. calculator runs sum once and then requires that only whitespace remains, so trailing
 * text such as "2)" is rejected rather than ignored.
 */
package net.jalnoria.massstorage.API.Calculator;

/**
 * Evaluates arithmetic text: decimal numbers, + - * /, parentheses and unary minus, with * and /
 * before + and -.
 */
public class Calculator {

    /**
     * @param expression the text to evaluate
     * @param start      the index in the text at which evaluation starts; 0 evaluates all of it
     * @return the result as text that Double.parseDouble reads: "1000 * (2 + 1) / 2" gives "1500.0"
     * @throws IllegalArgumentException when the text from start on is not an expression
     */
    public static String calculator(String expression, int start) {
        // Parsing begins at start, so characters before it are never read. The trailing check
        // still measures against the full length of the text.
        Parser parser = new Parser(expression, start);
        double result = parser.sum();
        // Whitespace after the expression is allowed. Any character left after it, such as the ')'
        // in "2)", means sum stopped early and the text is refused.
        if (parser.skipSpaces() < expression.length()) {
            throw parser.error();
        }
        return String.valueOf(result);
    }

    private static final class Parser {
        private final String text;
        /**
         * Index of the next unread character. All parse levels share it, and it only moves
         * forward.
         */
        private int pos;

        Parser(String text, int pos) {
            this.text = text;
            this.pos = pos;
        }

        int skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
                pos++;
            }
            return pos;
        }

        /**
         * Whitespace is skipped before the test, so spaces around operators and brackets are
         * allowed. The index moves past c only when c matches.
         */
        boolean eat(char c) {
            if (skipSpaces() < text.length() && text.charAt(pos) == c) {
                pos++;
                return true;
            }
            return false;
        }

        double sum() {
            double value = product();
            // The loop folds from the left, which keeps subtraction left associative: "10 - 2 - 2"
            // is (10 - 2) - 2 = 6.
            while (true) {
                if (eat('+')) {
                    value += product();
                } else if (eat('-')) {
                    value -= product();
                } else {
                    return value;
                }
            }
        }

        double product() {
            double value = factor();
            // The same left fold applies to division: "8 / 4 / 2" is (8 / 4) / 2 = 1.
            while (true) {
                if (eat('*')) {
                    value *= factor();
                } else if (eat('/')) {
                    // Dividing by zero follows double arithmetic and yields infinity or NaN rather
                    // than an error.
                    value /= factor();
                } else {
                    return value;
                }
            }
        }

        double factor() {
            if (eat('-')) {
                // Recursion lets the minus repeat and apply to a whole group: "-(1.5 + 3)" gives
                // -4.5.
                return -factor();
            }
            if (eat('(')) {
                double value = sum();
                if (!eat(')')) {
                    throw error();
                }
                return value;
            }
            // The leading spaces were already skipped by eat, so begin sits on the first digit.
            // Only digits and dots are read, so "1e3" stops after "1" and leaves "e3" behind,
            // while "NaN" or a missing number gives an empty slice. parseDouble rejects an empty
            // or malformed slice such as "1.2.3", and the rejection is turned into the expression
            // error.
            int begin = pos;
            while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            try {
                return Double.parseDouble(text.substring(begin, pos));
            } catch (NumberFormatException e) {
                throw error();
            }
        }

        /**
         * Returns the exception rather than throwing it, so callers write throw error(). The
         * message carries the index where parsing stopped.
         */
        IllegalArgumentException error() {
            return new IllegalArgumentException("Not an expression at " + pos + ": " + text);
        }
    }
}
