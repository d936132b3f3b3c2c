package io.gallero.sap

/** The app's callback for a feature that is asked for without a licence. */
fun interface IGalleroSDKLicenseErrorHandler {
    fun handleLicenseError(feature: SdkFeature, licenseInfo: SdkLicenseInfo)
}
