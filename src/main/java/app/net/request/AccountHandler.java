package app.net.request;

/**
 * The answer to an asynchronous request of RequestUtils2: the response body, or an error message.
 * Both are called on the main thread.
 */
public interface AccountHandler {
    void onSuccess(String body);

    void onError(String message);
}
