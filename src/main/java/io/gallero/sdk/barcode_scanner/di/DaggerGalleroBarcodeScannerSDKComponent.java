/*
 * Builds the object graph for the barcode scanner SDK from an AndroidModule and a
 * GalleroBarcodeScannerSDKModule, and hands out its objects through the component interface. The
 * Builder collects the two modules, and the constructor stores the SDK module and calls
 * initialize, which wires the cached providers once. After that, each accessor does one of two
 * things: it returns a cached instance from one of those providers, or it calls a static factory
 * method that reruns the module's provider method. The SapManager, FileIOProcessor, Application,
 * SharedPreferences, AssetManager and Context are shared for the life of one component. The other
 * accessors rerun their module method on every call.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.barcode.document.BarcodeDocumentParser;
import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.connectivity.BlobsStorage;
import io.gallero.sdk.persistence.BarcodeFileStorage;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.fileio.FileIOProcessor;
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor;
import io.gallero.sdk.ui.camera.CameraUiSettings;

import javax.inject.Provider;

public final class DaggerGalleroBarcodeScannerSDKComponent implements GalleroBarcodeScannerSDKComponent {
  /**
   * Each provider field is wrapped by DoubleCheck, so its first get() builds the value and later
   * calls return that same instance for this component.
   */
  private Provider<Application> applicationProvider;

  private Provider<SapManager> sapManagerProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<AssetManager> assetManagerProvider;

  private Provider<FileIOProcessor> fileIOProcessorProvider;

  private Provider<Context> contextProvider;

  /**
   * Kept so the accessors without a cached provider can pass it to the static factory methods,
   * which call its provider methods directly.
   */
  private final GalleroBarcodeScannerSDKModule module;

  private DaggerGalleroBarcodeScannerSDKComponent(AndroidModule androidModuleParam,
      GalleroBarcodeScannerSDKModule galleroModuleParam) {
    this.module = galleroModuleParam;
    initialize(androidModuleParam, galleroModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AndroidModule androidModuleParam,
      final GalleroBarcodeScannerSDKModule galleroModuleParam) {
    // applicationProvider is assigned first because the SapManager and FileIOProcessor factories
    // capture its current value when they are created; moving those lines above it would hand them
    // a null provider.
    this.applicationProvider = DoubleCheck.provider(AndroidModule_ProvidesApplicationFactory.create(androidModuleParam));
    this.sapManagerProvider = DoubleCheck.provider(GalleroBarcodeScannerSDKModule_ProvidesSapManagerFactory.create(galleroModuleParam, applicationProvider));
    this.sharedPreferencesProvider = DoubleCheck.provider(AndroidModule_ProvidesSharedPreferencesFactory.create(androidModuleParam));
    this.assetManagerProvider = DoubleCheck.provider(AndroidModule_ProvidesAssetManagerFactory.create(androidModuleParam));
    this.fileIOProcessorProvider = DoubleCheck.provider(GalleroBarcodeScannerSDKModule_ProvideFileIOProcessorFactory.create(galleroModuleParam, applicationProvider));
    this.contextProvider = DoubleCheck.provider(AndroidModule_ProvidesContextFactory.create(androidModuleParam));
  }

  @Override
  public GalleroBarcodeDetector barcodeDetector() {
    // The SapManager is shared, but the module's license check runs again on each call, so each
    // call returns a new DefaultGalleroBarcodeDetector or StubGalleroBarcodeDetector.
    return GalleroBarcodeScannerSDKModule_GalleroBarcodeDetectorFactory.galleroBarcodeDetector(this.module, sapManagerProvider.get());
  }

  @Override
  public BarcodeDocumentParser barcodeDocumentParser() {
    return GalleroBarcodeScannerSDKModule_GalleroBarcodeDocumentParserFactory.galleroBarcodeDocumentParser(this.module, sapManagerProvider.get());
  }

  @Override
  public BlobFactory blobFactory() {
    return GalleroBarcodeScannerSDKModule_ProvidesBlobFactoryFactory.providesBlobFactory(this.module, blobStoreStrategy(), blobsStorage(), assetManagerProvider.get());
  }

  @Override
  public BlobManager blobManger() {
    // blobFactory() builds its own BlobStoreStrategy and BlobsStorage, so the BlobManager and its
    // BlobFactory each receive a separate BlobStoreStrategy instance, both built from the same
    // Application and SharedPreferences.
    return GalleroBarcodeScannerSDKModule_ProvidesBlobManagerFactory.providesBlobManager(this.module, blobStoreStrategy(), assetManagerProvider.get(), blobFactory());
  }

  private BlobStoreStrategy blobStoreStrategy() {
    return GalleroBarcodeScannerSDKModule_ProvidesBlobStoreStrategyFactory.providesBlobStoreStrategy(this.module, applicationProvider.get(), sharedPreferencesProvider.get());
  }

  private BlobsStorage blobsStorage() {
    return GalleroBarcodeScannerSDKModule_ProvidesBlobsStorageFactory.providesBlobsStorage(this.module, sharedPreferencesProvider.get());
  }

  @Override
  public Application provideApplication() {
    return applicationProvider.get();
  }

  @Override
  public BarcodeFileStorage provideBarcodeFileStorage() {
    return GalleroBarcodeScannerSDKModule_ProvidesBarcodeFileStorageFactory.providesBarcodeFileStorage(this.module, applicationProvider.get());
  }

  @Override
  public CameraUiSettings provideCameraUiSettings() {
    return GalleroBarcodeScannerSDKModule_ProvideCameraUiSettingsFactory.provideCameraUiSettings(this.module);
  }

  @Override
  public Context provideContext() {
    return contextProvider.get();
  }

  @Override
  public FileIOProcessor provideFileIOProcessor() {
    // The module reads its static file storage settings only on this provider's first get();
    // settings replaced after that do not change the processor this component returns.
    return fileIOProcessorProvider.get();
  }

  @Override
  public ImageFileIOProcessor provideImageFileIOProcessor() {
    // Hands back the same cached FileIOProcessor instance, typed as ImageFileIOProcessor.
    return GalleroBarcodeScannerSDKModule_ProvideImageFileIOProcessorFactory.provideImageFileIOProcessor(this.module, fileIOProcessorProvider.get());
  }

  @Override
  public SapManager sapManager() {
    return sapManagerProvider.get();
  }

  public static final class Builder {
    private GalleroBarcodeScannerSDKModule galleroModule;

    private AndroidModule androidModule;

    private Builder() {
    }

    public Builder galleroBarcodeScannerSDKModule(GalleroBarcodeScannerSDKModule galleroModule) {
      this.galleroModule = Preconditions.checkNotNull(galleroModule);
      return this;
    }

    public Builder androidModule(AndroidModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    public GalleroBarcodeScannerSDKComponent build() {
      // Throws IllegalStateException when androidModule was never set; the setters already reject
      // a null argument with a NullPointerException.
      Preconditions.checkBuilderRequirement(androidModule, AndroidModule.class);
      // galleroModule is optional. The default instance behaves like any other because the module
      // keeps its settings in static fields.
      if (galleroModule == null) {
        this.galleroModule = new GalleroBarcodeScannerSDKModule();
      }
      return new DaggerGalleroBarcodeScannerSDKComponent(androidModule, galleroModule);
    }
  }
}
