/*
 * Serializable pair of a music file path and its content type.
 */
package com.miraLor.memeStudioX.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class Music(
    val filePath: String,
    val contentType: String
)
