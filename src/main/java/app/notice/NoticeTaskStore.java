/*
 * Loads the notice task list from a file in the app's files directory on construction and writes
 * it back with save. The format is a count followed by each task's title, content and enabled
 * flag. Each step first calls PatchManager2.dispatch with its own id and skips its own body when
 * the result is intercepted. The list lives in a static field, so every instance shares the same
 * tasks.
 */
package app.notice;

import android.content.Context;

import app.hook.PatchManager2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public final class NoticeTaskStore {

    public static ArrayList<NoticeTask> tasks = new ArrayList<>();
    public Context context;

    public static NoticeTaskStore instance;

    public NoticeTaskStore(Context c) {
        this.context = c;

        // When intercepted, nothing is read and the static list keeps what it held.
        if (PatchManager2.dispatch(new Object[0], this, null, false, 1653, new Class[0], void.class).intercepted) {
            return;
        }

        // Records are read into a local list that is published only once all of them are read. A
        // missing or truncated file throws, and the catch empties the list already held instead.
        ArrayList<NoticeTask> ts = new ArrayList<>();
        try {
            File file = new File(this.context.getFilesDir(), "noticetaskfile");
            FileInputStream fs = new FileInputStream(file);
            DataInputStream ds = new DataInputStream(fs);
            try {
                int size = ds.readInt();
                for (int i = 0; i < size; i++) {
                    NoticeTask task = new NoticeTask();
                    // The read order here must match NoticeTask.write, or every later record is
                    // misread.
                    if (!PatchManager2.dispatch(new Object[]{ds}, task, null, false, 1656,
                            new Class[]{DataInputStream.class}, void.class).intercepted) {
                        task.title = ds.readUTF();
                        task.content = ds.readUTF();
                        task.enabled = ds.readBoolean();
                    }
                    ts.add(task);
                }
            } finally {
                ds.close();
                fs.close();
            }

            tasks = ts;
        } catch (Exception e) {
            tasks.clear();
        }
    }

    public final void save() {
        if (PatchManager2.dispatch(new Object[0], this, null, false, 1654, new Class[0], void.class).intercepted) {
            return;
        }
        try {
            File file = new File(this.context.getFilesDir(), "noticetaskfile");
            // Writing to a temporary file first means the real file is replaced only after the
            // whole list is written. Any exception is swallowed, and an exception before the
            // rename leaves the old file as it was.
            File tmp = new File(this.context.getFilesDir(), "noticetaskfile.tmp");
            FileOutputStream fs = new FileOutputStream(tmp);
            DataOutputStream ds = new DataOutputStream(fs);
            try {
                ds.writeInt(tasks.size());

                for (NoticeTask task : tasks) {
                    task.write(ds);
                }
            } finally {
                ds.close();
                fs.close();
            }
            tmp.renameTo(file);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * 通知任务
     */
    public final class NoticeTask {
        public String title;
        public String content;
        public boolean enabled;

        public final void write(DataOutputStream o) throws IOException {
            if (PatchManager2.dispatch(new Object[]{o}, this, null, false, 1655,
                    new Class[]{DataOutputStream.class}, void.class).intercepted) {
                return;
            }
            // writeUTF throws on a null title or content, and save catches that exception and
            // drops it.
            o.writeUTF(title);
            o.writeUTF(content);
            o.writeBoolean(enabled);
        }
    }
}
