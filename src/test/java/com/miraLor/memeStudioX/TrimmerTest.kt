/*
 * Tests the trimmer screen, which cuts the chosen clip and then opens either the watermark screen
 * or, when the stored watermark settings say so, the create-video screen directly. open makes a
 * clip of a given length with Host.makeClip and launches the trimmer through TrimmerRouter as the
 * select-source screen does, with either a file URI or a content URI served by the resolver. trim
 * presses save and waits for the next screen, checking that the progress view shows during the
 * work and hides after it. Results coming back from later screens decide whether the trimmer stays
 * open or closes.
 */
package com.miraLor.memeStudioX

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import com.miraLor.memeStudioX.activities.AddWatermarkActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivityConstants
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerActivityConstants
import com.miraLor.memeStudioX.activities.TrimmerActivity.TrimmerRouter
import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import com.miraLor.memeStudioX.helpers.UserWatermarkValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ResultScreenActivityConstants
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrimmerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The first bundled meme goes through every trim and must come back unchanged.
     */
    private val meme = Host.memes(context)[0]

    /** Opened as the select-source screen opens it, with the clip as a file:// or, as the gallery answers, a content:// URI. */
    private fun open(seconds: Int, asContent: Boolean = false): TrimmerActivity {
        // A 160x90 clip of the requested length, remade in the cache directory on each open.
        val clip = Host.makeClip(File(context.cacheDir, "clip.mp4"), 160, 90, seconds)
        // The content URI is arbitrary; the registered supplier makes the resolver serve the clip
        // for it, as a gallery pick would.
        val uri = if (!asContent) Uri.fromFile(clip) else Uri.parse("content://media/external/video/media/7")
            .also { shadowOf(context.contentResolver).registerInputStreamSupplier(it) { clip.inputStream() } }
        val source = Robolectric.buildActivity(Activity::class.java).setup().get()
        TrimmerRouter.showModule(source, uri, meme)
        return Robolectric.buildActivity(TrimmerActivity::class.java, shadowOf(source).nextStartedActivityForResult.intent).setup().get()
    }

    private fun trim(trimmer: TrimmerActivity): Intent {
        val loader = trimmer.findViewById<View>(R.id.trimmingProgressView)
        trimmer.findViewById<Button>(R.id.trimmerSaveButton).performClick()
        // The progress view must be visible right after the click, before any idling.
        assertEquals(View.VISIBLE, loader.visibility)
        var next: Intent? = null
        // next is captured inside the wait condition because reading the next started activity
        // consumes it; the !! below holds only because this wait succeeded.
        assertTrue(Host.idleUntil { shadowOf(trimmer).nextStartedActivityForResult?.intent.also { next = it } != null })
        assertEquals(View.GONE, loader.visibility)
        return next!!
    }

    @Test
    fun saveCutsTheClipToFortySecondsAndOpensTheWatermarkScreen() {
        val watermark = trim(open(50, asContent = true))
        assertEquals(AddWatermarkActivity::class.java.name, watermark.component!!.className)
        assertEquals(meme, watermark.getSerializableExtra(TrimmerActivityConstants.selectedVideoMemeKey))
        val trimmed = watermark.getParcelableExtra<Uri>(TrimmerActivityConstants.trimmerResultUriKey)!!
        val duration = Host.probe(trimmed.path!!).first()["duration"]!!.toDouble()
        // A 50 s clip comes back 40 s long, within 0.1 s.
        assertEquals(40.0, duration, 0.1)
    }

    @Test
    fun withDoNotShowTheCreateScreenOpensWithTheStoredText() {
        // Storing these values makes the trimmer skip the watermark screen and pass the stored
        // text straight to the create screen.
        UserWatermarkSettingsManager(context).saveWatermarkValues(UserWatermarkValues(true, true, "Mira"))
        // A 2 s clip is under the 40 s cap.
        val create = trim(open(2))
        assertEquals(CreateVideoActivity::class.java.name, create.component!!.className)
        assertEquals("Mira", create.getStringExtra(CreateVideoActivityConstants.userWaterMarkKey))
        assertEquals(meme, create.getSerializableExtra(CreateVideoActivityConstants.selectVideoMemeKey))
        assertNotNull(create.getParcelableExtra(CreateVideoActivityConstants.trimmedVideoUriKey))
    }

    @Test
    fun resultsFromTheResultScreenKeepOrCloseTheTrimmer() {
        val trimmer = open(1)
        val watermark = trim(trimmer)
        // EDIT_VIDEO_TRIM leaves the trimmer open for another cut.
        shadowOf(trimmer).receiveResult(watermark, ResultScreenActivityConstants.EDIT_VIDEO_TRIM, null)
        assertFalse(trimmer.isFinishing)
        val picked = Intent().putExtra(MainActivityConstants.videoExtraSerializableName, meme)
        // NEW_VIDEO_CONSTANT closes the trimmer and passes the picked meme up with the same code,
        // so the select-source screen receives it.
        shadowOf(trimmer).receiveResult(watermark, ResultScreenActivityConstants.NEW_VIDEO_CONSTANT, picked)
        assertTrue(trimmer.isFinishing)
        assertEquals(ResultScreenActivityConstants.NEW_VIDEO_CONSTANT, shadowOf(trimmer).resultCode)
        assertEquals(meme, shadowOf(trimmer).resultIntent.getSerializableExtra(MainActivityConstants.videoExtraSerializableName))
    }

    @Test
    fun withoutItsDataTheTrimmerShowsTheErrorAndCloses() {
        val trimmer = Robolectric.buildActivity(TrimmerActivity::class.java).setup().get()
        assertEquals(context.getString(R.string.unable_to_get_data), ShadowToast.getTextOfLatestToast())
        assertTrue(trimmer.isFinishing)
    }
}
