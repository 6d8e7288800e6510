/*
 * Stores and reloads two PNG bitmaps, the user's answer image and the right answer image, in the
 * app-private directory "waimages". A lazily built singleton must receive a Context through init()
 * before any file method runs, because createFile resolves the directory from it. saveImage writes
 * a PNG, loadImage decodes it back or returns null on any failure, and deleteFiles removes both
 * known file names.
 */
package com.telletor.iqshaandroid.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

public class WrongAnswerImageManager implements Serializable {

    /**
     * volatile lets other threads see a fully constructed instance under the double-checked
     * locking in getInstance().
     */
    private static volatile WrongAnswerImageManager mInstance;
    private Context context;
    private String directoryName = "waimages";

    public static final String imageNameUser = "wrong_answer_image_user.png";
    public static final String imageNameRight = "wrong_answer_image_right.png";

    private WrongAnswerImageManager() {
        // Blocks a second construction through reflection once the singleton exists.
        if(mInstance != null){
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WrongAnswerImageManager getInstance(){
        if(mInstance == null){                           //check for the first time

            synchronized (WrongAnswerImageManager.class){   //if object is not initialized,
                //then lock the class

                if(mInstance == null){                   //check for the second time
                    //if object is still null
                    //create the object
                    mInstance = new WrongAnswerImageManager();
                }
            }
        }

        return mInstance;
    }
    /**
     * Deserialization hands back the existing singleton instead of a separate copy.
     */
    protected WrongAnswerImageManager readResolve() {
        return getInstance();
    }

    public void saveImage(Bitmap bitmap, String name) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(createFile(name));
            // PNG is lossless, so the quality value 100 has no effect. Errors are printed and
            // swallowed, which can leave a partial file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap loadImage(String name) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(createFile(name));
            // The return value is computed before the finally block closes the stream.
            // decodeStream returns null when the data cannot be decoded.
            return BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean deleteFiles() {
        try {
            File fileU = createFile(imageNameUser);
            // The delete() results are ignored, so this returns true even when the files were
            // already missing. It returns false only if an exception was thrown.
            fileU.delete();
            File fileR = createFile(imageNameRight);
            fileR.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private File createFile(String name) {
        // getDir creates the directory if needed. The existence check and mkdirs only log when the
        // directory still cannot be made, and the File is returned either way.
        File directory = context.getDir(directoryName, Context.MODE_PRIVATE);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                Log.e("ImageSaver", "Error creating directory " + directory);
            }
        }
        return new File(directory, name);
    }
}
