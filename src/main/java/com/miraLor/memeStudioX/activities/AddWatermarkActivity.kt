package com.miraLor.memeStudioX.activities

import android.app.Activity
import android.content.Context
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
        // presenter is lateinit, so setUpModule must assign it before the next line reads it, or
        // the access throws.
        AddWatermarkRouter.setUpModule(this)
        presenter.onCreate(intent = intent)

        // Listeners are attached after presenter.onCreate, so any text or video set during that
        // call reaches neither the watcher nor the prepared listener.
        findViewById<EditText>(R.id.waterMarkTextField2).addTextChangedListener(presenter.getTextWatcher())
        findViewById<VideoView>(R.id.videoView2).setOnPreparedListener(presenter.getVideoListener())
    }

    override fun onTapContinueButton(v: View){
        presenter.onTapCreateVideo()
    }

    override fun showToast(message: String) {
       Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun getContext(): Context {
        return this
    }

    override fun getActivity(): Activity {
        return this
    }

    /**
     * Reads the checkbox each time instead of caching, so the result always matches what is on
     * screen.
     */
    override fun getDoNowShowCheckedStatus(): Boolean {
        return findViewById<CheckBox>(R.id.doNotShowCheckbox2).isChecked
    }

    override fun setDoNowShowCheckedStatus(isChecked: Boolean) {
        findViewById<CheckBox>(R.id.doNotShowCheckbox2).isChecked = isChecked
    }

    override fun getSaveWatermarkCheckedStatus(): Boolean {
        return findViewById<CheckBox>(R.id.saveWaterMarkCheckbox2).isChecked
    }

    override fun setSaveWatermarkCheckedStatus(isChecked: Boolean) {
        findViewById<CheckBox>(R.id.saveWaterMarkCheckbox2).isChecked = isChecked
    }

    override fun getWatermarkText(): String {
        return findViewById<EditText>(R.id.waterMarkTextField2).text.toString()
    }

    override fun setWatermarkText(text: String) {
        findViewById<EditText>(R.id.waterMarkTextField2).setText(text)
    }

    override fun setPreviewLabelText(text: String) {
        findViewById<TextView>(R.id.previewLabel).setText(text)
    }

    override fun setVideoPlayerUri(uri: Uri) {
        findViewById<VideoView>(R.id.videoView2).setVideoURI(uri)
    }

    /**
     * Anchoring to the video view places the controls over it. Playback starts here, right after
     * the controller is attached.
     */
    override fun setMediaControllerToVideoVideoView(mc: MediaController) {
        findViewById<VideoView>(R.id.videoView2).setMediaController(mc)
        mc.setAnchorView(findViewById<VideoView>(R.id.videoView2))
        findViewById<VideoView>(R.id.videoView2).start()
    }
}
