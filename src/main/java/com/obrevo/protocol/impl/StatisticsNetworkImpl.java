/*
 * Turns a stream of per-sample rtt and packet-loss readings into a network quality state, which is
 * pushed to the listener and sometimes reported as an error. doStatistics keeps the latest 60
 * samples in a window and, starting from the 61st call, runs collectNetworkData on every tenth
 * call. collectNetworkData averages normalized rtt and loss scores into one score, maps it to a
 * NetworkStateEnum, and notifies the listener with code 6087. It also builds raw max, average and
 * standard-deviation figures through collect_1m_NetworkInfo. Game start and exit clear the window,
 * the counter and the remembered state. The scoring limits and weights come from
 * NetworkScoreConfig and may be overridden by PaaS config.
 */
package com.obrevo.protocol.impl;

import com.obrevo.entities.NetworkNormalizeInfoEntity;
import com.obrevo.entities.NetworkStateEntity;
import com.obrevo.entities.NetworkStateEnum;
import com.obrevo.mobile.entity.GameMsg;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGConvertUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.GameSchemeEnum;
import com.eldanex.bridge.entity.NetworkDescEntity;
import com.eldanex.bridge.listener.WLCGListener;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

import report.ErrorReporter;

import protocol.StatisticsNetworkProtocol;

public class StatisticsNetworkImpl implements StatisticsNetworkProtocol {

    // 定义TAG
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("StatisticsNetwork");

    /**
     * Per-instance copies of the scoring limits and weights. parsePaasConfigData replaces them
     * with positive config values, and updateConfig restores them.
     */
    public int mRttMax = NetworkScoreConfig.rttMax;
    public double mRttWeight = NetworkScoreConfig.rttWeight;
    public int mPlrMax = NetworkScoreConfig.plrMax;
    public double mPlrWeight = NetworkScoreConfig.plrWeight;

    /**
     * Sliding window of samples. Once 60 are held, each new call drops the oldest before adding,
     * so the size stays at 60.
     */
    public LinkedList<GameMsg> mGameMsgList = new LinkedList<>();

    // 开始统计后首次开始网络统计的时间点,单位：采样次数
    public static final int first_statistics_time = 60;
    // 网络信息统计收集周期：单位：采样次数
    public static final int statistics_period_time = 10;
    // 调用网络统计方法的次数(采样次数)
    public int doStatisticsCount = 0;

    /**
     * Null after a reset, so the first collection of a session never reports because of a state
     * change alone.
     */
    public NetworkStateEnum lastNetworkStateEnum = null;

    /**
     * Called once per sample. For calls 0 to 59 the sample is only queued. On call 60 the window
     * holds samples 0 to 59 and is scored. On call 70 it holds samples 10 to 69, since each call
     * from 60 on evicts one sample before adding the current one. The current sample is therefore
     * never in the window it is scored with.
     */
    @Override
    public void doStatistics(GameMsg gameMsg, WLCGListener listener) {

        //统计网络状况，采样满first_statistics_time次后，根据周期触发网络信息收集逻辑
        if (doStatisticsCount >= first_statistics_time){
            if (doStatisticsCount == first_statistics_time){
                collectNetworkData(listener);
            } else {
                //当doStatisticsCount == 60;70;80 等触发网络信息收集数据
                if (doStatisticsCount % statistics_period_time == 0) {
                    collectNetworkData(listener);
                }
            }
            //移除旧数据
            mGameMsgList.removeFirst();
        }

        //放入网络数据
        mGameMsgList.offer(gameMsg);
        doStatisticsCount++;
    }


