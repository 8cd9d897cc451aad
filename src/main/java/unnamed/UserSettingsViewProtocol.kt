/*
 * Requires a settings view, bound to an Activity type, to expose a settable presenter.
 */
package unnamed

import android.app.Activity

interface UserSettingsViewProtocol<View: Activity> {
    var presenter: UserSettingsPresenterProtocol
}
