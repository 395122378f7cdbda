package http;

import java.util.Iterator;

/**
 * An HTTP response, as far as its headers are read.
 */
public interface Response {
    /** The values of the headers of that name, in order. */
    Iterator<String> headerIterator(String name);
}
