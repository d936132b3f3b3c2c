package io.gallero.sdk.barcode.document

import io.gallero.sap.SapManager
import io.gallero.sap.SdkFeature

/** The parser given without a Barcode licence: it reports the missing licence. */
class StubBarcodeDocumentParser(sapManager: SapManager) : BarcodeDocumentParser {
    init {
        sapManager.checkLicenseStatus(SdkFeature.Barcode)
    }
}
