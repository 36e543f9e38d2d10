/*
 * Builds the HTTP stack for two servers. One is the main server at ModelManager.shared.url, and
 * its requests get a JSON Content-Type. The other is fireEyeUrl, and its requests get a form-data
 * Content-Type. Both clients add a timestamp and a bearer Authorization header from the stored
 * token to every request, log bodies, and run CheckConnectivityInterceptor. The two clients are
 * built once when the object initializes. A new Retrofit instance is built on each create call, so
 * base URL changes take effect on the next call.
 */
package com.telrorio.models.base

import com.telrorio.util.sha256
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

/**
 * 修改请求头
 */
object NetworkManager {

    private const val DEFAULT_TIMEOUT: Long = 10

    private const val TAG = "NetworkManager"

    var fireEyeUrl = "http://203.0.113.10:8080/"

    /**
     * Built once and shared by every service returned from createService.
     */
    private val okHttpClient: OkHttpClient = run {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = (HttpLoggingInterceptor.Level.BODY)


        // Application interceptors run in the order added, logging and then the connectivity
        // check, before the network interceptor. The logged request therefore lacks the headers
        // added there.
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor(headersInterceptor())
            .addInterceptor(loggingInterceptor)
            .addInterceptor(CheckConnectivityInterceptor())
            .build()
        print(headersInterceptor())
        client
    }

    private fun headersInterceptor(): Interceptor {

        val headerInterceptor = object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): okhttp3.Response {

                val timestamp = System.currentTimeMillis().toString()
                val requestContent = "teamsspirit"
                val signature = requestContent.sha256()

                val request = chain.request()
                val bodyString = bodyToString(request.body())


                // The token is read per request, so storeAccount or existLogin affects the very
                // next call. After existLogin the token is empty, and the header becomes just
                // "Bearer ".
                val secString = "Bearer " + ModelManager.shared.getToken()
                val builder = chain.request().newBuilder()
                // addHeader appends rather than replaces, so a request that already carries one of
                // these headers ends up with two.
                val requestBuilder = builder.addHeader("Content-Type", "application/json")
                    .addHeader("timestamp", timestamp)
                    .addHeader("Authorization", secString)
                return chain.proceed(requestBuilder.build())

            }
        }
        return headerInterceptor
    }

    /**
     * Returns an empty string for a null body, the body's UTF-8 text otherwise, and a fixed
     * message if writing the body throws.
     */
    fun bodyToString(body: RequestBody?): String {
        try {
            val buffer = Buffer()
            if (body != null) {
                body.writeTo(buffer)
            } else {
                return ""
            }
            return buffer.readUtf8()
        } catch (e: IOException) {
            return "NetworkManagerbody to string exception"
        }
    }


    /**
     * The Gson converter parses bodies, and the RxJava2 adapter lets interface methods return
     * Single, which the mapModel extensions then unwrap.
     */
    fun <T> createService(clazz: Class<T>): T {
        return Retrofit.Builder()
         .baseUrl(ModelManager.shared.url)
         .addConverterFactory(GsonConverterFactory.create())
         .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
         .client(okHttpClient)
         .build().create(clazz)
    }

    /**
     * Same layout as okHttpClient, but with the form-data header interceptor.
     */
    private val fireEyeOkHttpClient: OkHttpClient = run {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor.level = (HttpLoggingInterceptor.Level.BODY)

        val client = OkHttpClient.Builder()
            .addNetworkInterceptor(fireEyeHeadersInterceptor())
            .addInterceptor(httpLoggingInterceptor)
            .addInterceptor(CheckConnectivityInterceptor())
            .build()
        print(fireEyeHeadersInterceptor())

        client
    }

    private fun fireEyeHeadersInterceptor(): Interceptor {

        val headerInterceptor = object : Interceptor {

            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                val timestamp = System.currentTimeMillis().toString()

                val requestContent = "teamsspirit"
                val signature = requestContent.sha256()

                val request = chain.request()
                val bodyString = bodyToString(request.body())


                val secString = "Bearer " + ModelManager.shared.getToken()
                val builder = chain.request().newBuilder()
                val requestBuilder = builder.addHeader("Content-Type", "form-data")
                    .addHeader("timestamp", timestamp)
                    .addHeader("Authorization", secString)
                return chain.proceed(requestBuilder.build())

            }

        }
        return headerInterceptor
    }

    /**
     * fireEyeUrl is a var read at call time, so reassigning it redirects services created
     * afterwards.
     */
    fun <T> createServiceFromFireEye(clazz: Class<T>): T {
        return Retrofit.Builder()
            .baseUrl(fireEyeUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(fireEyeOkHttpClient)
            .build().create(clazz)
    }

}
