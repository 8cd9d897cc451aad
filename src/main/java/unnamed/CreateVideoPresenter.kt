/*
 * Turns a trimmed user clip and a chosen meme, both received by intent, into one finished video,
 * then shows an interstitial ad and routes to the result screen. checkReceivedDataIntegrity must
 * run first: it sets the temp output paths and the inputs that later steps force-unwrap. onResume
 * starts processing once on a background thread. It merges the clip with the meme's portrait or
 * landscape video into tempResult, and for most memes adds the music track into secondTempResult.
 * Finishing sets hasFinished and shows an ad; closing the ad sets isReturning, so the next resume
 * dismisses the screen.
 */
package unnamed

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import com.appodeal.ads.Appodeal
import com.applovin.sdk.AppLovinSdkUtils
import com.arthenica.mobileffmpeg.FFmpeg
import com.miraLor.memeStudioX.AdConstants
import com.miraLor.memeStudioX.FileExtensionConstants
import com.miraLor.memeStudioX.LudyDraw
import com.miraLor.memeStudioX.LudyEditor
import com.miraLor.memeStudioX.LudyVideo
import com.miraLor.memeStudioX.OnLudyEditorListener
import com.miraLor.memeStudioX.OutputOption
import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.VideoModelProviderConstants
import com.miraLor.memeStudioX.VideoResolution
import com.miraLor.memeStudioX.activities.CreateVideoActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivityConstants
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import java.io.File

class CreateVideoPresenter : CreateVideoPresenterProtocol {
    override lateinit var view: CreateVideoViewProtocol<CreateVideoActivity>
    override lateinit var router: CreateVideoRouterProtocol
    /**
     * Holds the merged-video path; it is assigned only when both required extras are present, so
     * reading it on the failure path throws.
     */
    override lateinit var tempResult: String
    override lateinit var secondTempResult: String
    /**
     * Set to tempResult or secondTempResult, depending on whether music was added;
     * goToResultActivity reads it.
     */
    override lateinit var videoResult: String
    override var isReturning = false
    override var selectedVideoMeme: VideoAdapterModel? = null
    override var trimmedVideoUri: Uri? = null
    override var userWatermarkText: String? = null
    /**
     * Stays false until a video exists, so ad failures reported earlier do not trigger the
     * fallback ad.
     */
    override var hasFinished = false
    private var hasStartedProcessing = false



    override fun onCreate(intent: Intent) {
        // Runs before the loader and ad setup because it fills the paths and inputs used later; on
        // missing data it dismisses, but the remaining calls still run.
        checkReceivedDataIntegrity(intent)
        view.showLoader()
        loadProductionAd(AdConstants.isOnTestMode)
    }

    override fun onShowAdFailed() {
        // An ad failure before the video is ready is ignored; onFinishedCreatingResultantVideo
        // picks the ad once processing ends.
        if(hasFinished){
            view.showCustomIntersitialAd()
        }
    }

    override fun onLoadAdFailed() {
        if(hasFinished){
            view.showCustomIntersitialAd()
        }
    }

    override fun onClosedAd() {
        goToResultActivity()
    }

    override fun onResume() {
        // Only the first resume with the received clip encodes; a later one starts no second encode.
        val shouldProcess = !hasStartedProcessing && trimmedVideoUri != null
        // Set before the background block starts, so a resume that arrives while encoding is
        // running is already blocked.
        hasStartedProcessing = true
        doAsync {
            if (isReturning) {
                router.dismissActivity()
            } else if (shouldProcess) {
                // The result of the first check wins: a resume after leaving for the result screen
                // dismisses even if processing never ran.
                startVideoProcessing(uri = trimmedVideoUri!!, tempResultName = tempResult)
            }

            uiThread {

            }
        }
    }

