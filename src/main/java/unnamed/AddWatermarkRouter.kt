package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.miraLor.memeStudioX.activities.AddWatermarkActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivityConstants
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

class AddWatermarkRouter(val context: Activity) : AddWatermarkRouterProtocol {

    override fun goToCreateActivity(userVideoUri: Uri, selectedMeme: VideoAdapterModel, userWatermark: String) {
        // Delegates to CreateVideoRouter.showModule, which uses trimmer keys and a result request,
        // not to this class's own showModule.
        CreateVideoRouter.showModule(context, userVideoUri, selectedMeme, userWatermark)    }

    companion object {
        /**
         * Puts the Uri and the meme under CreateVideoActivityConstants keys, so the screen that
         * reads them must use those keys.
         */
        fun showModule(context: Context, userVideoUri: Uri, selectedMeme: VideoAdapterModel, userWatermark: String) {
            val intent = Intent(context, CreateVideoActivity::class.java)
            intent.putExtra(CreateVideoActivityConstants.trimmedVideoUriKey, userVideoUri)
            intent.putExtra(CreateVideoActivityConstants.selectVideoMemeKey, selectedMeme)
            intent.putExtra(CreateVideoActivityConstants.userWaterMarkKey, userWatermark)
            context.startActivity(intent)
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
