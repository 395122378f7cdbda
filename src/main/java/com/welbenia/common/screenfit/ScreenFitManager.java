/*
 * Rescales the app's display metrics so that a fixed number of dp units spans the physical screen.
 * init2 divides a screen dimension in pixels by that design size to get a new density, derives
 * densityDpi and scaledDensity from it, writes all three into the Application's DisplayMetrics and
 * keeps them in fields of the shared instance. applyToContext and applyToResources later copy
 * those stored values onto other metrics objects, and they return without change until init2 has
 * set application. initForDeviceType picks the design size by device type and calls init2 on the
 * singleton, so it has to run before the apply methods.
 */
package com.welbenia.common.screenfit;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.blankj.utilcode.util.Utils;
import com.welbenia.common.Constants;

import me.Logger2;

import app.bus.CommonUtils;

import privacy.prefs.PrivacyPolicyApi;

import org.jetbrains.annotations.NotNull;

public final class ScreenFitManager {
    /**
     * Lazily created shared instance; getInstance creates it under a class lock and checks for
     * null both before and after taking the lock.
     */
    public static ScreenFitManager instance;
    public int densityDpi;
    public float densityScale;
    public float scaledDensity;
    /**
     * Ratio of the system's scaledDensity to density, which captures the user's font scale so that
     * it carries over onto the overridden density.
     */
    public float scaledDensityRatio = 0f;
    public int screenHeight;
    public int screenWidth;
    public Application application;

    public enum Fit {
        WIDTH,
        HEIGHT,
    }

    public static ScreenFitManager getInstance() {
        if (instance == null) {
            synchronized (ScreenFitManager.class) {
                if (instance == null) {
                    instance = new ScreenFitManager();
                }
            }
        }
        return instance;
    }

    /**
     * whole is the number of dp units that should span the chosen dimension. For example, a 1080
     * px width with whole 360 gives a densityScale of 3.0 and a densityDpi of 480.
     */
    public final void init2(@NotNull Application application, Fit fit, float whole) {
        this.application = application;
        if (whole < 0f) {
            throw new RuntimeException("whole数据必须大于0");
        }
        // The Application's metrics object is read for its sizes here and then overwritten in
        // place at the end of this method.
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        int height = -1;
        int width = -1;
        // getRealSize includes the system decorations, unlike widthPixels and heightPixels read
        // just above, so the phone branches below work from the full panel size.
        WindowManager windowManager = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Point pointSize = new Point();
            windowManager.getDefaultDisplay().getRealSize(pointSize);
            width = pointSize.x;
        }
        WindowManager windowManager2 = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager2 != null) {
            Point pointSize2 = new Point();
            windowManager2.getDefaultDisplay().getRealSize(pointSize2);
            height = pointSize2.y;
        }
        float density = displayMetrics.density;
        // For example, a density of 2.75 with a scaledDensity of 3.025 gives a ratio of 1.1, and
        // later scaledDensity becomes densityScale × 1.1.
        scaledDensityRatio = displayMetrics.scaledDensity / density;
        Logger2.d("ScreenFitManager init(application)  width:" + width + ",height:" + height + ",whole:" + whole);
        // TV builds divide the DisplayMetrics size rather than the real size, and they honour the
        // requested Fit.
        if (Constants.INSTANCE.tvProject()) {
            if (fit == Fit.WIDTH) {
                densityScale = screenWidth / whole;
            } else {
                densityScale = screenHeight / whole;
            }
        } else {
            if (fit == Fit.WIDTH) {
                // Large multi-display screens use the longer real side and other devices the
                // shorter one, so the phone result does not change with orientation.
                if (CommonUtils.isLargeScreenMultiDisplay()) {
                    densityScale = Math.max(width, height) / whole;
                } else {
                    densityScale = Math.min(width, height) / whole;
                }
            } else {
                // HEIGHT on non-TV builds uses the longer DisplayMetrics side.
                densityScale = Math.max(screenWidth, screenHeight) / whole;
            }
        }
        // 160 is the Android baseline dpi at which 1 dp equals 1 px, so the dpi tracks
        // densityScale. For example, 3.0 gives 480.
        densityDpi = (int) (160 * densityScale);
        scaledDensity = densityScale * scaledDensityRatio;
        displayMetrics.density = densityScale;
        displayMetrics.densityDpi = densityDpi;
        displayMetrics.scaledDensity = scaledDensity;
        Logger2.d(new StringBuilder("ScreenFitManager init(application) densityC:").append(densityScale).append(",densityDpiC:").append(densityDpi).append(",scaledDensityC:").append(scaledDensity).toString());
    }

    /**
     * 将适配后的 DisplayMetrics 参数应用到 Application 及给定的 Context。
     */
    public final void applyToContext(@NotNull Context context) {
        android.app.Application app = this.application;
        // Before init2 has run there are no computed values to apply, so nothing is touched.
        if (app == null) return;
        android.util.DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        metrics.density = densityScale;
        metrics.densityDpi = densityDpi;
        metrics.scaledDensity = scaledDensity;
        // The Application's metrics and the given context's metrics can be separate objects, so
        // both are overwritten.
        android.util.DisplayMetrics mContext = context.getResources().getDisplayMetrics();
        mContext.density = densityScale;
        mContext.densityDpi = densityDpi;
        mContext.scaledDensity = scaledDensity;
    }

    /** 为 Resources 应用适配后的 DisplayMetrics。 */
    public final void applyToResources(@NotNull Resources resources) {
        android.app.Application app = this.application;
        if (app == null) return;
        android.util.DisplayMetrics metrics = resources.getDisplayMetrics();
        metrics.density = densityScale;
        metrics.densityDpi = densityDpi;
        metrics.scaledDensity = scaledDensity;
    }

    /**
     * Every branch uses Fit.WIDTH and differs only in the design width: 640 for TV, 720 for large
     * multi-display screens, 533 for pads and 360 otherwise. It calls init2 on the singleton
     * rather than on this.
     */
    public final void initForDeviceType(@NotNull Application application) {
        if (Constants.INSTANCE.tvProject()) {
            ScreenFitManager.getInstance().init2(application, Fit.WIDTH, 640f);
        } else {
            if (CommonUtils.isLargeScreenMultiDisplay()) {
                Logger2.d("ScreenFitManager init(application) 大屏");
                ScreenFitManager.getInstance().init2(application, Fit.WIDTH, 720f);
            } else if (PrivacyPolicyApi.isPad()) {
                Logger2.d("ScreenFitManager init(application) pad");
                ScreenFitManager.getInstance().init2(application, Fit.WIDTH, 533f);
            } else {
                Logger2.d("ScreenFitManager init(application) 小屏");
                ScreenFitManager.getInstance().init2(application, Fit.WIDTH, 360f);
            }
        }
    }
}