    override fun checkReceivedDataIntegrity(intent: Intent) {
        val receivedTrimmedVideoUri = intent.getParcelableExtra<Uri>(CreateVideoActivityConstants.trimmedVideoUriKey)
        val receivedSelectedModel =
            intent.extras?.getSerializable(CreateVideoActivityConstants.selectVideoMemeKey) as? VideoAdapterModel

        // Both the clip URI and the meme model are required; the watermark text is optional.
        if (receivedTrimmedVideoUri != null && receivedSelectedModel != null) {
            tempResult =
                view.context.getExternalFilesDir(null)?.path + File.separator + "result" + FileExtensionConstants.video
            secondTempResult =
                view.context.getExternalFilesDir(null)?.path + File.separator + "result2" + FileExtensionConstants.video

            trimmedVideoUri = receivedTrimmedVideoUri
            selectedVideoMeme = receivedSelectedModel
            // A missing watermark becomes an empty string, so the non-null assertion in
            // mergeVideos does not throw.
            userWatermarkText = intent.getStringExtra(CreateVideoActivityConstants.userWaterMarkKey) ?: ""
        } else {
            view.showToast(view.context.getString(R.string.unable_to_get_data))
            router.dismissActivity()
        }
    }

    override fun loadProductionAd(isOnTestMode: Boolean) {
        // In test mode no Appodeal interstitial is set up, and onFinishedCreatingResultantVideo
        // always falls back to the custom ad.
        if(!isOnTestMode){
            view.setIntersitialAppODeal(isTestMode = isOnTestMode)
        }
    }

    override fun cancelVideoCreation() {
        FFmpeg.cancel()
    }

    override fun startVideoProcessing(uri: Uri, tempResultName: String){
        val isPortrait = getOrientationForUri(uri = uri)
        val output = configureOutputForMerge(uri = uri, isPortrait = isPortrait)
        val path = uri.path!!
        val videos = getVideosForMerge(isPortrait = isPortrait, path1 = path, selectedVideo = selectedVideoMeme!!)
        // The success callback receives the merged duration, which the music step needs to fit the
        // audio; the trimmed input clip is deleted first.
        mergeVideos(videos = videos, output = output, onSuccess = {
            deleteTempFile(uri.path!!)
            when (selectedVideoMeme!!.imagePath) {
                // These memes keep the merged video without adding the music track
                VideoModelProviderConstants.robert, VideoModelProviderConstants.surprised, VideoModelProviderConstants.nono, VideoModelProviderConstants.cena -> {
                    videoResult = tempResult
                    onFinishedCreatingResultantVideo()
                }
                else -> {
                    // `it` is the original duration reported by the merge step.
                    mergeVideoAndAudio(originalDuration = it, onSuccess = {
                        deleteTempFile(tempResult)
                        videoResult = secondTempResult
                        onFinishedCreatingResultantVideo()
                    }, onFailure = {
                        AppLovinSdkUtils.runOnUiThread {
                            // Failure handlers touch views and the router, so they are posted to
                            // the UI thread before cleaning up, toasting and closing.
                            deleteTempFile(tempResultName)
                            view.showToast(view.context.getString(R.string.unable_to_get_data))
                            router.dismissActivity()
                        }
                    }, onProgress = {})
                }
            }
        }, onFailure = {
            AppLovinSdkUtils.runOnUiThread {
                // Only the file named by tempResultName is removed here; the trimmed input clip is
                // left in place.
                deleteTempFile(tempResultName)
                view.showToast(view.context.getString(R.string.unable_to_get_data))
                router.dismissActivity()
            }
        }, onProgress = {})
    }

