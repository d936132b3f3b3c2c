// STAND-IN: the licence key's verification belongs to the SDK's native engine, which can't be had
// here. This plain replacement refuses every key, so the SDK always runs unlicensed.
package io.gallero.sap

internal object NativeLicenseVerifier {
    /** The features that [licenseKey] covers: none, as no key is ever verified here. */
    fun licensedFeatures(licenseKey: String): Set<SdkFeature> = emptySet()
}
