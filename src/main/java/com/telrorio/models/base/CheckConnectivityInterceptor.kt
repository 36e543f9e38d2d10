/*
 * OkHttp interceptor that checks for an active, connected network before each request and aborts
 * the call otherwise.
 */
package com.telrorio.models.base

import android.content.Context
import android.net.ConnectivityManager

import okhttp3.Interceptor
import okhttp3.Response

//自定义 拦截器 在每次请求前检查网络连接
class CheckConnectivityInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val context = ModelManager.shared.context
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        // A null activeNetworkInfo means no network at all; both cases throw rather than proceed.
        if (netInfo == null || !netInfo.isConnected) {
            throw NoNetworkException("似乎已经断开互联网连接!")
        }
        return chain.proceed(chain.request())

    }

}
