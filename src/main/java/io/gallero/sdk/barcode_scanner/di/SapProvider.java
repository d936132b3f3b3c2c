package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;

import io.gallero.sap.SapManager;
import io.gallero.sdk.security.SapSingleton;

/**
 * Hands on the process-wide SapManager, so the licence error handler set by the initializer is
 * the one the component's checks use.
 */
public class SapProvider {
    private final Application application;

    public SapProvider(Application application) {
        this.application = application;
    }

    public SapManager get() {
        SapSingleton.initializeSapManager(application);
        return SapSingleton.getInstance();
    }
}
