package io.gallero.sdk.barcode

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature

/** The detector given without a Barcode licence: it reports the missing licence. */
class StubGalleroBarcodeDetector(sapManager: SapManager) : GalleroBarcodeDetector {
    init {
        sapManager.checkLicenseStatus(SdkFeature.Barcode)
    }
}
