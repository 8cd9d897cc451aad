/*
 * Builds a fixed catalogue of six VideoAdapterModel entries. Each pairs a name from
 * VideoModelProviderConstants with landscape and portrait raw video resources and their file-name
 * strings. Two entries also carry a MusicModel with its own raw audio resource, and the rest pass
 * null. Each call returns a new array.
 */
package com.miraLor.memeStudioX

import android.content.Context
import com.miraLor.memeStudioX.activities.MainActivity.MusicModel
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

class VideoModelProvider {
    fun getModelDataUsingContext(context: Context): Array<VideoAdapterModel> {
        val coffinAudioModel = MusicModel(R.raw.coffinaudio, "coffinAudio", 26.5f, context)
        val coffinVideoModel = VideoAdapterModel(
                VideoModelProviderConstants.coffinName,
                R.raw.coffinnoaudio,
                R.raw.coffinnoaudioportrait,
                "coffinnoaudio",
                "coffinnoaudioportrait",
                coffinAudioModel,
                context)
        // A null music model means saveLocalDataIfNecessary writes only this entry's two video
        // files.
        val robertVideoModel = VideoAdapterModel(
                VideoModelProviderConstants.robert,
                R.raw.creditsmeme,
                R.raw.robertbweideportrait,
                "memecredits",
                "robertbweideportrait",
                null,
                context)

        val turnDownAudioModel = MusicModel(R.raw.likeabossaudio, "likeABoss", 23f, context)

        val turnDownVideoModel = VideoAdapterModel(VideoModelProviderConstants.turndown, R.raw.likeaboss, R.raw.likeabossportrait, "likeABoss", "likeabossportrait", turnDownAudioModel, context)

        val surprisedModel = VideoAdapterModel(VideoModelProviderConstants.surprised, R.raw.surprisedlandscape, R.raw.surprisedportrait, "surprisedlandscape", "surprisedportrait", null, context)


        val nonoModel = VideoAdapterModel(VideoModelProviderConstants.nono, R.raw.nono, R.raw.nonoportrait, "nono", "nonoportrait", null, context)

        val cenaVideoModel = VideoAdapterModel(VideoModelProviderConstants.cena, R.raw.cena, R.raw.cenaportrait, "cena", "cenaportrait", null, context)

        // When this array is passed to saveLocalDataIfNecessary, its entries are written in this
        // order.
        return arrayOf(coffinVideoModel,
                robertVideoModel,
                turnDownVideoModel,
                surprisedModel,
                nonoModel,
                cenaVideoModel)
    }
}
