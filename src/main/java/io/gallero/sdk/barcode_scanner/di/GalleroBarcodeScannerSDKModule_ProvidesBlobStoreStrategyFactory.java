/*
 * Static bridge to the module's providesBlobStoreStrategy with the Application and shared
 * preferences. The strategy reads its CUSTOM_SDK_FILES_PATH key from the preferences it is given.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.BlobStoreStrategy;

public final class GalleroBarcodeScannerSDKModule_ProvidesBlobStoreStrategyFactory {
  public static BlobStoreStrategy providesBlobStoreStrategy(GalleroBarcodeScannerSDKModule instance,
      Application app, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.providesBlobStoreStrategy(app, sharedPreferences));
  }
}
