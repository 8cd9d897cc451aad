/*
 * Settings screen whose privacy policy and watermark settings taps go to a presenter that
 * UserSettingsRouter sets up in onCreate.
 */
package com.miraLor.memeStudioX.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.miraLor.memeStudioX.R
import unnamed.UserSettingsPresenterProtocol
import unnamed.UserSettingsRouter
import unnamed.UserSettingsViewProtocol

class UserSettingsActivity : AppCompatActivity(), UserSettingsViewProtocol<UserSettingsActivity> {
    override lateinit var presenter: UserSettingsPresenterProtocol

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        UserSettingsRouter.setUpModule(this)
    }

    /**
     * Takes a View in the way click handlers do, but ignores it and only forwards the tap.
     */
    fun onTapPrivacyPolicy(v: View) {
        presenter.onTapPrivacyPolicy()
    }

    fun onTapWatermarkSettings(v: View) {
        presenter.onTapWatermarkSettings()
    }
}
