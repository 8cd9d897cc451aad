/*
 * Drives the video trimming screen. onCreate validates the incoming intent, stores the source URI
 * and the selected video, then configures the trimmer view with an output file and a duration
 * limit. As the trimming listener, it shows a loader while trimming and routes the trimmed URI
 * onward according to the stored watermark preference.
 */
package com.miraLor.memeStudioX.activities.TrimmerActivity

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.miraLor.memeStudioX.FileExtensionConstants
import com.miraLor.memeStudioX.MainActivityConstants
import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.TrimmerActivity
import com.miraLor.memeStudioX.VideoTrimmingConstants
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import java.io.File
import unnamed.ResultScreenActivityConstants

class TrimmerPresenter: TrimmerPresenterProtocol {
    //region Properties
    override lateinit var view: TrimmerViewProtocol<TrimmerActivity>
    override lateinit var router: TrimmerRouterProtocol
    override lateinit var selectedVideo: VideoAdapterModel
    override lateinit var inputVideoUri: Uri
    override lateinit var tempResult: String
    override lateinit var tempTrimName: String


    //endregion
    //region Life Cycle
    override fun onCreate(intent: Intent) {
        checkReceivedDataIntegrity(intent)
        // On bad input, checkReceivedDataIntegrity finishes the activity without throwing, so this
        // check stops configureVideoTrimmer from reading the still-unset inputVideoUri.
        if (view.activity.isFinishing) return
        configureVideoTrimmer(VideoTrimmingConstants.maximumSeconds)
    }
    //endregion
    //region Helper Functions
    override fun checkReceivedDataIntegrity(intent: Intent) {
        val uri: Uri? = intent.getParcelableExtra("EXTRA_INPUT_URI")
        val selectedVideoMeme = intent.extras?.getSerializable(MainActivityConstants.videoExtraSerializableName) as? VideoAdapterModel

        if (uri == null || selectedVideoMeme == null) {
            view.context.let {
                Toast.makeText(it,it.getString(R.string.unable_to_get_data),Toast.LENGTH_LONG).show()
                view.activity.finish()
            }
            return
        }

        // Path of a result file in the app's external files directory, named "result" followed by
        // the video extension constant.
        tempResult = StringBuilder()
            .append(view.context.getExternalFilesDir(null)?.path)
            .append(File.separator)
            .append("result")
            .append(FileExtensionConstants.video)
            .toString()
        inputVideoUri = uri
        selectedVideo = selectedVideoMeme
    }
    override fun configureVideoTrimmer(seconds: Int) {
        val storageDir = view.context.getExternalFilesDir(null)!!
        storageDir.mkdirs()
        // The millisecond timestamp gives each run its own output name, so earlier trims in the
        // same directory are not overwritten.
        tempTrimName = "trimmedVideo_${System.currentTimeMillis()}.mp4"
        val outputFile = File(storageDir, tempTrimName)
        // Converts seconds to milliseconds before passing the limit to the view; for example, 15
        // becomes 15000.
        val maximumDuration = seconds * 1000
        val informationVisibility = true

        view.configureVideoTrimmerView(maximumDuration, this, outputFile, inputVideoUri, informationVisibility)

    }
    //endregion
    //region Activity Events
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A new-video result is handed back to this activity's caller before finishing. An
        // edit-trim result returns early and keeps the trimmer open, while any other result
        // finishes the activity.
        if (resultCode == ResultScreenActivityConstants.NEW_VIDEO_CONSTANT && data != null) {
            view.activity.setResult(resultCode,data)
            view.activity.finish()
        }
        if (resultCode == ResultScreenActivityConstants.EDIT_VIDEO_TRIM) {
            return
        }
        view.activity.finish()

    }
    //endregion
    //region Video Trimmer Listener Functions
    override fun onVideoPrepared() {}
    override fun onTrimStarted() {
        view.showLoader()
    }
    override fun onFinishedTrimming(uri: Uri?) {
        view.hideLoader()
        // A null URI means there is no trimmed file, so only a toast is shown. Otherwise, if the
        // do-not-show preference is unset, the video goes to the watermark step; if it is set, the
        // video goes straight to creation with the last saved watermark text.
        uri?.let { uri ->
            if (UserWatermarkSettingsManager(view.context).getDoNotShowValue() == false) router.startAddWatermarkActivity(uri, selectedVideo)
            else router.startCreateVideoActivity(uri, selectedVideo, UserWatermarkSettingsManager(view.context).getWatermarkValues().lastUsedWatermark)

        } ?: kotlin.run {
            val message = view.context.getString(R.string.unable_to_get_data)
            view.showToast(message)
        }
    }
    override fun onErrorWhileViewingVideo(what: Int, extra: Int) {
        // Playback errors hide the loader and show the generic data-error message; the what and
        // extra codes are not used.
        view.hideLoader()
        val message =  view.context.getString(R.string.unable_to_get_data)
        view.showToast(message)
    }
    //endregion
}
