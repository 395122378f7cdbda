package filechooser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Opens the system's file chooser for a web page; the activity hands the chosen file back through
 * the helper.
 */
public final class FileChooserLauncher {
    public final FileChooserHelper helper;
    public final Activity activity;

    public FileChooserLauncher(FileChooserHelper helper, Activity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    public boolean launch(ValueCallback<Uri[]> filePathCallback, Intent chooserIntent) {
        if (helper.filePathCallback != null) {
            helper.filePathCallback.onReceiveValue(null);
        }
        helper.filePathCallback = filePathCallback;
        try {
            activity.startActivityForResult(chooserIntent, helper.requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            helper.filePathCallback = null;
            return false;
        }
    }
}
