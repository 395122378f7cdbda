/*
 * Measures download throughput from the device's total received bytes and settles on a peak speed
 * once successive readings stop fluctuating. All three runnables are posted to one main-looper
 * Handler, so they run one at a time on the main thread and share the public fields without
 * locking. SpeedCalcRunnable samples every pollIntervalMs and stops rescheduling itself once
 * enough calm samples in a row have been seen, storing their average in peakSpeed.
 * NetworkTypeWatcher polls every 2 s and, when the connection type changes, clears the peak state
 * and restarts sampling. LimitRateRunnable raises maxLimitRate toward 1 in growing steps, and
 * stop() resets state and removes all three callbacks.
 */
package app.network.speed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.log.WLLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * 网速监控: 网络类型变化时重新计算峰值网速
 */
public final class NetworkSpeedMonitor {

    private static final String TAG = "NetworkSpeedUtils";

    /** 网络类型 */
    public enum NetworkType2 {WIFI, MOBILE}

    /**
     * 持有者模式: 延迟创建共享实例
     */
    public static final class InstanceHolder {
        /**
         * Created when InstanceHolder is first accessed, because the JVM initialises a nested
         * class lazily.
         */
        public static final NetworkSpeedMonitor INSTANCE = new NetworkSpeedMonitor();
    }

    /**
     * Counts consecutive samples judged calm; it grows in step with speedSamples and is cleared
     * together with it.
     */
    public int wavePeaceCount = 0; // 平滑期预计
    public double lastWaveRate; // 上一次的波动率

    /** 轮训时间间隔 */
    public static int pollIntervalMs = 200;

    /** 检测的平常点数, 当网速连续8次的波动率<0.3, 就确定为峰值网速! */
    public static int peakCountThreshold = 8;
    /**
     * Compared with the difference between two successive wave rates, not with a wave rate itself.
     */
    public static double waveThreshold = 0.3;

    public static double smoothingFactor = 0.85;
    public static double growthFactor = 1.5;
    public static double maxSpeedFactor = 10.0;
    /**
     * Divides limitStep squared in LimitRateRunnable, so a larger value slows how fast
     * maxLimitRate climbs.
     */
    public static BigDecimal rateDivisor = BigDecimal.valueOf(5.82);

    /**
     * Bytes per second; -1 means no peak has been found since the last reset or network change.
     */
    public long peakSpeed = -1; // 峰值网速, 所有的波形曲线相加, 除以波形个数

    /**
     * reset() leaves this and lastTimeMillis untouched, so sampling continues from the last
     * reading.
     */
    public long lastRxBytes; // 上一次的下载流量
    public long lastTimeMillis; // 上一次的时间
    public long lastDataInterval; // 上一次的时间流量差值

    public long currentSpeed = 0L; // 当前网速
    public double limitStep = 0;
    /**
     * LimitRateRunnable only does work while this is below 1, and stops rescheduling once it
     * reaches 1.
     */
    public double maxLimitRate = 1; // 最大限制比例

    public final SpeedCalcRunnable speedCalcRunnable = new SpeedCalcRunnable(); // 计算网速的线程
    public final LimitRateRunnable limitRateRunnable = new LimitRateRunnable(); // 限制网速的线程
    public final NetworkTypeWatcher networkTypeWatcher = new NetworkTypeWatcher(); // 网络变化的检测线程
    /**
     * The main looper makes every posted runnable run on the UI thread, which serialises access to
     * the fields.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()); // 线程与消息队列

    public final ArrayList<Long> speedSamples = new ArrayList<>();

    /** 网络管理 */
    public final ConnectivityManager connectivityManager = (ConnectivityManager) WLCGStartService.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Null stands for no connected network or a type other than Wi-Fi or mobile.
     */
    public NetworkType2 lastNetworkType;

    public NetworkSpeedMonitor() {
        // Recording the starting type means the watcher's first run reports a change only if the
        // network really changed.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        this.lastNetworkType = getNetworkType(networkInfo);// 初次启动时的网络类型
        if (lastNetworkType != null) {
            WLLog.e(TAG, "网络类型 lastNetworkType= " + lastNetworkType.name());
        }
    }

    /** 重置 */
    public final void reset() {
        // Clears peak and limit state only; it does not remove queued callbacks, which stop() does
        // afterwards.
        lastWaveRate = 0;
        lastDataInterval = 0;
        wavePeaceCount = 0;
        speedSamples.clear();
        peakSpeed = -1;
        maxLimitRate = 1;
        limitStep = 0;
    }

    /** 销毁 */
    public final void stop() {
        reset();
        // Each loop continues only by reposting itself, so removing its callback ends it.
        handler.removeCallbacks(speedCalcRunnable);
        handler.removeCallbacks(networkTypeWatcher);
        handler.removeCallbacks(limitRateRunnable);
    }

