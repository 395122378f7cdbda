/*
 * Optionally writes raw incoming video frames to a file in a folder under the plugin context.
 * openOrClose toggles the save flag. saveVideoStream opens the file lazily on the first frame
 * after saving is turned on, then appends each frame. close, or openOrClose(false), releases the
 * file. Every frame is also checked for being a key frame and logged if it is, whether or not
 * saving is on.
 */
package com.obrevo.mobile.protocol.impl;

import com.obrevo.mobile.GameSuperClass;
import com.obrevo.mobile.protocol.SaveVideoStreamProtocol;
import com.obrevo.utils.WLCGCheckIFrame;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.log.WLLog;

import plugin.PluginContext;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class SaveVideoStreamImpl implements SaveVideoStreamProtocol {
    public static final String TAG = "SaveVideoStream";

    /**
     * 是否要保存视频流
     */
    public boolean save = false;

    public RandomAccessFile mRandomAccessFile;

    public SaveVideoStreamImpl() {

        WLLog.d(TAG, "默认是否savevideoStream:" + save);
    }

    /**
     * The field is set to null after closing, so the next saved frame creates a fresh file.
     */
    private void closeRandomAccessFile() {
        try {
            if (mRandomAccessFile != null) {
                WLLog.d(TAG, "closeRandomAccessFile");
                mRandomAccessFile.close();
                mRandomAccessFile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Does nothing unless saving is on; openOrClose(false), by contrast, closes the file
        // whatever the flag says.
        if (!save) {
            return;
        }
        save = false;
        closeRandomAccessFile();
    }

    public boolean isIFrame(GameSuperClass gameSuperClass, byte[] flowDataAbs) {
        // A video_codec of 21 selects the H.265 key-frame check; any other value uses the default
        // check.
        if (gameSuperClass.getGameInfo().video_codec == 21) {
            return WLCGCheckIFrame.isIFrameH265(flowDataAbs);
        } else {
            return WLCGCheckIFrame.isIFrame(flowDataAbs);
        }
    }

    @Override
    public void openOrClose(boolean open) {
        WLLog.d(TAG, "open=" + open);
        save = open;

        if (!open) {
            closeRandomAccessFile();
        }
    }

    @Override
    public void saveVideoStream(byte[] flowDataAbs, GameSuperClass gameSuperClass) {

        if (isIFrame(gameSuperClass, flowDataAbs)) {
            WLLog.e(TAG, "----------------------是I帧:" + flowDataAbs.length);
        }

        if (!save) {
            return;
        }

        String fileName = "wl_plugins/saveVideoStream";
        // The file is created only when none is open, and an existing file of the same name is
        // deleted first, so each saving session starts from an empty file. Its extension follows
        // the same codec check as isIFrame.
        if (mRandomAccessFile == null) {
            try {
                File file = WLCGFileUtils.getParentDir(PluginContext.getInstance().context, fileName);
                String name = "videoStream.H264";
                if (gameSuperClass.getGameInfo().video_codec == 21) {
                    name = "videoStream.H265";
                }
                File file1 = new File(file, name);

                if (file1.exists()) {
                    file1.delete();
                }
                file1.createNewFile();
                mRandomAccessFile = new RandomAccessFile(file1, "rw");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // Writes a copy of the whole frame at the current file position, which then advances,
            // so frames are appended in arrival order.
            mRandomAccessFile.write(Arrays.copyOf(flowDataAbs, flowDataAbs.length));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
