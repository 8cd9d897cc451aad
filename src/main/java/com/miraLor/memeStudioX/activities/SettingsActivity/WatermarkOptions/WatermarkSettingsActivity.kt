/*
 * Android activity that acts as the passive view of the watermark settings screen. It inflates its
 * layout, has the router wire a presenter to it, and then hands lifecycle and tap events to that
 * presenter. Each accessor looks up its widget by id on every call rather than caching it, so all
 * of them depend on setContentView having run first. The presenter reads and writes the checkbox
 * states and the watermark text through these methods, and it toggles the text field's visibility.
 */
package com.miraLor.memeStudioX.activities.SettingsActivity.WatermarkOptions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.miraLor.memeStudioX.R

class WatermarkSettingsActivity : AppCompatActivity(), WatermarkSettingsViewProtocol<WatermarkSettingsActivity> {

    //region Properties
    override lateinit var presenter: WatermarkSettingsPresenterProtocol
    override val context: Context
        get() = this
    override val activity: Activity
        get() = this

    override var userStringText: String
        get() {
            val editText = findViewById<EditText>(R.id.waterMarkTextField)
            return editText.text.toString()
        }
        set(value) {
            val editText = findViewById<EditText>(R.id.waterMarkTextField)
            editText.setText(value)
        }
    //endregion
    //region Life Cycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_watermark_settings)
        // This must run before presenter.onCreate, because setUpModule is what assigns the
        // lateinit presenter; calling the presenter first would throw
        // UninitializedPropertyAccessException.
        WatermarkSettingsRouter.setUpModule(this)
        presenter.onCreate()
    }

    //endregion
    //region View Events
    override fun onSaveNewSettings(v: View) {
        presenter.onTapSaveSettings()
    }
    override fun getIsDoNotShowChecked(): Boolean {
        val checkBox = findViewById<CheckBox>(R.id.doNotShowCheckbox)
        return checkBox.isChecked
    }
    override fun getIsSaveWatermarkChecked(): Boolean {
        val checkBox = findViewById<CheckBox>(R.id.saveWaterMarkCheckbox)
        return checkBox.isChecked
    }
    //endregion
    //region Helper Functions
    override fun setOnCheckedChangeListener() {
        val checkBox = findViewById<CheckBox>(R.id.saveWaterMarkCheckbox)
        // Only the save-watermark checkbox reports changes, which lets the presenter show or hide
        // the text field; the do-not-show box has no listener.
        checkBox.setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                presenter.onSaveWatermarkCheckboxChanged(isChecked)
            }
        })
    }
    override fun hideWatermarkEditText() {
        val editText = findViewById<EditText>(R.id.waterMarkTextField)
        editText.visibility = View.GONE
    }
    override fun showWatermarkEditText() {
        val editText = findViewById<EditText>(R.id.waterMarkTextField)
        editText.visibility = View.VISIBLE
    }
    override fun setIsDoNowShowChecked(isChecked: Boolean) {
        val checkBox = findViewById<CheckBox>(R.id.doNotShowCheckbox)
        checkBox.isChecked = isChecked
    }
    /**
     * The listener is attached before this is called, so a state change made here also reaches the
     * presenter's show/hide logic.
     */
    override fun setIsSaveWatermarkChecked(isChecked: Boolean) {
        val checkBox = findViewById<CheckBox>(R.id.saveWaterMarkCheckbox)
        checkBox.isChecked = isChecked
    }
    //endregion
}
