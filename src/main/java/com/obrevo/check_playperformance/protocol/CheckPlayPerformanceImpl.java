/*
 * Decides which video codec and frame rate setting to suggest for the device by timing playback of
 * an H.265 test clip. startPlay first returns a cached result if it is still valid. Otherwise it
 * downloads the clip, plays it into a SurfaceView attached to the activity content view, stores
 * the measured VideoPlayPerformance and converts it into a VideoCodecFpsEnum. Each failure path
 * shown ends in retrunDefaultSuggest, which suggests H264_30, and each success path ends in
 * returnSuggestConfig. Both go through the listener saved at the start of startPlay, and both
 * failures and fresh results are also sent through needReport.
 */
package com.obrevo.check_playperformance.protocol;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.obrevo.check_playperformance.checkplay.BaseCheckVideoPlay;
import com.obrevo.check_playperformance.checkplay.CheckVideoPlayFactory;
import com.obrevo.check_playperformance.entity.CheckPlayPerformanceConstants;
import com.obrevo.check_playperformance.entity.RemoteVideoInfo;
import com.obrevo.check_playperformance.entity.VideoPlayPerformance;
import com.obrevo.check_playperformance.listener.DownloadRemoteVideoListener;
import com.obrevo.check_playperformance.listener.OnCheckPlayCallback;
import com.obrevo.check_playperformance.listener.ProxyCheckPlayPerformanceListener;
import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGDeviceUtil;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGMediacodecUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.entity.VideoCodecFpsEnum;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class CheckPlayPerformanceImpl implements CheckPlayPerformanceProtocol {

    /**
     * Created once through CheckVideoPlayFactory on the first successful download and reused by
     * later runs; surfaceDestroyed calls its onDestroy.
     */
    public BaseCheckVideoPlay mCheckPlay;

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("CheckPlayPerf");

    /**
     * 代理的监听
     */
    public ProxyCheckPlayPerformanceListener mProxyCheckPlayPerformanceListener;

    /**
     * 下载用的
     */
    public DownloadRemoteVideoProtocol mDownloadRemoteVideoProtocol;


    /**
     * Set during startPlay before any use. It holds the result under the key
     * check_play_result_805, which both the cache lookup and onPlayEnd use.
     */
    public StorageProtol mStorageProtocol;

    public CheckPlayPerformanceImpl() {
        WLLog.d(TAG, "create");
    }

    /**
     * 检查测试视频，分析视频能力
     */
    @Override
    public void startPlay(Application application, Activity activity, boolean backgroundCheck, ProxyCheckPlayPerformanceListener listener) {

        // 传入的监听
        mProxyCheckPlayPerformanceListener = listener;

        // The listener is stored before any check because every early return reports through it
        // via retrunDefaultSuggest.
        if (application == null) {
            retrunDefaultSuggest("application is null!");
            return;
        }

        if (activity == null) {
            retrunDefaultSuggest("activity is null!");
            return;
        }
        // The test SurfaceView is later added to this android.R.id.content container, so without
        // an activity content view no test can run.
        ViewGroup conatiner = (ViewGroup) activity.findViewById(android.R.id.content);

        if (conatiner == null) {
            retrunDefaultSuggest("get activity rootview fail!");
            return;
        }

        // Devices that cannot use an H.265 decoder skip the test and get the default H264_30
        // suggestion, since the test clip uses the HEVC MIME type.
        if (!WLCGDeviceUtil.INSTANCE.isCanUseH265Codec()) {
            retrunDefaultSuggest("not support H265 decode retun the default config");
            return;
        }

        // 初始化fileDownloader框架
        FileTransferUtils.init(application);
        // 存储缓存数据的管理器
        mStorageProtocol = WLStorageFactory.getInstance().getStorageProtocol(application, "check_play_ability");
        // A stored result is reused only if isValid accepts it, meaning it is within the validity
        // window and has positive play time and frame totals. It is passed with sendReport false,
        // so a cached result is not reported again.
        String cacheCheckPlayResult = mStorageProtocol.getString("check_play_result_805", "");
        if (!TextUtils.isEmpty(cacheCheckPlayResult)) {
            WLLog.d(TAG, "cacheCheckPlayResult=" + cacheCheckPlayResult);
            // 如果有 检查历史，有效期内将直接返回历史检查数据
            try {
                VideoPlayPerformance videoPlayPerformance = WLCGGsonUtils.parseObject(cacheCheckPlayResult, VideoPlayPerformance.class);
                if (videoPlayPerformance.isValid()) {
                    WLLog.d(TAG, "will return the cacheCheckPlayResult");
                    returnSuggestConfig(videoPlayPerformance, cacheCheckPlayResult, false);
                    return;
                } else {
                    WLLog.d(TAG, "cacheCheckPlayResult is not valid!");
                }
            } catch (Exception e) {
                // A JSON parse failure is only logged, and the code falls through to a fresh test,
                // the same as with an expired or empty cache.
                e.printStackTrace();
            }
        } else {
            WLLog.d(TAG, "cacheCheckPlayResult is empty");
        }

        // 使用默认的测试视频
        RemoteVideoInfo remoteVideoInfo = new RemoteVideoInfo();

        String mimeTypeHEVC = WLCGMediacodecUtils.getHevcMimeType();
        remoteVideoInfo.setMimeType(mimeTypeHEVC);
        // The downloaded file is to be checked against the MD5 set below.
        remoteVideoInfo.setCheckMD5(true);

        remoteVideoInfo.setName("xiaomi.H265");
        WLLog.w(TAG, "remoteVideoInfo url is empty,use the default url");
        remoteVideoInfo.setAddress("https://video-cdn.example/xiaomi_1080p.H265");
        remoteVideoInfo.setMd5("2f6f0a8af194d68cf84adcde00f81373");


        // Created lazily only when nothing has been assigned to the public field, so another
        // DownloadRemoteVideoProtocol can be set beforehand.
        if (mDownloadRemoteVideoProtocol == null) {
            mDownloadRemoteVideoProtocol = new DownloadRemoteVideoImpl();
        }

        mDownloadRemoteVideoProtocol.download(application, remoteVideoInfo, new DownloadRemoteVideoListener() {

            @Override
            public void onDownloadProgress(float progress) {
                mProxyCheckPlayPerformanceListener.onDownloadProgress(progress);
            }

            @Override
            public void onDownloadStart() {
                mProxyCheckPlayPerformanceListener.onDownloadStart();
            }

            @Override
            public void onFail(int code, String message) {
                // Only code -1015 also closes the download phase with onDownloadEnd(false); any
                // failure code then falls back to the default suggestion.
                if (code == -1015) {
                    mProxyCheckPlayPerformanceListener.onDownloadEnd(false);
                }
                retrunDefaultSuggest("downloadRemoteVideo failed,code=" + code + ",message=" + message);
            }

            @Override
            public void onDownloadSuccess(File videoFile, RemoteVideoInfo remoteVideoInfo) {
                mProxyCheckPlayPerformanceListener.onDownloadEnd(true);
                // 下载成功了，开始播放；
                try {
                    // The stream is opened before the view is added, so a missing file fails here
                    // and is caught at the bottom with the default suggestion.
                    FileInputStream finalFileInputStream = new FileInputStream(videoFile);
                    // 开始播放和分析视频；
                    if (mCheckPlay == null) {
                        mCheckPlay = CheckVideoPlayFactory.getInstance().getCheckPlay();
                    }
                    SurfaceView surfaceView = new SurfaceView(application.getApplicationContext());
                    // In background mode the surface is 1×1 pixel, so the test playback is nearly
                    // invisible; otherwise it fills the content view.
                    surfaceView.setLayoutParams(new ViewGroup.LayoutParams(backgroundCheck ? 1 : ViewGroup.LayoutParams.MATCH_PARENT, backgroundCheck ? 1 : ViewGroup.LayoutParams.MATCH_PARENT));
                    conatiner.addView(surfaceView);
                    SurfaceHolder surfaceHolder = surfaceView.getHolder();
                    surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                        @Override
                        public void surfaceCreated(SurfaceHolder surfaceHolder) {
                            mProxyCheckPlayPerformanceListener.onPlayStart();
                            // Initialisation waits for surfaceCreated because init needs a live
                            // Surface to render into. The MIME type comes from the remoteVideoInfo
                            // handed back by onDownloadSuccess, which shadows the local one built
                            // above.
                            mCheckPlay.init(finalFileInputStream, remoteVideoInfo.getMimeType(), surfaceHolder.getSurface(), new OnCheckPlayCallback() {
                                @Override
                                public void onFailed(String msg) {
                                    mProxyCheckPlayPerformanceListener.onPlayEnd(false, msg);
                                    try {
                                        // Removing the view triggers surfaceDestroyed, which
                                        // releases the player.
                                        ViewGroup parent = (ViewGroup) surfaceView.getParent();
                                        parent.removeView(surfaceView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    retrunDefaultSuggest("start play failed:" + msg);
                                }

                                @Override
                                public void onOneSecondsCallback(VideoPlayPerformance info) {
                                    WLLog.d(TAG, "onOneSecondsCallback=" + info.toString());
                                }

                                @Override
                                public void onPlayEnd(VideoPlayPerformance info) {
                                    // The timestamp is set before serialising so the stored JSON
                                    // later passes the freshness check in isValid. The result is
                                    // saved before the listener is told, so the cache already
                                    // exists when the callbacks run.
                                    info.setLastRecordTime(System.currentTimeMillis());
                                    String jsonResult = WLCGGsonUtils.toJSONString(info);
                                    mStorageProtocol.save("check_play_result_805", jsonResult);
                                    mProxyCheckPlayPerformanceListener.onPlayEnd(true, "");
                                    try {
                                        ViewGroup parent = (ViewGroup) surfaceView.getParent();
                                        parent.removeView(surfaceView);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Fresh results are reported, with sendReport true, together
                                    // with the stored JSON.
                                    returnSuggestConfig(info, jsonResult, true);
                                }
                            });
                            mCheckPlay.start();
                        }

                        @Override
                        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

                        }

                        @Override
                        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                            if (mCheckPlay != null) {
                                mCheckPlay.onDestroy();
                            }
                            try {
                                // Unregistering means the holder no longer calls this callback, so
                                // the test is not started again if a surface is later recreated on
                                // it.
                                surfaceHolder.removeCallback(this);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    retrunDefaultSuggest("play error:" + e.toString());
                }
            }
        });
    }

    private VideoCodecFpsEnum createVideoCodecFpsEnum(int decodeFps, int renderFps) {
        WLLog.d("VideoCodecFps", "decodeFps=" + decodeFps + " renderFps=" + renderFps);
        WLLog.d("VideoCodecFps", "decodeFpsThreshold=" + CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD +
                " renderFpsThreshold=" + CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD);
        // The decode rate picks the codec and the render rate picks the frame rate, each passing
        // when at or above its threshold. For example, decode at or above but render below gives
        // H265_30, and both below gives H264_30.
        if (decodeFps >= CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD) {
            if (renderFps >= CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD) {
                return VideoCodecFpsEnum.H265_60;
            } else {
                return VideoCodecFpsEnum.H265_30;
            }
        } else {
            if (renderFps >= (CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD)) {
                return VideoCodecFpsEnum.H264_60;
            } else {
                return VideoCodecFpsEnum.H264_30;
            }
        }
    }

    /**
     * Describes the thresholds for reports as {"cDecodeFps":…,"cRenderFps":…}; if building the
     * JSON throws, the two values are joined as decode_render instead.
     */
    private String getInitCompareConfig() {
        try {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("cDecodeFps", CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD);
            jsonObject1.put("cRenderFps", CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD);
            return jsonObject1.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CheckPlayPerformanceConstants.PLAY_PERFORMANCE_DECODE_FPS_THRESHOLD + "_"
                + CheckPlayPerformanceConstants.PLAY_PERFORMANCE_RENDER_FPS_THRESHOLD;
    }

    /**
     * 返回默认结论 H264_30
     */
    private void retrunDefaultSuggest(String msg) {
        WLLog.e(TAG, "because [" + msg + "] will retrun the defult config!!!");
        VideoCodecFpsEnum defaultCodec = VideoCodecFpsEnum.H264_30;
        WLLog.d(TAG, "retrunDefaultSuggest" + defaultCodec.name());
        // Suggests first, then reports the codec name, reason and threshold config joined by
        // underscores, e.g. H264_30_activity is null!_{…}.
        mProxyCheckPlayPerformanceListener.onSuggestCodecConfig(defaultCodec);
        // 设备能力上报：
        mProxyCheckPlayPerformanceListener.needReport(defaultCodec.name() + "_" + msg + "_" + getInitCompareConfig());
    }

    private void returnSuggestConfig(final VideoPlayPerformance info, String jsonResult, boolean sendReport) {

        // Frames per second = frame total × 1000 / play time in milliseconds, rounded up. For
        // example, 1500 decoded frames over 25000 ms gives 60.0 → 60, and 1010 rendered frames
        // gives 40.4 → 41, so a rate just under a threshold can reach it after rounding.
        float decodeFps = (info.getDecodeFpsTotal() * 1000f / info.getCurrentPlayTime());
        int decodeFpsMax = (int) Math.ceil(decodeFps);

        float resnderFps = (info.getRenderFpsTotal() * 1000f / info.getCurrentPlayTime());
        int renderFpsMax = (int) Math.ceil(resnderFps);

        VideoCodecFpsEnum videoCodecFpsEnum = createVideoCodecFpsEnum(decodeFpsMax, renderFpsMax);
        mProxyCheckPlayPerformanceListener.onSuggestCodecConfig(videoCodecFpsEnum);
        if (sendReport) {
            WLLog.d(TAG, "suggestConfig will send2SdkInfo");
            // The enum's toString is used here, while retrunDefaultSuggest uses name(); the middle
            // part is the full result JSON rather than a reason.
            mProxyCheckPlayPerformanceListener.needReport(videoCodecFpsEnum.toString() +
                    "_" + jsonResult + "_" + getInitCompareConfig());
        }
    }
}
