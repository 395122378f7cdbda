/*
 * Wraps an HttpURLConnection so the response can be checked for a 2xx status. On failure it can be
 * turned into a readable message holding the URL, the status code and the body of the error
 * stream. close disconnects the connection.
 */
package network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public final class HttpConnection implements Closeable {
    @NonNull
    public final HttpURLConnection connection;

    public HttpConnection(@NonNull HttpURLConnection connection) {
        this.connection = connection;
    }

    @Nullable
    public final String getErrorMessage() {
        // Null is returned for any 2xx response. A failure to read the status counts as
        // non-success, so that case builds a message too; the repeated getResponseCode call then
        // throws, and the catch below returns the exception message.
        if (!isSuccess()) {
            try {
                StringBuilder errorLine = new StringBuilder();
                errorLine.append("Unable to fetch ").append(connection.getURL()).append(". Failed with ").append(connection.getResponseCode())
                        .append("\n");

                InputStream errorStream = connection.getErrorStream();
                // When the failed response has no error body, only the first line with URL and
                // status code is returned.
                if (errorStream == null) {
                    return errorLine.toString();
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                try {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                    errorLine.append(sb.toString());
                } catch (Throwable e) {
                    try {
                        reader.close();
                    } catch (Exception ee) {

                    }
                    throw e;
                }
                try {
                    reader.close();
                } catch (Exception ee) {

                }

                return errorLine.toString();
            } catch (IOException e) {
                Logger.error("get error failed ", e);
                return e.getMessage();
            }
        }
        return null;
    }


    private boolean isSuccess() {
        try {
            // Integer division keeps only the status class: 204 / 100 is 2, which counts as
            // success, while 404 / 100 is 4, which does not.
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void close() {
        connection.disconnect();
    }
}
