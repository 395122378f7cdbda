package stream;

/**
 * Where a video encoder's stream goes (EncoderBase.streamSink); the owner of the encoder hands it
 * in.
 */
public interface StreamSink {
}
