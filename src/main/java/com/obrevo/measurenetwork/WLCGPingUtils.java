/*
 * Measures TCP connect latency to a set of server lines and reports the fastest line of each group
 * through a ResultCallBackListener. startPing parses the JSON line list into serverEntities,
 * grouped by provide_nodeId_lineId_type. ping then starts one dispatcher thread per group, and the
 * dispatcher hands each line to a PingTask on the shared pool. Each PingTask stores its average
 * connect time on the entity and calls the synchronized lineUrlPingEnd, which collects finished
 * lines into resultEntities. When every group has all its lines back, the last caller picks the
 * best line per group and posts the sorted results or an error to the main thread. It caches the
 * results in allNodeResult by node id on success, and clears both maps.
 */
package com.obrevo.measurenetwork;

import com.obrevo.measurenetwork.entity.BandWidthEntity;
import com.obrevo.measurenetwork.entity.MeasurePingConfigEntity;
import com.obrevo.measurenetwork.entity.NodesResult;
import com.obrevo.measurenetwork.entity.ServerLineEntity;
import com.obrevo.measurenetwork.entity.ServerLineResult;
import com.obrevo.measurenetwork.protocol.GetBandwidthProtocol;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.solid.entity.constant.WLCGSDKConstants;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * ping 工具类
 */
public class WLCGPingUtils {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("WLCGPingUtils");
    /**
     * Held volatile so the double-checked lock in getInstance sees a fully built object.
     */
    public static volatile WLCGPingUtils instance;
    /**
     * Set true when ping starts the dispatcher threads and back to false after a completed run has
     * posted its outcome.
     */
    public boolean isPinging = false;
    /**
     * Loaded from MeasureNetworkFactory at each startPing; supplies the ping count and the
     * per-connect timeout, which also serves as the failure threshold when results are judged.
     */
    public MeasurePingConfigEntity mMeasurePingConfigEntity;
    /**
     * Replaced on each startPing and shut down once every line has reported.
     */
    public ThreadPoolExecutor executorService;

    /**
     * Receives the run's outcome; summary callbacks are posted to the main thread, while the 6018
     * and parse errors are called on the caller's thread.
     */
    public ResultCallBackListener listener;

    //按平台分组的待测速线路
    public Map<String, List<ServerLineEntity>> serverEntities;

    //按平台分组的已完成测速的线路
    public Map<String, List<ServerLineEntity>> resultEntities;

    /**
     * Set at startPing; the time elapsed since then is logged and reported when the run completes.
     */
    public long startPingTime = 0;
    public String uuid;

    /**
     * Keyed by nodeId; filled after each successful run and by compareAndUpdateNodeResult, and
     * read by PingTask to skip measuring when SPEED_USE_CACHE is on.
     */
    public Map<String, ServerLineResult> allNodeResult = new HashMap<>(); //所有节点的测速结果
    public double bandwidth;

    /**
     * Only assigned when the run type is ALL, but passed to dotPingResultToServer on every
     * successful run.
     */
    public BandWidthEntity bandWidthEntity;
    public MeasureSpeedConfigEnum type_enum;

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static WLCGPingUtils getInstance() {
        if (instance == null) {
            synchronized (WLCGPingUtils.class) {
                if (instance == null) {
                    instance = new WLCGPingUtils();
                }
            }
        }
        return instance;
    }


    //每一个线路一个线程
    public final class GroupPingDispatcher implements Runnable {
        /**
         * Group key in provide_nodeId_lineId_type form; passed to each PingTask so results land in
         * the matching group.
         */
        public String key;
        public List<ServerLineEntity> entities;

        public GroupPingDispatcher(String key, List<ServerLineEntity> list) {
            this.key = key;
            this.entities = list;
        }

