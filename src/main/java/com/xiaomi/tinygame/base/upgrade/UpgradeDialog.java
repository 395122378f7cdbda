/*
 * Shows an app upgrade offer and steps it through three download states: idle, progressing and
 * complete. The current state is kept in downloadState and drawn by refreshButtons. Tapping
 * confirm while idle registers this dialog in UpgradeManager.progressListeners under the offer's
 * UUID and starts an io-thread chain on the view model; onProgress callbacks and three LiveData
 * observers then move the state. In the complete state confirm calls installUpgrade, which from
 * Android 8.0 needs the install-unknown-apps permission and otherwise shows a prompt. upgradeInfo
 * is read from the arguments in onCreate, and onDestroy removes the UUID's listener entry.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.StringUtils;
import com.xiaomi.downloader.ProgressInfo;
import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.base.databinding.DialogUpgradeBinding;
import com.xiaomi.tinygame.base.dialog.CommonDialog;
import com.xiaomi.tinygame.base.dialog.base.BaseDialog;
import com.xiaomi.tinygame.base.mvvm.State;
import com.xiaomi.tinygame.base.utils.AnimKt;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;

import listener.OnDialogClickListener;
import app.log.TinyGameLog;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class UpgradeDialog extends BaseDialog implements UpgradeManager.ProgressListener {

  /**
   * Set in the static block below; 0 means no download has started and is downloadState's starting
   * value.
   */
  public static final int DOWNLOAD_IDLE;
  private static final int DOWNLOAD_PROGRESSING = 1;
  private static final int DOWNLOAD_COMPLETE = 2;
  /**
   * Null until getViewModel creates it; call that method rather than reading the field.
   */
  public UpgradeViewModel2 viewModel;

  /**
   * Null makes initView dismiss the dialog and turns the click and install paths into no-ops.
   */
  public UpgradeInfo upgradeInfo;
  // 下载状态 没开始 进行中 下载完成
  public int downloadState = DOWNLOAD_IDLE;

  static {
    DOWNLOAD_IDLE = 0;
  }

  /**
   * Progressing disables and greys confirm and offers background download; complete enables
   * install; any other value gets the idle layout. Cancel reads exit for a forced upgrade; with no
   * upgradeInfo, complete still shows the do-not-install text but idle leaves cancel unchanged.
   */
  public void refreshButtons() {
    DialogUpgradeBinding binding = (DialogUpgradeBinding) getBinding();
    if (downloadState == DOWNLOAD_PROGRESSING) {
      binding.tvConfirm.setEnabled(false);
      if (mActivity != null) { // 链接上显示灰色
        binding.tvConfirm.setTextColor(mActivity.getColor(R.color.color_black_60));
      }
      binding.tvConfirm.setText(R.string.base_upgrade_downloading);
      binding.tvCancel.setText(R.string.base_upgrade_background_Download);
      binding.progressBar.setVisibility(View.VISIBLE);
    } else if (downloadState == DOWNLOAD_COMPLETE) {
      binding.tvConfirm.setEnabled(true);
      if (mActivity != null) { // 链接上显示黑色
        binding.tvConfirm.setTextColor(mActivity.getColor(R.color.color_black_100));
      }
      binding.tvConfirm.setText(R.string.base_upgrade_install);
      if (upgradeInfo != null) {
        if (upgradeInfo.isMust()) {
          binding.tvCancel.setText(R.string.base_upgrade_exit);
        } else {
          binding.tvCancel.setText(R.string.base_do_not_upgrade_install);
        }
      } else {
        binding.tvCancel.setText(R.string.base_do_not_upgrade_install);
      }
      binding.progressBar.setVisibility(View.GONE);
    } else {
      binding.tvConfirm.setEnabled(true);
      if (mActivity != null) { // 链接上显示黑色
        binding.tvConfirm.setTextColor(mActivity.getColor(R.color.color_black_100));
      }
      binding.tvConfirm.setText(R.string.base_upgrade_now);
      if (upgradeInfo != null) {
        if (upgradeInfo.isMust()) {
          binding.tvCancel.setText(R.string.base_upgrade_exit);
        } else {
          binding.tvCancel.setText(R.string.base_do_not_upgrade);
        }
      }
      binding.progressBar.setVisibility(View.GONE);
    }
  }

  /**
   * No-op when upgradeInfo or mActivity is null. Below Android 8.0 it installs at once; from 8.0
   * it installs only if the package manager allows this app to request installs, else it makes the
   * dialog non-cancelable and shows a permission prompt answered by
   * InstallPermissionClickListener.
   */
  public static void installUpgrade(UpgradeDialog upgradeDialog) {
    if (upgradeDialog.upgradeInfo == null || upgradeDialog.mActivity == null) {
      return;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0 安装apk权限
      if (upgradeDialog.mActivity.getPackageManager().canRequestPackageInstalls()) {
        UpgradeManager.installApk(upgradeDialog.upgradeInfo);
      } else {
        upgradeDialog.setCancelable(false);
        // 应用名称
        String packageName = Utils.getApp().getPackageName();
        String appName;
        // appName stays empty unless the package name is not blank and the package lookup succeeds.
        if (!StringUtils.isSpace(packageName)) {
          try {
            PackageManager packageManager = Utils.getApp().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
              appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            } else {
              appName = "";
            }
          } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            appName = "";
          }
        } else {
          appName = "";
        }
        CommonDialog dialog = CommonDialog.newInstance(
            upgradeDialog.getString(R.string.base_upgrade_install_permission_title),
            upgradeDialog.getString(R.string.base_upgrade_install_permission_desc, appName),
            upgradeDialog.getString(R.string.base_permission_go_open),
            upgradeDialog.getString(R.string.base_cancel)
        );
        dialog.setOnDialogClickListener(new InstallPermissionClickListener(upgradeDialog));
        // Shown through the child fragment manager, so the prompt belongs to the upgrade dialog.
        dialog.showAllowingStateLoss(upgradeDialog.getChildFragmentManager());
      }
    } else {
      UpgradeManager.installApk(upgradeDialog.upgradeInfo);
    }
  }


  /**
   * Caches the dialog-scoped view model so all callers share one instance, its disposables and its
   * LiveData.
   */
  @NonNull
  public UpgradeViewModel2 getViewModel() {
    if (viewModel == null) {
      viewModel = new ViewModelProvider(this).get(UpgradeViewModel2.class);
    }
    return viewModel;
  }

  /**
   * Dismisses at once without upgradeInfo. A forced upgrade blocks cancel, shows the force tip and
   * labels cancel as exit. The page text has \r\n line endings turned into \n, and an empty page
   * leaves the layout text; the progress bar is tinted only while mActivity is set.
   */
  @Override
  public void initView(@Nullable Bundle savedInstanceState) {
    DialogUpgradeBinding binding = (DialogUpgradeBinding) getBinding();
    if (upgradeInfo == null) {
      dismissAllowingStateLoss();
      return;
    }
    binding.tvTitle.setText(
        getString(R.string.base_upgrade_find_new_version, upgradeInfo.getVersionNumber()));
    boolean isMust = upgradeInfo.isMust();
    setCancelable(!isMust); // 强制更新不能返回
    binding.tvForceUpdateTip.setVisibility(isMust ? View.VISIBLE : View.GONE);
    if (isMust) {
      binding.tvCancel.setText(R.string.base_upgrade_exit);
    } else {
      binding.tvCancel.setText(R.string.base_do_not_upgrade);
    }
    binding.tvTitleDesc.setText(upgradeInfo.getMessage());
    String messagePage = upgradeInfo.getMessagePage();
    if (!TextUtils.isEmpty(messagePage)) {
      binding.tvUpgradeDesc.setText(messagePage.replaceAll("\r\n", "\n"));
    }

    if (mActivity != null) {
      Drawable drawable = binding.progressBar.getProgressDrawable();
      if (drawable != null) {
        drawable.setColorFilter(
            ContextCompat.getColor(mActivity, R.color.color_fee43a_100_dn),
            PorterDuff.Mode.SRC_ATOP);
      }
    }
    AnimKt.withTouchForeground(binding.tvConfirm, false);
  }

  @Override
  public void bindListener(@Nullable Bundle savedInstanceState) {
    final DialogUpgradeBinding binding = (DialogUpgradeBinding) getBinding();
    binding.tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UpgradeInfo info = upgradeInfo;
        if (info == null) {
          return;
        }
        // A forced upgrade cannot be skipped here: the click goes to the caller's click listener
        // as BUTTON_NEGATIVE with this dialog's request id, and the dialog stays open.
        if (info.isMust()) {
          OnDialogClickListener listener = getDialogClickListener();
          if (listener != null) {
            listener.onClick(UpgradeDialog.this, DialogInterface.BUTTON_NEGATIVE, getRequestId());
          }
        } else {
          dismissAllowingStateLoss();
        }
      }
    });
    binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 立即更新/安装
        if (downloadState == DOWNLOAD_COMPLETE) {
          installUpgrade(UpgradeDialog.this);
        } else if (downloadState == DOWNLOAD_IDLE) { //后台更新 / 安装
          // Disabling confirm stops repeat taps from starting a second download; downloadState
          // stays idle until an observer or onProgress moves it.
          binding.tvConfirm.setEnabled(false);
          if (mActivity != null) { // 链接上显示灰色
            binding.tvConfirm.setTextColor(mActivity.getColor(R.color.color_black_60));
          }
          binding.tvCancel.setText(R.string.base_upgrade_background_Download);
          if (upgradeInfo != null) {
            String uuid = upgradeInfo.getUUID();
            // 注册下载进度监听
            synchronized (UpgradeManager.class) {
              // Under the UpgradeManager class lock the dialog is added at most once to its UUID's
              // list, created as a CopyOnWriteArrayList if absent; an empty UUID skips
              // registration, yet the chain below still runs.
              if (!TextUtils.isEmpty(uuid)) {
                ConcurrentHashMap<String, List<UpgradeManager.ProgressListener>> listeners =
                    UpgradeManager.progressListeners;
                List<UpgradeManager.ProgressListener> list = listeners.get(uuid);
                if (list == null) {
                  list = new CopyOnWriteArrayList<>();
                }
                if (!list.contains(UpgradeDialog.this)) {
                  list.add(UpgradeDialog.this);
                }
                listeners.put(uuid, list);
              }
            }
            UpgradeViewModel2 model = getViewModel();
            // ApkUriFunction runs on an io thread; its result or error goes to
            // FirstSuccessConsumer or FirstErrorConsumer with the model, which keeps the
            // subscription via addDisposable.
            model.addDisposable(Observable.just(upgradeInfo).map(new ApkUriFunction())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new FirstSuccessConsumer(model), new FirstErrorConsumer(model)));
          }
        }
      }
    });
    // An error only toasts. A Uri with a non-empty path sets complete; one with an empty path sets
    // progressing; a null Uri changes nothing.
    getViewModel().apkUriLiveData.observe(this, (stateful) -> {
      if (stateful.getState() == State.ERROR) {
        ToastUtils.showShort(R.string.base_upgrade_download_failed);
      } else {
        Uri uri = stateful.getData();
        if (uri != null) {
          String path = uri.getPath();
          TinyGameLog.debug("UpgradeDialog", "download path:" + path);
          if (!TextUtils.isEmpty(path)) {
            TinyGameLog.debug("UpgradeDialog", "download success....");
            downloadState = DOWNLOAD_COMPLETE;
            refreshButtons();
          } else {
            TinyGameLog.debug("UpgradeDialog", "download start...");
            downloadState = DOWNLOAD_PROGRESSING;
            refreshButtons();
          }
        }
      }
    });
    // Acts only on a non-error Uri with a non-empty path: it sets complete, redraws and shows the
    // success toast; every other result is ignored.
    getViewModel().downloadUriLiveData.observe(this, (stateful) -> {
      if (stateful.getState() == State.ERROR || stateful.getData() == null
          || TextUtils.isEmpty(stateful.getData().getPath())) {
      } else {
        downloadState = DOWNLOAD_COMPLETE;
        refreshButtons();
        ToastUtils.showShort(R.string.base_upgrade_download_success);
      }
    });
    // Unlike the other streams, any failure here (error, null Uri or empty path) toasts and resets
    // to idle, so confirm can start a new download.
    getViewModel().cachedUriLiveData.observe(this, (stateful) -> {
      if (stateful.getState() == State.ERROR || stateful.getData() == null) {
        ToastUtils.showShort(R.string.base_upgrade_download_failed);
        downloadState = DOWNLOAD_IDLE;
        refreshButtons();
      } else {
        if (!TextUtils.isEmpty(stateful.getData().getPath())) {
          downloadState = DOWNLOAD_COMPLETE;
          refreshButtons();
          ToastUtils.showShort(R.string.base_upgrade_download_success);
        } else {
          ToastUtils.showShort(R.string.base_upgrade_download_failed);
          downloadState = DOWNLOAD_IDLE;
          refreshButtons();
        }
      }
    });
  }

  /**
   * Sets the width (narrower on small screens), bottom gravity, vertical margin, no outside-touch
   * dismiss and request id 10023, which the forced-cancel click reports. Without arguments
   * upgradeInfo stays null and initView dismisses the dialog.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setWidth(DeviceInfo2.isSmallScreen() ? getResources().getDimensionPixelOffset(R.dimen.view_dimen_796)
        : getResources().getDimensionPixelOffset(R.dimen.view_dimen_990));
    setCanceledOnTouchOutside(false);
    setBottomGravity();
    setRequestId(10023);
    setVerticalMargin(getResources().getDimensionPixelOffset(R.dimen.view_dimen_45));

    if (getArguments() != null) {
      upgradeInfo = getArguments().getParcelable("key_upgrade_info");
    }
  }

  /**
   * Drops the whole listener list stored under this offer's UUID, so the destroyed dialog is no
   * longer held in UpgradeManager.progressListeners.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (upgradeInfo != null) {
      String uuid = upgradeInfo.getUUID();
      if (!TextUtils.isEmpty(uuid)) {
        UpgradeManager.progressListeners.remove(uuid);
      }
    }
  }

  /**
   * Switches on the status string. "downloading" enters progressing once and then shows each value
   * on the bar and confirm label, e.g. 42 in both. "successful" reruns InstalledApkCheckFunction
   * on an io thread into the Third consumers, and "failed" returns to idle. "connecting" only
   * logs, and other values are ignored.
   */
  @Override
  public void onProgress(@NonNull Uri uri, @NonNull ProgressInfo progressInfo) {
    String status = progressInfo.getStatus();
    if (TextUtils.equals("connecting", status)) {
      TinyGameLog.debug("UpgradeDialog", "current connecting...");
    } else if (TextUtils.equals("downloading", status)) {
      TinyGameLog.debug("UpgradeDialog",
          "current downloading, progress:" + progressInfo.getProgress());
      if (downloadState != DOWNLOAD_PROGRESSING) {
        downloadState = DOWNLOAD_PROGRESSING;
        refreshButtons();
      }
      DialogUpgradeBinding binding = (DialogUpgradeBinding) getBinding();
      int progress = progressInfo.getProgress();
      binding.progressBar.setProgress(progress);
      binding.tvConfirm.setText(getString(R.string.base_upgrade_downloading_progress,
          String.valueOf(progress)));
    } else if (TextUtils.equals("successful", status)) {
      if (upgradeInfo != null) {
        UpgradeViewModel2 model = getViewModel();
        model.addDisposable(Observable.just(upgradeInfo).map(new InstalledApkCheckFunction())
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(new ThirdSuccessConsumer(model), new ThirdErrorConsumer(model)));
      }
      TinyGameLog.debug("UpgradeDialog",
          "current download success...path:" + uri.getPath());
    } else if (TextUtils.equals("failed", status)) {
      TinyGameLog.debug("UpgradeDialog",
          "current download failed...reason:" + progressInfo.getReason());
      downloadState = DOWNLOAD_IDLE;
      refreshButtons();
    }
  }

  /**
   * After the base setup, checks the offer with InstalledApkCheckFunction on an io thread, routing
   * results to the Second consumers; skipped when upgradeInfo is null.
   */
  @Override
  public void startDo(@Nullable Bundle savedInstanceState) {
    super.startDo(savedInstanceState);
    if (upgradeInfo != null) {
      UpgradeViewModel2 model = getViewModel();
      model.addDisposable(Observable.just(upgradeInfo).map(new InstalledApkCheckFunction())
          .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
          .subscribe(new SecondSuccessConsumer(model), new SecondErrorConsumer(model)));
    }
  }

  @NonNull
  @Override
  public ViewBinding createViewBinding(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, boolean attachToRoot) {
    return DialogUpgradeBinding.inflate(inflater, container, attachToRoot);
  }
}
