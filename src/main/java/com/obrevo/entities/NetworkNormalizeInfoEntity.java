package com.obrevo.entities;

import java.io.Serializable;

/**
 * One sample's normalized rtt and loss parts and their sum, the quality score.
 */
public class NetworkNormalizeInfoEntity implements Serializable {

    public double rtt;
    public double plr;
    public double nqi;

    public double getRtt() {
        return rtt;
    }

    public void setRtt(double rtt) {
        this.rtt = rtt;
    }

    public double getPlr() {
        return plr;
    }

    public void setPlr(double plr) {
        this.plr = plr;
    }

    public double getNqi() {
        return nqi;
    }

    public void setNqi(double nqi) {
        this.nqi = nqi;
    }

    @Override
    public String toString() {
        return "NetworkNormalizeInfoEntity{" +
                "rtt=" + rtt +
                ", plr=" + plr +
                ", nqi=" + nqi +
                '}';
    }
}
