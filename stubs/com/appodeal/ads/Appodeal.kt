// Stand-in for the Appodeal ad SDK (an ad service, not served here): only the members the app calls.
// It never has an ad: nothing is ever loaded, and a banner show or an interstitial initialize reports
// its failure later, on the main thread, to the callbacks set by then.
package com.appodeal.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

object Appodeal {
    const val INTERSTITIAL = 1
    const val BANNER = 2
    const val BANNER_VIEW = 4

    private var bannerCallbacks: BannerCallbacks? = null
    private var interstitialCallbacks: InterstitialCallbacks? = null

    /**
     * Ignores its argument, unlike Appodeal, which switches test ads on or off.
     */
    fun setTesting(testing: Boolean) {}

    fun initialize(activity: Activity, appKey: String, adTypes: Int, hasConsent: Boolean) {
        if (adTypes and INTERSTITIAL != 0) later { interstitialCallbacks?.onInterstitialFailedToLoad() }
    }

    fun setBannerViewId(viewId: Int) {}

    fun show(activity: Activity, adTypes: Int): Boolean {
        if (adTypes and INTERSTITIAL != 0) later { interstitialCallbacks?.onInterstitialShowFailed() }
        else later { bannerCallbacks?.onBannerShowFailed() }
        return false
    }

    /**
     * Always false here; Appodeal reports whether an ad of the given types is loaded.
     */
    fun isLoaded(adTypes: Int): Boolean = false

    fun setBannerCallbacks(callbacks: BannerCallbacks?) {
        bannerCallbacks = callbacks
    }

    fun setInterstitialCallbacks(callbacks: InterstitialCallbacks?) {
        interstitialCallbacks = callbacks
    }

    private fun later(callback: () -> Unit) {
        Handler(Looper.getMainLooper()).post(callback)
    }
}
