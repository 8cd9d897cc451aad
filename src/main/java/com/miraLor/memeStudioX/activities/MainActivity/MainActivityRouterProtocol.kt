/*
 * Navigation the presenter can request: the video-source screen for a meme, or the custom ad.
 */
package com.miraLor.memeStudioX.activities.MainActivity

interface MainActivityRouterProtocol {
    fun goToSelectVideoForVideoMeme(video: VideoAdapterModel)
    fun openCustomAd()
}
