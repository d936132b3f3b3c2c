package io.gallero.sdk.barcode.document

/** The parser given with a Barcode licence. */
class DefaultBarcodeDocumentParser : BarcodeDocumentParser
