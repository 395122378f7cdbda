package drariro.callback;

/** Asked to log in again when a command needs a login and no credentials are held. */
public interface AutoLoginListener {
    void onAutoLogin();
}
