package com.miraLor.memeStudioX

import android.content.Context
import java.io.File

/**
 * Full paths of the bundled memes' copies in the app's external files folder.
 */
class LocalToStoragePathHelper {
    companion object {
        fun getFullVideoPath(context: Context, videoName: String): String {
            return context.getExternalFilesDir(null)?.path + File.separator + videoName + FileExtensionConstants.video
        }

        /**
         * Portrait clips carry their own names, so they sit beside the landscape ones.
         */
        fun getFullPortraitVideoPath(context: Context, videoName: String): String {
            return getFullVideoPath(context, videoName)
        }

        /**
         * The music is kept in an MP4 (AAC) container, so it takes the video extension.
         */
        fun getFullMusicPath(context: Context, musicName: String): String {
            return getFullVideoPath(context, musicName)
        }
    }
}
