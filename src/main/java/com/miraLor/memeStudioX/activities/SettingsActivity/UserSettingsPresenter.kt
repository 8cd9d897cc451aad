/*
 * Passes the settings screen's two tap events to the router, which does the navigation. Both view
 * and router are lateinit, so they must be assigned before either tap handler runs.
 */
package com.miraLor.memeStudioX.activities.SettingsActivity

import com.miraLor.memeStudioX.activities.UserSettingsActivity
import unnamed.UserSettingsPresenterProtocol
import unnamed.UserSettingsRouterProtocol
import unnamed.UserSettingsViewProtocol

class UserSettingsPresenter: UserSettingsPresenterProtocol {
    //region Properties
    override lateinit var view: UserSettingsViewProtocol<UserSettingsActivity>
    override lateinit var router: UserSettingsRouterProtocol

//endregion
    //region View event functions

    override fun onTapPrivacyPolicy() {
        router.openPrivacyPolicyURL()
    }

    override fun onTapWatermarkSettings() {
        router.goToWatermarkOptions()
    }
    //endregion
}
