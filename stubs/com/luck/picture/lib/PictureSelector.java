// Stand-in for PictureSelector v2.1.x (com.luck.picture.lib): only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Hands the pick to the system's image picker; obtainMultipleResult turns its answer into a LocalMedia
 * whose path is a readable file (a content:// pick is copied into the cache dir first).
 */
public final class PictureSelector {

    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /**
     * The mime type is ignored, so the system picker always asks for images, where the library's
     * own gallery filters by this type.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        Uri uri = data.getData();
        if (uri == null) {
            return result;
        }
        LocalMedia media = new LocalMedia();
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            media.setPath(uri.getPath());
        } else {
            File copy = new File(appContext.getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = appContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                return result;
            }
            media.setPath(copy.getPath());
        }
        result.add(media);
        return result;
    }
}
