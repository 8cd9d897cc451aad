/*
 * Declares how user settings are persisted: single string or boolean values, the grouped watermark
 * state, and resetting that state to defaults.
 */
package com.miraLor.memeStudioX.helpers

interface UserSettingsManagerProtocol {
    fun saveStringValue(key: String, value: String)

    fun saveBoolValue(key: String, value: Boolean)

    fun createInitialStateIfNecessary()

    fun saveWatermarkValues(watermark: UserWatermarkValues)

    fun getDoNotShowValue(): Boolean

    fun useUserWatermark(): Boolean

    fun getWatermarkValues(): UserWatermarkValues

    fun restartWatermarkState()
}
