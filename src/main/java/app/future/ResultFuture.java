package app.future;

import java.util.concurrent.CompletableFuture;

/**
 * A future that the side doing the work completes with a result or an exception, and that the
 * waiting side reads with get; get wraps a set exception in an ExecutionException.
 */
public class ResultFuture<T> extends CompletableFuture<T> {

    public boolean set(T result) {
        return complete(result);
    }

    public boolean setResult(T result) {
        return complete(result);
    }

    public boolean setException(Throwable throwable) {
        return completeExceptionally(throwable);
    }
}