    /**
     * Scores the current window, notifies the listener, and decides whether to report. It is
     * called only from doStatistics when the window is full.
     */
    private void collectNetworkData(WLCGListener listener){
        //走(通知网络状态)：1m采集nqi->nqi平均值->是否上报->发送通知
        Iterator<GameMsg> iter = mGameMsgList.iterator();
        //1m平均分
        double total_nqi = 0.0;
        //1m平均rtt
        double total_rtt = 0.0;
        //1m平均丢包率
        double total_plr = 0.0;

        // Each sample is normalized on its own, and the per-sample scores are then averaged and
        // rounded to two decimals.
        while (iter.hasNext()) {
            GameMsg gameMsg = iter.next();
            NetworkNormalizeInfoEntity info = createNetworkNormalizeInfo(gameMsg);
            total_nqi += info.getNqi();
            total_rtt += info.getRtt();
            total_plr += info.getPlr();
        }
        //1m取平均网络状况分数
        double nqi = WLCGConvertUtils.keepDecimalPlaces(total_nqi / mGameMsgList.size(), 2);
        //1m取平均网络rtt状况分数
        double rtt = WLCGConvertUtils.keepDecimalPlaces(total_rtt / mGameMsgList.size(), 2);
        //1m取平均网络plr状况分数
        double plr = WLCGConvertUtils.keepDecimalPlaces(total_plr / mGameMsgList.size(), 2);
        //服务端使用的网络描述
        NetworkStateEnum networkStateEnum = NetworkStateEnum.create(nqi);
        // NetworkStateEnum.create maps the averaged score to a state, and the listener receives
        // that state's value and description under code 6087 whether or not a report follows.
        WLLog.debug_d(TAG, "doStatistics: " + nqi + "," + networkStateEnum.getDesc());
        //通知paas
        listener.startGameInfo(6087, WLCGGsonUtils.toJSONString(
                new NetworkDescEntity(networkStateEnum.getValue(), networkStateEnum.getDesc())));
        //需要进行上报的逻辑
        NetworkStateEntity stateEntity = collect_1m_NetworkInfo();
        // The report JSON mixes the normalized average score (NQI) with raw rtt and loss
        // statistics taken from the same window.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("desc", networkStateEnum.getDesc());
            jsonObject.put("NQI", nqi);
            jsonObject.put("RMAX", stateEntity.getRtt_max());
            jsonObject.put("1M_ARTT", stateEntity.getRtt_avg());
            jsonObject.put("RSD", stateEntity.getRtt_std_dev());
            jsonObject.put("PMAX", stateEntity.getPlr_max());
            jsonObject.put("1M_APLR", stateEntity.getPlr_avg());
            jsonObject.put("PSD", stateEntity.getPlr_std_dev());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reporting happens when a previous state exists and differs from the new one, or whenever
        // the new state is POOR. For example, two POOR results in a row are both reported, while
        // two equal non-POOR results are not.
        boolean needReport = false;
        if (lastNetworkStateEnum == null) {
            //上一次为空，不上报
            needReport = false;
        } else if (lastNetworkStateEnum != networkStateEnum) {
            //不相等，需要上报
            needReport = true;
        }
        if (networkStateEnum == NetworkStateEnum.POOR) {
            //最新为差,传输上报
            needReport = true;
        }
        if (needReport) {
            ErrorReporter.Holder.INSTANCE.report(WLCGStartService.appContext, 6087, jsonObject.toString());
        }
        // Stored after the decision, so the next collection compares against this result.
        lastNetworkStateEnum = networkStateEnum;
    }

    /**
     * Normalizes one sample as (max - value) * weight / max. For example, with max 100 and weight
     * 0.5, an rtt of 40 gives 60 * 0.5 / 100 = 0.3, and an rtt of 0 gives the full weight 0.5.
     * Values above max would go negative and are clamped to 0. The score is the sum of the rtt
     * part and the loss part.
     */
    private NetworkNormalizeInfoEntity createNetworkNormalizeInfo(GameMsg gameMsg) {
        long rtt = gameMsg.getCalRtt();
        double plr = gameMsg.getCalPlr();
        //归一化后的rtt
        double normalizedRttValue = (mRttMax - rtt) * mRttWeight / mRttMax;
        if (normalizedRttValue < 0) {
            WLLog.w(TAG, "计算出来的rtt归一化小于0，默认使用0,rtt="+rtt+",rttValue="+normalizedRttValue);
            normalizedRttValue = 0;
        }
        //归一化后的丢包率
        double normalizedPlrValue = (mPlrMax - plr) * mPlrWeight / mPlrMax;
        if (normalizedPlrValue < 0) {
            WLLog.w(TAG, "计算出来的丢包率归一化小于0，默认使用0,plr="+plr+",plrValue="+normalizedPlrValue);
            normalizedPlrValue = 0;
        }
        //归一化后的网络状况
        double normalizedNetworkValue = normalizedRttValue + normalizedPlrValue;
        NetworkNormalizeInfoEntity info = new NetworkNormalizeInfoEntity();
        info.setRtt(normalizedRttValue); //归一化后的rtt
        info.setPlr(normalizedPlrValue); //归一化后的丢包率
        info.setNqi(normalizedNetworkValue); //归一化后的网络状况
        return info;
    }

    /**
     * Restores the values of NetworkScoreConfig (the defaults, or those of the global static
     * config) and discards any values applied by parsePaasConfigData.
     */
    @Override
    public void updateConfig() {
        // 各个指标的恢复默认配置
        mRttMax = NetworkScoreConfig.rttMax;
        mRttWeight = NetworkScoreConfig.rttWeight;
        mPlrMax = NetworkScoreConfig.plrMax;
        mPlrWeight = NetworkScoreConfig.plrWeight;
    }

