/*
 * Stores streamed network responses as files in a dedicated subdirectory of the host's cache
 * directory. Each file is named after the URL and a file extension. writeToCache resolves that
 * directory through getCacheDir on every call and names the file with buildFileName.
 */
package network;

import androidx.annotation.NonNull;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class NetworkCache {
    @NonNull
    public final NetworkHost host;

    public NetworkCache(@NonNull NetworkHost networkHost) {
        this.host = networkHost;
    }

    public final File writeToCache(String url, InputStream stream, FileExtension extension) throws IOException {
        // writeToCache always asks for the temporary extension. The same URL and extension
        // therefore map to the same file, and a second write replaces the first.
        final String extensionFile = buildFileName(url, extension, true);

        final File temporaryFile = new File(getCacheDir(), extensionFile);
        try {
            final OutputStream outputStream = new FileOutputStream(temporaryFile);
            try {
                byte[] buffer = new byte[1024];
                int count;
                while ((count = stream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            // The input stream is closed even when the output file cannot be opened.
            stream.close();
        }
        return temporaryFile;
    }

    public final File getCacheDir() {
        // The host must be of this type or the cast throws ClassCastException; a null host passes
        // the cast and is stopped by requireNonNull.
        com.airbnb.lottie.c_2 provider = (com.airbnb.lottie.c_2) this.host;
        Objects.requireNonNull(provider);
        File cacheDir = new File(provider.a.getCacheDir(), "lottie_network_cache");
        // A plain file with the directory's name is removed so mkdirs can create the directory in
        // its place.
        if (cacheDir.isFile()) {
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static String buildFileName(String url, FileExtension extension, boolean isTemp) {
        // Every run of non-word characters is stripped, so a URL of a.b/c_d contributes abc_d to
        // the name.
        return "lottie_cache_" + url.replaceAll("\\W+", "") + (isTemp ? extension.tempExtension() : extension.extension);
    }
}