    /** 获取网络类型 */
    public final NetworkType2 getNetworkType(NetworkInfo networkInfo) {
        if (null == networkInfo || !networkInfo.isConnected()) {
            return null;
        }

        NetworkType2 networkType = null;
        // Any other type, such as Ethernet, returns null just like a disconnected state, so
        // switching between those is not seen as a change.
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = NetworkType2.WIFI;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            networkType = NetworkType2.MOBILE;
            return networkType;
        }
        return networkType;
    }

    final class NetworkTypeWatcher implements Runnable {
        @Override
        public void run() {
            final long delay = 2000; // 2000ms一次检测, 检查网络变化情况

            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            NetworkType2 currentNetworkType = getNetworkType(networkInfo);
            // Null is compared too, so connecting or disconnecting also counts as a change.
            if (lastNetworkType != currentNetworkType) {
                WLLog.e(TAG, " : 网络类型 变化了 !!!!!!!!!!!!");
                peakSpeed = -1;
                wavePeaceCount = 0;
                speedSamples.clear();
                // Removing before posting keeps a single sampling loop queued, and restarts
                // sampling even if it had stopped after finding a peak.
                handler.removeCallbacks(speedCalcRunnable);
                handler.post(speedCalcRunnable);
            }
            lastNetworkType = currentNetworkType;

            // Reschedules unconditionally; only stop() ends this loop.
            handler.postDelayed(NetworkSpeedMonitor.this.networkTypeWatcher, delay);
        }
    }

    /**
     * 计算网速
     * <p>
     * 1. dataInterval = 总下载流量 - 上次总流量
     * 2. 速度 = dataInterval / timeInterval
     */
    final class SpeedCalcRunnable implements Runnable {
        @Override
        public void run() {
            long currentTimeMillis = System.currentTimeMillis();
            long currentRxBytes = TrafficStats.getTotalRxBytes();

            // calculate the download speed:
            // (kb/s) = (B / 1024) / (ms / 1000)

            long timeInterval = currentTimeMillis - lastTimeMillis;
            long dataInterval = currentRxBytes - lastRxBytes;
            if (timeInterval > 0) {
                // Converts to bytes per second, e.g. 102400 bytes over 200 ms gives
                // 102400*1000/200 = 512000, logged as 500 K; when the interval is not positive the
                // previous speed is kept.
                currentSpeed = dataInterval * 1000 / timeInterval;
                WLLog.d(TAG, "calculateSpeedWaveRate Download speed: " + (currentSpeed / 1024) + " K Bytes/sec");
            }
            boolean flag = false;
            WLLog.d(TAG, "calculateSpeedWaveRate dataInterval: " + dataInterval);
            WLLog.d(TAG, "calculateSpeedWaveRate lastDataInterval: " + lastDataInterval);

            // A zero previous interval would divide by zero, so that sample neither counts as calm
            // nor resets the count.
            if (lastDataInterval != 0) {
                // Relative change of bytes per interval, e.g. 100000 then 120000 gives 0.2.
                float rawWaveRate = Math.abs((dataInterval - lastDataInterval) * 1.0F / lastDataInterval);
                WLLog.e(TAG, "calculateSpeedWaveRate: waveRate = " + new BigDecimal(rawWaveRate));
                double currentWaveRate = rawWaveRate;
                // Wave rates of 0.2 then 0.35 give 0.15, below 0.3, so the sample counts as calm
                // and its speed is kept.
                double waveAbs = Math.abs(currentWaveRate - lastWaveRate);
                WLLog.e(TAG, "calculateSpeedWaveRate: waveAbs = " + new BigDecimal(waveAbs));
                if (waveAbs < waveThreshold) {
                    wavePeaceCount += 1;
                    speedSamples.add(currentSpeed);
                } else {
                    wavePeaceCount = 0;
                    speedSamples.clear();
                }

                lastWaveRate = currentWaveRate;
                WLLog.e(TAG, ": wavePeaceCount = " + wavePeaceCount);
            } else {
                WLLog.e(TAG, ": wavePeaceCount 上一次的差值为0 wavePeaceCount 不变!");
            }

            lastTimeMillis = currentTimeMillis;
            lastRxBytes = currentRxBytes;
            // Stored after the comparison so the next run measures against this interval.
            lastDataInterval = dataInterval;

            if (wavePeaceCount >= peakCountThreshold) {
                flag = true;
                // Samples are added and cleared together with wavePeaceCount, so at least
                // peakCountThreshold entries are averaged here.
                peakSpeed = getAverageSpeed();

                WLLog.e(TAG, ":  网速到顶, 记录最大值 = " + (peakSpeed / 1024) + "KB");
            }

            if (!flag) {
                // After a peak is found the loop stays stopped until the network watcher posts it
                // again.
                handler.postDelayed(this, pollIntervalMs);
            }
        }
    }

    /**
     * java 计算平均值
     */
    private long getAverageSpeed() {
        // -1 for no samples matches peakSpeed's not-found marker.
        long result = -1;
        if (speedSamples != null && speedSamples.size() > 0) {
            long supValue = 0L;
            for (Long integer : speedSamples) {
                WLLog.e(TAG, " getAverageSpeed: 网速 = " + integer);
                supValue += integer;
            }
            // Integer division truncates, e.g. samples 100 and 101 average to 100.
            result = supValue / speedSamples.size();
        }
        return result;
    }

    /** 逐步提高最大限制比例, 直到 1 */
    private final class LimitRateRunnable implements Runnable {
        @Override
        public void run() {
            final long delay = 950;
            if (maxLimitRate < 1) {
                limitStep = limitStep + 0.1;
                /* maxRate = min(maxLimitRate + limitStep^2/rateDivisor, 1) */
                BigDecimal tempRate = BigDecimal.valueOf(maxLimitRate).add(BigDecimal.valueOf(limitStep).multiply(BigDecimal.valueOf(limitStep)).divide(rateDivisor, 4, RoundingMode.DOWN));
                // Caps the rate at 1 so the loop ends on the next check.
                maxLimitRate = Math.min(tempRate.doubleValue(), 1);

                WLLog.d(TAG, "limitMaxRunnable: : maxLimitRate = " + BigDecimal.valueOf(maxLimitRate).toString());
                handler.postDelayed(limitRateRunnable, delay);
            }
        }
    }

}
