/*
 * Parses the text output of a ping into reachability, resolved IP, packet-loss percentage and
 * average latency, all computed once in the constructor. Empty output, or output naming an unknown
 * host or an unreachable network, gives the worst case: unreachable, empty IP, 100 loss and 10000
 * latency. Otherwise latency, loss and IP are each extracted independently, and reachability is
 * derived from loss alone.
 */
package com.mi.drariro.sdk.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingData {

    /**
     * Matches a signed decimal number followed by a percent sign; the first such match in the
     * output is taken as the loss, for example "25%" from "25% packet loss".
     */
    private static final String REGEX_LOSS = "[-+]?[0-9]*\\.?[0-9]+%";

    private static final String REGEX_IP = "from \\w.*:";

    /**
     * These caps double as worst-case values: latency never exceeds 10000 and loss never exceeds
     * 100.
     */
    private static final float MAX_LATENCY = 10000.0f;
    private static final float MAX_LOSS = 100.0f;

    //输入的hostOrIp，可以为域名或ip
    private final String hostOrIp;
    //是否可ping通
    private boolean reachable;
    //ping通的结果ip
    private String ip;
    //丢包率
    private float loss;
    //平均延时
    private float latency;
    //ping 成功结果
    private final String successResult;
    //ping 失败结果
    private final String errorResult;

    public PingData(String hostOrIp, String successResult, String errorResult) {
        this.hostOrIp = hostOrIp;
        this.successResult = successResult;
        this.errorResult = errorResult;
        parseResult();
    }

    private void parseResult() {
        if (TextUtils.isEmpty(this.successResult)) {
            this.reachable = false;
            this.ip = "";
            this.loss = MAX_LOSS;
            this.latency = MAX_LATENCY;
            return;
        }
        // Output naming an unknown host or an unreachable network is treated like empty output.
        if (this.successResult.contains("unknown host") || this.successResult.contains("Network is unreachable")) {
            this.reachable = false;
            this.ip = "";
            this.loss = MAX_LOSS;
            this.latency = MAX_LATENCY;
        } else {
            String resultLatency;
            //解析丢包率 平均延迟
            int latencyIndex = this.successResult.indexOf("rtt min/avg/max/mdev");
            // For example, "rtt min/avg/max/mdev = 10.1/20.5/30.2/4.0 ms" splits on "=" to "
            // 10.1/20.5/30.2/4.0 ms", whose second "/" part is "20.5", so latency becomes 20.5; a
            // missing summary line gives 10000.
            if (latencyIndex != -1) {
                resultLatency = this.successResult.substring(latencyIndex);
                resultLatency = resultLatency.split("=")[1].split("/")[1];
                this.latency = Math.min(Float.parseFloat(resultLatency), MAX_LATENCY);
            } else {
                this.latency = MAX_LATENCY;
            }

            Pattern patternLoss = Pattern.compile(REGEX_LOSS);
            Matcher matcherLoss = patternLoss.matcher(this.successResult);
            resultLatency = (matcherLoss.find() ? matcherLoss.group() : null);
            if (resultLatency != null && resultLatency.length() != 0) {
                // Drops the trailing percent sign before parsing, so "25%" gives 25.0, capped at
                // 100; no match gives 100.
                this.loss = Math.min(Float.parseFloat(resultLatency.substring(0, resultLatency.length() - 1)), MAX_LOSS);
            } else {
                this.loss = MAX_LOSS;
            }

            // A greedy match from "from " to the last colon on the first matching line;
            // substring(5, length - 1) strips "from " and that colon, so "from host:" gives
            // "host".
            Pattern patternIp = Pattern.compile("from \\w.*:");
            Matcher matcherIp = patternIp.matcher(this.successResult);
            resultLatency = null;
            if (matcherIp.find()) {
                resultLatency = matcherIp.group();
            }
            if (TextUtils.isEmpty(resultLatency)) {
                this.ip = "";
            } else {
                this.ip = resultLatency.substring(5, resultLatency.length() - 1);
            }
            // Reachability follows loss alone: 25% loss counts as reachable and 100% does not,
            // whatever latency or IP were found.
            this.reachable = this.loss < MAX_LOSS;
        }

    }

    @Override
    @NonNull
    public String toString() {
        return "PingData{" +
                "hostOrIp='" + this.hostOrIp + '\'' +
                ", reachable=" + this.reachable +
                ", ip='" + this.ip + '\'' +
                ", loss=" + this.loss +
                ", latency=" + this.latency +
                ", successResult='" + this.successResult + '\'' +
                ", errorResult='" + this.errorResult + '\'' +
                '}';
    }

    /**
     * ping 失败结果
     *
     * @return 失败结果
     */
    @NonNull
    public String getErrorResult() {
        // Returns an empty string for null; errorResult is stored as given and never parsed.
        if (this.errorResult == null) {
            return "";
        }
        return this.errorResult;
    }

    /**
     * 输入的hostOrIp，可以为域名或ip
     *
     * @return 域名或ip
     */
    public String getHostOrIp() {
        return this.hostOrIp;
    }

    /**
     * ping通的结果ip
     *
     * @return ip
     */
    @NonNull
    public String getIp() {
        if (this.ip == null) {
            return "";
        }
        return this.ip;
    }

    /**
     * 平均延时
     *
     * @return 平均延时
     */
    public float getLatency() {
        return this.latency;
    }

    /**
     * 丢包率 0为不丢包，100为完全丢包
     *
     * @return 丢包率
     */
    public float getLoss() {
        return this.loss;
    }

    /**
     * ping 成功结果
     *
     * @return 成功结果
     */
    @NonNull
    public String getSuccessResult() {
        if (this.successResult == null) {
            return "";
        }
        return this.successResult;
    }

    /**
     * 是否可ping通
     *
     * @return 是否可ping通
     */
    public boolean isReachable() {
        return this.reachable;
    }
}
