/*
 * Contract the create-video screen implements: context, presenter link, loader toggling, two
 * interstitial ad paths with test-mode setup, and toasts.
 */
package unnamed

import android.app.Activity
import android.content.Context

interface CreateVideoViewProtocol<View: Activity> {
    val context: Context

    var presenter: CreateVideoPresenterProtocol

    fun showLoader()

    fun hideLoader()

    fun showIntersitialAppODeal()

    fun showCustomIntersitialAd()

    fun setIntersitialAppODeal(isTestMode: Boolean)

    fun showToast(message: String)
}
