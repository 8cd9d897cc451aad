/*
 * What the presenter needs from its screen: a context for strings, the activity, and an error
 * toast.
 */
package com.miraLor.memeStudioX.activities.SelectVideoSourceActivity

import android.app.Activity
import android.content.Context

interface SelectVideoSourceViewProtocol<View: Activity> {
    val context: Context
    /**
     * Needed beside context to start screens for a result and to ask for permissions.
     */
    val activity: Activity

    fun showErrorToast(message: String)
}
