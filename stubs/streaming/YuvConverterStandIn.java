/*
 * Stand-in for the streaming SDK's native YUV library (libWLCGYuv, behind
 * com.eldanex.encoder.jnibridge.YuvBridge), which can't load here. Under Robolectric this class
 * takes the place of YuvBridge's native methods (named in src/test/resources/robolectric.properties)
 * and does their work on the camera's NV21 frames: NV21 to I420 or NV12 for the encoder, and the
 * 180-degree turn. An engine is only a handle here.
 */
package streaming;

import com.eldanex.encoder.jnibridge.YuvBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.atomic.AtomicLong;

@Implements(YuvBridge.class)
public class YuvConverterStandIn {

    private static final AtomicLong engines = new AtomicLong();

    /** The native library is not loaded. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long startYuvEngine() {
        return engines.incrementAndGet();
    }

    @Implementation
    protected static void stopYuvEngine(long engineHandle) {
    }

    /** NV21 (Y, then V and U interleaved) to NV12 (Y, then U and V interleaved). */
    @Implementation
    protected static void NV21ToNV12(long engineHandle, byte[] rowData, byte[] res, int width, int height) {
        int ySize = width * height;
        System.arraycopy(rowData, 0, res, 0, ySize);
        for (int i = ySize; i + 1 < ySize + ySize / 2; i += 2) {
            res[i] = rowData[i + 1];
            res[i + 1] = rowData[i];
        }
    }

    /** NV21 to I420 (Y, then the U plane, then the V plane). */
    @Implementation
    protected static void NV21ToI420(long engineHandle, byte[] rowData, byte[] res, int width, int height) {
        int ySize = width * height;
        int quarter = ySize / 4;
        System.arraycopy(rowData, 0, res, 0, ySize);
        for (int i = 0; i < quarter; i++) {
            res[ySize + i] = rowData[ySize + 2 * i + 1];
            res[ySize + quarter + i] = rowData[ySize + 2 * i];
        }
    }

    /** Turns an NV21 frame by 180 degrees: the luma samples and the chroma pairs in reverse order. */
    @Implementation
    protected static void NV21ClockWiseRotate180(long engineHandle, byte[] rowData, int width, int height, byte[] res,
            int[] rowStrides, int[] resStrides) {
        int ySize = width * height;
        for (int i = 0; i < ySize; i++) {
            res[i] = rowData[ySize - 1 - i];
        }
        int pairs = ySize / 4;
        for (int i = 0; i < pairs; i++) {
            res[ySize + 2 * i] = rowData[ySize + 2 * (pairs - 1 - i)];
            res[ySize + 2 * i + 1] = rowData[ySize + 2 * (pairs - 1 - i) + 1];
        }
    }
}
