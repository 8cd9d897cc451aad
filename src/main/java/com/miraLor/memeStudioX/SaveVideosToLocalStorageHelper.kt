/*
 * Passes each bundled raw resource for every video model (landscape clip, portrait clip and
 * optional music track) to the injected SaveLocalDataHelper's copyLocalVideoToExternalStore, along
 * with a destination path that the model supplies. After the loop it replaces the watermark image
 * and writes its font into the app's external files directory, then calls onFinishedLocalCopy. The
 * watermark is deleted before it is saved again, so the steps inside saveLocalDataIfNecessary run
 * in a fixed order.
 */
package com.miraLor.memeStudioX

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.helpers.SaveLocalDataHelper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

class SaveVideosToLocalStorageHelper(private val context: Context,
                                     private val helper: SaveLocalDataHelper = SaveLocalDataHelper()) {

    fun saveLocalDataIfNecessary(localVideos: Array<VideoAdapterModel>, onFinishedLocalCopy: () -> Unit) {
        for (video in localVideos) {
            // Both path properties are force-unwrapped, so a model with a null path throws here,
            // after the models before it have already been written.
            val localPath = video.fullVideoPath!!
            val videoStream = context.resources.openRawResource(video.videoLocalId)
            helper.copyLocalVideoToExternalStore(localPath, videoStream)

            val localPathPortrait = video.fullVideoPathPortrait!!
            val videoStreamPortrait = context.resources.openRawResource(video.videoPortraitLocalId)
            helper.copyLocalVideoToExternalStore(localPathPortrait, videoStreamPortrait)

            // Music is optional; a model built with a null music model gets only its two video
            // files written.
            if (video.musicModel != null) {
                val musicPath = video.musicModel.musicPath
                val musicStream = context.resources.openRawResource(video.musicModel.musicId)
                helper.copyLocalVideoToExternalStore(musicPath, musicStream)
            }
        }
        // These run once per call, after the loop, whatever the number of videos passed, even when
        // the array is empty.
        deletePreviousWatermark()
        saveWaterMarkImage()
        saveFontForWatermark()
        onFinishedLocalCopy()
    }

    private fun deletePreviousWatermark() {
        // If getExternalFilesDir returns null, the safe call gives null and the concatenation
        // turns it into the text "null" instead of failing; delete's result is ignored, so a
        // missing file is not an error.
        val path = context.getExternalFilesDir(null)?.path + File.separator + "watermark" + FileExtensionConstants.image
        File(path).delete()
    }

    private fun saveWaterMarkImage() {
        val localDrawable = context.resources.getDrawable(R.drawable.newwatermark)
        val localBitmap = (localDrawable as BitmapDrawable).bitmap
        val localStream = ByteArrayOutputStream()
        // The drawable is re-encoded as PNG into memory and wrapped in an input stream, so the
        // same helper method used for raw resources can write it.
        localBitmap.compress(Bitmap.CompressFormat.PNG, SaveToLocalStorageHelperConstants.pngQuality, localStream)
        val watermarkStream = ByteArrayInputStream(localStream.toByteArray())
        helper.copyLocalVideoToExternalStore(context.getExternalFilesDir(null)?.path + File.separator + LocalFileNamesConstants.watermark + FileExtensionConstants.image, watermarkStream)
    }

    private fun saveFontForWatermark() {
        // The font is written as watermark.ttf, from the robotoregular raw resource.
        val fontPath = context.getExternalFilesDir(null)?.path + File.separator + "watermark.ttf"
        val fontStream = context.resources.openRawResource(R.raw.robotoregular)
        helper.copyLocalVideoToExternalStore(fontPath, fontStream)
    }
}
