package io.gallero.sdk.barcode

/** The detector given with a Barcode licence. */
class DefaultGalleroBarcodeDetector : GalleroBarcodeDetector
