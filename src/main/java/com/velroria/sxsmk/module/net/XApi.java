/*
 * Builds Retrofit clients whose JSON requests get the stored identity added by
 * IdentityInterceptor. It supplies two Rx transformers that callers compose: getApiTransformer
 * turns answers other than success into NetErrors, and getScheduler runs the request on io threads
 * and delivers on the main thread. It also writes a download body to disk and posts progress to
 * the main thread. The single XApi instance holds no state, and each getRetrofit call builds a new
 * OkHttpClient.
 */
package com.velroria.sxsmk.module.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.event.OfflineEvent;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Builds the Retrofit client for Api, turns answers into results or NetErrors, and saves
 * downloads.
 */
public class XApi {
    private static XApi instance;

    /**
     * Created lazily; synchronized so two threads can't both construct it.
     */
    public static synchronized XApi getInstance() {
        if (instance == null) {
            instance = new XApi();
        }
        return instance;
    }

    /**
     * Without useRx no RxJava call adapter is added, so service methods declared to return
     * Observable can't be used with that Retrofit.
     */
    public Retrofit getRetrofit(String baseUrl, boolean useRx) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new IdentityInterceptor())
                .build();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create());
        if (useRx) {
            builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        }
        return builder.build();
    }

    /**
     * Only Api.REQUEST_SUCCESS passes; REQUEST_RELOGIN also tells the open screens that this
     * account was signed in elsewhere.
     */
    public static <T extends IModel> Observable.Transformer<T, T> getApiTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.flatMap(new Func1<T, Observable<T>>() {
                    @Override
                    public Observable<T> call(T model) {
                        // A null or empty model fails too, so onNext only ever sees data the
                        // server marked as present.
                        if (model == null || model.isNull()) {
                            return Observable.error(new NetError("暂无数据", NetError.NO_DATA_ERROR));
                        }
                        if (Api.REQUEST_SUCCESS.equals(model.getResultCode())) {
                            return Observable.just(model);
                        }
                        // After posting the event the request still fails below, so the caller's
                        // onFail runs as well.
                        if (Api.REQUEST_RELOGIN.equals(model.getResultCode())) {
                            EventBus.getDefault().post(new OfflineEvent());
                        }
                        return Observable.error(new NetError(model.getErrorMsg(), model.getResultCode()));
                    }
                });
            }
        };
    }

    public static <T> Observable.Transformer<T, T> getScheduler() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                // The request runs on io threads; onNext, onError and onCompleted reach the
                // subscriber on the main thread.
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Writes the body to dirName/fileName on the calling thread and reports progress and the end
     * on the main thread. isInstall is the caller's intent for the file; saving is the same.
     */
    public void saveFile(boolean isInstall, ResponseBody body, String dirName, String fileName, final DownloadListener listener) {
        // The copy stays on the caller's thread; every listener call goes through this handler, so
        // the listener only runs on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        File dir = new File(dirName);
        final File file = new File(dir, fileName);
        // contentLength is -1 when unknown, and then percent stays 0 throughout; with total 20000,
        // after one 8192-byte chunk percent is 40.
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dirName);
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Progress is posted only when the whole percent changes, not for every 8 KB
                    // chunk, which keeps the main thread's queue short.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(percent);
                            }
                        });
                    }
                }
            } finally {
                // Closing in finally releases the file and the body stream even when a read or
                // write fails.
                out.close();
                in.close();
            }
            // Posted only after both streams are closed, so onFinish gets the path of the finished
            // file.
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish(true, file.getAbsolutePath());
                }
            });
        } catch (final IOException e) {
            // Any IOException, including a directory that can't be created, ends here in onFail
            // with a fixed message; the file written so far is not deleted.
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFail("文件保存失败");
                }
            });
        }
    }

    /**
     * The request beans carry no identity: each JSON body gets the stored session id and login
     * name and the app's version name.
     */
    static class IdentityInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody body = request.body();
            // Only bodies whose media subtype is json are rewritten; requests with no body, form
            // posts and other types pass through unchanged.
            if (body == null || body.contentType() == null || !"json".equals(body.contentType().subtype())) {
                return chain.proceed(request);
            }
            Buffer buffer = new Buffer();
            // The body is copied into a buffer to be parsed; the request is then rebuilt with a
            // new body instead of being changed.
            body.writeTo(buffer);
            JsonElement json = JsonParser.parseString(buffer.readUtf8());
            // A JSON array or primitive has no fields to add to, so the request goes out
            // untouched.
            if (!json.isJsonObject()) {
                return chain.proceed(request);
            }
            JsonObject object = json.getAsJsonObject();
            Context context = App.getInstance();
            // With no App instance or no stored user, the fields are sent as empty strings rather
            // than left out; addProperty replaces any field of the same name that the bean already
            // set.
            UserBean user = context == null ? null : SharePerfUtils.getUserBean(context);
            object.addProperty("ses_id", user == null || user.getSes_id() == null ? "" : user.getSes_id());
            object.addProperty("login_name", user == null || user.getLogin_name() == null ? "" : user.getLogin_name());
            object.addProperty("version", versionName(context));
            // The new body is always sent as UTF-8 JSON, whatever charset the original content
            // type named.
            RequestBody newBody = RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), object.toString());
            // Method, URL and headers are kept; only the body is swapped.
            return chain.proceed(request.newBuilder().method(request.method(), newBody).build());
        }

        /**
         * Any failure, including a null context, gives an empty version name instead of failing
         * the request.
         */
        private static String versionName(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }
    }
}
