/*
 * Carries one report request: its URL, signing parameter, message body, tag, extra info and delay.
 * check() gates whether the request is complete, while getLogInfo() and toString() give log text.
 */
package com.eldanex.bridge.entity;

import android.text.TextUtils;

public class WorkerEntity {
    public String signParam;
    public String reportMessage;
    public String url;
    public String workerTag; //上报请求的tag
    public String extraInfo;
    /**
     * -1 is the default when no delay has been set.
     */
    public long workerDelayTime = -1;

    /**
     * True only when url, signParam, reportMessage and workerTag are all non-null and non-empty;
     * extraInfo and workerDelayTime are not checked.
     */
    public boolean check() {
        return !(
                TextUtils.isEmpty(url) ||
                        TextUtils.isEmpty(signParam) ||
                        TextUtils.isEmpty(reportMessage) ||
                        TextUtils.isEmpty(workerTag)
        );
    }

    /**
     * Gives just the tag and extra info, each on its own line.
     */
    public String getLogInfo() {
        StringBuilder builder = new StringBuilder();
        builder.append("workerTag='").append(workerTag).append("\n");
        builder.append("extraInfo='").append(extraInfo);
        return builder.toString();
    }

    @Override
    public String toString() {
        // Prints reportMessage's length, or null when reportMessage is unset.
        return "WorkerEntity{" +
                "requestTag='" + workerTag + '\'' +
                ", url='" + url + '\'' +
                ", signParam='" + signParam + '\'' +
                ", reportMessage.length='" + (reportMessage == null ? "null" : String.valueOf(reportMessage.length())) + '\'' +
                ", workerDelayTime=" + workerDelayTime +
                ", extraInfo='" + extraInfo + '\'' +
                '}';
    }
}
