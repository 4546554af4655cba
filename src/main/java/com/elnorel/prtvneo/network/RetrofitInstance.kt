/*
 * Creates ApiService instances through Retrofit with Gson. The context overload reads the base URL
 * and token from SessionManager and builds a fresh OkHttpClient that adds a bearer token to every
 * request. The string overloads use Retrofit's default client and add no auth header.
 */
package com.elnorel.prtvneo.network

import android.content.Context
import com.elnorel.prtvneo.models.SessionManager
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {


    fun getApi(context: Context): ApiService {
        val session = SessionManager(context)
        // A missing base URL or token throws IllegalStateException instead of returning a
        // half-configured service.
        val baseUrl = session.baseUrl ?: throw IllegalStateException("Base URL indisponibil")
        val token = session.token ?: throw IllegalStateException("Token indisponibil")

        val fullUrl = baseUrl

        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true) // ← Reîncercare automată la eșec
            .addInterceptor { chain ->
                val original = chain.request()

                // The token is captured when getApi runs, so a token saved later reaches requests
                // only through a new getApi call. header() replaces any Authorization header the
                // caller set.
                val newRequest = original.newBuilder()
                    .header("Authorization", "Bearer $token")
                    .method(original.method, original.body)
                    .build()

                println("➡️ Request: ${newRequest.url}")

                chain.proceed(newRequest)
            }
            .connectTimeout(30, TimeUnit.SECONDS) // ← Timeout pentru conexiune
            .readTimeout(30, TimeUnit.SECONDS)    // ← Timeout de citire
            .followRedirects(true) // ← Urmează redirecționările
            .followSslRedirects(true)
            .build()

        // Retrofit rejects a base URL that does not end in '/', and this one is passed unchanged.
        return Retrofit.Builder()
            .baseUrl(fullUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun getApi(baseUrl: String): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl.trimEnd('/') + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

    fun getB2CApi(baseUrl: String): ApiService {
        return Retrofit.Builder()
            .baseUrl(baseUrl.trimEnd('/') + "/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }

}
