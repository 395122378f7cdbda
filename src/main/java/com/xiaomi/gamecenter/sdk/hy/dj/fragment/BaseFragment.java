/*
 * Shared base for the pay-method fragments. onCreate reads the app info and purchase from the
 * "_bundle" extra (or saved state), shows a blocking progress dialog and, when a login account is
 * stored, posts an encrypted, HMAC-signed transaction-data request. The KeyboardWatcher built
 * there holds the order fields and takes this fragment as its PayCallback, whose onPayStart and
 * onPayResult the subclasses override. queryOrderStatus polls receipt status with a
 * CountDownTimer. Every exit goes through finishWithCode or finishPayment, which stop the dialog
 * and timer, send a result and close the activity. Each body runs only when PatchManager2.proxy
 * reports the call as not supported.
 */
package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.CallModel;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.Purchase;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import account.LoginAccount;

import crypto.CryptoUtils;

import app.net.DebugModeConfig;
import app.net.Logger2;

import errors.ErrorMessages;

import sdk.gamelogin.SessionCache;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

import order.KeyboardWatcher;
import order.OrderCallback;
import order.PayCallback;
import order.ReceiptCallback;

import app.net.request.RequestUtils2;

import result.ResultSender;

import app.ui.darkmode.HmacUtils;
import app.ui.darkmode.StatReporter;
import app.utils.Base64Encoder;

public class BaseFragment extends Fragment implements PayCallback {
    /**
     * Holds "_appinfo" and "_purchase". It is written back to saved state under "_bundle", so a
     * recreated fragment reads the same order.
     */
    public Bundle arguments;
    public long appId;
    /**
     * Created non-cancelable in onCreate. Its text changes as polling proceeds, and only
     * finishWithCode or finishPayment dismiss it.
     */
    public ProgressDialog progressDialog;
    public KeyboardWatcher orderHelper;
    public Purchase purchase;
    /**
     * Only the first entry is used, as the "payment" value and OrderCallback argument; an empty
     * array throws when sendOrderRequest indexes it.
     */
    public String[] serviceIds;
    /**
     * Non-null while polling. A later queryOrderStatus call then only updates the dialog text, and
     * the finish methods cancel the timer and clear this field.
     */
    public CountDownTimer queryTimer;

