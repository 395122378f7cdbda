/*
 * Pairs each supported video codec with a display name, an integer code and its MediaFormat MIME
 * type.
 */
package com.eldanex.encoder.video;

import android.media.MediaFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频类型
 */
public enum VideoCodecEnum {

    H264("H264", 18,MediaFormat.MIMETYPE_VIDEO_AVC),
    H265("H265", 21, MediaFormat.MIMETYPE_VIDEO_HEVC);

    public String name;
    public int codec;
    public String mimeType;

    VideoCodecEnum(String name, int codec,String mimeType) {
        this.name = name;
        this.codec = codec;
        this.mimeType = mimeType;
    }

    @Override
    public String toString() {
        // Builds a JSON object with keys name, codec and mime.
        try {
            JSONObject obj = new JSONObject();
            obj.put("name",name);
            obj.put("codec",codec);
            obj.put("mime",mimeType);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only if building the JSON throws; returns the same three values as plain text.
        return "{" +
                "name='" + name + '\'' +
                ", codec=" + codec +
                ", mimeType='" + mimeType + '\'' +
                '}';
    }
}
