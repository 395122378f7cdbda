/*
 * Manages rewarded video ads: it loads per-page slot IDs and watch limits from the repository,
 * pre-caches loaded ads per slot, shows one on request, and claims the reward from the server once
 * the SDK reports onReward. getRewardVideoConfig(showAd = false) has to run first, because it
 * fills adPositionIds; until then every slot lookup returns "" and loading and showing stop early.
 * A show request goes from showRewardAd to either a cached ad or loadAdAndShow, and then to the
 * private showRewardAd. That method requests a temporary key, which getReward later sends and
 * whose result is posted to getRewardLiveData. The show lock, retry counter, cache map and key are
 * plain fields shared by SDK callbacks and coroutines.
 */
package com.cloud.viewmodel.platform

import android.app.Activity
import android.os.SystemClock
import android.text.TextUtils
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.common.net.entity.ApiException
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.track.RTLoggerManager
import com.cloud.viewmodel.BaseViewModel
import com.cloud.viewmodel.mobile.R
import com.zennorio.xianjian.mi.bean.AdPositionId
import com.zennorio.xianjian.mi.bean.PageAdId
import com.zennorio.xianjian.mi.bean.RewardInfo
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.utils.DeviceInfo2
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.retryWithPolicy
import com.miui.zeus.mimo.sdk.RewardVideoAd
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import me.Logger2

/**
 * 小米激励广告
 */
class RewardVideoAdViewModel : BaseViewModel() {
    /**
     * Slot IDs for each entry point, assigned only on the showAd = false path of
     * getRewardVideoConfig; while null, getAdPositionId returns "".
     */
    private var adPositionIds: AdPositionId? = null
    /**
     * Built as RewardInfo(viewedCount = 0, totalCount = 0, isMax = true), matching the argument
     * order used elsewhere, so loadAd refuses to pre-cache (totalCount <= 0) until a config or
     * reward response replaces it.
     */
    var rewardInfoConfig: RewardInfo? = RewardInfo(0, 0, true)
    /**
     * Cleared at each getRandomKey call and filled asynchronously; getReward sends whatever value
     * it holds at the moment the reward is claimed.
     */
    private var curRandomKey: String = ""

    /**
     * One counter shared by loadAd and loadAdAndShow; any non-retry call of either resets it, so
     * overlapping loads count against the same limit.
     */
    private var curRetryCount = 0

    //广告展示锁，防止重复展示
    private var hasShowAd: Boolean = false

    /**
     * elapsedRealtime of the last accepted show request, used by showRewardAd to release a lock
     * held for 20 seconds or more.
     */
    private var lastShowAdTime: Long = 0

    //广告缓存池<广告位ID，视频广告拉取成功后的视频缓存>
    private val adCacheMap: HashMap<String, RewardVideoAd?> = hashMapOf()

    //领取奖励接口回包，仅在onReward后触发
    val getRewardLiveData = UnPeekLiveData<ApiResponse<RewardInfo>>()

    //激励广告配置数据（已看次数、总次数、是否达到上限）
    val rewardConfigLiveData = ExternalLiveData<RewardInfo>()

    init {
        Logger2.d("RewardVideoAdViewModel")
    }

    /**
     * 获取激励广告点位ID
     */
    private fun getAdPositionId(from: Int): String {
        // Maps the entry point to its PageAdId, then picks the landscape or vertical slot from the
        // current orientation; for example, FROM_MENU in landscape yields menuPage.landscape. An
        // unknown from or a null config gives "".
        var pageAdId: PageAdId? = null

        adPositionIds?.let {
            pageAdId = when (from) {
                FROM_LOADING -> {
                    it.loadingPage
                }

                FROM_MENU -> {
                    it.menuPage
                }

                FROM_NO_PLAY_TIME -> {
                    it.durationNotEnough
                }

                else -> null
            }
        }

        //横屏取横屏广告位，否则取竖屏广告位
        return pageAdId?.let { if (ScreenUtils.isLandscape()) it.landscape else it.vertical } ?: ""
    }

