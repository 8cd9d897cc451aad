package com.miraLor.memeStudioX.activities.TrimmerActivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.miraLor.memeStudioX.MainActivityConstants
import com.miraLor.memeStudioX.TrimmerActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import unnamed.AddWatermarkRouter
import unnamed.CreateVideoRouter
import unnamed.ResultScreenActivityConstants

/**
 *Router that controls proper navigation throughout the video trimmer feature.
 *
 *@property[activity] reference that will be used to initiate all the navigation in this feature
 */
class TrimmerRouter(val activity: Activity): TrimmerRouterProtocol {

    companion object {
        /**
         *Creates all the necessary objects for this feature to work properly and display this
         *activity's view.
         *
         *@param[activity] reference that will be used to configure relations between VIPER objects
         */
        fun setUpModule(activity: TrimmerActivity) {
            // The presenter is attached to the activity before it gets its view and router, so the
            // whole VIPER graph is wired from this one call and the presenter holds both
            // references.
            val presenter = TrimmerPresenter()
            val router = TrimmerRouter(activity)
            activity.presenter = presenter
            presenter.view = activity
            presenter.router = router
        }

        /**
         *Displays the current view from within another activity.
         *
         *@param[activity]  reference that will be used to initiate all the navigation in this feature
         *@param[userSource] local video path to be displayed
         *@param[selectedMeme] not generic representation of the selected video
         **/
        fun showModule(activity: Activity, userSource: Uri, selectedMeme: VideoAdapterModel) {
            // Creates a new Intent to edit video
            val intent = Intent(activity, TrimmerActivity::class.java)

            // Sets Uri as Intent's data
            intent.putExtra("EXTRA_INPUT_URI", userSource)
            intent.putExtra(MainActivityConstants.videoExtraSerializableName, selectedMeme)
            // The result comes back to the calling activity's onActivityResult under
            // NEW_VIDEO_CONSTANT, so the caller must handle that request code.
            activity.startActivityForResult(intent, ResultScreenActivityConstants.NEW_VIDEO_CONSTANT)
        }
    }

    override fun startCreateVideoActivity(uri: Uri, selectedVideo: VideoAdapterModel, userWatermark: String) {
        CreateVideoRouter.showModule(activity = activity, userVideoUri = uri, selectedMeme = selectedVideo, userWatermark = userWatermark)
    }

    override fun startAddWatermarkActivity(uri: Uri, selectedVideo: VideoAdapterModel) {
        // The watermark is read from preferences at the moment of navigation, so the last used
        // watermark becomes the starting value.
        AddWatermarkRouter.showModule(activity = activity, userSource = uri, selectedMeme = selectedVideo, userWatermark = UserWatermarkSettingsManager(context = activity).getWatermarkValues().lastUsedWatermark)
    }
}
