package com.miraLor.memeStudioX

/**
 * An image drawn over a clip at a position, scaled to a size, all in output pixels.
 */
class LudyDraw(
    val imagePath: String,
    val imagePosX: Int,
    val imagePosY: Int,
    val scaleWidth: Float,
    val scaleHeight: Float,
    val isVideo: Boolean
)
