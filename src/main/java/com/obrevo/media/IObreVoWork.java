package com.obrevo.media;

/**
 * A piece of work that ObreVoAsyncCreateCodecTask runs on its worker thread.
 */
public interface IObreVoWork {

    void WorkThread();
}
