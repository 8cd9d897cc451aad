package com.miraLor.memeStudioX.helpers

import android.content.Context
import com.miraLor.memeStudioX.PathConstants
import java.io.File

class CacheDeleterHelper {
    companion object {
        /**
         *Removes the results from the project's cache, therefore freeing up memory and preventing the app's size from increasing.
         *
         *@param[context] to delete using
         **/
        fun removeResultsFromCache(context: Context) {
            deleteTempFile(context = context, path = "results.mp4")
            deleteTempFile(context = context, path = "results2.mp4")
        }

        /**
         *Removes a file from the device based on its path
         *
         *@param[context] to delete using
         *@param[path] specific a file to be deleted
         **/
        fun deleteTempFile(context: Context, path: String) {
            // Plain string concatenation, so the resource path must already end with a separator.
            // For example, a path ending in "/" plus "results.mp4" gives ".../results.mp4".
            val fileName = PathConstants.getAppResourcePath(context = context) + path
            val videoFile = File(fileName)
            // The boolean result is ignored, so a missing file is not an error and the call may
            // run repeatedly.
            videoFile.delete()
        }
    }
}
