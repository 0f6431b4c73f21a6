/*
 * Lets the user edit a nickname that arrives in the "nickName" intent extra, and returns the
 * trimmed result to the caller as an activity result under the same key. initData fills the field
 * and then attaches a text watcher that shows the clear control only while the trimmed text is
 * non-empty. Both the clear control and the save button are handled in onViewClicked. No presenter
 * is used, so newP returns null.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.module.base.XActivity;

public class ModifyNickNameActivity extends XActivity {
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.ll_close)
    LinearLayout llClose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String nickname = getIntent().getStringExtra("nickName");
        etNickName.setText(nickname);
        // The watcher is added after setText, so filling in the initial name does not run it. The
        // clear control keeps its layout visibility until the first edit.
        setListener();
    }

    private void setListener() {
        etNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check trims the text, so whitespace-only text such as "   " counts as empty
                // and hides the clear control.
                if (etNickName.getText().toString().trim().equals("")){
                    llClose.setVisibility(View.GONE);
                }else {
                    llClose.setVisibility(View.VISIBLE);

                }
            }
        });
    }

    @OnClick({R.id.ll_close, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                // Clearing the text also fires the watcher, which hides the control. The next line
                // hides it directly as well.
                etNickName.setText("");
                llClose.setVisibility(View.GONE);
                break;
            case R.id.btn_save:
                // Leading and trailing spaces are dropped before the check and before returning,
                // e.g. "  Tom " is returned as "Tom".
                String newName = etNickName.getText().toString().trim();
                // Empty input keeps the screen open with a prompt, and no result is set.
                if (TextUtils.isEmpty(newName)){
                    showToast("请输入您的昵称，10字以内");
                }else{
                    // The caller reads the new name from the "nickName" extra of the result intent
                    // with RESULT_OK.
                    setResult(RESULT_OK,new Intent().putExtra("nickName",newName));
                    finish();
                }
                break;
        }
    }
}
