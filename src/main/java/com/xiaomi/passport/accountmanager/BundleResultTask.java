/*
 * Builds a result bundle with booleanResult set to false and a MAIN/DEFAULT intent limited to the
 * factory context's package, with exempt_add_force_split_flag set. BundleTaskFactory creates and
 * starts this task.
 */
package com.xiaomi.passport.accountmanager;

import android.content.Intent;
import android.os.Bundle;

public final class BundleResultTask extends AccountManagerFuture2<Bundle> {
  /**
   * Supplies the context whose package name the intent targets.
   */
  public final BundleTaskFactory owner;

  public BundleResultTask(BundleTaskFactory bundleTaskFactory, ResultCallback callback) {
    super(callback);
    this.owner = bundleTaskFactory;
  }

  @Override
  public final Bundle buildResultBundle() throws Exception {
    Bundle bundle = new Bundle();
    bundle.putBoolean("booleanResult", false);
    // Main intent limited to the package of the factory's context
    Intent intent = new Intent("android.intent.action.MAIN");
    intent.addCategory("android.intent.category.DEFAULT");
    // Setting a package means the intent resolves only to components in that package.
    intent.setPackage(util.ContextPackages.packageNameOf(this.owner.context));
    intent.putExtra("exempt_add_force_split_flag", true);
    bundle.putParcelable("intent", intent);

    return bundle;
  }
}
