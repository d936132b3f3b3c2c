package io.gallero.sdk.persistence.fileio

/** Reads and writes the SDK's image files. */
interface ImageFileIOProcessor
