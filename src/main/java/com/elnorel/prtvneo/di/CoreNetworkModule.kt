/*
 * Supplies the app-wide network graph: a shared token store, an OkHttp client carrying the auth
 * and logging interceptors, a Retrofit instance on that client and the API service built from it.
 * Each binding is a singleton, so values read while building, such as the base URL, are fixed for
 * the component's lifetime. The auth interceptor's logout callback links back to the token store
 * and notifies the rest of the app by broadcast.
 */
package com.elnorel.prtvneo.di

import android.content.Context
import android.content.Intent
import android.util.Log

import com.elnorel.prtvneo.BuildConfig
import com.elnorel.prtvneo.models.CoreTokenStore
import com.elnorel.prtvneo.network.CoreApiService
import com.elnorel.prtvneo.network.CoreAuthInterceptor
import com.elnorel.prtvneo.network.CoreHttp

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object CoreNetworkModule {

    @Provides
    @Singleton
    fun provideCoreTokenStore(@ApplicationContext context: Context): CoreTokenStore {
        // The guard keeps a second initialize call off an already set up store; only the
        // application context is passed.
        if (!CoreTokenStore.isInitialized) {
            CoreTokenStore.initialize(context)
        }
        return CoreTokenStore.instance
    }

    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        // Full request and response bodies are logged in debug builds, while release builds log
        // nothing.
        val logLevel = if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message ->
            Log.d("CoreAPI", message)
        }).apply { setLevel(logLevel) }
    }

    @Provides
    @Singleton
    fun provideCoreAuthInterceptor(
        tokenStore: CoreTokenStore,
        @ApplicationContext context: Context,
    ): CoreAuthInterceptor {
        return CoreAuthInterceptor(
            tokenStore = tokenStore,
            onForceLogout = {
                Log.e("CoreNetworkModule", "Force logout triggered — refresh token invalid")
                tokenStore.clearTokens()
                context.sendBroadcast(Intent("com.elnorel.prtvneo.ACTION_FORCE_LOGOUT"))
            },
        )
    }

    @AuthenticatedClient
    @Provides
    @Singleton
    fun provideAuthenticatedOkHttpClient(
        authInterceptor: CoreAuthInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
    ): OkHttpClient {
        return CoreHttp.newBuilder().apply {
            // Interceptors run in the order added, so the logging interceptor sees each request as
            // the auth interceptor passes it on.
            addInterceptor(authInterceptor)
            addInterceptor(loggingInterceptor)
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            pingInterval(15, TimeUnit.SECONDS)
            followRedirects(true)
            followSslRedirects(true)
            // Together with the redirect settings, this lets OkHttp transparently retry and follow
            // redirects instead of surfacing them to callers.
            retryOnConnectionFailure(true)
        }.build()
    }

    @Provides
    @Singleton
    fun provideCoreRetrofit(
        @AuthenticatedClient client: OkHttpClient,
        tokenStore: CoreTokenStore,
    ): Retrofit {
        val baseUrl = tokenStore.baseUrl?.trimEnd('/')?.plus("/") ?: "https://placeholder.invalid/"
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    @Provides
    @Singleton
    fun provideCoreApiService(retrofit: Retrofit): CoreApiService {
        // Retrofit generates the implementation from the interface's annotations, so every call
        // goes through the authenticated client.
        return retrofit.create(CoreApiService::class.java)
    }
}
