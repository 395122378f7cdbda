package message;

import http.HeaderToken;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the comma-separated elements of header values ("timeout=5, max=100"), each as a name and
 * an optional value; quotes around a value are dropped.
 */
public final class ElementIterator {
    private final Iterator<String> values;
    private final ArrayDeque<HeaderToken> pending = new ArrayDeque<>();

    public ElementIterator(Iterator<String> values) {
        this.values = values;
    }

    public boolean hasNext() {
        while (pending.isEmpty() && values != null && values.hasNext()) {
            String value = values.next();
            if (value == null) {
                continue;
            }
            for (String part : value.split(",")) {
                String element = part.trim();
                if (element.isEmpty()) {
                    continue;
                }
                int eq = element.indexOf('=');
                if (eq < 0) {
                    pending.add(new HeaderToken(element, null));
                } else {
                    String v = element.substring(eq + 1).trim();
                    if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                        v = v.substring(1, v.length() - 1);
                    }
                    pending.add(new HeaderToken(element.substring(0, eq).trim(), v));
                }
            }
        }
        return !pending.isEmpty();
    }

    public HeaderToken nextElement() {
        if (!hasNext()) {
            throw new NoSuchElementException("no more header elements");
        }
        return pending.poll();
    }
}
