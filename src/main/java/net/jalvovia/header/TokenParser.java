package net.jalvovia.header;

import cz.msebera.android.httpclient.util.CharArrayBuffer;

import java.util.BitSet;

import parser.ParserCursor;

public final class TokenParser {
    public static ParserDelegate delegate;
    public static boolean enabled;
    public static final TokenParser instance = new TokenParser();

    public static BitSet bitSetOf(int... bits) {
        BitSet bitSet = new BitSet();
        for (int i : bits) {
            bitSet.set(i);
        }
        return bitSet;
    }

    /**
     * Reads until a character in bitSet or the cursor's end, leaving the cursor on that delimiter.
     * A null bitSet means only the end stops it. Inner whitespace runs collapse to one space, and
     * leading or trailing whitespace is dropped, so " a  b ;" with ';' gives "a b".
     */
    public String parseToken(CharArrayBuffer charArrayBuffer, ParserCursor parserCursor, BitSet bitSet) {
        StringBuilder sb = new StringBuilder();
        boolean sawWhitespace = false;
        while (!parserCursor.atEnd()) {
            char charAt = charArrayBuffer.charAt(parserCursor.pos);
            if (bitSet != null && bitSet.get(charAt)) {
                break;
            }
            if (isWhitespace(charAt)) {
                skipWhitespace(charArrayBuffer, parserCursor);
                sawWhitespace = true;
            } else {
                // consecutive tokens separated by whitespace are joined with a single space
                if (sawWhitespace && sb.length() > 0) {
                    sb.append(' ');
                }
                int pos = parserCursor.pos;
                int upperBound = parserCursor.upperBound;
                // The cursor moves once, after the run ends, to the first delimiter or whitespace.
                int newPos = pos;
                while (pos < upperBound) {
                    char current = charArrayBuffer.charAt(pos);
                    if ((bitSet != null && bitSet.get(current)) || isWhitespace(current)) {
                        break;
                    }
                    newPos++;
                    sb.append(current);
                    pos++;
                }
                parserCursor.updatePos(newPos);
                sawWhitespace = false;
            }
        }
        return sb.toString();
    }

    /**
     * Advances past tab, CR, LF and space only, and never beyond upperBound.
     */
    public void skipWhitespace(CharArrayBuffer charArrayBuffer, ParserCursor parserCursor) {
        int pos = parserCursor.pos;
        int upperBound = parserCursor.upperBound;
        int newPos = pos;
        while (pos < upperBound && isWhitespace(charArrayBuffer.charAt(pos))) {
            newPos++;
            pos++;
        }
        parserCursor.updatePos(newPos);
    }

    public static boolean isWhitespace(char c) {
        return c == '\t' || c == '\r' || c == '\n' || c == ' ';
    }
}
