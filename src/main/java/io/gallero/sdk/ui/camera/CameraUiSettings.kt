package io.gallero.sdk.ui.camera

/** Whether the ready-to-use UI runs on CameraX. */
data class CameraUiSettings(val useCameraXRtuUi: Boolean)
