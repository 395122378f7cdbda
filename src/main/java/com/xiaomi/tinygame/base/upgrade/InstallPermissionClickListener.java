/*
 * Routes button clicks from the install-permission prompt that UpgradeDialog shows: the negative
 * button opens the system setting that lets this package install unknown apps, and either way the
 * prompt is dismissed.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import dialog.BaseDialogFragment;
import listener.OnDialogClickListener;

public final class InstallPermissionClickListener implements OnDialogClickListener {

  public final UpgradeDialog dialog;

  public InstallPermissionClickListener(UpgradeDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(BaseDialogFragment dialog, int which, int requestId) {
    if (which == DialogInterface.BUTTON_NEGATIVE) {
      //设置
      final Intent intent = new Intent(
          Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
      intent.setData(Uri.parse(
          String.format("package:%s", this.dialog.requireActivity().getPackageName())));
      // Launched from the upgrade dialog, not the prompt, so the result with request code 1000
      // goes to that fragment after the prompt closes.
      this.dialog.startActivityForResult(intent, 1000);
      dialog.dismissAllowingStateLoss();
    } else {
      dialog.dismissAllowingStateLoss();
    }
  }
}
