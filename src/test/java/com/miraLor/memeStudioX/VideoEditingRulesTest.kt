/*
 * Tests two editing rules directly, without any screen. LudyEditor.music mixes music into a video
 * so that the music lines up with a given start point, and fails when there is no music.
 * VideoUtils.getDuration picks a duration from a file's tracks. The music test builds real media
 * with ffmpeg and measures loudness. The duration test only registers tracks on Robolectric's
 * media extractor.
 */
package com.miraLor.memeStudioX

import android.content.Context
import android.media.MediaFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoEditingRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val files = context.cacheDir

    /**
     * Records what the editor reports: the value handed to onSuccess, or that onFailure ran;
     * progress is ignored.
     */
    private class Outcome : OnLudyEditorListener {
        var duration: Long? = null
        var failed = false
        override fun onSuccess(originalDuration: Long?) { duration = originalDuration }
        override fun onFailure() { failed = true }
        override fun onProgress(progress: Float) {}
    }

    @Test
    fun musicStartingAfterTheVideoStartIsDelayedAndMissingMusicFails() {
        // A silent 4 s video whose meme clip starts at 3 s; the music's second 1 is to play there.
        val silent = File(files, "silent.mp4")
        // Uses the ffmpeg command-line tool, which must be on the path, to make a black 160x90
        // video with a silent stereo track, both 4 s long.
        ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=black:s=160x90:d=4", "-f", "lavfi",
            "-i", "anullsrc=r=44100:cl=stereo:d=4", "-c:v", "libx264", "-c:a", "aac", "-shortest", silent.path).inheritIO().start().waitFor()
        val music = Host.makeClip(File(files, "music.mp4"), 16, 16, 10)
        val output = File(files, "mixed.mp4").path
        val outcome = Outcome()
        // 3_000_000 is the 3 s start in microseconds, and onSuccess must hand the same value back.
        LudyEditor.music(silent.path, 3_000_000, 1f, music.path, output, 1f, 1f, outcome, context)
        assertEquals(3_000_000L, outcome.duration)
        // The music's second 1 lands at 3 s, so the music begins at 2 s: 0 to 1.9 s must stay
        // below -60 and 2.1 to 3.9 s must be louder than -30.
        assertTrue(Host.loudness(output, 0.0, 1.9) < -60)
        assertTrue(Host.loudness(output, 2.1, 1.8) > -30)
        // The audio track stays 4 s long like the video, not 10 s like the music.
        assertEquals(4.0, Host.probe(output).first { it["codec_type"] == "audio" }["duration"]!!.toDouble(), 0.1)

        val missing = Outcome()
        // A null music path must end in onFailure.
        LudyEditor.music(silent.path, 3_000_000, 1f, null, output, 1f, 1f, missing, context)
        assertTrue(missing.failed)
    }

    @Test
    fun durationPrefersTheVideoTrackThenTheSoundAndIsZeroWithoutTracks() {
        // Registers one track for a path on Robolectric's media extractor, with only its mime type
        // and duration set.
        fun track(path: String, mime: String, duration: Long) = ShadowMediaExtractor.addTrack(DataSource.toDataSource(path),
            MediaFormat().apply { setString(MediaFormat.KEY_MIME, mime); setLong(MediaFormat.KEY_DURATION, duration) }, ByteArray(0))
        track("/clip.mp4", "audio/mp4a-latm", 5)
        track("/clip.mp4", "video/avc", 7)
        track("/song.m4a", "audio/mp4a-latm", 9)
        // clip.mp4 has audio 5 and video 7 and must report 7, though the audio track came first.
        // song.m4a has only audio and reports 9. An unregistered path has no tracks and gives 0.
        assertEquals(7L, VideoUtils.getDuration("/clip.mp4"))
        assertEquals(9L, VideoUtils.getDuration("/song.m4a"))
        assertEquals(0L, VideoUtils.getDuration("/none.mp4"))
    }
}
