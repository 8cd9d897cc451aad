/*
 * Names the user preferences store and the keys for watermark settings, as companion constants.
 */
package com.miraLor.memeStudioX

class UserPreferencesKeys {
    companion object {
        val userPrefsName = "WATERMARK_PREFS"
        val doNotShowWatermarkActivityAgainKey = "SHOW_WATERMARK_KEY"
        val shouldSaveNameKey = "SHOULD_SAVE_USERNAME_WATERMARK_KEY"
        val savedUserNameKey = "USERNAME_WATERMARK_KEY"
    }
}
