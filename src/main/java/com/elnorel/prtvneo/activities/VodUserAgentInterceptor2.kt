/*
 * Replaces the User-Agent header of every outgoing request with the activity's getVodUserAgent
 * value, read fresh for each request, then passes it on.
 */
package com.elnorel.prtvneo.activities

import okhttp3.Interceptor
import okhttp3.Response

// 🔹 Interceptor pentru User-Agent dinamic
class VodUserAgentInterceptor2(private val activity: VodPlayerActivity) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", activity.getVodUserAgent())
            .build()
        return chain.proceed(request)
    }
}
