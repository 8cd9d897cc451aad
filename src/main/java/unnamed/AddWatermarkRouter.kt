package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

import com.miraLor.memeStudioX.activities.AddWatermarkActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivityConstants
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerActivityConstants

class AddWatermarkRouter(val context: Activity) : AddWatermarkRouterProtocol {

    override fun goToCreateActivity(userVideoUri: Uri, selectedMeme: VideoAdapterModel, userWatermark: String) {
        // Delegates to CreateVideoRouter.showModule, which starts the screen for a result, not to
        // this class's own showModule.
        CreateVideoRouter.showModule(context, userVideoUri, selectedMeme, userWatermark)    }

    companion object {
        /**
         * Puts the Uri and the meme under TrimmerActivityConstants keys, which AddWatermarkPresenter
         * reads. Started for a result, so the result screen's results pass back through it.
         */
        fun showModule(activity: Activity, userSource: Uri, selectedMeme: VideoAdapterModel, userWatermark: String) {
            val intent = Intent(activity, AddWatermarkActivity::class.java)
            intent.putExtra(TrimmerActivityConstants.trimmerResultUriKey, userSource)
            intent.putExtra(TrimmerActivityConstants.selectedVideoMemeKey, selectedMeme)
            intent.putExtra(CreateVideoActivityConstants.userWaterMarkKey, userWatermark)
            activity.startActivityForResult(intent, ResultScreenActivityConstants.NEW_VIDEO_CONSTANT)
        }

        /**
         * Must run before the presenter is used, because view and router are lateinit there.
         */
        fun setUpModule(activity: AddWatermarkActivity) {
            val presenter = AddWatermarkPresenter()
            val router = AddWatermarkRouter(context = activity)
            activity.presenter = presenter
            presenter.view = activity
            presenter.router = router
        }
    }

}
