package unnamed

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.text.TextWatcher

import com.miraLor.memeStudioX.activities.AddWatermarkActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

/**
 * The view and router must be set before onCreate, since the presenter calls them from there.
 */
interface AddWatermarkPresenterProtocol {

    var view: AddWatermarkViewProtocol<AddWatermarkActivity>

    var router: AddWatermarkRouter

    var trimmedVideoUri: Uri

    var selectedVideoMeme: VideoAdapterModel

    /**
     * Reads the selected meme and the trimmed video Uri sent from TrimmerActivity in [intent].
     *
     * @param [intent]  intent with the data sended from TrimmerActivity (The resultant Trimmed video Uri)
     */
    fun checkReceivedDataIntegrity(intent: Intent?)

    /**
     * Copies the stored watermark preferences into the view's fields.
     */
    fun setSavedValues()

    fun onCreate(intent: Intent?)

    fun onTapCreateVideo()

    /**
     * Exposed so the view can register it and keep the preview label in step with the typed text.
     */
    val textWatcher: TextWatcher
    val videoListener: MediaPlayer.OnPreparedListener

}
