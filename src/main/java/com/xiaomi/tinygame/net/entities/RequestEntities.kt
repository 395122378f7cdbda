/*
 * Turns JSON response strings from the game service into generated protobuf messages and page-item
 * wrappers, and wraps each result in a GLinkData that carries cmd, error codes and data. A
 * toLinkXxx entry point checks the string, builds a JSONObject and hands it to a JSONObject.toXxx
 * converter. That converter calls field helpers such as optGame, optServer and the JSONArray list
 * converters, which bottom out in leaf builders like toSimpleGame and toGameTag. Missing fields
 * fall back to defaults and list entries that cannot be built are dropped; a JSONException caught
 * inside a converter makes it return null, which the entry point reports as errCode -100. Page
 * modules arrive either as JSON or as PageModule protos, and both paths map moduleType numbers
 * onto the same PageItem subclasses, so the two tables must stay in step. No state is shared
 * between calls apart from the TAG and SEARCH_SUCCESS_CODE constants.
 */
package com.xiaomi.tinygame.net.entities

import android.text.TextUtils
import android.util.Log
import com.mi.network.data.LinkData
import com.xiaomi.tinygame.net.parse.ProtoParseUtils
import com.xiaomi.tinygame.proto.common.CategoryOuterClass.Category
import com.xiaomi.tinygame.proto.common.CategoryOuterClass.CategoryGame
import com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryGamesRsp
import com.xiaomi.tinygame.proto.common.CategoryOuterClass.GetCategoryListRsp
import com.xiaomi.tinygame.proto.common.Common.ServerInfo
import com.xiaomi.tinygame.proto.config.c2s.ConfigC2S.GetSysConfigResp
import com.xiaomi.tinygame.proto.config.c2s.ConfigC2S.SysConfigInfo
import com.xiaomi.tinygame.proto.eventreport.EventReport.EventReportRsp
import com.xiaomi.tinygame.proto.game.Game.FilingsStatus
import com.xiaomi.tinygame.proto.game.Game.GameDesc
import com.xiaomi.tinygame.proto.game.Game.GameDescType
import com.xiaomi.tinygame.proto.game.Game.GameFillings
import com.xiaomi.tinygame.proto.game.Game.GameTag
import com.xiaomi.tinygame.proto.game.Game.GameType
import com.xiaomi.tinygame.proto.game.Game.SimpleGame
import com.xiaomi.tinygame.proto.game.c2s.GameC2S.GetSimpleGameResp
import com.xiaomi.tinygame.proto.game.c2s.GameC2S.RecentlyGame
import com.xiaomi.tinygame.proto.game.c2s.GameC2S.RecentlyGameResp
import com.xiaomi.tinygame.proto.navigation.c2s.NavigationC2S.NavigationPageResp
import com.xiaomi.tinygame.proto.navigation.c2s.NavigationC2S.SecondNavigationPageResp
import com.xiaomi.tinygame.proto.page.Page.Action
import com.xiaomi.tinygame.proto.page.Page.ActionType
import com.xiaomi.tinygame.proto.page.Page.Background
import com.xiaomi.tinygame.proto.page.Page.BackgroundType
import com.xiaomi.tinygame.proto.page.Page.GameModule
import com.xiaomi.tinygame.proto.page.Page.GameModuleItem
import com.xiaomi.tinygame.proto.page.Page.GameRankModule
import com.xiaomi.tinygame.proto.page.Page.GameRankModuleItem
import com.xiaomi.tinygame.proto.page.Page.GameVideoModule
import com.xiaomi.tinygame.proto.page.Page.GameVideoModuleItem
import com.xiaomi.tinygame.proto.page.Page.HotWordModuleItem
import com.xiaomi.tinygame.proto.page.Page.HotWordsModule
import com.xiaomi.tinygame.proto.page.Page.MenuItem
import com.xiaomi.tinygame.proto.page.Page.MenuModule
import com.xiaomi.tinygame.proto.page.Page.OneGameRank
import com.xiaomi.tinygame.proto.page.Page.PageModule
import com.xiaomi.tinygame.proto.page.Page.SearchHistoryModule
import com.xiaomi.tinygame.proto.page.Page.VideoInfo
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.GameItem
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.GetGamePoolListRsp
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.GetRandGameRsp
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.GetVideoGameListRsp
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.HomePageResp
import com.xiaomi.tinygame.proto.page.c2s.PageC2S.SecondPageResp
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S.GetRankDataListResp
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S.GetRankFrameworkResp
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S.RankData
import com.xiaomi.tinygame.proto.rank.c2s.RankC2S.RankFrameWorkData
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S.GetRecommendGameListResp
import com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S.RecommendGame
import com.xiaomi.tinygame.proto.search.Search.SearchGameInfo
import com.xiaomi.tinygame.proto.search.Search.ShadeWordRsp
import com.xiaomi.tinygame.proto.search.Search.TinyGameRecommendRsp
import com.xiaomi.tinygame.proto.search.Search.TinyGameSearchRsp
import com.xiaomi.tinygame.proto.search.SearchGame
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Log tag for the non-inline functions; the public inline helpers spell out the same text because
 * a public inline function cannot reference a private top-level declaration.
 */
private const val TAG = "RequestService"

/**
 * Hand-written counterpart of toLinkRsp for PageRsp. cmd is set first, so it is present on every
 * error path. An empty or null string, a null PageRsp and malformed JSON all give errCode -100. A
 * parsed page copies its own errCode and errMsg, which are Int.MIN_VALUE and an empty string when
 * the JSON has no such keys.
 */
fun String?.toLinkPageRsp(cmd: String = ""): GLinkData<PageRsp> {
    val linkRsp = GLinkData<PageRsp>()
    linkRsp.setCmd(cmd)

    if (TextUtils.isEmpty(this)) {
        linkRsp.setErrCode(-100)
        linkRsp.setErrMsg("json string is empty.")
    } else {
        try {
            // JSONObject(this) throws JSONException for text that is not a JSON object, which
            // lands in the catch below; toPageRsp itself returns null only when its own parsing
            // throws.
            val rsp = JSONObject(this).toPageRsp()
            if (rsp == null) {
                linkRsp.setErrCode(-100)
                linkRsp.setErrMsg("parse PageRsp error.")
            } else {
                linkRsp.setErrCode(rsp.getErrCode())
                linkRsp.setErrMsg(rsp.getErrMsg())
                linkRsp.setData(rsp)
            }
        } catch (e: JSONException) {
            Log.d(TAG, "json string to PageRsp error.", e)
            linkRsp.setErrCode(-100)
            linkRsp.setErrMsg("parse PageRsp error.")
        }
    }

    return linkRsp
}

/**
 * Each wrapper from here through toLinkGetRecommendGameListResp forwards to toLinkRsp with a class
 * name for log and error text, the matching JSONObject converter, and an assign lambda. That
 * lambda copies errCode and errMsg from the built message into the wrapper and then stores the
 * message as data.
 */
fun String?.toLinkGetGamePoolListRsp(cmd: String = ""): GLinkData<GetGamePoolListRsp> {
    return toLinkRsp(
        cmd,
        "GetGamePoolListRsp",
        JSONObject::toGetGamePoolListRsp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        })
}