    public BaseFragment() {
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        if (!PatchManager2.proxy(new Object[]{bundle}, this, null, false, 701, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onSaveInstanceState(bundle);
            // Storing the bundle lets onCreate prefer this saved copy over the intent extra when
            // the fragment is recreated.
            bundle.putBundle("_bundle", this.arguments);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (!PatchManager2.proxy(new Object[]{bundle}, this, null, false, 694, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(bundle);
            this.arguments = getActivity().getIntent().getBundleExtra("_bundle");
            // The intent extra is read first, then replaced by the saved copy when a saved state
            // exists.
            if (bundle != null) {
                this.arguments = bundle.getBundle("_bundle");
            }
            // Requires a bundle with an "_appinfo" entry; without either one this line throws.
            AppInfo appInfo = (AppInfo) this.arguments.getSerializable("_appinfo");
            this.serviceIds = appInfo.getServiceIds();
            this.purchase = (Purchase) this.arguments.getSerializable("_purchase");
            this.appId = appInfo.getAppId();
            this.progressDialog = new ProgressDialog(getActivity());
            this.progressDialog.setMessage("正在获取订单信息...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            this.orderHelper = new KeyboardWatcher(getActivity(), appInfo, this.purchase);
            this.orderHelper.payCallback = this;
            // Without a stored login account no request is sent, and the dialog stays shown until
            // a finish method runs.
            if (LoginAccount.load(GameSdk.instance.getAppId()) != null) {
                sendOrderRequest();
            }
        }
    }

    /**
     * Builds and posts the transaction-data request for an OrderPurchase; any other Purchase type
     * is only logged. The inlined body takes the order fields from the helper, encrypts their JSON
     * with a freshly generated key, signs the query string plus the URI path with HMAC-SHA1, and
     * posts with an OrderCallback that carries the first service id.
     */
    private void sendOrderRequest() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 702, new Class[0], Void.TYPE).isSupported) {
            if (this.purchase instanceof OrderPurchase) {
                KeyboardWatcher keyboardWatcher = this.orderHelper;
                String[] strArr = this.serviceIds;
                Objects.requireNonNull(keyboardWatcher);
                if (!PatchManager2.proxy(new Object[]{strArr[0]}, keyboardWatcher, null, false, 769, new Class[]{String.class}, Void.TYPE).isSupported) {
                    Context context = keyboardWatcher.context;
                    Map<String, Object> buildCommonParams = RequestUtils2.buildCommonParams(context);
                    buildCommonParams.put("devAppId", keyboardWatcher.appId);
                    buildCommonParams.put("openId", GameSdk.instance.getAccount().getUid());
                    buildCommonParams.put("payment", strArr[0]);
                    buildCommonParams.put("orderId", keyboardWatcher.orderId);
                    buildCommonParams.put("amount", keyboardWatcher.amount);
                    buildCommonParams.put("displayName", keyboardWatcher.displayName);
                    // The trade type sent is fixed to WXMWEB whichever subclass is running.
                    buildCommonParams.put("tradeType", "WXMWEB");
                    String str = "";
                    try {
                        byte[] generateKey = CryptoUtils.generateKey();
                        String jSONObject = new JSONObject(buildCommonParams).toString();
                        Logger2.debugWithTag("GameSDK", "交易订单信息入参 = " + jSONObject);
                        // If encryption fails the exception is swallowed and "p" goes out as an
                        // empty string.
                        str = Base64Encoder.encode(CryptoUtils.encrypt(jSONObject, generateKey));
                    } catch (Exception unused) {
                    }
                    HashMap hashMap = new HashMap();
                    SessionCache load = SessionCache.loadSessionByName(GameSdk.instance.getAppId());
                    if (load != null) {
                        // Here session comes from the account, while uid comes from the cached
                        // session. Both are left out when no session is cached.
                        hashMap.put("session", GameSdk.instance.getAccount().getSessionId());
                        hashMap.put("uid", String.valueOf(load.uid));
                    }
                    hashMap.put("p", str);
                    String str2 = "";
                    try {
                        String buildSignString = RequestUtils2.buildQueryString(hashMap);
                        String str3 = buildSignString + "&uri=/order-manager/order/v3/getTransactionData";
                        // The signed text is the query string of session, uid and p with the URI
                        // path appended, keyed with the app key followed by "&key"; a failure
                        // leaves the signature empty.
                        str2 = HmacUtils.hmacSha1Hex(str3, keyboardWatcher.appKey + "&key");
                    } catch (Exception unused2) {
                    }
                    // sign is added only after signing, so it is never part of the signed text.
                    hashMap.put("sign", str2);
                    // A hotfix may replace the request URL; the setting tinygame.server.base points it at this machine
                    InvokeResult urlResult = PatchManager2.proxy(new Object[0], null, null, true, 692, new Class[0], String.class);
                    // Precedence: a proxy result first, then the system property plus path, then
                    // the test host when DebugModeConfig.testMode is set, otherwise the production
                    // host.
                    RequestUtils2.postRequest(urlResult.isSupported ? (String) urlResult.result
                            : System.getProperty("tinygame.server.base") != null ? System.getProperty("tinygame.server.base") + "/order-manager/order/v3/getTransactionData"
                            : DebugModeConfig.testMode ? "http://test.payapi.example/order-manager/order/v3/getTransactionData"
                            : "https://payapi.example/order-manager/order/v3/getTransactionData", hashMap, new OrderCallback(keyboardWatcher, strArr[0]));
                    return;
                }
                return;
            }
            Logger2.debugWithTag("hydj", "purchase should be instance of OrderPurchase");
        }
    }

    /**
     * Ends the flow with code 3060, so the message sent is whatever ErrorMessages maps 3060 to.
     */
    public final void handleTimeout() {
        if (!PatchManager2.proxy(new Object[0], this, null, false, 695, new Class[0], Void.TYPE).isSupported) {
            finishWithCode(3060);
        }
    }

    /**
     * No-op defaults. Subclasses override both methods: one starts their pay method and the other
     * reacts to a queried status.
     */
    @Override
    public void onPayStart(String str, String str2, String str3) {
    }

    @Override
    public void onPayResult(String str) {
    }

    /**
     * Delegates straight to finishWithCode, behind its own proxy check.
     */
    public final void failWithCode(int i) {
        if (!PatchManager2.proxy(new Object[]{new Integer(i)}, this, null, false, 696, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            finishWithCode(i);
        }
    }

    /**
     * Starts a CountDownTimer lasting j ms that ticks every j2 ms. Each tick posts a
     * receipt-status request, and onFinish reports a per-trade-type status and ends with 185. With
     * 4000 and 1000 that is up to four requests. While a timer already exists, a call only changes
     * the dialog text.
     */
    public final void queryOrderStatus(String str, long j, long j2) {
        if (!PatchManager2.proxy(new Object[]{str, new Long(j), new Long(j2)}, this, null, false, 698, new Class[]{String.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            this.progressDialog.setMessage("正在查询订单信息...");
            if (this.queryTimer == null) {
                this.queryTimer = new CountDownTimer(j, j2) {

                    // Polls the receipt status on every tick
                    @Override
                    public void onTick(long j3) {
                        if (!PatchManager2.proxy(new Object[]{new Long(j3)}, this, null, false, 703, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                            KeyboardWatcher keyboardWatcher = BaseFragment.this.orderHelper;
                            String str2 = "";
                            if (!PatchManager2.proxy(new Object[0], keyboardWatcher, null, false, 770, new Class[0], Void.TYPE).isSupported) {
                                Map<String, Object> buildCommonParams = RequestUtils2.buildCommonParams(keyboardWatcher.context);
                                buildCommonParams.put("devAppId", keyboardWatcher.appId);
                                buildCommonParams.put("openId", GameSdk.instance.getAccount().getUid());
                                buildCommonParams.put("orderId", keyboardWatcher.orderId);
                                String str3 = "";
                                try {
                                    byte[] generateKey = CryptoUtils.generateKey();
                                    String jSONObject = new JSONObject(buildCommonParams).toString();
                                    Logger2.debugWithTag("GameSDK", "查询订单信息入参 = " + jSONObject);
                                    str3 = Base64Encoder.encode(CryptoUtils.encrypt(jSONObject, generateKey));
                                } catch (Exception unused) {
                                }
                                HashMap hashMap = new HashMap();
                                SessionCache load = SessionCache.loadSessionByName(GameSdk.instance.getAppId());
                                if (load != null) {
                                    // Unlike the order request, session here comes from the cached
                                    // session itself.
                                    hashMap.put("session", load.sessionId);
                                    hashMap.put("uid", String.valueOf(load.uid));
                                }
                                hashMap.put("p", str3);
                                try {
                                    String str4 = RequestUtils2.buildQueryString(hashMap) + "&uri=/order-manager/order/v3/queryReceiptStatus";
                                    str2 = HmacUtils.hmacSha1Hex(str4, keyboardWatcher.appKey + "&key");
                                } catch (Exception unused2) {
                                }
                                // As in the order request, sign is added after signing and stays
                                // empty if the HMAC fails.
                                hashMap.put("sign", str2);
                                // A hotfix may replace the request URL; the setting tinygame.server.base points it at this machine
                                InvokeResult urlResult = PatchManager2.proxy(new Object[0], null, null, true, 693, new Class[0], String.class);
                                // Same URL precedence as the order request, with the
                                // queryReceiptStatus path.
                                RequestUtils2.postRequest(urlResult.isSupported ? (String) urlResult.result
                                        : System.getProperty("tinygame.server.base") != null ? System.getProperty("tinygame.server.base") + "/order-manager/order/v3/queryReceiptStatus"
                                        : DebugModeConfig.testMode ? "http://test.payapi.example/order-manager/order/v3/queryReceiptStatus"
                                        : "https://payapi.example/order-manager/order/v3/queryReceiptStatus", hashMap, new ReceiptCallback(keyboardWatcher));
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        int i;
                        if (!PatchManager2.proxy(new Object[0], this, null, false, 704, new Class[0], Void.TYPE).isSupported) {
                            // Reached only when the timer runs out, since both finish methods
                            // cancel it first. Example: "ALIPAY" sends 170, "SZFPAY" sends 192 and
                            // an unknown type sends 182; every type then ends with 185.
                            if (str.equals("WXMWEB")) {
                                i = 174;
                            } else if (str.equals("WXNATIVE")) {
                                i = 178;
                            } else if (str.equals("ALIPAY")) {
                                i = 170;
                            } else if (str.equals("PAYECO")) {
                                i = 188;
                            } else if (str.equals("SZFPAY")) {
                                i = 192;
                            } else {
                                i = 182;
                            }
                            StatReporter.instance.sendStatus(i);
                            BaseFragment.this.finishWithCode(185);
                        }
                    }
                };
                this.queryTimer.start();
            }
        }
    }

    /**
     * Same teardown as finishWithCode, but sends the given code and message unchanged instead of
     * looking a message up. Any exception, such as a detached fragment with no activity, is
     * swallowed and the activity may stay open.
     */
    public final void finishPayment(int i, String str) {
        if (!PatchManager2.proxy(new Object[]{new Integer(i), str}, this, null, false, 700, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            try {
                this.orderHelper.finished = true;
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if (this.queryTimer != null) {
                    // Cancelling before sending stops further ticks and keeps onFinish from
                    // sending a second result.
                    this.queryTimer.cancel();
                    this.queryTimer = null;
                }
                CallModel.forApp(this.appId).send(i, str);
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Only 4012 and 4013 end the payment. 4012 sends 195 with str and str2 joined by "&" ("a" and
     * "b" give "a&b"); 4013 sends 196 with str unchanged. Any other code returns with the dialog
     * and timer left running.
     */
    public final void handlePayError(int i, String str, String str2) {
        int i2;
        if (!PatchManager2.proxy(new Object[]{new Integer(i), str, str2}, this, null, false, 697, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            if (i == 4012) {
                i2 = 195;
                str = str + "&" + str2;
            } else if (i == 4013) {
                i2 = 196;
            } else {
                return;
            }
            finishPayment(i2, str);
        }
    }

    public final void finishWithCode(int i) {
        if (!PatchManager2.proxy(new Object[]{new Integer(i)}, this, null, false, 699, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            try {
                this.orderHelper.finished = true;
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
                if (this.queryTimer != null) {
                    this.queryTimer.cancel();
                    this.queryTimer = null;
                }
                ResultSender forApp = CallModel.forApp(this.appId);
                // These six include the codes the subclasses pass after TRADE_SUCCESS (169, 181,
                // 191); for them the purchase's own message is sent. Every other code gets its
                // ErrorMessages text, which is null for an unmapped code.
                if (i == 169 || i == 181 || i == 177 || i == 173 || i == 187 || i == 191) {
                    forApp.send(this.purchase.getErrorMessage());
                } else {
                    forApp.send(i, (String) ErrorMessages.messages.get(Integer.valueOf(i)));
                }
                getActivity().finish();
                getActivity().overridePendingTransition(0, 0);
            } catch (Exception unused) {
            }
        }
    }
}
