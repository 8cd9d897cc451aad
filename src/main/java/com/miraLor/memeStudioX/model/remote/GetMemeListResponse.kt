/*
 * Decoded remote response body holding the list of memes, read with kotlinx serialization.
 */
package com.miraLor.memeStudioX.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class GetMemeListResponse(
    val memes: List<Meme>
)
