/*
 * Screen launched with a payWay extra that offers two ways out. Refresh returns RESULT_OK to the
 * caller with the same payWay. Back, the toolbar back arrow and the hardware back key all start
 * MainActivity and close this screen. It uses no presenter.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * nfc刷新页面
 */
public class NfcRefreshNoActivity extends XActivity {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;

    private String payWay;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nfc_refresh_no;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // payWay is kept only to be echoed in the refresh result; if the extra is absent, the
        // returned extra is null.
        payWay = getIntent().getStringExtra("payWay");
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });

    }

    @OnClick({R.id.text_refresh, R.id.text_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.text_refresh:
                // The caller gets payWay back unchanged along with RESULT_OK.
                setResult(RESULT_OK, new Intent().putExtra("payWay", payWay));
                finish();
                break;
            case R.id.text_back:
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same path as text_back rather than simply returning to
        // the previous screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
            return true;
        }
        // Only back is consumed here; other keys, such as volume, keep their usual handling.
        return super.onKeyDown(keyCode, event);
    }


}
