/*
 * Persists the watermark settings in a private SharedPreferences file as three keys, written
 * together from a UserWatermarkValues and read back into one. Each write opens a new editor and
 * applies it; each read rebuilds the whole value. createInitialStateIfNecessary seeds defaults
 * when the do-not-show key is absent.
 */
package com.miraLor.memeStudioX.helpers

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.miraLor.memeStudioX.UserPreferencesKeys

class UserWatermarkSettingsManager(val context: Context): UserSettingsManagerProtocol {

    /**
     * Fetched from the context on every access, not cached.
     */
    protected val preferences: SharedPreferences get() {
        return context.getSharedPreferences(UserPreferencesKeys.userPrefsName, Context.MODE_PRIVATE)
    }

    protected fun startEditor(): SharedPreferences.Editor {
        return preferences.edit()
    }

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a
     * following read already sees the new values.
     */
    protected fun commitChanges(editor: SharedPreferences.Editor) {
        editor.apply()
    }

    override fun createInitialStateIfNecessary() {
        // Only the do-not-show key is checked; if it exists, the other two keys are left untouched
        // even when they are absent.
        if (!preferences.contains(UserPreferencesKeys.doNotShowWatermarkActivityAgainKey)) {
            restartWatermarkState()
        }
    }

    override fun restartWatermarkState() {
        saveWatermarkValues(UserWatermarkValues(false, false, ""))
    }

    override fun saveStringValue(key: String, value: String) {
        val editor = startEditor()
        editor.putString(key, value)
        commitChanges(editor)
    }

    override fun saveBoolValue(key: String, value: Boolean) {
        val editor = startEditor()
        editor.putBoolean(key, value)
        commitChanges(editor)
    }

    override fun saveWatermarkValues(watermark: UserWatermarkValues) {
        val editor = startEditor()
        editor.putBoolean(UserPreferencesKeys.doNotShowWatermarkActivityAgainKey, watermark.dontShow)
        editor.putBoolean(UserPreferencesKeys.shouldSaveNameKey, watermark.shouldSaveWatermark)
        editor.putString(UserPreferencesKeys.savedUserNameKey, watermark.lastUsedWatermark)
        commitChanges(editor)
    }

    override fun getDoNotShowValue(): Boolean {
        return getWatermarkValues().dontShow
    }

    override fun useUserWatermark(): Boolean {
        return getWatermarkValues().shouldSaveWatermark
    }

    override fun getWatermarkValues(): UserWatermarkValues {
        val preferences = preferences
        val doNotShow = preferences.getBoolean(UserPreferencesKeys.doNotShowWatermarkActivityAgainKey, false)
        val useUserWatermark = preferences.getBoolean(UserPreferencesKeys.shouldSaveNameKey, false)
        // A missing key gives the empty-string default, and a null result from getString is also
        // turned into an empty string.
        val savedName = preferences.getString(UserPreferencesKeys.savedUserNameKey, "") ?: ""
        Log.d("chakaman", savedName)
        return UserWatermarkValues(doNotShow, useUserWatermark, savedName)

    }


}
