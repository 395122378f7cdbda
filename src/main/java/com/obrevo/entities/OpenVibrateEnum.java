/*
 * Maps a vibration type string to one of four constants, each carrying a key and a readable
 * explanation.
 */
package com.obrevo.entities;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * type 类型 取 key 部分值
 */
public enum OpenVibrateEnum {
    NULL("null","解析震动类型失败"),
    WAVE("Waveform","波形震动"),
    ONE_SHOT("OneShot","Oneshot震动"),
    PRE_BAKED("Prebaked","Prebaked震动")
    ;

    public final String key;
    public final String explain;

    OpenVibrateEnum(String key, String explain) {
        this.key = key;
        this.explain = explain;
    }


    /**
     * Returns the first constant whose key is a prefix of v, e.g. "OneShot,50" gives ONE_SHOT.
     * Null, empty or unmatched input gives NULL, and because matching is case-sensitive, "oneshot"
     * also gives NULL.
     */
    public static OpenVibrateEnum create(String v){
        if(!TextUtils.isEmpty(v)){
            for(OpenVibrateEnum openVibrateEnum : values()){
                if(v.startsWith(openVibrateEnum.key)){
                    return openVibrateEnum;
                }
            }
        }
        return NULL;
    }



    @NonNull
    @Override
    public String toString() {
        return "VibrateEnum{" +
                "key='" + key + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }
}