/**
 * toRecentlyGameResp defaults a missing errCode to -1 rather than Int.MIN_VALUE, so -1 is the code
 * this wrapper carries when the key is absent.
 */
fun String?.toLinkRecentlyGameResp(cmd: String = ""):
        GLinkData<RecentlyGameResp> {
    return toLinkRsp(
        cmd,
        "RecentlyGameResp",
        JSONObject::toRecentlyGameResp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        })
}

fun String?.toLinkGetCategoryListRsp(cmd: String = ""):
        GLinkData<GetCategoryListRsp> {
    return toLinkRsp(
        cmd,
        "GetCategoryListRsp",
        JSONObject::toGetCategoryListRsp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        })
}

fun String?.toLinkGetCategoryGamesRsp(cmd: String = ""):
        GLinkData<GetCategoryGamesRsp> {
    return toLinkRsp(
        cmd,
        "GetCategoryGamesRsp",
        JSONObject::toGetCategoryGamesRsp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        })
}

/**
 * toGetRankFrameworkResp reads frameworkList with getJSONArray, so a response lacking that array
 * makes the converter return null, and the wrapper reports errCode -100.
 */
fun String?.toLinkGetRankFrameworkResp(cmd: String = ""):
        GLinkData<GetRankFrameworkResp> {
    return toLinkRsp(
        cmd,
        "GetRankFrameworkResp",
        JSONObject::toGetRankFrameworkResp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        })
}

fun String?.toLinkGetRankDataListResp(cmd: String = ""):
        GLinkData<GetRankDataListResp> {
    return toLinkRsp(
        cmd,
        "GetRankDataListResp",
        JSONObject::toGetRankDataListResp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        })
}

/**
 * The system config converter keeps the response even when config is absent, so the wrapper can
 * hold the server codes with a message that has no config.
 */
fun String?.toLinkGetSysConfigResp(cmd: String = ""):
        GLinkData<GetSysConfigResp> {
    return toLinkRsp(
        cmd,
        "GetSysConfigResp",
        JSONObject::toGetSysConfigResp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        })
}

/**
 * toSimpleGameResp yields null whenever the JSON has no game object, so such a response always
 * surfaces as errCode -100, even if the server sent its own errCode.
 */
fun String?.toLinkOneGameInfoRsp(cmd: String = ""): GLinkData<GetSimpleGameResp> {
    return toLinkRsp(
        cmd,
        "OneGameInfoRsp",
        JSONObject::toSimpleGameResp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        }
    )
}

fun String?.toLinkGetRandGameRsp(cmd: String = ""): GLinkData<GetRandGameRsp> {
    return toLinkRsp(
        cmd,
        "GetRandGameRsp",
        JSONObject::toGetRandGameRsp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        }
    )
}

/**
 * toEventReportRsp never returns null for a parsed object, so only an empty string or malformed
 * JSON yields -100 here; a missing errCode is reported as Int.MIN_VALUE.
 */
fun String?.toLinkEventReportRsp(cmd: String = ""): GLinkData<EventReportRsp> {
    return toLinkRsp(
        cmd,
        "EventReportRsp",
        JSONObject::toEventReportRsp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        }
    )
}

fun String?.toLinkGetVideoGameListRsp(cmd: String = ""):
        GLinkData<GetVideoGameListRsp> {
    return toLinkRsp(
        cmd,
        "GetVideoGameListRsp",
        JSONObject::toGetVideoGameListRsp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        }
    )
}

fun String?.toLinkGetRecommendGameListResp(cmd: String = ""):
        GLinkData<GetRecommendGameListResp> {
    return toLinkRsp(
        cmd,
        "GetRecommendGameListResp",
        JSONObject::toGetRecommendGameListResp,
        { packer, data ->
            packer.setErrCode(data.errCode)
            packer.setErrMsg(data.errMsg)
            packer.setData(data)
        }
    )
}

/**
 * 将原有对象的errCode, errMsg, retcode等Code码转换为一个理论PageRsp
 */
fun <T> LinkData<T>.toLinkPageRsp(block: (T) -> PageRsp?): LinkData<PageRsp> {
    // A GLinkData source has errCode, errMsg, errorCode and retCode copied unchanged. Any other
    // LinkData has only its bizCode, which is written to both errCode and retCode; errMsg becomes
    // empty and errorCode is not set. In both branches block receives getData() through an
    // unchecked cast to T, so it must accept whatever the source holds, and its null return is
    // stored as data.
    return if (this is GLinkData) {
        val linkPageRsp = GLinkData<PageRsp>()
        linkPageRsp.setErrCode(this.getErrCode())
        linkPageRsp.setErrMsg(this.getErrMsg())
        linkPageRsp.setErrorCode(this.getErrorCode())
        linkPageRsp.setRetCode(this.getRetCode())
        linkPageRsp.setData(block(this.getData() as T))
        linkPageRsp
    } else {
        val linkPageRsp = GLinkData<PageRsp>()
        linkPageRsp.setErrCode(bizCode)
        linkPageRsp.setErrMsg("")
        linkPageRsp.setRetCode(bizCode)
        linkPageRsp.setData(block(this.getData() as T))
        linkPageRsp
    }
}

/**
 * 将原有code码替换成Rel里面的Code码
 */
fun String?.toLinkShadeWordRsp(cmd: String): GLinkData<ShadeWordRsp> {
    // These three search wrappers store the code in retCode instead of errCode. The converters
    // have already passed it through toSearchRetCode, so a server 200 arrives here as 0.
    return toLinkRsp(
        cmd,
        "ShadeWOrdRsp",
        JSONObject::toShadeWordRsp
    ) { packer, data ->
        packer.setRetCode(data.retCode)
        packer.setErrMsg(data.errMsg)
        packer.setData(data)
    }
}

/**
 * 将原有code码替换成Rel里面的Code码
 */
fun String?.toLinkTinyGameRecommendRsp(cmd: String = ""):
        GLinkData<TinyGameRecommendRsp> {
    return toLinkRsp(
        cmd,
        "TinyGameRecommendRsp",
        JSONObject::toTinyGameRecommendRsp
    ) { packer, data ->
        packer.setRetCode(data.retCode)
        packer.setErrMsg(data.errMsg)
        packer.setData(data)
    }
}

/**
 * 将原有code码替换成Rel里面的Code码
 */
fun String?.toLinkTinyGameSearchRsp(cmd: String = ""):
        GLinkData<TinyGameSearchRsp> {
    return toLinkRsp(
        cmd,
        "TinyGameSearchRsp",
        JSONObject::toTinyGameSearchRsp
    ) { packer, data ->
        packer.setRetCode(data.retCode)
        packer.setErrMsg(data.errMsg)
        packer.setData(data)
    }
}

/**
 * Shared path for the typed wrappers. An empty or null string gives errCode -100 without parsing;
 * otherwise block converts the JSONObject. A null result gives -100, a JSONException from the
 * constructor or from block gives -100 with a message naming clzName, and a non-null result goes
 * to assign, which alone decides which codes and data are copied. Only JSONException is caught, so
 * any other exception from block propagates to the caller.
 */
