/*
 * Robolectric tests of the watermark screen. Each test opens the screen the way its router
 * launches it from a calling activity, then checks one area: the restored settings and the looping
 * preview, how typing and continuing store the values and start the create screen for a result,
 * that results are passed back, and that missing data closes the screen with an error toast.
 */
package com.miraLor.memeStudioX

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import com.miraLor.memeStudioX.activities.AddWatermarkActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivity
import com.miraLor.memeStudioX.activities.CreateVideoActivityConstants
import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import com.miraLor.memeStudioX.helpers.UserWatermarkValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AddWatermarkRouter
import unnamed.ResultScreenActivityConstants

@RunWith(RobolectricTestRunner::class)
class AddWatermarkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The fourth bundled meme, checked only for being passed on unchanged.
     */
    private val meme = Host.memes(context)[3]
    /**
     * Only compared as a URI, so no file has to exist.
     */
    private val clip = Uri.parse("file:///sdcard/trimmed.mp4")

    /** Opened as the trimmer opens it. */
    private fun open(): AddWatermarkActivity {
        // A plain activity plays the trimmer's part, so the router's started-for-result intent can
        // be taken from its shadow.
        val trimmer = Robolectric.buildActivity(Activity::class.java).setup().get()
        AddWatermarkRouter.showModule(trimmer, clip, meme, "")
        // The real screen is built from that captured intent, so it receives exactly the extras
        // the router puts in.
        return Robolectric.buildActivity(AddWatermarkActivity::class.java, shadowOf(trimmer).nextStartedActivityForResult.intent).setup().get()
    }

    @Test
    fun restoresTheStoredValuesAndPlaysTheClip() {
        // Stored before opening, because the test expects these values to be in place once the
        // screen is created.
        UserWatermarkSettingsManager(context).saveWatermarkValues(UserWatermarkValues(false, true, "Mira"))
        val screen = open()
        val preview = shadowOf(screen.findViewById<VideoView>(R.id.videoView2))
        assertEquals(clip, Uri.parse(preview.videoURIString))
        val player = MediaPlayer()
        // The test fires preparation by hand with its own player, then checks that the screen's
        // listener made it loop.
        preview.onPreparedListener.onPrepared(player)
        assertTrue(player.isLooping)
        // The first flag of UserWatermarkValues shows on doNotShowCheckbox2 and the second on
        // saveWaterMarkCheckbox2, as the false and true stored above show.
        assertFalse(screen.findViewById<CheckBox>(R.id.doNotShowCheckbox2).isChecked)
        assertTrue(screen.findViewById<CheckBox>(R.id.saveWaterMarkCheckbox2).isChecked)
        assertEquals("Mira", screen.findViewById<EditText>(R.id.waterMarkTextField2).text.toString())
        // The preview label mirrors the text field as soon as the screen is created.
        assertEquals("Mira", screen.findViewById<TextView>(R.id.previewLabel).text.toString())
    }

    @Test
    fun typingUpdatesThePreviewAndContinueOpensTheCreateScreen() {
        val screen = open()
        // The label follows the field on each change, with no button needed.
        screen.findViewById<EditText>(R.id.waterMarkTextField2).setText("Lor")
        assertEquals("Lor", screen.findViewById<TextView>(R.id.previewLabel).text.toString())
        // Ticking do-not-show sets the first stored flag. Robolectric gives each test fresh
        // storage, so the save flag stays false.
        screen.findViewById<CheckBox>(R.id.doNotShowCheckbox2).performClick()
        // Called directly with any view, as the button's click handler would call it.
        screen.onTapContinueButton(screen.window.decorView)
        // The values are stored when the user continues, before the create screen opens.
        assertEquals(UserWatermarkValues(true, false, "Lor"), UserWatermarkSettingsManager(context).getWatermarkValues())

        // The create screen is started for a result, so its result comes back to this screen.
        val create = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CreateVideoActivity::class.java.name, create.intent.component!!.className)
        // The clip, the meme and the typed text are handed on under the keys in
        // CreateVideoActivityConstants.
        assertEquals(clip, create.intent.getParcelableExtra(CreateVideoActivityConstants.trimmedVideoUriKey))
        assertEquals(meme, create.intent.getSerializableExtra(CreateVideoActivityConstants.selectVideoMemeKey))
        assertEquals("Lor", create.intent.getStringExtra(CreateVideoActivityConstants.userWaterMarkKey))

        // The result screen's results pass on to the trimmer.
        shadowOf(screen).receiveResult(create.intent, ResultScreenActivityConstants.EDIT_VIDEO_TRIM, null)
        // The create screen's result code becomes this screen's own result, and the screen
        // finishes.
        assertTrue(screen.isFinishing)
        assertEquals(ResultScreenActivityConstants.EDIT_VIDEO_TRIM, shadowOf(screen).resultCode)
    }

    @Test
    fun withoutItsDataTheScreenShowsTheErrorAndCloses() {
        // An empty intent carries neither the clip nor the meme.
        val screen = Robolectric.buildActivity(AddWatermarkActivity::class.java, Intent()).setup().get()
        assertEquals(context.getString(R.string.unable_to_get_data), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
