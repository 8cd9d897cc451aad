/*
 * Reads a media file's duration from a track format, trying the video track first and falling back
 * to audio.
 */
package com.miraLor.memeStudioX

import android.media.MediaExtractor
import android.media.MediaFormat

object VideoUtils {
    fun getDuration(url: String?): Long {
        val mex = MediaExtractor()
        try {
            mex.setDataSource(url!!)
            var index = TrackUtils.selectVideoTrack(mex)
            if (index == -1) {
                index = TrackUtils.selectAudioTrack(mex)
                if (index == -1) {
                    return 0
                }
            }
            val format = mex.getTrackFormat(index)
            // MediaFormat stores the duration in microseconds; 0 is returned when the URL is null,
            // no track exists, the key is absent or any exception occurs, and the extractor is
            // released in every case.
            return if (format.containsKey(MediaFormat.KEY_DURATION)) {
                format.getLong(MediaFormat.KEY_DURATION)
            } else 0L
        } catch (ignored: Exception) {
        } finally {
            mex.release()
        }
        return 0
    }
}
