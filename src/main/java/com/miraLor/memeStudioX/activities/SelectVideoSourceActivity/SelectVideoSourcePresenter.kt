/*
 * Drives the screen that picks where the user's clip comes from. It takes the meme from the
 * starting intent and opens the camera directly, or opens the gallery once storage read access is
 * held. A clip that comes back is handed to the trimmer with the meme, through the router.
 * onCreate must run first, because it sets selectedVideo, which onActivityResult reads.
 */
package com.miraLor.memeStudioX.activities.SelectVideoSourceActivity

import android.Manifest
import android.app.Activity
import android.content.Intent
import com.miraLor.memeStudioX.MainActivityConstants
import com.miraLor.memeStudioX.PermissionsConstants
import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.SelectVideoSourceActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.helpers.PermissionManager
import unnamed.ResultScreenActivityConstants

class SelectVideoSourcePresenter: SelectVideoSourcePresenterProtocol {
    override lateinit var view: SelectVideoSourceViewProtocol<SelectVideoSourceActivity>
    override lateinit var router: SelectVideoSourceRouter
    override lateinit var selectedVideo: VideoAdapterModel
    /**
     * Lazy because view is lateinit: the manager is built on first use, so view.activity is read
     * only after setup.
     */
    private val permissionsManager by lazy {
        PermissionManager(view.activity, this, Manifest.permission.READ_EXTERNAL_STORAGE, PermissionsConstants.REQUEST_STORAGE_READ_ACCESS_PERMISSION)
    }

    override fun onCreate(intent: Intent?) {
        // A missing extra, or one of the wrong type, becomes null through the safe cast.
        val video = intent?.getSerializableExtra(MainActivityConstants.videoExtraSerializableName) as? VideoAdapterModel
        if (video == null) {
            view.showErrorToast(view.context.getString(R.string.unable_to_get_data))
            view.activity.finish()
            // Returning here leaves selectedVideo unset while the screen closes.
            return
        }
        selectedVideo = video
    }

    override fun onTapOpenCamera() {
        router.openCamera()
    }

    override fun onTapGallery() {
        // If access is already held, the gallery opens now. Otherwise the answer to the request
        // comes back through onRequestPermissionsResult.
        if (permissionsManager.hasPermissions()) router.openGallery() else permissionsManager.requestPermissions()
    }

    override fun onPermissionsGranted() {
        router.openGallery()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The manager calls onPermissionsGranted on this presenter only when every result is a
        // grant.
        permissionsManager.managePermissions(requestCode, permissions, grantResults)
    }

    /**
     * A returned clip goes to the trimmer with the selected meme. A meme picked on the result screen
     * comes back through the trimmer and becomes the selected one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val clip = data?.data
        // Cancelled results, and results without a URI, open nothing.
        if (resultCode == Activity.RESULT_OK && clip != null) {
            router.goToTrimmer(clip, selectedVideo)
        }
        val newMeme = data?.getSerializableExtra(MainActivityConstants.videoExtraSerializableName) as? VideoAdapterModel
        // Only the meme is replaced; nothing is opened here.
        if (resultCode == ResultScreenActivityConstants.NEW_VIDEO_CONSTANT && newMeme != null) {
            selectedVideo = newMeme
        }
    }
}
