package io.gallero.sdk

import io.gallero.sap.IGalleroSDKLicenseErrorHandler
import io.gallero.sap.SdkFeature
import io.gallero.sap.SdkLicenseInfo
import io.gallero.sdk.util.log.Logger

/** Logs a licence error, then hands it to the app's handler when one was set. */
class SDKLicenseErrorHandlerImpl(
    private val handler: IGalleroSDKLicenseErrorHandler?,
    private val logger: Logger
) : IGalleroSDKLicenseErrorHandler {

    override fun handleLicenseError(feature: SdkFeature, licenseInfo: SdkLicenseInfo) {
        logger.i("GalleroLicense", "No license for $feature: ${licenseInfo.licenseStatusMessage}")
        handler?.handleLicenseError(feature, licenseInfo)
    }
}
