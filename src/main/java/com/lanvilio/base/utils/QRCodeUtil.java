/*
 * Renders a string as a QR code bitmap of the requested pixel size and puts it into an ImageView,
 * optionally with a resource logo drawn scaled in the centre. createQRImage encodes and builds the
 * pixels, and addLogo composes the logo onto a new bitmap. Failures are printed and leave the view
 * unchanged.
 */
package com.lanvilio.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    public static void createQRImage(String url, final int widthPix, final int heightPix, int logoSrc, ImageView imageView) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (imageView == null) return;
            //配置参数
            Map<EncodeHintType, Object> hint = new HashMap<>();
            hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // H is ZXing's highest error-correction level, so the code stays readable with part of
            // its centre covered by the logo.
            hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            // The matrix is produced at the requested size, so it can be read pixel by pixel in
            // the loop below.
            BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hint);
            //创建像素数组
            int[] pixels = new int[widthPix * heightPix];
            // Row-major fill: index y * widthPix + x, opaque black for set modules and opaque
            // white otherwise.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            //创建位图
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);

            if (logoSrc != 0) {
                // A null result from addLogo reaches setImageBitmap, which clears the view.
                bitmap = addLogo(imageView.getContext(), bitmap, logoSrc);
            }
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加logo
     */
    private static Bitmap addLogo(Context context, Bitmap bitmap1, int resLogo) {
        if (bitmap1 == null) {
            return null;
        }
        if (resLogo == 0) {
            return bitmap1;
        }

        //获取logo资源
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), resLogo);

        //获取二维码图片的宽高
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();
        //获取logo资源的宽高
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        if (width == 0 || height == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return bitmap1;
        }
        //logo大小为二维码的1/5
        float scaleFactor = width * 1.0f / 5 / logoWidth;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap1, 0, 0, null);
            // Scaling about the centre and drawing the logo centred in unscaled coordinates keeps
            // it centred after scaling; offsets use integer division.
            canvas.scale(scaleFactor, scaleFactor, width / 2, height / 2);
            canvas.drawBitmap(logo, (width - logoWidth) / 2, (height - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            result = null;
            e.getStackTrace();
        }
        return result;
    }
}
