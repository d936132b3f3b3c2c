/*
 * Declares the entry points of the barcode scanner SDK graph built from AndroidModule and
 * GalleroBarcodeScannerSDKModule. The Singleton scope makes the module's two @Singleton bindings,
 * the SapManager and the FileIOProcessor, keep one instance per component instance, while the
 * module's other provider methods run again on each request.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;
import android.content.Context;

import dagger.Component;

import io.gallero.sap.SapManager;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.barcode.document.BarcodeDocumentParser;
import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.persistence.BarcodeFileStorage;
import io.gallero.sdk.persistence.fileio.FileIOProcessor;
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor;
import io.gallero.sdk.ui.camera.CameraUiSettings;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AndroidModule.class, GalleroBarcodeScannerSDKModule.class})
public interface GalleroBarcodeScannerSDKComponent {
    GalleroBarcodeDetector barcodeDetector();

    BarcodeDocumentParser barcodeDocumentParser();

    BlobFactory blobFactory();

    BlobManager blobManger();

    Application provideApplication();

    BarcodeFileStorage provideBarcodeFileStorage();

    CameraUiSettings provideCameraUiSettings();

    Context provideContext();

    FileIOProcessor provideFileIOProcessor();

    ImageFileIOProcessor provideImageFileIOProcessor();

    SapManager sapManager();
}
