package filechooser;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * The file choice a web page is waiting for: the request code of the chooser and the page's callback.
 */
public final class FileChooserHelper {
    public final int requestCode = 0;
    public ValueCallback<Uri[]> filePathCallback;
}
