/*
 * Prepares pictures for upload. It decodes a content Uri or a file path into a Bitmap shrunk by a
 * power of two, writes a Bitmap as a JPEG at quality 80, and reads a stored file back as one-line
 * Base64. Each decode runs twice: the first pass only reads the image size, and the second decodes
 * the pixels with the sample size that sampleSize picks from that size. getImageStorePath gives a
 * directory under the cache of AppController's instance.
 */
package com.lormetec.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.lormetec.app.AppController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pictures for a post: read scaled down to about MAX_SIDE pixels, stored as JPEG, sent as Base64.
 */
public class ImageController {
    private static final int MAX_SIDE = 800;

    /** The app's picture directory (in its cache), ending with a separator. */
    public static String getImageStorePath() {
        return AppController.getInstance().getCacheDir() + File.separator + "image" + File.separator;
    }

    public static Bitmap decodeSampledBitmapFromStream(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With this flag set, the first pass fills outWidth and outHeight without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // This must be set before the second pass, because sampleSize reads the sizes the first
        // pass left in options.
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        // The Uri is opened a second time because the first stream has already been consumed and
        // closed.
        try (InputStream in = open(context, uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static InputStream open(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    public static Bitmap decodeSampledBitmapFromFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The same two passes as the stream version, but decodeFile reopens the path itself each
        // time.
        options.inSampleSize = sampleSize(options);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The largest power of two that keeps both sides at or above MAX_SIDE. */
    private static int sampleSize(BitmapFactory.Options options) {
        int size = 1;
        // Doubles while halving once more still leaves both sides at least MAX_SIDE. For example,
        // a 3200x2400 image gives 2 (1600 and 1200 still qualify, but 2400/4 = 600 does not), so
        // it decodes to 1600x1200. An image already under 800 on either side keeps 1.
        while (options.outWidth / (size * 2) >= MAX_SIDE && options.outHeight / (size * 2) >= MAX_SIDE) {
            size *= 2;
        }
        return size;
    }

    public static void compressBmpToFile(Bitmap bmp, File file) throws IOException {
        // Makes the parent directories so the FileOutputStream can create the file.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
    }

    /** The file's bytes in Base64, or null when it can't be read. */
    public static String imgToBase64(String path) {
        File file = new File(path);
        // The buffer is sized from the file's length, which is 0 for a file that is absent.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop keeps filling from off until
            // the buffer is full or the stream ends.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            // NO_WRAP gives one line with no line breaks inside it.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