    /**
     * The from codes choose the slot and are also sent with the reward claim. MAX_RETRY_COUNT 3
     * allows three reloads after the first failure, so at most four load attempts.
     */
    companion object {
        const val FROM_LOADING = 1 //启动游戏时
        const val FROM_MENU = 2 //游戏内菜单
        const val FROM_NO_PLAY_TIME = 3 //可游玩时长不足时

        private const val MAX_RETRY_COUNT = 3
    }

    /**
     * 获取广告临时key
     */
    private fun getRandomKey(adPositionId: String) {
        // Clearing first means a failed request leaves the key empty instead of reusing the
        // previous ad's key.
        curRandomKey = ""
        val rkFlow = flow {
            //登录态
            val baseUuid = DrariroAccount.getInstance().base64Uuid
            val gameId = GameInfoManager.instance.getGameId()
            val response = mRepository.getAdTemporaryKey(baseUuid, gameId, adPositionId)
            if (response.isSucceed) {
                emit(response)
            } else {
                throw ApiException(response.code, response.message)
            }
        }

        // catch only emits for ApiException, and other errors end the flow without emitting;
        // either way the key is stored only from a successful response.
        viewModelScope.launch {
            rkFlow.retryWithPolicy()
                .catch { e ->
                    if (e is ApiException) {
                        emit(e.toResponse())
                    }
                }.collect { response ->
                    if (response.isSucceed) {
                        curRandomKey = response.data?.temporaryKey ?: ""
                    }
                }
        }
    }

    /**
     * 拉取广告视频，并播放
     */
    private fun loadAdAndShow(
        adPositionId: String,
        retry: Boolean = false,
        callback: ((RewardVideoAd) -> Unit)? = null,
    ) {
        // An empty slot ends the attempt here: the lock is released and the tracking log is closed
        // so a later tap can try again.
        if (TextUtils.isEmpty(adPositionId)) {
            Logger2.e("adPositionId为空")
            appendLog("adPositionId为空")
            hasShowAd = false
            RTLoggerManager.get().endLog("MiZennoRio_Reward_Ad")
            return
        }

        //重置重试次数
        if (retry.not()) {
            // Recursive retries pass retry = true, so only the first call of an attempt resets the
            // count.
            curRetryCount = 0
        }

        val adUnitSlot = adPositionId
        // A new RewardVideoAd is made for every attempt, retries included; on success it is handed
        // to the callback, which shows it.
        val rewardVideoAd = RewardVideoAd()
        // 开始加载
        rewardVideoAd.loadAd(adUnitSlot, object : RewardVideoAd.RewardVideoLoadListener {

            /**
             * 广告数据请求成功
             */
            override fun onAdRequestSuccess() {
                Logger2.d("loadAdAndShow onAdRequestSuccess")
            }

            /**
             * 广告资源加载成功（素材缓存成功-视频等）
             */
            override fun onAdLoadSuccess() {
                Logger2.d("loadAdAndShow onAdLoadSuccess")
                Logger2.d("没有预缓存，本次直接加载广告")
                callback?.invoke(rewardVideoAd)
            }

            /**
             * 广告资源加载失败
             */
            override fun onAdLoadFailed(errorCode: Int, errorMsg: String) {
                Logger2.d("loadAdAndShow onAdLoadFailed errorCode =$errorCode errorMsg=$errorMsg")
                appendLog("loadAdAndShow onAdLoadFailed errorCode =$errorCode errorMsg=$errorMsg")

                //超过重试次数，提示当前广告暂不可用
                if (curRetryCount < MAX_RETRY_COUNT) {
                    appendLog("loadAdAndShow 重试次数${curRetryCount}")
                    curRetryCount++
                    loadAdAndShow(adPositionId, true, callback)
                } else {
                    hasShowAd = false
                    ToastUtils.showShort(ResourceUtils.getResString(R.string.model_no_ad_tip))
                    appendLog("loadAdAndShow 广告加载失败，给用户提示暂无广告")
                    RTLoggerManager.get().endLog("MiZennoRio_Reward_Ad")
                }
            }
        })
    }

