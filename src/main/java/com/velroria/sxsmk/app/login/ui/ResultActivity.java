/*
 * Chooses the title and result text once in initData from the integer "flag" extra, shows the
 * "msg" extra only for the failure case, and sends the user home from its one button. A missing or
 * unknown flag (default 0) leaves the layout's own texts in place and hides the message line.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.widget.NavigationBar;

/**
 * Result page. Extra "flag": 2 real-name verification passed, 4 it failed (reason in "msg"),
 * 5 registration / registered-name certification done. The button goes back to the home page.
 * No presenter.
 */
public class ResultActivity extends XActivity {

    NavigationBar toolbar;
    TextView tvResult;
    TextView tvMsg;
    Button btnBackHome;

    private int flag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar = findViewById(R.id.toolbar);
        tvResult = findViewById(R.id.tv_result);
        tvMsg = findViewById(R.id.tv_msg);
        btnBackHome = findViewById(R.id.btn_back_home);

        flag = getIntent().getIntExtra("flag", 0);
        String msg = getIntent().getStringExtra("msg");
        if (flag == 2) {
            toolbar.setTitleText("实名认证");
            tvResult.setText("实名认证成功");
        } else if (flag == 4) {
            toolbar.setTitleText("实名认证");
            tvResult.setText("实名认证失败");
        } else if (flag == 5) {
            toolbar.setTitleText("提交结果");
            tvResult.setText("提交成功");
        }
        // The message line shows only for flag 4 with a non-empty msg; every other case hides it,
        // so a msg sent with flag 2 or 5 is ignored.
        if (flag == 4 && !TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            tvMsg.setVisibility(View.GONE);
        }

        btnBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });
    }

    /** Back to the home page: the screens above MainActivity are closed, or it is started. */
    private void goHome() {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes every activity above an existing MainActivity in the task. SINGLE_TOP
        // then delivers the intent to that instance through onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // If no MainActivity was below, a new one starts above this screen, and finish removes
        // this screen.
        finish();
    }

    @Override
    public Object newP() {
        return null;
    }
}
