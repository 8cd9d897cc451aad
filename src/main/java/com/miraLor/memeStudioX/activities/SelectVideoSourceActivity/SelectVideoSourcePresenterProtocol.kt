/*
 * Contract between the source-picking screen and its presenter. The screen forwards taps,
 * permission answers and activity results, while the presenter holds the view, the router and the
 * meme being worked on.
 */
package com.miraLor.memeStudioX.activities.SelectVideoSourceActivity

import android.content.Intent
import com.miraLor.memeStudioX.SelectVideoSourceActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.helpers.PermissionsManagerDelegate

/**
 * Also the permission manager's delegate, so a granted storage access opens the gallery.
 */
interface SelectVideoSourcePresenterProtocol: PermissionsManagerDelegate {
    var view: SelectVideoSourceViewProtocol<SelectVideoSourceActivity>
    var router: SelectVideoSourceRouter
    /**
     * Mutable, because a meme picked later replaces it.
     */
    var selectedVideo: VideoAdapterModel

    fun onCreate(intent: Intent?)
    fun onTapOpenCamera()
    fun onTapGallery()
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
