/*
 * Backs a personal-info screen: it loads a user's profile and a list of default avatars, downloads
 * an image file, and submits nickname and avatar changes. Results reach the UI only through the
 * three LiveData fields, which the getters at the end return. Failures are logged or shown as
 * toasts. Default-avatar loading keeps retry state in curIndex, which getDefaultAvatarList resets
 * before each round. A successful update rewrites the cached account and posts UpdateUserInfoEvent
 * before calling finish.
 */
package com.xiaomi.tinygame.mine.viewmodel

import android.annotation.SuppressLint
import android.util.Log

import androidx.lifecycle.MutableLiveData

import app.log.TinyGameLog

import com.blankj.utilcode.util.ToastUtils
import com.mi.network.data.Download
import com.mi.network.exception.NetResponseException
import com.xiaomi.mipush.sdk.c_2
import com.xiaomi.tinygame.base.event.UpdateUserInfoEvent
import com.xiaomi.tinygame.base.mvvm.BaseViewModel
import com.xiaomi.tinygame.base.mvvm.safeSet
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.cache.AccountCacheManager
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.net.observer.SimpleHttpObserver
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.account.Account
import com.xiaomi.tinygame.proto.account.User

import org.greenrobot.eventbus.EventBus

import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.UnknownHostException

class PersonalInfoViewModel : BaseViewModel() {

    private val TAG = "PersonalInfoViewModel"

    private val getUserInfoLiveData = MutableLiveData<User.GetUserInfoRsp>()
    private val getDefaultAvatarListLiveData = MutableLiveData<Account.GetDefaultAvatarListRsp>()
    /**
     * Holds the absolute path of a downloaded file, posted only when a download callback reports
     * state 2.
     */
    private val downLoadListLiveData = MutableLiveData<String>()

    /**
     * maxCount and curIndex bound avatar-list retries. With maxCount 3, a retry is allowed while
     * curIndex is 0 through 3, so there are at most four retries and five requests in total.
     */
    private var maxCount = 3
    private var curIndex = 0

    companion object {
        private const val ERROR_CODE_CLOSE_EDITOR = 5415
        private const val CODE_NICKNAME_REPEAT = 5405
    }

    fun downLoadJpg(directory: String, fileName: String, url: String) {
        c_2.g(ApiService.downLoad(directory, fileName, url), object : SimpleHttpObserver<Download>(compositeDisposable) {
            override fun onSuccess(data: Download) {
                // Callbacks with any other state value are dropped without posting anything.
                if (data.state == 2) {
                    downLoadListLiveData.safeSet(data.file.absolutePath)
                }
            }

            override fun onFailure(e: NetResponseException) {
                TinyGameLog.error(TAG, Log.getStackTraceString(e))
            }

        })
    }

    fun getDefaultAvatarList(uuid: Long) {
        // Resetting curIndex gives each public call a full set of retries, even if an earlier
        // round used them all.
        curIndex = 0
        requestDefaultAvatarList(uuid)
    }

