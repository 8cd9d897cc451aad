/*
 * Launches and wires the user settings module: showModule starts UserSettingsActivity, setUpModule
 * links that activity to a new presenter and a router, and the router opens the privacy policy or
 * watermark screen.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.miraLor.memeStudioX.ExternalURLConstants
import com.miraLor.memeStudioX.activities.SettingsActivity.UserSettingsPresenter
import com.miraLor.memeStudioX.activities.SettingsActivity.WatermarkOptions.WatermarkSettingsRouter
import com.miraLor.memeStudioX.activities.UserSettingsActivity

class UserSettingsRouter(val context: Context) : UserSettingsRouterProtocol {

    companion object {
        fun showModule(context: Context) {
            val modulesIntent = Intent(context, UserSettingsActivity::class.java)
            context.startActivity(modulesIntent)
        }

        /**
         * Call this before the activity uses its presenter; the router keeps the activity as its
         * context for later navigation.
         */
        fun setUpModule(activity: UserSettingsActivity) {
            val presenter = UserSettingsPresenter()
            val router = UserSettingsRouter(activity)
            activity.presenter = presenter
            presenter.view = activity
            presenter.router = router
        }
    }

    override fun openPrivacyPolicyURL() {
        // ACTION_VIEW lets the system choose an app to show the URL.
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(ExternalURLConstants.privacyPolicy)
        context.startActivity(i)
    }

    override fun goToWatermarkOptions() {
        WatermarkSettingsRouter.showModule(context)
    }

}
