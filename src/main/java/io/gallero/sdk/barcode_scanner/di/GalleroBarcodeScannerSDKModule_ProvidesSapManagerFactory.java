/*
 * Supplies SapManager to Dagger through the module's providesSapManager, given the Application
 * from an injected provider. The fields only hold the module and the provider. get() fetches the
 * Application and delegates to the static method, which throws NullPointerException when the
 * module returns null.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sap.SapManager;

import javax.inject.Provider;

public final class GalleroBarcodeScannerSDKModule_ProvidesSapManagerFactory implements Factory<SapManager> {
  private final GalleroBarcodeScannerSDKModule module;

  private final Provider<Application> applicationProvider;

  public GalleroBarcodeScannerSDKModule_ProvidesSapManagerFactory(
      GalleroBarcodeScannerSDKModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SapManager get() {
    // Each get() asks the module again, so whether callers share one SapManager is decided by the
    // module, not by this factory.
    return providesSapManager(module, applicationProvider.get());
  }

  public static GalleroBarcodeScannerSDKModule_ProvidesSapManagerFactory create(
      GalleroBarcodeScannerSDKModule module, Provider<Application> applicationProvider) {
    return new GalleroBarcodeScannerSDKModule_ProvidesSapManagerFactory(module, applicationProvider);
  }

  public static SapManager providesSapManager(GalleroBarcodeScannerSDKModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.providesSapManager(application));
  }
}
