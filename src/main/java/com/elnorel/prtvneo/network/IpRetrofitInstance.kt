/*
 * Builds one Gson-backed IpApiService on first access, using as base URL whatever
 * ServerSettings.ispLookup returns for the ipify address.
 */
package com.elnorel.prtvneo.network

import com.elnorel.prtvneo.utils.ServerSettings
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object IpRetrofitInstance {

    val api: IpApiService by lazy {
        Retrofit.Builder()
            .baseUrl(ServerSettings.ispLookup("https://api.ipify.org/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IpApiService::class.java)
    }
}