    /**
     * 提前准备下一次广告（时长不足情况不预加载）
     */
    fun preLoadNextAd(from: Int) {
        // Skipped when rewardInfoConfig is null, when the watch limit is reached, or for
        // FROM_NO_PLAY_TIME. Otherwise it pre-caches through loadAd with preLoad = true.
        rewardInfoConfig?.let {
            if (it.viewedCount < it.totalCount && from != FROM_NO_PLAY_TIME) {
                Logger2.d("preLoadNextAd adCacheMap size =  ${adCacheMap.size}")
                loadAd(from, true)
            }
        }
    }

    /**
     * 领取广告奖励
     */
    fun getReward(from: Int, adPositionId: String) {
        // Sends the entry point, slot, account uuid, game id and current temporary key. A
        // successful reply has from stamped onto its data and refreshes rewardInfoConfig, so the
        // next preLoadNextAd check uses server counts.
        val rkFlow = flow {
            //登录态
            val baseUuid = DrariroAccount.getInstance().base64Uuid
            val gameId = GameInfoManager.instance.getGameId()
            val response = mRepository.getAdReward(from, adPositionId, baseUuid, gameId, curRandomKey)
            if (response.isSucceed) {
                emit(response)
            } else {
                throw ApiException(response.code, response.message)
            }
        }

        viewModelScope.launch {
            rkFlow.retryWithPolicy()
                .catch { e ->
                    if (e is ApiException) {
                        emit(e.toResponse())
                    }
                }.collect { response ->
                    response.data?.apply {
                        this.from = from
                        //可预判断次数
                        rewardInfoConfig = RewardInfo(this.viewedCount, this.totalCount, this.isMax)
                    }
                    // Error responses converted from ApiException are posted too, so observers
                    // must check isSucceed. rewardInfoConfig changes only when a response carries
                    // data.
                    getRewardLiveData.postValue(response)
                }
        }
    }

    /**
     * 获取激励广告配置
     */
    fun getRewardVideoConfig(showAd: Boolean = false) {
        // Runs only when DeviceInfo2 reports isMiui or isXiaomiDevice. Elsewhere adPositionIds
        // stays null, so no slot resolves and nothing loads or shows.
        if (DeviceInfo2.isMiui || DeviceInfo2.isXiaomiDevice()) {
            //根据插件类型确定广告类型
            val adType = when {
                AppGlobal.INSTANCE.isGameCenterPlugin() -> {
                    "GAME_CENTER_MIMENG_AD"
                }

                AppGlobal.INSTANCE.isTinyGamePlugin() -> {
                    "MINI_GAME_MIMENG_AD"
                }

                else -> {
                    ""
                }
            }

            val rkFlow = flow {
                val response = mRepository.getRewardAdConfig("GCGAME", adType)
                if (response.isSucceed) {
                    emit(response)
                } else {
                    throw ApiException(response.code, response.message)
                }
            }

            viewModelScope.launch {
                rkFlow.retryWithPolicy()
                    .catch { e ->
                        if (e is ApiException) {
                            emit(e.toResponse())
                        }
                    }.collect { response ->
                        if (response.isSucceed) {
                            response.data?.apply {
                                // The showAd = true call, made when an ad is about to show, only
                                // toasts on isMax; it changes no state and does not stop the ad
                                // already being shown.
                                if (showAd) {
                                    //展示广告时，超过最大次数给出提示
                                    if (this.isMax) {
                                        ToastUtils.showShort(ResourceUtils.getResString(R.string.model_reward_ad_exceed_tip))
                                    }
                                } else {
                                    // The showAd = false path stores the slots and counts and
                                    // publishes the counts to rewardConfigLiveData.
                                    this@RewardVideoAdViewModel.adPositionIds = this.adPositionIds
                                    //可预判断次数
                                    rewardInfoConfig =
                                        RewardInfo(this.viewedCount, this.totalCount, this.isMax)
                                    rewardConfigLiveData.postValue(rewardInfoConfig)
                                }
                            }
                        }
                    }
            }
        }
    }

    /**
     * 缓存广告到广告池中
     */
    fun loadAd(from: Int, preLoad: Boolean = false, retry: Boolean = false) {
        Logger2.d("开始缓存广告 from =${from}")
        // Resolves the entry point to a slot with the current orientation before delegating.
        loadAd(getAdPositionId(from), preLoad, retry)
    }

