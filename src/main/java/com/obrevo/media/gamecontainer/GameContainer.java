/*
 * Base for the views or surfaces that show the game video. It keeps the sizes used to map screen
 * touches into video coordinates. Subclasses supply the surface and view and report surface
 * lifecycle through Callback. The touch scale is view pixels per video pixel. It is recomputed
 * from the server size, falling back to the stream size and then to 1280x720, whenever the view or
 * server size changes, when a screen mode is set, and on each getTouchPoint call.
 */
package com.obrevo.media.gamecontainer;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obrevo.media.entity.GetTouchLocationEnum;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

public abstract class GameContainer {

    public Callback mCallback;

    public abstract Surface getSurface();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void release();

    /**
     * The server size comes from updateServerVideoSize and the stream size from
     * setCloudVideoStreamSize; a pair counts only when both of its values are positive.
     */
    public int serverVideoWidth;
    public int serverVideoHeight;
    public int streamVideoWidth;
    public int streamVideoHeight;

    /**
     * Holds the last size passed to onViewLaidOut and stays 0x0 until the first layout.
     */
    public int viewHeight;
    public int viewWidth;

    /**
     * touchPointF is reused by every getTouchPoint call, so callers must copy it before the next
     * call; (-1,-1) means no usable point.
     */
    public PointF touchScalePointF = new PointF(0f, 0f);
    public PointF touchPointF = new PointF(-1f, -1f);

    public String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(getClass().getSimpleName());

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void removeCallback() {
        mCallback = null;
    }

    public abstract View getView();

    /**
     * Example: with a 1920x1080 view, a 1280x720 server size and the view at screen x 0, the scale
     * is 1.5 and a touch at x 960 maps to 640. In multi-window mode the raw coordinates are
     * treated as view-relative and only divided by the scale. Otherwise they are checked against
     * the view's screen position first.
     */
    public PointF getTouchPoint(GetTouchLocationEnum getTouchLocationEnum, float x, float y) {
        touchPointF.set(-1f, -1f);
        View view = getView();
        if (view == null) return touchPointF;


        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();

        if (viewHeight <= 0 || viewWidth <= 0) {
            return touchPointF;
        }

        initTouchScale(viewWidth, viewHeight);
        if (touchScalePointF.x <= 0f || touchScalePointF.y <= 0f) {
            return touchPointF;
        }

        if (getTouchLocationEnum == GetTouchLocationEnum.inMultiWindowMod) {
            touchPointF.set(x / touchScalePointF.x, y / touchScalePointF.y);
            return touchPointF;
        }

        Rect rectangle = new Rect();
        view.getLocalVisibleRect(rectangle);
        int x0 = rectangle.left;
        int y0 = rectangle.top;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x0_view = location[0];
        int y0_view = location[1];

        // The lower bound adds the visible rect's offset, so touches over a clipped-off left or
        // top part are rejected. The upper bound uses the full view size from the screen position.
        if(x < x0 + x0_view || y < y0 + y0_view){
            return touchPointF;
        }

        if (x > viewWidth + x0_view || y > viewHeight + y0_view) {
            return touchPointF;
        }
        touchPointF.set((x - x0_view) / touchScalePointF.x, (y - y0_view) / touchScalePointF.y);

        return touchPointF;
    }

    public PointF getTouchScalePoint() {
        return touchScalePointF;
    }

    /**
     * The server size takes priority over the stream size. When neither pair is complete, the
     * width falls back to 1280 and the height to 720.
     */
    public int getTouchScaleBaseWidth() {
        if (serverVideoWidth > 0 && serverVideoHeight > 0) {
            return serverVideoWidth;
        } else if (streamVideoWidth > 0 && streamVideoHeight > 0) {
            return streamVideoWidth;
        } else {
            WLLog.w(TAG, "serverVideo widthheight android codecVideo widthheight is all zero!! will use 1280");
            return 1280;
        }
    }

    public int getTouchScaleBaseHeight() {
        if (serverVideoWidth > 0 && serverVideoHeight > 0) {
            return serverVideoHeight;
        } else if (streamVideoWidth > 0 && streamVideoHeight > 0) {
            return streamVideoHeight;
        } else {
            WLLog.w(TAG, "serverVideo widthheight android codecVideo widthheight is all zero!! will use 720");
            return 720;
        }
    }

