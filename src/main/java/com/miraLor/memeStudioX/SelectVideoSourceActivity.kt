/*
 * Screen that lets the user choose between recording a video and picking one from the gallery,
 * acting as the view in a view, presenter and router arrangement. The router sets up the module in
 * onCreate. After that, every tap, permission result and activity result is forwarded to the
 * presenter, which reaches back through context, activity and showErrorToast.
 */
package com.miraLor.memeStudioX

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.miraLor.memeStudioX.activities.SelectVideoSourceActivity.SelectVideoSourcePresenterProtocol
import com.miraLor.memeStudioX.activities.SelectVideoSourceActivity.SelectVideoSourceRouter
import com.miraLor.memeStudioX.activities.SelectVideoSourceActivity.SelectVideoSourceViewProtocol

class SelectVideoSourceActivity : AppCompatActivity(), SelectVideoSourceViewProtocol<SelectVideoSourceActivity> {
    lateinit var presenter: SelectVideoSourcePresenterProtocol

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.select_video_source)
        // presenter is lateinit and never assigned in this class, so it must be set before the
        // next line reads it, or reading it throws UninitializedPropertyAccessException.
        SelectVideoSourceRouter.setUpModule(this)
        presenter.onCreate(intent)
    }

    /**
     * The View parameter is unused; the method matches the signature of a layout onClick handler.
     */
    fun didTapCaptureVideo(v: View) {
        presenter.onTapOpenCamera()
    }

    fun didTapSelectGallery(v: View) {
        presenter.onTapGallery()
    }

    /**
     * The superclass runs first, then the arguments go to the presenter unchanged; this class
     * never inspects request codes itself.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    override val context: Context
        get() = this

    override val activity: Activity
        get() = this

    override fun showErrorToast(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
