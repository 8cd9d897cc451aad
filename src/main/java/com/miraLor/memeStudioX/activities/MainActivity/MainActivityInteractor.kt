/*
 * Supplies the main screen's data and housekeeping: it loads the list of video memes, hands them
 * to a storage helper for local copying with a completion callback that notifies the presenter,
 * and clears cached results only when write permissions are held.
 */
package com.miraLor.memeStudioX.activities.MainActivity

import android.content.Context
import com.miraLor.memeStudioX.PermissionsConstants
import com.miraLor.memeStudioX.SaveVideosToLocalStorageHelper
import com.miraLor.memeStudioX.VideoModelProvider
import com.miraLor.memeStudioX.helpers.CacheDeleterHelper
import com.miraLor.memeStudioX.helpers.PermissionManager

class MainActivityInteractor(val context: Context): MainActivityInteractorProtocol {
    /**
     * Set by MainActivityRouter.createModule; while it is null the save-completion notification is
     * skipped.
     */
    var presenter: MainActivityPresenterProtocol? = null

    private val localVideosToLocalStorageHelper = SaveVideosToLocalStorageHelper(context)
    private val videoModelProvider =  VideoModelProvider()

    /**
     * May return null; the presenter turns a null result into an empty array.
     */
    override fun getVideoMemes(): Array<VideoAdapterModel>? {
        return videoModelProvider.getModelDataUsingContext(context)
    }

    override fun saveLocalDataIfNeccesary(data: Array<VideoAdapterModel>) {
        localVideosToLocalStorageHelper.saveLocalDataIfNecessary(data, onFinishedLocalCopy = {
            presenter?.onLocalDataSaved()
        })
    }

    override fun deletePreviousCacheData() {
        val hasPermissions = PermissionManager.Checker.hasPermissions(context, PermissionsConstants.writePermissions)

        // Without write permission the cache is left untouched and nothing is reported back.
        if (!hasPermissions) return
        CacheDeleterHelper.removeResultsFromCache(context)
    }
}
