/*
 * Shared helpers for the Robolectric suites. They pump the paused main looper while polling a
 * condition, and they build and probe real clips by running ffmpeg and ffprobe as host processes.
 * They also feed the probe results into Robolectric's media shadows, so the code under test sees a
 * file's size and tracks. Tests call makeClip and then registerMedia before a screen reads the
 * file.
 */
package com.miraLor.memeStudioX

import android.content.Context
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/**
 * The host's part in the tests and the start: the main looper, the network, and what a device's
 * media framework reports for a file.
 */
object Host {
    /**
     * Returns true as soon as the condition holds, or false once the time is up; the default is 20
     * seconds.
     */
    fun idleUntil(seconds: Long = 20, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            // Advances the paused main looper by 50 ms each turn, so posted work and delays run;
            // the short sleep then lets background threads make progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Bundled meme models from the app's own provider, in its order, so tests can pick them by
     * index.
     */
    fun memes(context: Context) = VideoModelProvider().getModelDataUsingContext(context)

    /** What the main screen does at its start: the bundled memes, watermark and font are copied. */
    fun copyMemes(context: Context) = SaveVideosToLocalStorageHelper(context).saveLocalDataIfNecessary(memes(context)) {}

    /** Makes a solid-colour clip with ffmpeg, with a tone when [audio]. */
    fun makeClip(file: File, width: Int, height: Int, seconds: Int, audio: Boolean = true): File {
        // A lavfi sine source adds the tone as a second input; without it the clip has only a
        // video stream.
        val tone = if (audio) listOf("-f", "lavfi", "-i", "sine=duration=$seconds") else listOf()
        // White frames at a fixed 24 fps, of the given size and length.
        run(listOf("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=white:s=${width}x$height:r=24:d=$seconds") + tone +
                listOf("-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", file.path))
        return file
    }

    /** Registers with Robolectric's media framework what a device would report for [path]. */
    fun registerMedia(path: String) {
        // The video stream's width and height go into the metadata shadow, and every stream also
        // becomes an extractor track.
        val streams = probe(path)
        val video = streams.firstOrNull { it["codec_type"] == "video" }
        video?.let {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, it["width"])
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, it["height"])
        }
        for (stream in streams) {
            val format = MediaFormat()
            // The MIME is codec_type plus "/x", which is enough for TrackUtils' video/ and audio/
            // prefix checks.
            format.setString(MediaFormat.KEY_MIME, stream["codec_type"] + "/x")
            // ffprobe's seconds become microseconds; for example, 3.000000 gives 3000000.
            format.setLong(MediaFormat.KEY_DURATION, (stream["duration"]!!.toDouble() * 1_000_000).toLong())
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, ByteArray(0))
        }
    }

    /** codec_type, width, height, r_frame_rate and duration of each stream of [path]. */
    fun probe(path: String): List<Map<String, String>> =
        run(listOf("ffprobe", "-v", "error", "-show_entries", "stream=codec_type,width,height,r_frame_rate,duration", "-of", "compact=p=0", path))
            .lines().filter { it.isNotBlank() }
            .map { line -> line.split("|").associate { it.substringBefore("=") to it.substringAfter("=") } }

    /** The loudest level in dB of [video]'s sound from [start] for [seconds]. */
    fun loudness(video: String, start: Double, seconds: Double): Double {
        // volumedetect writes its report to stderr, which is merged into stdout so that one reader
        // captures it.
        val process = ProcessBuilder("ffmpeg", "-ss", "$start", "-t", "$seconds", "-i", video, "-af", "volumedetect", "-f", "null", "-")
            .redirectErrorStream(true).start()
        val log = process.inputStream.bufferedReader().readText()
        process.waitFor()
        // max_volume is at most 0 dB, and louder sound gives a value nearer to 0, so the tests'
        // -30 threshold means audible sound.
        return Regex("max_volume: (\\S+) dB").find(log)!!.groupValues[1].toDouble()
    }

    private fun run(command: List<String>): String {
        // stderr goes to the test's console, and stdout is read fully before waitFor.
        val process = ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start()
        val output = process.inputStream.bufferedReader().readText()
        // A nonzero exit fails the test, with the command in the message.
        check(process.waitFor() == 0) { "failed: $command" }
        return output
    }
}
