/*
 * Pulls one Bitmap frame from a local video path or a URL using MediaMetadataRetriever. Callers
 * chain create(), setDataSource() and setSourceType(), then call extractFrame() once.
 * extractFrame() releases the retriever in its finally block and sets it to null, so any later
 * call on the same instance fails inside the try and returns null. Every failure is reported as a
 * null result.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class VideoFrameExtractor
{
    public static final int FRAME_AT_START = 1;
    public static final int FRAME_AT_DURATION = 3;
    public static final int SOURCE_PATH = 1;
    public static final int SOURCE_URL = 2;
    private String dataSource;
    private int sourceType;
    private MediaMetadataRetriever retriever;
    
    private VideoFrameExtractor() {
        this.retriever = new MediaMetadataRetriever();
    }
    
    public static VideoFrameExtractor create() {
        return new VideoFrameExtractor();
    }
    
    public VideoFrameExtractor setDataSource(final String dataSource) {
        this.dataSource = dataSource;
        return this;
    }
    
    public VideoFrameExtractor setSourceType(final int sourceType) {
        this.sourceType = sourceType;
        return this;
    }
    
    public Bitmap extractFrame(final int frameType) {
        try {
            // Type 1 treats the source as a file path and type 2 as a URL with no extra headers;
            // any other value sets no source.
            switch (this.sourceType) {
                case 1: {
                    this.retriever.setDataSource(this.dataSource);
                    break;
                }
                case 2: {
                    this.retriever.setDataSource(this.dataSource, new HashMap<String, String>());
                    break;
                }
            }
            switch (frameType) {
                case 3: {
                    // Key 9 is METADATA_KEY_DURATION, in milliseconds, and multiplying by 1000
                    // gives the microseconds getFrameAtTime expects. A 15000 ms video asks for the
                    // frame at 15,000,000 µs, while a missing or non-numeric duration falls back
                    // to 0, the first frame.
                    final String time = this.retriever.extractMetadata(9);
                    long sec;
                    try {
                        sec = Long.parseLong(time);
                    }
                    catch (Exception ignore) {
                        sec = 0L;
                    }
                    // Option 3 is OPTION_CLOSEST, which returns the frame nearest the time, not
                    // only a key frame.
                    return this.retriever.getFrameAtTime(sec * 1000L, 3);
                }
                case 1: {
                    return this.retriever.getFrameAtTime(0L, 3);
                }
                default: {
                    return null;
                }
            }
        }
        catch (Exception e) {
            return null;
        }
        finally {
            try {
                if (this.retriever != null) {
                    this.retriever.release();
                    this.retriever = null;
                }
            }
            catch (Exception ex) {}
        }
    }
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface FrameType {
    }
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceType {
    }
}
