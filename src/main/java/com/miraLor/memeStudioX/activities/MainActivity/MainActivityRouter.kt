/*
 * Builds the main screen's module and performs its navigation: createModule wires view, presenter,
 * router and interactor together. The router then opens the video-source screen for a chosen meme,
 * or the external custom ad link.
 */
package com.miraLor.memeStudioX.activities.MainActivity

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.miraLor.memeStudioX.AdConstants
import com.miraLor.memeStudioX.MainActivity
import com.miraLor.memeStudioX.activities.SelectVideoSourceActivity.SelectVideoSourceRouter

class MainActivityRouter(val context: Context): MainActivityRouterProtocol {

    companion object {
        // entry point
        fun createModule(activity: MainActivity) {
            val view: MainActivityViewProtocol<MainActivity> = activity

            val presenter = MainActivityPresenter()
            val router = MainActivityRouter(activity)
            val interactor = MainActivityInteractor(activity)

            // The interactor's back-reference set last is what lets its save-completion callback
            // reach the presenter.
            activity.presenter = presenter
            presenter.view = view
            presenter.router = router
            presenter.interactor = interactor
            interactor.presenter = presenter
        }

    }

    override fun goToSelectVideoForVideoMeme(video: VideoAdapterModel) {
        SelectVideoSourceRouter.showModule(context, video)
    }
    override fun openCustomAd() {
        val url = AdConstants.customAdLink
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        // Starts a VIEW intent for the ad link with no options bundle, so the system picks the app
        // that handles it.
        ContextCompat.startActivity(context, i, null);
    }

}
