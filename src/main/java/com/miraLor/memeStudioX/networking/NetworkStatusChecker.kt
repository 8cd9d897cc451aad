/*
 * Decides whether the active network uses Wi-Fi, cellular or VPN transport, and runs a callback
 * only when it does. A null ConnectivityManager counts as offline.
 */
package com.miraLor.memeStudioX.networking

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.net.NetworkCapabilities.TRANSPORT_WIFI

internal class NetworkStatusChecker(private val connectivityManager: ConnectivityManager?) {

    fun performIfConnectedToInternet(action: () -> Unit) {
        if (hasInternetConnection()) {
            action()
        }
    }

    /**
     * The inner return leaves the whole function, so the when decides the result. Any null along
     * the chain falls through to false.
     */
    fun hasInternetConnection(): Boolean = connectivityManager?.let {
        it.run {
            activeNetwork?.let {
                getNetworkCapabilities(it)?.let {
                    return when {
                        it.hasTransport(TRANSPORT_WIFI) -> true
                        it.hasTransport(TRANSPORT_CELLULAR) -> true
                        // A network whose only transport is VPN still counts as connected.
                        it.hasTransport(TRANSPORT_VPN) -> true
                        else -> false
                    }
                }
            }
        }
        // Reached when there is no active network or its capabilities are null.
        return false

    } ?: let { return false }
}
