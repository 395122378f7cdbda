// Stand-in: the camera stream's native preparation step (the device-side encoder set-up), which
// is not rebuilt here. prepare() lets the stream starter's code run on.
package camera;

public final class CameraHelper {

    private CameraHelper() {
    }

    public static void prepare() {
    }
}
