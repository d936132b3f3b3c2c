package io.gallero.sdk.barcode

/** Detects barcodes; [io.gallero.sdk.barcode_scanner.GalleroBarcodeScannerSDK.createBarcodeDetector] gives one. */
interface GalleroBarcodeDetector
