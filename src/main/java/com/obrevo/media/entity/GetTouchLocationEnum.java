package com.obrevo.media.entity;

/**
 * How GameContainer maps a touch to the picture: the usual way, or for a window in multi-window
 * mode.
 */
public enum GetTouchLocationEnum {
    default_get,
    inMultiWindowMod
}
