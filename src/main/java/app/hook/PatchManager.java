package app.hook;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import dalvik.system.DexClassLoader;
import dalvik.system.InMemoryDexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

import text.TextBuilder;
import sdk.tracking.AnalyticsHelper;
import tracking.TrackEvent;
import updater.PatchUpdater;

public final class PatchManager {
    public Context context;
    public AppInfo2 config;
    public File patchDir;
    public File dexDir;
    public File optimizedDir;

    public final AtomicInteger counter = new AtomicInteger();
    public final ThreadPoolExecutor executor;
    public PatchListener listener;

    public PatchManager() {
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), new ThreadFactory() {
            public final Thread newThread(Runnable runnable) {
                return new Thread(runnable, TextBuilder.begin("patch-").append(PatchManager.this.counter.getAndIncrement()).toString());
            }
        });
    }

    public final void cleanPatch(PatchInfo info) {
        if (info == null) {
            return;
        }

        File patchFile = this.getPatchFile(info);
        if (patchFile.exists()) {
            patchFile.delete();
        }

        File dexFile = this.getDexFile(info);
        if (dexFile.exists()) {
            dexFile.delete();
        }

        File optimizedFile = new File(this.optimizedDir, info.md5);
        if (!optimizedFile.exists()) {
            optimizedFile.mkdirs();
        }

        if (optimizedFile.exists()) {
            optimizedFile.delete();
        }
    }

    public final File getDexFile(PatchInfo info) {
        return new File(this.dexDir, androidx.room.f_2.a(new StringBuilder(), info.md5, ".dex"));
    }

    public final File getPatchFile(PatchInfo info) {
        return new File(this.patchDir, androidx.room.f_2.a(new StringBuilder(), info.md5, ".dex"));
    }

    public final PatchState loadPatch(PatchInfo info) {
        this.log(TextBuilder.begin("patchFile start : ").append(info.md5).toString());
        PatchState state = new PatchState();
        PatchUpdater.PatchCallback callback = (PatchUpdater.PatchCallback) this.listener;
        Objects.requireNonNull(callback);
        // Report the update start unless a loaded patch handles it
        if (!PatchManager2.invoke(new Object[0], callback, null, false, 237, new Class[0], void.class).success) {
            TrackEvent.Builder builder = new TrackEvent.Builder();
            builder.eventName = "EVENT_UPDATE";
            builder.code = 8115;
            AnalyticsHelper.report(builder.build());
        }
        this.reportEvent(115, info.strategyId);
        File patchFile = this.getPatchFile(info);
        ClassLoader loader;
        int eventNum;
        if (patchFile.exists()) {
            String md5;
            try {
                byte[] buffer = new byte[8192];
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                try (FileInputStream stream = new FileInputStream(patchFile)) {
                    while (true) {
                        int read = stream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        messageDigest.update(buffer, 0, read);
                    }
                }
                byte[] digest = messageDigest.digest();
                StringBuilder hex = new StringBuilder(digest.length * 2);
                for (int index = 0; index < digest.length; index++) {
                    int value = digest[index] & 0xff;
                    if (value < 16) {
                        hex.append("0");
                    }
                    hex.append(Integer.toHexString(value));
                }
                md5 = hex.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("NoSuchAlgorithmException", e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException", e);
            } catch (IOException e) {
                e.printStackTrace();
                md5 = "";
            }
            if (!TextUtils.equals(md5, info.md5)) {
                this.log("patch source not match, md5 :" + md5);
                state.message = "md5 not match";
                ((PatchUpdater.PatchCallback) this.listener).onPatchResult(state.success, "md5 not match");
                this.reportEvent(117, info.strategyId);
                return state;
            }
            this.log(TextBuilder.begin("loadPatch start ").append(info.md5).toString());
            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    this.log("loadPatch with InMemoryDexClassLoader");
                    ByteBuffer dexBuffer = PatchDecryptor.decrypt(patchFile, null);
                    ClassLoader parent = PatchesInfo.class.getClassLoader();
                    loader = new InMemoryDexClassLoader(dexBuffer, parent);
                } else {
                    File dexFile = this.getDexFile(info);
                    if (!dexFile.exists()) {
                        this.log("decrypt patch file to " + dexFile.getAbsolutePath());
                        PatchDecryptor.decrypt(patchFile, dexFile);
                    }
                    this.log("loadPatch with DexClassLoader");
                    String dexPath = dexFile.getAbsolutePath();
                    File optimizedFile = new File(this.optimizedDir, info.md5);
                    if (!optimizedFile.exists()) {
                        optimizedFile.mkdirs();
                    }
                    String optimizedPath = optimizedFile.getAbsolutePath();
                    ClassLoader parent = PatchRuntime.class.getClassLoader();
                    loader = new DexClassLoader(dexPath, optimizedPath, null, parent);
                }
            } catch (Throwable e) {
                this.log(TextBuilder.begin("load patch file failed ").append(Log.getStackTraceString(e)).toString());
                loader = null;
            }
        } else {
            loader = null;
        }
        if (loader == null) {
            this.log("classLoader is null, return");
            state.message = "load dex failed";
            ((PatchUpdater.PatchCallback) this.listener).onPatchResult(state.success, "load dex failed");
            eventNum = 118;
        } else {
            PatchesInfo patchesInfo;
            try {
                this.log("patch patch_info_name:" + info.patchClassName);
                Class patchesInfoClass = loader.loadClass(info.patchClassName);
                this.log("patchesInfoClass:" + patchesInfoClass.getName());
                patchesInfo = (PatchesInfo) patchesInfoClass.newInstance();
                this.log("patchesInfo:" + patchesInfo.getPatchedClasses().size());
            } catch (Throwable e) {
                this.log(TextBuilder.begin("patch failed 188 ").append(Log.getStackTraceString(e)).toString());
                state.message = "load class failed";
                ((PatchUpdater.PatchCallback) this.listener).onPatchResult(state.success, "load class failed");
                this.reportEvent(119, info.strategyId);
                return state;
            }
            List<PatchedClassInfo> patchedClasses = patchesInfo.getPatchedClasses();
            if (patchedClasses != null && !patchedClasses.isEmpty()) {
                for (PatchedClassInfo patchedClass : patchedClasses) {
                    Objects.requireNonNull(patchedClass);
                    String message;
                    if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(null)) {
                        this.log("current path:null");
                        try {
                            throw null;
                        } catch (Throwable e) {
                            message = TextBuilder.begin("patch failed! ").append(Log.getStackTraceString(e)).toString();
                        }
                    } else {
                        message = "patchedClasses or patchClassName is empty";
                    }
                    this.log(message);
                }
                this.log("patch finished ");
                state.success = true;
                state.message = "patch finished";
                ((PatchUpdater.PatchCallback) this.listener).onPatchResult(true, "patch finished");
                eventNum = 116;
            } else {
                this.log("patchedClasses is null");
                state.message = "patchedClasses is null";
                ((PatchUpdater.PatchCallback) this.listener).onPatchResult(state.success, "patchedClasses is null");
                eventNum = 120;
            }
        }
        this.reportEvent(eventNum, info.strategyId);
        return state;
    }

    public final void log(String message) {
        PatchListener listener = this.listener;
        if (listener != null) {
            ((PatchUpdater.PatchCallback) listener).onLog(message);
        }
    }

    public final void reportEvent(int num, int id) {
        BackgroundThread thread = BackgroundThread.getInstance();
        PatchReportTask task = new PatchReportTask(num, id);
        Objects.requireNonNull(thread);
        Handler handler = BackgroundThread.handler;
        if (handler != null) {
            handler.post(task);
        }
    }

    public final File ensureDir(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    public final PatchInfo parsePatchInfo(String json, boolean appendImpl) {
        try {
            JSONObject object = new JSONObject(json);
            PatchInfo info = new PatchInfo();
            info.fixPackageUrl = object.optString("fixPackageUrl");
            info.md5 = object.optString("md5");
            info.patchClassName = appendImpl ? object.optString("patchClassFullName") + ".PatchesInfoImpl"
                    : object.optString("patchClassFullName");
            info.targetVersion = object.optString("targetVersion");
            info.strategyId = object.optInt("strategyId");
            return info;
        } catch (Exception e) {
            return null;
        }
    }

}
