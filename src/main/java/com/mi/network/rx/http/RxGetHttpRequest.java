/*
 * A GetHttpRequest subclass usable as an RxJava Observable, paired with a builder based on the
 * general HttpRequest.Builder. Unlike the Delete builder, it has no request-body or media-type
 * setters. Every builder override forwards to the superclass and returns this Builder type, so
 * chained calls stay on the Rx builder.
 */
package com.mi.network.rx.http;

import androidx.annotation.NonNull;

import com.mi.network.data.DataType;
import com.mi.network.exception.NetResponseException;
import com.mi.network.http.HttpRequestInterceptor;
import com.mi.network.http.HttpRequestProvider;
import com.mi.network.http.HttpResponseConverter;
import com.mi.network.http.OnHttpListener;
import com.mi.network.http.request.GetHttpRequest;
import com.mi.network.http.request.HttpRequest;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public class RxGetHttpRequest extends GetHttpRequest implements HttpObservable {

  public RxGetHttpRequest(RxGetHttpRequest.Builder builder) {
    super(builder);
  }

  @Override
  public <ENTITY> Observable<ENTITY> just(DataType<ENTITY> type) {
    return new HttpRequestObservable<>(this, type);
  }

  public static class Builder extends HttpRequest.Builder<Builder, RxGetHttpRequest> implements HttpObservable {

    public Builder(HttpRequestProvider provider, String any) {
      // The provider and any go to the superclass as given.
      super(provider, any);
    }

    @Override
    public Builder setClient(OkHttpClient client) {
      return super.setClient(client);
    }

    @Override
    public Builder setConverterFactory(HttpResponseConverter.Factory factory) {
      return super.setConverterFactory(factory);
    }

    @Override
    public Builder setInterceptor(HttpRequestInterceptor interceptor) {
      return super.setInterceptor(interceptor);
    }

    @Override
    public Builder setTag(Object tag) {
      return super.setTag(tag);
    }

    @Override
    public RxGetHttpRequest toRequest() {
      return new RxGetHttpRequest(this);
    }

    @Override
    public Builder addHeader(String key, Object value) {
      return super.addHeader(key, value);
    }

    @Override
    public Builder addParams(String key, Object value) {
      return super.addParams(key, value);
    }

    @Override
    public Builder addPathParams(String key, Object value) {
      return super.addPathParams(key, value);
    }

    @Override
    public Builder addHeader(HashMap<String, Object> headers) {
      return super.addHeader(headers);
    }

    @Override
    public Builder addParams(HashMap<String, Object> params) {
      return super.addParams(params);
    }

    @Override
    public Builder addPathParams(HashMap<String, Object> pathParams) {
      return super.addPathParams(pathParams);
    }

    @Override
    public <ENTITY> void enqueue(OnHttpListener<ENTITY> listener) {
      super.enqueue(listener);
    }

    @Override
    public <ENTITY> ENTITY execute(@NonNull DataType<ENTITY> type) throws NetResponseException {
      return super.execute(type);
    }

    @Override
    public <ENTITY> Observable<ENTITY> just(DataType<ENTITY> type) {
      return toRequest().just(type);
    }

  }
}
