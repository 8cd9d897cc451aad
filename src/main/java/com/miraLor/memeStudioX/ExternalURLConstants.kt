/*
 * Holds the privacy policy's location as one shared constant.
 */
package com.miraLor.memeStudioX

class ExternalURLConstants {
    companion object {
        val privacyPolicy = "https://www.example.com/privacy-policy"
    }
}