    @Override
    public void onGameExit(boolean lostConnect) {
        resetStatisticsLogic();
    }

    /**
     * Shared by game start and exit, so every session fills a new 60-sample window and never
     * compares against an earlier session's state.
     */
    private void resetStatisticsLogic() {
        doStatisticsCount = 0;
        mGameMsgList.clear();
        lastNetworkStateEnum = null;
    }

    @Override
    public void onGameStart(GameSchemeEnum gameScheme) {
        resetStatisticsLogic();
    }

    @Override
    public void onGamePause() { }

    @Override
    public void onGameResume() { }

    @Override
    public void parsePaasConfigData(JSONObject configJsonObject) {
        // Each key replaces its field only when present and positive. A missing key, 0 or a
        // negative value keeps the current setting, which may be a value from an earlier config
        // call.
        int rtt_max = configJsonObject.optInt("rtt_max", 0);
        if (rtt_max > 0) {
            mRttMax = rtt_max;
        }
        double rtt_weight = configJsonObject.optDouble("rtt_weight", 0);
        if (rtt_weight > 0) {
            mRttWeight = rtt_weight;
        }
        int loss_max = configJsonObject.optInt("loss_max", 0);
        if (loss_max > 0) {
            mPlrMax = loss_max;
        }
        double loss_weight = configJsonObject.optDouble("loss_weight", 0);
        if (loss_weight > 0) {
            mPlrWeight = loss_weight;
        }
        WLLog.d(TAG, "parsePaasConfigData,rtt_max=" + rtt_max + ",rtt_weight=" + rtt_weight+",loss_max="+loss_max+",loss_weight="+loss_weight);
    }

    /**
     * Works on raw, un-normalized samples in two passes, since the standard deviation needs the
     * mean first. It divides by the sample count, giving a population standard deviation. For
     * example, rtts 10, 20 and 30 give mean 20 and squared differences summing to 200, so the
     * deviation is sqrt(200 / 3) ≈ 8.16.
     */
    @Override
    public NetworkStateEntity collect_1m_NetworkInfo() {
        long rtt_max = 0L;
        double plr_max = 0L;
        long rtt_total = 0L;
        double plr_total = 0L;
        NetworkStateEntity networkStateEntity = new NetworkStateEntity();

        int count = mGameMsgList.size();
        WLLog.d(TAG, "collect_1m_NetworkInfo,size= " + count);
        Iterator<GameMsg> iter = mGameMsgList.iterator();
        //rtt的最大值和总数
        while (iter.hasNext()) {
            GameMsg gameMsg = iter.next();
            long rtt = gameMsg.getCalRtt();
            double plr = gameMsg.getCalPlr();
            if (rtt_max < rtt) {
                rtt_max = rtt;
            }
            if (plr_max < plr) {
                plr_max = plr;
            }
            rtt_total += rtt;
            plr_total += plr;
        }

        double rtt_avg = rtt_total * 1.0 / count; //rtt总数/采样次数
        double plr_avg = plr_total * 1.0 / count; //plr总数/采样次数
        double rtt_sum_diff_pow = 0;
        double plr_sum_diff_pow = 0;
        iter = mGameMsgList.iterator();
        while (iter.hasNext()) {
            GameMsg gameMsg = iter.next();
            long rtt = gameMsg.getCalRtt();
            double plr = gameMsg.getCalPlr();
            rtt_sum_diff_pow += Math.pow((rtt - rtt_avg), 2);
            plr_sum_diff_pow += Math.pow((plr - plr_avg), 2);
        }
        //采样次数
        double recv_count = count * 1.0;  //保证浮动
        // The rtt maximum is stored as the raw long. Every other figure is rounded to two
        // decimals.
        networkStateEntity.setRtt_max(rtt_max);
        networkStateEntity.setRtt_avg(WLCGConvertUtils.keepDecimalPlaces(rtt_avg, 2));
        networkStateEntity.setRtt_std_dev(WLCGConvertUtils.keepDecimalPlaces(Math.sqrt(rtt_sum_diff_pow / recv_count), 2));
        networkStateEntity.setPlr_max(WLCGConvertUtils.keepDecimalPlaces(plr_max, 2));
        networkStateEntity.setPlr_avg(WLCGConvertUtils.keepDecimalPlaces(plr_avg, 2));
        networkStateEntity.setPlr_std_dev(WLCGConvertUtils.keepDecimalPlaces(Math.sqrt(plr_sum_diff_pow / recv_count), 2));
        return networkStateEntity;
    }

}
