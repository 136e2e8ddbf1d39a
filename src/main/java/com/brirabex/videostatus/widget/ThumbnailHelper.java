package com.brirabex.videostatus.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThumbnailHelper {

    private static final int MAX_SIDE = 1024;

    /**
     * Writes a scaled-down JPEG copy of the image next to it as "<name>_compressed.jpg" and
     * returns its path. The image is decoded at a power-of-two scale so that its longer side is
     * at most 1024 px. Returns the original path when the image cannot be decoded or written.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        // A file that cannot be decoded leaves the sizes non-positive, so the original path is
        // returned.
        if (longer <= 0) {
            return path;
        }
        int sampleSize = 1;
        // Example: 4000 px needs a sample size of 4, giving 1000 px; 2048 px needs 2, giving
        // exactly 1024.
        while (longer / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }

        File source = new File(path);
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".jpg" whole instead of emptying it.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        // An existing file with this name is overwritten.
        File target = new File(source.getParentFile(), name + "_compressed.jpg");
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return path;
        } finally {
            // Recycled on every path once the write is attempted, failure included.
            bitmap.recycle();
        }
        return target.getAbsolutePath();
    }
}
