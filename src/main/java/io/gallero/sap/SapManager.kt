package io.gallero.sap

import android.app.Application
import android.preference.PreferenceManager

/**
 * Checks the licence key that the initializer's license() stores in the app's default preferences.
 * The key is read on every check, so a key stored later is seen too.
 */
class SapManager(internal val application: Application) {

    private var licenseErrorHandler: IGalleroSDKLicenseErrorHandler? = null

    fun setLicenceErrorHandler(handler: IGalleroSDKLicenseErrorHandler) {
        licenseErrorHandler = handler
    }

    private fun licenseKey(): String? = PreferenceManager
        .getDefaultSharedPreferences(application)
        .getString("GALLERO_SDK_LICENSE_KEY", null)

    private fun licensedFeatures(): Set<SdkFeature> =
        licenseKey()?.let { NativeLicenseVerifier.licensedFeatures(it) }.orEmpty()

    val licenseStatus: SdkLicenseInfo
        get() {
            val key = licenseKey() ?: return SdkLicenseInfo("No license key is set: the SDK runs unlicensed")
            val features = NativeLicenseVerifier.licensedFeatures(key)
            return SdkLicenseInfo(
                if (features.isEmpty()) "The license key was refused: the SDK runs unlicensed"
                else "The license key is valid for $features"
            )
        }

    /** Tells whether the licence covers [feature], and tells no one. */
    fun checkLicenseStatusSilently(feature: SdkFeature): Boolean = feature in licensedFeatures()

    /** Like [checkLicenseStatusSilently], and hands a missing licence to the error handler. */
    fun checkLicenseStatus(feature: SdkFeature): Boolean {
        val licensed = checkLicenseStatusSilently(feature)
        if (!licensed) {
            licenseErrorHandler?.handleLicenseError(feature, licenseStatus)
        }
        return licensed
    }
}
