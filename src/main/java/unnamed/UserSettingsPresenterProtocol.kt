/*
 * Contract for the settings presenter: view and router links plus two tap handlers.
 */
package unnamed

import com.miraLor.memeStudioX.activities.UserSettingsActivity

interface UserSettingsPresenterProtocol {

    var view: UserSettingsViewProtocol<UserSettingsActivity>

    var router: UserSettingsRouterProtocol


    fun onTapWatermarkSettings()

    fun onTapPrivacyPolicy()
}
