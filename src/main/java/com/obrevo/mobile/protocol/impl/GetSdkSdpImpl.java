/*
 * Builds the session description JSON that the SDK sends and reports. Device, screen and feature
 * fields are filled once into a cached SDPEntity. Decoder, network type, user id and token are
 * rewritten from mSdpBridgeInfo on every getSdkSdpInfo call, so values given to
 * updateSdpBridgeInfo show up in the next JSON.
 */
package com.obrevo.mobile.protocol.impl;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;

import com.obrevo.mobile.WLinkConfig;
import com.obrevo.mobile.entity.SDPEntity;
import com.obrevo.mobile.entity.SdpBridgeInfo;
import com.obrevo.mobile.protocol.GetSdkSdpProtocol;
import com.obrevo.utils.WLCGDeviceUtil;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGScreenUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.network.NetworkFactory;

import java.util.ArrayList;
import java.util.List;

public class GetSdkSdpImpl implements GetSdkSdpProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("GetSdkSdp");

    /**
     * 上报的sdp结构
     */
    public SDPEntity mSDPEntity;

    /**
     * Owned by this object: updateSdpBridgeInfo copies values into it rather than replacing it, so
     * a reference returned by getSdpBridgeInfo stays current.
     */
    public SdpBridgeInfo mSdpBridgeInfo = new SdpBridgeInfo();

    @Override
    public String getSdkSdpInfo(Activity activity) {
        // The fixed parts are filled only on the first call; later calls reuse the same entity and
        // refresh only the fields below.
        if (mSDPEntity == null) {
            mSDPEntity = new SDPEntity();
            SDPEntity.Local local = mSDPEntity.getLocal();
            local.setT("Android-" + WLCGDeviceUtil.INSTANCE.getDeviceType(activity));
            local.setV("Main-5.2.4-20240528_20.20.04");
            local.setOs(String.valueOf(Build.VERSION.SDK_INT));
            local.setDpi(String.valueOf(WLCGScreenUtils.getDensityDpi(activity)));
            local.setImeMode(256);

            Point point = WLCGScreenUtils.getScreenDefaultSize(activity);
            local.setScreen_width(point.x);
            local.setScreen_height(point.y);

            SDPEntity.Function function = mSDPEntity.getFunction();
            function.setTr_file_pb(1);
            function.setTr_json_pb(1);
            List<Integer> list = new ArrayList<>();
            list.add(1);
            list.add(2);
            list.add(3);
            // The list 1, 2, 3 is stored as JSON text in a string field, not as a nested array.
            function.setInput_ver(WLCGGsonUtils.toJSONString(list));
        }

        mSDPEntity.getLocal().setDecode(mSdpBridgeInfo.codecType);
        mSDPEntity.getNet().setT(String.valueOf(NetworkFactory.getInstance().getActivityNetworkType().sdpMsg));

        SDPEntity.User user = mSDPEntity.getUser();
        user.setU(mSdpBridgeInfo.userId);
        user.setT(mSdpBridgeInfo.token);

        // Serialized before the token is blanked, so the returned and reported JSON carries the
        // real token.
        String sdpJson = WLCGGsonUtils.toJSONString(mSDPEntity);
        // 日志中不输出token
        user.setT(null);
        WLLog.debug_d(TAG, "sdpJson--->" + WLCGGsonUtils.toJSONString(mSDPEntity));
        // Puts the token back so the cached entity is complete again for the next call.
        user.setT(mSdpBridgeInfo.token);
        WLinkConfig.reportSDKInfo(6630, sdpJson);
        return sdpJson;
    }

    @Override
    public void updateSdpBridgeInfo(SdpBridgeInfo sdpBridgeInfo) {

        mSdpBridgeInfo.userId = sdpBridgeInfo.userId;
        mSdpBridgeInfo.token = sdpBridgeInfo.token;
        mSdpBridgeInfo.codecType = sdpBridgeInfo.codecType;
    }

    @Override
    public SdpBridgeInfo getSdpBridgeInfo() {
        return mSdpBridgeInfo;
    }

}
