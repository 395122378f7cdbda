package filechooser;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Lets a web page's file input open the file chooser.
 */
public final class FileChooserWebChromeClient extends WebChromeClient {
    public final FileChooserLauncher launcher;

    public FileChooserWebChromeClient(FileChooserLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return launcher.launch(filePathCallback, fileChooserParams.createIntent());
    }
}
