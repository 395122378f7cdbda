/*
 * Lets a request or its builder return its result as an Observable typed by a DataType.
 */
package com.mi.network.rx.http;

import com.mi.network.data.DataType;

import io.reactivex.rxjava3.core.Observable;

public interface HttpObservable {
     <ENTITY> Observable<ENTITY> just(DataType<ENTITY> type);
}
