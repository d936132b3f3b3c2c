/*
 * Bridges the module's document parser method to Dagger's Factory interface. get() pulls a
 * SapManager from the given provider and delegates to the static method, which the component also
 * calls directly. That method runs the module's license-dependent choice and rejects a null result
 * with a NullPointerException. Nothing is cached, so each call returns a new parser.
 */
package io.gallero.sdk.barcode_scanner.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.barcode.document.BarcodeDocumentParser;

import javax.inject.Provider;

public final class GalleroBarcodeScannerSDKModule_GalleroBarcodeDocumentParserFactory implements Factory<BarcodeDocumentParser> {
  private final GalleroBarcodeScannerSDKModule module;

  private final Provider<SapManager> sapManagerProvider;

  public GalleroBarcodeScannerSDKModule_GalleroBarcodeDocumentParserFactory(
      GalleroBarcodeScannerSDKModule module, Provider<SapManager> sapManagerProvider) {
    this.module = module;
    this.sapManagerProvider = sapManagerProvider;
  }

  @Override
  public BarcodeDocumentParser get() {
    return galleroBarcodeDocumentParser(module, sapManagerProvider.get());
  }

  public static GalleroBarcodeScannerSDKModule_GalleroBarcodeDocumentParserFactory create(
      GalleroBarcodeScannerSDKModule module, Provider<SapManager> sapManagerProvider) {
    return new GalleroBarcodeScannerSDKModule_GalleroBarcodeDocumentParserFactory(module, sapManagerProvider);
  }

  public static BarcodeDocumentParser galleroBarcodeDocumentParser(
      GalleroBarcodeScannerSDKModule instance, SapManager sapManager) {
    return Preconditions.checkNotNullFromProvides(instance.galleroBarcodeDocumentParser(sapManager));
  }
}
