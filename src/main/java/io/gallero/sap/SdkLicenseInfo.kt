package io.gallero.sap

/** What the licence check found, in words for the app and its log. */
class SdkLicenseInfo(val licenseStatusMessage: String)
