/*
 * Catalogues the named commands exchanged between the sdk and the gs side. Each constant pairs
 * three things: an outgoing command string (callCmd), the name of the message that comes back or
 * is pushed from the gs side (resultCmd), and a desc in Chinese. Either string may be empty.
 * JANK_AND_BIG_JANK has only a resultCmd, SET_FPS has only a callCmd, and RESTART_GAME uses the
 * same string in both. All values are constant data set once by the constructor, so the constants
 * share no mutable state.
 */
package com.obrevo.mobile.entity;

public enum  CMDEnum {

    @Deprecated
    SWITCH_FORWARD_ERROR_CORRECTION("switchForwardErrorCorrection", "",
            "设置是否前向纠错,目前已经不使用"),

    @Deprecated
    SWITCH_DATA_RETRANSMISSION("switchDataRetransmission", "",
            "设置是否数据重传,目前已经不使用"),

    /**
     * 视频，声音卡顿计时
     */
    AV_THRESHOLD("av_threshold", "",
            "设置视频，声音卡顿计时"),

    /**
     * 设置打开音频数据通道
     */
    AUDIO_INPUT_OPEN("audio_input_open", "",
            "打开音频数据通道"),

    /**
     * 设置关闭音频数据通道
     */
    AUDIO_INPUT_CLOSE("audio_input_close", "",
            "关闭音频数据通道"),

    /**
     * Per its desc this carries upstream clipboard data for x86; only a callCmd is defined, so no
     * reply is paired with it.
     */
    CLIPBOARD("ClipBoard", "", "上行粘贴板数据（x86）"),

    SET_FPS("SetFps", "", "设置码率值"),

    /**
     * 设置鼠标指针显示模式 0：隐藏鼠标指针, 1：将指针合成到画面里, 2：指针传给端侧绘制
     */
    SET_CURSOR_MODE("SetCursorMode", "",
            "设置鼠标指针显示模式：0隐藏鼠标指针,1将指针合成到画面里,2指针传给端侧绘制"),

    /**
     * 设备前后台切换
     */
    STATE_SYNC("StateSync", "", "设备前后台切换告诉gs侧"),


    /**
     * 设置码率档位
     */
    SET_VIDEO_BITRATE_GEAR("SetVideoBitrateGear", "", "设置码率档位"),

    /**
     * Unlike SET_VIDEO_BITRATE_GEAR, which picks a gear, this sends resetVideoBitrate, described
     * as setting the bitrate.
     */
    RESET_VIDEO_BITRATE("resetVideoBitrate", "", "设置码率"),

    /**
     * Per its desc the argument is the lowest bitrate that automatic lowering may reach, and 0
     * turns automatic lowering off.
     */
    AUTO_BITRATE_ADJUST("autoBitrateAdjust", "", "自动降码率 可以降的最低码率值 0:关闭自动降码率"),

    @Deprecated
    AUTH("Auth", "", "认证方法，不需要传递解码方式以及uid"),

    @Deprecated
    AUTH_EX("AuthEx", "", "认证方法，需要传递解码方式以及uid"),

    /**
     * The desc ties authV2 to a successful reconnect, when an sdp message is sent to the gs side.
     */
    AUTH_V2("authV2", "", "重连成功发送sdp消息给gs"),

    /**
     * 初始化连接信息
     */
    INIT_CLIENT("initClient", "", "初始化连接信息"),

    /**
     * stop game
     */
    STOP_GAME("stopGame", "", "停止游戏"),

    /**
     * release
     */
    RELEASE("release", "", "停止游戏并释放资源"),
    /**
     * 设置音频采样
     */
    AUDIO_SIMPLE_RATE("audioSimpleRate", "", "音频播放模式44100,低延迟口语48000"),

    /**
     * 设置通道加密非加密
     */
    CHANNEL_ENCRYPT("ChannelEncrypt", "", "传输通道 加密非加密开关，默认ture，开启加密，现在只有数字人在使用该功能"),

    /**
     * Sets the audio buffer length; it defines no resultCmd, so no reply name is paired with it.
     */
    AUDIO_BUFFER_LEN("audio_buffer_len", "", "设置音频缓存长度"),

    /**
     * 重启游戏
     */
    RESTART_GAME("RestartGame", "RestartGame", "重启云端游戏，修复启动游戏黑屏的问题"),

    /**
     * Request and reply use different strings: the query goes out as ConsultState and the state
     * comes back as ServerState, covering microphone and camera status.
     */
    CONSULT_AUDIO_VIDEO_STATE("ConsultState", "ServerState", "向gs查询音频麦克风/视频摄像头状态"),

    /**
     * Both directions use intercept_app; per the desc it tells the gs side that data exchange uses
     * protobuf.
     */
    TRANS_USE_PROTOBUF("intercept_app", "intercept_app", "告诉gs，数据互通使用protobuf协议"),

    /**
     * The empty callCmd makes this a report from the gs side only, arriving once per second per
     * its desc; the Ex variant below arrives once before a network session ends.
     */
    JANK_AND_BIG_JANK("", "JankAndBigJank", "每秒汇报一次jank和bigjank"),

    /**
     * 网络会话结束前上报一次
     */
    JANK_AND_BIG_JANK_EX("", "JankAndBigJankEx", "一次网络会话结束前汇报一次"),

    /**
     * gs上报Udp流量
     */
    UDP_RATE_STATISTICS("", "UDPRateStatistics", "UDP流量统计"),

