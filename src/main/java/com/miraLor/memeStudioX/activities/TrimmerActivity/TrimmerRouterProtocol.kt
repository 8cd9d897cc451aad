package com.miraLor.memeStudioX.activities.TrimmerActivity

import android.net.Uri
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

/**
 *Protocol that shows what methods should the router implement.
 */
interface TrimmerRouterProtocol {
    /**
     *Displays the create video activity from within this activity.
     *
     *@param[uri] local video path
     **/
    fun startCreateVideoActivity(uri: Uri, selectedVideo: VideoAdapterModel, userWatermark: String)
    /**
     *Displays add watermark activity.
     *
     *@param[uri] local video path to be displayed
     **/
    fun startAddWatermarkActivity(uri: Uri, selectedVideo: VideoAdapterModel)
}
