/*
 * Supplies FileIOProcessor to Dagger by calling the module's provideFileIOProcessor with an
 * Application taken from an injected provider. The constructor and create() only store the module
 * and the provider, so the work happens in get(). The static method wraps the call in a null check
 * that throws NullPointerException.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.persistence.fileio.FileIOProcessor;

import javax.inject.Provider;

public final class GalleroBarcodeScannerSDKModule_ProvideFileIOProcessorFactory implements Factory<FileIOProcessor> {
  private final GalleroBarcodeScannerSDKModule module;

  private final Provider<Application> applicationProvider;

  public GalleroBarcodeScannerSDKModule_ProvideFileIOProcessorFactory(
      GalleroBarcodeScannerSDKModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileIOProcessor get() {
    // The Application is pulled from its provider on each get(), so the module sees whatever that
    // provider yields at call time.
    return provideFileIOProcessor(module, applicationProvider.get());
  }

  public static GalleroBarcodeScannerSDKModule_ProvideFileIOProcessorFactory create(
      GalleroBarcodeScannerSDKModule module, Provider<Application> applicationProvider) {
    return new GalleroBarcodeScannerSDKModule_ProvideFileIOProcessorFactory(module, applicationProvider);
  }

  public static FileIOProcessor provideFileIOProcessor(GalleroBarcodeScannerSDKModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideFileIOProcessor(application));
  }
}
