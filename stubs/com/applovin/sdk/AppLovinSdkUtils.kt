// Stand-in for the AppLovin SDK's utility (part of an ad service, not served here): runs a block on
// the main thread.
package com.applovin.sdk

import android.os.Handler
import android.os.Looper

object AppLovinSdkUtils {
    fun runOnUiThread(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
