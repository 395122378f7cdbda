package com.obrevo.utils;

/**
 * A named task: run() runs runImpl(). GameAdapter keys its pending commands by the name.
 */
public abstract class WLCGTaskRunnable implements Runnable {

    public final String name;

    public WLCGTaskRunnable(String name) {
        this.name = name;
    }

    public abstract void runImpl();

    @Override
    public void run() {
        runImpl();
    }
}
