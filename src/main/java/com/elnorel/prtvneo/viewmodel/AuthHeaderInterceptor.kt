package com.elnorel.prtvneo.viewmodel

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the user's bearer token plus a per-device id to every request.
 */
class AuthHeaderInterceptor(private val accessToken: String, private val deviceId: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // header() replaces any value already set under these names, so a request never carries
        // two Authorization headers.
        val newRequest = chain.request().newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .header("X-Device-Id", deviceId)
            .build()
        return chain.proceed(newRequest)
    }
}
