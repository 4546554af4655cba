package com.elnorel.prtvneo.network

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

/**
 * CoreHttp — Singleton OkHttpClient for the Core API.
 *
 * Other clients are derived from the shared base via [newBuilder].
 */
object CoreHttp {

    private val base: OkHttpClient by lazy { buildBaseClient() }

    private fun buildBaseClient(): OkHttpClient {
        val dispatcher = Dispatcher().apply {
            maxRequests = 64
        }

        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .build()
    }

    fun newBuilder(): OkHttpClient.Builder = base.newBuilder()
}
