/*
 * Decodes a packet payload with Compression.Decoder and returns the result, or returns the input
 * bytes unchanged if decoding throws.
 */
package app.report4;

import android.util.Log;

import app.log3.Logger;

public final class PayloadDecompressor {
    /**
     * Level 3 is Log.DEBUG, checked once when the class loads.
     */
    public static final boolean DEBUG_LOG = Log.isLoggable("BCompressed", 3);

    public static byte[] decompress(Packet packet, byte[] data) {
        try {
            byte[] decompressed = Compression.Decoder.decode(data);
            if (DEBUG_LOG) {
                // Sizes are logged only when DEBUG logging is enabled for the tag.
                Logger.log("BCompressed", "decompress " + data.length + "" + decompressed.length + " for " + packet);
                if (packet.direction == 1) {
                    Logger.log("BCompressed", "decompress not support upStream");
                }
            }
            return decompressed;
        } catch (Exception e) {
            Logger.log("BCompressed", "decompress error " + e);
            // Any decoding exception is logged and the input array is returned.
            return data;
        }
    }
}
