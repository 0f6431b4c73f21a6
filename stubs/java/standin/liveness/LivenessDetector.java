// Stand-in for the face-liveness SDK and its camera (the detector behind widget.face.LivenessActivity):
// there is no camera or liveness engine here. detect() answers on the main thread with the outcome in
// nextOutcome, FAILED unless a test sets another; a PASSED detection hands over a delta and two JPEG
// images, the best face ("image_best") and the environment ("image_env"), made here as plain pictures.
package standin.liveness;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class LivenessDetector {

    public enum Outcome { PASSED, FAILED, TIMEOUT, NOT_VIDEO }

    public interface Callback {
        void onPassed(String delta, Map<String, byte[]> images);

        void onFailed(Outcome reason);
    }

    /** Outcome of every detection; only test code changes it. */
    public static volatile Outcome nextOutcome = Outcome.FAILED;

    private LivenessDetector() {
    }

    public static void detect(final Callback callback) {
        final Outcome outcome = nextOutcome;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome != Outcome.PASSED) {
                    callback.onFailed(outcome);
                    return;
                }
                Map<String, byte[]> images = new HashMap<String, byte[]>();
                images.put("image_best", picture(Color.LTGRAY));
                images.put("image_env", picture(Color.GRAY));
                callback.onPassed(UUID.randomUUID().toString(), images);
            }
        });
    }

    private static byte[] picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }
}