    /**
     * 设置编码器模式
     */
    SET_VIDEO_ENCODER_MODE("SetVideoEncoderMode", "", "服务端编码器模式切换"),


    /**
     * X86GS拉起GA时返回消息(已经不使用，使用GameRestartV2)
     */
    @Deprecated
    X86_GAME_RESTART("", "GameRestart", "x86GS拉起游戏时给的消息"),

    /**
     * X86GS拉起GA时返回消息V2
     */
    X86_GAME_RESTART_V2("", "GameRestartV2", "x86GS拉起游戏时给的消息v2"),


    /**
     * 退出游戏消息（已经不使用，使用GameExitV2）
     */
    @Deprecated
    GAME_EXIT("", "GameExit", "退出游戏消息"),

    /**
     * 退出游戏消息V2
     */
    GAME_EXIT_V2("", "GameExitV2", "退出游戏消息v2"),

    /**
     * 下线消息（已经不使用，使用OfflineV2）
     */
    @Deprecated
    OFFLINE("", "Offline", "下线消息"),

    /**
     * 下线消息V2
     */
    OFFLINE_V2("", "OfflineV2", "下线消息v2"),

    /**
     * 传递设备参数供云端模拟
     */
    MICRO_TERMINAL("Microterminal", "", "传递设备参数供云端模拟"),

    /**
     * 动态分辨率切换命令
     */
    SetGameResolution("SetGameResolution", "", "切换游戏分辨率，需要游戏支持"),

    /**
     * sdk向gs获取当前camera状态使用
     */
    CAMERA_CMD("SetCameraParameters", "CAMERA_STATUS", "gs上报camera的状态"),

    /**
     * GS与SDK互通
     */
    DeviceStatus("DeviceData", "DeviceStatus", "GS与SDK互通"),
    /**
     * 根据手机设备DPI设置云端arm机器的DPI
     */
    SetDPI("SetDPI", "", "根据手机设备DPI设置云端arm机器的DPI"),


    /**
     * 设置云端是否使用本地输入法，为true的话gs服务端不会启动板卡上的输入法应用
     */
    LocalIm("LocalIm", "", "设置当前app是否使用本地输入法（是的话则gs不会使用云端板卡上的输入法，使用一个mock输入法）"),

    /**
     * 接收来自gs侧的版本号
     */
    GSServerVersion("", "GSServerVersion", "接收来自gs侧的版本号"),

    /**
     * 超分resize
     */
    ReSize("ResizeTexture", "ResizeTexture", "超分resize"),

    /**
     * 上报超分信息
     */
    SuperResolutionInfo("", "SuperResolutionInfo",
            "超分结果： arg: 0:失败 1:成功 arg1:超分平均耗时 arg2:超分成功帧数（上报条件：超分开关打开或者有超分数据）"),

    /**
     * The arg packs four values separated by hyphens: render frames, render time, transcode frames
     * and transcode time.
     */
    RenderInfo("", "RenderInfo", "渲染数据 arg格式：渲染帧数-渲染耗时-转码帧数-转码耗时"),

    DecodecInfo("", "DecodecInfo", "解码数据 arg:解码帧数 arg1:解码耗时"),

    /**
     * The arg carries the decode resolution as widthxheight, for example 1920x1080, and arg1
     * carries the color format type.
     */
    ResolutionChanged("", "ResolutionChanged", "解码分辨率 arg: widthxheight, arg1:colorFormart类型"),

    /**
     * 超分状态，arg 0:连续20次超分失败，超分成功不上报
     */
    SuperResolutionStatus("", "SuperResolutionStatus", "超分状态，arg 0:连续20次超分失败，超分成功不上报"),

    /**
     * 底层初始化opengl失败，会断开连接，执行重连，同时需要转为java解码
     */
    initOpenGlError("", "initOpenGlError", "底层初始化opengl失败，会断开连接，执行重连，同时需要转为java解码"),

    /**
     * 超分开关
     */
    SuperResolutionSwitch("SuperResolutionSwitch", "", "超分开关"),

    /**
     * 调度串中的解码类型,参数为arg1
     */
    InitCodecType("InitCodecType", "", "调度串中的解码类型,参数为arg1"),

    /**
     * Report-only; per the desc it is raised when consecutive I-frames are not received and the
     * network is treated as congested.
     */
    DropFrameStatistics("", "DropFrameStatistics", "连续I帧收不到认为网络堵塞,进行打点上报"),

    /**
     * 启动游戏
     */
    LocalStartGame("localStartGame", "", "底层组串启动游戏"),

    /**
     * 交换消息GS信息
     */
    SwapGsInfo("","swap_gs_info", "交换消息GS信息")
    ;


    /**
     * Command the sdk sends to the gs side
     */
    public final String callCmd;
    /**
     * Message callback from gs side
     */
    public final String resultCmd;

    /**
     * description
     */
    public final String desc;

    /**
     * Stores the three strings into final fields; every constant passes all three as literals,
     * using an empty string rather than null where a direction has no name.
     */
    CMDEnum(String callCmd, String resultCmd, String desc) {
        this.callCmd = callCmd;
        this.resultCmd = resultCmd;
        this.desc = desc;
    }

    /**
     * Overrides the default, which returns the constant name, so string conversion shows the three
     * fields instead; use name() when the identifier is needed.
     */
    @Override
    public String toString() {
        return "CMDEnum{" +
                "callCmd='" + callCmd + '\'' +
                ", resultCmd='" + resultCmd + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
