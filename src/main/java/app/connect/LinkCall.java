package app.connect;

import com.mi.drariro.core.exception.CoreException;

/**
 * One request on a long-link connection: run it now, queue it, or cancel it.
 */
public interface LinkCall {
    LinkResponse execute() throws CoreException;

    void enqueue(CallListener linkCallback);

    void cancel();
}
