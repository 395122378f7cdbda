package com.obrevo.mobile.entity;

import java.io.Serializable;

/**
 * The SDP the SDK sends the game server as JSON: this device ("local"), its input functions
 * ("function"), its network ("net") and the user ("user").
 */
public class SDPEntity implements Serializable {

    public Local local = new Local();
    public Function function = new Function();
    public Net net = new Net();
    public User user = new User();

    public Local getLocal() {
        return local;
    }

    public Function getFunction() {
        return function;
    }

    public Net getNet() {
        return net;
    }

    public User getUser() {
        return user;
    }

    public static class Local implements Serializable {
        /** Device kind, e.g. "Android-phone". */
        public String t;
        /** SDK version. */
        public String v;
        public String os;
        public String dpi;
        public int imeMode;
        public int screen_width;
        public int screen_height;
        /** Codec number, 18 H.264 or 21 H.265. */
        public int decode;

        public void setT(String t) {
            this.t = t;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setDpi(String dpi) {
            this.dpi = dpi;
        }

        public void setImeMode(int imeMode) {
            this.imeMode = imeMode;
        }

        public void setScreen_width(int screen_width) {
            this.screen_width = screen_width;
        }

        public void setScreen_height(int screen_height) {
            this.screen_height = screen_height;
        }

        public void setDecode(int decode) {
            this.decode = decode;
        }
    }

    public static class Function implements Serializable {
        public int tr_file_pb;
        public int tr_json_pb;
        /** The input protocol versions, as a JSON array text. */
        public String input_ver;

        public void setTr_file_pb(int tr_file_pb) {
            this.tr_file_pb = tr_file_pb;
        }

        public void setTr_json_pb(int tr_json_pb) {
            this.tr_json_pb = tr_json_pb;
        }

        public void setInput_ver(String input_ver) {
            this.input_ver = input_ver;
        }
    }

    public static class Net implements Serializable {
        /** Network kind (NetworkTypeEnum.sdpMsg). */
        public String t;

        public void setT(String t) {
            this.t = t;
        }
    }

    public static class User implements Serializable {
        public String u;
        public String t;

        public void setU(String u) {
            this.u = u;
        }

        public void setT(String t) {
            this.t = t;
        }
    }
}
