package com.obrevo.mobile.entity;

import java.io.Serializable;

/**
 * What the game server says it supports (its SDP), as JSON: {"f": {"ps4", "ps5", "input_ver"}}.
 */
public class GsSDPEntity implements Serializable {

    public Function f = new Function();

    public Function getF() {
        return f == null ? new Function() : f;
    }

    public void setF(Function f) {
        this.f = f;
    }

    /** The server's input functions: PlayStation pads, and the version of the input protocol. */
    public static class Function implements Serializable {

        public boolean ps4;
        public boolean ps5;
        public int input_ver;

        public boolean isPs4() {
            return ps4;
        }

        public boolean isPs5() {
            return ps5;
        }

        public int getInput_ver() {
            return input_ver;
        }

        @Override
        public String toString() {
            return "Function{ps4=" + ps4 + ", ps5=" + ps5 + ", input_ver=" + input_ver + '}';
        }
    }

    @Override
    public String toString() {
        return "GsSDPEntity{f=" + f + '}';
    }
}
