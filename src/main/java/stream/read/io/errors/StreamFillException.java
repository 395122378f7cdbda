package stream.read.io.errors;

import java.io.IOException;

/**
 * Thrown when a stream ends before a buffer of the wanted length could be filled.
 */
public class StreamFillException extends IOException {
    public StreamFillException(String message) {
        super(message);
    }
}
