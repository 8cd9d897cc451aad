/*
 * Starts the watermark settings activity, and from inside that activity's onCreate builds its
 * presenter and links the two both ways. The router holds no state, so each setUpModule call
 * creates a fresh presenter.
 */
package com.miraLor.memeStudioX.activities.SettingsActivity.WatermarkOptions

import android.content.Context
import android.content.Intent

class WatermarkSettingsRouter: WatermarkSettingsRouterProtocol {
    companion object {
        fun showModule(context: Context) {
            val intent = Intent(context, WatermarkSettingsActivity::class.java)
            context.startActivity(intent)
        }

        fun setUpModule(activity: WatermarkSettingsActivity) {
            val presenter: WatermarkSettingsPresenterProtocol = WatermarkSettingsPresenter()

            presenter.view = activity
            activity.presenter = presenter

        }
    }
}
