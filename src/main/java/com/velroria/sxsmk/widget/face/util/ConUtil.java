package com.velroria.sxsmk.widget.face.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helper of the face check.
 */
public class ConUtil {

    /**
     * Writes the JPEG bytes to name + ".jpg" in the app's private files directory, replacing an
     * older file of that name, and returns the file's absolute path. Returns null when there are
     * no bytes, no name, or the file cannot be written.
     */
    public static String saveJPGFile(Context context, byte[] data, String name) {
        if (context == null || data == null || name == null || name.isEmpty()) {
            return null;
        }
        File file = new File(context.getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
