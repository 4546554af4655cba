/*
 * Sets the User-Agent header on every request to what getVodUserAgent returns at call time,
 * replacing any earlier value.
 */
package com.elnorel.prtvneo.activities

import okhttp3.Interceptor
import okhttp3.Response

class VodUserAgentInterceptor1(private val activity: VodPlayerActivity) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("User-Agent", activity.getVodUserAgent())
            .build()
        return chain.proceed(request)
    }
}
