/*
 * Static bridge that hands an already provided FileIOProcessor to the module for the
 * ImageFileIOProcessor binding. A null result throws NullPointerException.
 */
package io.gallero.sdk.barcode_scanner.di;

import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.fileio.FileIOProcessor;
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor;

public final class GalleroBarcodeScannerSDKModule_ProvideImageFileIOProcessorFactory {
  public static ImageFileIOProcessor provideImageFileIOProcessor(GalleroBarcodeScannerSDKModule instance,
      FileIOProcessor fileIOProcessor) {
    return Preconditions.checkNotNullFromProvides(instance.provideImageFileIOProcessor(fileIOProcessor));
  }
}
