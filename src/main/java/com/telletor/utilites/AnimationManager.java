/*
 * Builds a frame-by-frame AnimationDrawable from the image files in the asset folder
 * animations/<animationName>, adding them in sorted file-name order at a fixed 30 ms per frame.
 * The two-argument overload gives a one-shot animation. Any exception or OutOfMemoryError while
 * listing or decoding is printed and swallowed, so the caller always gets a drawable, which may
 * hold some or none of the frames.
 */
package com.telletor.utilites;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AnimationManager {
    private static final String PATH = "animations/";

    public static AnimationDrawable loadAnimation(Context context, String animationName) {
        return loadAnimation(context, animationName, false);
    }

    public static AnimationDrawable loadAnimation(Context context, String animationName, boolean isLooped) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // One-shot stops on the last frame, while looped restarts from the first.
        animationDrawable.setOneShot(!isLooped);

        AssetManager am = context.getAssets();
        try {
            List<String> fileNames = Arrays.asList(am.list(PATH + animationName));
            // Sorting is lexicographic, so names need zero padding: "frame10.png" sorts before
            // "frame2.png".
            Collections.sort(fileNames);

            for (String fileName : fileNames) {
                InputStream is = null;

                try {
                    is = am.open(PATH + animationName + File.separator + fileName);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // At 30 ms per frame, a folder of 20 images plays for 600 ms per cycle.
                    animationDrawable.addFrame(new BitmapDrawable(context.getResources(), bitmap), 30);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        } catch (Exception e) {
            // A failure ends the loop at that frame, and the frames already added are kept.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        return animationDrawable;
    }
}
