/*
 * File extensions with their leading dot, added directly after bare file names.
 */
package com.miraLor.memeStudioX

class FileExtensionConstants {
    companion object {
        val image = ".png"
        val video = ".mp4"
        val audio = ".m4a"
    }
}
