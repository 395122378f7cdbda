/*
 * When the game screen starts, tells the running game which data kinds should travel as protobuf,
 * using the JSON flags in transUseProtobufJson. The game adapter and game scheme are read from the
 * WLCGStartService singleton at send time. An x86 game gets the JSON as an Android command string.
 * An ARM game gets it UTF-8 encoded, wrapped by ErrorJsonFactory.buildPacket and sent as raw
 * bytes.
 */
package com.obrevo.protocol.impl;

import com.obrevo.entities.SdkSendDataEnum;
import api.IGameAdapter;
import com.obrevo.mobile.entity.CMDEnum;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import report.ErrorJsonFactory;

import java.io.UnsupportedEncodingException;

import app.control.GameAdapter;

import protocol.SendMsgToCloudProtocol;

public class SendMsg2CloudImpl implements SendMsgToCloudProtocol {

    /**
     * The same flag object goes out in both schemes: file and JSON flags on, text flag off.
     */
    public static final String transUseProtobufJson ="{\"transFile\":true,\"transJson\":true,\"transTxt\":false}";

    // 定义TAG
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("SendMsg2CloudImpl");

    private void transUseProtobuf(){
        WLLog.d(TAG, "transUseProtobuf---->");
        IGameAdapter gameAdapter = WLCGStartService.getInstance().gameCore;
        // The adapter is looked up on every call, so a send before the start service has a game
        // core only logs an error and sends nothing.
        if (gameAdapter == null) {
            WLLog.e(TAG, "GameAdapter is null");
            return;
        }

        // Only the X86_GAME and ARM_GAME schemes send anything; every other scheme falls through
        // to default and does nothing.
        switch (WLCGStartService.getInstance().gameScheme) {

            case X86_GAME: {
                WLLog.d(TAG, "transUseProtobuf to x86");
                gameAdapter.sendAndroidCmd(CMDEnum.TRANS_USE_PROTOBUF.callCmd, transUseProtobufJson, "");
                break;
            }
            case ARM_GAME: {
                WLLog.d(TAG, "transUseProtobuf to arm");
                byte[] transUseProtobufBytes = null;
                try {
                    // The ARM path carries bytes rather than a string, so the JSON is encoded
                    // before it is packed.
                    transUseProtobufBytes = transUseProtobufJson.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                SdkSendDataEnum dataType=SdkSendDataEnum.TRANS_USE_PROTOBUF;
                // The packet is tagged with the TRANS_USE_PROTOBUF data type, and the payload
                // length is passed separately; a null packet is logged instead of sent.
                byte[] buffer = ErrorJsonFactory.buildPacket(dataType,transUseProtobufBytes, transUseProtobufBytes.length);
                if (buffer != null) {
                    gameAdapter.sendDataToGame(buffer, buffer.length);
                } else {
                    WLLog.e(TAG, "send to arm，data is null!!!");
                }
                break;
            }
            default:
                break;

        }
    }

    @Override
    public void connectSuccess(boolean needReshowInfo){

    }

    @Override
    public void onStartGameScreen(){
        // This is the only caller of transUseProtobuf, so the flags are sent again each time a
        // game screen starts.
        transUseProtobuf();
    }

    @Override
    public void disConnect(){

    }

}
