package com.obrevo.protocol.impl;

/**
 * Defaults of the network quality score (StatisticsNetworkImpl): a sample scores
 * (RTT_MAX - rtt) * RTT_WEIGHT / RTT_MAX + (PLR_MAX - plr) * PLR_WEIGHT / PLR_MAX, so a perfect
 * sample scores 1. The tenant config may replace them.
 */
public class NetworkScoreConfig {

    /** Round trip time, in milliseconds, at which the rtt part of the score reaches 0. */
    public static final int DEFAULT_RTT_MAX = 200;
    public static final double DEFAULT_RTT_WEIGHT = 0.5;
    /** Packet loss rate, in percent, at which the loss part of the score reaches 0. */
    public static final int DEFAULT_PLR_MAX = 10;
    public static final double DEFAULT_PLR_WEIGHT = 0.5;

    /** The values in use before a tenant's PaaS config; the global static config may set them. */
    public static int rttMax = DEFAULT_RTT_MAX;
    public static double rttWeight = DEFAULT_RTT_WEIGHT;
    public static int plrMax = DEFAULT_PLR_MAX;
    public static double plrWeight = DEFAULT_PLR_WEIGHT;
}
