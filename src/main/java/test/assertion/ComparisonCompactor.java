/*
 * Wraps part of a string in brackets and adds up to 20 characters of context from the expected
 * string on each side.
 */
package test.assertion;

import text.TextBuilder;

public final class ComparisonCompactor {

    public String actual;
    public String expected;
    public int prefixLength;
    public int suffixLength;

    public ComparisonCompactor(String expected, String actual) {
        this.expected = expected;
        this.actual = actual;
    }

    public String compact(String source) {
        String result = TextBuilder.of("[").append(source.substring(this.prefixLength, source.length() - this.suffixLength + 1)).append("]").toString();
        // With prefixLength 25, the output starts with "...", then expected characters 5 to 24,
        // then the bracketed part.
        if (this.prefixLength > 0) {
            result = (this.prefixLength > 20 ? "..." : "") +
                    this.expected.substring(Math.max(0, this.prefixLength - 20), this.prefixLength) + result;
        }

        if (this.suffixLength > 0) {
            // The suffix context starts at length − suffixLength + 1 in expected and runs for at
            // most 20 characters. "..." is added when more of the string remains past that point.
            result = TextBuilder.of(result).append(this.expected.substring(this.expected.length() - this.suffixLength + 1,
                    Math.min(this.expected.length() - this.suffixLength + 1 + 20, this.expected.length())) +
                    (this.expected.length() - this.suffixLength + 1 < this.expected.length() - 20 ? "..." : "")).toString();
        }

        return result;
    }
}
