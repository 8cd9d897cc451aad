/*
 * Drives the main screen: onCreate sets up watermark settings, clears old cache, loads the meme
 * list into dataSet, starts the local copy, then starts banner ads. The list reaches the view only
 * through onLocalDataSaved, which the interactor triggers when its copy completes. A tap's index
 * is looked up in dataSet, and the chosen item is handed to the router. view, interactor and
 * router must be wired before onCreate, or its steps do nothing.
 */
package com.miraLor.memeStudioX.activities.MainActivity

import com.appodeal.ads.Appodeal
import com.appodeal.ads.BannerCallbacks
import com.miraLor.memeStudioX.AdConstants
import com.miraLor.memeStudioX.MainActivity
import com.miraLor.memeStudioX.R
import com.miraLor.memeStudioX.helpers.UserWatermarkSettingsManager
import unnamed.UserSettingsRouter

class MainActivityPresenter: MainActivityPresenterProtocol {
    var view: MainActivityViewProtocol<MainActivity>? = null
    var interactor: MainActivityInteractorProtocol? = null
    var router: MainActivityRouterProtocol? = null
    /**
     * Assigned only inside onCreate when an interactor is present, so it must not be read before
     * that.
     */
    private lateinit var dataSet: Array<VideoAdapterModel>

    override fun onCreate() {
        createSettingsForWatermark()
        deletePreviousCacheData()
        if (interactor != null) {
            // A null list becomes an empty array, so later index checks reject every tap.
            dataSet = interactor?.getVideoMemes() ?: arrayOf()
            interactor!!.saveLocalDataIfNeccesary(dataSet)
        }
        initMonetization()
    }

    override fun deletePreviousCacheData() {
        interactor?.deletePreviousCacheData()
    }

    override fun onTapSettings() {
        view ?: return
        UserSettingsRouter.showModule(view!!.getContext())
    }

    override fun didTapCustomBanner() {
        // Taps are ignored while no view is attached.
        if (view?.getContext() == null) return
        router?.openCustomAd()
    }

    override fun didTapMemeAtIndex(index: Int) {
        if (view?.getContext() == null) return
        // Example: with 3 items, index 3 or -1 is ignored; only 0 to 2 navigate.
        if (index >= dataSet.size || index < 0) return

        router?.goToSelectVideoForVideoMeme(dataSet[index])
    }

    override fun onLocalDataSaved() {
        view?.prepareRecyclerView(dataSet)
    }

    override fun createSettingsForWatermark() {
        val context = view?.getContext() ?: return
        UserWatermarkSettingsManager(context).createInitialStateIfNecessary()
    }

    override fun initMonetization() {
        // Because of this early return, setTesting in initAppODeal always receives false when
        // reached through this path.
        if (AdConstants.isOnTestMode) return

        initAppODeal()
    }

    override fun initAppODeal() {
        val view = this.view ?: return

        Appodeal.setTesting(AdConstants.isOnTestMode)
        // The cast requires the view to be MainActivity; the banner is requested with the consent
        // flag from AdConstants.
        Appodeal.initialize(view as MainActivity, AdConstants.appODealAppKey, Appodeal.BANNER, AdConstants.hasConsent)

        // Binds banners to the layout view with this id, then shows them there.
        Appodeal.setBannerViewId(R.id.appodealBannerView)
        Appodeal.show(view as MainActivity, Appodeal.BANNER_VIEW)

        // Only the shown and show-failed events reach the view; each re-reads the presenter's
        // view, so a cleared view stops these updates.
        Appodeal.setBannerCallbacks(object : BannerCallbacks {
            override fun onBannerLoaded(height: Int, isPrecache: Boolean) {}
            override fun onBannerFailedToLoad() {}
            override fun onBannerShown() {
                val view = this@MainActivityPresenter.view ?: return
                view.onAdLoadSucceded()
            }
            override fun onBannerShowFailed() {
                val view = this@MainActivityPresenter.view ?: return
                view.onAdLoadFailed()
            }
            override fun onBannerClicked() {}
            override fun onBannerExpired() {}
        })
    }

}
