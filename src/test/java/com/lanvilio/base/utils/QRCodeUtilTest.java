/*
 * Renders a QR code into an ImageView through QRCodeUtil. It checks that the view ends up holding
 * a BitmapDrawable of the requested width, with the expected pixel at its top-left corner.
 */
package com.lanvilio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QRCodeUtilTest {

    @Test
    public void drawsTheCodeIntoTheImageView() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        QRCodeUtil.createQRImage("ymeeting://joinmeeting?number=123", 120, 120, 0, view);
        // The cast holds only if createQRImage put a BitmapDrawable on the view; the width read
        // back below must equal the 120 passed here.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertNotNull(bitmap);
        assertEquals(120, bitmap.getWidth());
        // the top-left finder pattern is dark, a quiet-zone pixel is light
        assertEquals(0xffffffff, bitmap.getPixel(0, 0));
    }
}
