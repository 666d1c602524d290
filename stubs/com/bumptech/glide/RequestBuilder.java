// Stand-in for com.bumptech.glide.RequestBuilder (Glide image loader): into(ImageView) shows the placeholder,
// reads the model's bytes on a background thread, decodes them and sets the bitmap on the main thread, or the
// error drawable (else the placeholder) when the load fails. A later request for the same view replaces an
// earlier one; decoded bitmaps are kept in a small memory cache.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestBuilder {

    private static final String TAG = "Glide";

    private static final ExecutorService SOURCE = Executors.newFixedThreadPool(4, runnable -> {
        Thread thread = new Thread(runnable, "glide-source");
        thread.setDaemon(true);
        return thread;
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> MEMORY =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    // The request each view waits for; touched on the main thread only.
    private static final Map<ImageView, Object> PENDING = new WeakHashMap<>();

    private final Context context;
    private final String model;
    private int placeholderId;
    private int errorId;

    RequestBuilder(Context context, String model) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.model = model;
    }

    public RequestBuilder apply(RequestOptions options) {
        if (options.getPlaceholderId() != 0) {
            placeholderId = options.getPlaceholderId();
        }
        if (options.getErrorId() != 0) {
            errorId = options.getErrorId();
        }
        return this;
    }

    /**
     * Unlike Glide, this does not check that it is called on the main thread, where Glide throws,
     * and it returns nothing, where Glide returns the target.
     */
    public void into(ImageView view) {
        Object request = new Object();
        PENDING.put(view, request);
        // The cache key is the model string alone and there is no disk cache, unlike Glide, whose
        // memory-cache keys also take in the target size and the options.
        Bitmap cached = model == null ? null : MEMORY.get(model);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(drawable(view, placeholderId));
        if (model == null) {
            finish(view, request, null);
            return;
        }
        SOURCE.execute(() -> {
            Bitmap bitmap = null;
            try {
                byte[] bytes = fetch(model);
                // Decodes the image at its full size, while Glide downsamples it to the dimensions
                // of the view.
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    Log.w(TAG, "Load failed for " + model + ": the data is not an image");
                }
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "Load failed for " + model, e);
            }
            Bitmap result = bitmap;
            MAIN.post(() -> finish(view, request, result));
        });
    }

    private void finish(ImageView view, Object request, Bitmap bitmap) {
        if (PENDING.get(view) != request) {
            return;
        }
        PENDING.remove(view);
        if (bitmap != null) {
            MEMORY.put(model, bitmap);
            view.setImageBitmap(bitmap);
        } else {
            view.setImageDrawable(drawable(view, errorId != 0 ? errorId : placeholderId));
        }
    }

    private byte[] fetch(String model) throws IOException {
        if (model.startsWith("http://") || model.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(model).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try {
                int code = connection.getResponseCode();
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code);
                }
                try (InputStream in = connection.getInputStream()) {
                    return in.readAllBytes();
                }
            } finally {
                connection.disconnect();
            }
        }
        InputStream in = model.contains("://")
                ? context.getContentResolver().openInputStream(Uri.parse(model))
                : new FileInputStream(model);
        if (in == null) {
            throw new IOException("No stream for " + model);
        }
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static Drawable drawable(ImageView view, int id) {
        return id == 0 ? null : view.getContext().getDrawable(id);
    }
}
