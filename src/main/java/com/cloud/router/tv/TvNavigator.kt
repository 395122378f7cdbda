/*
 * Opens screens by path: each companion launcher builds a Postcard for a PathConfig path, attaches
 * extras under the KEY_ constants or fixed string keys, and calls navigation(). Nothing is kept
 * between calls, so every launcher can be called from anywhere without setup. The three
 * login-related launchers attach the same optional sourcePathUri and sourcePathStr extras, each
 * added only when it is non-null, so the target screen finds those keys only when a source was
 * given.
 */
package com.cloud.router.tv

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.route.RouterHelper
import com.alibaba.android.arouter.facade.Postcard

/**
 * 页面导航帮助类
 */

class TvNavigator {

    companion object {
        /**
         * 传递内容的key
         */
        const val KEY_URL = "key_url"
        const val KEY_NEED_STUDY_JOYSTICK_COURSE = "key_need_study_joystick_course"
        const val KEY_COURSE_TYPE = "key_course_type"
        /**
         * Unlike the key_ entries, these four keys have no prefix; the receiving screen must read
         * exactly these strings.
         */
        const val KEY_PAGE_ID = "pageId"
        const val KEY_PARENT_PAGE_ID = "parentPageId"
        const val KEY_PARENT_RES_ID = "parentResId"
        const val KEY_PAGE_TYPE = "pageType"

        /**
         * 主页
         */
        fun startMainActivity() {
            // The bundle is empty, so the mine screen opens with no extras.
            val bundle = Bundle()
            RouterHelper.getInstance().build(PathConfig.MINE_ACTIVITY_PATH).with(bundle).navigation()
        }


        /**
         * Generic launcher: the caller chooses both path and extras, and the bundle, null by
         * default, goes to with() unchanged.
         */
        fun startTargetActivity(path: String?, bundle: Bundle? = null) {
            RouterHelper.getInstance().build(path).with(bundle).navigation()
        }

        //--------------------------------------------------------
        //------------------    登录   -------------------------
        //--------------------------------------------------------
        fun startLoginActivity(bundle: Bundle, uriPath: Uri?, strPath: String?) {
            // The caller's bundle is attached before the optional extras, so sourcePathUri and
            // sourcePathStr are written into the Postcard's extras after it.
            val postcard: Postcard = RouterHelper.getInstance().build(PathConfig.LOGIN_ACTIVITY_PATH)
            postcard.with(bundle)
            // A null Uri or string is skipped rather than stored, so the receiver sees the key
            // absent instead of holding null.
            if (uriPath != null) {
                postcard.withParcelable("sourcePathUri", uriPath)
            }
            if (strPath != null) {
                postcard.withString("sourcePathStr", strPath)
            }
            postcard.navigation()
        }

        /**
         * Same extras as startLoginActivity but for the TV login path; here the bundle is optional
         * and attached only when non-null.
         */
        fun startMiSystemLogin(uriPath: Uri?, strPath: String?, bundle: Bundle?) {
            val postcard = RouterHelper.getInstance().build(PathConfig.TV_LOGIN_ACTIVITY_PATH)
            if (bundle != null) {
                postcard.with(bundle)
            }
            if (uriPath != null) {
                postcard.withParcelable("sourcePathUri", uriPath)
            }
            if (strPath != null) {
                postcard.withString("sourcePathStr", strPath)
            }
            postcard.navigation()
        }

        fun startOldAccountActivity(uriPath: Uri?, strPath: String?, bundle: Bundle?,mustLogin:Boolean) {
            val postcard = RouterHelper.getInstance().build(PathConfig.OLD_ACCOUNT_ACTIVITY_PATH)
            if (bundle != null) {
                postcard.with(bundle)
            }
            if (uriPath != null) {
                postcard.withParcelable("sourcePathUri", uriPath)
            }
            if (strPath != null) {
                postcard.withString("sourcePathStr", strPath)
            }
            // Written on every call, so the receiver always finds sourcePathMustLogin, false
            // included.
            postcard.withBoolean("sourcePathMustLogin",mustLogin)
            postcard.navigation()
        }

        fun startRouterActivity(bundle: Bundle) {
            RouterHelper.getInstance().build(PathConfig.ROUTER_ACTIVITY_PATH).with(bundle).navigation()
        }


        fun startSubjectActivity(pageId: Int, parentPageId: Int, parentResId: String?) {
            val bundle = Bundle()
            bundle.putInt(KEY_PAGE_ID, pageId)
            bundle.putInt(KEY_PARENT_PAGE_ID, parentPageId)
            // parentResId may be null; putString stores the null under KEY_PARENT_RES_ID.
            bundle.putString(KEY_PARENT_RES_ID, parentResId)
            RouterHelper.getInstance().build(PathConfig.SUBJECT_ACTIVITY_PATH).with(bundle)
                    .navigation()
        }

        fun startGameRecordActivity() {
            val bundle = Bundle()
            RouterHelper.getInstance().build(PathConfig.GAME_RECORD_ACTIVITY_PATH)
                    .with(bundle)
                    .navigation()
        }

        fun startGameContainerActivity(act: Activity) {
            val bundle = Bundle()
            // withTransition(0, 0) asks for no enter or exit animation, and passing the Activity
            // to navigation() gives the router a screen to apply that transition on, which the
            // context-free calls elsewhere do not supply.
            RouterHelper.getInstance().build(PathConfig.GAME_CONTAINER_ACTIVITY_PATH)
                    .with(bundle)
                    .withTransition(0, 0)
                    .navigation(act)
        }

        /**
         * 显示webview
         * @param url
         */
        fun startAgreementWebViewActivity(url: String) {
            val bundle = Bundle()
            // The target screen reads the page address from KEY_URL; an empty url is passed as is.
            bundle.putString(KEY_URL, url)
            RouterHelper.getInstance().build(PathConfig.AGREEMENT_WEB_VIEW_ACTIVITY_PATH)
                    .with(bundle)
                    .navigation()
        }

        fun startConnectCourseActivity() {
            val bundle = Bundle()
            RouterHelper
                    .getInstance()
                    .build(PathConfig.CONNECT_COURSE_ACTIVITY_PATH)
                    .with(bundle)
                    .navigation()
        }

        /**
         *
         * @param needStudyJoystickCourse 强制学习摇杆
         */
        fun startCourseActivity(courseType: Int, needStudyJoystickCourse: Boolean = false) {
            val bundle = Bundle()
            bundle.putInt(KEY_COURSE_TYPE, courseType)
            // Both values are always written, so the receiver gets false for the joystick flag
            // when the caller leaves the default.
            bundle.putBoolean(KEY_NEED_STUDY_JOYSTICK_COURSE, needStudyJoystickCourse)
            RouterHelper.getInstance().build(PathConfig.COURSE_ACTIVITY_PATH).with(bundle)
                    .navigation()
        }

        fun startHandShankBluetoothActivity() {
            // No bundle is attached, so this screen starts with no extras.
            RouterHelper.getInstance().build(PathConfig.HAND_SHANK_BLUETOOTH_ACTIVITY_PATH)
                    .navigation()
        }


    }

}
