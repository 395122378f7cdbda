package com.obrevo.measurenetwork.protocol;

import com.obrevo.measurenetwork.entity.BandWidthEntity;

/**
 * Measures the download bandwidth to a node.
 */
public interface GetBandwidthProtocol {

    BandWidthEntity getBandwidth(String uuid);
}
