package com.cloud.common.track

/**
 * APP内主要流程，用于定位问题
 */
object DevelopTrack {
    //auth login事件相关的线程打印日志
    const val N_AUTH_LOGIN_START = 1001 // auth login开始登录接口
    /**
     * Codes are grouped in blocks of ten per flow: 100x auth login, 101x main auth login, 102x
     * download, 103x playback. Keep each new code unique and inside its flow's block.
     */
    const val N_AUTH_LOGIN_SUCCESS = 1002// auth login登录成功

    const val N_AUTH_LOGIN_FAIL = 1003 // auth login失败
    const val N_AUTH_LOGIN_FAIL_USER_NULL = 1004 // auth login失败，用户为空

    //main中的auth login事件
    const val N_MAIN_AUTH_LOGIN_START = 1011
    const val N_MAIN_AUTH_LOGIN_SUCCESS = 1012
    const val N_MAIN_AUTH_LOGIN_FAIL = 1013

    // 下载任务，状态异常
    const val N_VIDEO_DOWNLOAD_START = 1020
    const val N_VIDEO_DOWNLOAD_END = 1021

    const val N_VIDEO_DOWNLOAD_EXIST = 1022
    const val N_VIDEO_DOWNLOAD_NO_URL = 1023
    const val N_VIDEO_DOWNLOAD_NO_INPUTSTREAM = 1024
    const val N_VIDEO_DOWNLOAD_EXCEPTION = 1025
    const val N_VIDEO_DOWNLOAD_EXCEPTION1 = 1026 // 下载异常
    const val N_VIDEO_DOWNLOAD_RETRY_FAILURE = 1027//下载重试失败

    // 播放任务，状态异常
    const val VIDEO_PLAY_START = 1030//开始
    const val VIDEO_PLAY_NO_URL = 1031//无播放url
    const val VIDEO_PLAY_ONLINE = 1032//在线播放
    const val VIDEO_PLAY_LOCAL = 1033 //本地播放
    const val VIDEO_PLAY_ERROR = 1034 //播放异常

    const val VIDEO_PLAY_START_ERROR = 1035//开始播放异常
}
