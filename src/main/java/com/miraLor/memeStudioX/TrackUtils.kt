/*
 * Finds tracks in a MediaExtractor by the top-level prefix of their MIME type. Tracks are scanned
 * in index order, so the lowest matching index wins.
 */
package com.miraLor.memeStudioX

import android.media.MediaExtractor
import android.media.MediaFormat

object TrackUtils {
    /**
     * Index of the extractor's first video track, or -1 when it has none.
     */
    fun selectVideoTrack(extractor: MediaExtractor): Int = selectTrack(extractor, "video/")

    /**
     * Index of the extractor's first audio track, or -1 when it has none.
     */
    fun selectAudioTrack(extractor: MediaExtractor): Int = selectTrack(extractor, "audio/")

    private fun selectTrack(extractor: MediaExtractor, mimePrefix: String): Int {
        for (index in 0 until extractor.trackCount) {
            // A track without a MIME string gives null here, so it is skipped and never matched.
            if (extractor.getTrackFormat(index).getString(MediaFormat.KEY_MIME)?.startsWith(mimePrefix) == true) {
                return index
            }
        }
        return -1
    }
}
