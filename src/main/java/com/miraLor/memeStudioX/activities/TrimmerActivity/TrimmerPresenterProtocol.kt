/*
 * Presenter contract for the trimming screen. It extends the trimmer library's
 * VideoTrimmingListener so that the presenter itself receives trim events. Its properties hold the
 * source URI, the selected video and the output names that the implementation fills in from
 * onCreate.
 */
package com.miraLor.memeStudioX.activities.TrimmerActivity

import android.content.Intent
import android.net.Uri
import com.lb.video_trimmer_library.interfaces.VideoTrimmingListener
import com.miraLor.memeStudioX.TrimmerActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel

interface TrimmerPresenterProtocol: VideoTrimmingListener {
    var view: TrimmerViewProtocol<TrimmerActivity>
    var router: TrimmerRouterProtocol
    var selectedVideo: VideoAdapterModel
    var inputVideoUri: Uri
    var tempResult: String
    var tempTrimName: String

    fun onCreate(intent: Intent)
    fun checkReceivedDataIntegrity(intent: Intent)
    fun configureVideoTrimmer(seconds: Int)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
