package com.eldanex.bridge.entity;

/**
 * What a speed test measures: the pings of the lines, the bandwidth, or both.
 */
public enum MeasureSpeedConfigEnum {
    ALL,
    ONLY_PING,
    ONLY_BANDWIDTH
}
