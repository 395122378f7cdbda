/*
 * Android service that exposes an account authenticator. onCreate builds an
 * OwnAppAccountAuthenticator for this service, and onBind logs the package name and returns that
 * authenticator's transport binder.
 */
package com.xiaomi.passport.accountmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class OwnAppXiaomiAccountAuthenticatorService extends Service {

   public OwnAppAccountAuthenticator authenticator;

   @Override
   public final IBinder onBind(Intent intent) {
      Log.v(
         "OwnAppXiaomiAccountAuthenticatorService", util.TextBuilder.builderOf("return the AccountAuthenticator binder of package: ").append(this.getPackageName()).toString());
      // Android calls onCreate before onBind, so authenticator has already been set when this line
      // runs.
      return this.authenticator.transport.asBinder();
   }

   @Override
   public final void onCreate() {
      super.onCreate();
      this.authenticator = new OwnAppAccountAuthenticator(this);
   }
}
