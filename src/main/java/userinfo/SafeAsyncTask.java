package userinfo;

import android.os.AsyncTask;

import common.WeakHolder;
import app.executor.ThreadPools;

/**
 * {@link AsyncTask} variant that keeps its work and callbacks in holders which are
 * cleared by {@link #release()}; releasing also cancels the task.
 *
 * @param <T> the type the task produces for the callbacks.
 */
public final class SafeAsyncTask<T> extends AsyncTask<Void, Void, SafeAsyncTask.Outcome<T>> {

    /**
     * A task that may throw.
     *
     * @param <T> the type the task produces for the callbacks.
     */
    public interface Work<T> {
        /**
         * Run the given work, produce a T if succeeded.
         *
         * @return the result of the task
         * @throws Throwable if any error occurred
         */
        T run() throws Throwable;
    }

    public interface SuccessCallback<T> {
        /**
         * Do some actions on the T that was returned by {@link Work#run()} if succeeded.
         *
         * @param result the result returned by the task
         */
        void run(T result);
    }

    public interface ErrorCallback {
        /**
         * Do some actions on the {@link Throwable} that was thrown by
         * {@link Work#run()} if failed.
         *
         * @param error the error thrown by the task
         */
        void onError(Throwable error);
    }

    public final WeakHolder<Work<T>> work;

    public final WeakHolder<SuccessCallback<T>> successCallback;

    public final WeakHolder<ErrorCallback> errorCallback;

    public SafeAsyncTask(Work<T> work, SuccessCallback<T> successCallback, ErrorCallback errorCallback) {
        this.work = new WeakHolder<Work<T>>(work);
        this.successCallback = new WeakHolder<SuccessCallback<T>>(successCallback);
        this.errorCallback = new WeakHolder<ErrorCallback>(errorCallback);
    }

    /**
     * Release any reference for this {@link SafeAsyncTask} safely.
     */
    public void release() {
        work.clear();
        successCallback.clear();
        errorCallback.clear();
        // The holders are cleared before cancelling, so no callback can run afterwards. AsyncTask
        // skips onPostExecute for a cancelled task, and cancel(true) may interrupt work that is
        // already running.
        cancel(true);
    }

    /**
     * Start this {@link SafeAsyncTask}.
     */
    public void start() {
        // run on the shared executor
        executeOnExecutor(ThreadPools.executor);
    }

    /**
     * Runs the work only while its holder still has it. A cleared holder yields an outcome with
     * neither value nor error, which onPostExecute treats as a success with a null value.
     */
    @Override
    public final Outcome<T> doInBackground(Void... unused) {
        Outcome<T> outcome = null;
        Work<T> work = this.work.get();
        if (work != null) {
            try {
                outcome = new Outcome<T>(work.run(), null /* error */);
            } catch (Throwable error) {
                outcome = new Outcome<T>(null /* value */, error);
            }
        } else {
            outcome = new Outcome<T>(null /* value */, null /* error */);
        }
        return outcome;
    }

    @Override
    public final void onPostExecute(Outcome<T> outcome) {
        // A null error counts as success even when the value is null, whether the work returned
        // null or had already been released.
        if (outcome.error == null) {
            SuccessCallback<T> successCallback = this.successCallback.get();
            if (successCallback != null) {
                successCallback.run(outcome.value);
            }
        } else {
            ErrorCallback errorCallback = this.errorCallback.get();
            if (errorCallback != null) {
                errorCallback.onError(outcome.error);
            }
        }
    }

    /**
     * Outcome for a block of work processed during {@link #doInBackground},
     * then provided to callbacks in {@link #onPostExecute}.
     *
     * @param <T> the type of the value
     */
    public static final class Outcome<T> {
        public final T value;
        public final Throwable error;

        public Outcome(T value, Throwable error) {
            this.value = value;
            this.error = error;
        }
    }
}
