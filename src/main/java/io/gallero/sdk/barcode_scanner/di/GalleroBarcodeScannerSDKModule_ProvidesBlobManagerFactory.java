/*
 * Static bridge to the module's providesBlobManager, passing the store strategy, asset manager and
 * blob factory on unchanged. A null result throws NullPointerException.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.content.res.AssetManager;

import dagger.internal.Preconditions;

import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.persistence.BlobStoreStrategy;

public final class GalleroBarcodeScannerSDKModule_ProvidesBlobManagerFactory {
  public static BlobManager providesBlobManager(GalleroBarcodeScannerSDKModule instance,
      BlobStoreStrategy blobStoreStrategy, AssetManager assetManager, BlobFactory blobFactory) {
    return Preconditions.checkNotNullFromProvides(instance.providesBlobManager(blobStoreStrategy, assetManager, blobFactory));
  }
}
