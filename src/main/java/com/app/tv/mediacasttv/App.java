package com.app.tv.mediacasttv;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.app.tv.mediacasttv.api.ApiService;
import com.app.tv.mediacasttv.api.VodApiService;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application of the app. It builds the two Retrofit clients, the core backend and the video on
 * demand backend, from the base URLs in the string resources, and loads the two fonts the screens
 * use. Everything is kept in static fields, so fragments and services reach it without a context.
 */
public class App extends Application {
    public static Retrofit coreRetrofit;
    public static Retrofit vodRetrofit;
    public static ApiService apiService;
    public static VodApiService vodApiService;
    public static Typeface fontRegular;
    public static Typeface fontBold;

    @Override
    public void onCreate() {
        super.onCreate();
        // Responses are delivered on the main thread, so the callbacks may touch views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The method reference turns the main looper into an Executor. Both clients share it, so
        // every callback runs on the main thread.
        Executor mainThread = mainHandler::post;
        // Retrofit rejects a base URL whose path does not end in "/". Relative paths such as
        // "access" are resolved against it.
        coreRetrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.core_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
        vodRetrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.vod_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread)
                .build();
        // Created once here. Application.onCreate runs before any activity or service, so the
        // static fields are set before screens read them.
        apiService = coreRetrofit.create(ApiService.class);
        vodApiService = vodRetrofit.create(VodApiService.class);

        // Resources.getFont needs API level 26 and throws if the font resource cannot be loaded.
        fontRegular = getResources().getFont(R.font.font_regular);
        fontBold = getResources().getFont(R.font.font_bold);
    }

    /**
     * The data sources the players read their streams through: plain HTTP, which keeps the cookies of
     * the process-wide cookie handler. The bandwidth meter, when given, rides along unread.
     */
    public DataSource.Factory createComponentFactory(DefaultBandwidthMeter bandwidthMeter) {
        return HttpDataSource::new;
    }

    public static void setFont(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }
}
