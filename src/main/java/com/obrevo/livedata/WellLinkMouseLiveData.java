package com.obrevo.livedata;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONObject;

/**
 * Shared state of the game's mouse pointer and keyboard locks, observed by the mouse view and the
 * keyboard input.
 */
public class WellLinkMouseLiveData {

    /** The pointer icon the game asks for: {"data": base64 image, "xHotspot", "yHotspot"}. */
    public static final MutableLiveData<JSONObject> sMouseStyleLiveData = new MutableLiveData<>();
    /** Whether the pointer is shown. */
    public static final MutableLiveData<Boolean> sMouseShowLiveData = new MutableLiveData<>();

    public static final MutableLiveData<Boolean> sIsCapsLockOnLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> sIsNumLockOnLiveData = new MutableLiveData<>();
    public static final MutableLiveData<Boolean> sIsScrollLockOnLiveData = new MutableLiveData<>();
}
