/*
 * Turns the raw upgrade reply into an UpgradeInfo, or fails with a NetResponseException whose code
 * names the step that failed: 1000 empty reply, 1001 decryption gave nothing, 1002 bad JSON, 1003
 * server reported no update, 1004 no vn object, 1005 already the newest version. On success the
 * info is also stored in UpgradeManager.pendingUpgradeInfo.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.mi.network.exception.NetResponseException;

import io.reactivex.rxjava3.functions.Function;

import java.nio.charset.StandardCharsets;

import app.log.TinyGameLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParseFunction implements Function<String, UpgradeInfo> {
    public final UpgradeRequestFunction request;

    public ResponseParseFunction(UpgradeRequestFunction request) {
        this.request = request;
    }

    @Override
    public UpgradeInfo apply(String s) throws Throwable {
        if (TextUtils.isEmpty(s)) {
            throw new NetResponseException(1000, "result is empty");
        }
        // Reverses EncryptJsonFunction: a Base64 decode, then AES/ECB/PKCS5 with the same key. A
        // null result is treated like empty text below.
        byte[] decrypted = EncryptUtils.decryptAES(Base64.decode(s, 2), "UPGRADE_KEY_HERE".getBytes(StandardCharsets.UTF_8), "AES/ECB/PKCS5Padding", null);
        String data = null;
        if (decrypted != null) {
            data = new String(decrypted, StandardCharsets.UTF_8);
        }
        if (TextUtils.isEmpty(data)) {
            throw new NetResponseException(1001, "decrypt error,result is empty");
        }
        try {
            JSONObject jsonResult = new JSONObject(data);
            // optInt defaults to -1, so a missing return or status field counts as failure; both
            // fields must be exactly 0.
            if (jsonResult.optInt("return", -1) != 0 || jsonResult.optInt("status", -1) != 0) {
                throw new NetResponseException(1003, "no update");
            }
            JSONObject vn = jsonResult.optJSONObject("vn");
            if (vn == null) {
                throw new NetResponseException(1004, "vn is empty");
            }
            UpgradeInfo info = new UpgradeInfo(vn);
            if (!info.hasNewVersion(this.request.versionCode)) {
                // When the server has nothing newer, this deletes the APK cached under the current
                // version's path, for example upgrade_107001.apk.
                FileUtils.delete(UpgradeManager.getApkPath(this.request.versionCode));
                TinyGameLog.debug("UpgradeManager", "current upgrade info:" + info);
                throw new NetResponseException(1005, "current is newest version");
            }
            // Published before returning so DownloadProgressListener can build the dialog from
            // this info when a download succeeds; any earlier value is replaced.
            UpgradeManager.pendingUpgradeInfo.getAndSet(info);
            return info;
        } catch (JSONException je) {
            throw new NetResponseException(1002, "parse json exception：" + je);
        }
    }
}
