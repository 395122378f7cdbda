/*
 * Handles binary messages pushed from the remote game side: the first 14 bytes are text that
 * SdkReceiveDataEnum.create maps to a message kind, and the rest is the payload. Text kinds such
 * as clipboard, URL, phone, SMS, email and audio-open JSON go to the WLCGListener through
 * startGameInfo with a numeric code, and most are also reported through GameAdapter or
 * WLCGStartService. File transfers arrive in numbered parts that are appended to one file under
 * the app cache directory in wl_arm_trans/<record id>; the listener hears once, when the last part
 * lands. Vibration requests are decoded from JSON and played on the system Vibrator when the
 * stored setting allows it.
 */
package com.obrevo.protocol.impl;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import app.network.speed.TransDataProto;

import com.obrevo.entities.ConfigConstants;
import com.obrevo.entities.OpenVibrateEnum;
import com.obrevo.entities.RemoteServerOpenAudioRecordEntity;
import com.obrevo.entities.SdkReceiveDataEnum;
import com.obrevo.entities.TransDataEntity;
import com.obrevo.entities.VibrateOneShotEntity;
import com.obrevo.entities.VibratePrebakedEntity;
import com.obrevo.entities.VibrateWaveEntity;
import com.obrevo.service.WLCGStartService;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGConvertUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.CallSystemActionEntity;
import com.eldanex.bridge.entity.CallSystemActionEnum;
import com.eldanex.bridge.listener.WLCGListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.json.JSONObject;

import app.control.GameAdapter;

import protocol.ArmGameDataProtocol;
import protocol.GameParamProtocol;
import protocol.OpenAudioSyncProtocol;

