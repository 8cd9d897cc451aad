/*
 * Width and height pair, with 720p presets for both orientations; applyResolution copies one onto
 * an OutputOption's width and height.
 */
package com.miraLor.memeStudioX

class VideoResolution(val width: Int, val height: Int) {
    companion object {
        val hdPortrait = VideoResolution(720, 1280)
        val hdLandscape = VideoResolution(1280, 720)

        fun applyResolution(videoResolution: VideoResolution, output: OutputOption) {
            output.width = videoResolution.width
            output.height = videoResolution.height
        }
    }
}
