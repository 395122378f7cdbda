/*
 * Holds the process-wide Gson and WeakCache used for uploads; getInstance creates the single
 * instance under a class lock, and both fields start null.
 */
package app.image2;

import com.google.gson.Gson;

public final class SingletonHolder {
    public Gson gson;
    public WeakCache cache;
    public static SingletonHolder instance;

    public static SingletonHolder getInstance() {
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
