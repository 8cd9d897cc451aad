/*
 * Screen that shows a progress overlay while the presenter works and shows interstitial ads around
 * that work. After the router sets up presenter in onCreate, lifecycle events are handed to it:
 * pausing asks it to cancel creation and resuming passes control back. Ad outcomes, whether from
 * Appodeal callbacks or the close tap on the in-app dialog, come back to the presenter as
 * onLoadAdFailed, onShowAdFailed or onClosedAd. Loader and ad display calls post their work to the
 * UI thread, so the presenter may call them from other threads.
 */
package com.miraLor.memeStudioX.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.appodeal.ads.Appodeal
import com.appodeal.ads.InterstitialCallbacks
import com.arthenica.mobileffmpeg.FFmpeg
import com.miraLor.memeStudioX.AdConstants
import com.miraLor.memeStudioX.CustomDialogFragment
import com.miraLor.memeStudioX.OnCustomAdClickListener
import com.miraLor.memeStudioX.R
import unnamed.CreateVideoPresenterProtocol
import unnamed.CreateVideoRouter
import unnamed.CreateVideoViewProtocol

class CreateVideoActivity : AppCompatActivity(), CreateVideoViewProtocol<CreateVideoActivity> {
    override lateinit var presenter: CreateVideoPresenterProtocol

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_video)
        // presenter is lateinit, so it has to be assigned here before the next line reads it.
        CreateVideoRouter.setUpModule(this)
        presenter.onCreate(intent = intent)
    }

    override fun onPause() {
        super.onPause()
        // Any pause, including one caused by another screen opening, asks the presenter to cancel
        // creation.
        presenter.cancelVideoCreation()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun showIntersitialAppODeal(){
       runOnUiThread {
           Appodeal.show(this, Appodeal.INTERSTITIAL)
       }
    }

    override fun setIntersitialAppODeal(isTestMode: Boolean) {
        // Testing mode is set before initialize, and the callbacks are registered right after it.
        Appodeal.setTesting(isTestMode)
        Appodeal.initialize(this, AdConstants.appODealAppKey, Appodeal.INTERSTITIAL, AdConstants.hasConsent)

        // Only load failures, show failures and closing reach the presenter; loaded, shown,
        // clicked and expired events are ignored.
        Appodeal.setInterstitialCallbacks(object : InterstitialCallbacks {
            override fun onInterstitialLoaded(isPrecache: Boolean) {
            }
            override fun onInterstitialFailedToLoad() {
                presenter.onLoadAdFailed()
            }
            override fun onInterstitialShown() {

            }
            override fun onInterstitialShowFailed() {
               presenter.onShowAdFailed()
            }
            override fun onInterstitialClicked() {
            }
            override fun onInterstitialClosed() {
                presenter.onClosedAd()
            }
            override fun onInterstitialExpired() {

            }
        })
    }

    override fun onBackPressed() {
        // Hides the overlay and cancels any FFmpeg run before closing the screen.
        findViewById<LinearLayout>(R.id.trimmingProgressViewActivity).visibility = View.GONE
        FFmpeg.cancel()
        finish()
        super.onBackPressed()
    }

    /**
     * The result screen's results pass back to the screen that opened this one; onResume then
     * closes this screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode, data)
    }

    override val context: Context
        get() = this

    override fun showToast(message: String) {
      Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun showLoader(){
        runOnUiThread {
            findViewById<LinearLayout>(R.id.trimmingProgressViewActivity).visibility = View.VISIBLE
        }
    }

    override fun hideLoader(){
        runOnUiThread {
            findViewById<LinearLayout>(R.id.trimmingProgressViewActivity).visibility = View.GONE
        }
    }

    /**
     * A close tap on this dialog is reported as onClosedAd, the same as a closed Appodeal
     * interstitial, so the presenter follows one path for both.
     */
    override fun showCustomIntersitialAd() {
       runOnUiThread {
           val fragmentManager = supportFragmentManager
           val dialog = CustomDialogFragment()
           dialog.setCustomAdListener(object : OnCustomAdClickListener{
               override fun onCloseTap() {
                   presenter.onClosedAd()
               }
           })

           // The dialog is added over the whole content root with a back stack entry.
           fragmentManager
               .beginTransaction()
               .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
               .add(android.R.id.content, dialog)
               .addToBackStack(null)
               .commit()
       }
    }
}
