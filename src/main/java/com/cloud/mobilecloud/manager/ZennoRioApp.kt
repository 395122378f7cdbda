/*
 * Sets up the SDK inside a host app and starts cloud games through a deep-link intent. init must
 * run first, because it stores the Application in app. It also prepares utilities, MMKV, the
 * environment, the router, per-process WebView data, device info, the platform service and
 * logging. setServiceFeedback and switchEnv check whether app is initialized and do nothing when
 * it is not. navigateGame builds a scheme URI from manifest meta-data, or from built-in defaults,
 * and opens it in a new task.
 */
package com.cloud.mobilecloud.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import com.blankj.utilcode.util.Utils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameCenterShortCutManager
import com.cloud.mobilecloud.util.CgPluginUtils
import com.welbenia.common.Constants
import com.welbenia.common.RpcType
import com.cloud.core.utils.mmkv.MMKVInitializer
import com.welbenia.common.mmkv.PMMKV
import com.welbenia.common.manager.AppActivityManager
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.plugin.CloudPluginManager
import com.welbenia.common.plugin.IServiceFeedback
import com.welbenia.common.shortcut.GameCenterShortCut
import com.welbenia.common.utils.DeviceInfo2
import me.Logger2
import org.json.JSONException
import app.route.RouterHelper
import v1.ExemptCallback
import v1.ExemptErrorHandler

object ZennoRioApp {

    /**
     * Reading this before init throws UninitializedPropertyAccessException, so the guarded methods
     * test isInitialized first.
     */
    lateinit var app: Application

    fun init(application: Application, isDebug: Boolean = false) {
        app = application

        Utils.init(app)

        val mainPackageName = application.packageName;
        MMKVInitializer.create(application);
        // switchEnv repeats this call after it stores a new environment name in MMKV, and MMKV is
        // created on the line above.
        Constants.initEnvironment(application, true)
        registerLifecycle(application)
        BaseApplication.setINSTANCE(application)

        if (isDebug) {
            RouterHelper.enableLog()
            RouterHelper.enableDebug()
        }
        RouterHelper.init(application)

        // From API 28, WebView does not allow several processes to share one data directory, so
        // any process other than the main one gets its own suffix before it creates a WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName();
            if (mainPackageName != processName) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        DeviceInfo2.init(application)
        // the game-center SDK, which the plug-in signs in through, readies itself in its init service
        com.cloud.platform.MiCommplatformService.startService(application)

        AppGlobal.INSTANCE.pluginVersionCode = getSDKVersionCode()

        if (isDebug) {
            val debugTree = Logger2.DebugTree()
            // Planting is done by hand: under the trees lock the tree is added and treeArray is
            // rebuilt from the list, so the two stay in step after each add.
            if (debugTree === Logger2.rootTree) {
                throw IllegalArgumentException("Cannot plant Timber into itself.")
            }
            synchronized(Logger2.trees) {
                Logger2.trees.add(debugTree)
                Logger2.treeArray = Logger2.trees.toArray(arrayOfNulls<Logger2.Tree>(Logger2.trees.size))
            }
        } else {
            // Release builds do not plant a debug tree and install these handlers instead.
            Logger2.install(ExemptCallback(), ExemptErrorHandler())
        }
    }

    @Throws(JSONException::class)
    fun navigateGame(context: Context, gameParams: GameParams) {
        // At least one id is required, and a null extraInfo counts as an empty appId.
        if (TextUtils.isEmpty(gameParams.gameId) && TextUtils.isEmpty(gameParams.extraInfo?.appId)) {
            throw IllegalArgumentException("参数错误，必须传入gameId或者appId其中一个");
        }
        if (TextUtils.isEmpty(gameParams.packageName)) {
            // This changes the caller's GameParams object, so the default package name remains on
            // it after the call.
            gameParams.packageName = context.getPackageName();
        }
        val cgPluginUtils: CgPluginUtils = CgPluginUtils();
        val extra: String = cgPluginUtils.generateExtra(gameParams);
        var cloudScheme = getMetaData("cloud_scheme", context)
        var cloudHost = getMetaData("cloud_host", context)

        Logger2.log("navigateGame: [cloudScheme:" + cloudScheme + " , cloudHost:" + cloudHost + "]")

        if (TextUtils.isEmpty(cloudScheme) || TextUtils.isEmpty(cloudHost)) {
            cloudScheme = "xmcloud"
            cloudHost = "cgplugin"
            if (gameParams.fromApp == "tinyGamePlugin") {
                cloudHost = "tinygameplugin"
            }
        }

        val scheme = "$cloudScheme://$cloudHost?extra=$extra"

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(scheme)
        );
        // The flag is needed because context may be an Application rather than an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    fun setServiceFeedback(serviceFeedback: IServiceFeedback) {
        if (this::app.isInitialized) {
            CloudPluginManager.getInstance().setServiceFeedback(serviceFeedback)
        }
    }

    fun switchEnv(env: RpcType) {
        if (!this::app.isInitialized) {
            return;
        }
        // If getMMKV() returns null, nothing is stored, but initEnvironment still runs.
        PMMKV.getInstance().getMMKV()?.encode("cloud_plugin_env", env.name);
        Constants.initEnvironment(app, true);
        Logger2.log(">>>>> 切换${env.name}环境成功");
    }


    fun getSDKVersion(): String = SDK_VERSION

    fun getSDKVersionCode(): Long = SDK_VERSION_CODE

    /**
     * Returns null when the key is missing or the lookup throws. An app without any meta-data
     * gives a null metaData, and the exception that follows is caught here.
     */
    private fun getMetaData(key: String, context: Context): String? {
        var info: String? = null
        try {
            info = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData.getString(key)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return info
    }


    private fun registerLifecycle(app: Application) {
        // activityCount rises on start and falls on stop, and the foreground state follows resume
        // and pause.
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                AppActivityManager.instance.add(activity);
            }

            override fun onActivityStarted(activity: Activity) {
                val instance = AppActivityManager.instance
                instance.activityCount = instance.activityCount + 1
            }

            override fun onActivityResumed(activity: Activity) {
                AppActivityManager.instance.changeForegroundState(true);
            }

            override fun onActivityPaused(activity: Activity) {
                AppActivityManager.instance.changeForegroundState(false);
            }

            override fun onActivityStopped(activity: Activity) {
                val instance = AppActivityManager.instance
                instance.activityCount = instance.activityCount - 1
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                AppActivityManager.instance.remove(activity);
            }
        })
    }

    private const val SDK_VERSION = "3.0.0.200"
    private const val SDK_VERSION_CODE = 30000200L

    /**
     * Unlike the other setters, this one does not require init to have run, and it passes a null
     * value straight through.
     */
    fun setGameCenterShortCut(gameShortCut: GameCenterShortCut?) {
        GameCenterShortCutManager.instance.setGameCenterShortCut(gameShortCut);
    }
}
