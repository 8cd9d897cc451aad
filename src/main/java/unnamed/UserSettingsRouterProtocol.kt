/*
 * Declares the two navigation actions a user settings router must provide.
 */
package unnamed

interface UserSettingsRouterProtocol {
    fun openPrivacyPolicyURL()
    fun goToWatermarkOptions()
}
