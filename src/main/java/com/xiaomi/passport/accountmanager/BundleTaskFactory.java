/*
 * Creates a BundleResultTask bound to this factory and starts it before returning, so callers
 * receive a task that is already running.
 */
package com.xiaomi.passport.accountmanager;

import android.content.Context;
import android.os.Bundle;

public class BundleTaskFactory extends AbstractTaskFactory {

  public BundleTaskFactory(Context packageContext) {
    super(packageContext);
  }

  @Override
  public final AccountManagerFuture2 createTask(ResultCallback resultCallback) {
    AccountManagerFuture2<Bundle> task = new BundleResultTask(this, resultCallback);
    task.start();
    return task;
  }
}
