/*
 * Shows the start screen: a grid of meme videos supplied by a presenter, a settings menu and a
 * banner button used when an ad fails to load. onCreate inflates the layout, lets
 * MainActivityRouter wire up the presenter, calls presenter.onCreate, binds the banner and then
 * starts a remote meme-list request. Taps on grid cells, the menu and the banner are forwarded
 * unchanged to the presenter, which calls back through prepareRecyclerView and the ad-load
 * methods.
 */
package com.miraLor.memeStudioX

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miraLor.memeStudioX.activities.MainActivity.MainActivityPresenterProtocol
import com.miraLor.memeStudioX.activities.MainActivity.MainActivityRouter
import com.miraLor.memeStudioX.activities.MainActivity.MainActivityViewProtocol
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.app.App
import com.miraLor.memeStudioX.model.SelectVideoAdapter
import com.miraLor.memeStudioX.model.VideoAdapterTapDelegate
import com.miraLor.memeStudioX.model.remote.Success
import com.miraLor.memeStudioX.networking.NetworkStatusChecker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity: AppCompatActivity(), MainActivityViewProtocol<MainActivity>, VideoAdapterTapDelegate
{
    override lateinit var recyclerView: RecyclerView
    // Must be set by MainActivityRouter.createModule before any presenter call, or the lateinit
    // access throws.
    lateinit var presenter: MainActivityPresenterProtocol //instantiated through router

    val remoteApi = App.remoteApi

    private lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: RecyclerView.LayoutManager

    private lateinit var customBannerAd: ImageButton



    // Lazy, so getSystemService runs on first use inside onCreate rather than while the activity
    // is being constructed.
    private val networkStatusChecker by lazy{ NetworkStatusChecker(getSystemService(ConnectivityManager::class.java))}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Runs before presenter.onCreate because the router is what assigns presenter.
        MainActivityRouter.createModule(this)

        presenter.onCreate()

        // The ad-load callbacks touch customBannerAd, so they work only after this line has run.
        customBannerAd = findViewById(R.id.imageButton)

        getMemesFromRemote()

    }

    override fun prepareRecyclerView(myDataset: Array<VideoAdapterModel>) {
        viewManager = GridLayoutManager(this, MainActivityConstants.gridColumnAmount)
        // The activity is passed twice; as a VideoAdapterTapDelegate it receives cell taps in
        // tapAtIndex.
        viewAdapter = SelectVideoAdapter(myDataset, this, this)

        recyclerView = findViewById<RecyclerView>(R.id.select_video_main).apply {
            // use this setting to improve performance if you know that changes
            // in content do not change the layout size of the RecyclerView
            setHasFixedSize(true)

            // use a grid layout manager
            layoutManager = viewManager

            adapter = viewAdapter

        }

        recyclerView.layoutManager = viewManager
    }

    override fun tapAtIndex(index: Int) {
        presenter.didTapMemeAtIndex(index)
    }

    fun goToSettings(){
        presenter.onTapSettings()
    }

    fun didTapCustomBanner(v: View) {
        presenter.didTapCustomBanner()
    }

    // Returning true makes the inflated settings menu visible.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menuInflater.inflate(R.menu.settings_menu, menu)
        return true
    }

    // Reports every item as handled, not only settingsItem.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.settingsItem -> goToSettings()
        }
        return true
    }

    // The banner is shown only as a fallback when the ad fails; INVISIBLE on success keeps its
    // layout space.
    override fun onAdLoadFailed() {
        customBannerAd.visibility = View.VISIBLE
    }

    override fun onAdLoadSucceded() {
        customBannerAd.visibility = View.INVISIBLE
    }

    override fun getContext(): Context {
        return this
    }

    // Does nothing when offline; otherwise the request runs in lifecycleScope, so it is cancelled
    // if the activity is destroyed first.
    private fun getMemesFromRemote(){

        if(networkStatusChecker.hasInternetConnection()){
            lifecycleScope.launch(Dispatchers.Main) {
                val response = remoteApi.getMemeList()
                // Any response that is not Success is treated as an error.
                when(response){
                    is Success -> {
                        System.out.print("Success!")
                    }
                    else -> {
                        System.out.print("Error")
                    }
                }
            }
        }
    }

}
