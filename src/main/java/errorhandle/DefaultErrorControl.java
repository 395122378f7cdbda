package errorhandle;

import android.app.Activity;
import android.app.Dialog;

import page.NativePageInfo;

import com.xiaomi.accountsdk.account.serverpassthrougherror.data.ButtonInfo;
import com.xiaomi.accountsdk.account.serverpassthrougherror.data.ErrorHandleInfo;

public final class DefaultErrorControl extends ErrorBaseControl {

    @Override
    public java.util.Map<String, NativePageInfo> getNativePages() {
        return null;
    }

    @Override
    public Dialog createErrorDialog(Activity activity, ErrorHandleInfo errorHandleInfo) {
        return null;
    }

    @Override
    public boolean openWebPage(Activity activity, ButtonInfo info) {
        return false;
    }
}
