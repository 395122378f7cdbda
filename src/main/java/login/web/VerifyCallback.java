package login.web;

/** How the ID verification page tells the activity that opened it how verification ended. */
public interface VerifyCallback {
    void onVerifySuccess();

    void onVerifyCancel();
}
