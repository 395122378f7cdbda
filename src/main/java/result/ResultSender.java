package result;

import account.error.AccountCallback;

/**
 * Hands the outcome of a game's payment to the game: a success with the purchase's text, or a
 * failure with its code and message. The last outcome is kept; a callback, if the game set one,
 * is told.
 */
public final class ResultSender {
    public static final int SUCCESS = 0;

    public AccountCallback callback;
    public boolean sent;
    public int code;
    public String message;

    public void send(String message) {
        deliver(SUCCESS, message);
    }

    public void send(int code, String message) {
        deliver(code, message);
    }

    private void deliver(int code, String message) {
        this.code = code;
        this.message = message;
        this.sent = true;
        if (callback != null) {
            if (code == SUCCESS) {
                callback.onSuccess();
            } else {
                callback.onError();
            }
        }
    }
}
