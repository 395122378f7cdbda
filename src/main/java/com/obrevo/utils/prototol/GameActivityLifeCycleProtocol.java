package com.obrevo.utils.prototol;

/**
 * Told the game activity's lifecycle by GameActivityLifecycleObserver.
 */
public interface GameActivityLifeCycleProtocol {

    void onStart();

    void onPause();

    void onResume();

    void onStop();
}
