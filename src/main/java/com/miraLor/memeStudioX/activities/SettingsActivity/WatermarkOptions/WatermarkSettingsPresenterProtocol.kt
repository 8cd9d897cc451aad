/*
 * Presenter contract for the watermark settings screen. The view must be set before onCreate,
 * because the implementation dereferences it in each handler.
 */
package com.miraLor.memeStudioX.activities.SettingsActivity.WatermarkOptions

interface WatermarkSettingsPresenterProtocol {
    var view: WatermarkSettingsViewProtocol<WatermarkSettingsActivity>
    fun onCreate()
    fun onTapSaveSettings()
    fun onSaveWatermarkCheckboxChanged(isChecked: Boolean)
    fun setWatermarkSettingsToView()
}
