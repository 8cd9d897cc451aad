/*
 * Shows the custom_dialog layout as a fragment and sends its close button's tap to an optional
 * listener.
 */
package com.miraLor.memeStudioX

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.fragment.app.Fragment

/**
 * The custom interstitial shown when no ad is loaded: the ad art and a close control, whose tap
 * reaches the listener before the dialog goes away.
 */
class CustomDialogFragment : Fragment(R.layout.custom_dialog) {
    /**
     * Null until setCustomAdListener is called, and in that case the close tap only pops.
     */
    private var customAdListener: OnCustomAdClickListener? = null

    fun setCustomAdListener(listener: OnCustomAdClickListener) {
        customAdListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.closeAdButton).setOnClickListener {
            customAdListener?.onCloseTap()
            // Pops the top entry of the parent manager's back stack, which removes this fragment
            // when it was added as that entry.
            parentFragmentManager.popBackStack()
        }
    }
}
