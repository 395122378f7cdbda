/*
 * Download listener that only writes logs. Start, error, pause and finish each write a log entry,
 * and the error also logs its exception. Progress is logged only while the fraction lies inside
 * one of three windows set in the constructor.
 */
package com.obrevo.listener;

import android.graphics.PointF;

import com.obrevo.file_downloader.Progress;
import com.obrevo.file_downloader.download.DownloadListener;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadListener extends DownloadListener {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("FileDownload");
    /**
     * Each PointF is one progress window, with x as the lower bound and y as the upper bound of
     * the fraction, both inclusive.
     */
    public List<PointF> showProgressLogList;
    public FileDownloadListener(Object tag) {
        super(tag);

        //加入10-20%、40-50%、70-80%的日志
        showProgressLogList = new ArrayList<>();
        showProgressLogList.add(new PointF(0.1f,0.2f));
        showProgressLogList.add(new PointF(0.4f,0.5f));
        showProgressLogList.add(new PointF(0.7f,0.8f));
    }

    @Override
    public void onStart(Progress progress) {
        // 每次下载前先打一条log
        WLLog.v(TAG,"download start");
    }

    @Override
    public void onProgress(Progress progress) {
        float fraction = progress.fraction;
        for (PointF pointF : showProgressLogList){
            // Every progress callback inside a window writes a log entry, so a download reporting
            // often between 10% and 20% logs many entries. A fraction of 0.15 matches only the
            // first window, and 0.3 matches none.
            if (fraction >= pointF.x && fraction <= pointF.y){
                WLLog.v(TAG,"download progress:"+progress.toString());
            }
        }
    }

    @Override
    public void onError(Progress progress) {
        // 错误后，需要打印错误日志
        WLLog.e(TAG,"download error:"+progress.toString());
        // With no exception, an empty line is logged instead.
        WLLog.e(TAG,progress.exception == null ? "":progress.exception.toString());
    }

    @Override
    public void onFinish(File file, Progress progress) {
        // 完成后打印日志
        WLLog.v(TAG,"download finish:"+progress.toString());
    }

    @Override
    public void onRemove(Progress progress) {

    }

    @Override
    public void onPause(Progress progress) {
        // 暂停时打印日志
        WLLog.v(TAG,"download onPause:"+progress.toString());
    }

}
