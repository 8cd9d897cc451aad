/*
 * Contract the watermark presenter uses to reach its screen: the context and activity, the
 * watermark text, checkbox getters and setters, and visibility toggles for the text field. The
 * type parameter is named View, so onSaveNewSettings writes android.view.View in full.
 */
package com.miraLor.memeStudioX.activities.SettingsActivity.WatermarkOptions

import android.app.Activity
import android.content.Context

interface WatermarkSettingsViewProtocol<View : Activity> {
    val context: Context
    val activity: Activity
    var presenter: WatermarkSettingsPresenterProtocol
    var userStringText: String

    //region Helper Functions
    fun hideWatermarkEditText()
    fun showWatermarkEditText()
    fun setIsDoNowShowChecked(isChecked: Boolean)
    fun setIsSaveWatermarkChecked(isChecked: Boolean)
    //endregion
    //region View Events
    fun onSaveNewSettings(v: android.view.View)
    fun setOnCheckedChangeListener()
    fun getIsDoNotShowChecked(): Boolean
    fun getIsSaveWatermarkChecked(): Boolean
    //endregion
}
