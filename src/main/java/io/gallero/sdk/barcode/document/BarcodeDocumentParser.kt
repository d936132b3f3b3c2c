package io.gallero.sdk.barcode.document

/** Parses the documents that barcodes hold. */
interface BarcodeDocumentParser