inline fun <T> String?.toLinkRsp(
    cmd: String = "",
    clzName: String = "",
    block: (JSONObject) -> T?,
    assign: (GLinkData<T>, T) -> Unit
): GLinkData<T> {
    val linkRsp = GLinkData<T>()
    linkRsp.setCmd(cmd)
    if (TextUtils.isEmpty(this)) {
        linkRsp.setErrCode(-100)
        linkRsp.setErrMsg("json string is empty.")
    } else {
        try {
            val rsp: T? = block(JSONObject(this))
            if (rsp == null) {
                linkRsp.setErrCode(-100)
                linkRsp.setErrMsg("parse PageRsp error.")
            } else {
                assign(linkRsp, rsp)
            }
        } catch (e: JSONException) {
            Log.d("RequestService", "json string to $clzName error.", e)
            linkRsp.setErrCode(-100)
            linkRsp.setErrMsg("parse $clzName error.")
        }
    }

    return linkRsp
}

/**
 * A null array gives an empty list. Each index is read with optInt, so a value that is neither a
 * number nor a numeric string becomes 0 instead of being dropped, and the list keeps the array's
 * length: [3,"x",5] gives [3,0,5].
 */
fun JSONArray?.toIntList(): List<Int> {
    if (this == null) {
        return emptyList()
    }
    val list = ArrayList<Int>()
    try {
        for (index in 0 until this.length()) {
            list.add(optInt(index, 0))
        }
    } catch (e: JSONException) {
        Log.d(TAG, "JSONArray to int list error.", e)
    }
    return list
}

/**
 * Unlike toIntList, entries that read as empty strings are skipped, so ["a","","b"] gives
 * ["a","b"] and the result can be shorter than the array.
 */
fun JSONArray?.toStringList(): List<String> {
    if (this == null) {
        return emptyList()
    }
    val list = ArrayList<String>()
    try {
        for (index in 0 until this.length()) {
            val str = optString(index, "")
            if (!TextUtils.isEmpty(str)) {
                list.add(str)
            }
        }
    } catch (e: JSONException) {
        Log.d(TAG, "JSONArray to string list error.", e)
    }
    return list
}

/**
 * Generic element mapper behind every JSONArray list converter. optJSONObject returns null for
 * elements that are not objects, and block receives that null. Any element for which block returns
 * null is left out, so the output keeps only buildable items in array order. A JSONException from
 * block ends the loop and returns the items gathered so far. The result is a fresh mutable list,
 * which toPageItems relies on to append one more item.
 */
inline fun <T> JSONArray?.toList(block: (JSONObject?) -> T?): MutableList<T> {
    if (this == null) {
        return ArrayList()
    }

    val list = ArrayList<T>()
    try {
        for (index in 0 until this.length()) {
            val item = block.invoke(this.optJSONObject(index))
            item?.run { list.add(item) }
        }
    } catch (e: JSONException) {
        Log.d("RequestService", "JSONArray to list error.", e)
    }

    return list
}

/**
 * Int.MIN_VALUE stands for a missing or non-numeric errCode and also for a null object, so callers
 * can tell absence apart from a real 0.
 */
fun JSONObject?.optErrorCode(): Int {
    return this?.optInt("errCode", Int.MIN_VALUE) ?: Int.MIN_VALUE
}

fun JSONObject?.optErrorMsg(): String {
    return this?.optString("errMsg", "") ?: ""
}

fun JSONObject?.optData(): JSONObject? {
    return this?.optJSONObject("data")
}

fun JSONObject?.optRetCode(): Int {
    return this?.optInt("retCode", Int.MIN_VALUE) ?: Int.MIN_VALUE
}

/**
 * Null when this object is null or has no "game" object. Otherwise toSimpleGame always builds a
 * game, so callers test only this null to decide whether an entry is kept.
 */
fun JSONObject?.optGame(): SimpleGame? {
    return this?.optJSONObject("game").toSimpleGame()
}

/**
 * Never returns null: a null object gives an empty ServerInfo, so every builder that calls
 * setServer with this result has a value. The id list is read from key eId here, while
 * toSearchGameInfo reads eid.
 */
fun JSONObject?.toServerInfo(): ServerInfo {
    if (this == null) {
        return ServerInfo.newBuilder()
            .build()
    }

    val traceId = this.optString("traceId", "")
    val eIds = this.optJSONArray("eId").toIntList()
    return ServerInfo.newBuilder()
        .setTraceId(traceId)
        .addAllEId(eIds)
        .build()
}

fun JSONObject?.optServer(): ServerInfo {
    return this?.optJSONObject("server").toServerInfo()
}

/**
 * Builds page items from moduleList and, when jsonObj is given, appends it after them, so a
 * recentModule always ends up last. A null array still yields an empty mutable list to append to,
 * and entries of unknown moduleType are dropped by toList.
 */
fun JSONArray?.toPageItems(jsonObj: JSONObject? = null): List<PageItem<*>> {
    val list = if (this == null) {
        ArrayList<PageItem<*>>()
    } else {
        // Inside this lambda jsonObj is the array element, which shadows the function parameter of
        // the same name.
        this.toList { jsonObj ->
            jsonObj?.toPageItem()
        }
    }

    jsonObj?.let {
        val recentPageItem = it.toPageItem()
        recentPageItem?.let { item ->
            list.add(item)
        }
    }

    return list
}

/**
 * The list converters that follow all delegate to toList with the matching element converter. Null
 * arrays give an empty list, and elements the converter rejects are dropped; which elements are
 * rejected is decided by each element converter further down.
 */
fun JSONArray?.toBackgroundList(): List<Background> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toBackground()
        }
    }
}

fun JSONArray?.toGameModuleItemList(): List<GameModuleItem> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toGameModuleItem()
        }
    }
}

fun JSONArray?.toGameVideoModuleItemList(): List<GameVideoModuleItem> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toGameVideoModuleItem()
        }
    }
}

fun JSONArray?.toGameRankModuleItemList(): List<GameRankModuleItem> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toGameRankModuleItem()
        }
    }
}


fun JSONArray?.toOneGameRankList(): List<OneGameRank> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toOneGameRank()
        }
    }
}

fun JSONArray?.toHotWordModuleItemList(): List<HotWordModuleItem> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toHotWordModuleItem()
        }
    }
}

fun JSONArray?.toMenuItemList(): List<MenuItem> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toMenuItem()
        }
    }
}

fun JSONArray?.toRecommendGameList(): List<RecommendGame> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toRecommendGame()
        }
    }
}

fun JSONArray?.toRecentlyGameList(): List<RecentlyGame> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toRecentlyGame()
        }
    }
}

fun JSONArray?.toCategoryGameList(): List<CategoryGame> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toCategoryGame()
        }
    }
}

fun JSONArray?.toCategoryList(): List<Category> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toCategory()
        }
    }
}

fun JSONArray?.toRankFrameWorkDataList(): List<RankFrameWorkData> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toRankFrameWorkData()
        }
    }
}

fun JSONArray?.toRankDataList(): List<RankData> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toRankData()
        }
    }
}

fun JSONArray?.toGameItemList(): List<GameItem> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toGameItem()
        }
    }
}

fun JSONArray?.toSearchGameInfoList(): List<SearchGameInfo> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toSearchGameInfo()
        }
    }
}

fun JSONArray?.toSimpleGameList(): List<SimpleGame> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toSimpleGame()
        }
    }
}

