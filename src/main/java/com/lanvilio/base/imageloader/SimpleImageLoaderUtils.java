package com.lanvilio.base.imageloader;

/**
 * Base of the app's image loading helpers (which are static methods over its AbsPhotoLoader).
 */
public class SimpleImageLoaderUtils {
}
