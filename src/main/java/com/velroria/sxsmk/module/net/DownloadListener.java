package com.velroria.sxsmk.module.net;

/**
 * Download progress, always reported on the main thread.
 */
public interface DownloadListener {
    void onStart();

    /** currentLength is the percentage done, 0 to 100. */
    void onProgress(int currentLength);

    void onFinish(boolean success, String filePath);

    void onFail(String message);
}