public class ArmGameDataImpl implements ArmGameDataProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ArmGameData");

    /**
     * Created on first use by getStorageProtol from the wlcg_sdk_setting store, and read only by
     * openVibrate.
     */
    public StorageProtol mStorageProtol;

    /**
     * Size of the text prefix that selects the message kind; messages shorter than this are not
     * handled.
     */
    public static final int LENGTH_INTERCEPT = 14;
    /**
     * In a TRANS_IMAGE payload the 8 time bytes come first, then 11 bytes of progress text in
     * current_total form, then the file bytes.
     */
    public static final int LENGTH_TRANS_FILE_PROGRESS = 11;
    public static final int LENGTH_TRANS_FILE_TIME = 8;


    /**
     * The game lifecycle hooks required by ArmGameDataProtocol do nothing in this class.
     */
    @Override
    public void onGameStart(GameSchemeEnum appSchemeEnum) {

    }

    @Override
    public void onGamePause() {

    }

    @Override
    public void onGameResume() {

    }

    @Override
    public void onGameExit(boolean isPushGames) {

    }

    /**
     * Returns true when the prefix names one of the handled kinds, even if handling the payload
     * then fails. Returns false when the message is shorter than 14 bytes or its kind falls to the
     * default branch. For example, a 20-byte message splits into 14 prefix bytes and a 6-byte
     * payload, and a 14-byte message gives an empty payload.
     */
    @Override
    public boolean onGameData(GameAdapter gameAdapter, byte[] message, WLCGListener listener) {
        //1， 接收server端传送过来的图片等文件
        //2， 通知c端进行拨打电话，访问网站等
        WLLog.d(TAG,"start handle onGameData");

        int fileLength = message.length - LENGTH_INTERCEPT;
        if (fileLength >= 0) {
            byte[] prefixBytes = new byte[LENGTH_INTERCEPT];
            byte[] contents = new byte[fileLength];

            System.arraycopy(message, 0, prefixBytes, 0, prefixBytes.length);
            // new String uses the platform default charset, here and for each text payload below.
            SdkReceiveDataEnum sdkReceiveDataEnum = SdkReceiveDataEnum.create(new String(prefixBytes));
            WLLog.d(TAG, "onGameData prefix=:" + sdkReceiveDataEnum.toString());

            System.arraycopy(message, LENGTH_INTERCEPT, contents, 0, contents.length);
            switch (sdkReceiveDataEnum) {
                // Clipboard text goes to the listener under code 6084 and is also reported to the
                // game adapter with a localized message.
                case ARM_CLIPBOARD_DATA://返回上来的就是内容
                    final CharSequence copyText = new String(contents);
                    //发送复制的信息
                    listener.startGameInfo(6084, copyText.toString());
                    gameAdapter.reportEvent(6165, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_receive_clipboard_arm));
                    return true;
                case URL:
                    String url = new String(contents);
                    listener.startGameInfo(6079, url);
                    gameAdapter.reportEvent(6165, "arm url");
                    return true;
                case DIAL_PHONE:
                    reportCallSystemIntent(listener, new String(contents), CallSystemActionEnum.dial_phone);
                    return true;
                case SEND_SMS:
                    reportCallSystemIntent(listener, new String(contents), CallSystemActionEnum.send_sms);
                    return true;
                case SEND_EMAIL:
                    reportCallSystemIntent(listener, new String(contents), CallSystemActionEnum.send_email);
                    return true;
                case SEND_EMAIL2:
                    reportCallSystemIntent(listener, new String(contents), CallSystemActionEnum.send_email2);
                    return true;
                // Errors while writing an image part, including a non-numeric progress value, are
                // only logged, and the method still returns true.
                case TRANS_IMAGE:
                    try {
                        handleTransImage(fileLength, contents, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                        WLLog.e(TAG,"传输数据 error:"+e.getMessage());
                    }
                    return true;
                // A payload that is not a valid PipeTransData makes parseFrom throw an
                // IOException, which is only printed here.
                case TRANS_PROTOBUF:
                    try {
                        parseProtobufData(contents, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                case OPEN_AUDIO:
                    // The raw JSON is reported under 6085 first; reportOpenAudio may then forward
                    // an edited copy to the listener.
                    String json = new String(contents);
                    WLLog.debug_d(TAG, json);
                    gameAdapter.reportEvent(6085, json);

                    reportOpenAudio(json,listener);
                    return true;
                case OPEN_VIBRATE:
                    openVibrate(gameAdapter, new String(contents));
                    return true;
                default:
                    break;
            }

        }

        return false;
    }

    /**
     * Parses the audio request and normalizes its channel with correctAudioChannel. The
     * re-serialized JSON goes to the listener under 6085 only when isPkgFilterArmGameApp is true
     * and no registered OpenAudioSyncProtocol refuses it. When the JSON does not parse, the entity
     * stays null and only an error is logged.
     */
    private void reportOpenAudio(String audioJson,WLCGListener listener) {
        RemoteServerOpenAudioRecordEntity openAudioRecordEntity = null;
        try {
            openAudioRecordEntity = WLCGGsonUtils.parseObject(audioJson, RemoteServerOpenAudioRecordEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (openAudioRecordEntity != null) {
            openAudioRecordEntity.setChannel(WLCGConfigUtils.correctAudioChannel(openAudioRecordEntity.getChannel()));
            boolean bOff = true;
            if(openAudioRecordEntity.isPkgFilterArmGameApp()){//过滤包名
                OpenAudioSyncProtocol openAudioSyncProtocol = WLCGProtocolService.getService(OpenAudioSyncProtocol.class);
                if (openAudioSyncProtocol != null) {//有可能外部没有实现
                    bOff = openAudioSyncProtocol.canSendOpenAudioJson2App(openAudioRecordEntity);
                }
                // bOff is true unless a registered OpenAudioSyncProtocol returned false.
                if(bOff) {
                    String newAudioJson = WLCGGsonUtils.toJSONString(openAudioRecordEntity);
                    listener.startGameInfo(6085, newAudioJson);
                }else{
                    WLLog.w(TAG,"do not send 2 app");
                }
            }else{
                WLLog.w(TAG,"OpenAudioRecord skip pkg["+openAudioRecordEntity.getPkg()+"]");
            }
        }else{
            WLLog.e(TAG,"OpenAudioRecordEntity is null");
        }
    }




    /**
     * Makes sure cacheDir exists and that its free space is strictly greater than
     * minAvailableSpace. On failure it sends a TransDataEntity JSON to the listener under msgType
     * and returns false, and the caller drops the part. The errorCode is -1011 when the directory
     * could not be created and -1012 when space is short. For example, with minAvailableSpace
     * 3,072,000 and exactly 3,072,000 bytes free, the check fails because of the <= test.
     */
    private boolean check(int msgType, File cacheDir,long minAvailableSpace,WLCGListener listener){
        int errorCode =0;
        String errorMessage = null;
        if (!WLCGFileUtils.createOrExistsDir(cacheDir)) {
            errorCode = -1011;
            errorMessage = String.format("create cacheDir[%s] fail!!!", cacheDir.getAbsolutePath());
        }else{
            //先检测磁盘是否足够
            long availableSpace = WLCGFileUtils.getAvailableSpace(cacheDir.getAbsolutePath());
            if (availableSpace <= minAvailableSpace) {
                errorCode = -1012;
                errorMessage = String.format("current availableSpace[%d] is less than [%d]!!!",
                        availableSpace, minAvailableSpace);
            }
        }

        if(errorCode!=0 && !TextUtils.isEmpty(errorMessage)){
            TransDataEntity transDataEntity = new TransDataEntity();
            transDataEntity.errorCode = errorCode;
            transDataEntity.errorMsg = errorMessage;
            String json = WLCGGsonUtils.toJSONString(transDataEntity);
            WLLog.e(TAG,"check fail,"+json);
            listener.startGameInfo(msgType,json);
            return false;
        }
        return true;
    }

    /**
     * Appends one part of an image transfer to <cache>/wl_arm_trans/<record id>/<time formatted by
     * ALL_TIME>.jpg. Every part with the same time value therefore lands in the same file, and
     * parts must arrive in order. Middle parts send nothing to the listener; the last part
     * (current equals total) triggers one result or error under 6078. IOException from file access
     * and NumberFormatException from a non-numeric progress both propagate to onGameData, which
     * catches them.
     */
    private void handleTransImage(int fileLength,byte[] contents, WLCGListener listener) throws IOException {//二进制文件需要有时间_进度格式
        // The payload must hold at least the 19 header bytes; a shorter one is only logged, and
        // the listener hears nothing.
        if (fileLength >= LENGTH_TRANS_FILE_TIME +LENGTH_TRANS_FILE_PROGRESS) {
            final int imagePrefixLength = LENGTH_TRANS_FILE_TIME + LENGTH_TRANS_FILE_PROGRESS;

            byte[] timeBytes = new byte[LENGTH_TRANS_FILE_TIME];
            byte[] progressBytes = new byte[LENGTH_TRANS_FILE_PROGRESS];

            System.arraycopy(contents, 0, timeBytes, 0, timeBytes.length);
            System.arraycopy(contents, LENGTH_TRANS_FILE_TIME, progressBytes, 0, progressBytes.length);

            // The 8 time bytes become a long through bytesToLong with its flag set to true. The
            // same value names the file and is reported as both its create and modify time.
            long time = WLCGConvertUtils.bytesToLong(timeBytes, true);
            String progress = new String(progressBytes);
            WLLog.d(TAG, "onGameData  trans_data time=" + time +" progress="+progress);
            // Progress text such as 2_5 gives current part 2 of 5. Any text without exactly one
            // underscore goes to the -3501 branch.
            String[] progressARR = progress.split("_");
            if (progressARR.length == 2) {
                final int currentProgress = Integer.parseInt(progressARR[0]);
                final int totalNumber = Integer.parseInt(progressARR[1]);
                String saveSecondDir = "wl_arm_trans" + File.separator +
                        getTransFileSecondDir();

                // getTransFileSecondDir puts every transfer of one session in the same folder, or
                // in noSession when no record id is known.
                File cacheDir = new File(WLCGStartService.appContext.getCacheDir(), saveSecondDir);
                //先检测磁盘是否足够
                long minAvailableSpace = totalNumber * 1024000;//估算最大磁盘空间
                if(!check(6078,cacheDir,minAvailableSpace,listener)){
                    return;
                }

                int startSubLen = imagePrefixLength;
                int subLength = contents.length - imagePrefixLength;
                byte[] timeSubs = new byte[subLength];
                // Everything after the 19-byte header is file data, and it may be empty.
                System.arraycopy(contents, startSubLen, timeSubs, 0, timeSubs.length);

                File cacheFile = new File(cacheDir, ConfigConstants.DataFormat.ALL_TIME.format(time) + ".jpg");
                if (!cacheFile.exists()) {
                    cacheFile.createNewFile();
                }

                RandomAccessFile randomFile=new RandomAccessFile(cacheFile,"rw");
                try {
                    // Seeking to the current length appends this part after those already written;
                    // the file is closed in finally even if the write fails.
                    long currentReadPosition = cacheFile.length();

                    randomFile.seek(currentReadPosition);//在文件的尾部写入比较好
                    randomFile.write(timeSubs);
                } finally {
                    randomFile.close();
                }

                if (currentProgress == totalNumber) {//结束了
                    TransDataEntity transDataEntity = new TransDataEntity();
                    // The expected size holds only if every earlier part carried exactly 1,024,000
                    // bytes. For 3 parts with a 500-byte last part, the file must be 2,048,500
                    // bytes, or the result carries errorCode -3500.
                    long totalLength = 1024000 * (totalNumber-1)+timeSubs.length;
                    if(cacheFile.length() == totalLength){
                        transDataEntity.cachePath = cacheFile.getAbsolutePath();
                        transDataEntity.setFileName(cacheFile.getName());
                        transDataEntity.setFileSize(cacheFile.length());
                        transDataEntity.setFileCTime(time);
                        transDataEntity.setFileMTime(time);
                    }else{
                        transDataEntity.errorCode = -3500;
                        String errorMessage = "["+cacheFile.getAbsolutePath() +"] length is not match!!!";
                        transDataEntity.errorMsg = errorMessage;
                    }



                    // The same JSON goes to the listener and to WLCGStartService, both under 6078.
                    String json = WLCGGsonUtils.toJSONString(transDataEntity);
                    WLLog.d(TAG, "trans data end," + json);
                    listener.startGameInfo(6078, json);
                    WLCGStartService.getInstance().reportEvent(6078, json);
                }

            } else {
                // A malformed progress value is reported under 6078 with errorCode -3501, and the
                // part is not written.
                TransDataEntity transDataEntity = new TransDataEntity();
                transDataEntity.errorCode = -3501;
                transDataEntity.errorMsg = "get transport progress error, progress=" + progress;
                String json = WLCGGsonUtils.toJSONString(transDataEntity);
                WLLog.e(TAG, json);
                listener.startGameInfo(6078, json);
                WLCGStartService.getInstance().reportEvent(6078, json);
            }

        } else {
            WLLog.w(TAG, "传输数据的长度不对,remainLength=" + fileLength + "小于 imagePrefixLength=" + (19));
        }
    }



    /**
     * Wraps the payload text and the chosen action in a CallSystemActionEntity, sends its JSON to
     * the listener under 6427 and reports it to WLCGStartService. The parameter named dial_phone
     * carries whichever action the caller passes.
     */
    private void reportCallSystemIntent(WLCGListener listener, String data, CallSystemActionEnum dial_phone) {
        CallSystemActionEntity callSystemActionEntity = new CallSystemActionEntity();
        callSystemActionEntity.setCallSystemActionEnum(dial_phone);
        callSystemActionEntity.setInfo(data);
        String dialPhone = WLCGGsonUtils.toJSONString(callSystemActionEntity);
        listener.startGameInfo(6427, dialPhone);
        WLCGStartService.getInstance().reportEvent(6427, dialPhone);
    }

    /**
     * 解析protobuf格式的传输数据
     */
    private void parseProtobufData(byte[] message, WLCGListener listener) throws IOException {
        // Only the File and Json transfer types are handled; any other type is logged and ignored.
        TransDataProto.PipeTransData pipeTransData = TransDataProto.PipeTransData.parseFrom(message);
        TransDataProto.PipeTransData.TransType transType = pipeTransData.getTransType();
        WLLog.d(TAG, "parseProtobufData: " + transType);
        switch (transType) {
            case File://文件
                TransDataProto.FileData fileData = pipeTransData.getFileData();
                if (fileData == null) {
                    WLLog.e(TAG, "parseProtobufData: 传输文件出错fileData为空");
                    return;
                }

                handleTransFileProtobuf(fileData, listener);
                break;
            case Json:
                TransDataProto.JsonData jsonData = pipeTransData.getJsonData();
                if (jsonData == null) {
                    WLLog.e(TAG, "parseProtobufData: 传输文件出错jsonData为空");
                    return;
                }
                handleTransJsonProtobuf(jsonData, listener);
                break;
        }
    }

    /**
     * 将protobuf传来的文件分片追加写入缓存文件
     */
    private void handleTransFileProtobuf(TransDataProto.FileData fileData, WLCGListener listener) throws IOException {
        // Appends one protobuf file part to <cache>/wl_arm_trans/<record id>/<name>. Part 1
        // deletes any earlier file of that name so a resent transfer starts empty, and later parts
        // are appended in arrival order. When the current part equals the total, the file length
        // is compared with the declared size. One result, or a -3500 error, then goes to the
        // listener and WLCGStartService under 6078.
        final String name = fileData.getName();
        final long size = fileData.getSize();
        final long createTime = fileData.getCreateTime();
        final long modifyTime = fileData.getModifyTime();
        final int currentProgress = fileData.getCurrentPart();
        final int totalNumber = fileData.getTotalPart();
        WLLog.d(TAG, "handleTransFileProtobuf: name="+name+",size="+size+",createTime="+createTime+",modifyTime="+modifyTime +",current="+currentProgress+",total="+totalNumber);

        String saveSecondDir = "wl_arm_trans" + File.separator +
                getTransFileSecondDir();

        File cacheDir = new File(WLCGStartService.appContext.getCacheDir(), saveSecondDir);
        //先检测磁盘是否足够
        if(!check(6078,cacheDir,size,listener)){
            return;
        }


        byte[] data = fileData.getData().toByteArray();

        File cacheFile = new File(cacheDir, name);
        // The sender's name must resolve to a path strictly inside cacheDir. A name such as ../x,
        // or an empty name, is refused with only a log entry, and the listener hears nothing.
        if (!isInsideDir(cacheDir, cacheFile)) {
            WLLog.e(TAG, "handleTransFileProtobuf: invalid file name[" + name + "]");
            return;
        }
        if (currentProgress == 1 && cacheFile.exists()) {
            cacheFile.delete();
        }
        if (!cacheFile.exists()) {
            cacheFile.createNewFile();
        }
        RandomAccessFile randomFile = new RandomAccessFile(cacheFile, "rw");
        try {
            long currentReadPosition = cacheFile.length();

            randomFile.seek(currentReadPosition);//在文件的尾部写入比较好
            randomFile.write(data);
        } finally {
            randomFile.close();
        }

        if (currentProgress == totalNumber) {//结束了
            TransDataEntity transDataEntity = new TransDataEntity();
            // A length that differs from the declared size, for example after a lost or repeated
            // part, yields errorCode -3500 instead of the file details.
            if (cacheFile.length() == size) {//大小匹配，全部都接受完了。
                transDataEntity.cachePath = cacheFile.getAbsolutePath();
                transDataEntity.setFileName(cacheFile.getName());
                transDataEntity.setFileSize(cacheFile.length());
                transDataEntity.setFileCTime(createTime);
                transDataEntity.setFileMTime(modifyTime);
            }else{
                transDataEntity.errorCode = -3500;
                String errorMessage = "["+cacheFile.getAbsolutePath() +"] length is not match!!!";
                transDataEntity.errorMsg = errorMessage;
            }

            String json = WLCGGsonUtils.toJSONString(transDataEntity);
            WLLog.d(TAG, "trans data end," + json);
            listener.startGameInfo(6078, json);
            WLCGStartService.getInstance().reportEvent(6078, json);
        }
    }


    /**
     * Compares canonical paths, which resolve .. segments and symbolic links. The separator is
     * added before startsWith so that a sibling folder sharing the prefix does not pass: with dir
     * /c/abc, the file /c/abcd/f fails while /c/abc/f passes. The directory itself also fails, and
     * getCanonicalPath may throw IOException.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(dirPath + File.separator);
    }

    /**
     * Json数据不存在分片的情况，直接提示
     */
    private void handleTransJsonProtobuf(TransDataProto.JsonData jsonData, WLCGListener listener) {
        // Maps the JSON type onto the matching CallSystemActionEnum and reports it through
        // reportCallSystemIntent. Other types are ignored, and size is only logged.
        long size = jsonData.getSize();
        TransDataProto.JsonData.JsonType jsonType = jsonData.getType();
        String data = jsonData.getData();
        WLLog.d(TAG, "handleTransJsonProtobuf: type="+jsonType+" data="+data+" size="+size);
        switch (jsonType) {
            case DialPhone://拨打电话
                reportCallSystemIntent(listener, data, CallSystemActionEnum.dial_phone);
                break;
            case SendSMS: //发送短信
                reportCallSystemIntent(listener, data, CallSystemActionEnum.send_sms);
                break;
            case SendEmail:
                reportCallSystemIntent(listener, data, CallSystemActionEnum.send_email);
                break;
            case SendEmail2:
                reportCallSystemIntent(listener, data, CallSystemActionEnum.send_email2);
                break;
        }
    }

    /**
     * Reports the raw request under 6086, then plays it unless the stored wlcg_OpenVibration flag
     * is false; the flag defaults to true. Any problem (a missing vibrator, an unknown vibrateType
     * or an exception) is collected in errorMsg and reported once under 6165 at the end. For the
     * last two cases a default vibration is still played.
     */
    private void openVibrate(GameAdapter gameAdapter, String json) {
        WLLog.d(TAG, "openVibrate: " + json);
        gameAdapter.reportEvent(6086, json);

        boolean openVibration = getStorageProtol().getBoolean("wlcg_OpenVibration", true);
        if (!openVibration) {
            WLLog.e(TAG, "app关闭了sdk震动处理");
            return;
        }

        Vibrator vibrator = null;
        String errorMsg = null;
        vibrator = (Vibrator) WLCGStartService.appContext.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator == null){
            errorMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_device_vibrator_is_null);
        }else if(!vibrator.hasVibrator()){//判断设备是否有振动器
            errorMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_device_donot_has_vibrator);
        }else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String type = jsonObject.optString("vibrateType");
                OpenVibrateEnum openVibrateEnum = OpenVibrateEnum.create(type);
                if (openVibrateEnum == OpenVibrateEnum.NULL) {
                    errorMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_parse_vibrator_type_failed);
                    doDefaultVibrate(vibrator);
                }else{
                    String effect = jsonObject.optString("effect");
                    String attrs = jsonObject.optString("attrs");
                    doVibrate(vibrator, openVibrateEnum, effect, attrs);
                }
            } catch (Exception e) {
                // Invalid JSON, a malformed effect, or a value that VibrationEffect rejects all
                // land here, so a default vibration still plays.
                e.printStackTrace();
                errorMsg = WLCGCommonUtils.getStackFromException(e);
                doDefaultVibrate(vibrator);
            }
        }
        if(!TextUtils.isEmpty(errorMsg)){
            WLLog.e(TAG,"openVibrate: "+errorMsg);
            gameAdapter.reportEvent(6165, errorMsg);
        }

    }

    /**
     * Built once from WLCGStartService.appContext and then reused.
     */
    private StorageProtol getStorageProtol(){
        if (mStorageProtol == null) {
            mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(WLCGStartService.appContext,
                    "wlcg_sdk_setting");
        }
        return mStorageProtol;
    }

    /**
     * 根据不同SDK版本处理震动
     */
    private void doVibrate(Vibrator vibrator, OpenVibrateEnum openVibrateEnum, String effect, String attrs) {
        // Plays the effect that the effect JSON describes for the given type. Below API 26 the
        // legacy Vibrator calls are used and amplitudes are dropped. From API 26 VibrationEffect
        // is used; its factories throw IllegalArgumentException on values they reject, and
        // openVibrate catches that.
        int sdkVersion = Build.VERSION.SDK_INT;
        switch (openVibrateEnum){
            case WAVE:
                VibrateWaveEntity vibrateWaveEntity = WLCGGsonUtils.parseObject(effect, VibrateWaveEntity.class);
                long[] timings = vibrateWaveEntity.getTimings();
                vibrateWaveEntity.getRepeat();
                // The waveform is always played once (repeat index -1), whatever repeat value the
                // JSON carries.
                if (sdkVersion < Build.VERSION_CODES.O) {//低于26的版本SDK
                    vibrator.vibrate(timings, -1);
                } else {
                    VibrationEffect waveform = VibrationEffect.createWaveform(timings, vibrateWaveEntity.getAmplitudes(), -1);
                    vibrator.vibrate(waveform);
                }
                break;
            case ONE_SHOT:
                VibrateOneShotEntity vibrateOneShotEntity = WLCGGsonUtils.parseObject(effect, VibrateOneShotEntity.class);
                long duration = vibrateOneShotEntity.getDuration();
                int amplitude = vibrateOneShotEntity.getAmplitude();

                if (sdkVersion < Build.VERSION_CODES.O) {//低于26的版本SDK
                    vibrator.vibrate(duration);
                } else {
                    vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude));
                }
                break;
            case PRE_BAKED:
                VibratePrebakedEntity vibratePrebakedEntity = WLCGGsonUtils.parseObject(effect, VibratePrebakedEntity.class);
                // Predefined effects need API 29. Ids outside the four listed constants fall back
                // to EFFECT_CLICK, and older devices get the default vibration.
                if(sdkVersion >=Build.VERSION_CODES.Q){
                    int effectId = vibratePrebakedEntity.getEffectId();
                    switch (effectId){
                        case VibrationEffect.EFFECT_CLICK:
                        case VibrationEffect.EFFECT_HEAVY_CLICK:
                        case VibrationEffect.EFFECT_DOUBLE_CLICK:
                        case VibrationEffect.EFFECT_TICK:
                            break;
                        default:
                            effectId = VibrationEffect.EFFECT_CLICK;
                            break;
                    }
                    vibrator.vibrate(VibrationEffect.createPredefined(effectId));
                }else{
                    WLLog.w(TAG,"当前手机版本低于Android10(29)，不支持Prebaked震动,启动默认震动");
                    doDefaultVibrate(vibrator);
                }
                break;
        }
    }
    /**
     * A single 200 ms pulse, at the device's default amplitude from API 26.
     */
    private void doDefaultVibrate(Vibrator vibrator){
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion < Build.VERSION_CODES.O) {//低于26的版本SDK
            vibrator.vibrate(200);
        } else {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * Returns the record id of the current game parameters as the session folder name. It returns
     * noSession when GameParamProtocol is not registered or the id is empty.
     */
    private String getTransFileSecondDir() {
        GameParamProtocol gameParamProtocol = WLCGProtocolService.getService(GameParamProtocol.class);
        if(gameParamProtocol == null){
            WLLog.e(TAG,"getSessionId: myUser is null");
            return "noSession";
        }
        String recordId = gameParamProtocol.getSDKGameParam().getRecordId();
        if (TextUtils.isEmpty(recordId)) {
            WLLog.e(TAG,"getSessionId: myUser.getRecordId() is empty");
            recordId = "noSession";
        }
        return recordId;
    }

}
