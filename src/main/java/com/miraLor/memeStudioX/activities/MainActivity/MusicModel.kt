/*
 * Serializable music track reference carried with a meme, holding a path, id and optional offset.
 */
package com.miraLor.memeStudioX.activities.MainActivity

import android.content.Context
import com.miraLor.memeStudioX.LocalToStoragePathHelper
import java.io.Serializable

data class MusicModel (
    val musicPath: String,
    val musicId: Int,
    val offset: Float?
): Serializable {
    /**
     * Turns a bare music name into a full storage path through LocalToStoragePathHelper, keeping
     * the id and offset as given.
     */
    constructor(musicId: Int, musicName: String, offset: Float?, context: Context): this(musicPath = LocalToStoragePathHelper.getFullMusicPath(context, musicName), musicId = musicId, offset = offset)
}
