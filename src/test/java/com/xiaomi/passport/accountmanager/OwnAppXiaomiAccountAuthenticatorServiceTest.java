package com.xiaomi.passport.accountmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.IBinder;

import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import snsholder.SnsLoginHolder;

/**
 * The account authenticator and the account UI's start, as the system reaches them: the
 * process starts with the account UI's init provider, then the system's AccountManager binds the
 * service that answers the authenticator action for the account type and asks it to add an account.
 * The answer is no account and the intent that opens this app, where the user signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OwnAppXiaomiAccountAuthenticatorServiceTest {

    @Test
    public void systemAddsAnAccountAndIsToldToOpenTheApp() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        PackageManager pm = app.getPackageManager();
        // the process starts: the system creates the manifest's providers
        ProviderInfo init = pm.resolveContentProvider("com.xiaomi.tinygame.passport.ui.init", 0);
        Robolectric.buildContentProvider(Class.forName(init.name).asSubclass(ContentProvider.class)).create(init);
        assertNotNull(SnsLoginHolder.handler);

        // the system's AccountManager is the caller; it finds the authenticator by its action
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT).setPackage(app.getPackageName());
        ResolveInfo service = pm.resolveService(bind, PackageManager.GET_META_DATA);
        XmlResourceParser xml = service.serviceInfo.loadXmlMetaData(pm, AccountManager.AUTHENTICATOR_META_DATA_NAME);
        while (xml.next() != XmlResourceParser.START_TAG) {
        }
        assertEquals("com.xiaomi", xml.getAttributeValue("http://schemas.android.com/apk/res/android", "accountType"));
        IBinder binder = Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), bind)
                .create().get().onBind(bind);

        Bundle[] answer = new Bundle[1];
        IAccountAuthenticator.Stub.asInterface(binder).addAccount(new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle result) {
                answer[0] = result;
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                answer[0] = new Bundle();
            }
        }, "com.xiaomi", null, null, new Bundle());

        assertFalse(answer[0].getBoolean(AccountManager.KEY_BOOLEAN_RESULT, true));
        Intent open = answer[0].getParcelable(AccountManager.KEY_INTENT);
        ResolveInfo target = pm.resolveActivity(open, 0);
        assertEquals("com.xiaomi.tinygame.MainActivity", target.activityInfo.targetActivity);
    }
}
