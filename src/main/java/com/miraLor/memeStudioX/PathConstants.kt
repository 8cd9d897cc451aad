/*
 * Holds a drawable resource URI prefix and builds the app's cache folder path.
 */
package com.miraLor.memeStudioX

import android.content.Context
import java.io.File

class PathConstants {
    companion object {
        val drawableResourcePath = "android.resource://com.miraLor.memeStudioX/drawable/"

        /**
         * Appends "cache/" under the external files directory, e.g. ".../files" becomes
         * ".../files/cache/"; a null directory yields "null/cache/".
         */
        public fun getAppResourcePath(context: Context): String{
            return StringBuilder().append(context.getExternalFilesDir(null)?.path).append(File.separator).append("cache/").toString()

        }
    }
}
