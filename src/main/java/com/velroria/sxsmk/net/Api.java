/*
 * Builds and shares the Retrofit-backed CommonApi, wraps its Observables with XApi's result and
 * scheduler transformers, and downloads files to disk. getCommonApi creates the client once,
 * lazily, under a lock, and callers pass its Observables to format, optionally tied to an
 * activity's lifecycle. The two download methods differ only in the target directory. Each builds
 * its own Retrofit whose callbacks run on a private single-thread executor, hands a successful
 * body to XApi.saveFile on that thread, posts start and failure events to the main thread, then
 * shuts the executor down.
 */
package com.velroria.sxsmk.net;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.velroria.sxsmk.module.net.DownloadListener;
import com.velroria.sxsmk.module.net.IModel;
import com.velroria.sxsmk.module.net.XApi;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;

public class Api {
    /**
     * Result codes are Strings, matching the String result field that BaseResp returns from
     * getResultCode.
     */
    public static final String REQUEST_SUCCESS = "0";
    public static final String REQUEST_RELOGIN = "100020";
    public static final String H5_UPDATE = "900010";
    /**
     * The backend's base URL; the system property sxsmk.base.url points it at another server.
     */
    public static final String BASE_URL = System.getProperty("sxsmk.base.url", "https://api.citycard.example/interf/frontEnd/");
    /**
     * volatile lets the double-checked locking in getCommonApi publish a fully built instance to
     * other threads.
     */
    private static volatile CommonApi commonApi;

    public static CommonApi getCommonApi() {
        if (null == commonApi) {
            synchronized (Api.class) {
                // Checked again under the lock because two threads can both pass the outer check,
                // and without this the second would build another client.
                if (null == commonApi)
                    commonApi = XApi.getInstance().getRetrofit(BASE_URL, true).create(CommonApi.class);
            }
        }
        return commonApi;
    }

    /**
     * The cast throws ClassCastException unless context is an RxAppCompatActivity. The lifecycle
     * binding is applied last and unsubscribes when the activity's lifecycle ends.
     */
    public static <T extends IModel> Observable<T> format(Context context, Observable<T> observable) {
        return observable
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(((RxAppCompatActivity) context).bindToLifecycle());
    }

    /**
     * With no lifecycle binding, the subscription lives until it completes or the caller
     * unsubscribes.
     */
    public static <T extends IModel> Observable<T> format(Observable<T> observable) {
        return observable
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler());
    }

    public static void getDownloadCall(final boolean isInstall, String url, String filePath, final String fileName, final DownloadListener listener) {
        // For example, filePath "apk" gives <external storage root>/apk/download.
        final String dirName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filePath + "/download";
        // Retrofit delivers callbacks on this executor rather than the main thread, so saveFile's
        // disk work runs off the UI thread while listener events are posted back through a
        // main-looper Handler.
        ExecutorService service = Executors.newSingleThreadExecutor();
        // A plain Retrofit with no converter factory is enough because a ResponseBody result needs
        // none. The builder still requires a base URL, and an absolute url passed to downloadFile
        // replaces it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(service)
                .build();
        Call<ResponseBody> call = retrofit.create(CommonApi.class).downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                    XApi.getInstance().saveFile(isInstall, response.body(), dirName, fileName, listener);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail("文件下载失败");
                        }
                    });
                }
                // Runs after saveFile has returned on this same thread, so the executor's only
                // thread can end; every download makes a new executor.
                service.shutdown();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail("网络错误");
                    }
                });
                service.shutdown();
            }
        });
    }

    public static void getDownloadCach(Context mContext, final boolean isInstall, String url, String filePath, final String fileName, final DownloadListener listener) {
        // Same flow as getDownloadCall, but the files go under app-private internal storage
        // instead of external storage, e.g. <filesDir>/apk/download.
        final String dirName = mContext.getFilesDir() + "/" + filePath + "/download";
        ExecutorService service = Executors.newSingleThreadExecutor();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .callbackExecutor(service)
                .build();
        Call<ResponseBody> call = retrofit.create(CommonApi.class).downloadFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart();
                        }
                    });
                    XApi.getInstance().saveFile(isInstall, response.body(), dirName, fileName, listener);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail("文件下载失败");
                        }
                    });
                }
                service.shutdown();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail("网络错误");
                    }
                });
                service.shutdown();
            }
        });
    }


}
