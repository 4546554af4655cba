/*
 * Rebuilds each request with User-Agent set to activity.getVodUserAgent(), asked anew per request
 * so a changed value applies at once.
 */
package com.elnorel.prtvneo.activities

import okhttp3.Interceptor
import okhttp3.Response

// 🔹 Interceptor pentru User-Agent dinamic
class VodUserAgentInterceptor4(private val activity: VodPlayerActivity) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", activity.getVodUserAgent())
            .build()
        return chain.proceed(request)
    }
}
