/*
 * Static bridge that builds the BlobFactory binding through the module from the store strategy,
 * the blobs storage and the asset manager, in that order. A null result throws
 * NullPointerException.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.content.res.AssetManager;

import dagger.internal.Preconditions;

import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.connectivity.BlobsStorage;
import io.gallero.sdk.persistence.BlobStoreStrategy;

public final class GalleroBarcodeScannerSDKModule_ProvidesBlobFactoryFactory {
  public static BlobFactory providesBlobFactory(GalleroBarcodeScannerSDKModule instance,
      BlobStoreStrategy blobStoreStrategy, BlobsStorage blobsStorage, AssetManager assetManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesBlobFactory(blobStoreStrategy, blobsStorage, assetManager));
  }
}