/**
 * Returns null when backgroundPic is empty, when backgroundType is missing or not a number, or
 * when the number is not a known BackgroundType; in that last case `?: return null` exits before
 * build. Example: {"backgroundPic":"p"} gives null because the type reads as the -1 marker.
 */
fun JSONObject?.toBackground(): Background? {
    if (this == null) {
        return null
    }

    try {
        val backgroundPic = this.optString("backgroundPic", "")
        val backgroundType = this.optInt("backgroundType", -1)
        if (TextUtils.isEmpty(backgroundPic) || backgroundType == -1) {
            return null
        }
        return Background.newBuilder()
            .setBackgroundPic(backgroundPic)
            .setBackgroundType(BackgroundType.forNumber(backgroundType) ?: return null)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to Background error.", e)
    }

    return null
}

/**
 * Always builds for a non-null object, using empty strings and zeros for missing fields; it is
 * null only for a null input, which is what lets toGameVideoModuleItem reject items with no video
 * object.
 */
fun JSONObject?.toVideoInfo(): VideoInfo? {
    if (this == null) {
        return null
    }

    val videoUrl = this.optString("videoUrl", "")
    val coverUrl = this.optString("coverUrl", "")
    val size = this.optLong("size", 0L)
    val duration = this.optInt("duration", 0)
    return VideoInfo.newBuilder()
        .setVideoUrl(videoUrl)
        .setCoverUrl(coverUrl)
        .setSize(size)
        .setDuration(duration)
        .build()
}

/**
 * The game object is required and an entry without it is dropped. Server is optional, because
 * optServer falls back to an empty ServerInfo. toRecommendGame, toRecentlyGame and toCategoryGame
 * below follow the same rule for their own message types.
 */
fun JSONObject?.toGameItem(): GameItem? {
    if (this == null) {
        return null
    }

    return try {
        val game = this.optGame()
        val server = this.optServer()
        if (game == null) {
            return null
        }

        return GameItem.newBuilder()
            .setGame(game)
            .setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GameItem error.", e)
        null
    }
}

fun JSONObject?.toRecommendGame(): RecommendGame? {
    if (this == null) {
        return null
    }

    return try {
        val game = this.optGame()
        val server = this.optServer()
        if (game == null) {
            return null
        }

        return RecommendGame.newBuilder()
            .setGame(game)
            .setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to RecommendGame error.", e)
        null
    }
}

fun JSONObject?.toRecentlyGame(): RecentlyGame? {
    if (this == null) {
        return null
    }

    return try {
        val game = this.optGame()
        val server = this.optServer()
        if (game == null) {
            return null
        }

        return RecentlyGame.newBuilder()
            .setGame(game)
            .setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to RecentlyGame error.", e)
        null
    }
}

fun JSONObject?.toCategoryGame(): CategoryGame? {
    if (this == null) {
        return null
    }

    return try {
        val game = this.optGame()
        val server = this.optServer()
        if (game == null) {
            return null
        }

        return CategoryGame.newBuilder()
            .setGame(game)
            .setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to CategoryGame error.", e)
        null
    }
}

/**
 * Never rejects a non-null object: missing title, description and type become empty strings and 0.
 */
fun JSONObject?.toRankFrameWorkData(): RankFrameWorkData? {
    if (this == null) {
        return null
    }

    return try {
        val title = this.optString("title", "")
        val description = this.optString("description", "")
        val type = this.optInt("type", 0)
        return RankFrameWorkData.newBuilder()
            .setType(type)
            .setTitle(title)
            .setDescription(description)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to RankFrameWorkData error.", e)
        null
    }
}

/**
 * Same game-required rule as toGameItem, plus a rank that defaults to 0 when absent.
 */
fun JSONObject?.toRankData(): RankData? {
    if (this == null) {
        return null
    }

    return try {
        val rank = this.optInt("rank", 0)
        val game = this.optGame()
        val server = this.optServer()
        if (game == null) {
            return null
        }
        return RankData.newBuilder()
            .setRank(rank)
            .setGame(game)
            .setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to RankData error.", e)
        null
    }
}

/**
 * Unlike most response converters it has no early return on a null receiver. optErrorCode and
 * optErrorMsg handle null and optGame then returns null, so the result is null for a null object
 * or for any response lacking game.
 */
fun JSONObject?.toSimpleGameResp(): GetSimpleGameResp? {
    return try {
        val errCode = this.optErrorCode()
        val errMsg = this.optErrorMsg()
        val game = this.optGame()
        if (game == null) {
            return null
        }

        GetSimpleGameResp.newBuilder()
            .setErrCode(errCode)
            .setErrMsg(errMsg)
            .setGame(game)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to SimpleGameResp error.", e)
        null
    }
}

/**
 * Accepts any non-null object, filling a missing categoryUUID, categoryName or categoryID with an
 * empty string or 0.
 */
fun JSONObject?.toCategory(): Category? {
    if (this == null) {
        return null
    }

    return try {
        val categoryUUID = this.optString("categoryUUID", "")
        val categoryName = this.optString("categoryName", "")
        val categoryID = this.optInt("categoryID", 0)
        Category.newBuilder()
            .setCategoryUUID(categoryUUID)
            .setCategoryName(categoryName)
            .setCategoryID(categoryID)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to Category error.", e)
        null
    }
}

/**
 * Not wrapped in try. Background entries that fail toBackground are left out, and an item without
 * game is rejected even if it has backgrounds; the background list is built before the game check,
 * so that work is discarded for rejected items.
 */
fun JSONObject?.toGameModuleItem(): GameModuleItem? {
    if (this == null) {
        return null
    }

    val game = this.optGame()
    val server = this.optServer()
    val background = this.optJSONArray("background").toBackgroundList()
    if (game == null) {
        return null
    }

    return GameModuleItem.newBuilder()
        .setGame(game)
        .setServer(server)
        .addAllBackground(background)
        .build()
}

/**
 * Needs both a video object and a game. Since toVideoInfo returns null only for a null input, the
 * video test rejects items whose video key is absent or not an object.
 */
fun JSONObject?.toGameVideoModuleItem(): GameVideoModuleItem? {
    if (this == null) {
        return null
    }

    val video = this.optJSONObject("video").toVideoInfo()
    val game = this.optGame()
    val server = this.optServer()
    if (video == null || game == null) {
        return null
    }

    return GameVideoModuleItem.newBuilder()
        .setVideo(video)
        .setGame(game)
        .setServer(server)
        .build()
}

/**
 * Same shape as toRankData: rank defaults to 0 and game is required.
 */
fun JSONObject?.toGameRankModuleItem(): GameRankModuleItem? {
    if (this == null) {
        return null
    }

    return try {
        val rank = this.optInt("rank", 0)
        val game = this.optGame()
        val server = this.optServer()
        if (game == null) {
            return null
        }
        return GameRankModuleItem.newBuilder()
            .setGame(game)
            .setRank(rank)
            .setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GameRankModuleItem error.", e)
        null
    }
}

/**
 * Always built for a non-null object; an empty name, a rank list left empty after dropping
 * game-less entries, and rankType 0 are all kept.
 */
fun JSONObject?.toOneGameRank(): OneGameRank? {
    if (this == null) {
        return null
    }

    return try {
        val name = this.optString("name", "")
        val rankList = this.optJSONArray("rankList").toGameRankModuleItemList()
        val rankType = this.optInt("rankType", 0)
        OneGameRank.newBuilder()
            .setName(name)
            .addAllRankList(rankList)
            .setRankType(rankType)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to OneGameRank error.", e)
        null
    }
}

