package com.hp.socialclick.downloader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class ImageUtil {

    public final static int TRANSPARENT = 0;
    public final static int OPAQUE = 1;

    /**
     * Convert a image object to Base64
     *
     * @param image       bitmap image
     * @param compFormat  compress type
     * @return image on string base 64 format
     */
    public final static String convertImageToStringBase64(Bitmap image, Bitmap.CompressFormat compFormat) {
        // Compress the bitmap to a byte array
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail for JPEG. PNG ignores the quality value because it is
        // lossless.
        image.compress(compFormat, 100, baos);
        // Convert the byte array to a string
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_CLOSE);
    }

    /**
     * Convert base64 to image instance
     *
     * @param base64Image   string image
     * @return bitmap image
     */
    public final static Bitmap convertStringToImage(String base64Image) {

        // The whole array is decoded, starting at offset 0. An undecodable blob gives a null
        // Bitmap.
        byte[] blob = Base64.decode(base64Image, Base64.NO_CLOSE);
        return BitmapFactory.decodeByteArray(blob, 0, blob.length);
    }

    /**
     * Get compress type from url
     *
     * @param url       image URLs
     * @return convert type
     */
    public final static Bitmap.CompressFormat getImageTypeFromString(String url) {
        // JPEG only for addresses ending in "jpg", PNG otherwise
        Bitmap.CompressFormat type = Bitmap.CompressFormat.PNG;

        // The match is case-sensitive and checks only the ending. "a.jpg" gives JPEG, while
        // "a.JPG" and "a.jpeg" give PNG. A null url throws.
        if (url.endsWith("jpg")) {
            type = Bitmap.CompressFormat.JPEG;
        }

        return type;
    }

}
