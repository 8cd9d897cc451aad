/*
 * Screen that hosts a VideoTrimmerView and a progress layout, acting as the view for a trimming
 * presenter that TrimmerRouter sets up. onCreate inflates the layout, lets the router build the
 * module, then hands the launching intent to the presenter. From then on the presenter drives the
 * screen through configureVideoTrimmerView, showLoader, hideLoader and showToast, and it receives
 * the activity results forwarded here.
 */
package com.miraLor.memeStudioX

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lb.video_trimmer_library.interfaces.VideoTrimmingListener
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerPresenterProtocol
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerRouter
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerViewProtocol
import com.miraLor.memeStudioX.helpers.VideoTrimmerView
import java.io.File

class TrimmerActivity : AppCompatActivity(), TrimmerViewProtocol<TrimmerActivity> {
    override lateinit var presenter: TrimmerPresenterProtocol

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trimmer)
        // presenter is lateinit and is not assigned in this class, so it must be set by this call
        // before the next line reads it.
        TrimmerRouter.setUpModule(this)
        presenter.onCreate(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override val context: Context
        get() = this

    override val activity: Activity
        get() = this

    /**
     * Applies the presenter's settings to the trimmer view: maximum duration, trimming listener,
     * destination, source URI and visibility of video information. Each line looks the view up
     * again by the same id, so all five setters act on one view.
     */
    override fun configureVideoTrimmerView(seconds: Int,
                                           listener: VideoTrimmingListener,
                                           destinationFolder: File,
                                           uriSource: Uri,
                                           informationVisibility: Boolean) {
        findViewById<VideoTrimmerView>(R.id.videoTrimmerView).setMaxDurationInMs(seconds)
        findViewById<VideoTrimmerView>(R.id.videoTrimmerView).setOnK4LVideoListener(listener)
        findViewById<VideoTrimmerView>(R.id.videoTrimmerView).setDestinationFile(destinationFolder)
        findViewById<VideoTrimmerView>(R.id.videoTrimmerView).setVideoURI(uriSource)
        findViewById<VideoTrimmerView>(R.id.videoTrimmerView).setVideoInformationVisibility(informationVisibility)
    }

    /**
     * Switching between VISIBLE and GONE means the hidden loader takes no layout space.
     */
    override fun showLoader() {
        findViewById<LinearLayout>(R.id.trimmingProgressView).visibility = View.VISIBLE
    }

    override fun hideLoader() {
        findViewById<LinearLayout>(R.id.trimmingProgressView).visibility = View.GONE
    }

    /**
     * The activity itself serves as the toast context, the same object the context property
     * returns.
     */
    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