    /**
     * Example: a 1920x1080 view over a 1280x720 base gives a scale of 1.5 on both axes. A zero
     * view size gives a scale of 0, which getTouchPoint treats as unusable.
     */
    public void initTouchScale(int viewWidth, int viewHeight) {
        touchScalePointF.x = 1f * viewWidth / getTouchScaleBaseWidth();
        touchScalePointF.y = 1f * viewHeight / getTouchScaleBaseHeight();
    }

    public void setCloudVideoStreamSize(int width, int height) {
        streamVideoWidth = width;
        streamVideoHeight = height;
    }

    /**
     * Integer division truncates before the multiply. For example, mode 1 on a 2000x1000 view
     * gives 1000/9=111, times 16 is 1776, so the result is 1776x1000. Mode 2 on a 1000x1000 view
     * takes the second branch: the height 1332 is too tall, so the result is 1000 high and
     * 250*3=750 wide. Any other mode yields 0x0.
     */
    public void setVideoScreenMode(int videoScreenMode) {
        View view = getView();
        if (view == null) {
            return;
        }
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int resultWidth = 0;
        int resultHeight = 0;
        // 0: original size, 1: 16:9, 2: 4:3, anything else: zero size
        switch (videoScreenMode) {
            case 0: {
                resultWidth = viewWidth;
                resultHeight = viewHeight;
            }
            break;
            case 1: {
                if (viewWidth > viewHeight) {
                    resultWidth = viewHeight / 9 * 16;
                    if (resultWidth > viewWidth) {
                        resultWidth = viewWidth;
                        resultHeight = viewWidth / 16 * 9;
                    } else {
                        resultHeight = viewHeight;
                    }
                } else {
                    resultHeight = viewWidth / 9 * 16;
                    if (resultHeight > viewHeight) {
                        resultHeight = viewHeight;
                        resultWidth = viewHeight / 16 * 9;
                    } else {
                        resultWidth = viewWidth;
                    }

                }
            }
            break;
            case 2: {
                if (viewWidth > viewHeight) {
                    resultWidth = viewHeight / 3 * 4;
                    if (resultWidth > viewWidth) {
                        resultWidth = viewWidth;
                        resultHeight = viewWidth / 4 * 3;
                    } else {
                        resultHeight = viewHeight;
                    }
                } else {
                    resultHeight = viewWidth / 3 * 4;
                    if (resultHeight > viewHeight) {
                        resultHeight = viewHeight;
                        resultWidth = viewHeight / 4 * 3;
                    } else {
                        resultWidth = viewWidth;
                    }

                }
            }
            break;
            default:
        }

        // 设置游戏尺寸
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The view is centered only for RelativeLayout, FrameLayout or LinearLayout parents; other
        // parents just get the new size.
        params.height = resultHeight;
        params.width = resultWidth;
        if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        view.setLayoutParams(params);

        // The scale uses the target size at once, before the new layout params take effect; the
        // next layout pass recomputes it from the real size.
        initTouchScale(resultWidth, resultHeight);
    }

    /**
     * Returns true when either dimension differs from the stored one, and always stores the new
     * values.
     */
    public boolean updateServerVideoSize(int width, int height) {
        boolean isChanged = false;
        if (serverVideoWidth != width || serverVideoHeight != height) {
            isChanged = true;
        }

        serverVideoWidth = width;
        serverVideoHeight = height;

        return isChanged;
    }

    /**
     * Records the view's laid-out size. Every resize is recorded, and the touch scale follows once
     * the server size is known.
     */
    public void onViewLaidOut(int width, int height) {
        // Repeated layout passes with the same size do nothing. The scale is recomputed only once
        // at least one server dimension is known, so before that the view size is just recorded.
        if (width == viewWidth && height == viewHeight) {
            return;
        }
        viewWidth = width;
        viewHeight = height;
        if (serverVideoWidth != 0 || serverVideoHeight != 0) {
            initTouchScale(viewWidth, viewHeight);
        }
    }

    /**
     * Subclasses report created before changed, and changed carries the surface to render into;
     * only SurfaceViewGameContainer sends destroyed.
     */
    public interface Callback {
        void onZennoRioContainerCreated();

        void onZennoRioContainerChanged(Surface surface);

        void onZennoRioContainerDestroyed();
    }
}
