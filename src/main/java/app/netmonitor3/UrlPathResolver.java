package app.netmonitor3;

import okhttp3.HttpUrl;

/**
 * 用于解析url的path的接口
 *
 */
public interface UrlPathResolver {

    /**
     * 根据请求url获取请求的path
     * @param url  请求url
     * @return path
     */
    String getUrlPath(HttpUrl url);
}
