/*
 * Builds absolute paths by joining the app's external files folder, a bare name and an extension.
 * Every public helper goes through one private joiner, so the folder and separator rule lives in a
 * single place.
 */
package com.miraLor.memeStudioX

import android.content.Context
import java.io.File

/**
 * Full paths of the bundled memes' copies in the app's external files folder.
 */
class LocalToStoragePathHelper {
    companion object {
        /**
         * Example: videoName "likeABoss" gives the external files folder followed by
         * /likeABoss.mp4.
         */
        fun getFullVideoPath(context: Context, videoName: String): String {
            return getFullPath(context, videoName, FileExtensionConstants.video)
        }

        /**
         * Portrait clips carry their own names, so they sit beside the landscape ones.
         */
        fun getFullPortraitVideoPath(context: Context, videoName: String): String {
            return getFullVideoPath(context, videoName)
        }

        /**
         * Its own extension keeps a music file apart from a clip of the same name (likeABoss).
         */
        fun getFullMusicPath(context: Context, musicName: String): String {
            return getFullPath(context, musicName, FileExtensionConstants.audio)
        }

        /**
         * The name must be passed without an extension, because one is always appended here.
         */
        private fun getFullPath(context: Context, name: String, extension: String): String {
            return context.getExternalFilesDir(null)?.path + File.separator + name + extension
        }
    }
}
