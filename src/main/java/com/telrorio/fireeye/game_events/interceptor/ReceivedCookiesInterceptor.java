/*
 * Passes each request down the chain and returns the response untouched; when it carries
 * Authorization headers, all their values are saved through SPUtil as one JSON array string.
 */
package com.telrorio.fireeye.game_events.interceptor;

import com.alibaba.fastjson.JSONObject;
import com.telrorio.fireeye.game_events.utils.SPUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 说明：自动存储token
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());

        // Without the header nothing is written, so the stored value is left as it was.
        if (!originalResponse.headers("Authorization").isEmpty()) {
            List<String> cookies = new ArrayList<String>();
            for (String header : originalResponse.headers("Authorization")) {
                cookies.add(header);
            }
            // A single header value X is stored as the string ["X"].
            SPUtil.putData("sp","token",JSONObject.toJSONString(cookies));
        }

        return originalResponse;
    }
}
