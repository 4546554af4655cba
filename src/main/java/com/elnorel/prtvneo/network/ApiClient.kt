/*
 * Builds a new Gson-backed Retrofit instance on each call and caches nothing; Retrofit rejects a
 * base URL whose path does not end in a slash.
 */
package com.elnorel.prtvneo.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    fun getClient(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)                      // dynamic
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

}
