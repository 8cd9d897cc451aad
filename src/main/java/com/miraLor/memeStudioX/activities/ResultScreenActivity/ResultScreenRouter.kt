/*
 * Opens and leaves the result screen. showModule starts it for a result with the video path as an
 * extra, and setUpModule links a new presenter, this router and the activity to each other; it has
 * to run before the presenter's onCreate. The instance methods open a player, the share chooser or
 * the home screen, or finish with the edit code so the caller can go back to trimming.
 */
package com.miraLor.memeStudioX.activities.ResultScreenActivity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.core.app.ShareCompat
import com.miraLor.memeStudioX.MainActivity
import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.ResultScreenActivity
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerActivityConstants
import unnamed.ResultScreenActivityConstants
import unnamed.ResultScreenRouterProtocol

class ResultScreenRouter(val activity: Activity) : ResultScreenRouterProtocol {


    companion object{
        fun showModule(activity: Activity,resultUriPath: String){
                val intent = Intent(activity, ResultScreenActivity::class.java)
                intent.putExtra(TrimmerActivityConstants.resultVideoUriKey,resultUriPath)
                // Starting for a result lets the caller receive the NEW_VIDEO_CONSTANT or
                // EDIT_VIDEO_TRIM code set when this screen finishes.
                activity.startActivityForResult(intent, ResultScreenActivityConstants.NEW_VIDEO_CONSTANT)
        }

        fun setUpModule(activity: ResultScreenActivity) {
            val presenter = ResultScreenPresenter()
            val router = ResultScreenRouter(activity)
            activity.presenter = presenter
            presenter.router = router
            presenter.view = activity
        }
    }

    override fun showGoToPlayVideo(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The MIME type is fixed to video/mp4 for every uri passed in.
        intent.setDataAndType(uri,"video/mp4")
        activity.startActivity(intent)
    }

    override fun goToEditVideo() {
        val intent = Intent()
        // The intent carries no data; the EDIT_VIDEO_TRIM result code alone signals the request to
        // edit.
        activity.setResult(ResultScreenActivityConstants.EDIT_VIDEO_TRIM, intent)
        if(activity.parent == null) {

            activity.setResult(
                ResultScreenActivityConstants.EDIT_VIDEO_TRIM,
                intent
            )
        } else {
            activity.parent.setResult(ResultScreenActivityConstants.EDIT_VIDEO_TRIM, intent)
        }
        activity.finish()
    }

    override fun showShareScreen(uri: Uri) {
        // Shares the uri as a stream along with the share message text, and lets the user pick the
        // target app.
        ShareCompat.IntentBuilder.from(activity)
            .setStream(uri).setType("video/mp4")
        .setText(activity.getString(R.string.share_message))
        .startChooser()
    }

    override fun returnToHome(): Boolean{
        val intent = Intent(activity, MainActivity::class.java)
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it, this
        // one included, removed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
        // Returns true so the tap on the home icon counts as handled.
        return true
    }

}
