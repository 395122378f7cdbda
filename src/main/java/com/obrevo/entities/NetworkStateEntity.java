package com.obrevo.entities;

import java.io.Serializable;

/**
 * Round trip time (ms) and packet loss (%) over the last minute: maximum, average and standard deviation.
 */
public class NetworkStateEntity implements Serializable {

    public long rtt_max;
    public double rtt_avg;
    public double rtt_std_dev;
    public double plr_max;
    public double plr_avg;
    public double plr_std_dev;

    public long getRtt_max() {
        return rtt_max;
    }

    public void setRtt_max(long rtt_max) {
        this.rtt_max = rtt_max;
    }

    public double getRtt_avg() {
        return rtt_avg;
    }

    public void setRtt_avg(double rtt_avg) {
        this.rtt_avg = rtt_avg;
    }

    public double getRtt_std_dev() {
        return rtt_std_dev;
    }

    public void setRtt_std_dev(double rtt_std_dev) {
        this.rtt_std_dev = rtt_std_dev;
    }

    public double getPlr_max() {
        return plr_max;
    }

    public void setPlr_max(double plr_max) {
        this.plr_max = plr_max;
    }

    public double getPlr_avg() {
        return plr_avg;
    }

    public void setPlr_avg(double plr_avg) {
        this.plr_avg = plr_avg;
    }

    public double getPlr_std_dev() {
        return plr_std_dev;
    }

    public void setPlr_std_dev(double plr_std_dev) {
        this.plr_std_dev = plr_std_dev;
    }

    @Override
    public String toString() {
        return "NetworkStateEntity{" +
                "rtt_max=" + rtt_max +
                ", rtt_avg=" + rtt_avg +
                ", rtt_std_dev=" + rtt_std_dev +
                ", plr_max=" + plr_max +
                ", plr_avg=" + plr_avg +
                ", plr_std_dev=" + plr_std_dev +
                '}';
    }
}
