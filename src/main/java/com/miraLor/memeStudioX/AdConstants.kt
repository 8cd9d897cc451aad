/*
 * Shared ad settings kept in a companion object: a mode flag, a key, a consent flag and a custom
 * ad target.
 */
package com.miraLor.memeStudioX

class AdConstants {
    companion object {
        /**
         * False runs the production ad paths.
         */
        val isOnTestMode = false
        val appODealAppKey = ""
        val hasConsent = false
        val customAdLink = "https://www.example.com/"
    }
}
