/*
 * Video ad view that inflates its layout into itself and exposes the TextureVideoView and cover
 * ImageView to BaseVideoView through two getters. Cover clicks, video clicks and mute changes are
 * forwarded to an optional TemplateVideoListener, and each forward is skipped while no listener is
 * set. applyOrientation reads coverView's layout params, so it needs initViews to have filled the
 * fields first.
 */
package com.miui.zeus.mimo.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.common.ViewClickHelper;
import com.miui.zeus.mimo.sdk.video.TextureVideoView;

import mimo_1011.xorcodec.XorCodec;

@SuppressLint({"ClickableViewAccessibility"})
public class TemplateVideoLayout extends BaseVideoView {
    private View contentView;
    private ImageView coverView;
    private View rootView;
    private TemplateVideoListener templateVideoListener;
    private TextureVideoView videoView;

    public interface TemplateVideoListener {
        void onMuteChanged(boolean muted);

        void onPictureClick(View view);

        void onVideoClick(View view);
    }

    @Override
    public void initViews(Context context) {
        // Layout and view ids come from ResourceUtils2 using decoded names.
        View inflateView = ViewHelper.inflateView(context, ResourceUtils2.getLayoutId(XorCodec.decodeString(new byte[]{}, "")), this);
        this.contentView = inflateView;
        this.rootView = ViewHelper.findView(inflateView, ResourceUtils2.getViewId(XorCodec.decodeString(new byte[]{}, "")));
        // Each lookup also passes a ClickAreaType, TYPE_VIDEO for the video and TYPE_PICTURE for
        // the cover; setClickArea can later replace the type on the video only.
        this.videoView = (TextureVideoView) ViewHelper.findViewWithClickArea(this.contentView, ResourceUtils2.getViewId(XorCodec.decodeString(new byte[]{}, "")), ClickAreaType.TYPE_VIDEO);
        this.coverView = (ImageView) ViewHelper.findViewWithClickArea(this.contentView, ResourceUtils2.getViewId(XorCodec.decodeString(new byte[]{}, "")), ClickAreaType.TYPE_PICTURE);
        ViewClickHelper.setOnClickListener(this.coverView, new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set or cleared after
                // initViews applies to later clicks.
                if (TemplateVideoLayout.this.templateVideoListener != null) {
                    TemplateVideoLayout.this.templateVideoListener.onPictureClick(v);
                }
            }
        });
        ViewClickHelper.setOnClickListener(this.videoView, new View.OnClickListener() {

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (TemplateVideoLayout.this.templateVideoListener != null) {
                    TemplateVideoLayout.this.templateVideoListener.onVideoClick(v);
                }
            }
        });
    }

    public void setRootBackgroundColor(int color) {
        View view = this.rootView;
        // Does nothing while the root view is null, for example before initViews has run.
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public TemplateVideoLayout(Context context) {
        super(context);
    }

    public TemplateVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickArea(ClickAreaType clickAreaType) {
        ViewHelper.setClickAreaType(this.videoView, clickAreaType);
    }

    public TemplateVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // com.miui.zeus.mimo.sdk.BaseVideoView
    public void applyMute(boolean muted) {
        // setMute runs before the listener is notified of the new value.
        setMute(muted);
        if (this.templateVideoListener != null) {
            this.templateVideoListener.onMuteChanged(muted);
        }
    }

    @Override // com.miui.zeus.mimo.sdk.BaseVideoView
    public void applyOrientation(int i) {
        super.applyOrientation(i);
        // The cast requires the cover's parent to be a FrameLayout; any other parent type in the
        // layout throws a ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.coverView.getLayoutParams();
        // Landscape: fit cover to height; otherwise fit to width
        if (i == 2) {
            // -2 and -1 are the LayoutParams values WRAP_CONTENT and MATCH_PARENT.
            layoutParams.width = -2;
            layoutParams.height = -1;
        } else {
            layoutParams.width = -1;
            layoutParams.height = -2;
        }
        // Reassigning the params makes the view request a new layout; changing the object alone
        // would not.
        this.coverView.setLayoutParams(layoutParams);
    }

    @Override // com.miui.zeus.mimo.sdk.BaseVideoView
    public ImageView getBackgroundImageView() {
        return this.coverView;
    }

    @Override // com.miui.zeus.mimo.sdk.BaseVideoView
    public TextureVideoView getTextureVideoView() {
        return this.videoView;
    }

    // Passing null stops the forwarding of clicks and mute changes.
    public void setTemplateVideoListener(TemplateVideoListener listener) {
        this.templateVideoListener = listener;
    }
}
