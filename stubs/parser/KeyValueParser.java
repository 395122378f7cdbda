/*
 * Stand-in for the streaming SDK's crash library's tombstone parser (wlCrash, a fork of xCrash that
 * no registry serves). It hands over to the served xCrash's TombstoneParser, which reads the same
 * "Key: 'value'" lines and "section:" blocks.
 */
package parser;

import java.io.IOException;
import java.util.Map;

import xcrash.TombstoneParser;

public final class KeyValueParser {
    private KeyValueParser() {
    }

    /** Parses the text of a tombstone file into its keys and sections (a HashMap). */
    public static Map<String, String> parse(String content) throws IOException {
        return TombstoneParser.parse(null, content);
    }
}
