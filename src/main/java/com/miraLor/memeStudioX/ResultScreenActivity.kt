/*
 * Shows the result screen: a grid of small video cells plus buttons to edit, play, share and
 * download. onCreate lets ResultScreenRouter set up the presenter and then hands it the launching
 * Intent. Every button tap, cell tap and lifecycle event (permission results, activity results,
 * destroy) is forwarded unchanged to the presenter, which drives the screen back through
 * prepareRecyclerView, showToast, getContext and getActivity.
 */
package com.miraLor.memeStudioX

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miraLor.memeStudioX.activities.MainActivity.VideoAdapterModel
import com.miraLor.memeStudioX.activities.ResultScreenActivity.ResultScreenRouter
import com.miraLor.memeStudioX.model.SelectVideoAdapter
import com.miraLor.memeStudioX.model.VideoAdapterTapDelegate
import unnamed.ResultScreenActivityConstants
import unnamed.ResultScreenPresenterProtocol
import unnamed.ResultScreenViewProtocol

class ResultScreenActivity: AppCompatActivity(), ResultScreenViewProtocol<ResultScreenActivity>, VideoAdapterTapDelegate{

    override lateinit var recyclerView: RecyclerView
    private lateinit var viewAdapter: RecyclerView.Adapter<*>
    private lateinit var viewManager: RecyclerView.LayoutManager

    /**
     * Assigned by ResultScreenRouter.setUpModule; any use before that throws.
     */
    override lateinit var presenter: ResultScreenPresenterProtocol

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.results_screen)

        // Must run before presenter.onCreate, since it is what sets presenter.
        ResultScreenRouter.setUpModule(this)
        presenter.onCreate(intent)

    }

    override fun prepareRecyclerView(dataSet: Array<VideoAdapterModel>) {
        viewManager = GridLayoutManager(this, ResultScreenActivityConstants.gridColumnAmount)
        // Uses the small cell variant; taps return to this activity through tapAtIndex.
        viewAdapter = SelectVideoAdapter(dataSet, this, this, small = true)

        recyclerView = findViewById<RecyclerView>(R.id.select_video_result).apply {
            setHasFixedSize(true)
            layoutManager = viewManager
            adapter = viewAdapter
        }
    }

    /**
     * Returning true makes the home menu visible.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.menuInflater.inflate(R.menu.home_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // For homeItem the presenter's result is returned; any other item falls back to the
        // default handling in super.
        return when (item.itemId) {
            R.id.homeItem -> presenter.onTapHomeIcon()
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Takes a View so it can be bound as a layout onClick handler; the view itself is ignored, as
     * in the handlers below.
     */
    fun onEditVideo(v: View){
        presenter.onTapEditVideo()
    }

    fun onPlayVideoClick(v: View){
        presenter.onPlayVideoClick()
    }


    fun shareVideo(v: View) {
        presenter.onShareVideo()
    }

    fun downloadToUserFile(v: View){
        presenter.onDownloadUserFile()
    }


    /**
     * Calls super first, then lets the presenter act on the request codes it issued.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Results of activities started from this screen reach the presenter here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Forwards the tapped cell index unchanged, with no bounds check.
     */
    override fun tapAtIndex(index: Int) {
        presenter.onTapMemeAtIndex(index)
    }

    /**
     * The presenter is notified only after the activity's own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Always uses the long duration.
     */
    override fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Gives the presenter an Activity for calls that need one; results of permission and activity
     * requests made with it come back through the two forwarding methods above.
     */
    override fun getActivity(): Activity {
        return this
    }

}
