/*
 * Runnable that checks the host app is set up for the SDK: the dark-mode entries from
 * Preconditions, the required activities in the manifest, a jsBridge-mix.js file under assets/js,
 * and named drawables, ids and layouts. Missing items raise IllegalStateException with a message
 * naming them. The checks form two groups, each behind a PatchManager2.invoke on
 * GameSdk.appContext, with a finer guard per check; a success from any guard skips only its part.
 * The first failing check ends the run, and later checks do not run.
 */
package app.patch2;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.GameSdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import app.hook.PatchManager2;
import app.report4.Preconditions;
import app.resource.ResourceLookup;
import app.ui.darkmode.DarkModeChecker;

public final class ResourceValidator implements Runnable {
    public ResourceValidator() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!PatchManager2.invoke(new Object[0], this, null, false, 215, new Class[0], Void.TYPE).success) {
            Context context = GameSdk.appContext;
            if (!PatchManager2.invoke(new Object[]{context}, null, null, true, 1931, new Class[]{Context.class}, Void.TYPE).success) {
                if (Preconditions.darkMode) {
                    DarkModeChecker.check(context, Preconditions.darkModeEntries);
                } else {
                    DarkModeChecker.check(context, Preconditions.defaultEntries);
                }
                String[] names = Preconditions.activityNames;
                if (!PatchManager2.invoke(new Object[]{context, names}, null, null, true, 1724, new Class[]{Context.class, String[].class}, Void.TYPE).success) {
                    PackageManager packageManager = context.getPackageManager();
                    String packageName = context.getPackageName();
                    try {
                        // The copy into an ArrayList is needed because the fixed-size list from
                        // Arrays.asList cannot remove. Each declared activity is removed from it,
                        // so what remains was required but not declared: for names {A, B} with
                        // only A in the manifest, [B] ends up in the message.
                        ArrayList arrayList = new ArrayList(Arrays.asList(names));
                        ActivityInfo[] activityInfoArr = packageManager.getPackageInfo(packageName, 1).activities;
                        if (activityInfoArr != null) {
                            for (ActivityInfo activityInfo : activityInfoArr) {
                                arrayList.remove(activityInfo.name);
                            }
                        }
                        if (arrayList.size() > 0) {
                            throw new IllegalStateException("请确保在AndroidManifest.xml声明了以下Activity:" + arrayList.toString());
                        }
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
                if (!PatchManager2.invoke(new Object[]{context}, null, null, true, 1725, new Class[]{Context.class}, Void.TYPE).success) {
                    // a failed asset lookup counts as a missing file
                    boolean z = false;
                    try {
                        // Only the top level of assets/js is listed, and the file name must match
                        // exactly, case included.
                        String[] list = context.getResources().getAssets().list("js");
                        if (list != null && list.length != 0) {
                            int length = list.length;
                            int i = 0;
                            while (true) {
                                if (i >= length) {
                                    break;
                                } else if (TextUtils.equals("jsBridge-mix.js", list[i])) {
                                    z = true;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                        }
                    } catch (IOException unused2) {
                    }
                    if (!z) {
                        throw new IllegalStateException("请确保在Assets目录下存在文件: jsBridge-mix.js");
                    }
                }
            }
            Context context2 = GameSdk.appContext;
            if (!PatchManager2.invoke(new Object[]{context2}, null, null, true, 1932, new Class[]{Context.class}, Void.TYPE).success) {
                String[] drawableNames = Preconditions.drawableNames;
                String[] idNames = Preconditions.idNames;
                String[] layoutNames = Preconditions.layoutNames;
                if (!PatchManager2.invoke(new Object[]{context2, drawableNames, idNames, layoutNames}, null, null, true, 1726, new Class[]{Context.class, String[].class, String[].class, String[].class}, Void.TYPE).success) {
                    // The loops use fixed counts of 44, 6 and 16, so each Preconditions array must
                    // hold at least that many names or an ArrayIndexOutOfBoundsException is
                    // thrown; names past those counts are not checked.
                    String str = "";
                    for (int i = 0; i < 44; i++) {
                        String str2 = drawableNames[i];
                        // A 0 from ResourceLookup marks the resource as missing, and only then is
                        // str passed, with a type prefix and the name, to produce a new str.
                        if (ResourceLookup.findDrawable(context2, str2) == 0) {
                            str = androidx.constraintlayout.core.b_2.a(str, "\ndrawable/", str2);
                        }
                    }
                    for (int i = 0; i < 6; i++) {
                        String str3 = idNames[i];
                        if (ResourceLookup.findId(context2, str3) == 0) {
                            str = androidx.constraintlayout.core.b_2.a(str, "\nid/", str3);
                        }
                    }
                    for (int i = 0; i < 16; i++) {
                        String str4 = layoutNames[i];
                        if (ResourceLookup.findLayout(context2, str4) == 0) {
                            str = androidx.constraintlayout.core.b_2.a(str, "\nlayout/", str4);
                        }
                    }
                    // All three loops finish before this test, so one check here covers every
                    // missing drawable, id and layout found.
                    if (str.length() > 0) {
                        throw new IllegalStateException(androidx.appcompat.view.a_2.a("请确保res目录下有以下文件或id：", str));
                    }
                }
            }
        }
    }
}
