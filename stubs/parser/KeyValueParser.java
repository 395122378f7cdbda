/*
 * Stand-in for the streaming SDK's crash library's tombstone parser (wlCrash, a fork of xCrash that
 * no registry serves). It hands over to the served xCrash's TombstoneParser, which reads the same
 * "Key: 'value'" lines, sections and thread blocks, and adds the sections that were appended to the
 * file afterwards (crashcore.TombstoneUtils.appendSectionContent), which xCrash's parser skips.
 */
package parser;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xcrash.TombstoneParser;

public final class KeyValueParser {
    /** An appended section: "\n\nkey:\ncontent\n\n". */
    private static final Pattern APPENDED_SECTION = Pattern.compile("\\n\\n([^\\n':]+):\\n(.*?)(?=\\n\\n|\\z)", Pattern.DOTALL);

    private KeyValueParser() {
    }

    /** Parses the text of a tombstone file into its keys and sections (a HashMap). */
    public static Map<String, String> parse(String content) throws IOException {
        Map<String, String> map = TombstoneParser.parse(null, content);
        Matcher matcher = APPENDED_SECTION.matcher(content);
        while (matcher.find()) {
            String key = matcher.group(1).trim();
            if (!map.containsKey(key)) {
                map.put(key, matcher.group(2));
            }
        }
        return map;
    }
}
