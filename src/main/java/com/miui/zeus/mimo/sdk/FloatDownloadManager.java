/*
 * Process-wide singleton wrapping the market FloatCardManager. Start, download-only, pause, resume
 * and cancel pass a key straight to that manager. updateStatus and setProgress record a
 * PlaybackState per key in a map, which getTask reads and removeTask clears.
 */
package com.miui.zeus.mimo.sdk;

import com.market.sdk.FloatCardManager;
import com.market.sdk.MarketManager;

import java.util.HashMap;

public class FloatDownloadManager {
    private static volatile FloatDownloadManager instance;
    private FloatCardManager manager;
    /**
     * In each PlaybackState, the duration slot holds the status value and the position slot holds
     * the percent.
     */
    private HashMap<String, PlaybackState> tasks = new HashMap<>();

    private FloatDownloadManager() {
        initManager();
    }

    /**
     * The volatile field and the second null check under the class lock create at most one
     * instance, even when threads race on first use.
     */
    public static FloatDownloadManager getInstance() {
        if (instance == null) {
            synchronized (FloatDownloadManager.class) {
                if (instance == null) {
                    instance = new FloatDownloadManager();
                }
            }
        }
        return instance;
    }

    public void initManager() {
        this.manager = MarketManager.getManager().getFloatCardManager();
    }

    public boolean startDownload(String str) {
        return this.manager.downloadByFloat(str);
    }

    /**
     * An existing entry keeps its percent and only its status changes; a new entry starts at
     * percent 0.
     */
    public void updateStatus(String key, int state) {
        PlaybackState progressState = getTask(key);
        if (progressState == null) {
            progressState = new PlaybackState(state, 0);
        } else {
            progressState.setDuration(state);
        }
        this.tasks.put(key, progressState);
    }

    public boolean cancel(String str) {
        return this.manager.cancelByFloat(str);
    }

    /**
     * Recording progress also forces the status to 3, so setProgress("a", 40) on an empty map
     * stores status 3 with percent 40.
     */
    public void setProgress(String key, int percent) {
        PlaybackState progressState = getTask(key);
        if (progressState == null) {
            progressState = new PlaybackState(3, percent);
        } else {
            progressState.setDuration(3);
            progressState.setPosition(percent);
        }
        this.tasks.put(key, progressState);
    }

    public boolean downloadOnly(String str) {
        return this.manager.downloadOnly(str);
    }

    public PlaybackState getTask(String key) {
        return this.tasks.get(key);
    }

    public boolean pause(String str) {
        return this.manager.pauseByFloat(str);
    }

    public void removeTask(String key) {
        this.tasks.remove(key);
    }

    public boolean resume(String str) {
        return this.manager.resumeByFloat(str);
    }
}
