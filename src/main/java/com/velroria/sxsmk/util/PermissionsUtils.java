package com.velroria.sxsmk.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission check shared by the screens. chekPermissions reports at once when every
 * permission is held; otherwise it asks the system and keeps the callback until the Activity
 * forwards its onRequestPermissionsResult here. Only the latest pending request is kept: a new
 * request replaces an unanswered one.
 * <p>
 * Storage permissions that the running Android version no longer grants to apps count as held:
 * WRITE_EXTERNAL_STORAGE from Android 11 (it has no effect there) and READ_EXTERNAL_STORAGE from
 * Android 13 (replaced by the media permissions and the system pickers). Asking for them would
 * always end in forbitPermissons.
 */
public class PermissionsUtils {

    private static final PermissionsUtils INSTANCE = new PermissionsUtils();

    private IPermissionsResult pending;
    private int pendingCode;

    private PermissionsUtils() {
    }

    public static PermissionsUtils getInstance() {
        return INSTANCE;
    }

    public void chekPermissions(Activity activity, String[] permissions, IPermissionsResult result, int requestCode) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (permission == null || isObsolete(permission)) {
                    continue;
                }
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            if (result != null) {
                result.passPermissons();
            }
            return;
        }
        pending = result;
        pendingCode = requestCode;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Call from the Activity's onRequestPermissionsResult. An answer for another request code, or
     * with no request pending, is ignored. All granted gives passPermissons, anything refused
     * (or a cancelled dialog, which gives an empty result) gives forbitPermissons.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (pending == null || requestCode != pendingCode) {
            return;
        }
        IPermissionsResult result = pending;
        pending = null;
        boolean allGranted = grantResults != null && grantResults.length > 0;
        if (allGranted) {
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
        }
        if (allGranted) {
            result.passPermissons();
        } else {
            result.forbitPermissons();
        }
    }

    private static boolean isObsolete(String permission) {
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        }
        return false;
    }

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }
}
