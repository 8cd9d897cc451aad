/*
 * Holds string keys for the trimmed video, the user's watermark and the selected video meme.
 */
package com.miraLor.memeStudioX.activities

class CreateVideoActivityConstants{
    companion object{
        var trimmedVideoUriKey = "trimmed_video_key"
        var userWaterMarkKey = "user_watermark_key"
        var selectVideoMemeKey = "selected_video_meme_key"
    }
}