/**
 * Game is optional here: a hot word with no game object is still kept with only words, icon and
 * server, so the built item may lack a game.
 */
fun JSONObject?.toHotWordModuleItem(): HotWordModuleItem? {
    if (this == null) {
        return null
    }

    return try {
        val words = this.optString("words", "")
        val icon = this.optString("icon", "")
        val game = this.optGame()
        val server = this.optServer()

        val builder = HotWordModuleItem.newBuilder()
            .setWords(words)
            .setIcon(icon)
        if (game != null) {
            builder.setGame(game)
        }
        builder.setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to HotWordModuleItem error.", e)
        null
    }
}

/**
 * Rejects the action only when actionType is missing and actionTarget is empty. An actionType that
 * forNumber does not know is skipped and the builder's default type stays; for example
 * {"actionTarget":"t"} still builds with target t and no type set.
 */
fun JSONObject?.toAction(): Action? {
    if (this == null) {
        return null
    }

    return try {
        val actionType = this.optInt("actionType", -1)
        val actionTarget = this.optString("actionTarget", "")
        if (actionType == -1 && TextUtils.isEmpty(actionTarget)) {
            return null
        }
        val builder = Action.newBuilder()
            .setActionTarget(actionTarget)
        ActionType.forNumber(actionType)?.let { builder.setActionType(it) }
        return builder.build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to Action error.", e)
        null
    }
}

/**
 * Action is optional: a missing or rejected action leaves the field unset while icon, title and
 * server are still filled, so every non-null object produces a menu item.
 */
fun JSONObject?.toMenuItem(): MenuItem? {
    if (this == null) {
        return null
    }

    return try {
        val icon = this.optString("icon", "")
        val title = this.optString("title", "")
        val action = this.optJSONObject("action").toAction()
        val server = this.optJSONObject("server").toServerInfo()

        val builder = MenuItem.newBuilder()
            .setIcon(icon)
            .setTitle(title)
        if (action != null) {
            builder.setAction(action)
        }
        builder.setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to MenuItem error.", e)
        null
    }
}

/**
 * Top-level errCode and errMsg sit beside a nested data object that holds totalCnt and shadeWord.
 * Without data, totalCnt is 0 and the word list is empty, because the null array from the safe
 * call goes to toStringList. The code is stored as retCode after toSearchRetCode, so 200 becomes
 * 0.
 */
fun JSONObject?.toShadeWordRsp(): ShadeWordRsp? {
    if (this == null) {
        return null
    }

    return try {
        val errCode = this.optErrorCode()
        val errMsg = this.optErrorMsg()

        val data = this.optData()
        val totalCnt = data?.optInt("totalCnt", 0) ?: 0
        val shadeWords = data?.optJSONArray("shadeWord").toStringList()

        return ShadeWordRsp.newBuilder()
            .setRetCode(errCode.toSearchRetCode())
            .setErrMsg(errMsg)
            .addAllShadeWord(shadeWords)
            .setTotalCnt(totalCnt)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to ShadeWordRsp error.", e)
        null
    }
}

/**
 * Game info is optional, and the id list is read from eid (lowercase), unlike toServerInfo's eId;
 * gameId defaults to 0.
 */
fun JSONObject?.toSearchGameInfo(): SearchGameInfo? {
    if (this == null) {
        return null
    }

    return try {
        val gameId = this.optLong("gameId", 0L)
        val traceId = this.optString("traceId", "")
        val eids = this.optJSONArray("eid").toIntList()
        val gameInfo = this.optJSONObject("gameInfo").toSimpleGame()

        val builder = SearchGameInfo.newBuilder()
            .setGameId(gameId)
            .addAllEid(eids)
        if (gameInfo != null) {
            builder.setGameInfo(gameInfo)
        }
        builder.setTraceId(traceId)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to SearchGameInfo error.", e)
        null
    }
}

/**
 * An empty name rejects the tag, so toSearchGameTagList drops nameless tags; tagId and tagType
 * default to 0.
 */
fun JSONObject?.toSearchGameTag(): SearchGame.GameTag? {
    if (this == null) {
        return null
    }

    return try {
        val tagId = this.optInt("tagId", 0)
        val name = this.optString("name", "")
        val tagType = this.optInt("tagType", 0)
        if (TextUtils.isEmpty(name)) {
            return null
        }
        SearchGame.GameTag.newBuilder()
            .setTagId(tagId)
            .setName(name)
            .setTagType(tagType)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to SearchGameTag error.", e)
        null
    }
}

fun JSONArray?.toSearchGameTagList(): List<SearchGame.GameTag> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toSearchGameTag()
        }
    }
}

/**
 * Builds the SearchGame.SimpleGame variant. It reads the same keys as toSimpleGame except
 * playCount, gameType, showRecCorner, ageRating, filingsInfo and desc, and any non-null object
 * yields a message.
 */
fun JSONObject?.toSearchSimpleGame(): SearchGame.SimpleGame? {
    if (this == null) {
        return null
    }

    val gameId = this.optLong("gameId", 0L)
    val packageName = this.optString("packageName", "")
    val gameName = this.optString("gameName", "")
    val shortDesc = this.optString("shortDesc", "")
    val icon = this.optString("icon", "")
    val versionName = this.optString("versionName", "")
    val publisherName = this.optString("publisherName", "")
    val score = this.optDouble("score", 0.0)
    val privacyUrl = this.optString("privacyUrl", "")
    val serviceUrl = this.optString("serviceUrl", "")
    val tags = this.optJSONArray("tag").toSearchGameTagList()

    return SearchGame.SimpleGame.newBuilder()
        .setGameId(gameId)
        .setPackageName(packageName)
        .setGameName(gameName)
        .setShortDesc(shortDesc)
        .setIcon(icon)
        .setVersionName(versionName)
        .setPublisherName(publisherName)
        .setScore(score)
        .setPrivacyUrl(privacyUrl)
        .setServiceUrl(serviceUrl)
        .addAllTag(tags)
        .build()
}

/**
 * Never returns null for a non-null object, which is why optGame's null means only a missing game
 * key. Scalar fields default to empty or zero. gameType is set only if forNumber knows it, and
 * filingsInfo and desc only when their converters return a value, so those fields otherwise stay
 * unset.
 */
