/*
 * Background task that replaces the app's dynamic launcher shortcuts with ones built from a list
 * of shortcut items, or removes them all when the list is null or empty. Each item with a
 * description gets that text as both labels. Its icon is either downsampled from the item's file
 * path or a default drawable. Its intent comes from ShortcutUtils, with the item's position as the
 * index. Null items, items without a description and items that fail to build are skipped, and the
 * outcome is only logged.
 */
package com.xiaomi.tinygame.base.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.net.entities.ShortcutItem;

import java.util.ArrayList;
import java.util.List;

import app.log.TinyGameLog;

public final class UpdateShortcutsTask extends ThreadUtils.SimpleTask<Void> {

    /**
     * Raw list: each non-null element is cast to ShortcutItem outside the per-item try, so an
     * element of another type fails the whole task through onFail.
     */
    public final List shortcutItems;

    public UpdateShortcutsTask(List shortcutItems) {
        this.shortcutItems = shortcutItems;
    }

    @Override
    public void onSuccess(Void result) {
        TinyGameLog.debug("ShortcutUtils", "update dynamic shortcut success.");
    }

    @Override
    public void onFail(Throwable cause) {
        super.onFail(cause);
        TinyGameLog.debug("ShortcutUtils", ("update dynamic shortcut failed:" + cause.toString()));
    }

    @Nullable
    @Override
    public Void doInBackground() throws Throwable {
        List list = this.shortcutItems;
        ArrayList shortcutInfoCompatList = null;
        Application application = Utils.getApp();
        if (list != null && !list.isEmpty()) {
            shortcutInfoCompatList = new ArrayList();
            // The loop index, not a count of built shortcuts, becomes the shortcut index. If item
            // 1 is skipped, item 2 still gets index 2.
            for (int i = 0; i < list.size(); i++) {
                ShortcutItem item = (ShortcutItem) list.get(i);
                if (item != null) {
                    ShortcutInfoCompat shortcutInfoCompat = null;
                    if (!TextUtils.isEmpty(item.getDesc())) {
                        try {
                            ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(application, item.getId());
                            String desc = item.getDesc();
                            builder.setShortLabel(desc).setLongLabel(desc);
                            if (!TextUtils.isEmpty(item.getIconFilePath())) {
                                String iconFilePath = item.getIconFilePath();
                                Bitmap bitmap;
                                if (!StringUtils.isSpace(iconFilePath)) {
                                    // downsample the icon until both sides fit in 200px
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    int sampleSize = 1;
                                    // A bounds-only decode reads the image size without allocating
                                    // pixels. An unreadable file leaves both sizes at -1, so the
                                    // loop below does not run.
                                    options.inJustDecodeBounds = true;
                                    BitmapFactory.decodeFile(iconFilePath, options);
                                    int outHeight = options.outHeight;
                                    int outWidth = options.outWidth;
                                    // Halves both sides and doubles the sample size until each
                                    // side is at most 200. For 800×600 this goes to 400×300 and
                                    // then 200×150, giving a sampleSize of 4.
                                    while (outHeight > 200 || outWidth > 200) {
                                        outHeight >>= 1;
                                        outWidth >>= 1;
                                        sampleSize <<= 1;
                                    }
                                    options.inSampleSize = sampleSize;
                                    options.inJustDecodeBounds = false;
                                    bitmap = BitmapFactory.decodeFile(iconFilePath, options);
                                } else {
                                    bitmap = null;
                                }
                                builder.setIcon(IconCompat.createWithBitmap(bitmap));
                            } else {
                                builder.setIcon(IconCompat.createWithResource(application, R.drawable.login_head));
                            }
                            // If building the intent throws, the catch below only logs it and this
                            // item is left out.
                            builder.setIntent(ShortcutUtils.createShortcutIntent(item.getDeepLink(), i));
                            shortcutInfoCompat = builder.build();
                        } catch (Exception e) {
                            TinyGameLog.debugWithThrowable("ShortcutUtils", "create shortcut info error:", e);
                        }
                    }
                    if (shortcutInfoCompat != null) {
                        shortcutInfoCompatList.add(shortcutInfoCompat);
                    }
                }
            }
            // Replaces the whole dynamic set, so any shortcut not in this list is dropped. If
            // every item was skipped, the list passed is empty.
            ShortcutManagerCompat.setDynamicShortcuts(application, shortcutInfoCompatList);
        } else {
            // A null or empty input clears every dynamic shortcut.
            ShortcutManagerCompat.removeAllDynamicShortcuts(application);
        }
        return null;
    }
}
