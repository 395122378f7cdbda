/*
 * Runnable that sets up DiskCache on the ImageLoader handler's thread and reports back through
 * that same handler. It sends -1 if no DiskCache instance exists, otherwise 0 after building the
 * memory cache and preparing the disk directory. Disk setup reads the journal of "key & timestamp"
 * lines, keeps only records whose file still exists, rewrites the journal, and trims the directory
 * once it exceeds 1 MB. Several steps first ask PatchManager2, and a successful result replaces
 * that step. ImageHandler turns the 0 or -1 message into the loader's ready flags.
 */
package app.image;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import text.TextBuilder;

/**
 * 初始化内存缓存与磁盘缓存
 * */

public final class CacheInitTask implements Runnable {

    public final ImageLoader loader;

    public final Context context;

    public CacheInitTask(final ImageLoader loader, final Context context) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public final void run() {
        // A successful hook skips the whole init, so no 0 or -1 message is sent and the loader
        // stays not ready.
        if (PatchManager2.invoke(new Object[0],
                this, null, false, 2035, new Class[0], Void.TYPE).success) {
            return;
        }
        DiskCache cache = DiskCache.getInstance();
        Context appContext = context.getApplicationContext();
        Handler handler = loader.handler;
        // The hook replaces all of the DiskCache setup and, on success, also returns before any
        // message is sent.
        if (PatchManager2.invoke(new Object[]{appContext, handler},
                cache, null, false, 2037, new Class[]{Context.class, Handler.class}, Void.TYPE).success) {
            return;
        }
        Logger2.infoWithTag("MiGameImgLoader", "Cache start init");
        // getInstance's hook path can return a DiskCache without storing it in instance, so this
        // check can fail. The -1 message then readies the loader with network-only tasks.
        if (DiskCache.instance == null) {
            Logger2.errorWithTag("MiGameImgLoader", "Cache init failed");
            handler.sendEmptyMessage(-1);
            return;
        }
        // 内存缓存：最大内存（KB）的十分之一
        if (!PatchManager2.invoke(new Object[0],
                cache, null, false, 2043, new Class[0], Void.TYPE).success) {
            // Converts maxMemory bytes to KB and takes a tenth: 256 MB gives 262144 KB and a 26214
            // KB cache, matching sizeOf's KB units.
            int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024L);
            Logger2.logInfo("MiGameImgLoader");
            cache.memoryCache = new BitmapLruCache(maxMemoryKb / 10);
        }
        // 磁盘缓存
        if (!PatchManager2.invoke(new Object[]{appContext},
                cache, null, false, 2044, new Class[]{Context.class}, Void.TYPE).success) {
            // The base directory is the hook's string, or else the app files dir. Either may be
            // empty or null, which skips disk caching.
            String path = null;
            InvokeResult pathResult = PatchManager2.invoke(new Object[]{appContext},
                    cache, null, false, 2052, new Class[]{Context.class}, String.class);
            if (pathResult.success) {
                path = (String) pathResult.value;
            } else {
                File filesDir = appContext.getFilesDir();
                if (filesDir != null) {
                    path = filesDir.getPath();
                }
            }
            if (TextUtils.isEmpty(path)) {
                Logger2.errorWithTag("MiGameImgLoader", "Cache file path null!!!");
            } else {
                // A child starting with a slash is still resolved under path, giving
                // <files>/Image_Cache.
                cache.cacheDir = new File(path, "/Image_Cache");
                Logger2.infoWithTag("MiGameImgLoader",
                        TextBuilder.newBuilder("Cache dir path:").append(cache.cacheDir.getPath()).toString());
                // exists ends up false only when the directory was missing and mkdirs failed. That
                // case clears cacheDir below.
                boolean exists = cache.cacheDir.exists();
                // appendJournal relies on this map existing.
                if (cache.journalEntries == null) {
                    cache.journalEntries = new HashMap<>();
                }
                // A freshly made directory holds nothing, so journal loading and trimming run only
                // for a directory that already existed.
                if (!exists) {
                    exists = cache.cacheDir.mkdirs();
                } else if (!PatchManager2.invoke(new Object[0],
                        cache, null, false, 2045, new Class[0], Void.TYPE).success) {
                    cache.journalFile = new File(cache.cacheDir, "journal");
                    boolean journalCreated = false;
                    // A journal created just now is empty, so reading and trimming are skipped. If
                    // creation throws, reading still proceeds, guarded by exists().
                    if (!cache.journalFile.exists()) {
                        try {
                            cache.journalFile.createNewFile();
                            journalCreated = true;
                        } catch (IOException ignored) {
                        }
                    }
                    if (!journalCreated) {
                        // Holds every name in the directory, journal included, and is used to drop
                        // records for files that are gone.
                        ArrayList<String> fileNames = new ArrayList<>();
                        for (String name : cache.cacheDir.list()) {
                            fileNames.add(name);
                        }
                        // 读取日志，只保留仍存在文件的记录，然后重写日志
                        if (cache.journalFile.exists()) {
                            BufferedReader reader = null;
                            FileOutputStream stream = null;
                            try {
                                reader = new BufferedReader(new FileReader(cache.journalFile));
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    // Lines with fewer than two parts are dropped, as are lines
                                    // whose key has no matching file. For example, "abc & 123"
                                    // survives only if file abc exists.
                                    String[] parts = line.split(" & ");
                                    if (parts.length > 1 && fileNames.contains(parts[0])) {
                                        cache.journalEntries.put(parts[0], parts[1]);
                                    }
                                }
                                fileNames.clear();
                                // Opening without append truncates the journal, which is rewritten
                                // from the filtered map in HashMap order.
                                stream = new FileOutputStream(cache.journalFile);
                                StringBuffer buffer = new StringBuffer();
                                for (Map.Entry entry : (Set<Map.Entry>) cache.journalEntries.entrySet()) {
                                    buffer.append((String) entry.getKey() + " & "
                                            + (String) entry.getValue() + "\n");
                                }
                                stream.write(buffer.toString().getBytes());
                            } catch (IOException ignored) {
                            } finally {
                                if (reader != null) {
                                    try {
                                        reader.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                            }
                        }
                        // Byte total for the directory, including the journal file.
                        long totalSize = 0L;
                        File[] files = cache.cacheDir.listFiles();
                        for (File file : files) {
                            totalSize += file.length();
                        }
                        Logger2.infoWithTag("MiGameImgLoader", "DiskCache size :" + totalSize);
                        // 超过 1MB：删除无记录的文件，再按时间删除最早的一半
                        if (totalSize > 1048576L && !PatchManager2.invoke(new Object[0],
                                cache, null, false, 2055, new Class[0], Void.TYPE).success) {
                            TreeMap<Long, String> byTime = new TreeMap<>();
                            for (String name : cache.cacheDir.list()) {
                                // Files with no journal record go first; the journal is spared by
                                // name.
                                if (!"journal".equals(name) && !cache.journalEntries.containsKey(name)) {
                                    new File(cache.cacheDir, name).delete();
                                }
                            }
                            for (Map.Entry entry : (Set<Map.Entry>) cache.journalEntries.entrySet()) {
                                // Keying the TreeMap by parsed timestamp iterates records oldest
                                // first.
                                byTime.put(Long.parseLong((String) entry.getValue()), (String) entry.getKey());
                            }
                            LinkedList<String> toDelete = new LinkedList<>();
                            // Deletes half, rounded down: 7 records delete the 3 oldest, and 1
                            // record deletes none.
                            int count = byTime.size() / 2;
                            for (Long time : byTime.keySet()) {
                                if (count <= 0) {
                                    break;
                                }
                                toDelete.add(byTime.get(time));
                                count--;
                            }
                            byTime.clear();
                            for (String name : toDelete) {
                                File file = new File(cache.cacheDir, name);
                                Logger2.infoWithTag("MiGameImgLoader", "Delete cache:" + name);
                                file.delete();
                                // The journal file keeps these names until the next init rewrites
                                // it, and that rewrite drops them because their files are gone.
                                cache.journalEntries.remove(name);
                            }
                            toDelete.clear();
                        }
                    }
                }
                if (!exists) {
                    cache.cacheDir = null;
                    Logger2.errorWithTag("MiGameImgLoader", "Cache file creation failed !!!");
                }
            }
        }
        // Also reached when the path was empty or the directory couldn't be made, so 0 does not
        // guarantee a usable cacheDir.
        handler.sendEmptyMessage(0);
        Logger2.infoWithTag("MiGameImgLoader", "Cache init success");
    }
}
