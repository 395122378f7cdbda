/*
 * Two-method callback that receives either a confirm or a cancel outcome.
 */
package app.patch2;

public interface ActionCallback {
    void onConfirm();

    void onCancel();
}
