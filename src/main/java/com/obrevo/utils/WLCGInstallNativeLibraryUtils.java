/*
 * Puts a directory at the front of a class loader's native library search path by changing the
 * loader's internal fields through reflection. install picks a strategy from the SDK level: V25
 * for levels above 25 or the level-25 preview, otherwise V23. If that strategy throws, it falls
 * back to the next older one. V25 and V23 rebuild the loader's native path element array from its
 * app and system library directories through makePathElements, and differ only in that method's
 * signature. V14 rewrites a File array field, and V4 rewrites a colon-separated string and a list
 * of paths. Each strategy removes an existing entry for the folder before inserting it at index 0,
 * and install never selects V4.
 */
package com.obrevo.utils;

import android.os.Build;

import androidx.annotation.Keep;

import com.obrevo.utils.log.WLLog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Keep
public class WLCGInstallNativeLibraryUtils {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("InstallNativeLibraryUtils");

    public static final void install(ClassLoader classLoader, File folder) {
        if (folder == null || !folder.exists()) {
            // A null or missing folder is logged and leaves the loader unchanged.
            WLLog.e(TAG, "installNativeLibraryPath, folder %s is illegal " + folder);
            return;
        }
        // android o
        if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && Build.VERSION.PREVIEW_SDK_INT != 0) || Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            try {
                V25.install(classLoader, folder);
            } catch (Throwable e) {
                // If V25 fails, V23 is tried. A V23 failure here is not caught and reaches the
                // caller.
                WLLog.e(TAG, "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23" + Build.VERSION.SDK_INT, e);

                V23.install(classLoader, folder);
            }
        } else {
            try {
                V23.install(classLoader, folder);
            } catch (Throwable e) {
                // Same fallback one step lower: a V14 failure propagates to the caller.
                WLLog.e(TAG, "installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14" + Build.VERSION.SDK_INT, e);

                V14.install(classLoader, folder);
            }
        }
    }

    public static final class V25 {
        public static void install(ClassLoader classLoader, File folder) {
            try {
                // The loader's pathList field holds the object whose fields and methods are used
                // below.
                Field pathListField =
                        WLCGShareReflectUtil.findField(classLoader, "pathList");
                Object dexPathList = pathListField.get(classLoader);

                Field nativeLibraryDirectoriesField =
                        WLCGShareReflectUtil.findField(dexPathList,
                                "nativeLibraryDirectories");

                List<File> nativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesField
                        .get(dexPathList);
                // A list created here is not written back to the field. It only feeds the combined
                // list built below.
                if (nativeLibraryDirectories == null) {
                    nativeLibraryDirectories = new ArrayList<>(2);
                }
                // Removes the first entry equal to the folder, so after the add at index 0 the
                // folder appears once and first. If the list was [a, folder, b], it becomes
                // [folder, a, b].
                for (Iterator<File> it = nativeLibraryDirectories.iterator(); it.hasNext(); ) {
                    final File directory = it.next();
                    if (folder.equals(directory)) {
                        it.remove();
                        break;
                    }
                }
                nativeLibraryDirectories.add(0, folder);

                Field systemNativeLibraryDirectoriesField
                        = WLCGShareReflectUtil.findField(dexPathList,
                        "systemNativeLibraryDirectories");
                List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
                if (systemNativeLibraryDirectories == null) {
                    systemNativeLibraryDirectories = new ArrayList<>(2);
                }
                // App directories come before system directories, and this order is the lookup
                // order of the rebuilt elements.
                List<File> allNativeLibraryDirectories = new ArrayList<>(nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
                allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
                allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

                Method makePathElementsMethod =
                        WLCGShareReflectUtil.findMethod(dexPathList,"makePathElements",
                                List.class);
                // The array returned by makePathElements replaces nativeLibraryPathElements, so
                // lookups now start at the folder.
                Object[] elements = (Object[]) makePathElementsMethod.invoke(dexPathList,
                        allNativeLibraryDirectories);

                Field nativeLibraryPathElements = WLCGShareReflectUtil.findField(dexPathList,
                        "nativeLibraryPathElements");
                nativeLibraryPathElements.set(dexPathList, elements);
            } catch (Throwable e) {
                // sneakyThrow always throws the original Throwable unchanged. The throw keyword
                // only lets the compiler treat this path as ending.
                throw sneakyThrow(e);
            }
        }

        // rethrows checked reflection exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class V23 {
        public static void install(ClassLoader classLoader, File folder) {
            try {
                Field pathListField =
                        WLCGShareReflectUtil.findField(classLoader, "pathList");
                Object dexPathList = pathListField.get(classLoader);

                Field nativeLibraryDirectoriesField =
                        WLCGShareReflectUtil.findField(dexPathList, "nativeLibraryDirectories");
                List<File> nativeLibraryDirectories = (List<File>) nativeLibraryDirectoriesField.get(dexPathList);
                if (nativeLibraryDirectories == null) {
                    nativeLibraryDirectories = new ArrayList<>(2);
                }
                for (Iterator<File> it = nativeLibraryDirectories.iterator(); it.hasNext(); ) {
                    final File directory = it.next();
                    if (folder.equals(directory)) {
                        it.remove();
                        break;
                    }
                }
                nativeLibraryDirectories.add(0, folder);

                Field systemNativeLibraryDirectoriesField
                        = WLCGShareReflectUtil.findField(dexPathList,
                        "systemNativeLibraryDirectories");
                List<File> systemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectoriesField.get(dexPathList);
                if (systemNativeLibraryDirectories == null) {
                    systemNativeLibraryDirectories = new ArrayList<>(2);
                }
                List<File> allNativeLibraryDirectories = new ArrayList<>(nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
                allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
                allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);

                // This signature takes a list, a File and a list that collects exceptions. null is
                // passed for the File, and the collected IOExceptions are not inspected
                // afterwards.
                Method makePathElementsMethod =
                        WLCGShareReflectUtil.findMethod(dexPathList,"makePathElements", List.class,
                                File.class, List.class);
                List<IOException> suppressedExceptions = new ArrayList<>();
                Object[] elements = (Object[]) makePathElementsMethod.invoke(dexPathList,
                        allNativeLibraryDirectories, null, suppressedExceptions);

                Field nativeLibraryPathElements = WLCGShareReflectUtil.findField(dexPathList,
                        "nativeLibraryPathElements");
                nativeLibraryPathElements.set(dexPathList, elements);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        // rethrows checked reflection exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class V14 {
        public static void install(ClassLoader classLoader, File folder) {
            try {
                Field pathListField =
                        WLCGShareReflectUtil.findField(classLoader, "pathList");
                Object dexPathList = pathListField.get(classLoader);

                Field nativeLibraryDirectoriesField =
                        WLCGShareReflectUtil.findField(dexPathList,
                                "nativeLibraryDirectories");
                // Here the field is a File array rather than a list, so a new array is built with
                // the folder first, followed by the old entries except the folder, and then
                // assigned back.
                File[] dirs = (File[]) nativeLibraryDirectoriesField.get(dexPathList);
                List<File> libDirs = new ArrayList<>(dirs.length + 1);
                libDirs.add(folder);
                for (File libDir : dirs) {
                    if (!folder.equals(libDir)) {
                        libDirs.add(libDir);
                    }
                }
                nativeLibraryDirectoriesField.set(dexPathList,
                        libDirs.toArray(new File[0]));
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        // rethrows checked reflection exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class V4 {
        /**
         * Prepends the folder to the libPath string while dropping equal entries. With libPath
         * "/a:/f:/b" and folder "/f", the result is "/f:/a:/b".
         */
        public static void install(ClassLoader classLoader, File folder) {
            try {
                String path = folder.getPath();
                Field libPathField = WLCGShareReflectUtil.findField(classLoader, "libPath");
                String libPaths = (String) libPathField.get(classLoader);
                String[] libPathElements = libPaths.split(":");

                StringBuilder combinedLibPaths = new StringBuilder(path);
                for (String libPath : libPathElements) {
                    if (libPath != null && !path.equals(libPath)) {
                        combinedLibPaths.append(':').append(libPath);
                    }
                }
                libPathField.set(classLoader, combinedLibPaths.toString());

                Field libPathElementsField = WLCGShareReflectUtil.findField(classLoader, "libraryPathElements");
                // The libraryPathElements list is changed in place, with at most one old copy
                // removed and the folder inserted first, and is then set back on the loader.
                List<String> libPathElementsList = (List<String>)libPathElementsField.get(classLoader);
                for (Iterator<String> it = libPathElementsList.iterator(); it.hasNext();) {
                    final String dir = it.next();
                    if (path.equals(dir)) {
                        it.remove();
                        break;
                    }
                }
                libPathElementsList.add(0, path);
                libPathElementsField.set(classLoader, libPathElementsList);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        // rethrows checked reflection exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
