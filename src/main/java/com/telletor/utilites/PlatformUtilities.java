package com.telletor.utilites;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import java.io.File;

public class PlatformUtilities {

    /**
     * Absolute path of the app's files directory, ending in a separator, so callers can append
     * names directly.
     */
    public static String getDataDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }

    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Screen diagonal in inches.
     */
    public static double getScreenDiagonal(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }

    /**
     * True for large and extra large screens.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
