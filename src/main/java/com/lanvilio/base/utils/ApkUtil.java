package com.lanvilio.base.utils;

public class ApkUtil {
    /** Pictures above these are too large to decode whole on a phone. */
    private static final long MAX_IMAGE_BYTES = 20L * 1024 * 1024;
    private static final long MAX_IMAGE_PIXELS = 8192L * 8192;

    public static boolean isImageTooLarge(long size, int width, int height) {
        return size > MAX_IMAGE_BYTES || (long) width * height > MAX_IMAGE_PIXELS;
    }
}
