/*
 * Serializable description of one meme video: its thumbnail image, landscape and portrait video
 * ids and names, resolved file paths and optional music, passed between screens.
 */
package com.miraLor.memeStudioX.activities.MainActivity

import android.content.Context
import com.miraLor.memeStudioX.LocalToStoragePathHelper
import com.miraLor.memeStudioX.PathConstants
import java.io.Serializable

data class VideoAdapterModel(val imagePath: String,
                             val videoLocalId: Int,
                             val videoPortraitLocalId: Int,
                             val videoName: String? = null,
                             val videoPortraitName: String?,
                             val fullVideoPath: String? = null,
                             val fullVideoPathPortrait: String? = null,
                             val musicModel: MusicModel?
                             ): Serializable {
    /**
     * Takes non-null names and fills both full paths from them through LocalToStoragePathHelper,
     * whereas the primary constructor leaves those paths null unless they are passed in.
     */
    constructor(imagePath: String,
                videoLocalId: Int,
                videoPortraitLocalId: Int,
                videoName: String,
                videoPortraitName: String,
                musicModel: MusicModel?,
                context: Context): this(
                    imagePath, videoLocalId, videoPortraitLocalId, videoName, videoPortraitName,
                    fullVideoPath = LocalToStoragePathHelper.getFullVideoPath(context, videoName),
                    fullVideoPathPortrait= LocalToStoragePathHelper.getFullPortraitVideoPath(context, videoPortraitName),
                    musicModel = musicModel
                    )

    /**
     * Returns the drawable resource path constant immediately followed by imagePath, with no
     * separator added.
     */
    fun getFullImagePath(): String {
        return PathConstants.drawableResourcePath + imagePath
    }

}
