/*
 * Bridges the module's camera UI settings method to Dagger's Factory interface. Both get() and the
 * static method, which the component calls directly, return the module's current static settings
 * on each call. Both throw a NullPointerException if those settings have been set to null.
 */
package io.gallero.sdk.barcode_scanner.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.gallero.sdk.ui.camera.CameraUiSettings;

public final class GalleroBarcodeScannerSDKModule_ProvideCameraUiSettingsFactory implements Factory<CameraUiSettings> {
  private final GalleroBarcodeScannerSDKModule module;

  public GalleroBarcodeScannerSDKModule_ProvideCameraUiSettingsFactory(
      GalleroBarcodeScannerSDKModule module) {
    this.module = module;
  }

  @Override
  public CameraUiSettings get() {
    return provideCameraUiSettings(module);
  }

  public static GalleroBarcodeScannerSDKModule_ProvideCameraUiSettingsFactory create(
      GalleroBarcodeScannerSDKModule module) {
    return new GalleroBarcodeScannerSDKModule_ProvideCameraUiSettingsFactory(module);
  }

  public static CameraUiSettings provideCameraUiSettings(GalleroBarcodeScannerSDKModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCameraUiSettings());
  }
}
