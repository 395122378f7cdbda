/*
 * Lets the signed-in user change their avatar and nickname and submit both through
 * PersonalInfoViewModel. Tapping the avatar opens SelectPhotoDialog with three sources: a
 * default-avatar list from the view model that is downloaded to a file, a gallery pick, or a
 * camera shot. Gallery and camera images go through the system crop intent, and onActivityResult
 * turns the crop output into a file path. Every source ends in upLoadAvatar, whose success
 * callback parses a timestamp from the object key into avatarImageTs and shows the new image.
 * Submit sends that timestamp with the trimmed nickname, and a pair of persisted flags hide the
 * one-time hint bubbles for later visits.
 */
package com.xiaomi.tinygame.mine.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils

import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.event.LogoutEvent
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.upload.FileUpload
import com.xiaomi.tinygame.base.upload.UploadCallback
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.TextWatcherAdapter
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.mine.databinding.ActivityEditPersonalBinding
import com.xiaomi.tinygame.mine.dialog.GameAvatarDialog
import com.xiaomi.tinygame.mine.dialog.SelectPhotoDialog
import com.xiaomi.tinygame.mine.view.DefaultAvatarRecyclerView
import com.xiaomi.tinygame.mine.viewmodel.PersonalInfoViewModel
import com.xiaomi.tinygame.proto.account.Account
import com.xiaomi.tinygame.proto.account.AuthUploadFile

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.log.TinyGameLog
import permission.PermissionCallback
import permission.PermissionUtils2

import java.io.File

@Route(path = "/mine/EditPersonal")
class EditPersonalActivity : BaseBindingActivity<ActivityEditPersonalBinding>() {
    companion object {
        /**
         * Request codes passed to startActivityForResult, so onActivityResult can tell the picker,
         * camera and crop results apart.
         */
        private const val REQUEST_CODE_CAMERA: Int = 100
        private const val REQUEST_CODE_PICTURE: Int = 101
        private const val REQUEST_CODE_CROP: Int = 102
        /**
         * Fixed name inside externalCacheDir, so each new camera shot overwrites the previous one.
         */
        private const val TAKE_PHOTO_FROM_CAMERA: String = "/tmp_camera.jpg"

        /** 首次进入头像气泡 */
        private const val FIRST_CLICK_AVATAR: String = "firstClickAvatar"

        /** 首次进入昵称气泡 */
        private const val FIRST_CLICK_NICK_NAME: String = "firstClickNickName"
    }

    /**
     * Turned on only by the runnable posted in bindListener. Until then, the nickname focus
     * listener ignores focus changes.
     */
    private var initSuccess: Boolean = false

    /**
     * Output targets handed to the camera and crop apps. They are read back when those apps
     * return, and onSaveInstanceState keeps them across recreation.
     */
    private var mCameraOutPutUri: Uri? = null
    private var mCropOutPutUri: Uri? = null

    private val personalViewModel by lazy {
        ViewModelProvider(this)[PersonalInfoViewModel::class.java]
    }

    private val userAccount by lazy {
        AccountCacheManager.getUserAccount()
    }

    /** 头像上传的时间戳 */
    private var avatarImageTs: Long = -1

    /**
     * 首次点击个人头像气泡
     */
    private var firstClickAvatar: Boolean = true

    /**
     * 首次点击昵称气泡
     */
    private var firstClickNickName: Boolean = true

    override val viewModel: BaseViewModel
        get() = personalViewModel

