package com.lanvilio.base.imageloader;

/**
 * Holds the app's photo loader, which the loader installs when it is created.
 */
public class PhotoLoaderFactory {
    private static final PhotoLoaderFactory INSTANCE = new PhotoLoaderFactory();
    private volatile AbsPhotoLoader mLoader;

    public static PhotoLoaderFactory create() {
        return INSTANCE;
    }

    public void setLoader(AbsPhotoLoader loader) {
        mLoader = loader;
    }

    public AbsPhotoLoader getLoader() {
        return mLoader;
    }
}
