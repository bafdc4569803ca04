/*
 * Caches one coupon image as a Base64 string in a private SharedPreferences file, keyed by coupon
 * id. saveImage wipes every stored coupon image before writing the new one, so at most one is
 * kept. loadImage decodes the entry for a given id back to a Bitmap.
 */
package com.hp.socialclick.downloader.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.hp.socialclick.downloader.util.ImageUtil;
import com.hp.socialclick.hpcp.model.Coupon;

import java.util.Map;

public final class ImageDownloaderSharedPreference {

    private Context context;
    private static final String COUPON_IMAGE_KEY = "COUPON_IMAGE_KEY";

    public ImageDownloaderSharedPreference(Context context) {
        this.context = context;
    }

    public void saveImage(Coupon coupon, Bitmap bitmap) {
        // Runs before the put, so the new key is not among those removed.
        cleanCouponImagesFromPrefs();
        // Conversion from Bitmap to string Base64
        String image = ImageUtil
                .convertImageToStringBase64(bitmap, ImageUtil.getImageTypeFromString(coupon.getThumbnail()));
        SharedPreferences myPrefs = context
                .getSharedPreferences("ImageDownloaderSharedPreference", Context.MODE_PRIVATE);
        // Set In Preferences
        SharedPreferences.Editor editor = myPrefs.edit();
        // Coupon id 42 is stored under COUPON_IMAGE_KEY42; the format follows the thumbnail URL:
        // JPEG if it ends in jpg, otherwise PNG.
        editor.putString(COUPON_IMAGE_KEY + coupon.getId(), image);
        editor.apply();
    }

    private void cleanCouponImagesFromPrefs() {

        SharedPreferences myPrefs = context
                .getSharedPreferences("ImageDownloaderSharedPreference", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = myPrefs.edit();

        Map<String, ?> entries = myPrefs.getAll();

        for (Map.Entry<String, ?> entry : entries.entrySet()) {
            // This is a substring match, so any key containing the marker anywhere is removed.
            if (entry.getKey().contains(COUPON_IMAGE_KEY)) {
                editor.remove(entry.getKey()).apply();
            }
        }
    }

    /**
     * Load the cached image of a coupon
     *
     * @return cached image
     */
    public Bitmap loadImage(Coupon coupon) {
        SharedPreferences myPrefs = context
                .getSharedPreferences("ImageDownloaderSharedPreference", Context.MODE_PRIVATE);
        // Get Preference Value
        String imageSaved = myPrefs.getString(COUPON_IMAGE_KEY + coupon.getId(), null);

        // Stays null when no entry exists for this coupon id.
        Bitmap cachedImage = null;

        if (imageSaved != null)
        // Conversion from String Base64 to Bitmap
        {
            cachedImage = ImageUtil.convertStringToImage(imageSaved);
        }

        return cachedImage;
    }
}
