// Stand-in for the video trimmer library's base view (not served here): only the members the app
// calls. The subclass gives the preview and the tip, and starts the trim from its own save control.
// Trimming writes the first (at most) max-duration milliseconds of the clip to the destination file
// through FFmpeg, off the main thread; the listener hears the result on the main thread.
package com.lb.video_trimmer_library

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.VideoView
import com.arthenica.mobileffmpeg.FFmpeg
import com.lb.video_trimmer_library.interfaces.VideoTrimmingListener
import java.io.File
import kotlin.concurrent.thread

abstract class BaseVideoTrimmerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var maxDurationInMs = 0
    private var listener: VideoTrimmingListener? = null
    private var destinationFile: File? = null
    private var source: Uri? = null

    abstract fun getVideoView(): VideoView

    abstract fun getTimeInfoContainer(): View

    fun setMaxDurationInMs(maxDurationInMs: Int) {
        this.maxDurationInMs = maxDurationInMs
    }

    fun setOnK4LVideoListener(listener: VideoTrimmingListener) {
        this.listener = listener
    }

    fun setDestinationFile(destination: File) {
        destinationFile = destination
    }

    fun setVideoURI(uri: Uri) {
        source = uri
        getVideoView().setOnPreparedListener { listener?.onVideoPrepared() }
        getVideoView().setOnErrorListener { _, what, extra -> listener?.onErrorWhileViewingVideo(what, extra); true }
        getVideoView().setVideoURI(uri)
    }

    fun setVideoInformationVisibility(visible: Boolean) {
        getTimeInfoContainer().visibility = if (visible) View.VISIBLE else View.GONE
    }

    protected fun initiateTrimming() {
        val listener = listener ?: return
        val source = source?.path ?: return
        val destination = destinationFile ?: return
        listener.onTrimStarted()
        thread {
            val seconds = (maxDurationInMs / 1000.0).toString()
            val code = FFmpeg.execute(arrayOf("-y", "-i", source, "-t", seconds, "-c", "copy", destination.path))
            val result = if (code == 0) Uri.fromFile(destination) else null
            Handler(Looper.getMainLooper()).post { listener.onFinishedTrimming(result) }
        }
    }
}
