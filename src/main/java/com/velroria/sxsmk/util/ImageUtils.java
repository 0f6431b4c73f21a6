package com.velroria.sxsmk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Image helpers: file bytes, a bitmap from a web address or from Base64 text, and the compress
 * step handed to the picture selector.
 */
public class ImageUtils {

    private static final int TIMEOUT_MS = 15000;

    /**
     * Whole content of the file at path. A null path, a missing or unreadable file gives an empty
     * array rather than null, since callers Base64-encode the result straight away.
     */
    public static byte[] file2byte(String path) {
        if (path == null || path.isEmpty()) {
            return new byte[0];
        }
        File file = new File(path);
        if (!file.isFile()) {
            return new byte[0];
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return new byte[0];
        }
    }

    /**
     * Downloads the image at url with a plain HTTP GET (15 s connect and read timeouts, redirects
     * followed within the same protocol) and decodes it. Blocks, so call it off the main thread.
     * Returns null for a null address, a non-2xx answer, a network error or data that is no image.
     */
    public static Bitmap getBitmap2(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                byte[] data = readAll(in);
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        } catch (IOException | ClassCastException | IllegalArgumentException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Decodes Base64 image text, with or without a "data:image/...;base64," prefix. Returns null
     * for null or empty text, text that is not Base64, or bytes that are no image.
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null) {
            return null;
        }
        String text = base64.trim();
        int comma = text.indexOf(',');
        if (text.startsWith("data:") && comma >= 0) {
            text = text.substring(comma + 1);
        }
        if (text.isEmpty()) {
            return null;
        }
        try {
            byte[] data = Base64.decode(text, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Compress step for the picture selector (its CompressFileEngine). This is a pass-through: it
     * compresses nothing and hands every source back unchanged, with no compressed path, so the
     * selector keeps each picture's original file and callers fall back to getRealPath.
     * <p>
     * The selector matches each answer to its picture by the source text it queued: a content
     * Uri's string, or for a file the plain path (it built the Uri with Uri.fromFile). The answer
     * key is rebuilt the same way.
     */
    public static class ImageCompressEngine implements CompressFileEngine {

        public ImageCompressEngine() {
        }

        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            if (call == null || source == null) {
                return;
            }
            for (Uri uri : source) {
                if (uri == null) {
                    continue;
                }
                String key = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
                call.onCallback(key, null);
            }
        }
    }
}
