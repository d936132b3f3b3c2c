package io.gallero.sdk.persistence.fileio

/** Reads and writes the SDK's files. */
interface FileIOProcessor : ImageFileIOProcessor
