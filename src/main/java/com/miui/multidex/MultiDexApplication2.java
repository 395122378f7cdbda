/*
 * Installs the app's secondary dex files with MultiDex as soon as the base context is attached,
 * before onCreate runs.
 */
package com.miui.multidex;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * <pre>
 *     desc   : Application基类，在attachBaseContext中安装dex <br>
 * </pre>
 */
public class MultiDexApplication2 extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

}
