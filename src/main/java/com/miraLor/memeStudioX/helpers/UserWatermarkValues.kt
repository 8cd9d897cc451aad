/*
 * Holds the three watermark settings that are saved and loaded together.
 */
package com.miraLor.memeStudioX.helpers

data class UserWatermarkValues(
    val dontShow: Boolean,
    val shouldSaveWatermark: Boolean,
    val lastUsedWatermark: String
)
