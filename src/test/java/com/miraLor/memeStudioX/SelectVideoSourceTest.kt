/*
 * Tests the screen that gets a clip for a chosen meme, either from the camera or from the gallery
 * after a read-permission request, and passes it to the trimmer. open launches the screen through
 * MainActivityRouter as a main-screen card does, then drains anything started during setup. After
 * that, each read of the next started activity belongs to the action under test. Results are
 * delivered with receiveResult against the captured intents. This shows that a cancelled capture
 * starts nothing, and that a meme handed back from the trimmer replaces the one used for the next
 * clip.
 */
package com.miraLor.memeStudioX

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.MainActivity.MainActivityRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.ResultScreenActivityConstants

@RunWith(RobolectricTestRunner::class)
class SelectVideoSourceTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val memes = Host.memes(context)
    /**
     * The URI the camera and gallery results carry; it is only checked to arrive unchanged in the
     * trimmer intent.
     */
    private val clip = Uri.parse("file:///sdcard/clip.mp4")

    /** Opened as a main-screen card opens it. */
    private fun open(meme: VideoAdapterModel): SelectVideoSourceActivity {
        // The main activity is only built, not set up, because it is needed just to capture the
        // intent the router starts.
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        MainActivityRouter(main).goToSelectVideoForVideoMeme(meme)
        val screen = Robolectric.buildActivity(SelectVideoSourceActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Drains every activity started for a result during setup so later reads see only what a
        // test triggers.
        while (shadowOf(screen).nextStartedActivityForResult != null) continue
        return screen
    }

    /**
     * Checks the trimmer intent's target, the clip under EXTRA_INPUT_URI and the meme under the
     * main screen's key, and returns the intent so a result can later be replied to it.
     */
    private fun openedTrimmer(screen: Activity, meme: VideoAdapterModel): Intent {
        val trimmer = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(TrimmerActivity::class.java.name, trimmer.component!!.className)
        assertEquals(clip, trimmer.getParcelableExtra("EXTRA_INPUT_URI"))
        assertEquals(meme, trimmer.getSerializableExtra(MainActivityConstants.videoExtraSerializableName))
        return trimmer
    }

    @Test
    fun recordedClipGoesToTheTrimmerWithTheMemeAndANewMemeReplacesIt() {
        val screen = open(memes[0])
        screen.didTapCaptureVideo(screen.window.decorView)
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.action)
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null)
        // A cancelled capture starts nothing.
        assertNull(shadowOf(screen).nextStartedActivityForResult)
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(clip))
        val trimmer = openedTrimmer(screen, memes[0])

        // The trimmer hands back a meme picked on the result screen; the next clip is made with it.
        val picked = Intent().putExtra(MainActivityConstants.videoExtraSerializableName, memes[5])
        // NEW_VIDEO_CONSTANT replaces the screen's meme, so the next recorded clip goes to the
        // trimmer with memes index 5 instead of index 0.
        shadowOf(screen).receiveResult(trimmer, ResultScreenActivityConstants.NEW_VIDEO_CONSTANT, picked)
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, Intent().setData(clip))
        openedTrimmer(screen, memes[5])
    }

    @Test
    fun galleryAsksForStorageAccessFirst() {
        val screen = open(memes[1])
        screen.didTapSelectGallery(screen.window.decorView)
        // Robolectric records the permission request as an activity started for a result with this
        // action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).nextStartedActivityForResult.intent.action)
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(PermissionsConstants.REQUEST_STORAGE_READ_ACCESS_PERMISSION, request.requestCode)
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions.single())

        shadowOf(screen.application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Replaying the grant is what opens the gallery picker.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val gallery = shadowOf(screen).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, gallery.action)
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(clip))
        openedTrimmer(screen, memes[1])
    }

    @Test
    fun withoutAMemeTheScreenShowsTheErrorAndCloses() {
        // Built without an intent, so there is no meme to work with.
        val screen = Robolectric.buildActivity(SelectVideoSourceActivity::class.java).setup().get()
        assertEquals(context.getString(R.string.unable_to_get_data), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
