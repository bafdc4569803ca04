package com.hp.socialclick.downloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.hp.socialclick.downloader.exception.InvalidPlaceholderException;
import com.hp.socialclick.downloader.exception.MissingCouponIdException;
import com.hp.socialclick.downloader.exception.MissingImageViewException;
import com.hp.socialclick.downloader.interfaces.ThumbDownloadInterface;
import com.hp.socialclick.downloader.prefs.ImageDownloaderSharedPreference;
import com.hp.socialclick.hpcp.model.Coupon;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.spec.InvalidParameterSpecException;

/**
 * Shows a coupon's thumbnail in an image view: from the cache when it holds the coupon, otherwise
 * downloaded on a background thread while the placeholder and the progress bar show, then cached.
 * The placeholder stays when the download fails. The ThumbDownloadInterface hears the outcome on
 * the UI thread.
 */
public class ImageDownloader {

    private static final String TAG = ImageDownloader.class.getSimpleName();
    private static final int CONNECTION_TIMEOUT = 8000; //In Milliseconds
    private static final int READ_TIMEOUT = 15000; //In Milliseconds

    private final Context context;
    private ImageView imageView;
    private ProgressBar progressBar;
    private int placeholder;
    private ThumbDownloadInterface thumbDownloadInterface;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * The placeholder is a drawable of the app, so it is resolved through the context: a null
     * context or an id that names no drawable is refused.
     */
    @SuppressWarnings("deprecation")
    public void setPlaceholder(int placeholder) throws InvalidPlaceholderException {
        if (context == null) {
            throw new InvalidPlaceholderException();
        }
        try {
            context.getResources().getDrawable(placeholder);
        } catch (Resources.NotFoundException e) {
            throw new InvalidPlaceholderException();
        }
        this.placeholder = placeholder;
    }

    public void setThumbDownloadInterface(ThumbDownloadInterface thumbDownloadInterface) {
        this.thumbDownloadInterface = thumbDownloadInterface;
    }

    /**
     * Must be called on the UI thread. A coupon without a thumbnail, a coupon without an id and a
     * missing image view are refused before anything is shown.
     */
    public void download(Coupon coupon) throws InvalidParameterSpecException, MissingCouponIdException,
            MissingImageViewException {
        if (coupon == null || coupon.getThumbnail() == null || coupon.getThumbnail().isEmpty()) {
            throw new InvalidParameterSpecException("The coupon has no thumbnail");
        }
        if (coupon.getId() == null || coupon.getId().isEmpty()) {
            throw new MissingCouponIdException(context);
        }
        if (imageView == null) {
            throw new MissingImageViewException();
        }

        ImageDownloaderSharedPreference cache = new ImageDownloaderSharedPreference(context);
        Bitmap cachedImage = cache.loadImage(coupon);
        if (cachedImage != null) {
            showResult(cachedImage);
            return;
        }

        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new DownloadTask(coupon, cache).execute(coupon.getThumbnail());
    }

    /**
     * A null image leaves the placeholder in place.
     */
    private void showResult(Bitmap image) {
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (image != null) {
            imageView.setImageBitmap(image);
        }
        if (thumbDownloadInterface != null) {
            thumbDownloadInterface.onDownloadFinished(image != null);
        }
    }

    private class DownloadTask extends AsyncTask<String, Void, Bitmap> {

        private final Coupon coupon;
        private final ImageDownloaderSharedPreference cache;

        DownloadTask(Coupon coupon, ImageDownloaderSharedPreference cache) {
            this.coupon = coupon;
            this.cache = cache;
        }

        /**
         * Null for any answer but 200, a connection error or bytes that are not an image.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            Bitmap image = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setConnectTimeout(CONNECTION_TIMEOUT);
                connection.setReadTimeout(READ_TIMEOUT);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    image = BitmapFactory.decodeStream(in);
                    in.close();
                } else {
                    Log.w(TAG, "Thumbnail " + urls[0] + " - Response Code: " + connection.getResponseCode());
                }
            } catch (IOException e) {
                Log.w(TAG, "Thumbnail " + urls[0] + " not downloaded", e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            if (image != null) {
                cache.saveImage(coupon, image);
            }
            return image;
        }

        @Override
        protected void onPostExecute(Bitmap image) {
            showResult(image);
        }
    }
}
