package com.miraLor.memeStudioX.activities.TrimmerActivity

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.lb.video_trimmer_library.interfaces.VideoTrimmingListener
import java.io.File

/**
 *Protocol that shows what methods should the view implement.
 */
interface TrimmerViewProtocol<View : Activity> {
    /**
     *You should set the presenter to the view using this property
     */
    var presenter: TrimmerPresenterProtocol

    /**
     *Force the view to show a toast with the specific message
     *@param[message] text to display
     */
    fun showToast(message: String)

    /**
     *Force the view to start the loader or process animation
     */
    fun showLoader()

    /**
     *Force the view to hide the loader or process animation
     */
    fun hideLoader()

    /**
     *References used to retrieve the necessary information.
     */
    val context: Context
    /**
     * The activity is needed beside context because navigation such as startActivityForResult
     * exists on Activity, not on Context. The View type parameter is not used by any member here,
     * so it does not narrow what these properties return.
     */
    val activity: Activity

    /**
     * Configures the VideoTrimmerView.
     *
     * @param[seconds] time in seconds to trim the video to
     * @param[listener] to listen for trimming results
     * @param[destinationFolder] path where the result should be saved
     * @param[uriSource] local path of the selected video
     * @param[informationVisibility] used to display or hide helpful tips
     */
    fun configureVideoTrimmerView(seconds: Int, listener: VideoTrimmingListener, destinationFolder: File, uriSource: Uri, informationVisibility: Boolean)
}
