/*
 * Carries one snapshot of playback and network statistics as public fields with plain getters and
 * setters, Serializable for Java serialization and annotated for Gson. Most fields travel under
 * their Java names, while the video, audio and jitter values marked with @SerializedName use fixed
 * snake_case JSON keys. Nothing is computed or checked here: each setter stores its argument as
 * given, so the values are only as consistent as whatever code fills them.
 */
package com.obrevo.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field makes previously serialized bytes fail to deserialize with
 * InvalidClassException.
 */
public class GameData implements Serializable {
    /**
     * Numeric fields start at 0 until set, so readers cannot tell a missing reading from a real
     * zero. Some counters are long and others int; changing a field's type also means changing its
     * getter and setter signatures.
     */
    public long fps;
    public long latency;
    public int packetLoss;
    public int renderFps;
    public int packetTime;
    public int packetLossTime;
    /**
     * connectType and codecType are free-form strings; nothing in this class limits them to a
     * fixed set of values.
     */
    public String connectType;
    public int decodeFps;
    public long currentFlow;
    public long totalFlow;
    public long bigJank;
    public long jank;
    public long netWorkDelay;
    public long netWorkDelayUDP;
    /**
     * currentSetBitrate and currentSetFps are separate from bitrate and serverFps; setting one
     * never changes another.
     */
    public int currentSetBitrate;
    public int currentSetFps;
    public long bandWidth;
    public int dropFrames;
    public long nowTime;
    public String codecType;
    /**
     * packetLossRate is the only double and is stored as given, with no range such as 0 to 1 or 0
     * to 100 enforced here.
     */
    public double packetLossRate;
    public int packetLossCont;
    public int serverFps;
    public int packetTotal;

    @SerializedName("video_src_bps")
    public String videoSrcBps;
    @SerializedName("video_rtx_bps")
    public String videoRtxBps;
    @SerializedName("video_fec_bps")
    public String videoFecBps;
    @SerializedName("video_all_bps")
    public String videoAllBps;
    /**
     * The packet count keys keep the exact spelling video_packetes, and a reader must match it
     * character for character.
     */
    @SerializedName("video_packetes")
    public String videoPacketes;
    @SerializedName("video_rtx_packetes")
    public String videoRtxPacketes;
    @SerializedName("video_fec_packetes")
    public String videoFecPacketes;
    @SerializedName("video_packetes_lost")
    public String videoPacketesLost;

    /**
     * Audio and receive-timing values follow the same pattern: fixed snake_case keys, String
     * values, and null when unset.
     */
    @SerializedName("audio_bps")
    public String audioBps;
    @SerializedName("last_packet_received")
    public String lastPacketReceived;
    @SerializedName("jitter")
    public String jitter;
    @SerializedName("time_jitter")
    public String timeJitter;
    /**
     * cartonTimeList and audioCartonList are single Strings rather than collections, so their list
     * format is decided entirely by the code that sets them.
     */
    public String cartonTimeList;
    /**
     * Accessor names follow the field names as spelled, e.g. audioCatonTime is read through
     * getAudioCatonTime.
     */
    public long cartonTime;
    public int playAudioNum;
    public int receiveAudioNum;
    public String audioCartonList;
    public long audioLost;
    public int audioCatonTime;

    /**
     * downloadLimitInfo and errorMsg stay null unless a setter or direct assignment fills them.
     */
    public int bitrate;
    public String downloadLimitInfo;
    public String errorMsg;

    /**
     * srMaxTime and srAvgTime are int while decodecTime is long. Their accessors sit at the end of
     * the class, after the other setters.
     */
    public int srMaxTime;
    // decode time of the last frame, copied from GameMsg
    public long decodecTime;
    public int srAvgTime;

    /**
     * Getters return the field unchanged. Since every field is also public, direct reads see
     * exactly the same value.
     */
    public long getFps() {
        return fps;
    }

    public long getLatency() {
        return latency;
    }

    public int getPacketLoss() {
        return packetLoss;
    }

