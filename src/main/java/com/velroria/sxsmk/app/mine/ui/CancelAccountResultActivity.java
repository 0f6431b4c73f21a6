/*
 * Final screen after account cancellation. Leaving it by the toolbar back arrow, the home button
 * or the hardware back key all runs cancelScuess. cancelScuess clears the stored login and
 * profile, closes all activities and starts MainActivity again.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;
import com.intcreator.commmon.android.util.ActivityUtils;

public class CancelAccountResultActivity extends XActivity {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelScuess();
            }
        });

    }
    /**
     * No presenter; this screen makes no requests.
     */
    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_account_result;
    }

    @OnClick(R.id.btn_back_home)
    public void onViewClicked() {
        cancelScuess();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();




    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to cancelScuess instead of super, so the stored user is cleared before
        // the screen is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelScuess();
            return false;
        }else{
            return super.onKeyDown(keyCode, event);
        }

    }


    private void cancelScuess(){
        // The login bean and the profile bean are both cleared before the activities close, so
        // MainActivity starts with no stored user.
        SharePerfUtils.setUserBean(this, null);
        SharePerfUtils.setUserInforBean(this, null);
        ActivityUtils.finishAllActivities();
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
