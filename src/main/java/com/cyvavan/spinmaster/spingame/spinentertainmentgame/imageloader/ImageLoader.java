/*
 * A fluent builder: with makes a fresh instance, load, placeholder and transform store settings
 * and return it, and into does the work. into draws the placeholder synchronously, then starts a
 * plain thread for each call. That thread downloads and decodes the URL and posts the bitmap to
 * the main looper.
 */
package com.cyvavan.spinmaster.spingame.spinentertainmentgame.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.cyvavan.spinmaster.spingame.spinentertainmentgame.utils.CircleTransform;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Puts an image into an ImageView: a placeholder resource at once, then the image at a URL once it
 * has been fetched on a background thread, both through the transform if one is given.
 */
public class ImageLoader {

    private final Context context;
    private String url;
    /**
     * 0 means no placeholder, since 0 is never a valid resource id, and into skips it.
     */
    private int placeholderId;
    private CircleTransform transform;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader placeholder(int drawableId) {
        this.placeholderId = drawableId;
        return this;
    }

    public ImageLoader transform(CircleTransform transform) {
        this.transform = transform;
        return this;
    }

    public void into(final ImageView view) {
        if (placeholderId != 0) {
            // The placeholder passes through the transform too, so a circular transform shapes
            // both images alike.
            view.setImageBitmap(apply(drawableBitmap(placeholderId)));
        }
        // With no URL, only the placeholder is shown and no thread starts.
        if (url == null) {
            return;
        }
        // url is copied because the thread runs later. transform is not copied, so apply uses
        // whatever transform the instance holds when the bitmap arrives.
        final String source = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(source);
                // A failed download or undecodable data leaves the placeholder in place.
                if (bitmap == null) {
                    return;
                }
                // Views may be changed only on the main thread, so the bitmap is posted there.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(apply(bitmap));
                    }
                });
            }
        }).start();
    }

    private Bitmap apply(Bitmap bitmap) {
        return transform == null ? bitmap : transform.transform(bitmap);
    }

    private Bitmap drawableBitmap(int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId, context.getTheme());
        // Drawables without an intrinsic size, such as a color drawable reporting -1, are drawn at
        // 96 by 96 pixels.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 96;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 96;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // try-with-resources closes the stream, and finally disconnects even when decoding
            // throws.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any failure, whether a bad URL, a network error or an I/O error, yields null, just
            // as decodeStream does for data it cannot decode.
            return null;
        }
    }
}
