/*
 * Defaults to VideoResolution.hdLandscape's size at 24 frames per second; callers can change these
 * before a merge.
 */
package com.miraLor.memeStudioX

/**
 * Where a merge writes and at which size and frame rate.
 */
class OutputOption(val path: String) {
    var width = VideoResolution.hdLandscape.width
    var height = VideoResolution.hdLandscape.height
    var frameRate = 24
}
