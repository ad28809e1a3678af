/*
 * Holds the shared ImageLoaderLocal instance through which composables provide and read loaders.
 */
package app.imageloader.compose

public val localImageLoader: ImageLoaderLocal = ImageLoaderLocal()