    override fun getOrientationForUri(uri: Uri): Boolean {
        val rt = MediaMetadataRetriever()
        rt.setDataSource(uri.path)
        val rotation = rt.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        val height = rt.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT).toInt()
        val width = rt.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH).toInt()
        val rotationVideo = rotation?.toInt() ?: 0
        rt.release()

        // Portrait means a 90 or 270 degree rotation, or a frame taller than wide. For example,
        // 1920x1080 at 90 degrees is portrait, 720x1280 at 0 is portrait, and 1280x720 at 0 is
        // landscape. A missing rotation value counts as 0.
        return (rotationVideo == 90 || rotationVideo == 270 || height > width)
    }

    override fun configureOutputForMerge(uri: Uri, isPortrait: Boolean): OutputOption {
        // The merge always writes to tempResult, at the HD size for the orientation and at 24 fps.
        val output = OutputOption(path = tempResult)
        if (isPortrait) {
            output.height = VideoResolution.hdPortrait.height
            output.width = VideoResolution.hdPortrait.width
        } else {
            output.height = VideoResolution.hdLandscape.height
            output.width = VideoResolution.hdLandscape.width
        }
        output.frameRate = 24
        return output
    }

    /**
     * Builds a two-item list: the user clip first, then the meme video matching the clip's
     * orientation.
     */
    override fun getVideosForMerge(isPortrait: Boolean, path1: String, selectedVideo: VideoAdapterModel): ArrayList<LudyVideo>{
        val videos = arrayListOf<LudyVideo>()
        val firstVideo = LudyVideo(path = path1)
        val draws = arrayListOf<LudyDraw>()

        val firstVideoToMerge = if(isPortrait){
            // The watermark image sits at x 20, scaled to 317 by 100; its y is 1150 in portrait
            // and 600 in landscape, to suit each frame height.
            draws.add(
                LudyDraw(
                    imagePath = view.context.getExternalFilesDir(null)?.path + File.separator + "newwatermark.png",
                    imagePosX = 20,
                    imagePosY = 1150,
                    scaleWidth = 317f,
                    scaleHeight = 100f,
                    isVideo = false
                )
            )

            LudyVideo(path = selectedVideo.fullVideoPathPortrait!!)
        } else {
            draws.add(
                LudyDraw(
                    imagePath = view.context.getExternalFilesDir(null)?.path + File.separator + "newwatermark.png",
                    imagePosX = 20,
                    imagePosY = 600,
                    scaleWidth = 317f,
                    scaleHeight = 100f,
                    isVideo = false
                )
            )

            LudyVideo(path = selectedVideo.fullVideoPath!!)
        }

        firstVideo.ludyDraws = draws
        // Both videos share one list instance, so changing the draws for one also changes them for
        // the other.
        firstVideoToMerge.ludyDraws = draws

        videos.add(firstVideo)
        videos.add(firstVideoToMerge)

        return videos

    }

    override fun mergeVideos(videos: ArrayList<LudyVideo>, output: OutputOption, onSuccess: (originalDuration: Long)-> Unit, onFailure: () -> Unit, onProgress: (progress: Float)-> Unit) {
        // Adapts the listener interface to the three lambdas; a null duration on success would
        // throw at the assertion.
        LudyEditor.merge(videos = videos, output = output, onLudyEditorListener = object : OnLudyEditorListener{
            override fun onSuccess(originalDuration: Long?) {
                onSuccess.invoke(originalDuration!!)
            }

            override fun onFailure() {
                onFailure.invoke()
            }

            override fun onProgress(progress: Float) {
                onProgress.invoke(progress)
            }

        }, watemarkText = userWatermarkText!!, context = view.context)
    }

    override fun deleteTempFile(path: String){
        // A leading separator is added, so an absolute path starts with a doubled separator;
        // whether the delete succeeds is not checked.
        val file = File(File.separator + path)
        Log.d("chakaman", path)
        file.delete()
    }

    override fun onFinishedCreatingResultantVideo(){
        hasFinished = true
        view.hideLoader()

        // Appodeal is shown only when an interstitial is loaded outside test mode; in every other
        // case the custom ad is shown.
        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL) && !AdConstants.isOnTestMode) {
            view.showIntersitialAppODeal()
            return
        } else {
            view.showCustomIntersitialAd()
        }
    }

    override fun mergeVideoAndAudio(originalDuration: Long, onSuccess: (originalDuration: Long)-> Unit, onFailure: () -> Unit, onProgress: (progress: Float)-> Unit){
        // Assumes the meme has a music model with an offset; it reads the merged tempResult and
        // writes secondTempResult, with both volumes left at 1.0.
        val audioOffset = selectedVideoMeme!!.musicModel?.offset!!

        LudyEditor.music(videoPath = tempResult, videoOriginalDuration = originalDuration,
                offset = audioOffset, audioPath = selectedVideoMeme!!.musicModel?.musicPath, outputPath = secondTempResult, audioVolume = 1.0f, videoVolume = 1.0f, onLudyEditorListener = object : OnLudyEditorListener {
            override fun onSuccess(originalDuration: Long?) {
                onSuccess.invoke(originalDuration!!)
            }

            override fun onFailure() {
                onFailure.invoke()
            }

            override fun onProgress(progress: Float) {
                onProgress.invoke(progress)
            }

        }, context = view.context)
    }

    override fun goToResultActivity(){
        // Marks the screen as left, so onResume dismisses it when the user comes back.
        isReturning = true
        router.goToResultActivity(videoResult)
    }

}
