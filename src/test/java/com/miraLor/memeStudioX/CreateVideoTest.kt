/*
 * End-to-end Robolectric tests of the create screen that run the real ffmpeg and ffprobe on the
 * host. Each test builds a solid-colour clip, registers what a device would report for it and for
 * the meme files, and opens the screen as its callers do. It then waits for the custom
 * interstitial and checks the produced video's size, frame rate, length, loudness and pixels.
 * Other cases cover a meme passed back from the result screen, a resumed screen that must not
 * encode twice, an unreadable clip, and back pressed during an encode.
 */
package com.miraLor.memeStudioX

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Button
import com.miraLor.memeStudioX.activities.CreateVideoActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerActivityConstants
import android.media.MediaMetadataRetriever
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import unnamed.CreateVideoRouter
import unnamed.ResultScreenActivityConstants
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CreateVideoTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Clips and results all live in the app's external files folder, the same folder that
     * LocalToStoragePathHelper builds paths in.
     */
    private val files = context.getExternalFilesDir(null)!!
    /**
     * Tests pick memes by index in the provider's order.
     */
    private val memes = Host.memes(context)

    /** Opened as the trimmer or the watermark screen opens it, with the trimmed clip. */
    private fun open(clip: File, meme: VideoAdapterModel): ActivityController<CreateVideoActivity> {
        // Copying first puts the meme files in place before the shadows are told about them.
        Host.copyMemes(context)
        // Both the landscape and the portrait meme files are registered, so either one can be
        // read.
        Host.registerMedia(meme.fullVideoPath!!)
        Host.registerMedia(meme.fullVideoPathPortrait!!)
        // A plain activity plays the caller's part, so the started-for-result intent can be
        // captured.
        val trimmer = Robolectric.buildActivity(Activity::class.java).setup().get()
        CreateVideoRouter.showModule(trimmer, Uri.fromFile(clip), meme, "Mira")
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(CreateVideoActivity::class.java, shadowOf(trimmer).nextStartedActivityForResult.intent).setup()
    }

    /** Waits for the custom interstitial, closes it, and returns the result screen's video. */
    private fun closeAd(screen: CreateVideoActivity): Intent {
        // Waits up to 60 seconds, because real encodes run before the interstitial.
        assertTrue(Host.idleUntil(60) { screen.supportFragmentManager.fragments.any { it is CustomDialogFragment } })
        // The close tap runs the listener and pops the fragment; the test waits for the fragment
        // list to empty before it reads the next started screen.
        screen.findViewById<Button>(R.id.closeAdButton).performClick()
        Host.idleUntil { screen.supportFragmentManager.fragments.isEmpty() }
        assertTrue(screen.supportFragmentManager.fragments.isEmpty())
        val result = shadowOf(screen).nextStartedActivityForResult.intent
        // The result screen must be the screen started after the interstitial closes.
        assertEquals(ResultScreenActivity::class.java.name, result.component!!.className)
        return result
    }

    /**
     * Returns the first ffprobe stream with the given codec_type, and throws when there is none.
     */
    private fun stream(video: String, type: String) = Host.probe(video).first { it["codec_type"] == type }

    /** The RGB bytes of a [width] x [height] part of [video]'s frame at [second]. */
    private fun frame(video: String, second: Double, x: Int, y: Int, width: Int, height: Int): List<Int> {
        // -ss before -i seeks the input; then one frame is cropped and written to stdout as raw
        // rgb24, three bytes per pixel.
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-ss", "$second", "-i", video, "-frames:v", "1",
            "-vf", "crop=$width:$height:$x:$y", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start()
        // Bytes are masked to 0..255 because Kotlin bytes are signed. The output is read fully
        // before waitFor.
        return process.inputStream.readBytes().map { it.toInt() and 0xFF }.also { process.waitFor() }
    }

    /**
     * Each channel may differ by less than 24, which allows for encoding loss.
     */
    private fun near(expected: List<Int>, actual: List<Int>) = expected.zip(actual).all { (e, a) -> Math.abs(e - a) < 24 }

    @Test
    fun portraitClipWithAMusicMemeMakesA720pVideoWithWatermarkAndMusic() {
        // A portrait clip, 180x320, 3 seconds long and without sound.
        val clip = Host.makeClip(File(files, "trimmedVideo_1.mp4"), 180, 320, 3, audio = false)
        Host.registerMedia(clip.path)
        val controller = open(clip, memes[0])
        val screen = controller.get()
        // The progress view shows while the work runs.
        assertEquals(android.view.View.VISIBLE, screen.findViewById<android.view.View>(R.id.trimmingProgressViewActivity).visibility)
        val video = closeAd(screen).getStringExtra(TrimmerActivityConstants.resultVideoUriKey)!!
        // With music, the final file is result2.mp4.
        assertEquals(File(files, "result2.mp4").path, video)
        // Neither the merge output result.mp4 nor the trimmed clip is left behind.
        assertFalse(clip.exists() || File(files, "result.mp4").exists())

        val picture = stream(video, "video")
        // ffprobe reports text, so the values are compared as strings: a portrait 720x1280 at
        // 24/1.
        assertEquals(listOf("720", "1280", "24/1"), listOf(picture["width"], picture["height"], picture["r_frame_rate"]))
        // 5 seconds: the 3-second clip joined with the meme clip.
        assertEquals(5.0, picture["duration"]!!.toDouble(), 0.1)
        // Neither clip has sound of its own: what is heard is the meme's music, under both clips.
        assertTrue(Host.loudness(video, 0.0, 2.9) > -30 && Host.loudness(video, 3.1, 1.8) > -30)
        // The watermark image at its place, with the white name on it, in both clips.
        for (second in listOf(1.0, 4.0)) {
            // A 317x100 box at 20,1150. Its first pixel must be close to the expected watermark
            // colour, and some pixel in it must be near white from the drawn name.
            val watermark = frame(video, second, 20, 1150, 317, 100)
            assertTrue(near(listOf(0x42, 0x42, 0x42), watermark.subList(0, 3)))
            assertTrue(watermark.chunked(3).any { pixel -> pixel.all { it > 200 } })
        }
        // A single pixel of the second clip, compared with a fixed expected colour.
        assertTrue(near(listOf(0x1E, 0x3A, 0x8A), frame(video, 4.0, 360, 300, 1, 1)))

        // A meme picked on the result screen passes back through this screen, which then closes.
        val picked = Intent().putExtra(MainActivityConstants.videoExtraSerializableName, memes[1])
        // receiveResult answers the request with NEW_VIDEO_CONSTANT and the picked meme.
        shadowOf(screen).receiveResult(Intent(screen, ResultScreenActivity::class.java).putExtra(TrimmerActivityConstants.resultVideoUriKey, video),
            ResultScreenActivityConstants.NEW_VIDEO_CONSTANT, picked)
        // A pause and resume cycle follows the result, as it does after a real return from the
        // result screen.
        controller.pause().resume()
        assertTrue(Host.idleUntil { screen.isFinishing })
        // The code passes through unchanged as this screen's own result.
        assertEquals(ResultScreenActivityConstants.NEW_VIDEO_CONSTANT, shadowOf(screen).resultCode)
    }

    @Test
    fun landscapeClipWithAMemeWithoutMusicKeepsTheMemesSound() {
        // A landscape clip, 320x180, 2 seconds long, with a tone.
        val clip = Host.makeClip(File(files, "trimmedVideo_2.mp4"), 320, 180, 2)
        Host.registerMedia(clip.path)
        val controller = open(clip, memes[5])
        // Coming back to the screen once the video is made starts no second encode.
        assertTrue(Host.idleUntil(60) { controller.get().presenter.hasFinished })
        controller.pause().resume()
        // For three seconds after resuming, the screen must stay open.
        assertFalse(Host.idleUntil(3) { controller.get().isFinishing })
        val video = closeAd(controller.get()).getStringExtra(TrimmerActivityConstants.resultVideoUriKey)!!
        // Without music, the merge output result.mp4 is itself the final video.
        assertEquals(File(files, "result.mp4").path, video)
        val picture = stream(video, "video")
        assertEquals(listOf("1280", "720", "24/1"), listOf(picture["width"], picture["height"], picture["r_frame_rate"]))
        // 4 seconds: the 2-second clip joined with the meme clip.
        assertEquals(4.0, picture["duration"]!!.toDouble(), 0.1)
        // The window from 2.2 s on lies in the meme's part, so the sound heard there is the
        // meme's.
        assertTrue(Host.loudness(video, 2.2, 1.5) > -30)
        // One pixel of the watermark box in the landscape layout.
        assertTrue(near(listOf(0x42, 0x42, 0x42), frame(video, 3.0, 22, 602, 1, 1)))
    }

    @Test
    fun aClipThatCannotBeReadShowsTheErrorAndCloses() {
        // A text file under a clip's name, with only a width and a height registered for it.
        val clip = File(files, "trimmedVideo_3.mp4").apply { writeText("not a video") }
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320")
        ShadowMediaMetadataRetriever.addMetadata(clip.path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "180")
        val screen = open(clip, memes[5]).get()
        // The screen closes by itself, with the error toast as the last toast.
        assertTrue(Host.idleUntil { screen.isFinishing })
        assertEquals(context.getString(R.string.unable_to_get_data), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backCancelsARunningEncode() {
        // A 120-second 1280x720 clip, long enough to still be encoding when back is pressed.
        val clip = Host.makeClip(File(files, "trimmedVideo_4.mp4"), 1280, 720, 120)
        Host.registerMedia(clip.path)
        val screen = open(clip, memes[5]).get()
        // result.mp4 appearing shows that the encode has started writing.
        assertTrue(Host.idleUntil { File(files, "result.mp4").exists() })
        screen.onBackPressed()
        // Back closes the screen at once, without waiting for the encode.
        assertTrue(screen.isFinishing)
        // The cancelled encode fails, so no video is made and the error shows.
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == context.getString(R.string.unable_to_get_data) })
    }
}
