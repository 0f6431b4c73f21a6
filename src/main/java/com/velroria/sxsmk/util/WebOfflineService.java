/*
 * Declares a WorkManager Worker, which WorkManager builds from a context and its parameters;
 * doWork performs no work and returns null.
 */
package com.velroria.sxsmk.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class WebOfflineService extends Worker {

    public WebOfflineService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        return null;
    }
}
