// Stand-in for the video trimmer library (not served here): what the trimmer view tells its listener.
package com.lb.video_trimmer_library.interfaces

import android.net.Uri

interface VideoTrimmingListener {
    fun onVideoPrepared()
    fun onTrimStarted()
    fun onFinishedTrimming(uri: Uri?)
    fun onErrorWhileViewingVideo(what: Int, extra: Int)
}
