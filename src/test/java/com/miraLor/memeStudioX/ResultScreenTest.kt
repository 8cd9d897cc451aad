/*
 * Exercises the screen that shows a finished video. The tests cover playing and sharing it, saving
 * it to the gallery behind the write permission, leaving by edit, pick or home, and removing the
 * video file once the screen is left. open reproduces the real launch: ResultScreenRouter starts
 * the screen from a plain activity, the captured intent is replayed, and the test waits for the
 * six-card list. Gallery saves are observed through Robolectric's content resolver, which hands a
 * registered output stream to the app's write and records each insert. Toasts are read from
 * ShadowToast, so each check sees the latest message only.
 */
package com.miraLor.memeStudioX

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import com.miraLor.memeStudioX.activities.ResultScreenActivity.ResultScreenRouter
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.ResultScreenActivityConstants
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream

@RunWith(RobolectricTestRunner::class)
class ResultScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A fresh result2.mp4 with known text is written for every test instance, giving the save and
     * delete checks a known file.
     */
    private val video = File(context.getExternalFilesDir(null), "result2.mp4").apply { writeText("made video") }

    /** Opened as the create-video screen opens it, with the made video. */
    private fun open(): ActivityController<ResultScreenActivity> {
        // A bare activity acts as the caller so the intent showModule starts for a result can be
        // captured and reused unchanged.
        val create = Robolectric.buildActivity(Activity::class.java).setup().get()
        ResultScreenRouter.showModule(create, video.path)
        val controller = Robolectric.buildActivity(ResultScreenActivity::class.java, shadowOf(create).nextStartedActivityForResult.intent).setup()
        assertTrue(Host.idleUntil { controller.get().findViewById<RecyclerView>(R.id.select_video_result).childCount == 6 })
        return controller
    }

    @Test
    fun playsAndSharesTheVideo() {
        val screen = open().get()
        screen.onPlayVideoClick(screen.recyclerView)
        val play = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        // The play intent carries the plain file path parsed as a Uri, typed video/mp4.
        assertEquals(Uri.parse(video.path), play.data)
        assertEquals("video/mp4", play.type)

        screen.shareVideo(screen.recyclerView)
        // Sharing wraps the send intent in a chooser, so the stream and message are read from its
        // EXTRA_INTENT.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Uri.parse(video.path), share.getParcelableExtra(Intent.EXTRA_STREAM))
        assertEquals(context.getString(R.string.share_message), share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun savesToTheGalleryOnceWriteAccessIsGranted() {
        val screen = open().get()
        val resolver = shadowOf(screen.contentResolver)
        // Robolectric's MediaStore numbers a test's first new entry 1.
        val saved = ByteArrayOutputStream()
        // Registering the stream before the save makes the app's write land in saved.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"), saved)

        screen.downloadToUserFile(screen.recyclerView)
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // Without the permission the first tap only asks for it: nothing is written and no toast
        // is shown.
        assertEquals(0, saved.size())
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        shadowOf(screen.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Replaying the permission result as granted resumes the save, which copies the video
        // bytes, inserts a video/mp4 row and shows the saved toast.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertArrayEquals(video.readBytes(), saved.toByteArray())
        assertEquals("video/mp4", resolver.insertStatements.last().contentValues.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals(context.getString(R.string.saved), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSaveThatBreaksOffShowsTheErrorAndIsNotAnnounced() {
        val screen = open().get()
        shadowOf(screen.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(screen.contentResolver).registerOutputStream(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1"),
            object : OutputStream() { override fun write(b: Int) = throw IOException("No space left on device") })
        screen.downloadToUserFile(screen.recyclerView)
        assertEquals(context.getString(R.string.unable_to_get_data), ShadowToast.getTextOfLatestToast())
        // The failed save must not be announced to the media scanner.
        assertTrue(shadowOf(screen.application).broadcastIntents.none { it.action == Intent.ACTION_MEDIA_SCANNER_SCAN_FILE })
    }

    @Test
    fun editPickAndHomeLeaveTheScreen() {
        val edit = open().get()
        edit.onEditVideo(edit.recyclerView)
        assertTrue(edit.isFinishing)
        // EDIT_VIDEO_TRIM is the code that keeps the trimmer below this screen open, as
        // TrimmerTest checks.
        assertEquals(ResultScreenActivityConstants.EDIT_VIDEO_TRIM, shadowOf(edit).resultCode)

        val pick = open().get()
        // The fifth card, index 4, must come back as the same meme as Host.memes index 4.
        pick.recyclerView.getChildAt(4).performClick()
        assertTrue(pick.isFinishing)
        assertEquals(ResultScreenActivityConstants.NEW_VIDEO_CONSTANT, shadowOf(pick).resultCode)
        assertEquals(Host.memes(context)[4], shadowOf(pick).resultIntent.getSerializableExtra(MainActivityConstants.videoExtraSerializableName))

        val home = open().get()
        shadowOf(home).clickMenuItem(R.id.homeItem)
        val main = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Only the CLEAR_TOP bit is masked out, so other flags may be set as well.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
    }

    @Test
    fun turningTheScreenKeepsTheVideoAndLeavingDeletesIt() {
        // recreate runs the same teardown and rebuild as a rotation, and the video must survive
        // it.
        val controller = open().recreate()
        assertTrue(video.exists())
        controller.get().onBackPressed()
        // A back press followed by the full teardown must remove the file.
        controller.pause().stop().destroy()
        assertFalse(video.exists())
    }

    @Test
    fun withoutAVideoTheScreenShowsTheErrorAndClosesCleanly() {
        // Built without an intent, so the screen has no video path.
        val controller = Robolectric.buildActivity(ResultScreenActivity::class.java).setup()
        assertEquals(context.getString(R.string.unable_to_get_data), ShadowToast.getTextOfLatestToast())
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
    }
}
