/*
 * Holds a mutable draw list, so overlays can be attached after construction.
 */
package com.miraLor.memeStudioX

/**
 * One clip of a merge, with the images drawn over it.
 */
class LudyVideo(val path: String) {
    var ludyDraws: List<LudyDraw> = arrayListOf()
}
