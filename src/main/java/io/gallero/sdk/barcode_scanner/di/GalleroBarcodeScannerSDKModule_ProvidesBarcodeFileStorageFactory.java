/*
 * Static bridge to the module's providesBarcodeFileStorage for a given Application. It holds no
 * state, and a null result from the module throws NullPointerException.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;

import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.BarcodeFileStorage;

public final class GalleroBarcodeScannerSDKModule_ProvidesBarcodeFileStorageFactory {
  public static BarcodeFileStorage providesBarcodeFileStorage(GalleroBarcodeScannerSDKModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesBarcodeFileStorage(application));
  }
}
