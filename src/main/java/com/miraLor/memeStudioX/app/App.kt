/*
 * Holds process-wide networking objects in the companion: the API service is built on first use,
 * and the remote API wraps that same service, each created once.
 */
package com.miraLor.memeStudioX.app

import android.app.Application
import com.miraLor.memeStudioX.networking.RemoteApi
import com.miraLor.memeStudioX.networking.RemoteApiService
import com.miraLor.memeStudioX.networking.buildApiService

class App: Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private var instance: App? = null
        internal val apiService: RemoteApiService by lazy {
            buildApiService()
        }
        /**
         * Reading remoteApi first also builds apiService, since this initializer reads it.
         */
        val remoteApi: RemoteApi by lazy {
            RemoteApi(apiService)
        }
    }
}
