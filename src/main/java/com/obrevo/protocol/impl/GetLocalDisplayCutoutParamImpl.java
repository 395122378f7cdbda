/*
 * Turns the first display cutout reported for a game Activity into a JSON string of edge values in
 * the display's current rotation. The bounding rect is rotated into current-screen coordinates.
 * Left and top stay as edges, while right and bottom become distances from the far screen edges,
 * and each is shifted by testRect. testRect is set through setTestRect and cleared in onGameExit;
 * the other lifecycle callbacks do nothing. Each call that produces JSON also reports the raw
 * cutout data as an event.
 */
package com.obrevo.protocol.impl;

import android.app.Activity;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGDeviceUtil;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGScreenUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;

import java.util.List;

import org.json.JSONObject;

import protocol.DisplayCutoutProtocol;

public class GetLocalDisplayCutoutParamImpl implements DisplayCutoutProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("LocalDisplayCutout");
    /**
     * Offsets added to each output value; they stay at zero unless setTestRect has been called.
     */
    public Rect testRect = new Rect(0,0,0,0);
    @Override
    public void onGameStart(GameSchemeEnum gameScheme) {

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameExit(boolean isChangeGame) {
        // Clears the offsets so a later game starts without them.
        testRect = new Rect();
    }

    @Override
    public String getDisplayCutoutParam(Activity gameActivity) {
        if (gameActivity == null) return "";
        try {
            String displayCutoutJsonStr = "";
            int version = Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.P) {
                // Below API 28 this branch is skipped and "" is returned; a null root insets
                // object here throws, and that also ends in "".
                DisplayCutout cutout = gameActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                if (cutout == null){
                    WLLog.d(TAG, "displayCutout is null");
                    return "";
                }

                // 获取安全区域的矩形边界
                int safeLeft = cutout.getSafeInsetLeft();
                int safeRight = cutout.getSafeInsetRight();
                int safeTop = cutout.getSafeInsetTop();
                int safeBottom = cutout.getSafeInsetBottom();

                // Only the first rect is converted; the full list goes into the report.
                List<Rect> regionList = cutout.getBoundingRects();

                if (version >= Build.VERSION_CODES.R){
                    Insets insets = cutout.getWaterfallInsets();
                    WLLog.d(TAG,"瀑布屏:" + insets.toString());
                }
                // With no rects there is nothing to place, so "" is returned rather than a JSON
                // object.
                if (regionList == null || regionList.size() == 0){
                    WLLog.d(TAG, "BoundingRects is null/empty");
                    return "";
                }
                for (Rect rect : regionList) {
                    WLLog.d(TAG, "BoundingRect：" + rect);
                }
                // TODO：注意，兼容多个刘海场景
                Point size = WLCGDeviceUtil.INSTANCE.getScreenRealSize(gameActivity);
                Display dpy = WLCGScreenUtils.getDisplay(gameActivity);

                int rotation = dpy.getRotation();
                WLLog.d(TAG, "刘海屏数量:" + regionList.size() + "，当前方向 " + rotation + "，屏幕宽高 " + size.x + "x" + size.y);
                int left = 0;
                int top = 0;
                int right = 0;
                int bottom = 0;
                int screenWidth = 0;
                int screenHeight = 0;
                Rect region = regionList.get(0);

                // 按屏幕方向换算第一个刘海区域的坐标
                switch (rotation) {
                    // Width and height swap for 90 and 270. For example, size 1080x2400 with
                    // region (500,0,580,80) gives left 2320, top 500, right 2400 and bottom 580 on
                    // a 2400x1080 screen.
                    case Surface.ROTATION_90:
                        left = size.y - region.bottom;
                        top = region.left;
                        screenWidth = size.y;
                        screenHeight = size.x;
                        right = screenWidth - region.top;
                        bottom = region.right;
                        break;
                    case Surface.ROTATION_180:
                        left = size.x - region.right;
                        top = size.y - region.bottom;
                        screenWidth = size.x;
                        screenHeight = size.y;
                        right = screenWidth - region.left;
                        bottom = screenHeight - region.top;
                        break;
                    case Surface.ROTATION_270:
                        left = region.top;
                        top = size.x - region.right;
                        screenWidth = size.y;
                        screenHeight = size.x;
                        right = region.bottom;
                        bottom = screenHeight - region.left;
                        break;
                    // ROTATION_0 and any other value use the rect unchanged; region (500,0,580,80)
                    // on 1080x2400 keeps left 500, top 0, right 580 and bottom 80.
                    default:
                        left = region.left;
                        top = region.top;
                        screenWidth = size.x;
                        screenHeight = size.y;
                        right = region.right;
                        bottom = region.bottom;
                }

                JSONObject scaleObj = new JSONObject();
                scaleObj.put("status", 3);
                scaleObj.put("left", left + testRect.left);
                scaleObj.put("top", top + testRect.top);
                // Right and bottom are sent as gaps to the screen's right and bottom edges; the
                // default example gives 1080-580=500 and 2400-80=2320, plus the offsets.
                scaleObj.put("right", screenWidth - right + testRect.right);
                scaleObj.put("bottom", screenHeight - bottom + testRect.bottom);
                displayCutoutJsonStr = scaleObj.toString();
                WLLog.d(TAG, "testRect:" + testRect + "刘海屏区域：" + region
                        + " left=" + left + " top=" + top + " right=" + right + " bottom=" + bottom+ "\n"
                        + displayCutoutJsonStr);

                // The safe insets are packed into a Rect only for the report and do not affect the
                // returned JSON.
                Rect safeRect = new Rect(safeLeft, safeTop, safeRight, safeBottom);
                JSONObject logCut = new JSONObject();
                logCut.put("displayCutoutRect", WLCGGsonUtils.toJSONString(regionList));
                logCut.put("safeRect", safeRect);
                logCut.put("rotation", rotation);
                logCut.put("screenSize", size.x + "x" + size.y);
                logCut.put("displayCutout2GsJson",displayCutoutJsonStr);
                // The report goes out before the return, so each successful call sends one event.
                WLCGStartService.getInstance().reportEvent(6250, logCut.toString());
            }
            return displayCutoutJsonStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 测试方法
     */
    public void setTestRect(Rect rect){
        // A copy is kept so later changes to the caller's Rect do not alter the offsets; a null
        // argument leaves the current offsets in place.
        if (rect != null) {
            testRect = new Rect(rect);
        }
    }

}
