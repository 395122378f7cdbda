/*
 * Holds the route path strings that TvNavigator hands to RouterHelper to open each screen, grouped
 * by feature; a target screen opens only when its path string matches the one it is registered
 * under, so an edit here must be mirrored on that side.
 */
package com.cloud.router.tv

object PathConfig {
    // login
    const val LOGIN_ACTIVITY_PATH = "/login/loginactivity"
    const val TV_LOGIN_ACTIVITY_PATH = "/login/mitvloginactivity"

    /**
     * Used by the old-account launcher, which attaches the same source-path extras as the login
     * screens plus a must-login flag.
     */
    const val OLD_ACCOUNT_ACTIVITY_PATH = "/login/oldaccount"

    // mine
    const val MINE_ACTIVITY_PATH = "/apps/mine"

    //webview
    const val AGREEMENT_WEB_VIEW_ACTIVITY_PATH = "/webView/agreementWebViewActivity"

    // course
    const val CONNECT_COURSE_ACTIVITY_PATH = "/app/connectCourseActivity"
    const val COURSE_ACTIVITY_PATH = "/app/courseActivity"
    const val HAND_SHANK_BLUETOOTH_ACTIVITY_PATH = "/app/handShankBluetoothActivity"

    // game
    const val GAME_CONTAINER_ACTIVITY_PATH = "/app/gameContainerActivity"
    const val GAME_RECORD_ACTIVITY_PATH = "/app/gamerecordactivity"
    const val SUBJECT_ACTIVITY_PATH = "/app/subjectactivity"

    const val ROUTER_ACTIVITY_PATH = "/app/routeractivity"
    /**
     * A provider path rather than a screen path; none of the launchers shown build it.
     */
    const val TV_ROUTER_PROVIDER = "/app/tvRouterProvider"
}
