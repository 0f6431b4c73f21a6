// Stand-in for IDCardCamera (ID-card photo screen): there is no camera screen here.
// openCamera(type) asks the system camera (ACTION_IMAGE_CAPTURE) for a photo with request code
// type, or does nothing if no app takes that intent. The app only acts on a result with code
// RESULT_CODE whose IMAGE_PATH extra names the photo file, which only a test (or a caller that
// builds such a result) supplies.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.util.Log;

public class IDCardCamera {

    /** Result code of a finished ID-card photo. */
    public static final int RESULT_CODE = 17;
    /** Extra of the result holding the photo's file path. */
    public static final String IMAGE_PATH = "image_path";

    private final Activity activity;

    private IDCardCamera(Activity activity) {
        this.activity = activity;
    }

    public static IDCardCamera create(Activity activity) {
        return new IDCardCamera(activity);
    }

    /** type (front/back side of the card) is used as the request code. */
    public void openCamera(int type) {
        try {
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), type);
        } catch (ActivityNotFoundException e) {
            Log.w("IDCardCamera", "no camera app", e);
        }
    }

    /** The photo path carried by a result, or null. */
    public static String getImagePath(Intent data) {
        return data == null ? null : data.getStringExtra(IMAGE_PATH);
    }
}