        @Override
        public final void run() {
            // Runs on its own thread per group and only submits work; each line is measured by a
            // separate PingTask.
            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    if (executorService != null) {
                        try {
                            executorService.execute(new PingTask(this.key, entities.get(i)));
                        } catch (RejectedExecutionException e) {
                            // The pool rejects once its 10-slot queue is full and all 200 threads
                            // are busy; the line then gets a dedicated thread, because completion
                            // waits for every single line to report.
                            new Thread(new PingTask(this.key, entities.get(i))).start();
                        }
                    } else {
                        new Thread(new PingTask(this.key, entities.get(i))).start();
                    }
                }
            }
        }
    }

    //一个地址一个任务
    public final class PingTask implements Runnable {
        public ServerLineEntity entity;
        public String key;

        public PingTask(String key, ServerLineEntity entity) {
            this.key = key;
            this.entity = entity;
        }

        @Override
        public final void run() {
            //开启缓存且缓存中找到该节点的测速结果时，直接使用这个测速结果
            ServerLineResult serverLineResult = allNodeResult.get(entity.getNodeId());
            // A cached value is used only when the SDK constant enables caching; the cache holds
            // one line's result per node, so every line of that node gets that same value.
            if (serverLineResult != null && WLCGSDKConstants.Config.SPEED_USE_CACHE) {
                entity.setPingResult(serverLineResult.getPingResult());
            } else {
                int totalPingResult = 0;
                long totalSpeedTime = 0;

                // Lines with an empty address or port 0 skip measuring; startPing only drops
                // negative ports, so port 0 can arrive here.
                if (WLCGStringUtils.isNotEmpty(entity.getLineAddr()) && entity.getLinePort() > 0) {
                    for (int i = 0; i < mMeasurePingConfigEntity.getPingCount(); i++) {
                        // Counts attempts actually made, including a failing one, so the average
                        // divides by attempts up to and including the first failure.
                        totalPingResult++;
                        try {
                            // Pauses 150 ms before each attempt, so n attempts take at least n
                            // times 150 ms.
                            Thread.sleep(150);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Socket socket = new Socket();
                        try {
                            // Only the connect handshake is timed; no data is written to the
                            // socket.
                            socket.setTcpNoDelay(true);
                            long startTime = System.currentTimeMillis();
                            InetSocketAddress socketAddress = new InetSocketAddress(entity.getLineAddr(), entity.getLinePort());
                            socket.connect(socketAddress, mMeasurePingConfigEntity.getPingTimeout());
                            // a connect made counts as measured: one under a millisecond reads as 1 ms
                            long endTime = Math.max(1, System.currentTimeMillis() - startTime);
                            totalSpeedTime += endTime;
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            // A failed or timed-out connect counts as the full timeout and stops
                            // further attempts, so one failure pulls the average toward the
                            // timeout.
                            totalSpeedTime += mMeasurePingConfigEntity.getPingTimeout();
                            break;
                        } finally {
                            try {
                                // Closing again after the try's own close releases the socket when
                                // connect threw before reaching it.
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                }

                if (totalSpeedTime > 0) {
                    // Average per attempt, truncated: connects of 40 and 60 ms then a failure at
                    // timeout 1000 give (40+60+1000)/3, stored as 366.
                    entity.setPingResult((int) (float) (totalSpeedTime * 1.0 / totalPingResult));
                } else {
                    // 8000 is used when nothing was measured: empty address, port 0 or zero ping
                    // count.
                    entity.setPingResult(8000);
                }
            }
            // Called whether the value came from the cache or from measuring, so every line counts
            // toward completion.
            lineUrlPingEnd(key, entity);
        }
    }


    //一条线路测速结束时记录结果，全部结束后汇总并回调
    private synchronized void lineUrlPingEnd(String key, ServerLineEntity entity) {
        // Synchronized because every PingTask thread calls in; the map is built lazily and
        // cleared, not discarded, at the end of a run.
        if (resultEntities == null) {
            resultEntities = new HashMap<>();
        }
        if (resultEntities.containsKey(key)) {
            resultEntities.get(key).add(entity);
        } else {
            List<ServerLineEntity> list = new ArrayList<>();
            list.add(entity);
            // The built key has the same provide_nodeId_lineId_type form as in startPing, so the
            // group lines up with serverEntities.
            resultEntities.put(entity.getProvide() + "_" + entity.getNodeId() + "_" + entity.getLineId() + "_" + entity.getType(), list);
        }

        //所有平台都测速结束
        if (resultEntities.size() == serverEntities.size()) {
            // Equal group counts are not enough; every group must also have all its lines back,
            // otherwise this call returns and a later one finishes the run.
            for (Map.Entry<String, List<ServerLineEntity>> entityEntry : serverEntities.entrySet()) {
                if (resultEntities.get(entityEntry.getKey()).size() != entityEntry.getValue().size()) {
                    return;
                }
            }
            if (executorService != null) {
                // Only the call that completes the run gets here; shutdown lets queued tasks
                // finish but accepts no new ones.
                executorService.shutdown();
            }

            WLLog.e(TAG, "测速结果 耗时 ---->>>" + (System.currentTimeMillis() - startPingTime));

            List<ServerLineEntity> entityList = new ArrayList<>();
            for (Map.Entry<String, List<ServerLineEntity>> entry : serverEntities.entrySet()) {
                for (int i = 0; i < entry.getValue().size(); i++) {
                    ServerLineEntity entity1 = entry.getValue().get(i);
                    // Each address is replaced in place with getMd5Addr's value before the list
                    // goes to the factory; the same objects sit in resultEntities, but only
                    // non-address fields are copied from them below.
                    entity1.setLineAddr(WLCGConfigUtils.getMd5Addr(entity1.getLineAddr()));
                    entityList.add(entity1);
                }
            }

            MeasureNetworkFactory.getInstance().setPingResultList(entityList);

            ServerLineEntity bestEntity = null;

            List<ServerLineResult> list = new ArrayList<>();
            boolean allPingFailed = true;
            for (Map.Entry<String, List<ServerLineEntity>> entry : resultEntities.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    int nPos = 0;
                    // min starts at the group's first line, and values of -1 or 0 are never taken
                    // as a new minimum, so nPos stays 0 unless a later positive value is lower.
                    int min = entry.getValue().get(nPos).getPingResult();
                    for (int i = 0; i < entry.getValue().size(); i++) {
                        ServerLineEntity entity1;
                        entity1 = entry.getValue().get(i);
                        if (null != entity1) {
                            int pingTime = entity1.getPingResult();
                            //判断节点是否超过阈值
                            if (allPingFailed && pingTime < mMeasurePingConfigEntity.getPingTimeout()) {
                                allPingFailed = false;
                                WLLog.v(TAG, entity1.getNodeName() + "节点不超过" + mMeasurePingConfigEntity.getPingTimeout() + "ms");
                            }

                            //选一条最快的线路
                            if (pingTime != -1 && pingTime != 0) {
                                if (pingTime < min) {
                                    min = entry.getValue().get(i).getPingResult();
                                    nPos = i;
                                }
                            }
                        }

                    }
                    // One result per group, copied from that group's fastest line.
                    ServerLineResult result = new ServerLineResult();
                    result.setLineId(entry.getValue().get(nPos).getLineId());
                    result.setNodeId(entry.getValue().get(nPos).getNodeId());
                    result.setPingResult(entry.getValue().get(nPos).getPingResult());
                    result.setProvide(entry.getValue().get(nPos).getProvide());
                    result.setType(entry.getValue().get(nPos).getType());
                    result.setNodeName(entry.getValue().get(nPos).getNodeName());
                    result.setNodeAlias(entry.getValue().get(nPos).getNodeAlias());
                    list.add(result);

                    if (bestEntity == null) {
                        bestEntity = entry.getValue().get(nPos);
                    } else {
                        if (bestEntity.getPingResult() > entry.getValue().get(nPos).getPingResult()) {
                            bestEntity = entry.getValue().get(nPos);
                        }
                    }
                }
            }

            long timeIp = System.currentTimeMillis() - startPingTime;
            // Reports the ping stage's total run time through TestSpeedMarkProtocol when such a
            // service is registered; otherwise nothing is sent.
            JSONObject dotObj = WLCGConfigUtils.genJOSNObj(uuid, "WLCGPingUtils", type_enum.name(), String.valueOf(timeIp), WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_node_ping_time), null);
            TestSpeedMarkProtocol service = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
            if (service != null) {
                service.allNodeIpPingTime(dotObj);
            }

            if (allPingFailed) {
                // Posted to the main thread like the success path, so the listener runs there in
                // both cases.
                WLCGConfigUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.error(6017, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_all_nodes_ping_failed));
                    }
                });
            } else {
                final NodesResult result = new NodesResult();
                // Bandwidth is requested only for the ALL type; without a registered
                // GetBandwidthProtocol, an entity with zero bandwidth and error code -1 is used.
                if (type_enum == MeasureSpeedConfigEnum.ALL) {
                    GetBandwidthProtocol complexService = WLCGProtocolService.getService(GetBandwidthProtocol.class);
                    if (complexService != null) {
                        bandWidthEntity = complexService.getBandwidth(uuid);
                    } else {
                        bandWidthEntity = new BandWidthEntity();
                        bandWidthEntity.setConsumeTime(0);
                        bandWidthEntity.setBandWidth(0d);
                        bandWidthEntity.setErrorCode(-1);
                        bandWidthEntity.setMsg("GetBandwidthProtocol not registed");
                    }
                    result.setBandwidth(bandWidthEntity.getBandWidth());
                }
                // For types other than ALL this passes whatever bandWidthEntity already holds,
                // which is null before any ALL run.
                MeasureNetworkFactory.getInstance().dotPingResultToServer(uuid, bandWidthEntity);

                WLLog.e(TAG, "测速执行完毕----》》》获取最优ip-----size----->> " + list.size());
                // Sorts ascending by ping so the listener receives the fastest line first.
                Collections.sort(list, new PingResultComparator());

                List<ServerLineResult> lines = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    ServerLineResult result_line = list.get(i);
                    // Duplicates are dropped by ServerLineResult.equals, keeping the first, and so
                    // the faster, occurrence.
                    if (!lines.contains(result_line)) {
                        lines.add(result_line);
                    }
                    // Every result, duplicate or not, is cached by node id; since the list is
                    // sorted ascending, later entries for the same node overwrite earlier ones and
                    // the slowest of them stays.
                    allNodeResult.put(result_line.getNodeId(), result_line);
                }

                result.setNodeResult(lines);
                WLCGConfigUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.success(WLCGGsonUtils.toJSONString(result));
                    }
                });
            }

            // Clearing both maps readies the instance for the next startPing; the posted callbacks
            // only use the NodesResult built above.
            serverEntities.clear();
            resultEntities.clear();
            isPinging = false;
        }
    }

    private void ping() {
        // Reached when every line was filtered out or the JSON list was empty; the error is
        // delivered on the calling thread.
        if (serverEntities.isEmpty()) {
            listener.error(6018, WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_no_ping_nodes));
        } else {
            isPinging = true;
            Iterator<Map.Entry<String, List<ServerLineEntity>>> iterator = serverEntities.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, List<ServerLineEntity>> next = iterator.next();
                // One dispatcher thread per group; groups run concurrently and may finish in any
                // order.
                new Thread(new GroupPingDispatcher(next.getKey(), next.getValue())).start();
            }
        }
    }


    /**
     * Overwrites cached results by node id without comparing values; results must not be null.
     */
    public void compareAndUpdateNodeResult(List<ServerLineResult> results) {
        for (ServerLineResult result : results) {
            allNodeResult.put(result.getNodeId(), result);
        }
    }

    /**
     * @param jsonList               线路信息列表JSON格式
     * @param uuid                   本次测速的标识
     * @param measureSpeedConfigEnum 测速类型
     * @param listener               测速结果回调
     */
    public void startPing(String jsonList, String uuid, MeasureSpeedConfigEnum measureSpeedConfigEnum, ResultCallBackListener listener) {
        WLLog.d(TAG, "startPing---");
        // Config is read fresh per run, so factory changes apply from the next startPing.
        this.mMeasurePingConfigEntity = MeasureNetworkFactory.getInstance().getMeasurePingConfigEntity();
        type_enum = measureSpeedConfigEnum;
        WLLog.debug_jsonLog(TAG, jsonList);
        startPingTime = System.currentTimeMillis();
        this.listener = listener;
        this.uuid = uuid;

        // Core 10, max 200 threads, idle extras expire after 5 s; the queue holds 10 tasks, and
        // threads beyond the core start only once it is full.
        executorService = new ThreadPoolExecutor(10, 200, 5, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(10));
        try {
            List<ServerLineEntity> list = WLCGGsonUtils.parseArray(jsonList, ServerLineEntity.class);
            if (list == null) {
                listener.error(-1, "error");
                return;
            }
            // Reused across runs and cleared so lines from an earlier run are not counted.
            if (serverEntities == null) {
                serverEntities = new HashMap<>();
            } else if (serverEntities.size() > 0) {
                serverEntities.clear();
            }

            for (int i = 0; i < list.size(); i++) {
                ServerLineEntity entity = list.get(i);
                // Null entities, empty addresses and negative ports are dropped; port 0 is kept
                // and later scored 8000 without measuring.
                if (entity == null || WLCGStringUtils.isEmpty(entity.getLineAddr()) || entity.getLinePort() < 0) {
                    WLLog.v(TAG, "exclude entity：" + (entity != null ? entity.toString() : ""));
                    continue;
                }
                String tag = MeasureNetworkFactory.getInstance().getNodeTag();
                // When the factory has a node tag set, only lines whose tag equals it exactly are
                // kept.
                if (WLCGStringUtils.isNotEmpty(tag)) {
                    if (!entity.getTag().equals(tag)) {
                        continue;
                    }
                }

                // Lines sharing provider, node id, line id and type form one group, and one best
                // line per group is reported.
                String key = entity.getProvide() + "_" + entity.getNodeId() + "_" + entity.getLineId() + "_" + entity.getType();
                if (serverEntities.containsKey(key)) {
                    serverEntities.get(key).add(entity);
                } else {
                    List<ServerLineEntity> entities = new ArrayList<>();
                    entities.add(entity);
                    serverEntities.put(entity.getProvide() + "_" + entity.getNodeId() + "_" + entity.getLineId() + "_" + entity.getType(), entities);
                }
            }
            ping();
        } catch (Exception e) {
            // Any exception while parsing, grouping or starting threads ends the run with error -1
            // carrying the raw JSON.
            e.printStackTrace();
            listener.error(-1, jsonList);
        }
    }

    public Map<String, ServerLineResult> getAllNodeResult() {
        // Returns the live map, so callers see later updates made by runs and
        // compareAndUpdateNodeResult.
        return allNodeResult;
    }

    public double getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(double bandwidth) {
        this.bandwidth = bandwidth;
    }
}
