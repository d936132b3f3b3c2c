package io.gallero.sdk.persistence

import android.app.Application

/** Storage of the files that barcode scanning saves. */
class BarcodeFileStorage(application: Application)
