// Stand-in for CompressHelper 1.0.5 (com.nanchen.compresshelper): only the members this app calls.
package com.nanchen.compresshelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Scales an image down to fit 720x960 and writes it as a quality-80 JPEG into the cache dir.
 * A file that isn't a decodable image is returned as it is.
 */
public class CompressHelper {

    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 960;
    private static CompressHelper instance;
    private final File destinationDir;

    private CompressHelper(Context context) {
        destinationDir = new File(context.getCacheDir(), "CompressHelper");
    }

    public static synchronized CompressHelper getDefault(Context context) {
        if (instance == null) {
            instance = new CompressHelper(context.getApplicationContext());
        }
        return instance;
    }

    public File compressToFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;
        if (srcWidth <= 0 || srcHeight <= 0) {
            return file;
        }
        float scale = Math.min(1f, Math.min(MAX_WIDTH / (float) srcWidth, MAX_HEIGHT / (float) srcHeight));
        int width = Math.max(1, Math.round(srcWidth * scale));
        int height = Math.max(1, Math.round(srcHeight * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (srcWidth / (options.inSampleSize * 2) >= width && srcHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return file;
        }
        // Reads no EXIF orientation, so a photo stored rotated is written as stored; the library
        // rotates the bitmap by its EXIF orientation tag before compressing.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File result = new File(destinationDir, (dot > 0 ? name.substring(0, dot) : name) + ".jpg");
        destinationDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(result)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return file;
        }
        return result;
    }
}
