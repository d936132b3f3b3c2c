/*
 * Dagger module that offers the one Application it is built with in four forms: as itself, as a
 * Context, through its AssetManager and through its default shared preferences. Each binding is
 * marked @Singleton, so a scoped component keeps one instance of each.
 */
package io.gallero.sdk.barcode_scanner.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.preference.PreferenceManager;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AndroidModule {
    private final Application application;

    public AndroidModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application providesApplication() {
        return application;
    }

    /** The app's default preferences, where the initializer writes the SDK's keys. */
    @Provides
    @Singleton
    public SharedPreferences providesSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    public AssetManager providesAssetManager() {
        return application.getAssets();
    }

    @Provides
    @Singleton
    public Context providesContext() {
        // Returns the same object as providesApplication, typed as Context for dependents that
        // need only that.
        return application;
    }
}
