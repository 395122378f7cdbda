/*
 * Lists the app's storage, camera, phone-state and accounts permissions, each marked as granted or
 * not. The marks are recomputed in every onResume, so they change after the user returns from the
 * settings page. Tapping any row runs the same handler, which opens a per-app permission editor in
 * the security-center package when the version check passes. Otherwise it opens the standard
 * application details settings page for this package. The phone-state row is hidden, though its
 * text and click handler are still set.
 */
package com.xiaomi.tinygame.mine.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.mine.databinding.ActivityPermissionSettingsBinding
import system.MiuiVersionUtils
import miuix.animation.Folme
import permission.PermissionUtils2

/**
 * 权限设置界面
 */
@Route(path = "/mine/permissionSettings")
class PermissionSettingsActivity : BaseBindingActivity<ActivityPermissionSettingsBinding>() {
    override fun initData(savedInstanceState: Bundle?) {
        WhiteStrips.adapt(this)
        BarUtils.transparentStatusBar(window)
    }

    override fun initView(savedInstanceState: Bundle?) {

        binding.title.setPadding(
            binding.title.paddingLeft,
            binding.title.paddingTop + BarUtils.getStatusBarHeight(),
            binding.title.paddingRight,
            binding.title.paddingBottom
        )

        // Hidden here, yet its result text is still filled in onResume and it still has a touch
        // effect and a click handler.
        binding.imeiLayout.visibility = View.GONE

        Folme.useAt(binding.accountLayout).touch().setScale(1f).handleTouchOf(binding.accountLayout)
        Folme.useAt(binding.imeiLayout).touch().setScale(1f).handleTouchOf(binding.imeiLayout)
        Folme.useAt(binding.storeLayout).touch().setScale(1f).handleTouchOf(binding.storeLayout)
        Folme.useAt(binding.cameraLayout).touch().setScale(1f).handleTouchOf(binding.cameraLayout)

        binding.accountLayout.setOnClickListener {
            intentToSettings()
        }
        binding.imeiLayout.setOnClickListener {
            intentToSettings()
        }
        binding.storeLayout.setOnClickListener {
            intentToSettings()
        }
        binding.cameraLayout.setOnClickListener {
            intentToSettings()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed in onResume rather than initView so that changes made in system settings show
        // up when the user comes back.
        binding.storeResultTv.text =
            getPermissionText(PermissionUtils2.hasPermission(applicationContext, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        binding.cameraResultTv.text =
            getPermissionText(PermissionUtils2.hasPermission(applicationContext, Manifest.permission.CAMERA))
        binding.imeiResultTv.text =
            getPermissionText(PermissionUtils2.hasPermission(applicationContext, Manifest.permission.READ_PHONE_STATE))
        binding.accountResultTv.text =
            getPermissionText(PermissionUtils2.hasPermission(applicationContext, Manifest.permission.GET_ACCOUNTS))
    }

    /**
     * Maps a permission check result to the localized "agree" or "not agree" label.
     */
    private fun getPermissionText(agree:Boolean):String{
        return if(agree){
            getString(R.string.mine_settings_permission_agree)
        } else{
            getString(R.string.mine_settings_permission_not_agree)
        }
    }

    private fun intentToSettings(){
        var intent: Intent? = null
        try {
            // Picks the security-center permission editor only when the parsed version is above
            // 10; every other case, failures included, uses the standard details page.
            if (isAllowStartSecurityCenter(10)) {
                intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.putExtra("extra_pkgname", AppUtils.getAppPackageName())
                intent.setPackage("com.miui.securitycenter")
                startActivity(intent)
            } else {
                intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // The "package:" URI names this app, so the details page opens for it.
                intent.data = Uri.parse("package:" + AppUtils.getAppPackageName())
                startActivity(intent)
            }
        } catch (e: Exception) {
            // Any failure, such as no activity handling the intent, is only printed, so the tap
            // then does nothing.
            e.printStackTrace()
        }
    }

    private fun isAllowStartSecurityCenter(minVersion:Int):Boolean{
        return try {
            var version = MiuiVersionUtils.versionName()
            // Takes the characters at indexes 1 and 2. For "V125" this gives "12", and 12 > 10
            // returns true. "V10" gives "10", which is not above 10. A string that is too short or
            // not numeric throws, and the method returns false.
            version = version.substring(1, 3)
            version.toInt() > minVersion
        } catch (e: Exception) {
            false
        }
    }

    override fun createViewBinding(layoutInflater: LayoutInflater) =
        ActivityPermissionSettingsBinding.inflate(layoutInflater)

    override fun startDo(savedInstanceState: Bundle?) {}
}
