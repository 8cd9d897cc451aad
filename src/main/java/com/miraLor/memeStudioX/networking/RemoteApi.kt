/*
 * Calls the Retrofit service and returns a Result instead of throwing. Callers get Success with
 * the response's memes, or Failure holding any Throwable raised.
 */
package com.miraLor.memeStudioX.networking

import com.miraLor.memeStudioX.model.remote.Failure
import com.miraLor.memeStudioX.model.remote.Meme
import com.miraLor.memeStudioX.model.remote.Result
import com.miraLor.memeStudioX.model.remote.Success

const val BASE_URL = "http://api.example"

class RemoteApi internal constructor(private val apiService: RemoteApiService) {

    suspend fun getMemeList(): Result<List<Meme>> = try {
        val getMemeListResponse = apiService.getMemes()
        Success(getMemeListResponse.memes)
    } catch (e: Throwable) {
        Failure(e)
    }

}
