/*
 * Shows a view as its own window over the current Activity through WindowManager, and reports each
 * show or hide outcome to a VisibilityListener. Windows are made by FloatWindowBuilder, which
 * copies its fields in through static helpers that reach the private setters. The attached flag
 * records whether the view is currently added, so a repeated show or hide only changes visibility.
 * Failed calls report the opposite state, telling the listener the window did not change.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import mimo_1011.xorcodec.XorCodec;

public class FloatWindow {
    private WindowManager windowManager;
    private View view;
    private VisibilityListener listener;
    private boolean attached;
    private LayoutParams layoutParams;

    private FloatWindow() {
        this.layoutParams = createLayoutParams();
    }

    public interface VisibilityListener {
        void onShown();
        void onDismissed();
    }

    /**
     * These static bridges let the nested builder call the private setters.
     */
    public static void applyView(FloatWindow floatWindow, View view) {
        floatWindow.setView(view);
    }

    public static void applySize(FloatWindow floatWindow, int width, int height) {
        floatWindow.setSize(width, height);
    }

    public static void applyY(FloatWindow floatWindow, int y) {
        floatWindow.setY(y);
    }

    public static void applyListener(FloatWindow floatWindow, VisibilityListener visibilityListener) {
        floatWindow.setListener(visibilityListener);
    }

    /**
     * Unset fields stay at 0 or null, and build always applies them, so without setSize the width
     * and height become 0 instead of WRAP_CONTENT.
     */
    public static class FloatWindowBuilder {
        private View view;
        private int width;
        private int height;
        private int y;
        private VisibilityListener listener;
        public FloatWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public FloatWindowBuilder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public FloatWindowBuilder setListener(VisibilityListener visibilityListener) {
            this.listener = visibilityListener;
            return this;
        }

        public FloatWindowBuilder setY(int y) {
            this.y = y;
            return this;
        }

        public FloatWindow build() {
            FloatWindow window = new FloatWindow();
            applyView(window, view);
            applySize(window, width, height);
            applyY(window, y);
            applyListener(window, listener);
            return window;
        }
    }

    private void setView(View view) {
        this.view = view;
    }

    private void setSize(int width, int height) {
        this.layoutParams.width = width;
        this.layoutParams.height = height;
    }

    private void setY(int y) {
        this.layoutParams.y = y;
    }

    private void setListener(VisibilityListener visibilityListener) {
        this.listener = visibilityListener;
    }

    /**
     * Caches the manager once it is found. While no Activity is held, this returns null and tries
     * again on the next call.
     */
    private WindowManager getWindowManager() {
        if (this.windowManager != null) {
            return this.windowManager;
        }
        Activity activity = ActivityHolder.getInstance().getActivity();
        if (activity != null) {
            this.windowManager = (WindowManager) activity.getSystemService(XorCodec.decodeString(new byte[]{}, ""));
        }
        return this.windowManager;
    }

    private void notifyShown() {
        if (this.listener != null) {
            this.listener.onShown();
        }
    }

    private void notifyDismissed() {
        if (this.listener != null) {
            this.listener.onDismissed();
        }
    }

    /**
     * Starts with WRAP_CONTENT size and translucent pixels, fixing the flags, gravity and
     * application window type here. The y value set later is an offset from this gravity.
     */
    public LayoutParams createLayoutParams() {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, PixelFormat.TRANSLUCENT);
        layoutParams.flags = 196648;
        layoutParams.type = LayoutParams.TYPE_APPLICATION;
        layoutParams.gravity = 81;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * With no view or no WindowManager, the listener gets onDismissed, since nothing can appear.
     * An already attached view is only made visible again, and no callback fires.
     */
    public void show() {
        if (this.view == null) {
            notifyDismissed();
            return;
        }
        WindowManager manager = getWindowManager();
        if (manager == null) {
            notifyDismissed();
            return;
        }
        if (this.view != null) {
            this.view.setVisibility(View.VISIBLE);
        }
        if (!this.attached) {
            try {
                manager.addView(this.view, this.layoutParams);
                this.attached = true;
            } catch (Exception e) {
                if (!this.attached) {
                    notifyDismissed();
                    return;
                }
            } catch (Throwable t) {
                if (this.attached) {
                    notifyShown();
                } else {
                    notifyDismissed();
                }
                throw t;
            }
            notifyShown();
        }
    }

    /**
     * Mirrors show: without a view or manager the listener gets onShown, because the window stays
     * as it was. An already detached view is only set to GONE, with no callback.
     */
    public void hide() {
        if (this.view == null) {
            notifyShown();
            return;
        }
        WindowManager manager = getWindowManager();
        if (manager == null) {
            notifyShown();
            return;
        }
        if (this.view != null) {
            this.view.setVisibility(View.GONE);
        }
        if (this.attached) {
            try {
                manager.removeView(this.view);
                this.attached = false;
            } catch (Exception e) {
                if (this.attached) {
                    notifyShown();
                    return;
                }
            } catch (Throwable t) {
                if (!this.attached) {
                    notifyDismissed();
                } else {
                    notifyShown();
                }
                throw t;
            }
            notifyDismissed();
        }
    }
}
