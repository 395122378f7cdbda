package com.obrevo.measurenetwork.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The result of a speed test: the lines by ping, and the bandwidth measured.
 */
public class NodesResult implements Serializable {

    public List<ServerLineResult> nodeResult;
    public double bandwidth;

    public List<ServerLineResult> getNodeResult() {
        return nodeResult;
    }

    public void setNodeResult(List<ServerLineResult> nodeResult) {
        this.nodeResult = nodeResult;
    }

    public double getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(double bandwidth) {
        this.bandwidth = bandwidth;
    }

    @Override
    public String toString() {
        return "NodesResult{" +
                "nodeResult=" + nodeResult +
                ", bandwidth=" + bandwidth +
                '}';
    }
}
