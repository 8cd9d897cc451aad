/*
 * Builds the network stack in order: an OkHttp client that logs full bodies, a Retrofit instance
 * on BASE_URL decoding JSON with kotlinx.serialization, then the RemoteApiService proxy.
 */
package com.miraLor.memeStudioX.networking

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory

import kotlinx.serialization.json.Json

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

fun buildClient(): OkHttpClient {
    val okHttpClientBuilder = OkHttpClient.Builder()
    val httpLoggingInterceptor = HttpLoggingInterceptor()
    httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
    return okHttpClientBuilder.addInterceptor(httpLoggingInterceptor).build()
}

fun buildRetrofit(): Retrofit {
    // Media type the kotlinx converter declares for the JSON it encodes.
    val contentType = "application/json".toMediaType()
    return Retrofit.Builder()
        .client(buildClient())
        .baseUrl(BASE_URL)
        .addConverterFactory(Json.asConverterFactory(contentType))
        .build()
}

/**
 * Each call builds a new client, Retrofit instance and proxy; none are cached.
 */
fun buildApiService(): RemoteApiService {
    return buildRetrofit().create(RemoteApiService::class.java)
}
