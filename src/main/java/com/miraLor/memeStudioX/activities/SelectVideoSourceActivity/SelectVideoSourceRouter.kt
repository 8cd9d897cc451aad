/*
 * Handles navigation for the source-picking screen. The companion starts the screen with its meme
 * and wires a new presenter to the activity and a fresh router. Instance methods launch the camera
 * or the gallery for a result, or move on to the trimmer with the chosen clip and meme.
 */
package com.miraLor.memeStudioX.activities.SelectVideoSourceActivity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.miraLor.memeStudioX.MainActivityConstants
import com.miraLor.memeStudioX.SelectVideoSourceActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerRouter

class SelectVideoSourceRouter(val activity: Activity) {

    companion object {
        /**
         * Request codes of the camera and the gallery; their clips come back in onActivityResult.
         */
        val REQUEST_VIDEO_CAPTURE = 10
        val REQUEST_VIDEO_GALLERY = 11

        fun showModule(context: Context, video: VideoAdapterModel) {
            val intent = Intent(context, SelectVideoSourceActivity::class.java)
            // The meme travels as a serializable extra under the key that the presenter's onCreate
            // reads.
            intent.putExtra(MainActivityConstants.videoExtraSerializableName, video)
            context.startActivity(intent)
        }

        /**
         * Must run before the presenter is used, because view and router are lateinit there.
         */
        fun setUpModule(activity: SelectVideoSourceActivity) {
            val presenter = SelectVideoSourcePresenter()
            activity.presenter = presenter
            // The activity itself serves as the presenter's view.
            presenter.view = activity
            presenter.router = SelectVideoSourceRouter(activity)
        }
    }

    fun openCamera() {
        // The clip's URI comes back as the result intent's data, which the presenter reads.
        activity.startActivityForResult(Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO_CAPTURE)
    }

    fun openGallery() {
        // Picks from the shared video collection, which is why the presenter asks for storage read
        // access first.
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        activity.startActivityForResult(intent, REQUEST_VIDEO_GALLERY)
    }

    fun goToTrimmer(clip: Uri, video: VideoAdapterModel) {
        // Passes the current activity as the trimmer's caller, so the trimmer's results return
        // here.
        TrimmerRouter.showModule(activity, clip, video)
    }
}
