/*
 * What the presenter needs from the main activity: a context, a way to show the meme list, and
 * banner result callbacks.
 */
package com.miraLor.memeStudioX.activities.MainActivity

import android.app.Activity
import android.content.Context

interface MainActivityViewProtocol<View: Activity> {
    fun getContext(): Context
    fun prepareRecyclerView(myDataset: Array<VideoAdapterModel>)
    fun onAdLoadSucceded()
    fun onAdLoadFailed()
}
