/*
 * Before a WebView URL loads, builds a cookie map and hands it to CookieSetter for
 * CookieSetter.COOKIE_DOMAIN; urlParams and headers are left untouched. The only state is the
 * user-agent string. The CREATOR, the parcel constructor and writeToParcel carry that string as
 * the single parcel field, so the task can travel inside an Intent or Bundle.
 */
package com.xiaomi.passport.webview;

import android.accounts.Account;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.xiaomi.accountsdk.account.AccountSdkEnv;
import com.xiaomi.accountsdk.hasheddeviceidlib.HashedDeviceIdUtil;
import com.xiaomi.accountsdk.utils.FidNonce$Type;
import com.xiaomi.accountsdk.utils.FidNonceHelper;
import com.xiaomi.passport.accountmanager.AccountManagerHelper;

import fid.FidNonceGenerator;

import cookie.CookieSetter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 在cookie中设置设备ID、当前账号的登录状态及WebView的UserAgent
 */
public class CookieFillAccountDeviceParamsULPT implements UrlLoadPrepareTask {
    public final String userAgent;

    public CookieFillAccountDeviceParamsULPT(String userAgent) {
        this.userAgent = userAgent;
    }

	@Override
	public void execute(Context activityContext, WeakReference<Context> appContextRef, Map<String, String> urlParams,
			Map<String, String> headers) {
		 HashMap<String, String> cookies = new HashMap<>();
		 
		 // The hashed device ID comes from the SDK-wide context, not from the activityContext that
		 // is passed in.
		 cookies.put("deviceId", new HashedDeviceIdUtil(AccountSdkEnv.getContext()).getHashedDeviceId());
		    
	        FidNonce$Type type = FidNonce$Type.WEB_VIEW;
	        int nonceVersion = FidNonceHelper.version;
	        if (type == null) {
	        	throw new IllegalArgumentException("type == null");
	        }
	        FidNonceGenerator.getInstance();
	        cookies.put("userSpaceId", null);
	        
		 AccountManagerHelper accountManagerHelper = AccountManagerHelper.getInstance(activityContext);
		 Account account = accountManagerHelper.getCurrentAccount();
		 // userId and passToken are added only when an account is signed in; with no current
		 // account, just the device, user-space and agent keys are set.
		 if (account != null) {
			 String passToken = accountManagerHelper.getPassToken(account);
			 
			 cookies.put("userId", account.name);
			 cookies.put("passToken", passToken);
		 }
		 
		// NO_WRAP keeps line breaks out of the Base64 cookie value; getBytes uses the platform
		// default charset.
		String encodedUserAgent = Base64.encodeToString(userAgent.getBytes(), Base64.NO_WRAP);
		cookies.put("NativeUserAgent", encodedUserAgent);
		 
		CookieSetter.setCookies(CookieSetter.COOKIE_DOMAIN, cookies);
	}
	
public static final Parcelable.Creator<CookieFillAccountDeviceParamsULPT> CREATOR = new Parcelable.Creator<CookieFillAccountDeviceParamsULPT>() {
		
		@Override
		public CookieFillAccountDeviceParamsULPT createFromParcel(Parcel source) {
			return new CookieFillAccountDeviceParamsULPT(source);
		}

		@Override
		public CookieFillAccountDeviceParamsULPT[] newArray(int size) {
			return new CookieFillAccountDeviceParamsULPT[size];
		}
    };
	
	/**
	 * Reads fields in the same order writeToParcel writes them, so the two must change together.
	 */
	public CookieFillAccountDeviceParamsULPT(Parcel source) {
		userAgent = source.readString();
	}
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userAgent);
	}

}
