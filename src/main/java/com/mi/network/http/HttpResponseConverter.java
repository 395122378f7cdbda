package com.mi.network.http;

import androidx.annotation.NonNull;

import com.mi.network.http.request.HttpRequest;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * 网络响应转换器
 *
 * @param <F> 网络响应类型
 * @param <T> 实体类类型.
 */
public interface HttpResponseConverter<F, T> {

    /**
     * 网络响应结果的数据转换
     *
     * @param responseBody 提供的数据
     * @return 返回期望的类型
     */
    @NonNull
    T convert(F responseBody) throws Exception;

    /**
     * The default returns null for every type, which means no converter is available; subclasses
     * override responseConverter to supply one.
     */
    abstract class Factory {

        /**
         * 返回对应的转换器
         *
         * @param type        期望的响应实体类型
         * @param httpRequest http请求
         * @return 没有可用的转换器, 则返回null
         */
        public HttpResponseConverter<ResponseBody, ?> responseConverter(Type type, HttpRequest httpRequest) {
            return null;
        }
    }
}
