package com.velroria.sxsmk.widget.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velroria.sxsmk.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import standin.liveness.LivenessDetector;

/**
 * Face-liveness screen: shows the camera area and its prompt while the liveness detector runs, then
 * closes with RESULT_OK and "result" = {"resultcode": id}, where id is R.string.verify_success,
 * liveness_detection_failed_not_video, liveness_detection_failed_timeout or liveness_detection_failed,
 * or 0 when the user leaves with Back. A passed check also returns "delta" and "images"
 * (Map of "image_best" and "image_env" to JPEG bytes).
 */
public class LivenessActivity extends Activity {

    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liveness);
        LivenessDetector.detect(new LivenessDetector.Callback() {
            @Override
            public void onPassed(String delta, Map<String, byte[]> images) {
                Intent data = result(R.string.verify_success);
                data.putExtra("delta", delta);
                data.putExtra("images", (Serializable) new HashMap<String, byte[]>(images));
                close(data);
            }

            @Override
            public void onFailed(LivenessDetector.Outcome reason) {
                int code = R.string.liveness_detection_failed;
                if (reason == LivenessDetector.Outcome.NOT_VIDEO) {
                    code = R.string.liveness_detection_failed_not_video;
                } else if (reason == LivenessDetector.Outcome.TIMEOUT) {
                    code = R.string.liveness_detection_failed_timeout;
                }
                close(result(code));
            }
        });
    }

    @Override
    public void onBackPressed() {
        close(result(0));
    }

    private Intent result(int resultcode) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultcode", resultcode);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new Intent().putExtra("result", json.toString());
    }

    private void close(Intent data) {
        if (done || isFinishing()) {
            return;
        }
        done = true;
        setResult(RESULT_OK, data);
        finish();
    }
}
