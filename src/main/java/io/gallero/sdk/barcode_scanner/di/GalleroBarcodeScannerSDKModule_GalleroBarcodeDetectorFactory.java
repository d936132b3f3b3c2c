/*
 * Static bridge to the module's galleroBarcodeDetector(sapManager). It keeps no state, and a null
 * result throws NullPointerException.
 */
package io.gallero.sdk.barcode_scanner.di;

import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;

public final class GalleroBarcodeScannerSDKModule_GalleroBarcodeDetectorFactory {
  public static GalleroBarcodeDetector galleroBarcodeDetector(GalleroBarcodeScannerSDKModule instance,
      SapManager sapManager) {
    return Preconditions.checkNotNullFromProvides(instance.galleroBarcodeDetector(sapManager));
  }
}
