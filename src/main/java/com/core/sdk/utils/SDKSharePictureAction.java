package com.core.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture to the gallery.
 */
public class SDKSharePictureAction {

    /**
     * Writes the bitmap as a PNG into the public Pictures folder (storage permission needed before
     * Android 11) and has the media scanner add it; onFail runs when the picture cannot be encoded
     * or written.
     */
    public static void saveBitmap2file(Context context, Bitmap bitmap, Runnable onFail) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "yzx_top_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                onFail.run();
                return;
            }
        } catch (IOException e) {
            onFail.run();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }
}