    public int getRenderFps() {
        return renderFps;
    }

    public int getPacketTime() {
        return packetTime;
    }

    public int getPacketLossTime() {
        return packetLossTime;
    }

    public String getConnectType() {
        return connectType;
    }

    public int getDecodeFps() {
        return decodeFps;
    }


    public long getCurrentFlow() {
        return currentFlow;
    }

    public long getTotalFlow() {
        return totalFlow;
    }


    public long getBigJank() {
        return bigJank;
    }

    public long getJank() {
        return jank;
    }

    public long getNetWorkDelay() {
        return netWorkDelay;
    }

    public long getNetWorkDelayUDP() {
        return netWorkDelayUDP;
    }


    public int getCurrentSetBitrate() {
        return currentSetBitrate;
    }

    public int getCurrentSetFps() {
        return currentSetFps;
    }


    public long getBandWidth() {
        return bandWidth;
    }


    public int getDropFrames() {
        return dropFrames;
    }

    public long getNowTime() {
        return nowTime;
    }

    public String getCodecType() {
        return codecType;
    }

    public double getPacketLossRate() {
        return packetLossRate;
    }

    public int getPacketLossCont() {
        return packetLossCont;
    }

    public int getServerFps() {
        return serverFps;
    }

    public int getPacketTotal() {
        return packetTotal;
    }


    public String getVideoSrcBps() {
        return videoSrcBps;
    }

    public String getVideoRtxBps() {
        return videoRtxBps;
    }

    public String getVideoFecBps() {
        return videoFecBps;
    }

    public String getVideoAllBps() {
        return videoAllBps;
    }

    public String getVideoPacketes() {
        return videoPacketes;
    }

    public String getVideoRtxPacketes() {
        return videoRtxPacketes;
    }

    public String getVideoFecPacketes() {
        return videoFecPacketes;
    }

    public String getVideoPacketesLost() {
        return videoPacketesLost;
    }

    public String getAudioBps() {
        return audioBps;
    }

    public String getLastPacketReceived() {
        return lastPacketReceived;
    }

    public String getJitter() {
        return jitter;
    }

    public String getTimeJitter() {
        return timeJitter;
    }

    public String getCartonTimeList() {
        return cartonTimeList;
    }

    public long getCartonTime() {
        return cartonTime;
    }

    public int getPlayAudioNum() {
        return playAudioNum;
    }

    public int getReceiveAudioNum() {
        return receiveAudioNum;
    }

    public String getAudioCartonList() {
        return audioCartonList;
    }

    public long getAudioLost() {
        return audioLost;
    }

    public int getAudioCatonTime() {
        return audioCatonTime;
    }

    public int getBitrate() {
        return bitrate;
    }

