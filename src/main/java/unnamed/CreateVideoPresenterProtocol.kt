/*
 * Contract for the presenter that builds the final video from the trimmed Uri, selected meme and
 * watermark text, all nullable. Merging works through callbacks: mergeVideos and
 * mergeVideoAndAudio report progress as a Float and report success or failure through lambdas, and
 * both success callbacks receive a Long. It also holds result paths as strings, flags for
 * finishing and returning, and hooks for ad loading and closing.
 */
package unnamed

import android.content.Intent
import android.net.Uri

import com.miraLor.memeStudioX.AdConstants
import com.miraLor.memeStudioX.LudyVideo
import com.miraLor.memeStudioX.OutputOption
import com.miraLor.memeStudioX.activities.CreateVideoActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

interface CreateVideoPresenterProtocol {

    var selectedVideoMeme : VideoAdapterModel?
    var trimmedVideoUri: Uri?
    var userWatermarkText: String?
    var hasFinished: Boolean
    var videoResult: String
    var secondTempResult: String
    var tempResult: String
    var isReturning: Boolean

    var view: CreateVideoViewProtocol<CreateVideoActivity>

    var router: CreateVideoRouterProtocol

    fun checkReceivedDataIntegrity(intent: Intent)

    fun onCreate(intent: Intent)

    fun startVideoProcessing(uri: Uri, tempResultName: String)

    fun onFinishedCreatingResultantVideo()

    fun onResume()

    fun cancelVideoCreation()

    fun getVideosForMerge(isPortrait: Boolean, path1: String, selectedVideo: VideoAdapterModel): ArrayList<LudyVideo>

    /**
     * Overriding functions cannot redeclare a default, so callers that omit the flag always get
     * AdConstants.isOnTestMode, whichever implementation runs.
     */
    fun loadProductionAd(isOnTestMode: Boolean = AdConstants.isOnTestMode)

    fun deleteTempFile(path: String)

    fun getOrientationForUri(uri: Uri): Boolean

    fun configureOutputForMerge(uri: Uri, isPortrait: Boolean): OutputOption

    fun goToResultActivity()

    fun mergeVideos(
        videos: ArrayList<LudyVideo>,
        output: OutputOption,
        onSuccess: (Long) -> Unit,
        onFailure: () -> Unit,
        onProgress: (Float) -> Unit
    )

    fun mergeVideoAndAudio(
        originalDuration: Long,
        onSuccess: (time: Long) -> Unit,
        onFailure: () -> Unit,
        onProgress: (Float) -> Unit
    )

    fun onClosedAd()

    fun onShowAdFailed()

    fun onLoadAdFailed()

}
