/*
 * Holds string constants that serve as event tags. Code compares them as exact, case-sensitive
 * strings, so a sender and a receiver must use the same constant. No constant may reuse another's
 * value, or the two tags would stand for the same event.
 */
package com.welbenia.common.utils

/**
 * The constants sit in a companion object, so Kotlin reads them as RxTag.NAME, and Java reads them
 * as static fields of RxTag.
 */
class RxTag {
    companion object {
        /**
         * 游戏预登陆
         */
        const val GAME_PRE_LOGIN = "game_pre_login"

        /**
         * 游戏是否存活
         */
        const val GAME_ALIVE = "game_alive"
        /**游戏保活标识
         * 游戏进程未被杀，用户未操作时
         * fragment执行STOP不需要执行杀进程
         */
        const val GAME_ALWAYS_ALIVE = "game_always_alive"

        // 是否有开启过游戏
        const val HAS_START_GAME = "has_start_game"

        /**
         * 退游天马上弹出去
         */
        const val TRACK_EXIT_GAME = "track_exit_game"

        /**
         * 获取桌面快捷方式
         */
        const val CREATE_SHORTCUT = "create_shortcut"

        /**
         * 多窗模式游戏加载完
         */
        const val GAME_LOADING = "GAME_LOADING"
        /**
         * Tags from here down carry no description of their own, so their use has to be read at
         * each sender and receiver.
         */
        const val KEY_GUIDE_EVENT = "key_guide_event"
        const val REAL_NAME_FINISH = "real_name_finish"
        const val RADIAL_MENU_EVENT = "RADIAL_MENU_EVENT"
        const val MAINTAIN_DOWNLOAD_GAME = "maintain_download_game"
        const val CHECK_SHOW_HANDLER_CONNECT = "check_show_handler_connect"
        const val SWITCH_KEY_PROJECT_EVENT = "switch_key_project_event"
        const val DOUBLE_CLICK_TAB = "double_click_tab"
        const val DRAWER_EXIT_GAME = "drawer_exit_game"
        const val TIME_REWARD = "time_reward"
        const val SWITCH_RES_TAB = "switch_res_tab"
        const val GAME_DOWNLOAD_STATUS = "game_download_status"
        const val GAME_DOWNLOAD_PROGRESS = "game_download_progress"
        /**
         * The value starts with a capital G while the other values in this group are lower case,
         * so only this exact spelling matches.
         */
        const val GAME_DISPLAY_LEVEL = "Game_display_level"
        const val GAME_EXIT_NOTICE = "game_exit_notice"
        const val APP_INSTALL_FINISH = "app_install_finish"
        const val QUEUE_PROGRESS_UPDATED = "queue_progress_updated"
        const val ANNOUNCEMENT_RED_DOT = "announcement_red_dot"
        const val BUY_VIP = "buy_vip"
        const val GAME_TOP_NOTICE_CLEAR = "game_top_notice_clear"
        const val LOGIN_STATUS_CHANGE = "login_status_change"

        /**
         * 整页抽屉关闭
         */
        const val DRAWER_CLOSE = "drawer_close"
        /**
         * This is the counterpart of DRAWER_CLOSE above. The values differ, so a receiver can tell
         * opening from closing.
         */
        const val DRAWER_OPEN = "drawer_open"
        const val DRAWER_CHANGE_ACCOUNT = "drawer_change_account"
        const val MENU_ITEM_CLICK = "menu_item_click"
        const val ACTION_DRAWER = "action_drawer"
        const val MENU_REWARD = "menu_reward"
        const val MENU_THIRD_PAGE = "menu_third_page"
        const val GAME_HOME_KEY = "game_home_key"
        const val GAME_SATISFACTION_DIALOG = "game_satisfaction_dialog"
        const val STEP_CHANGE_EVENT = "step_change_event"
        const val CONTROL_MODE_EVENT = "control_mode_event"
        /**
         * The value is upper case, unlike the lower-case COURSE_KEY_EVENT that follows it.
         */
        const val COURSE_FINISH = "COURSE_FINISH"
        const val COURSE_KEY_EVENT = "course_key_event"
        const val VIRTUAL_MOUSE_EVENT = "virtual_mouse_event"
        /**
         * 显示开始游戏弹窗
         */
        const val SHOW_GAME_START_TIP_DIALOG = "show_game_start_tip_dialog"
    }
}
