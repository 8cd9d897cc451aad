package com.miraLor.memeStudioX.networking

import com.miraLor.memeStudioX.model.remote.GetMemeListResponse

import retrofit2.http.GET

/**
 * Retrofit interface: a suspending GET of /db, decoded into GetMemeListResponse.
 */
interface RemoteApiService {
    @GET("/db")
    suspend fun getMemes(): GetMemeListResponse
}
