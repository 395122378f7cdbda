package com.welbenia.common.utils;

import android.content.Context;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;

/** Holds the system vibrator for the app. */
public final class VibrateHelper {

    private VibrateHelper() {
    }

    public static final class Holder {
        public static final VibrateHelper INSTANCE = new VibrateHelper();
    }

    public Vibrator getVibrator() {
        return (Vibrator) Utils.getApp().getSystemService(Context.VIBRATOR_SERVICE);
    }
}
