/*
 * Entry contract for the pipe: route incoming game messages, receive results of launched
 * activities, and drop held references.
 */
package com.cloud.core.pipe

import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity
import com.cloud.core.bean.PipeBaseDataBean

/**
 * 管道逻辑接口
 */
interface IPipe {

    fun handleData(activity: FragmentActivity, data: PipeBaseDataBean?): Boolean

    fun onActivityResult(activityResult: ActivityResult)

    fun clear()
}
