// Stand-in for the vendor account SDK's LinkSpanHelper (not served): turns the links of an HTML text
// (<a href="...">) into spans whose clicks go to a listener.
package com.xiaomi.passport.ui.internal.util;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

public final class LinkSpanHelper {

    public interface LinkClickListener {
        void onLinkClick(String link);
    }

    private LinkSpanHelper() {
    }

    public static CharSequence buildLinkText(Context context, String text, Object style, boolean underline,
                                             final LinkClickListener listener) {
        Spanned spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            final String link = span.getURL();
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onLinkClick(link);
                    }
                }

                @Override
                public void updateDrawState(android.text.TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(underline);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }
}
