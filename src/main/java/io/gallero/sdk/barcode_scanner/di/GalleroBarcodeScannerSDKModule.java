/*
 * Supplies the SDK's barcode, blob, storage and camera objects to the component. The detector and
 * the document parser are chosen on each request from the SapManager's silent license check for
 * SdkFeature.Barcode, with stub versions that receive the SapManager as the fallback. Camera UI
 * and file storage settings live in static fields that callers replace through the static setters.
 * The file IO processor is built once per component from whatever file storage settings are
 * present at that moment. Blob objects are plain constructions over the shared preferences and the
 * asset manager.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import dagger.Provides;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.barcode.DefaultGalleroBarcodeDetector;
import io.gallero.sdk.barcode.GalleroBarcodeDetector;
import io.gallero.sdk.barcode.StubGalleroBarcodeDetector;
import io.gallero.sdk.barcode.document.BarcodeDocumentParser;
import io.gallero.sdk.barcode.document.DefaultBarcodeDocumentParser;
import io.gallero.sdk.barcode.document.StubBarcodeDocumentParser;
import io.gallero.sdk.blob.BlobFactory;
import io.gallero.sdk.blob.BlobManager;
import io.gallero.sdk.connectivity.BlobsStorage;
import io.gallero.sdk.exceptions.crypto.EncryptionInitException;
import io.gallero.sdk.persistence.BarcodeFileStorage;
import io.gallero.sdk.persistence.BlobStoreStrategy;
import io.gallero.sdk.persistence.FileStorageSettings;
import io.gallero.sdk.persistence.fileio.DefaultFileIOProcessor;
import io.gallero.sdk.persistence.fileio.EncryptedFileIOProcessor;
import io.gallero.sdk.persistence.fileio.FileIOProcessor;
import io.gallero.sdk.persistence.fileio.ImageFileIOProcessor;
import io.gallero.sdk.ui.camera.CameraUiSettings;

import javax.inject.Singleton;

@dagger.Module
public class GalleroBarcodeScannerSDKModule {

    @Provides
    public GalleroBarcodeDetector galleroBarcodeDetector(SapManager sapManager) {
        // A passing check gives the full detector, built with no arguments; a failing one gives
        // StubGalleroBarcodeDetector, which keeps the SapManager.
        if(sapManager.checkLicenseStatusSilently(SdkFeature.Barcode)) {
            return new DefaultGalleroBarcodeDetector();
        } else {
            return new StubGalleroBarcodeDetector(sapManager);
        }
    }

    @Provides
    public BarcodeDocumentParser galleroBarcodeDocumentParser(SapManager sapManager) {
        if(sapManager.checkLicenseStatusSilently(SdkFeature.Barcode)) {
            return new DefaultBarcodeDocumentParser();
        } else {
            return new StubBarcodeDocumentParser(sapManager);
        }
    }

    // region Start
    /** Custom camera UI settings */
    private static CameraUiSettings cameraUiSettings = new CameraUiSettings(false);

    @Provides
    public CameraUiSettings provideCameraUiSettings() {
        return cameraUiSettings;
    }

    /** Replaces the default camera UI settings. */
    public static void setCameraUiSettings(CameraUiSettings customCameraUiSettings) {
        cameraUiSettings = customCameraUiSettings;
    }

    /** Custom file storage settings */
    private static FileStorageSettings fileStorageSettings = new FileStorageSettings.Builder().useFileEncryption(false).build();

    @Provides
    @Singleton
    public FileIOProcessor provideFileIOProcessor(Application application) {
        // There are three outcomes. Encryption on with a custom processor returns that processor
        // as is. Encryption on without one builds an EncryptedFileIOProcessor. Encryption off
        // builds a DefaultFileIOProcessor and ignores any custom processor.
        if (fileStorageSettings.getEncryptionEnabled()) {
            if (fileStorageSettings.getCustomFileIOProcessor() != null) {
                return fileStorageSettings.getCustomFileIOProcessor();
            } else {
                try {
                    return new EncryptedFileIOProcessor(application);
                } catch (NoClassDefFoundError e) {
                    throw new EncryptionInitException("Could not initialize an encrypted image storage! " +
                            "Please, check that you added dependency on io.gallero:sdk-crypto-persistence:VERSION");
                }
            }
        } else {
            return new DefaultFileIOProcessor(application);
        }
    }

    @Provides
    public BarcodeFileStorage providesBarcodeFileStorage(Application application) {
        return new BarcodeFileStorage(application);
    }

    /**
     * Only affects components whose FileIOProcessor has not yet been requested, because that
     * binding is cached per component.
     */
    public static void setFileStorageSettings(FileStorageSettings customStorageSettings) {
        fileStorageSettings = customStorageSettings;
    }

    /** code related to blob store strategy **/

    @Provides
    public BlobStoreStrategy providesBlobStoreStrategy(Application app, SharedPreferences sharedPreferences) {
        return new BlobStoreStrategy(app, sharedPreferences);
    }

    @Provides
    public BlobsStorage providesBlobsStorage(SharedPreferences preferences) {
        return new BlobsStorage(preferences);
    }

    @Provides
    @Singleton
        public SapManager providesSapManager(Application application) {
        return new SapProvider(application).get();
    }
    @Provides
    public BlobFactory providesBlobFactory(BlobStoreStrategy blobStoreStrategy, BlobsStorage blobsStorage, AssetManager assetManager) {
        return new BlobFactory(blobStoreStrategy, blobsStorage, assetManager);
    }
    @Provides
    public BlobManager providesBlobManager(BlobStoreStrategy blobStoreStrategy, AssetManager assetManager, BlobFactory blobFactory) {
        return new BlobManager(blobStoreStrategy, assetManager, blobFactory);
    }
    /**
     * Exposes the file IO processor as an ImageFileIOProcessor binding.
     */
    @Provides
    public ImageFileIOProcessor provideImageFileIOProcessor(FileIOProcessor fileIOProcessor) {
        return fileIOProcessor;
    }
    // endregion
}
