/*
 * A debug screen that shows the connection environment, the Drariro channel, the user id and the
 * version name. It lets the user switch the stored environment or set a scheduling node ID. Both
 * choices are written to PMMKV under the companion keys. On open, initView selects the radio
 * button that matches Constants.env and refills the node field from KEY_NODE_SAVE_ID. After either
 * change, a confirmation dialog finishes every activity found by reflection on ActivityThread and
 * then ends the process.
 */
package com.cloud.mobilecloud.activity

import text.TextBuilder
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import com.blankj.utilcode.util.ToastUtils
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.adapter.CommonDialog
import com.cloud.mobilecloud.databinding.ActivityTestBinding
import com.welbenia.common.Constants
import com.welbenia.common.RpcType
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mmkv.PMMKV
import com.welbenia.common.mvi.base.BaseActivity
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.utils.DeviceInfo2
import com.welbenia.common.utils.singleClick
import java.io.File
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.system.exitProcess

class TestActivity : BaseActivity<ActivityTestBinding>() {

    companion object {
        //用户连接环境: the key the plug-in's start reads it from (Constants.initEnvironment)
        const val KEY_ENV = "cloud_plugin_env"
        //调度节点
        const val KEY_NODE_ID = "test_node_id"

        /**
         * Written with the same value as KEY_NODE_ID; initView reads this key, not KEY_NODE_ID,
         * back into the input field.
         */
        const val KEY_NODE_SAVE_ID = "test_node_save_id"

        /**
         * Opens the screen with an explicit intent that carries no extras.
         */
        fun startActivity(context: Context) {
            val intent = Intent(context, TestActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Reads the activities tracked by the ActivityThread through reflection
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun getAllActivityList(): List<Activity> {
        // The list returns whatever was collected before any failure, so a reflection error yields
        // an empty or partial list; the exception is only printed.
        val activityList: MutableList<Activity> = ArrayList()

        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val currentActivityThreadMethod: Method = activityThreadClass.getDeclaredMethod("currentActivityThread")
            currentActivityThreadMethod.isAccessible = true
            val activityThread: Any = currentActivityThreadMethod.invoke(null)
            val mActivitiesField: Field = activityThreadClass.getDeclaredField("mActivities")
            mActivitiesField.isAccessible = true
            // Each value in mActivities is a client record, and its "activity" field holds the
            // live Activity.
            val mActivities: Map<Any, Any> = mActivitiesField.get(activityThread) as Map<Any, Any>
            for ((_, value) in mActivities) {
                val activityClientRecordClass: Class<*> = value.javaClass
                val activityField: Field = activityClientRecordClass.getDeclaredField("activity")
                activityField.isAccessible = true
                // A null field makes this cast throw, which ends the loop through the catch block
                // and skips the remaining records.
                val activity: Activity = activityField.get(value) as Activity
                activityList.add(activity)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }



        return activityList
    }

    // A ".env" file in the external files dir marks the test channel
    private fun isTestChannel(): Boolean {
        val envFileName = ".env"
        // Only the file's existence is checked; its contents are never read.
        val envFile = File(BaseApplication.INSTANCE.getExternalFilesDir(null), envFileName)
        return  envFile.exists()
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun bindListener(savedInstanceState: Bundle?) {
        val toolbar = mBinding.settingsCloseTv
        toolbar.singleClick {
            finish()
        }

        // Each check change stores the matching RpcType name under KEY_ENV. An id outside the
        // three buttons writes nothing, but the sync and the dialog still run.
        mBinding.rgEnv.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.rb_env_test) {
                PMMKV.instance.getMMKV()?.encode(KEY_ENV, RpcType.STAGING.name)
            } else if (checkedId == R.id.rb_env_online) {
                PMMKV.instance.getMMKV()?.encode(KEY_ENV, RpcType.ONLINE.name)
            } else if (checkedId == R.id.rb_env_preview) {
                PMMKV.instance.getMMKV()?.encode(KEY_ENV, RpcType.PREVIEW.name)
            }

            // Flushes the write to storage before the dialog's click ends the process.
            PMMKV.instance.getMMKV()?.sync()

            CommonDialog().apply {
                titleResText = "提示"
                contentResText = "切换环境完成，请重启app生效"
                confirmResText = "确认"
                showClose = false
                contentResGravity = Gravity.CENTER
                // All activities are finished first, then the process is killed; exitProcess(0)
                // runs if control still returns after killProcess.
                click = {
                    killAppActivity()
                    android.os.Process.killProcess(android.os.Process.myPid())
                    exitProcess(0)
                }
            }.show(supportFragmentManager)
        }

        mBinding.btnSchedule.setOnClickListener {
            // Only a fully empty field is rejected, so whitespace-only input is stored as the node
            // ID.
            if (TextUtils.isEmpty(mBinding.etSchedule.text.toString())) {
                ToastUtils.showShort("调度节点ID不能为空，请重新输入！")
                return@setOnClickListener
            }

            PMMKV.instance.getMMKV()?.encode(KEY_NODE_ID, mBinding.etSchedule.text.toString())
            // Both keys receive the same text; unlike the environment switch, sync() is not called
            // here.
            PMMKV.instance.getMMKV()?.encode(KEY_NODE_SAVE_ID, mBinding.etSchedule.text.toString())

            CommonDialog().apply {
                titleResText = "提示"
                contentResText = "Node ID设置成功，请重启app生效"
                confirmResText = "确认"
                showClose = false
                contentResGravity = Gravity.CENTER
                click = {
                    killAppActivity()
                    android.os.Process.killProcess(android.os.Process.myPid())
                    exitProcess(0)
                }
            }.show(supportFragmentManager)
        }
    }

    /**
     * Finishes activities in the iteration order of the ActivityThread map, using whatever
     * getAllActivityList could collect.
     */
    fun killAppActivity() {
        val l = getAllActivityList()
        for(activity in l) {
            activity.finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The channel line shows "测试" when the .env file exists and "正式" otherwise.
        mBinding.tvContent.text = StringBuilder()
            .append(TextBuilder.newBuilder("连接环境     : ").append(Constants.env).append(' ').toString())
            .append("\n\n")
            .append(StringBuilder().append("Drariro 渠道 : ").append(if(isTestChannel()) "测试" else "正式").toString())
            .append("\n\n")
            .append("用户id          : " + DrariroAccount.getInstance().uuid)
            .append("\n\n")
            .append("版本号         : " + DeviceInfo2.versionName)
            .toString()

        val env = Constants.env
        // This rewrites KEY_ENV with the running environment, so the stored key matches
        // Constants.env even if it was never set. Any other RpcType leaves the radio group
        // unchecked.
        when(env) {
            RpcType.STAGING -> {
                PMMKV.instance.getMMKV()?.encode(KEY_ENV, RpcType.STAGING.name)
                mBinding.rgEnv.check(mBinding.rbEnvTest.id)
            }
            RpcType.PREVIEW -> {
                PMMKV.instance.getMMKV()?.encode(KEY_ENV, RpcType.PREVIEW.name)
                mBinding.rgEnv.check(mBinding.rbEnvPreview.id)
            }
            RpcType.ONLINE -> {
                PMMKV.instance.getMMKV()?.encode(KEY_ENV, RpcType.ONLINE.name)
                mBinding.rgEnv.check(mBinding.rbEnvOnline.id)
            }
            else -> {}
        }

        // If getMMKV() returns null, saveNumId is null, which passes the check below and sets
        // empty text.
        val saveNumId = PMMKV.instance.getMMKV()?.decodeString(KEY_NODE_SAVE_ID, "")
        if (saveNumId != "") {
            mBinding.etSchedule.setText(saveNumId)
        }
    }
}