    /**
     * 缓存广告到广告池中
     */
    private fun loadAd(adPositionId: String, preLoad: Boolean = false, retry: Boolean = false) {

        // The guards run in order: empty slot, watch limit reached, slot already present in the
        // map.
        if (TextUtils.isEmpty(adPositionId)) {
            Logger2.e("adPositionId为空")
            return
        }

        rewardInfoConfig?.let {
            //已达到可观看次数上限，则不缓存下次广告
            if (it.viewedCount >= it.totalCount || it.totalCount <= 0) {
                return
            }
        }

        //不重复请求
        if (adCacheMap.containsKey(adPositionId)) {
            // containsKey is also true for a null placeholder, so a second preload while one is in
            // flight returns here.
            Logger2.d("对应adPositionId已经缓存数据")
            return
        }

        //重置重试次数
        if (retry.not()) {
            curRetryCount = 0
        }

        if (preLoad) {
            Logger2.d("开始缓存广告 adPositionId= $adPositionId")
            // The null entry marks a preload in flight; showRewardAd treats it like a missing ad
            // and loads a fresh one.
            adCacheMap[adPositionId] = null
        }

        val adUnitSlot = adPositionId
        val rewardVideoAd = RewardVideoAd()
        // 开始加载
        rewardVideoAd.loadAd(adUnitSlot, object : RewardVideoAd.RewardVideoLoadListener {

            /**
             * 广告数据请求成功
             */
            override fun onAdRequestSuccess() {
                Logger2.d("onAdRequestSuccess")
            }

            /**
             * 广告资源加载成功（素材缓存成功-视频等）
             */
            override fun onAdLoadSuccess() {
                Logger2.d("onAdLoadSuccess")
                if (preLoad) {
                    // The null check passes both for the placeholder and for a key that
                    // showRewardAd has already removed, so an ad that finishes after a show
                    // request is still cached for the next show.
                    if (adCacheMap[adPositionId] == null) {
                        Logger2.d("开始缓存广告 请求成功 adPositionId= $adPositionId")
                        adCacheMap[adPositionId] = rewardVideoAd
                    }
                }
            }

            /**
             * 广告资源加载失败
             */
            override fun onAdLoadFailed(errorCode: Int, errorMsg: String) {
                Logger2.d("onAdLoadFailed errorCode =$errorCode errorMsg=$errorMsg")
                //移除预缓存广告 根据请求结果做相应处理
                if (preLoad) {
                    // Removing the entry lets the retry below get past the containsKey guard.
                    adCacheMap.remove(adPositionId)
                }

                //未超过重试次数则重试
                if (curRetryCount < MAX_RETRY_COUNT) {
                    // Shares curRetryCount with loadAdAndShow; after the last failure the preload
                    // just stops, with no toast.
                    curRetryCount++
                    loadAd(adPositionId, preLoad, true)
                } else {
                    if (preLoad) {
                        Logger2.d("开始缓存广告 请求失败 adPositionId= $adPositionId")
                    }
                }
            }
        })
    }

    /**
     * 展示激励广告
     */
    fun showRewardAd(from: Int, act: Activity) {
        //超过20s复位
        if (SystemClock.elapsedRealtime() - lastShowAdTime >= 20_000 && hasShowAd) {
            // For example, lastShowAdTime 100000 and now 125000 gives 25000 ≥ 20000, so a lock
            // left set by a path that never clears it is released.
            Logger2.d("广告加载超时")
            hasShowAd = false
        }

        // hasShowAd is a single-show lock. It is set before any async work and cleared on dismiss,
        // on a show failure, on a missing Activity, on an empty ad slot, or after the last load
        // retry fails.
        if (hasShowAd) {
            // Repeated taps while the lock is held are ignored without feedback.
            return
        }
        // The lock and timestamp are set before any asynchronous work, so a second tap during
        // loading is blocked.
        lastShowAdTime = SystemClock.elapsedRealtime()
        hasShowAd = true

        //广告缓存池ID
        val adPositionId = getAdPositionId(from)
        //从缓存池获取当前广告
        val rewardVideoAd = adCacheMap.remove(adPositionId)
        // remove hands a cached ad out only once. A missing entry and an in-flight placeholder
        // both return null and fall back to a fresh load.
        Logger2.d("showRewardAd from=${from}")
        // The tracking log started here is ended only on the failure paths (empty slot, final load
        // failure, onAdFailed), not on dismissal.
        RTLoggerManager.get().startLog("MiZennoRio_Reward_Ad")
        if (rewardVideoAd != null) {
            appendLog("使用缓存的广告")
            Logger2.d("使用缓存的广告")
            showRewardAd(from, adPositionId, act, rewardVideoAd)

        } else {
            appendLog("本地无缓存")
            Logger2.d("本地无缓存")
            //本地没有缓存广告
            loadAdAndShow(adPositionId, false) { adData ->
                showRewardAd(from, adPositionId, act, adData)
            }
        }
    }

