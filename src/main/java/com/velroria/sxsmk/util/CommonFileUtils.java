/*
 * Maps Android Uris to file-system paths, reads Uri content into a Base64 string and splits file
 * names into base name and extension. getPath picks a branch by scheme and, for document Uris, by
 * provider authority; every content lookup goes through getDataColumn, which reads the "_data"
 * column of the first matching row. convertUriToBase64 holds the whole content in memory before
 * encoding it. Both name helpers treat a name whose only dot is its first character as a hidden
 * name without an extension.
 */
package com.velroria.sxsmk.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonFileUtils {
    /**
     * Used both as the BufferedInputStream size and as the chunk size of each read.
     */
    private static final int BUFFER_SIZE = 8192;

    public CommonFileUtils() {
    }

    /**
     * Returns null only for schemes other than file and content, or when the content query finds
     * no row. Every content Uri that no document branch resolves, such as a non-document Uri or an
     * external-storage document on a non-primary volume, falls through to the generic query at the
     * end.
     */
    @SuppressLint({"NewApi"})
    public static String getPath(Context context, Uri uri) {
        String[] strs;
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        } else if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return getDataColumn(context, uri, null, null);
        } else if ("content".equals(uri.getScheme()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                // External-storage document ids take the form volume:relative/path. For example,
                // "primary:DCIM/a.jpg" becomes the external storage directory plus "/DCIM/a.jpg".
                strs = DocumentsContract.getDocumentId(uri).split(":");
                if ("primary".equalsIgnoreCase(strs[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + strs[1];
                }
            } else {
                // Only all-digit download ids become a row lookup under public_downloads; any
                // other download id continues to the generic content query below.
                if (isDownloadsDocument(uri) && DocumentsContract.getDocumentId(uri).matches("\\d+")) {
                    String id = DocumentsContract.getDocumentId(uri);
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    return getDataColumn(context, contentUri, null, null);
                }

                if (isMediaDocument(uri)) {
                    // Media ids look like "image:42". The prefix picks the MediaStore table,
                    // unknown prefixes fall back to the external files table, and the number after
                    // the colon is matched against _id.
                    strs = DocumentsContract.getDocumentId(uri).split(":");
                    String type = strs[0];
                    Uri contentUri = null;
                    if ("image".equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } else {
                        contentUri = MediaStore.Files.getContentUri("external");
                    }

                    String selection = "_id=?";
                    String[] selectionArgs = new String[]{strs[1]};
                    return getDataColumn(context, contentUri, selection, selectionArgs);
                }
            }
        }

        if ("content".equals(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }

        return null;
    }

    /**
     * Returns null when the provider gives no cursor or no rows. If the result has no _data
     * column, getColumnIndexOrThrow throws to the caller. The finally block closes the cursor on
     * every path, including the early return.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = new String[]{column};

        String result;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            int columnIndex = cursor.getColumnIndexOrThrow(column);
            result = cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Returns null when the resolver gives no stream or when opening or reading raises an
     * IOException. The bytes and the encoded string, about four thirds their size, are both held
     * in memory. NO_WRAP keeps the output on a single line.
     */
    public static String convertUriToBase64(Context context, Uri uri) {
        InputStream inputStream = null;
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = null;

        String encoded;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                return null;
            }

            bis = new BufferedInputStream(inputStream, BUFFER_SIZE);
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];

            int len;
            while((len = bis.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }

            byte[] byteArray = baos.toByteArray();
            encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Close failures are only printed, so a completed encoding is still returned.
            try {
                if (baos != null) {
                    baos.close();
                }

                if (bis != null) {
                    bis.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }

        }

        return encoded;
    }

    /**
     * Examples: "a.tar.gz" gives "a.tar", ".hidden" stays ".hidden", "notes." keeps its trailing
     * dot, and null or "" gives "".
     */
    public static String getFileNameWithoutExtension(String fileName) {
        if (fileName != null && !fileName.isEmpty()) {
            if (fileName.startsWith(".") && fileName.lastIndexOf(".") == 0) {
                return fileName;
            } else {
                int dotIndex = fileName.lastIndexOf(".");
                return dotIndex == -1 || dotIndex == fileName.length() - 1 ? fileName : fileName.substring(0, dotIndex);
            }
        } else {
            return "";
        }
    }

    /**
     * The extension is lowercased. Examples: "Photo.JPG" gives "jpg", "a.tar.gz" gives "gz", and
     * ".hidden", "notes.", null and "" all give "".
     */
    public static String getFileExtension(String fileName) {
        if (fileName != null && !fileName.isEmpty()) {
            if (fileName.startsWith(".") && fileName.lastIndexOf(".") == 0) {
                return "";
            } else {
                int dotIndex = fileName.lastIndexOf(".");
                return dotIndex != -1 && dotIndex != fileName.length() - 1 ? fileName.substring(dotIndex + 1).toLowerCase() : "";
            }
        } else {
            return "";
        }
    }
}
