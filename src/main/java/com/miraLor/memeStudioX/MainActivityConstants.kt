/*
 * Holds the grid column count and the Intent extra key used for a selected video.
 */
package com.miraLor.memeStudioX

class MainActivityConstants {
    companion object{
        val gridColumnAmount = 2
        val videoExtraSerializableName = "selectedvideo"
    }
}