    /**
     * The Activity is nullable here even though both callers pass one; a null value only releases
     * the lock. The config refresh and key request start asynchronously alongside showAd.
     */
    private fun showRewardAd(
        from: Int,
        adPositionId: String,
        act: Activity?,
        rewardVideoAd: RewardVideoAd,
    ) {
        if (act == null) {
            hasShowAd = false
            return
        }

        //拉取配置，超过最大次数时提示
        getRewardVideoConfig(true)

        //获取广告KEY
        getRandomKey(adPositionId)

        //展示广告
        rewardVideoAd.showAd(act, object : RewardVideoAd.RewardVideoInteractionListener {

            /**
             * 广告展示
             */
            override fun onAdPresent() {
                Logger2.d("onAdPresent")
            }

            /**
             * 视频播放开始
             */
            override fun onVideoStart() {
                Logger2.d("onVideoStart")
            }

            /**
             * 视频播放完成
             */
            override fun onVideoComplete() {
                Logger2.d("onVideoComplete")
            }

            /**
             * 用户获得奖励，领取奖励
             */
            override fun onReward() {
                Logger2.d("onReward")
                // The claim reads curRandomKey when onReward fires, so it uses the key from
                // getRandomKey only if that request has finished by then.
                getReward(from, adPositionId)
            }

            /**
             * 视频播放暂停
             */
            override fun onVideoPause() {
                Logger2.d("onVideoPause")
            }

            /**
             * 广告点击
             */
            override fun onAdClick() {
                Logger2.d("onAdClick")
            }

            /**
             * 点击跳过
             */
            override fun onVideoSkip() {
                Logger2.d("onVideoSkip")
            }

            /**
             * 广告被关闭
             */
            override fun onAdDismissed() {
                Logger2.d("onAdDismissed")
                // After the ad is recycled, releasing the lock allows the next show, and the
                // preload checks rewardInfoConfig, which getReward may or may not have refreshed
                // yet.
                rewardVideoAd.recycle()

                //重置锁
                hasShowAd = false

                //预加载一次广告
                preLoadNextAd(from)
            }

            /**
             * 广告失败
             */
            override fun onAdFailed(message: String?) {
                Logger2.d("onAdFailed")
                // On failure the ad is recycled, the lock is released, the user sees the no-ad
                // toast, and the tracking log is closed with the SDK message.
                rewardVideoAd.recycle()

                //重置锁
                hasShowAd = false
                //提示暂无广告
                ToastUtils.showShort(ResourceUtils.getResString(R.string.model_no_ad_tip))
                appendLog(message ?: "NULL")
                RTLoggerManager.get().endLog("MiZennoRio_Reward_Ad")
            }

            /**
             * 图片广告播放结束
             */
            override fun onPicAdEnd() {
                Logger2.d("onPicAdEnd")
            }

        })
    }

    override fun onCleared() {
        super.onCleared()
        // Placeholders are null and skipped by the safe call; only ads that finished loading are
        // recycled.
        for (entry in adCacheMap) {
            entry.value?.recycle()
        }
        adCacheMap.clear()
    }

    fun appendLog(message: String) {
        // Writes to the same tracking key that showRewardAd starts and the failure paths end.
        RTLoggerManager.get().appendLog("MiZennoRio_Reward_Ad", message)
    }
}
