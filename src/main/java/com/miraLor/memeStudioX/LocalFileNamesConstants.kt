/*
 * Fixed names of local files and folders, kept bare so that callers add the extension and the
 * parent path.
 */
package com.miraLor.memeStudioX

class LocalFileNamesConstants {
    companion object {
        /**
         * The watermark image's name in the app's external files folder, where CreateVideoPresenter
         * reads it.
         */
        val watermark = "newwatermark"
        val VIDEO_DIRECTORY = "MemeVideos"
    }
}
