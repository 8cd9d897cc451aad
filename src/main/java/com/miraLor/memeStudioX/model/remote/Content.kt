/*
 * Serializable remote payload with portrait and landscape videos, optional music and optional
 * per-platform audio offsets, all nullable ones defaulting to null.
 */
package com.miraLor.memeStudioX.model.remote

import kotlinx.serialization.Serializable

@Serializable
data class Content (

    val videoPortrait: Music,
    val videoLandscape: Music,
    val music: Music? = null,

    // INFO: audio offset on different devices
    val iosAudioOffset: Long? = null,
    val androidAudioOffset: Long? = null

)
