/*
 * Maps the integer init-process setting from the manifest to one of three modes: main process
 * only, a designated process, or multiple processes. create performs a linear lookup with a safe
 * default.
 */
package com.obrevo.storage.entity;

import androidx.annotation.NonNull;

public enum InitProcessEnum {

    /**
     * 只在主进程初始化
     */
    ONLY_INIT_MAIN_PROCESS(0, "只能运行在主进程"),
    /**
     * 只在指定进程初始化模式
     */
    ONLY_INIT_DESIGNATE_PROCESS((1), "只能运行在指定进程"),
    /**
     * 多进程
     */
    INIT_MULTI_PROCESS((2), "可以运行在多进程");

    /**
     * Compared against the manifest value in create; the codes are 0, 1 and 2.
     */
    public final int value;
    public final String explain;

    InitProcessEnum(int i, String explain) {
        this.value = i;
        this.explain = explain;
    }
    /**
     * Scans the constants in order. A value with no match, such as 7, falls back to
     * ONLY_INIT_MAIN_PROCESS instead of failing.
     */
    public static InitProcessEnum create(int initProcessType) {
        for (InitProcessEnum e : InitProcessEnum.values()) {
            if (e.value == initProcessType) {
                return e;
            }
        }
        return ONLY_INIT_MAIN_PROCESS;

    }
    @NonNull
    @Override
    public String toString() {
        return "InitProcessEnum{" +
                "value='" + value + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }
}
