// Stand-in for the face-liveness SDK screen: there is no camera or liveness engine here. It
// closes at once with RESULT_OK and "result" = {"resultcode": R.string.liveness_detection_failed},
// with no "delta" or "images", so every caller takes its "活体检测失败" path.
package com.velroria.sxsmk.widget.face;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velroria.sxsmk.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            result.put("resultcode", R.string.liveness_detection_failed);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Intent data = new Intent();
        data.putExtra("result", result.toString());
        setResult(RESULT_OK, data);
        finish();
    }
}