fun JSONObject?.toSimpleGame(): SimpleGame? {
    if (this == null) {
        return null
    }

    val gameId = this.optLong("gameId", 0L)
    val packageName = this.optString("packageName", "")
    val gameName = this.optString("gameName", "")
    val shortDesc = this.optString("shortDesc", "")
    val icon = this.optString("icon", "")
    val versionName = this.optString("versionName", "")
    val publisherName = this.optString("publisherName", "")
    val score = this.optDouble("score", 0.0)
    val playCount = this.optLong("playCount", 0L)
    val privacyUrl = this.optString("privacyUrl", "")
    val serviceUrl = this.optString("serviceUrl", "")
    val gameType = this.optInt("gameType", 0)
    val showRecCorner = this.optBoolean("showRecCorner", false)
    // Tags without a name are dropped by toGameTag.
    val tags = this.optJSONArray("tag").toGameTagList()
    val ageRating = this.optInt("ageRating", 0)
    val filingsInfo = this.optJSONObject("filingsInfo").toGameFilingInfo()
    val desc = this.optJSONObject("desc").toGameDesc()

    val builder = SimpleGame.newBuilder()
        .setGameId(gameId)
        .setPackageName(packageName)
        .setGameName(gameName)
        .setShortDesc(shortDesc)
        .setIcon(icon)
        .setVersionName(versionName)
        .setPublisherName(publisherName)
        .setScore(score)
        .setPlayCount(playCount)
        .setPrivacyUrl(privacyUrl)
        .setServiceUrl(serviceUrl)
        .setShowRecCorner(showRecCorner)
        .addAllTag(tags)
        .setAgeRating(ageRating)
    GameType.forNumber(gameType)?.let { builder.setGameType(it) }

    if (filingsInfo != null) {
        builder.setFilingsInfo(filingsInfo)
    }
    if (desc != null) {
        builder.setDesc(desc)
    }
    return builder.build()
}

/**
 * descType defaults to 3 when absent. For an unknown number forNumber gives null, and setting a
 * null enum on the builder throws; the broad catch turns that into a null GameDesc, so
 * toSimpleGame leaves desc unset.
 */
fun JSONObject?.toGameDesc(): GameDesc? {
    if (this == null) {
        return null
    }

    return try {
        val desc = this.optString("desc", "")
        val descType = this.optInt("descType", 3)
        GameDesc.newBuilder()
            .setDesc(desc)
            .setDescType(GameDescType.forNumber(descType))
            .build()
    } catch (e: Exception) {
        null
    }
}

/**
 * Status is read from status, then from filingStatus if status is missing or not a number; for
 * example {"filingStatus":2} uses 2. When forNumber does not know the number, the message is built
 * with filings and url only. Any exception yields null.
 */
fun JSONObject?.toGameFilingInfo(): GameFillings? {
    if (this == null) {
        return null
    }

    return try {
        val filings = this.optString("filings", "")
        val url = this.optString("url", "")
        var filingsStatus = this.optInt("status", -1)
        if (filingsStatus == -1) {
            filingsStatus = this.optInt("filingStatus", -1)
        }

        FilingsStatus.forNumber(filingsStatus)?.run {
            GameFillings.newBuilder()
                .setFilings(filings)
                .setUrl(url)
                .setStatus(this)
                .build()
        } ?: GameFillings.newBuilder()
            .setFilings(filings)
            .setUrl(url)
            .build()
    } catch (e: Exception) {
        null
    }
}

/**
 * Same rule as toSearchGameTag, but builds the Game.GameTag type that SimpleGame holds.
 */
fun JSONObject?.toGameTag(): GameTag? {
    if (this == null) {
        return null
    }

    return try {
        val tagId = this.optInt("tagId", 0)
        val name = this.optString("name", "")
        val tagType = this.optInt("tagType", 0)
        if (TextUtils.isEmpty(name)) {
            return null
        }
        GameTag.newBuilder()
            .setTagId(tagId)
            .setName(name)
            .setTagType(tagType)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GameTag error.", e)
        null
    }
}

fun JSONArray?.toGameTagList(): List<GameTag> {
    return if (this == null) {
        ArrayList()
    } else {
        this.toList { jsonObj ->
            jsonObj?.toGameTag()
        }
    }
}

/**
 * Config is optional: a missing or non-object config still produces a response with only the
 * codes, and toSysConfigInfo returns null only if its own parse throws.
 */
fun JSONObject?.toGetSysConfigResp(): GetSysConfigResp? {
    if (this == null) {
        return null
    }

    try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val config = this.optJSONObject("config").toSysConfigInfo()
        val builder = GetSysConfigResp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
        if (config != null) {
            builder.setConfig(config)
        }
        return builder.build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetSysConfigResp error.", e)
        return null
    }
}

/**
 * frameworkList is read with getJSONArray, so unlike the other list fields a missing key throws
 * and the whole response becomes null.
 */
fun JSONObject?.toGetRankFrameworkResp(): GetRankFrameworkResp? {
    if (this == null) {
        return null
    }

    try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val data = this.getJSONArray("frameworkList").toRankFrameWorkDataList()
        return GetRankFrameworkResp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
            .addAllFrameworkList(data)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetRankFrameworkResp error.", e)
        return null
    }
}

/**
 * rankList entries without a game are dropped; page defaults to 0.
 */
fun JSONObject?.toGetRankDataListResp(): GetRankDataListResp? {
    if (this == null) {
        return null
    }

    try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val rankList = this.optJSONArray("rankList").toRankDataList()
        val page = this.optInt("page", 0)
        return GetRankDataListResp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
            .addAllRankList(rankList)
            .setPage(page)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetRankDataListResp error.", e)
        return null
    }
}

fun JSONObject?.toGetCategoryListRsp(): GetCategoryListRsp? {
    if (this == null) {
        return null
    }

    try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val categoryList = this.optJSONArray("categoryList").toCategoryList()
        return GetCategoryListRsp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
            .addAllCategoryList(categoryList)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetCategoryListRsp error.", e)
        return null
    }
}

/**
 * gamePoolID, with this capitalisation, defaults to 0; video entries lacking a video or a game are
 * dropped.
 */
fun JSONObject?.toGetVideoGameListRsp(): GetVideoGameListRsp? {
    if (this == null) {
        return null
    }

    try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val videoGames = this.optJSONArray("videoGames").toGameVideoModuleItemList()
        val gamePoolId = this.optLong("gamePoolID", 0)
        return GetVideoGameListRsp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
            .addAllVideoGames(videoGames)
            .setGamePoolID(gamePoolId)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetVideoGameListRsp error.", e)
        return null
    }
}

/**
 * hasMore defaults to false when absent, and category entries without a game are dropped.
 */
fun JSONObject?.toGetCategoryGamesRsp(): GetCategoryGamesRsp? {
    if (this == null) {
        return null
    }

    try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val games = this.optJSONArray("games").toCategoryGameList()
        val hasMore = this.optBoolean("hasMore", false)
        return GetCategoryGamesRsp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
            .addAllGames(games)
            .setHasMore(hasMore)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetCategoryGamesRsp error.", e)
        return null
    }
}

/**
 * The game key here holds a GameItem-shaped object (game plus server), not a bare SimpleGame. When
 * toGameItem rejects it, the response is still built without a game.
 */
fun JSONObject?.toGetRandGameRsp(): GetRandGameRsp? {
    if (this == null) {
        return null
    }

    try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val item = this.optJSONObject("game").toGameItem()
        val builder = GetRandGameRsp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
        if (item != null) {
            builder.setGame(item)
        }
        return builder.build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetRanGameRsp error.", e)
        return null
    }
}

/**
 * Recommendation entries without a game are dropped; page defaults to 0.
 */
fun JSONObject?.toGetRecommendGameListResp(): GetRecommendGameListResp? {
    if (this == null) {
        return null
    }

    try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val recGameList = this.optJSONArray("recGameList").toRecommendGameList()
        val page = this.optInt("page", 0)
        return GetRecommendGameListResp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
            .addAllRecGameList(recGameList)
            .setPage(page)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetRecommendGameListResp error.", e)
        return null
    }
}

