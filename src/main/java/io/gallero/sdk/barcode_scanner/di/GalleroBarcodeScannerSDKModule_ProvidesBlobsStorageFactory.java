/*
 * Static bridge to the module's providesBlobsStorage for the given preferences. A null return
 * throws NullPointerException.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import io.gallero.sdk.connectivity.BlobsStorage;

public final class GalleroBarcodeScannerSDKModule_ProvidesBlobsStorageFactory {
  public static BlobsStorage providesBlobsStorage(GalleroBarcodeScannerSDKModule instance,
      SharedPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(instance.providesBlobsStorage(preferences));
  }
}
