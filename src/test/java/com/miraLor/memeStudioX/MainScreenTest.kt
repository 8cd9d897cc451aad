/*
 * Drives the launcher activity under Robolectric and checks what its first start leaves behind.
 * That includes the bundled meme videos, portrait videos and music copied out of raw resources
 * byte for byte, the watermark font and image, and a six-card grid with thumbnails. Every test
 * goes through start, which builds a fresh MainActivity and waits for the grid to fill, so no
 * assertion runs against a half-built screen. The tests also follow a card, the settings menu item
 * and the custom banner to the intents they fire. They check that cached results are deleted only
 * once write access is granted.
 */
package com.miraLor.memeStudioX

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.miraLor.memeStudioX.activities.UserSettingsActivity
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.app.App
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The Robolectric application, used for raw resources, external files and shared preferences.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a new activity through the full setup lifecycle; the assertion fails the
     * test if the grid has not reached six children when Host.idleUntil gives up.
     */
    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(Host.idleUntil { activity.findViewById<RecyclerView>(R.id.select_video_main).childCount == 6 })
        return activity
    }

    /**
     * Reads a raw resource whole, as the reference bytes for the copied files.
     */
    private fun raw(id: Int) = context.resources.openRawResource(id).readBytes()

    @Test
    fun copiesTheBundledMemesAndShowsSixThumbnails() {
        val activity = start()
        assertTrue(activity.application is App)
        val memes = Host.memes(context)
        for (meme in memes) {
            // Both orientations must match their source resource exactly; the !! requires every
            // meme to have both paths set after the copy.
            assertArrayEquals(raw(meme.videoLocalId), File(meme.fullVideoPath!!).readBytes())
            assertArrayEquals(raw(meme.videoPortraitLocalId), File(meme.fullVideoPathPortrait!!).readBytes())
            // Music is optional per meme; memes without a musicModel are skipped here and counted
            // below.
            meme.musicModel?.let { assertArrayEquals(raw(it.musicId), File(it.musicPath).readBytes()) }
        }
        // Of the six memes exactly four carry no music, so two music files were compared above.
        assertEquals(4, memes.count { it.musicModel == null })
        val files = context.getExternalFilesDir(null)!!
        assertArrayEquals(raw(R.raw.robotoregular), File(files, "watermark.ttf").readBytes())
        // The watermark image is only required to be non-empty, not compared to a resource.
        assertTrue(File(files, "newwatermark.png").length() > 0)
        val grid = activity.findViewById<RecyclerView>(R.id.select_video_main)
        for (index in 0 until 6) {
            // Each card is a ViewGroup whose first child is the thumbnail; a null drawable means
            // the thumbnail never loaded.
            val thumbnail = (grid.getChildAt(index) as android.view.ViewGroup).getChildAt(0) as ImageView
            assertNotNull(thumbnail.drawable)
        }

        // A second start leaves the copied files as they are.
        val copy = File(memes[0].fullVideoPath!!)
        // Marking the first copied video means a second start that copied again would overwrite
        // the text.
        copy.writeText("kept")
        start()
        assertEquals("kept", copy.readText())
    }

    @Test
    fun cardMenuAndCustomBannerOpenTheirScreens() {
        val activity = start()
        // The third card, index 2, must carry the turndown meme, passed serialized under the main
        // screen's extra name.
        activity.findViewById<RecyclerView>(R.id.select_video_main).getChildAt(2).performClick()
        val selectSource = shadowOf(activity).nextStartedActivity
        assertEquals(SelectVideoSourceActivity::class.java.name, selectSource.component!!.className)
        val meme = selectSource.getSerializableExtra(MainActivityConstants.videoExtraSerializableName) as VideoAdapterModel
        assertEquals(VideoModelProviderConstants.turndown, meme.imagePath)

        shadowOf(activity).clickMenuItem(R.id.settingsItem)
        assertEquals(UserSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // No ad ever loads, so the custom banner shows and opens the ad link.
        val banner = activity.findViewById<View>(R.id.imageButton)
        assertEquals(View.VISIBLE, banner.visibility)
        banner.performClick()
        val link = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, link.action)
        assertEquals(AdConstants.customAdLink, link.dataString)
    }

    @Test
    fun startDeletesCachedResultsOnlyWithWriteAccess() {
        val cached = File(PathConstants.getAppResourcePath(context), "results.mp4")
        cached.parentFile!!.mkdirs()
        cached.writeText("old")
        start()
        assertTrue(cached.exists())
        // Starting stores the watermark do-not-show key even before any permission is granted.
        assertTrue(context.getSharedPreferences(UserPreferencesKeys.userPrefsName, Context.MODE_PRIVATE)
            .contains(UserPreferencesKeys.doNotShowWatermarkActivityAgainKey))

        // Granting write access only now lets one test show both branches: the first start kept
        // results.mp4, and the second deletes it.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        start()
        assertFalse(cached.exists())
    }
}
