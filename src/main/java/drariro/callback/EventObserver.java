package drariro.callback;

/** Registered for pushes on a long-link client. */
public interface EventObserver {
    void onPushArrive();
}
