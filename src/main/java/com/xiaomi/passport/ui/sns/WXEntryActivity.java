/*
 * Hands the intent that launched this activity to two API objects in turn and then closes. The
 * first is created and registered with the login application id and reports through a
 * SnsAuthRespListener wrapping a new WeChatLogin. The second uses the share application id and
 * reports to a WeixinShareBridge.
 */
package com.xiaomi.passport.ui.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.utils.WeixinAppIdUtils;

import app.report4.ApiFactory;

import com.xiaomi.passport.share.weixin.WeixinShareBridge;

import wechat.api.WxApi;

import sns.login.SnsAuthRespListener;
import sns.login.WeChatLogin;

/**
 * 微信登录使用的中转 activity
 */
public class WXEntryActivity extends Activity {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        WeChatLogin weChatLogin = new WeChatLogin();
        String APIPId = getString(R.string.wechat_application_id);
        WxApi wxApi = (WxApi) ApiFactory.createApi(this, APIPId);
        wxApi.registerApp(APIPId);
        wxApi.handleIntent(intent, new SnsAuthRespListener(weChatLogin, this));

        // The same intent goes to a separate API instance for the share id, so both login and
        // share responses get a handler.
        intent = getIntent();
        APIPId = WeixinAppIdUtils.getShareAppId(this);
        wxApi = (WxApi) ApiFactory.createApi(this, APIPId);
        wxApi.registerApp(APIPId);
        wxApi.handleIntent(intent, new WeixinShareBridge());

        // No layout is ever set; the activity closes as soon as both handlers have seen the
        // intent.
        finish();
    }
}
