package io.gallero.sap

/** Features that a licence may cover. */
enum class SdkFeature {
    Barcode,
}
