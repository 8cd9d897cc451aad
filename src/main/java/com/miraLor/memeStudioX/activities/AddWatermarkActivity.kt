/*
 * Screen for entering watermark text and previewing the video, acting as the view half of a
 * presenter pair. onCreate inflates the layout, lets AddWatermarkRouter set up the module, then
 * hands the launching intent to the presenter. The presenter reads and writes the checkboxes, text
 * field, label and player through the overridden members, each of which looks its widget up again
 * by id. A returning result is passed on to the caller and this screen then closes.
 */
package com.miraLor.memeStudioX.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.MediaController
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.miraLor.memeStudioX.R
import unnamed.AddWatermarkPresenterProtocol
import unnamed.AddWatermarkRouter
import unnamed.AddWatermarkViewProtocol

class AddWatermarkActivity: AppCompatActivity(), AddWatermarkViewProtocol<AddWatermarkActivity> {
    override lateinit var presenter: AddWatermarkPresenterProtocol

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_watermark)
        // presenter is lateinit and is read on the next line, so it must be assigned by then or
        // Kotlin throws UninitializedPropertyAccessException.
        AddWatermarkRouter.setUpModule(this)
        presenter.onCreate(intent = intent)

        // Every edit to the watermark field goes to the presenter's watcher, so this screen never
        // handles typing itself.
        findViewById<EditText>(R.id.waterMarkTextField2).addTextChangedListener(presenter.textWatcher)
        // The presenter's listener fires once the URI given through setVideoPlayerUri has been
        // prepared.
        findViewById<VideoView>(R.id.videoView2).setOnPreparedListener(presenter.videoListener)
    }

    /**
     * The tapped view is ignored and only the tap is forwarded.
     */
    override fun onTapContinueButton(v: View){
        presenter.onTapCreateVideo()
    }

    override fun showToast(message: String) {
       Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * The result screen's results pass back to the trimmer, and this screen closes with them.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
        finish()
    }

    override val context: Context
        get() = this

    override val activity: Activity
        get() = this

    /**
     * Reads and writes go straight to the checkbox, so no copy of the state is kept here.
     */
    override var doNowShowCheckedStatus: Boolean
        get() = findViewById<CheckBox>(R.id.doNotShowCheckbox2).isChecked
        set(isChecked) {
            findViewById<CheckBox>(R.id.doNotShowCheckbox2).isChecked = isChecked
        }

    override var saveWatermarkCheckedStatus: Boolean
        get() = findViewById<CheckBox>(R.id.saveWaterMarkCheckbox2).isChecked
        set(isChecked) {
            findViewById<CheckBox>(R.id.saveWaterMarkCheckbox2).isChecked = isChecked
        }

    override var watermarkText: String
        get() = findViewById<EditText>(R.id.waterMarkTextField2).text.toString()
        set(text) {
            findViewById<EditText>(R.id.waterMarkTextField2).setText(text)
        }

    override fun setPreviewLabelText(text: String) {
        findViewById<TextView>(R.id.previewLabel).setText(text)
    }

    override fun setVideoPlayerUri(uri: Uri) {
        findViewById<VideoView>(R.id.videoView2).setVideoURI(uri)
    }

    /**
     * The controller is attached, anchored to the same video view so its controls sit over it, and
     * playback starts at once.
     */
    override fun setMediaControllerToVideoVideoView(mc: MediaController) {
        findViewById<VideoView>(R.id.videoView2).setMediaController(mc)
        mc.setAnchorView(findViewById<VideoView>(R.id.videoView2))
        findViewById<VideoView>(R.id.videoView2).start()
    }
}
