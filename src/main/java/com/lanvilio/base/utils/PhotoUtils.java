package com.lanvilio.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Picture sizes and orientation, read without decoding the pixels.
 */
public class PhotoUtils {
    private static final String TAG = "PhotoUtils";

    /** The picture's width and height as stored, or (0, 0) when it cannot be read. */
    public static Point getImageBounds(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            YLog.e(TAG, "getImageBounds " + uri, e);
        }
        return new Point(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    /**
     * @param rotated whether to give the size as shown, i.e. swapped for a picture taken at 90 or
     *                270 degrees
     */
    public static Point getImageBounds(Context context, String path, boolean rotated) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = Math.max(options.outWidth, 0);
        int height = Math.max(options.outHeight, 0);
        if (rotated) {
            int degree = readDegree(path);
            if (degree == 90 || degree == 270) {
                return new Point(height, width);
            }
        }
        return new Point(width, height);
    }

    /** The rotation (0, 90, 180 or 270) that the picture's EXIF data asks for. */
    public static int readDegree(Uri uri) {
        try (InputStream in = AppWrapper.getApp().getContentResolver().openInputStream(uri)) {
            return in == null ? 0 : toDegree(new ExifInterface(in));
        } catch (IOException | RuntimeException e) {
            YLog.e(TAG, "readDegree " + uri, e);
            return 0;
        }
    }

    private static int readDegree(String path) {
        try {
            return toDegree(new ExifInterface(path));
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static int toDegree(ExifInterface exif) {
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
