/*
 * String keys that can be read through the companion object without an instance; only the third
 * has an explicit String type.
 */
package com.miraLor.memeStudioX.activities.TrimmerActivity

class TrimmerActivityConstants {
    companion object {
        public val resultVideoUriKey = "resultVideoUriKey"
        public val trimmerResultUriKey = "trimmerVideoUriKey"
        public val selectedVideoMemeKey: String = "selected_video_meme_key"
    }
}