    override fun initData(savedInstanceState: Bundle?) {
        // Balanced by unregister in releaseResource. It lets logoutEvent receive LogoutEvent while
        // this screen is alive.
        EventBus.getDefault().register(this)
        BarUtils.transparentStatusBar(window)
        WhiteStrips.adapt(this)
        // Both bubble flags default to true and become false once nickNameAnimator or loadImage
        // writes false under the same keys.
        firstClickAvatar = AppCacheManager.decodeBool(FIRST_CLICK_AVATAR, true)
        firstClickNickName = AppCacheManager.decodeBool(FIRST_CLICK_NICK_NAME, true)
        // A screen recreated while the camera or crop app was in front gets back the output uris
        // that onSaveInstanceState kept.
        mCameraOutPutUri = savedInstanceState?.getParcelable("cameraOutPutUri")
        mCropOutPutUri = savedInstanceState?.getParcelable("cropOutPutUri")
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        super.bindListener(savedInstanceState)
        binding.tvSubmit.withTouchForeground()
        binding.titleView?.setOnBackListener {
            finish()
        }

        binding.ivAvatar.setOnClickListener {
            showSelectPhotoDialog()
        }

        // Focus counts only after initSuccess is set. Focus that arrives before the posted
        // runnable has run therefore does not dismiss the nickname bubble.
        binding.etNickName.setOnFocusChangeListener { _, hasFocus ->
            if (firstClickNickName && hasFocus && initSuccess) {
                nickNameAnimator()
            }
        }

        // Covers taps while the field already has focus, when the focus listener does not fire.
        // After the first call, the flag stops repeats.
        binding.etNickName.setOnClickListener {
            if (firstClickNickName) {
                nickNameAnimator()
            }
        }

        binding.root.post {
            initSuccess = true
        }

        binding.etNickName.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // Any edit hides the clear icon, shows the remaining-length label and switches the
                // text colour to the full colour. This replaces the dimmed colour that initView
                // uses for the stored name.
                binding.ivClear.visibility = View.GONE
                binding.tvRemaining.visibility = View.VISIBLE
                binding.etNickName.setTextColor(getColor(BaseR.color.color_black_100_dn))
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                binding.tvRemaining.text =
                    getString(R.string.mine_nick_name_max_length, s?.length)
            }
        })

        binding.ivClear.setOnClickListener {
            binding.etNickName.setText("")
        }

        // An empty or all-blank nickname is rejected locally. For example, "  " trims to "" and
        // only shows the empty-name toast.
        binding.tvSubmit.setOnClickListener {
            val nickName = binding.etNickName.text.toString().trim()
            if (nickName.isEmpty()) {
                ToastUtils.showShort(R.string.mine_nick_name_empty)
                return@setOnClickListener
            }
            // A missing account sends uuid 0.
            personalViewModel.setUseInfo(
                userAccount?.uuid ?: 0,
                avatarImageTs,
                nickName,
                avatarImageTs > 0
            )
        }

        // The response comes from the request made by the dialog's top item. A null response or an
        // empty group list shows a toast instead of the picker.
        personalViewModel.getDefaultAvatarListLiveData().observe(this) { response ->
            val avatarGroupData = response?.avatarGroupListList
            if (avatarGroupData != null && avatarGroupData.isNotEmpty()) {
                showGameAvatarDialog(avatarGroupData)
            } else {
                ToastUtils.showShort(R.string.mine_default_avatar_empty)
            }
        }

        // A non-null value is the local path of a downloaded default avatar, which goes through
        // the same upload path as cropped photos.
        personalViewModel.downLoadListLiveDataLiveData().observe(this) {
            if (it != null) {
                TinyGameLog.debug(TAG, "默认头像下载成功 $it")
                upLoadAvatar(it)
            }
        }
    }

    override fun startDo(savedInstanceState: Bundle?) {

    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.titleView?.apply {
            // The status bar height is added to the top padding because initData made the status
            // bar transparent and the title would otherwise sit under it.
            setPadding(paddingLeft, BarUtils.getStatusBarHeight() + paddingTop, paddingRight, paddingBottom)
        }
        // A bubble hidden from an earlier visit is INVISIBLE rather than GONE, so the layout keeps
        // its space.
        if (firstClickAvatar) {
            binding.tvAvatarBubble.visibility = View.VISIBLE
        } else {
            binding.tvAvatarBubble.visibility = View.INVISIBLE
        }
        if (firstClickNickName) {
            binding.tvNickNameBubble.visibility = View.VISIBLE
        } else {
            binding.tvNickNameBubble.visibility = View.INVISIBLE
        }
        // If the account has no avatar URL, ImageLoad is given null and the default_avatar
        // drawable is passed as its fallback.
        loadImage(userAccount?.headImgUrl)
        binding.etNickName.setTextColor(getColor(BaseR.color.color_black_60_dn))
        // The clear icon is set after setText. The nickname watcher hides that icon on every text
        // change, so this order lets the icon show whenever a stored nickname exists.
        binding.etNickName.setText(userAccount?.nickName ?: "")
        if (!TextUtils.isEmpty(userAccount?.nickName)) {
            binding.ivClear.visibility = View.VISIBLE
        } else {
            binding.ivClear.visibility = View.GONE
        }
    }

    @Subscribe
    fun logoutEvent(event: LogoutEvent) {
        TinyGameLog.error(TAG, "logout")
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            (REQUEST_CODE_PICTURE == requestCode) -> {
                // A cancelled pick, or a pick without a result intent, is ignored. Otherwise the
                // picked uri goes to cropImage, named by the current millisecond time.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    val srcUrl: Uri? = data.data
                    cropImage(srcUrl, System.currentTimeMillis().toString())
                }
            }

            (REQUEST_CODE_CAMERA == requestCode) -> {
                // The camera writes to the EXTRA_OUTPUT uri set in goCamera, so that stored uri is
                // cropped, not the result intent.
                if (resultCode == Activity.RESULT_OK) {
                    mCameraOutPutUri?.let {
                        cropImage(it, System.currentTimeMillis().toString())
                    }
                }
            }

            (REQUEST_CODE_CROP == requestCode && resultCode == Activity.RESULT_OK) -> {
                // Some crop apps return no result intent or no uri in it, so the output uri chosen
                // in cropImage is used instead.
                val dataUri = if (data?.data != null) {
                    data.data
                } else {
                    mCropOutPutUri
                }

                // If the uri cannot be mapped to a file, the user sees the upload-failed toast and
                // nothing is uploaded.
                val file = UriUtils.uri2File(dataUri)
                if (null != file && !TextUtils.isEmpty(file.absolutePath)) {
                    upLoadAvatar(file.absolutePath)
                } else {
                    ToastUtils.showShort(R.string.mine_upload_failed)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones initData reads, or a pending camera or crop result loses
        // its uri after recreation.
        outState.putParcelable("cameraOutPutUri", mCameraOutPutUri)
        outState.putParcelable("cropOutPutUri", mCropOutPutUri)
    }

    override fun releaseResource() {
        super.releaseResource()
        // Ends the registration made in initData.
        EventBus.getDefault().unregister(this)
    }

    private fun cropImage(srcUrl: Uri?, name: String) {
        val file: File
        // Above Q the crop file goes to the public Pictures directory, and otherwise to the app's
        // external cache. In both cases the name is the caller's timestamp plus ".jpg".
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            file = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                name + ".jpg"
            )
        } else {
            file = File(
                externalCacheDir, name + ".jpg"
            )
        }
        // Asks the crop activity for a square crop scaled to 320 by 320 pixels. The JPEG result
        // goes to the output uri, because return-data is false.
        val intent = Intent("com.android.camera.action.CROP")
        intent.setDataAndType(srcUrl, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", 320)
        intent.putExtra("outputY", 320)
        intent.putExtra("scale", true)
        intent.putExtra("scaleUpIfNeeded", true)
        intent.putExtra("return-data", false)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true) // no face detection
        // 设置裁剪后图片保存的位置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCropOutPutUri = FileProvider.getUriForFile(
                this@EditPersonalActivity,
                this@EditPersonalActivity.packageName + ".fileprovider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutPutUri)
        } else {
            mCropOutPutUri = Uri.fromFile(file)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropOutPutUri)
        // Every package that can handle this intent is granted read and write access to the output
        // uri, because the crop app writes its result there.
        val resInfoList =
            packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        for (resolveInfo in resInfoList) {
            val packageName = resolveInfo.activityInfo.packageName
            this@EditPersonalActivity.grantUriPermission(
                packageName,
                mCropOutPutUri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        }
        try {
            // If no activity resolves the intent, nothing starts and no message is shown. A failed
            // launch is caught and reported as a toast.
            if (intent.resolveActivity(this@EditPersonalActivity.packageManager) != null) {
                startActivityForResult(intent, REQUEST_CODE_CROP)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            ToastUtils.showShort(R.string.mine_photo_album_failed)
        }
    }

    /**
     * 下载图片
     */
    private fun downLoad(url: String) {
        // The default avatar is saved as default_avatar_<millis>.jpg in the app's external cache
        // directory when external storage is mounted. The view model's download LiveData then
        // delivers its path to the observer in bindListener.
        val fileDir = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            val cachePath = PathUtils.getExternalAppCachePath()
            cachePath
        } else {
            ""
        }
        personalViewModel.downLoadJpg(fileDir, "default_avatar_${System.currentTimeMillis()}.jpg", url)
    }

    /** 获取申请权限介绍语句，仅在 MIUI 11 及以上或 Android 10 及以上的 MIUI 上返回，其他情况返回空字符串 */
    private fun getPermissionDescOrEmpty(perm: String): String {
        // Worked example: if DeviceInfo2 reports version code "10" on SDK 28, belowMiui11 is true
        // and SDK is below Q, so "" is returned. Code "12" returns perm. A code that cannot be
        // parsed leaves belowMiui11 false and also returns perm, and any other device returns "".
        if (DeviceInfo2.isMiui()) {
            var belowMiui11 = false
            try {
                if (Integer.parseInt(DeviceInfo2.getMiuiVersionCode()) < 11) {
                    belowMiui11 = true
                }
            } catch (e: Throwable) {
                // 版本号无法解析时按新版本处理
            }
            if (!belowMiui11 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return perm
            }
        }
        return ""
    }

    /**
     * 打开相机拍照
     */
    private fun getPhotoFromCamera() {
        val target: String
        // Storage read access is requested with the camera. From TIRAMISU on, READ_MEDIA_IMAGES is
        // used in place of READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            target = Manifest.permission.READ_MEDIA_IMAGES
        } else {
            target = Manifest.permission.READ_EXTERNAL_STORAGE
        }
        val perm = getPermissionDescOrEmpty(getString(R.string.mine_settings_camera_permission_desc))
        val builder = PermissionUtils2.builder(this)
        builder.addUniquePermissions(Manifest.permission.CAMERA, target)
        builder.addPermissions(perm, perm)
        builder.rationaleTitle = getString(R.string.mine_permission_write_storage)
        builder.rationaleMessage = getString(R.string.mine_tip_carma_permission)
        builder.request(object : PermissionCallback {
            override fun onResult(
                allGranted: Boolean, grantedList: List<String>, dinedList: List<String>
            ) {
                onCameraPermissionResult(allGranted, grantedList, dinedList)
            }
        })
    }

    private fun onCameraPermissionResult(allGranted: Boolean, grantedList: List<String>, dinedList: List<String>) {
        // The camera opens only when every requested permission is granted. Otherwise a non-empty
        // denied list leads to the settings dialog, and an empty one gives a toast.
        if (allGranted) {
            goCamera()
        } else {
            // 如果被拒绝，查看是否需要弹窗提示用户去系统页面进行设置
            if (dinedList.isNotEmpty()) {
                PermissionUtils2.showGoToSettingsDialog(
                    this, dinedList
                )
            } else {
                ToastUtils.showShort(R.string.mine_storage_permission_required)
            }
        }
    }

    /**
     * 图库打开相册
     */
    private fun getPhotoFromGallery() {
        val target: String
        // From TIRAMISU on, the gallery needs READ_MEDIA_IMAGES, and below that,
        // WRITE_EXTERNAL_STORAGE is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            target = Manifest.permission.READ_MEDIA_IMAGES
        } else {
            target = Manifest.permission.WRITE_EXTERNAL_STORAGE
        }
        val perm = getPermissionDescOrEmpty(getString(R.string.mine_settings_camera_permission_desc))
        val builder = PermissionUtils2.builder(this)
        builder.addUniquePermissions(target)
        builder.addPermissions(perm)
        builder.rationaleTitle = getString(R.string.mine_permission_write_storage)
        builder.rationaleMessage = getString(R.string.mine_tip_read_permission)
        builder.request(object : PermissionCallback {
            override fun onResult(
                allGranted: Boolean, grantedList: List<String>, dinedList: List<String>
            ) {
                if (allGranted) {
                    // Opens the picker on external image media, and its result comes back as
                    // REQUEST_CODE_PICTURE.
                    val intent = Intent(Intent.ACTION_PICK)
                    intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    startActivityForResult(intent, REQUEST_CODE_PICTURE)
                } else {
                    // 如果被拒绝，查看是否需要弹窗提示用户去系统页面进行设置
                    if (dinedList.isNotEmpty()) {
                        PermissionUtils2.showGoToSettingsDialog(this@EditPersonalActivity, dinedList)
                    } else {
                        ToastUtils.showShort(R.string.mine_storage_permission_required)
                    }
                }
            }
        })
    }

    private fun goCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
        val file = File(this@EditPersonalActivity.externalCacheDir, TAKE_PHOTO_FROM_CAMERA)
        // The output uri is stored before launch because the camera returns no image data.
        // onActivityResult reads the photo back from this uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCameraOutPutUri = FileProvider.getUriForFile(
                this@EditPersonalActivity,
                this@EditPersonalActivity.packageName + ".fileprovider",
                file
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutPutUri)
        } else {
            mCameraOutPutUri = Uri.fromFile(file)
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutPutUri)
        }
        try {
            startActivityForResult(intent, REQUEST_CODE_CAMERA)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort(R.string.mine_camera_failed)
        }
    }

    private fun loadImage(url: String?, isCurrentUploadImage: Boolean = false) {
        // If url is null or fails to load, ImageLoad is given default_avatar as its fallback
        // drawable.
        ImageLoad.loadImage(binding.ivAvatar, url, BaseR.drawable.default_avatar)

        // Only a successful upload passes true, so the avatar bubble goes away the first time the
        // user sets an avatar. The flag is persisted so later visits start with the bubble hidden.
        if (firstClickAvatar && isCurrentUploadImage) {
            // 消除头像右侧的小气泡
            startAvatarAnimator(binding.tvAvatarBubble)
            AppCacheManager.encode(FIRST_CLICK_AVATAR, false)
            firstClickAvatar = false
        }
    }

    private fun nickNameAnimator() {
        // 消除右侧小气泡
        startNickNameAnimator(binding.tvNickNameBubble)
        // Persisting false means this runs at most once per install, even though both the focus
        // and click listeners call it.
        AppCacheManager.encode(FIRST_CLICK_NICK_NAME, false)
        firstClickNickName = false
    }

    /**
     * 选择游戏默认头像
     */
    private fun showGameAvatarDialog(data: List<Account.AvatarGroup>) {
        val gameAvatarDialog = GameAvatarDialog()
        gameAvatarDialog.setData(data)
        gameAvatarDialog.show(supportFragmentManager)
        // A chosen default avatar URL is downloaded first and uploaded later from the download
        // observer, and a null URL shows a toast.
        gameAvatarDialog.onItemChooseListener = object : DefaultAvatarRecyclerView.OnItemChooseListener {
            override fun choice(url: String?) {
                if (url != null) {
                    downLoad(url)
                } else {
                    ToastUtils.showShort("url 不能为空")
                }
            }

        }
    }

    /**
     * 选择相册
     */
    private fun showSelectPhotoDialog() {
        val selectPhotoDialog = SelectPhotoDialog()
        selectPhotoDialog.mSelectDialogListener = object : SelectPhotoDialog.OnSelectDialogListener {
            override fun onTopItemClick() {
                // The response is not handled here. It arrives in the default-avatar observer
                // registered in bindListener, which opens GameAvatarDialog.
                personalViewModel.getDefaultAvatarList(userAccount?.uuid ?: 0)
            }

            override fun onMidItemClick() {
                getPhotoFromGallery()
            }

            override fun onBottomItemClick() {
                getPhotoFromCamera()
            }
        }
        selectPhotoDialog.show(supportFragmentManager)
    }

    private fun startAvatarAnimator(bubbleText: View) {
        val inAnimation =
            AnimationUtils.loadAnimation(act, BaseR.anim.anim_scale_left_out)
        bubbleText.startAnimation(inAnimation)
        // The view is made INVISIBLE right after the animation starts, so it stays hidden once the
        // animation ends and keeps its layout space.
        bubbleText.visibility = View.INVISIBLE
    }

    private fun startNickNameAnimator(bubbleText: View) {
        val inAnimation =
            AnimationUtils.loadAnimation(act, BaseR.anim.anim_scale_right_out)
        bubbleText.startAnimation(inAnimation)
        bubbleText.visibility = View.INVISIBLE
    }

    /**
     * 上传头像
     */
    private fun upLoadAvatar(path: String) {
        TinyGameLog.debug(TAG, "upLoadAvatar")
        // Uploads as the HEAD auth type under the account uuid, or 0 when there is no account.
        FileUpload.upload(
            userAccount?.uuid ?: 0,
            path,
            AuthUploadFile.AuthType.HEAD,
            object : UploadCallback {
                override fun onUploadSuccess(objectKey: String, filePath: String?) {
                    try {
                        // The text after the first underscore becomes the timestamp. For example,
                        // "abc_12345" gives index 3 and avatarImageTs 12345. A key with no
                        // underscore gives index -1, so the whole key is parsed. If parsing fails,
                        // the catch logs the error, and avatarImageTs and the shown image stay
                        // unchanged.
                        val endindex = objectKey.indexOf("_")
                        val ts = objectKey.substring(endindex + 1)
                        avatarImageTs = ts.toLong()
                        TinyGameLog.debug(TAG, "头像上传成功")
                        loadImage(filePath, true)
                    } catch (e: Exception) {
                        TinyGameLog.error(TAG, Log.getStackTraceString(e))
                    }
                }

                override fun onUploadFailure(objectKey: String, filePath: String?) {
                    TinyGameLog.debug(TAG, "头像上传失败")
                    // Only a toast is shown, and avatarImageTs keeps its earlier value, so Submit
                    // still sends the last successful upload, if any.
                    ToastUtils.showShort(R.string.mine_upload_failed)
                }
            }
        )
    }

    override fun createViewBinding(layoutInflater: LayoutInflater): ActivityEditPersonalBinding {
        return ActivityEditPersonalBinding.inflate(layoutInflater)
    }
}
