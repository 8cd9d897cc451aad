/*
 * Keeps the watermark settings screen in step with the stored preferences. On create it attaches
 * the checkbox listener and fills the view from the saved values. On save it collects the view's
 * current state into a UserWatermarkValues, persists it and closes the activity.
 */
package com.miraLor.memeStudioX.activities.SettingsActivity.WatermarkOptions

import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import com.miraLor.memeStudioX.helpers.UserWatermarkValues

class WatermarkSettingsPresenter: WatermarkSettingsPresenterProtocol {

    //region Properties
    override lateinit var view: WatermarkSettingsViewProtocol<WatermarkSettingsActivity>
    //endregion
    //region View Events
    override fun onCreate() {
        // The listener goes on before the values load, so the programmatic checkbox update below
        // also drives the field's show/hide.
        view.setOnCheckedChangeListener()
        setWatermarkSettingsToView()
    }
    override fun onTapSaveSettings() {
        val watermarkValues = UserWatermarkValues(
            dontShow = view.getIsDoNotShowChecked(),
            shouldSaveWatermark = view.getIsSaveWatermarkChecked(),
            lastUsedWatermark = view.userStringText
        )
        UserWatermarkSettingsManager(view.context).saveWatermarkValues(watermarkValues)
        view.activity.finish()
    }
    override fun onSaveWatermarkCheckboxChanged(isChecked: Boolean) {
        when (isChecked) {
            true -> view.showWatermarkEditText()
            false -> view.hideWatermarkEditText()
        }
    }
    //endregion
    //region Helper Functions
    override fun setWatermarkSettingsToView() {
        val watermarkValues = UserWatermarkSettingsManager(view.context).getWatermarkValues()
        view.setIsDoNowShowChecked(watermarkValues.dontShow)
        view.setIsSaveWatermarkChecked(watermarkValues.shouldSaveWatermark)
        // The stored text is put back into the field only when saving is enabled; otherwise the
        // field keeps whatever the layout starts with.
        watermarkValues.takeIf { it.shouldSaveWatermark }?.let {
            view.userStringText = it.lastUsedWatermark
        }
    }
    //endregion
}
