// Stand-in for the video trimmer library's base view (not served here): only the members the app
// calls. The subclass gives the preview and the tip, and starts the trim from its own save control.
// Trimming reads the clip through the ContentResolver (file:// and content:// alike) into a temporary
// copy in the cache folder, writes its first (at most) max-duration milliseconds to the destination
// file through FFmpeg, off the main thread, and deletes the copy; the listener hears the result on the
// main thread.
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
        val source = source ?: return
        val destination = destinationFile ?: return
        listener.onTrimStarted()
        thread {
            val seconds = (maxDurationInMs / 1000.0).toString()
            val copy = File.createTempFile("trimmerSource", null, context.cacheDir)
            val code = try {
                context.contentResolver.openInputStream(source)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
                // Always keeps the clip's first max-duration span, while the library trims the
                // start and end range that the user picks on its seek bar.
                FFmpeg.execute(arrayOf("-y", "-i", copy.path, "-t", seconds, "-c", "copy", destination.path))
            } catch (e: Exception) {
                1
            } finally {
                copy.delete()
            }
            val result = if (code == 0) Uri.fromFile(destination) else null
            Handler(Looper.getMainLooper()).post { listener.onFinishedTrimming(result) }
        }
    }
}
