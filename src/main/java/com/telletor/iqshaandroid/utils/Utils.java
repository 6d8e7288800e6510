package com.telletor.iqshaandroid.utils;

import android.graphics.Bitmap;
import android.util.Size;

public class Utils {

    /**
     * Resizes the bitmap to fit the required size and crops it vertically
     *
     * @param bmp  Bitmap resource
     * @param size Resize, crop to size
     * @return Resized, cropped bitmap
     */
    public static Bitmap cropToFit(Bitmap bmp, Size size) {
        if (bmp == null || size == null)
            return null;

        final int targetWidth = size.getWidth();
        final int targetHeight = size.getHeight();

        final int width = bmp.getWidth();
        // The bitmap is scaled to the target width, keeping its aspect ratio. For example, 200x400
        // into 100x150 gives ratio 0.5 and a scaled height of 200, then 25 rows are cut from the
        // top and 25 from the bottom.
        final float ratio = targetWidth / (float) width;
        int scaledHeight = Math.round(bmp.getHeight() * ratio);

        try {
            Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, targetWidth, scaledHeight, true);
            // A scaled height at or below the target is returned uncropped, so the result can be
            // shorter than the requested size.
            if (scaledHeight > targetHeight) {
                scaledBmp = Bitmap.createBitmap(scaledBmp, 0, Math.max((scaledHeight - targetHeight) / 2, 0),
                        targetWidth, targetHeight);
            }
            return scaledBmp;
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }
}
