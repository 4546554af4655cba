/*
 * Logs each HTTP request's URL and its response status code at debug level, then returns the
 * response untouched.
 */
package com.elnorel.prtvneo.activities

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

// 🔹 Debug Log pentru trafic HTTP
class VodTrafficLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The entry is written only after proceed returns, so a request that throws leaves no
        // entry.
        val response = chain.proceed(request)
        val url = request.url
        val code = response.code
        Log.d("HTTP_VOD_INTERCEPTOR", "\u27a1\ufe0f $url \u2192 $code")
        return response
    }
}
