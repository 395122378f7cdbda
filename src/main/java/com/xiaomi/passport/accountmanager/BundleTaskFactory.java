package com.xiaomi.passport.accountmanager;

import android.content.Context;
import android.os.Bundle;

public class BundleTaskFactory extends AbstractTaskFactory {

  public BundleTaskFactory(Context packageContext) {
    super(packageContext);
  }

  @Override
  public final AccountManagerFuture2 createTask(ResultCallback resultCallback) {
    AccountManagerFuture2<Bundle> bundleAccountManagerFuture2 = new BundleResultTask(this, resultCallback);
    bundleAccountManagerFuture2.start();
    return bundleAccountManagerFuture2;
  }
}
