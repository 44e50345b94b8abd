/*
 * A static-only front for Glide.with, so image loads go through one class. The private constructor
 * stops anyone from creating an instance.
 */
package com.sytevel.scap.http.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The app's entry to Glide.
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /**
     * This overload binds the requests to the fragment's lifecycle, not the activity's.
     */
    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }
}
