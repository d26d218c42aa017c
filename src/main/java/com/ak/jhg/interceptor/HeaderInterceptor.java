/*
 * Adds fixed request headers, plus a User-Agent built from the device's connection type, brand and
 * model, to every request that passes through the OkHttp chain, then forwards the rebuilt request.
 */
package com.ak.jhg.interceptor;

import com.ak.jhg.utils.NetUtils;
import com.ak.jhg.utils.SystemUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头 拦截器
 */
public class HeaderInterceptor implements Interceptor {

    public HeaderInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request origin = chain.request();
        // addHeader appends rather than replaces, so a header the caller already set is sent
        // twice.
        Request.Builder requestBuilder = origin.newBuilder();
        requestBuilder.addHeader("Accept", "application/json");
        requestBuilder.addHeader("Version", "1.2.1");
        requestBuilder.addHeader("content-type", "application/x-www-form-urlencoded");
        requestBuilder.addHeader("ETag", "");

        requestBuilder.addHeader("User-Agent", "os=android;osVer=5;"
                + NetUtils.getConnectedType()
                + ";" + SystemUtil.getDeviceBrand() + ";" +
                SystemUtil.getSystemModel());
        Request request = requestBuilder.build();

        return chain.proceed(request);

    }

}
