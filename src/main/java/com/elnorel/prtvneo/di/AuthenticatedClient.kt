/*
 * Marks the interceptor-equipped OkHttpClient binding and its injection point.
 */
package com.elnorel.prtvneo.di

@Retention(AnnotationRetention.BINARY)
annotation class AuthenticatedClient
