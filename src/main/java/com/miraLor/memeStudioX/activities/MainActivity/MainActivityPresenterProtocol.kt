/*
 * Events and setup steps sent to the main-screen presenter, including the interactor's local-copy
 * completion callback.
 */
package com.miraLor.memeStudioX.activities.MainActivity

interface MainActivityPresenterProtocol {

    fun onCreate()
    fun deletePreviousCacheData()
    fun didTapMemeAtIndex(index: Int)
    fun onTapSettings()
    fun onLocalDataSaved()
    fun createSettingsForWatermark()
    fun initMonetization()
    fun initAppODeal()
    fun didTapCustomBanner()
}
