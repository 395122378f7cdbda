/*
 * Stand-in for the MIUI ROM framework interface miui.app.IFreeformCallback (see
 * MiuiFreeFormManager): the callback of freeform stack mode changes, with its binder Stub.
 */
package miui.app;

public interface IFreeformCallback {

    void dispatchFreeFormStackModeChanged(int code, MiuiFreeFormManager.MiuiFreeFormStackInfo info);

    abstract class Stub extends android.os.Binder implements IFreeformCallback {
    }
}
