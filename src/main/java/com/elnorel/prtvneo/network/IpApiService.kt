/*
 * Declares a Retrofit GET of the base URL with format=json, parsed into IpResponse.
 */
package com.elnorel.prtvneo.network

import com.elnorel.prtvneo.models.IpResponse
import retrofit2.Response
import retrofit2.http.GET

interface IpApiService {
    @GET("?format=json")
    suspend fun getPublicIp(): Response<IpResponse>

}
