// Stand-in for the intcreator common-android utils: file checks, handed on to the served
// com.blankj.utilcode.util.FileUtils.
package com.intcreator.commmon.android.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** False for null. */
    public static boolean isFileExists(File file) {
        return com.blankj.utilcode.util.FileUtils.isFileExists(file);
    }
}
