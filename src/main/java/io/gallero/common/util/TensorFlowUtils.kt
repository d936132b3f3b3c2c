package io.gallero.common.util

import java.io.File

/** TensorFlow Lite set-up of the SDK's models. */
object TensorFlowUtils {
    var xnnpackAcceleration = true
        private set
    var gpuAcceleration = true
        private set

    fun prepareTensorFlow(xnnpackAcceleration: Boolean, gpuAcceleration: Boolean) {
        this.xnnpackAcceleration = xnnpackAcceleration
        this.gpuAcceleration = gpuAcceleration
    }

    /**
     * Prepares the folder under [codeCacheDir] that the GPU delegate's compiled programs are
     * serialized to; nothing is compiled for the GPU when its acceleration is not allowed.
     */
    fun precompilePrograms(codeCacheDir: String) {
        if (gpuAcceleration) {
            File(codeCacheDir, "gpu_programs").mkdirs()
        }
    }
}
