/*
 * Sends one HTTP request and collects its status and body into an HttpResponse2. send asks
 * openConnection4 for a connection, which picks POST or GET from the request body and applies
 * configureConnection's timeouts; send then connects and reads the reply line by line. Each of the
 * three methods first calls PatchManager2.invoke with its own id and, on success, returns that
 * result instead of running its own body. An analytics event is reported when a request starts and
 * another after a 200 body has been read.
 */
package app.net3;

import com.xiaomi.gamecenter.sdk.request.QHttpRequest;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.net.Logger2;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;
import text.TextBuilder;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HttpUtils
{
public final app.net3.HttpResponse2 send(QHttpRequest request)
{
    InvokeResult outerResult = PatchManager2.invoke(new Object[]{request, new Byte((byte) 0)},
        this, null, false, 1057,
        new Class[]{QHttpRequest.class, Boolean.TYPE},
        HttpResponse2.class);
    if (outerResult.success)
    {
        return (HttpResponse2) outerResult.value;
    }
    // Two lookups run in turn, 1057 and then 1058, and the first success wins, so 1058 is tried
    // only when 1057 declines.
    InvokeResult innerResult = PatchManager2.invoke(new Object[]{request, new Byte((byte) 0)},
        this, null, false, 1058,
        new Class[]{QHttpRequest.class, Boolean.TYPE},
        HttpResponse2.class);
    if (innerResult.success)
    {
        return (HttpResponse2) innerResult.value;
    }
    HttpResponse2 response = new HttpResponse2();
    Logger2.debugWithTag("MiHttpUtils", TextBuilder.of("HttpUtils start request :").append(request.url).toString());
    // The start and end events share a name and carry the URL as track id, and differ only in num.
    // A start with no matching end therefore means the request failed, returned a non-200 status,
    // or its body could not be read.
    LoginEvent.LoginEventBuilder startEvent = new LoginEvent.LoginEventBuilder();
    startEvent.num = 7516;
    startEvent.eventName = "drariro";
    startEvent.trackId = request.url;
    AnalyticsHelper.reportLogin(startEvent.build());

    // any failure while talking to the server yields no response at all
    try
    {
        HttpURLConnection connection = openConnection4(request);
        // openConnection4 swallows its own exceptions, so null here means the connection was never
        // opened. A connection whose setup failed after opening is still returned and fails at
        // connect or getResponseCode.
        if (connection == null)
        {
            return null;
        }
        connection.connect();
        // This blocks until the status line arrives, within the timeouts set in
        // configureConnection.
        int responseCode = connection.getResponseCode();
        response.responseCode = responseCode;
        Logger2.debugWithTag("MiHttpUtils", "HttpUtils response code:" + responseCode);

        if (responseCode != HttpURLConnection.HTTP_OK)
        {
            // Any status other than 200, 400 and 403 returns at once with only responseCode set
            // and content left null.
            if (responseCode != 403 && responseCode != 400)
            {
                return response;
            }
            // the error body and headers are read but not kept
            InputStream errorStream = null;
            try
            {
                if (connection.getContent() != null)
                {
                    errorStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));

                    while (reader.readLine() != null)
                    {
                        ;
                    }

                    reader.close();
                }

                Map<String, List<String>> headerFields = connection.getHeaderFields();
                if (headerFields != null && headerFields.size() > 0)
                {
                    for (Map.Entry<String, List<String>> entry : headerFields.entrySet())
                    {
                        entry.getValue().toString();
                    }
                }
            } catch (IOException ignored)
            {
                ;
            } finally
            {
                if (errorStream != null)
                {
                    errorStream.close();
                }
            }

            // For 400 and 403 the caller also gets the status with content still null.
            return response;
        }

        InputStream stream = null;
        try
        {
            StringBuilder builder = new StringBuilder();
            stream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            String line;

            while ((line = reader.readLine()) != null)
            {
                // A "\n" is appended to every line, so CRLF endings become LF and a body without a
                // final newline gains one. For example, "a\r\nb" is stored as "a\nb\n".
                builder.append(line).append("\n");
            }

            reader.close();
            response.content = builder.toString().getBytes();
        } catch (IOException e)
        {
            // A read failure discards the status already stored, returns null, and skips the end
            // event.
            return null;
        } finally
        {
            if (stream != null)
            {
                stream.close();
            }
        }

        LoginEvent.LoginEventBuilder endEvent = new LoginEvent.LoginEventBuilder();
        endEvent.num = 7517;
        endEvent.eventName = "drariro";
        endEvent.trackId = request.url;
        AnalyticsHelper.reportLogin(endEvent.build());
        return response;
    } catch (Exception e)
    {
        // This outer catch covers connect, getResponseCode and the stream closes in the finally
        // blocks, so each of those failures also yields null.
        return null;
    }
}

public final HttpURLConnection openConnection4(QHttpRequest request)
{

    InvokeResult invokeResult = PatchManager2.invoke(new Object[]{request, new Byte((byte) 0)},
        this, null, false, 1059,
        new Class[]{QHttpRequest.class, Boolean.TYPE},
        HttpURLConnection.class);
    if (invokeResult.success)
    {
        return (HttpURLConnection) invokeResult.value;
    }
    else
    {
        HttpURLConnection connection = null;

        try
        {
            byte[] body = request.body;
            // A non-empty request.body makes this a POST whose body is written here. Null or empty
            // makes it a GET.
            if (body != null && body.length > 0)
            {
                connection = (HttpURLConnection) (new URL(request.url)).openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", request.contentType);
                connection.setRequestProperty("Content-Encoding", "");
                // Custom headers are applied only on the POST path, and a GET ignores
                // request.headers. They are set after Content-Type, so an entry with that name
                // replaces it.
                for (String name : (Set<String>) request.headers.keySet())
                {
                    connection.setRequestProperty(name, (String) request.headers.get(name));
                }

                // Streaming mode must be set before getOutputStream, and exactly body.length bytes
                // must then be written.
                connection.setFixedLengthStreamingMode(request.body.length);
                connection.setDoOutput(true);
                // This must run before getOutputStream, because opening the output stream connects
                // and request properties can no longer be changed after that.
                configureConnection(request, connection);
                BufferedOutputStream output = new BufferedOutputStream(connection.getOutputStream());
                try
                {
                    // The POST body is sent here, inside openConnection4, so the later connect()
                    // in send finds the connection already open and does nothing.
                    output.write(request.body);
                    output.flush();
                } finally
                {
                    output.close();
                }
            } else
            {
                connection = (HttpURLConnection) (new URL(request.url)).openConnection();
                connection.setRequestMethod("GET");
                configureConnection(request, connection);
            }
        } catch (Exception ignored)
        {
            ;
        }

        return connection;
    }
}

public final void configureConnection(QHttpRequest httpRequest, HttpURLConnection httpUrlConnection)
{
    // When the patch succeeds, the connection is left exactly as the caller passed it.
    if (PatchManager2.invoke(new Object[]{httpRequest, httpUrlConnection},
        this, null, false, 1060,
        new Class[]{QHttpRequest.class, HttpURLConnection.class}, Void.TYPE)
        .success)
    {
        return;
    }
    else
    {
        // The connect timeout is 15 s and the read timeout 20 s. "Connection: close" asks the
        // server to close the socket after this reply instead of keeping it alive.
        httpUrlConnection.setConnectTimeout(15000);
        httpUrlConnection.setReadTimeout(20000);
        httpUrlConnection.setRequestProperty("Connection", "close");
    }
}
}
