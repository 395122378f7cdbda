/*
 * Accumulates the decode and render statistics of one test playback and is stored as JSON so a
 * later run can reuse it. Each addDecodeCount or addRenderCount call adds one frame to both a
 * resettable Avg counter and a running Total counter. isValid decides whether a stored copy is
 * recent and complete enough to turn into frame rates.
 */
package com.obrevo.check_playperformance.entity;

import com.obrevo.utils.log.WLLog;

/**
 * 记录视频解码性能的bean
 */
public class VideoPlayPerformance {

    /**
     * Treated as milliseconds by returnSuggestConfig in CheckPlayPerformanceImpl, which derives
     * frames per second as total × 1000 / currentPlayTime.
     */
    public long currentPlayTime;
    public long totalPlayTime;

    public int decodeTime;
    public int frameStayTime;
    /**
     * The Avg counters hold frames since the last resetAvg, while the Total counters are never
     * reset here and cover the whole playback.
     */
    public int decodeFpsAvg;
    public int decodeFpsTotal;
    public int renderFpsAvg;
    public int renderFpsTotal;
    public String mimeType;

    /**
     * 最后一次记录的时间
     */
    public long lastRecordTime;

    public long getCurrentPlayTime() {
        return currentPlayTime;
    }

    public int getDecodeFpsAvg() {
        return decodeFpsAvg;
    }

    public int getDecodeFpsTotal() {
        return decodeFpsTotal;
    }

    public int getDecodeTime() {
        return decodeTime;
    }

    public int getFrameStayTime() {
        return frameStayTime;
    }

    public long getLastRecordTime() {
        return lastRecordTime;
    }

    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }

    public int getRenderFpsAvg() {
        return renderFpsAvg;
    }

    public int getRenderFpsTotal() {
        return renderFpsTotal;
    }

    public long getTotalPlayTime() {
        return totalPlayTime;
    }

    public void setCurrentPlayTime(long currentPlayTime) {
        this.currentPlayTime = currentPlayTime;
    }

    public void setDecodeFpsAvg(int decodeFpsAvg) {
        this.decodeFpsAvg = decodeFpsAvg;
    }

    public void setDecodeFpsTotal(int decodeFpsTotal) {
        this.decodeFpsTotal = decodeFpsTotal;
    }

    public void setDecodeTime(int decodeTime) {
        this.decodeTime = decodeTime;
    }

    public void setFrameStayTime(int frameStayTime) {
        this.frameStayTime = frameStayTime;
    }

    public void setLastRecordTime(long lastRecordTime) {
        this.lastRecordTime = lastRecordTime;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setRenderFpsAvg(int renderFpsAvg) {
        this.renderFpsAvg = renderFpsAvg;
    }

    public void setRenderFpsTotal(int renderFpsTotal) {
        this.renderFpsTotal = renderFpsTotal;
    }

    public void setTotalPlayTime(long totalPlayTime) {
        this.totalPlayTime = totalPlayTime;
    }

    /**
     * 添加解码帧数（调用后自动更改解码帧数总数）
     */
    public void addDecodeCount() {
        decodeFpsAvg++;
        decodeFpsTotal++;
    }

    /**
     * 添加渲染帧数（调用后自动更改渲染帧数总数）
     */
    public void addRenderCount() {
        renderFpsAvg++;
        renderFpsTotal++;
    }

    /**
     * 数据是否有效
     */
    public boolean isValid() {
        // 数据有效期时间
        if (System.currentTimeMillis() - getLastRecordTime()
                > CheckPlayPerformanceConstants.PLAY_PERFORMANCE_VALID_TIME * 1000) {
            // Reached once more than PLAY_PERFORMANCE_VALID_TIME seconds have passed since
            // lastRecordTime, because the constant is scaled by 1000 to match millisecond
            // timestamps; an unset lastRecordTime of 0 makes the difference the full current epoch
            // time.
            WLLog.w("VideoPlayPerfor", "last record time is invalide!");
            return false;
        }
        // All three must be positive because currentPlayTime is the divisor when frame rates are
        // derived, and zero frame totals would yield 0 fps.
        return getCurrentPlayTime() > 0 && getDecodeFpsTotal() > 0 && getRenderFpsTotal() > 0;
    }

    /**
     * Starts a new interval for the Avg counters only. For example, 30 decode calls, then
     * resetAvg, then 5 more leave decodeFpsAvg at 5 and decodeFpsTotal at 35.
     */
    public void resetAvg() {
        decodeFpsAvg = 0;
        renderFpsAvg = 0;
    }

    @Override
    public String toString() {
        return "VideoPlayPerformance{" +
                "videoCodecName='" + mimeType + '\'' +
                ", decodeTime=" + decodeTime +
                ", frameStayTime=" + frameStayTime +
                ", decodeFpsAvg=" + decodeFpsAvg +
                ", decodeFpsTotal=" + decodeFpsTotal +
                ", renderFpsAvg=" + renderFpsAvg +
                ", renderFpsTotal=" + renderFpsTotal +
                ", currentPlayTime=" + currentPlayTime +
                ", totalPlayTime=" + totalPlayTime +
                '}';
    }
}
