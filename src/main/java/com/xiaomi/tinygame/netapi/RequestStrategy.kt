package com.xiaomi.tinygame.netapi

import com.mi.network.data.LinkData

import io.reactivex.rxjava3.core.Observable

/**
 * 请求策略
 */
interface RequestStrategy {

    /**
     * @param drariroAvailable 是否有milink通道
     * @param drariroObservable milink请求
     * @param httpObservable http请求
     * return 请求结果
     */
    fun <T> request(drariroAvailable: Boolean, drariroObservable: Observable<LinkData<T>>,
                    httpObservable: Observable<LinkData<T>>): Observable<LinkData<T>>
}
