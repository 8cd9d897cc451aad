/*
 * Contract the presenter uses to load memes, copy them locally and clear cached results.
 */
package com.miraLor.memeStudioX.activities.MainActivity

interface MainActivityInteractorProtocol {
    fun getVideoMemes():Array<VideoAdapterModel>?
    fun saveLocalDataIfNeccesary(data: Array<VideoAdapterModel>)
    fun deletePreviousCacheData()
    
}
