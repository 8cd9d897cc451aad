/*
 * Navigation for the video-creation screen. One companion method starts the screen for a result,
 * passing the Uri, meme and watermark as extras. Another wires the screen's presenter, view and
 * router together. The instance methods either finish the screen or open the result screen with a
 * path string.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.miraLor.memeStudioX.activities.CreateVideoActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivityConstants
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.ResultScreenActivity.ResultScreenRouter

class CreateVideoRouter(val context: AppCompatActivity) : CreateVideoRouterProtocol {

    override fun dismissActivity() {
        context.finish()
    }

    override fun goToResultActivity(result: String) {
        ResultScreenRouter.showModule(activity = context, resultUriPath = result)
    }

    companion object {
        /**
         * The Uri, the meme and the watermark go under CreateVideoActivityConstants keys, which
         * CreateVideoPresenter reads.
         */
        fun showModule(activity: Activity, userVideoUri: Uri, selectedMeme: VideoAdapterModel, userWatermark: String) {
            val intent = Intent(activity, CreateVideoActivity::class.java)
            intent.putExtra(CreateVideoActivityConstants.trimmedVideoUriKey, userVideoUri)
            intent.putExtra(CreateVideoActivityConstants.selectVideoMemeKey, selectedMeme)
            intent.putExtra(CreateVideoActivityConstants.userWaterMarkKey, userWatermark)
            // Uses the same request code as AddWatermarkRouter.showModule, NEW_VIDEO_CONSTANT.
            activity.startActivityForResult(intent, ResultScreenActivityConstants.NEW_VIDEO_CONSTANT)
        }

        /**
         * Links the activity and presenter in both directions and gives the presenter a router
         * bound to the same activity.
         */
        fun setUpModule(activity: CreateVideoActivity) {
            val presenter = CreateVideoPresenter()
            val router = CreateVideoRouter(context = activity)
            activity.presenter = presenter
            presenter.view = activity
            presenter.router = router
        }
    }

}
