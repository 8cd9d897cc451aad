package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.miraLor.memeStudioX.activities.CreateVideoActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivityConstants
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.ResultScreenActivity.ResultScreenRouter
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerActivityConstants

class CreateVideoRouter(val context: AppCompatActivity) : CreateVideoRouterProtocol {

    override fun dismissActivity() {
        context.finish()
    }

    override fun goToResultActivity(result: String) {
        ResultScreenRouter.showModule(context = context, resultVideoUri = result)
    }

    companion object {
        /**
         * The Uri and the meme go under TrimmerActivityConstants keys and the watermark under
         * CreateVideoActivityConstants, so the reader must use the same keys.
         */
        fun showModule(activity: Activity, userVideoUri: Uri, selectedMeme: VideoAdapterModel, userWatermark: String) {
            val intent = Intent(activity, CreateVideoActivity::class.java)
            intent.putExtra(TrimmerActivityConstants.trimmerResultUriKey, userVideoUri)
            intent.putExtra(TrimmerActivityConstants.selectedVideoMemeKey, selectedMeme)
            intent.putExtra(CreateVideoActivityConstants.userWaterMarkKey, userWatermark)
            // Started for a result with NEW_VIDEO_CONSTANT (1515), so the caller can recognise the
            // returning screen in onActivityResult.
            activity.startActivityForResult(intent, ResultScreenActivityConstants.NEW_VIDEO_CONSTANT)
        }

        /**
         * Must run before the presenter is used, because it assigns the presenter's view and
         * router.
         */
        fun setUpModule(activity: CreateVideoActivity) {
            val presenter = CreateVideoPresenter()
            val router = CreateVideoRouter(context = activity)
            activity.presenter = presenter
            // The cast to the generic type is unchecked at runtime.
            presenter.view = (activity as CreateVideoViewProtocol<CreateVideoActivity>)
            presenter.router = router
        }
    }

}
