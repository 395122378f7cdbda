/*
 * Measures time between successive checkpoints with System.nanoTime and builds a text report of
 * each split and the total, in milliseconds.
 */
package com.obrevo.utils;

public class WLCGTimeLogger {

    public long startTime;
    public long wholeTime = 0;

    public StringBuilder stringBuilder;
    public String methodName;
    public String TAG = "TimeLogger";

    public WLCGTimeLogger(String name) {
        this.methodName = name;
        this.startTime = getStandTime();
        wholeTime =0;
        stringBuilder = new StringBuilder(name).append(":");
    }

    public WLCGTimeLogger addSplit(String name){
        long endTime = getStandTime();
        // Nanoseconds divided by 1,000,000 give milliseconds, so 2,500,000 ns prints as 2.5.
        stringBuilder.append("\n").append(name + ":").append((float) ((endTime-startTime))/(1000*1000)).append("");
        wholeTime += endTime - startTime;
        startTime = endTime;
        return this;
    }


    public String dumpToLog(){
        // The total is the sum of the recorded splits, so time after the last split is left out.
        // Each call appends another total line.
        stringBuilder.append("\n").append("").append((float) ((wholeTime))/(1000*1000)+"");
        return stringBuilder.toString();
    }

    public long getStandTime()
    {
        return System.nanoTime();
    }


}
