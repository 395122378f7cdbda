/*
 * Runs one network measurement: it groups candidate server lines, pings a sample from each group
 * over TCP and/or fetches download bandwidth, then reports sorted per-group results. measure()
 * parses the lines and groups them with assortPingEntitys. It then submits one PingRunnable per
 * sampled line and one BandwidthRunnable, depending on the mode. Each task stores its result and
 * waits on a shared CyclicBarrier. When the last task arrives, the barrier runs measureNetworkEnd,
 * which caches the entries and picks each group's fastest line. It then calls the listener on the
 * main thread with an error or a JSON result.
 */
package com.obrevo.measurenetwork.protocol.impl;

import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.measurenetwork.WLCGPingUtils;
import com.obrevo.measurenetwork.entity.BandWidthEntity;
import com.obrevo.measurenetwork.entity.MeasurePingConfigEntity;
import com.obrevo.measurenetwork.entity.NodesResult;
import com.obrevo.measurenetwork.entity.ServerLineEntity;
import com.obrevo.measurenetwork.entity.ServerLineResult;
import com.obrevo.measurenetwork.protocol.GetBandwidthProtocol;
import com.obrevo.measurenetwork.protocol.MeasureNetworkSpeedProtocol;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGSignUtils;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.entity.MeasureSpeedConfigEnum;
import com.eldanex.bridge.listener.ResultCallBackListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class MeasureNetworkSpeedImpl implements MeasureNetworkSpeedProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("MeasureNetImpl");
    public MeasurePingConfigEntity mMeasurePingConfigEntity;
    public ResultCallBackListener mListener;
    public ExecutorService mExecutorService;
    public CyclicBarrier mPingCyclicBarrier; //等待所有测速任务完成后汇总结果
    /**
     * Group key to the measured entries for that group; ping threads add to it under a lock on the
     * outer instance, and it is read only by measureNetworkEnd once the barrier has tripped.
     */
    public Map<String, List<ServerLineEntity>> endPingEntities;

    public long startPingTime = 0;
    public String uuid;
    public MeasureSpeedConfigEnum configEnum;
    public BandWidthEntity mBandWidthEntity;
    /**
     * Set true just before tasks are submitted and cleared by the barrier action after
     * measureNetworkEnd returns; the listener callback is posted to the main thread, so it may run
     * after this flag is already false.
     */
    public boolean isPinging = false;

    @Override
    public void measure(String assortEntities, String uuid, MeasureSpeedConfigEnum configEnum, ResultCallBackListener listener) {
        this.mListener = listener;
        this.uuid = uuid;
        this.configEnum = configEnum;
        startPingTime = System.currentTimeMillis();
        // The ping count and timeout are taken from the factory's current config on every call, so
        // config changes apply from the next measurement.
        mMeasurePingConfigEntity = MeasureNetworkFactory.getInstance().getMeasurePingConfigEntity();
        // The pool is created once and reused by later calls; a cached pool starts threads as
        // needed, so every ping task can block on its connect and on the barrier at the same time.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        // 对测速节点进行按照provide,nodeId,lineId,type 归类分组下的ip列表分开测速
        List<ServerLineEntity> list = WLCGGsonUtils.parseArray(assortEntities, ServerLineEntity.class);
        // A null parse result gives a null map, and input whose entries are all filtered out gives
        // an empty map; both end here with error 6018 and no tasks started.
        Map<String, List<ServerLineEntity>> map = this.assortPingEntitys(list);
        if (map == null || map.isEmpty()) {
            listener.error(6018,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_no_ping_nodes));
            return;
        }
        if (endPingEntities == null) {
            endPingEntities = new HashMap<>();
        } else {
            endPingEntities.clear();
        }
        isPinging = true;
        //分组内ip多于两个时随机取两个进行测速,可以缩短测速时间
        ArrayList<ServerLineEntity> pingList = new ArrayList<ServerLineEntity>();
        for (Map.Entry<String, List<ServerLineEntity>> entry : map.entrySet()) {
            List<ServerLineEntity> list1 = entry.getValue();
            // Sampling example: a group of 5 lines is shuffled in place and its first 2 are
            // pinged, while a group of 1 or 2 is pinged whole.
            if (list1.size() > 2) {
                Collections.shuffle(list1);
                pingList.add(list1.get(0));
                pingList.add(list1.get(1));
            } else {
                pingList.addAll(list1);
            }
        }
        WLLog.d(TAG, configEnum.getStr() + " will pingList size=" + pingList.size());
        boolean isPing = false;
        boolean isDownloadBandWidth = false;
        // latchSize is the number of barrier parties and must equal the number of tasks submitted
        // below, or the barrier never trips. Every group holds at least one entry, so pingList is
        // non-empty and latchSize is at least 1 in every mode. With 3 sampled lines, ALL gives 4
        // and ONLY_PING gives 3.
        int latchSize = 0;
        mBandWidthEntity = null;
        switch (configEnum) {
            case ALL:
                isPing = true;
                isDownloadBandWidth = true;
                latchSize = pingList.size() + 1;
                break;
            case ONLY_PING:
                isPing = true;
                latchSize = pingList.size();
                break;
            case ONLY_BANDWIDTH:
                isDownloadBandWidth = true;
                latchSize = 1;
                break;
        }
        // The barrier action runs on whichever task thread arrives last, after every party has
        // stored its result; writes made before await are visible to it.
        mPingCyclicBarrier = new CyclicBarrier(latchSize, new Runnable() {
            @Override
            public void run() {
                measureNetworkEnd();
                isPinging = false;
            }
        });
        // Tasks are submitted only after the barrier exists, because each one calls
        // mPingCyclicBarrier.await() at its end.
        if (isPing) {
            // 遍历每个节点 进行测速操作
            for (ServerLineEntity entity : pingList) {
                mExecutorService.execute(new PingRunnable(genAssortKey(entity), entity));
            }
        }
        if (isDownloadBandWidth) {
            mExecutorService.execute(new BandwidthRunnable());
        }

    }

    @Override
    public boolean isMeasureNetworkIng() {
        return isPinging;
    }

    private void measureNetworkEnd() {
        WLLog.d(TAG, "测速完成耗时:" + (System.currentTimeMillis() - startPingTime) + ",处理数据-----");
        ArrayList<ServerLineEntity> pingResultList = new ArrayList<>();//ping 结果集合,用于缓存
        ArrayList<ServerLineResult> results = new ArrayList<>();//ping 结果集合
        PingResultCompare pingResultCompare = new PingResultCompare();
        // In ONLY_BANDWIDTH no pings run and endPingEntities stays empty, so the flag starts false
        // and the success path is taken.
        boolean isAllNodePingFailed = configEnum != MeasureSpeedConfigEnum.ONLY_BANDWIDTH;
        for (Map.Entry<String, List<ServerLineEntity>> entry : endPingEntities.entrySet()) {
            List<ServerLineEntity> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (ServerLineEntity entity : list) {
                // The address is replaced with a 16-character MD5 prefix only after every ping has
                // finished; the raw address was already used for the connects, and the cached list
                // holds the hashed form.
                entity.setLineAddr(getMd5Addr(entity.getLineAddr()));
                pingResultList.add(entity);
            }
            Collections.sort(list, pingResultCompare);//节点内排序找出此节点最快的ip
            ServerLineEntity entity = list.get(0);//此节点最快ip 计算此节点最快ip ping 是否超时,消耗时间过滤超时的
            // A group counts as reachable when its fastest entry is under the timeout. For
            // example, with a 1000 ms timeout, a best result of 350 clears the all-failed flag. A
            // result equal to the timeout, which is what a first-attempt failure yields, does not.
            if (isAllNodePingFailed && entity.getPingResult() < mMeasurePingConfigEntity.getPingTimeout()) {//节点ping通
                WLLog.v(TAG, entity.getNodeName() + "节点不超过" + mMeasurePingConfigEntity.getPingTimeout() + "ms");
                isAllNodePingFailed = false;
            }
            ServerLineResult result = new ServerLineResult();
            result.setLineId(entity.getLineId());
            result.setNodeId(entity.getNodeId());
            result.setPingResult(entity.getPingResult());
            result.setProvide(entity.getProvide());
            result.setType(entity.getType());
            result.setNodeName(entity.getNodeName());
            result.setNodeAlias(entity.getNodeAlias());
            results.add(result);

        }
        MeasureNetworkFactory.getInstance().setPingResultList(pingResultList);
        long time = System.currentTimeMillis() - startPingTime;
        JSONObject data = WLCGConfigUtils.genJOSNObj(uuid, "MeasureNetworkSpeedImpl",
                configEnum.name(), String.valueOf(time), WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_node_ping_time), null);
        TestSpeedMarkProtocol protocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
        if (protocol != null) {
            protocol.allNodeIpPingTime(data);
        }
        if (isAllNodePingFailed) {
            WLCGConfigUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mListener.error(6017,
                            WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_all_nodes_ping_failed));
                }
            });
        } else {
            // Groups are ordered by their fastest ping, ascending, so the first node result is the
            // quickest.
            Collections.sort(results, new PingResultCompare2());
            //去除重复element
            ArrayList<ServerLineResult> destList = new ArrayList<>();
            // Duplicates are found through ServerLineResult's equals; the first occurrence, which
            // is the lowest ping after sorting, is kept.
            for (ServerLineResult element : results) {
                if (!destList.contains(element)) {
                    destList.add(element);
                }
            }
            NodesResult nodesResult = new NodesResult();
            nodesResult.setNodeResult(destList);
            // 下载带宽进行赋值
            if (configEnum != MeasureSpeedConfigEnum.ONLY_PING) {
                // Outside ONLY_PING mode the bandwidth task is a barrier party, so mBandWidthEntity is
                // assigned before this runs.
                nodesResult.setBandwidth(mBandWidthEntity.getBandWidth());
            }
            // In ONLY_PING mode mBandWidthEntity is still the null set in measure, because no
            // bandwidth task ran.
            MeasureNetworkFactory.getInstance().dotPingResultToServer(uuid, mBandWidthEntity);
            // 通知UI层
            WLCGConfigUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    mListener.success(WLCGGsonUtils.toJSONString(nodesResult));
                }
            });
        }
    }

    /**
     * 对ping 结果进行归类
     *
     * @param entities
     * @return
     */
    private Map<String, List<ServerLineEntity>> assortPingEntitys(List<ServerLineEntity> entities) {
        // Lines are dropped when they are null, have an empty address or have a negative port.
        // When the factory holds a node tag, lines whose tag differs are dropped too.
        if (entities == null) {
            WLLog.d(TAG, "assortPingEntitys: entities is nulll");
            return null;
        }
        Map<String, List<ServerLineEntity>> listMap = new HashMap<>();
        WLLog.d(TAG, "assortPingEntitys: " + entities.size());
        for (int i = 0; i < entities.size(); i++) {
            ServerLineEntity entity = entities.get(i);
            if (entity == null
                    || WLCGStringUtils.isEmpty(entity.getLineAddr())
                    || entity.getLinePort() < 0
            ) {
                WLLog.w(TAG, "exclude entity：" + (entity != null ? entity.toString() : ""));
                continue;
            }
            String tag = MeasureNetworkFactory.getInstance().getNodeTag();
            if (WLCGStringUtils.isNotEmpty(tag)) {//使用节点的机器ip添加标记,过滤掉其他节点的ip
                // The non-empty tag check on the factory side comes first, so getTag() is compared
                // only while tag filtering is active.
                if (!entity.getTag().equals(tag)) {//排除其他节点的ip
                    continue;
                }
            }
            // Lines with the same provide, node, line and type end up in one list, so each key
            // later yields one result.
            String key = genAssortKey(entity);
            List<ServerLineEntity> list = listMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(entity);
            listMap.put(key, list);
        }
        return listMap;
    }

    /**
     * Concatenates the four fields with underscores; for example, values p, 3, 5 and 1 give
     * "p_3_5_1". The same key is used here for grouping and by PingRunnable for storing results.
     */
    private String genAssortKey(ServerLineEntity entity) {
        return entity.getProvide() + "_" + entity.getNodeId() + "_" + entity.getLineId() + "_" + entity.getType();
    }

    /**
     * Returns the first 16 characters of the MD5 text, or an empty string when the hash comes back
     * empty.
     */
    private String getMd5Addr(String addr) {
        String s = WLCGSignUtils.md5FromContent(addr);
        if (WLCGStringUtils.isNotEmpty(s)) {
            return s.substring(0, 16);
        }
        return "";
    }

    public class PingRunnable implements Runnable {
        public String key;
        public ServerLineEntity pingEntity;

        public PingRunnable(String key, ServerLineEntity entity) {
            this.key = key;
            this.pingEntity = entity;
        }

        @Override
        public void run() {
            WLLog.debug_d(TAG, "[" + key + "] run: ---------");
            long start = System.currentTimeMillis();
            // A cached result is looked up by node id only. When one exists and SPEED_USE_CACHE is
            // on, its pingResult is copied and no connection is made.
            ServerLineResult serverLineResult = WLCGPingUtils.getInstance().getAllNodeResult().get(pingEntity.getNodeId());
            int pingCount = 0;
            long pingRT = 0;
            if (serverLineResult == null || !WLCGSDKConstants.Config.SPEED_USE_CACHE) {//未缓存，覆写  或者则未开启了测速缓存
                while (pingCount < mMeasurePingConfigEntity.getPingCount()) {//按配置次数对单个ip 进行ping 操作
                    pingCount++;
                    try {
                        // The 150 ms pause also comes before the first attempt, so each attempt
                        // adds at least that much to the wall time.
                        Thread.sleep(150);//两次ping之间的间隔
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Socket socket = new Socket();
                    try {
                        socket.setTcpNoDelay(true);
                        long atime = System.currentTimeMillis();
                        // Connect time is the measurement; the config timeout, in ms, bounds each
                        // attempt.
                        socket.connect(new InetSocketAddress(pingEntity.getLineAddr(), pingEntity.getLinePort()), mMeasurePingConfigEntity.getPingTimeout());
                        // a connect made counts as measured: one under a millisecond reads as 1 ms
                        pingRT += Math.max(1, System.currentTimeMillis() - atime);//保存每次ping的耗时
                        socket.close();
                        continue;
                    } catch (IOException e) {
                        e.printStackTrace();
                        //失败时按超时时间计入并停止继续ping
                        pingRT += mMeasurePingConfigEntity.getPingTimeout();
                        break;
                    } finally {
                        try {
                            socket.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                //计算平均值 ,无效值记为8秒
                if (pingRT > 0) {
                    pingEntity.setPingResult((int) (float) ((1.0 * pingRT) / pingCount));
                } else {
                    pingEntity.setPingResult(8000);
                }
            } else {
                pingEntity.setPingResult(serverLineResult.getPingResult());
            }
            WLLog.debug_d(TAG, "----[" + key + "]ping end,pingResult=" + pingEntity.getPingResult());
            WLLog.debug_d(TAG, "[测速ping ] run: ---------耗时: " + (System.currentTimeMillis() - start));
            // 多个测速线程并发写入结果
            synchronized (MeasureNetworkSpeedImpl.this) {
                List<ServerLineEntity> mllist = endPingEntities.get(key);
                if (mllist == null) {
                    mllist = new ArrayList<>();
                }
                mllist.add(pingEntity);
                endPingEntities.put(key, mllist);
            }
            try {
                // Every path through run reaches this await, including cache hits and failures; if
                // a task never arrived, the barrier would not trip and no result would be
                // reported.
                mPingCyclicBarrier.await();
            } catch (BrokenBarrierException e) {
                WLLog.d(TAG, "[" + key + "]await has BrokenBarrierException:");
                e.printStackTrace();
            } catch (InterruptedException e) {
                WLLog.d(TAG, "[" + key + "]await has InterruptedException:");
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches bandwidth through the registered GetBandwidthProtocol service and stores it in
     * mBandWidthEntity before counting itself as one barrier party.
     */
    public class BandwidthRunnable implements Runnable {
        private BandwidthRunnable() {}

        @Override
        public void run() {
            GetBandwidthProtocol protocol = WLCGProtocolService.getService(GetBandwidthProtocol.class);
            if (protocol != null) {
                mBandWidthEntity = protocol.getBandwidth(uuid);
            } else {
                // When no service is registered, a placeholder with bandwidth 0 and error code -1
                // is stored, so measureNetworkEnd still gets an entity to read.
                mBandWidthEntity = new BandWidthEntity();
                mBandWidthEntity.setConsumeTime(0);
                mBandWidthEntity.setBandWidth(0);
                mBandWidthEntity.setErrorCode(-1);
                mBandWidthEntity.setMsg("GetBandwidthProtocol not registed");
            }
            WLLog.debug_d(TAG, "bandwidth end " + mBandWidthEntity.toString());
            try {
                mPingCyclicBarrier.await();
            } catch (BrokenBarrierException e) {
                WLLog.d(TAG, "[bandwidth]await has BrokenBarrierException:");
                e.printStackTrace();
            } catch (InterruptedException e) {
                WLLog.d(TAG, "[bandwidth]await has InterruptedException:");
                e.printStackTrace();
            }
        }
    }

    /**
     * Orders entries by pingResult ascending, lowest latency first; measureNetworkEnd uses it to
     * put each group's fastest entry at index 0.
     */
    public class PingResultCompare implements Comparator<ServerLineEntity> {
        private PingResultCompare() {}

        @Override
        public int compare(ServerLineEntity o1, ServerLineEntity o2) {
            if (o1 == null || o2 == null) {
                return -1;
            }
            return o1.getPingResult() - o2.getPingResult();
        }
    }

    /**
     * Same ascending pingResult order as PingResultCompare, applied to the per-group results
     * before duplicates are removed.
     */
    public class PingResultCompare2 implements Comparator<ServerLineResult> {
        private PingResultCompare2() {}

        @Override
        public int compare(ServerLineResult o1, ServerLineResult o2) {
            if (o1 == null || o2 == null) {
                return -1;
            }
            return o1.getPingResult() - o2.getPingResult();
        }
    }
}