    public String getDownloadLimitInfo() {
        return downloadLimitInfo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Setters assign without copying, clamping or notifying anyone. A later call simply replaces
     * the value, and nothing stamps nowTime automatically.
     */
    public void setFps(long fps) {
        this.fps = fps;
    }

    public void setLatency(long latency) {
        this.latency = latency;
    }

    public void setPacketLoss(int packetLoss) {
        this.packetLoss = packetLoss;
    }

    public void setRenderFps(int renderFps) {
        this.renderFps = renderFps;
    }

    public void setPacketTime(int packetTime) {
        this.packetTime = packetTime;
    }

    public void setPacketLossTime(int packetLossTime) {
        this.packetLossTime = packetLossTime;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public void setDecodeFps(int decodeFps) {
        this.decodeFps = decodeFps;
    }

    public void setCurrentFlow(long currentFlow) {
        this.currentFlow = currentFlow;
    }

    public void setTotalFlow(long totalFlow) {
        this.totalFlow = totalFlow;
    }


    public void setBigJank(long bigJank) {
        this.bigJank = bigJank;
    }

    public void setJank(long jank) {
        this.jank = jank;
    }

    public void setNetWorkDelay(long netWorkDelay) {
        this.netWorkDelay = netWorkDelay;
    }

    public void setNetWorkDelayUDP(long netWorkDelayUDP) {
        this.netWorkDelayUDP = netWorkDelayUDP;
    }

    public void setCurrentSetBitrate(int currentSetBitrate) {
        this.currentSetBitrate = currentSetBitrate;
    }

    public void setCurrentSetFps(int currentSetFps) {
        this.currentSetFps = currentSetFps;
    }

    public void setBandWidth(long bandWidth) {
        this.bandWidth = bandWidth;
    }

    public void setDropFrames(int dropFrames) {
        this.dropFrames = dropFrames;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public void setPacketLossRate(double packetLossRate) {
        this.packetLossRate = packetLossRate;
    }

    public void setPacketLossCont(int packetLossCont) {
        this.packetLossCont = packetLossCont;
    }

    public void setServerFps(int serverFps) {
        this.serverFps = serverFps;
    }

    public void setPacketTotal(int packetTotal) {
        this.packetTotal = packetTotal;
    }


    public void setVideoSrcBps(String videoSrcBps) {
        this.videoSrcBps = videoSrcBps;
    }

    public void setVideoRtxBps(String videoRtxBps) {
        this.videoRtxBps = videoRtxBps;
    }

    public void setVideoFecBps(String videoFecBps) {
        this.videoFecBps = videoFecBps;
    }

    public void setVideoAllBps(String videoAllBps) {
        this.videoAllBps = videoAllBps;
    }

    public void setVideoPacketes(String videoPacketes) {
        this.videoPacketes = videoPacketes;
    }

    public void setVideoRtxPacketes(String videoRtxPacketes) {
        this.videoRtxPacketes = videoRtxPacketes;
    }

    public void setVideoFecPacketes(String videoFecPacketes) {
        this.videoFecPacketes = videoFecPacketes;
    }

    public void setVideoPacketesLost(String videoPacketesLost) {
        this.videoPacketesLost = videoPacketesLost;
    }

    public void setAudioBps(String audioBps) {
        this.audioBps = audioBps;
    }

    public void setLastPacketReceived(String lastPacketReceived) {
        this.lastPacketReceived = lastPacketReceived;
    }

    public void setJitter(String jitter) {
        this.jitter = jitter;
    }

    public void setTimeJitter(String timeJitter) {
        this.timeJitter = timeJitter;
    }

    public void setCartonTimeList(String cartonTimeList) {
        this.cartonTimeList = cartonTimeList;
    }

    public void setCartonTime(long cartonTime) {
        this.cartonTime = cartonTime;
    }

    public void setPlayAudioNum(int playAudioNum) {
        this.playAudioNum = playAudioNum;
    }

    public void setReceiveAudioNum(int receiveAudioNum) {
        this.receiveAudioNum = receiveAudioNum;
    }

    public void setAudioCartonList(String audioCartonList) {
        this.audioCartonList = audioCartonList;
    }

    public void setAudioLost(long audioLost) {
        this.audioLost = audioLost;
    }

    public void setAudioCatonTime(int audioCatonTime) {
        this.audioCatonTime = audioCatonTime;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDownloadLimitInfo(String downloadLimitInfo) {
        this.downloadLimitInfo = downloadLimitInfo;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    /**
     * Accessors for the sr timing pair behave like the rest: plain reads and writes with no
     * bounds.
     */
    public int getSrMaxTime() {
        return srMaxTime;
    }

    public void setSrMaxTime(int srMaxTime) {
        this.srMaxTime = srMaxTime;
    }

    public int getSrAvgTime() {
        return srAvgTime;
    }

    public void setSrAvgTime(int srAvgTime) {
        this.srAvgTime = srAvgTime;
    }

    /**
     * The stored value is whatever the caller passed; no unit conversion happens here.
     */
    public long getDecodecTime() {
        return decodecTime;
    }

    public void setDecodecTime(long decodecTime) {
        this.decodecTime = decodecTime;
    }
}
