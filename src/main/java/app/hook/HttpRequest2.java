package app.hook;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HttpRequest2 {
    public String url;
    public int responseCode;
    public ConcurrentHashMap params = new ConcurrentHashMap();
    public boolean useGet = true;

    public HttpRequest2(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new RuntimeException("Connection URL is Empty!!!!!!");
        } else {
            this.url = url;
        }
    }

    public final String execute() {
        InputStream inputStream = null;
        if (this.useGet) {
            try {
                HttpURLConnection connection = this.openConnection5("GET");
                this.responseCode = connection.getResponseCode();
                if (this.responseCode != 200) {
                    connection.disconnect();
                    return null;
                }

                StringBuilder sb = new StringBuilder();
                inputStream = connection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                bufferedReader.close();
                return sb.toString();
            } catch (Throwable e) {
                this.responseCode = -1;
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                if (!TextUtils.isEmpty(null)) {
                    throw null;
                }

                HttpURLConnection connection = this.openConnection5("POST");
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(this.queryString().getBytes("UTF-8"));
                outputStream.close();
                connection.connect();
                this.responseCode = connection.getResponseCode();
                if (this.responseCode != 200) {
                    connection.disconnect();
                    return null;
                }

                StringBuilder sb = new StringBuilder();
                inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                reader.close();
                return sb.toString();
            } catch (Throwable e) {
                this.responseCode = -1;
                return null;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * The parameters, sorted and URL-encoded: the GET query string and the POST body.
     */
    private String queryString() {
        String queryString = "";
        if (this.params != null && this.params.size() != 0) {
            StringBuilder builder = new StringBuilder();
            Set keySet = ((AbstractMap) this.params).keySet();
            ArrayList keys = new ArrayList(keySet);
            Collections.sort(keys, Collator.getInstance());
            for (Object key : keys) {
                builder.append(key);
                builder.append("=");
                try {
                    builder.append(URLEncoder.encode(String.valueOf(this.params.get(key)), "UTF-8"));
                } catch (Exception e) {
                    builder.append("");
                }
                builder.append("&");
            }
            int pos = builder.length();
            if (pos > 1) {
                queryString = builder.deleteCharAt(pos - 1).toString();
            }
        }
        return queryString;
    }

    public final HttpURLConnection openConnection5(String method) throws IOException {
        // GET requests carry the parameters as a sorted query string
        if (TextUtils.equals("GET", method) && this.params.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            buffer.append(this.url).append("?");
            buffer.append(this.queryString());
            this.url = buffer.toString();
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(this.url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestProperty("Connection", "close");
        return connection;
    }
}
