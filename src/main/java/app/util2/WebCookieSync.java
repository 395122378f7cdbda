/*
 * Resolves a device ID and writes it into the WebView cookie store. Each method is first offered
 * to PatchManager2.invoke under a numeric id, and the local code runs only when that call reports
 * no success. syncCookies delegates to syncDeviceIdCookie, which calls getDeviceId. getDeviceId
 * picks between HashedDeviceIdUtil methods according to a DeviceIdPolicy.
 */
package app.util2;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.xiaomi.gamecenter.sdk.id.HashedDeviceIdUtil;

import java.util.UUID;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

public final class WebCookieSync {
    // 每个方法先交给 PatchManager2 分发，返回 success 时使用补丁实现的结果
    private void syncDeviceIdCookie(WebView webView) {
        if (PatchManager2.invoke(new Object[]{webView}, this, null, false, 817, new Class[]{WebView.class}, void.class).success) return;
        if (webView == null) return;
        // getDeviceId is called here and again below, so the whole resolution, including its patch
        // calls, runs twice per sync.
        if (TextUtils.isEmpty(getDeviceId())) return;
        // createInstance must come before CookieSyncManager.getInstance, which otherwise throws
        // IllegalStateException, so the final sync depends on this line.
        CookieSyncManager.createInstance(webView.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        String deviceId = getDeviceId();

        if (!PatchManager2.invoke(new Object[]{cookieManager, "deviceId", deviceId}, null, null, true, 819, new Class[]{CookieManager.class, String.class, String.class}, void.class).success) {
            // The cookie is written only when a manager and a non-empty ID are present.
            if (cookieManager != null && !TextUtils.isEmpty("deviceId") && !TextUtils.isEmpty(deviceId)) {
                cookieManager.setCookie("", String.format("", "deviceId", deviceId));
            }
        }
        CookieSyncManager.getInstance().sync();
    }

    public final String getDeviceId() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null, false, 842, new Class[0], String.class);
        if (invokeResult.success) return (String) invokeResult.value;

        Application application;
        // The Application lookup runs while holding the AppUtils class lock. If the patch call
        // fails, application stays null and is still passed to the constructor.
        synchronized (AppUtils.class) {
            InvokeResult appResult = PatchManager2.invoke(new Object[0], null, null, true, 844, new Class[0], Application.class);
            application = appResult.success ? (Application) appResult.value : null;
        }

        HashedDeviceIdUtil hashedDeviceIdUtil = new HashedDeviceIdUtil(application);
        InvokeResult idResult = PatchManager2.invoke(new Object[0], hashedDeviceIdUtil, null, false, 828, new Class[0], String.class);
        if (idResult.success) return (String) idResult.value;

        InvokeResult policyResult = PatchManager2.invoke(new Object[0], hashedDeviceIdUtil, null, false, 826, new Class[0], HashedDeviceIdUtil.DeviceIdPolicy.class);
        // Without a patched policy, the default is HashedDeviceIdUtil.a_2.c.a.
        HashedDeviceIdUtil.DeviceIdPolicy deviceIdPolicy = policyResult.success ? (HashedDeviceIdUtil.DeviceIdPolicy) policyResult.value : HashedDeviceIdUtil.a_2.c.a;

        // Under RUNTIME_DEVICE_ID_ONLY, the result of c() is returned directly, with no call to
        // b().
        if (deviceIdPolicy == HashedDeviceIdUtil.DeviceIdPolicy.RUNTIME_DEVICE_ID_ONLY) return hashedDeviceIdUtil.c();
        if (deviceIdPolicy == HashedDeviceIdUtil.DeviceIdPolicy.CACHED_THEN_RUNTIME_THEN_PSEUDO) {
            InvokeResult hashedResult = PatchManager2.invoke(new Object[0], hashedDeviceIdUtil, null, false, 833, new Class[0], String.class);
            String hashedDeviceId = null;
            if (hashedResult.success) {
                hashedDeviceId = (String) hashedResult.value;
            } else {
                // With no patched value, the string stored under the "hashedDeviceId" preference
                // is read. Null preferences leave it null.
                SharedPreferences preferences = hashedDeviceIdUtil.d();
                if (preferences != null) hashedDeviceId = preferences.getString("hashedDeviceId", null);
            }
            // When a(...) is false, a non-null c() result is passed to b(). Otherwise, a pseudo ID
            // that includes a random UUID is passed to b() and returned.
            if (!hashedDeviceIdUtil.a(hashedDeviceId)) {
                hashedDeviceId = hashedDeviceIdUtil.c();
                if (hashedDeviceId != null) hashedDeviceIdUtil.b(hashedDeviceId);
                else {
                    // 无法获取运行时 ID 时生成伪 ID 并缓存
                    InvokeResult pseudoResult = PatchManager2.invoke(new Object[0], hashedDeviceIdUtil, null, false, 832, new Class[0], String.class);
                    String pseudoId = pseudoResult.success ? (String) pseudoResult.value : String.format("", "android_pseudo_", UUID.randomUUID().toString());
                    hashedDeviceId = pseudoId;
                    hashedDeviceIdUtil.b(pseudoId);
                }
            }
            return hashedDeviceId;
        }
        // Any other policy value ends in IllegalStateException.
        throw new IllegalStateException("unknown policy " + deviceIdPolicy);
    }

    public final void syncCookies(WebView webView) {
        // A successful patch call replaces the whole sync.
        if (PatchManager2.invoke(new Object[]{webView}, this, null, false, 840, new Class[]{WebView.class}, void.class).success) return;
        syncDeviceIdCookie(webView);
    }
}