/**
 * Like toSimpleGameResp it has no null check; a null receiver produces a response with errCode
 * Int.MIN_VALUE and an empty message instead of null.
 */
fun JSONObject?.toEventReportRsp(): EventReportRsp? {
    return try {
        val errCode = this.optErrorCode()
        val errMsg = this.optErrorMsg()
        EventReportRsp.newBuilder()
            .setErrCode(errCode)
            .setErrMsg(errMsg)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to EventReportRsp error.", e)
        null
    }
}

/**
 * The list is read from gameList as GameItems, dropping game-less entries; isLastPage defaults to
 * false.
 */
fun JSONObject?.toGetGamePoolListRsp(): GetGamePoolListRsp? {
    if (this == null) {
        return null
    }

    return try {
        val errorCode = this.optErrorCode()
        val errorMsg = this.optErrorMsg()
        val gamePools = this.optJSONArray("gameList").toGameItemList()
        val isLastPage = this.optBoolean("isLastPage", false)
        GetGamePoolListRsp.newBuilder()
            .setErrCode(errorCode)
            .setErrMsg(errorMsg)
            .addAllGameList(gamePools)
            .setIsLastPage(isLastPage)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GetGamePoolListRsp error.", e)
        null
    }
}

/**
 * errCode falls back to -1 here instead of optErrorCode's Int.MIN_VALUE.
 */
fun JSONObject?.toRecentlyGameResp(): RecentlyGameResp? {
    if (this == null) {
        return null
    }

    return try {
        val errCode = this.optInt("errCode", -1)
        val errMsg = this.optString("errMsg", "")
        val gameList = this.optJSONArray("gameList").toRecentlyGameList()
        RecentlyGameResp.newBuilder()
            .setErrCode(errCode)
            .setErrMsg(errMsg)
            .addAllGameList(gameList)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to RecentlyGameResp error.", e)
        null
    }
}

/**
 * Every field has a default (empty string, false or 0), so for a non-null object this returns null
 * only when a JSONException is caught.
 */
fun JSONObject?.toSysConfigInfo(): SysConfigInfo? {
    if (this == null) {
        return null
    }

    try {
        val userManualUrl = this.optString("userManualUrl", "")
        val privacyUrl = this.optString("privacyUrl", "")
        val filings = this.optString("filings", "")
        val privacyPopup = this.optBoolean("privacyPopup", false)
        val videoSliding = this.optBoolean("videoSliding", false)
        val buttonStartPrivacyPopup = this.optBoolean("buttonStartPrivacyPopup", false)
        val randomPlayPrivacyPopup = this.optBoolean("randomPlayPrivacyPopup", false)
        val bgStyle = this.optInt("bgStyle", 0)
        val autoLogin = this.optInt("autoLogin", 0)
        return SysConfigInfo.newBuilder()
            .setUserManualUrl(userManualUrl)
            .setPrivacyUrl(privacyUrl)
            .setPrivacyPopup(privacyPopup)
            .setVideoSliding(videoSliding)
            .setBgStyle(bgStyle)
            .setAutoLogin(autoLogin)
            .setFilings(filings)
            .setButtonStartPrivacyPopup(buttonStartPrivacyPopup)
            .setRandomPlayPrivacyPopup(randomPlayPrivacyPopup)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to error.", e)
    }

    return null
}

@JvmField
val SEARCH_SUCCESS_CODE = 200

/**
 * Reads from the nested data object. end defaults to true when data or the key is missing, so a
 * caller paging on isEnd stops rather than asking for more; searchId defaults to empty.
 */
fun JSONObject?.toTinyGameSearchRsp(): TinyGameSearchRsp? {
    if (this == null) {
        return null
    }

    try {
        val errCode = this.optErrorCode()
        val errMsg = this.optErrorMsg()

        val data = this.optData()
        val searchGameInfos = data?.optJSONArray("searchGameInfos").toSearchGameInfoList()
        val isEnd = data?.optBoolean("end", true) ?: true
        val searchId = data?.optString("searchId", "") ?: ""

        return TinyGameSearchRsp.newBuilder()
            .setRetCode(errCode.toSearchRetCode())
            .setErrMsg(errMsg)
            .addAllSearchGameInfos(searchGameInfos)
            .setIsEnd(isEnd)
            .setSearchId(searchId)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to TinyGameRecommendRsp error.", e)
        return null
    }
}

/**
 * Same layout as the search response, minus the end flag.
 */
fun JSONObject?.toTinyGameRecommendRsp(): TinyGameRecommendRsp? {
    if (this == null) {
        return null
    }

    try {
        val errCode = this.optErrorCode()
        val errMsg = this.optErrorMsg()

        val data = this.optData()
        val searchGameInfos = data?.optJSONArray("searchGameInfos").toSearchGameInfoList()
        val searchId = data?.optString("searchId", "") ?: ""

        return TinyGameRecommendRsp.newBuilder()
            .setRetCode(errCode.toSearchRetCode())
            .setErrMsg(errMsg)
            .addAllSearchGameInfos(searchGameInfos)
            .setSearchId(searchId)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to TinyGameRecommendRsp error.", e)
        return null
    }
}

/**
 * Maps only 200 to 0 and passes every other value through: 200 gives 0, 404 stays 404, and the
 * Int.MIN_VALUE of a missing errCode stays Int.MIN_VALUE.
 */
fun Int.toSearchRetCode(): Int {
    return if (this == SEARCH_SUCCESS_CODE) {
        0
    } else {
        this
    }
}

/**
 * Chooses the PageItem subclass from moduleType and parses data with the matching module
 * converter; for example moduleType 12 gives a HotwordsPageItem built from data's hotWords. A
 * missing moduleType reads as -1 and, like any number outside the listed groups, returns null, so
 * toPageItems drops it. A missing data object still yields an item whose module is null. The
 * groups must match PageModule.toPageItem so JSON and proto pages produce the same item types.
 */
fun JSONObject?.toPageItem(): PageItem<*>? {
    if (this == null) {
        return null
    }

    return try {
        val moduleType = this.optInt("moduleType", -1)
        val moduleId = this.optInt("moduleId", 0)
        val moduleName = this.optString("moduleName", "")
        val actTitle = this.optString("actTitle", "")
        val actUrl = this.optString("actUrl", "")
        val desc = this.optString("desc", "")
        val background = this.optJSONArray("background").toBackgroundList()
        val data = this.optJSONObject("data")
        when (moduleType) {
            1, 2, 3, 10, 11, 15, 16, 18 -> {
                GamePageItem(
                    moduleType,
                    moduleId,
                    moduleName,
                    data.toGameModule(),
                    actTitle,
                    actUrl,
                    desc,
                    background
                )
            }
            4, 5, 9 -> {
                GameVideoPageItem(
                    moduleType,
                    moduleId,
                    moduleName,
                    data.toGameVideoModule(),
                    actTitle,
                    actUrl,
                    desc,
                    background
                )
            }
            6 -> {
                GameRankPageItem(
                    moduleType,
                    moduleId,
                    moduleName,
                    data.toGameRankModule(),
                    actTitle,
                    actUrl,
                    desc,
                    background
                )
            }
            7 -> {
                SearchHistoryPageItem(
                    moduleType,
                    moduleId,
                    moduleName,
                    data.toSearchHistoryModule(),
                    actTitle,
                    actUrl,
                    desc,
                    background
                )
            }
            8, 12 -> {
                HotwordsPageItem(
                    moduleType,
                    moduleId,
                    moduleName,
                    data.toHotWordsModule(),
                    actTitle,
                    actUrl,
                    desc,
                    background
                )
            }
            13, 14, 17 -> {
                GameMenuPageItem(
                    moduleType,
                    moduleId,
                    moduleName,
                    data.toMenuModule(),
                    actTitle,
                    actUrl,
                    desc,
                    background
                )
            }
            else -> null
        }
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to PageItem error.", e)
        null
    }
}

