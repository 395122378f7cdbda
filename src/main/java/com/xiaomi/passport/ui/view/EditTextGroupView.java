package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * The captcha input: the captcha image fetched from its address beside the field the user types
 * it into. The "ick" cookie that comes with the image identifies the captcha to the server.
 */
public class EditTextGroupView extends LinearLayout {

    private static final String TAG = "EditTextGroupView";

    public final EditText inputView;
    public final ImageView captchaView;
    private volatile String captchaIck;
    private String captchaUrl;

    public EditTextGroupView(@NonNull Context context) {
        this(context, null);
    }

    public EditTextGroupView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        captchaView = new ImageView(context);
        addView(captchaView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        captchaView.setOnClickListener(v -> {
            if (captchaUrl != null) {
                setupCaptcha(captchaUrl);
            }
        });
    }

    /**
     * Fetches the captcha image in the background and shows it; a tap on the image fetches a new one.
     */
    public void setupCaptcha(final String url) {
        captchaUrl = url;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                List<String> cookies = connection.getHeaderFields().get("Set-Cookie");
                String ick = null;
                if (cookies != null) {
                    for (String header : cookies) {
                        for (HttpCookie cookie : HttpCookie.parse(header)) {
                            if ("ick".equals(cookie.getName())) {
                                ick = cookie.getValue();
                            }
                        }
                    }
                }
                Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                captchaIck = ick;
                main.post(() -> captchaView.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.w(TAG, "captcha fetch failed", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }, TAG).start();
    }

    public String getInputText() {
        return inputView.getText().toString();
    }

    public String getCaptchaIck() {
        return captchaIck;
    }
}
