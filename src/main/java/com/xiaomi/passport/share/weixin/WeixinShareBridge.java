/*
 * Forwards WeChat SDK events to the share callback held in the static MiscUtils.shareHelper, and
 * offers an MD5 hex helper. Responses reach that callback only while the field is set, and
 * requests are ignored. On the OAID side, isSupported reports false.
 */
package com.xiaomi.passport.share.weixin;

import com.xiaomi.account.privacy_data.oaid.OAIDException;
import com.xiaomi.accountsdk.utils.LogUtils;

import app.util.MiscUtils;
import h6.OaidCallback;
import h6.OaidResult;
import wechat.api.WxEventListener;
import wechat.message.BaseReq;
import wechat.message.BaseResp;

import java.security.MessageDigest;

public final class WeixinShareBridge implements WxEventListener , OaidCallback{


    /**
     * Returns null for null or empty input, or when the digest throws. Otherwise it returns a
     * 32-character lowercase hex string, two characters per digest byte, high nibble first.
     */
    public static String computeMd5Hex(final byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }

        String hexString = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            byte[] md5Digest = messageDigest.digest();
            StringBuilder hexBuilder = new StringBuilder();
            for (int i = 0; i < md5Digest.length; i++) {
                // Masking with 0xFF before the shift stops negative bytes from sign-extending. For
                // example, byte 0xAB gives 10 here, appended as 'a', then 11 below, appended as
                // 'b'.
                int digitInt = (md5Digest[i] & 0xFF) >> 4;
                if (0 <= digitInt && digitInt <= 9) {
                    hexBuilder.append((char) ('0' + digitInt));
                } else {
                    hexBuilder.append((char) ('a' + digitInt - 10));
                }
                digitInt = (md5Digest[i] & 0x0F);
                if (0 <= digitInt && digitInt <= 9) {
                    hexBuilder.append((char) ('0' + digitInt));
                } else {
                    hexBuilder.append((char) ('a' + digitInt - 10));
                }
            }
            hexString = hexBuilder.toString();
        } catch (Exception e) {
            LogUtils.logError("AccountCoder", "getDataMd5Digest", e);
        }

        return hexString;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // The field is read once into a local, so a concurrent reset between the check and the
        // call cannot cause a null dereference.
        WeixinShareCallback shareHelper = MiscUtils.shareHelper;
        if (shareHelper != null) {
            shareHelper.onResp(baseResp);
        }
    }

    @Override
    public void onOaidResult(OaidResult oaidResult) {
        new OAIDException("Unsupported");
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}
