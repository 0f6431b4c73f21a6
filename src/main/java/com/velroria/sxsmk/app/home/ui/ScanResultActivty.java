/*
 * Puts the "result" extra into a text view once in initData and copies whatever that view shows to
 * the clipboard when tv_copy is tapped. The copy handler reads the view, not the extra, so it
 * copies exactly what is on screen.
 */
package com.velroria.sxsmk.app.home.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Shows the text of a scanned code that no other route recognised (the "result" String extra).
 * The text can be copied.
 */
public class ScanResultActivty extends XActivity {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.tv_scan_result)
    TextView tvScanResult;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_result;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String result = getIntent().getStringExtra("result");
        // A missing extra shows as empty text, which the copy handler then treats as nothing to
        // copy.
        tvScanResult.setText(result == null ? "" : result);
    }

    @OnClick(R.id.tv_copy)
    public void onViewClicked() {
        String text = tvScanResult.getText().toString();
        // Empty text returns before the clipboard is touched, so no toast appears.
        if (TextUtils.isEmpty(text)) return;
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // If the service lookup gives null, nothing is copied and no toast is shown.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("result", text));
            showToast("已复制");
        }
    }
}
