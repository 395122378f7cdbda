/*
 * Mutable holder for stream size, bitrate, codec and timing values, with a partial reset and a
 * text form for logging.
 */
package com.obrevo.mobile;

public class GlobalInfoNew {
    public int receiveDataTime = 1;
    public int decodeFailedTime = 15;
    public int video_bitrate;
    public int video_codec;
    public int video_height;
    public int video_width;
    public int audioChannelType = 1;

    /**
     * Only width, height and bitrate go back to 0. video_codec, receiveDataTime, decodeFailedTime
     * and audioChannelType keep their current values.
     */
    public void resetData() {
        video_width = 0;
        video_height = 0;
        video_bitrate = 0;

    }

    @Override
    public String toString() {
        return "GlobalInfoNew{" +
                ", video_bitrate=" + video_bitrate +
                ", video_codec=" + video_codec +
                ", receiveDataTime=" + receiveDataTime +
                ", decodeFailedTime=" + decodeFailedTime +
                '}';
    }

}
