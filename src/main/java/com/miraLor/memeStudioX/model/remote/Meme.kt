/*
 * Serializable remote meme record that kotlinx decoding fills from incoming data.
 */
package com.miraLor.memeStudioX.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class Meme(
    val id: Long,
    val name: String,
    val imagePath: String,
    val order: Long,
    val type: String,
    val content: Content,
    val region: List<String>? = null
)
