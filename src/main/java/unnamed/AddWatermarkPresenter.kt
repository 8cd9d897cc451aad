/*
 * Runs the watermark screen. On create it reads the trimmed video Uri and the selected meme from
 * the intent, and closes the activity when either is missing or of the wrong type. Otherwise it
 * restores the saved checkbox and watermark values into the view and gives the Uri to the player.
 * The text watcher copies typed text into the preview label. Tapping create saves the current
 * settings, then the router opens video creation with the Uri, meme and text. view and router are
 * lateinit, so they must be assigned before onCreate runs.
 */
package unnamed

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.widget.MediaController

import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.activities.AddWatermarkActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerActivityConstants
import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import com.miraLor.memeStudioX.helpers.UserWatermarkValues

import java.io.Serializable

 class AddWatermarkPresenter : AddWatermarkPresenterProtocol {
    override lateinit var trimmedVideoUri: Uri
    override lateinit var selectedVideoMeme : VideoAdapterModel
    override lateinit var view: AddWatermarkViewProtocol<AddWatermarkActivity>
    override lateinit var router: AddWatermarkRouter

    override fun onCreate(intent: Intent?){
        checkReceivedDataIntegrity(intent)
        // When data is missing, checkReceivedDataIntegrity calls finish and leaves the lateinit
        // fields unassigned; returning here keeps setVideoPlayerUri from reading trimmedVideoUri,
        // which would throw.
        if (view.activity.isFinishing) return
        setSavedValues()
        view.setVideoPlayerUri(uri = this.trimmedVideoUri)
    }

    /**
     * Reads the selected meme and the trimmed video Uri sent from TrimmerActivity in [intent].
     *
     * @param [intent]  intent with the data sended from TrimmerActivity (The resultant Trimmed video Uri)
     */
    override fun checkReceivedDataIntegrity(intent: Intent?) {
        val receivedSelectedVideoMeme: Serializable? =  intent?.extras?.getSerializable(TrimmerActivityConstants.selectedVideoMemeKey)
        val receivedTrimmedVideoUri: Uri? =  intent?.getParcelableExtra<Uri>(TrimmerActivityConstants.trimmerResultUriKey)
        // A null meme also fails the !is test, and passing the test smart-casts the meme to
        // VideoAdapterModel for the assignment below.
        if (receivedTrimmedVideoUri == null || receivedSelectedVideoMeme !is VideoAdapterModel) {
            view.showToast(view.context.getString(R.string.unable_to_get_data))
            view.activity.finish() //We close this activity, since there are no data that would make any sense to show it
            return
        } else {
            this.selectedVideoMeme = receivedSelectedVideoMeme
            // intent cannot be null here, because the Uri read through it was non-null.
            this.trimmedVideoUri = intent!!.getParcelableExtra(TrimmerActivityConstants.trimmerResultUriKey)
        }
    }
    override fun onTapCreateVideo() {
        // Saved before navigating, so the next setSavedValues call restores these choices.
        UserWatermarkSettingsManager(view.context).saveWatermarkValues(UserWatermarkValues(shouldSaveWatermark = view.saveWatermarkCheckedStatus, dontShow = view.doNowShowCheckedStatus, lastUsedWatermark = view.watermarkText))
        router.goToCreateActivity(trimmedVideoUri, selectedVideoMeme, view.watermarkText)
    }

    override fun setSavedValues() {
        val savedUserValues = UserWatermarkSettingsManager(view.context).getWatermarkValues()
        view.doNowShowCheckedStatus = savedUserValues.dontShow
        view.saveWatermarkCheckedStatus = savedUserValues.shouldSaveWatermark
        // The last watermark comes back only when the save checkbox is restored as checked;
        // otherwise the text field and preview keep whatever the view started with.
        if (view.saveWatermarkCheckedStatus) {
            view.watermarkText = savedUserValues.lastUsedWatermark
            view.setPreviewLabelText(savedUserValues.lastUsedWatermark)
        }
    }

    /**
     * A getter, so each read builds a new watcher; it reads the text from the view rather than
     * from s.
     */
    override val textWatcher: TextWatcher get() {
        return object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                view.setPreviewLabelText(view.watermarkText)
            }
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //Do no implement this method
            }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //Do no implement this method
            }
        }
    }

    //Set the settings of the video result to loop.
    override val videoListener: MediaPlayer.OnPreparedListener get() {
        // Each read also creates a new listener, and every prepare attaches a new MediaController.
        return object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(player: MediaPlayer) {
                player.isLooping = true
                val mediaController = MediaController(view.context)
                view.setMediaControllerToVideoVideoView(mediaController)
            }
        }
    }
}