    private fun requestDefaultAvatarList(uuid: Long) {
        c_2.g(ApiService.getDefaultAvatarList(uuid), object : SimpleLinkObserver<Account.GetDefaultAvatarListRsp>(compositeDisposable) {
            override fun onSuccess(data: Account.GetDefaultAvatarListRsp) {
                getDefaultAvatarListLiveData.safeSet(data)
            }

            // 加载默认头像失败后，判断当前网络是否可用，如果网络可用，则重试
            @SuppressLint("MissingPermission")
            override fun onFailure(e: NetResponseException) {
                // First network check is a DNS lookup. A failed lookup throws
                // UnknownHostException, which counts as unavailable.
                var isAvailable = try {
                    InetAddress.getByName("www.baidu.com") != null
                } catch (ex: UnknownHostException) {
                    ex.printStackTrace()
                    false
                }
                // 域名解析失败时，通过 ping 检查网络
                if (!isAvailable) {
                    var exitCode = -1
                    var process: Process? = null
                    var output: DataOutputStream? = null
                    var inputReader: BufferedReader? = null
                    var errorReader: BufferedReader? = null
                    try {
                        // Fallback check runs a single ping through a shell. The trailing exit
                        // line makes the shell terminate so waitFor returns, and because exit has
                        // no argument, the shell's status is the ping's status, where 0 means a
                        // reply arrived.
                        process = Runtime.getRuntime().exec("sh", null, null)
                        output = DataOutputStream(process.outputStream)
                        output.write(String.format("ping -c 1 %s", "223.5.5.5").toByteArray())
                        output.writeBytes(System.getProperty("line.separator"))
                        output.flush()
                        output.writeBytes("exit" + System.getProperty("line.separator"))
                        output.flush()
                        exitCode = process.waitFor()
                        inputReader = BufferedReader(InputStreamReader(process.inputStream, "UTF-8"))
                        errorReader = BufferedReader(InputStreamReader(process.errorStream, "UTF-8"))
                        // Output is read and discarded; only exitCode decides availability.
                        while (inputReader.readLine() != null) {
                        }
                        while (errorReader.readLine() != null) {
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    } finally {
                        // Each close has its own try, so one failing close does not skip the
                        // others or the process destroy.
                        try {
                            output?.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        try {
                            inputReader?.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        try {
                            errorReader?.close()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                        process?.destroy()
                    }
                    isAvailable = exitCode == 0
                }
                // Trace: the first request fails with curIndex 0, so it retries with 1. Failures
                // continue up to curIndex 4, and the fifth failure shows the toast instead.
                if (isAvailable && curIndex <= maxCount) {
                    curIndex++
                    requestDefaultAvatarList(uuid)
                } else {
                    // Shown both when the network is judged unavailable and when retries are used
                    // up.
                    ToastUtils.showShort(R.string.mine_default_avatar_empty)
                }
            }
        })
    }

    fun getUserInfo(userId: Long) {
        c_2.g(ApiService.getUserInfo(userId), object : SimpleLinkObserver<User.GetUserInfoRsp>(compositeDisposable) {
            override fun onSuccess(data: User.GetUserInfoRsp) {
                getUserInfoLiveData.safeSet(data)
            }

            // Failures are logged, and getUserInfoLiveData keeps its previous value.
            override fun onFailure(e: NetResponseException) {
                TinyGameLog.error(TAG, Log.getStackTraceString(e))
            }

        })
    }

    /**
     * headImgTs only affects the cached avatar URL when changeHeadImg is true.
     */
    fun setUseInfo(userId: Long, headImgTs: Long, nickName: String, changeHeadImg: Boolean) {
        c_2.g(ApiService.setUserIfo(userId, headImgTs, nickName, changeHeadImg),
            object : SimpleLinkObserver<User.SetUserInfoRsp>(this) {
                override fun onSuccess(data: User.SetUserInfoRsp) {
                    // The cache is patched locally with the submitted values rather than fetched
                    // again. The nickname is set whenever an account is cached, and the avatar URL
                    // only when changeHeadImg is also true.
                    val userAccount = AccountCacheManager.getUserAccount()
                    userAccount?.nickName = nickName
                    if (changeHeadImg && userAccount != null) {
                        userAccount.headImgUrl = ImageLoad.getAvatarUrl(headImgTs, userAccount.uuid)
                    }
                    AccountCacheManager.setUserAccount(userAccount)
                    // Posted after the cache is saved, so subscribers that read the cache see the
                    // new values.
                    EventBus.getDefault().post(UpdateUserInfoEvent())
                    ToastUtils.showShort(R.string.mine_set_user_info_success)
                    finish()
                }

                override fun onFailure(e: NetResponseException) {
                    TinyGameLog.error(TAG, Log.getStackTraceString(e))

                    // A 5415 failure with a blank message fails this test and the 5405 test, so it
                    // gets the generic failure toast.
                    if (e.code == ERROR_CODE_CLOSE_EDITOR && !e.message.isNullOrBlank()) {
                        ToastUtils.showShort(e.message)
                        return
                    }

                    if (e.code == CODE_NICKNAME_REPEAT) {
                        ToastUtils.showShort(R.string.mine_nick_name_repeat)
                        return
                    }

                    ToastUtils.showShort(R.string.mine_set_user_info_failed)
                }
            })
    }

    /**
     * Returns the field itself, so observers attach to the same instance that downLoadJpg posts
     * into.
     */
    fun downLoadListLiveDataLiveData(): MutableLiveData<String> {
        return downLoadListLiveData
    }

    /**
     * Receives every successful avatar-list response, including those from retries.
     */
    fun getDefaultAvatarListLiveData(): MutableLiveData<Account.GetDefaultAvatarListRsp> {
        return getDefaultAvatarListLiveData
    }

    /**
     * Updated only on success, so observers see nothing new when a fetch fails.
     */
    fun getUserInfoLiveData(): MutableLiveData<User.GetUserInfoRsp> {
        return getUserInfoLiveData
    }

}
