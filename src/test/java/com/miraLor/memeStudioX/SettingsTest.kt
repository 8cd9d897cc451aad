/*
 * Covers the two settings screens. UserSettingsActivity is a column of buttons leading to the
 * privacy policy link and to the watermark settings. WatermarkSettingsActivity has two check boxes
 * and a text field that shows only while the save box is checked. The second test saves through
 * the screen, reads the stored values back with UserWatermarkSettingsManager, and opens a new
 * screen to see them restored.
 */
package com.miraLor.memeStudioX

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.miraLor.memeStudioX.activities.SettingsActivity.WatermarkOptions.WatermarkSettingsActivity
import com.miraLor.memeStudioX.activities.UserSettingsActivity
import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import com.miraLor.memeStudioX.helpers.UserWatermarkValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * The content root's first child is the LinearLayout of buttons: index 0 opens the privacy
     * policy and index 1 the watermark settings, and both tests depend on that order.
     */
    private fun buttons(activity: UserSettingsActivity) =
        (activity.findViewById<View>(android.R.id.content) as android.view.ViewGroup).getChildAt(0) as LinearLayout

    @Test
    fun settingsOpenThePrivacyPolicyAndTheWatermarkSettings() {
        val settings = Robolectric.buildActivity(UserSettingsActivity::class.java).setup().get()
        (buttons(settings).getChildAt(0) as Button).performClick()
        val policy = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals(ExternalURLConstants.privacyPolicy, policy.dataString)
        (buttons(settings).getChildAt(1) as Button).performClick()
        assertEquals(WatermarkSettingsActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun watermarkSettingsAreSavedRestoredAndTheFieldFollowsSave() {
        var screen = Robolectric.buildActivity(WatermarkSettingsActivity::class.java).setup().get()
        val field = screen.findViewById<EditText>(R.id.waterMarkTextField)
        // The text field stays hidden until the save box is checked.
        assertEquals(View.GONE, field.visibility)
        screen.findViewById<CheckBox>(R.id.doNotShowCheckbox).performClick()
        screen.findViewById<CheckBox>(R.id.saveWaterMarkCheckbox).performClick()
        assertEquals(View.VISIBLE, field.visibility)
        field.setText("Mira")
        // Saving stores both checks and the typed text and finishes the screen.
        screen.onSaveNewSettings(field)
        assertTrue(screen.isFinishing)
        assertEquals(UserWatermarkValues(true, true, "Mira"), UserWatermarkSettingsManager(screen).getWatermarkValues())

        // A new screen must restore both boxes and the text from the stored values.
        screen = Robolectric.buildActivity(WatermarkSettingsActivity::class.java).setup().get()
        assertTrue(screen.findViewById<CheckBox>(R.id.doNotShowCheckbox).isChecked)
        assertTrue(screen.findViewById<CheckBox>(R.id.saveWaterMarkCheckbox).isChecked)
        assertEquals("Mira", screen.findViewById<EditText>(R.id.waterMarkTextField).text.toString())
        // Unchecking the save box hides the field again.
        screen.findViewById<CheckBox>(R.id.saveWaterMarkCheckbox).performClick()
        assertEquals(View.GONE, screen.findViewById<EditText>(R.id.waterMarkTextField).visibility)
    }
}