/**
 * The module converters below return null only for a null object or a caught JSONException; an
 * empty or missing list gives a module with no entries.
 */
fun JSONObject?.toGameModule(): GameModule? {
    if (this == null) {
        return null
    }

    return try {
        val gameList = this.optJSONArray("gameList").toGameModuleItemList()
        GameModule.newBuilder()
            .addAllGameList(gameList)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GameModule error.", e)
        null
    }
}

fun JSONObject?.toGameVideoModule(): GameVideoModule? {
    if (this == null) {
        return null
    }

    return try {
        val videoList = this.optJSONArray("videoList").toGameVideoModuleItemList()
        GameVideoModule.newBuilder()
            .addAllVideoList(videoList)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GameVideoModule error.", e)
        null
    }
}

fun JSONObject?.toGameRankModule(): GameRankModule? {
    if (this == null) {
        return null
    }

    return try {
        val oneGameRanks = this.optJSONArray("oneGameRanks").toOneGameRankList()
        GameRankModule.newBuilder()
            .addAllOneGameRanks(oneGameRanks)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to GameRankModule error.", e)
        null
    }
}

/**
 * Holds only server info, which is empty when the server key is missing.
 */
fun JSONObject?.toSearchHistoryModule(): SearchHistoryModule? {
    if (this == null) {
        return null
    }

    return try {
        val server = this.optJSONObject("server").toServerInfo()
        SearchHistoryModule.newBuilder()
            .setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to SearchHistoryModule error.", e)
        null
    }
}

fun JSONObject?.toHotWordsModule(): HotWordsModule? {
    if (this == null) {
        return null
    }

    return try {
        val hotWords = this.optJSONArray("hotWords").toHotWordModuleItemList()
        HotWordsModule.newBuilder()
            .addAllHotWords(hotWords)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to HotWordsModule error.", e)
        null
    }
}

/**
 * Each menu carries its own server info, and a module-level server is read from the same object
 * next to the menus.
 */
fun JSONObject?.toMenuModule(): MenuModule? {
    if (this == null) {
        return null
    }

    return try {
        val menu = this.optJSONArray("menus").toMenuItemList()
        val server = this.optServer()
        MenuModule.newBuilder()
            .addAllMenus(menu)
            .setServer(server)
            .build()
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to MenuModule error.", e)
        null
    }
}

/**
 * Second-level and second-navigation responses pass 0 as pageId, while NavigationPageResp and
 * HomePageResp pass their own pageId.
 */
fun SecondPageResp.toPageRsp(): PageRsp {
    return PageRsp(
        this.errCode,
        this.errMsg,
        this.moduleListList.toPageItems(),
        this.isLastPage,
        0
    )
}

fun NavigationPageResp.toPageRsp(): PageRsp {
    return PageRsp(
        this.errCode,
        this.errMsg,
        this.moduleListList.toPageItems(),
        this.isLastPage,
        this.pageId
    )
}

fun SecondNavigationPageResp.toPageRsp(): PageRsp {
    return PageRsp(
        this.errCode,
        this.errMsg,
        this.moduleListList.toPageItems(),
        this.isLastPage,
        0
    )
}

fun HomePageResp.toPageRsp(): PageRsp {
    return PageRsp(
        this.errCode,
        this.errMsg,
        this.moduleListList.toPageItems(),
        this.isLastPage,
        this.pageId
    )
}

/**
 * errCode falls back to Int.MIN_VALUE as in optErrorCode. recentModule, when present and of a
 * known type, is appended after the moduleList items; isLastPage false and pageId 0 are the
 * defaults.
 */
fun JSONObject?.toPageRsp(): PageRsp? {
    if (this == null) {
        return null
    }

    return try {
        val errCode = this.optInt("errCode", Int.MIN_VALUE)
        val errMsg = this.optString("errMsg", "")
        val moduleList = this.optJSONArray("moduleList")
            .toPageItems(this.optJSONObject("recentModule"))
        val isLastPage = this.optBoolean("isLastPage", false)
        val pageId = this.optInt("pageId", 0)
        PageRsp(errCode, errMsg, moduleList, isLastPage, pageId)
    } catch (e: JSONException) {
        Log.d(TAG, "JSONObject to pageRsp error.", e)
        null
    }
}

/**
 * Proto counterpart of the JSON toPageItem, with the same moduleType groups. Here data is handed
 * to ProtoParseUtils.parseFrom together with the module class, and backgroundList comes straight
 * from the proto. Unknown types give null.
 */
fun PageModule.toPageItem(): PageItem<*>? {
    return when (moduleType) {
        1, 2, 3, 10, 11, 15, 16, 18 -> {
            GamePageItem(
                moduleType,
                moduleId,
                moduleName,
                ProtoParseUtils.parseFrom(GameModule::class.java, data),
                actTitle,
                actUrl,
                desc,
                backgroundList
            )
        }
        4, 5, 9 -> {
            GameVideoPageItem(
                moduleType,
                moduleId,
                moduleName,
                ProtoParseUtils.parseFrom(GameVideoModule::class.java, data),
                actTitle,
                actUrl,
                desc,
                backgroundList
            )
        }
        6 -> {
            GameRankPageItem(
                moduleType,
                moduleId,
                moduleName,
                ProtoParseUtils.parseFrom(GameRankModule::class.java, data),
                actTitle,
                actUrl,
                desc,
                backgroundList
            )
        }
        7 -> {
            SearchHistoryPageItem(
                moduleType,
                moduleId,
                moduleName,
                ProtoParseUtils.parseFrom(SearchHistoryModule::class.java, data),
                actTitle,
                actUrl,
                desc,
                backgroundList
            )
        }
        8, 12 -> {
            HotwordsPageItem(
                moduleType,
                moduleId,
                moduleName,
                ProtoParseUtils.parseFrom(HotWordsModule::class.java, data),
                actTitle,
                actUrl,
                desc,
                backgroundList
            )
        }
        13, 14, 17 -> {
            GameMenuPageItem(
                moduleType,
                moduleId,
                moduleName,
                ProtoParseUtils.parseFrom(MenuModule::class.java, data),
                actTitle,
                actUrl,
                desc,
                backgroundList
            )
        }
        else -> null
    }
}

/**
 * A null list gives an empty result, and modules of unknown type are skipped, so the result can be
 * shorter than the input; order is kept.
 */
fun List<PageModule>?.toPageItems(): List<PageItem<*>> {
    return mutableListOf<PageItem<*>>().apply {
        this@toPageItems?.forEach {
            val item = it.toPageItem()
            item?.run {
                add(item)
            }
        }
    }
}
