/*
 * The watermark screen implements this for its presenter. It exposes the activity and context, the
 * watermark text and two checkbox states as read-write properties, plus player, preview and toast
 * hooks.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.widget.MediaController

interface AddWatermarkViewProtocol<View: Activity> {
    val activity: Activity
    val context: Context

    var watermarkText: String
    var saveWatermarkCheckedStatus: Boolean
    var doNowShowCheckedStatus: Boolean

    var presenter: AddWatermarkPresenterProtocol

    fun setVideoPlayerUri(uri: Uri)

    fun setPreviewLabelText(text: String)

    fun setMediaControllerToVideoVideoView(mc: MediaController)

    fun onTapContinueButton(view: android.view.View)

    fun showToast(message:String)
}
