/*
 * Hosts the app's three bottom tabs, each backed by a fragment that is added once and afterwards
 * only shown or hidden, never recreated. initData runs first: it turns a launching URI into a menu
 * action through dealWithFun, starts push only when the "isFirst" preference has a value, builds
 * the tab bar, registers a broadcast receiver and asks the presenter for C027 data. onResume asks
 * the presenter for update info on every return to the screen, and the presenter answers through
 * updateAppSuccess. An EventBus GoServiceEvent jumps to the second tab, and leaving by Back needs
 * two presses within two seconds.
 */
package com.velroria.sxsmk.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.home.ui.HomeFragment;
import com.velroria.sxsmk.app.mine.ui.MineFragment;
import com.velroria.sxsmk.app.service.ui.ServiceFragment;
import com.velroria.sxsmk.bean.HomeDataResp;
import com.velroria.sxsmk.bean.MeanBean;
import com.velroria.sxsmk.bean.UpdateAppResp;
import com.velroria.sxsmk.event.GoServiceEvent;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.umeng.message.PushAgent;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.item.NormalItemView;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends XActivity<MainPresent> {

    private boolean isExit = false;
    /**
     * Time in milliseconds of the last Back press that showed the toast; it starts at 0, so the
     * first press always counts as outside the two-second window.
     */
    public long exitTime;
    @BindView(R.id.mainBottomNormal)
    PageNavigationView mainBottomNormal;

    /**
     * Indexed by tab position, so its order must match the order of the addItem calls.
     */
    private Fragment fragments[];
    private int index = 0;
    /**
     * Index of the fragment now shown; -1 means none is shown yet, so the first changeFragment
     * call has nothing to hide.
     */
    private int currentTabIndex = -1;
    private NavigationController navigationController;
    /**
     * Kept in a field so that onDestroy can unregister the same instance.
     */
    private BroadcastReceiver wxRefreshReceiver;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Any failure while reading the launch URI is printed and ignored, so a malformed link
        // never stops the rest of startup.
        try {
            Uri uri=getIntent().getData();
            if (uri!=null){
                // A null result means the URI carried no usable menu data, and then nothing is
                // dispatched.
                HomeDataResp.BannerListBean bannerListBean= StringUtils.getparamFromUri(uri);
                if (bannerListBean!=null){
                    dealWithFun(new MeanBean(String.valueOf(bannerListBean.getMenu_id()),bannerListBean.getFunc_code(),
                            bannerListBean.getJump_url(),bannerListBean.getVilidate(),bannerListBean.getAd_url(),bannerListBean.getJump_type()));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if (SharePerfUtils.getString(this, "isFirst") != null) {
            PushAgent.getInstance(this).onAppStart();//初始化友盟推送
        }
        initNavigationBottom();
        // Registered here and unregistered in onDestroy, so each registration is paired with
        // exactly one removal.
        registerReceiver(wxRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        getP().C027();
    }

    private void initNavigationBottom() {
        // The array order matches the tab order below: 0 home, 1 service, 2 mine.
        fragments = new Fragment[]{new HomeFragment(),new ServiceFragment(), new MineFragment()};
        navigationController = mainBottomNormal.custom()
                .addItem(newItem(R.drawable.home_no, R.drawable.home_yes, "首页"))
                .addItem(newItem(R.drawable.service_no, R.drawable.service_yes,  "服务"))
                .addItem(newItem(R.drawable.mine_no, R.drawable.mine_yes,  "我的"))
                .build();
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                changeFragment(index);
            }

            @Override
            public void onRepeat(int index) {

            }
        });
        // Shows the home fragment directly so that the first screen has content as soon as the bar
        // is built.
        changeFragment(0);
    }

    private BaseTabItem newItem(int drawable, int checkedDrawable, String text) {
        NormalItemView normalItemView = new NormalItemView(this);
        normalItemView.initialize(drawable, checkedDrawable, text);
        normalItemView.setTextDefaultColor(getResources().getColor(R.color.bottomTap));
        normalItemView.setTextCheckedColor(getResources().getColor(R.color.theme_color));
        return normalItemView;
    }

    /**
     * 对应碎片的显示隐藏
     */
    private void changeFragment(int position) {
        // Trace: from -1 to 0 the home fragment is added and shown; going from 0 to 2 hides
        // fragment 0, adds fragment 2 on first use and shows it; returning to 0 hides fragment 2
        // and shows fragment 0 without adding it again. Selecting the current tab does nothing.
        index = position;
        if (currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            if (currentTabIndex != -1) {
                trx.hide(fragments[currentTabIndex]);
            }
            // A fragment is only added on its first visit; adding it a second time would throw.
            if (!fragments[index].isAdded()) {
                trx.add(R.id.mainContainer, fragments[index]);
            }
            // commitAllowingStateLoss keeps the commit from throwing when the activity state has
            // already been saved.
            trx.show(fragments[index]).commitAllowingStateLoss();
        }
        currentTabIndex = index;
    }

    @Override
    public MainPresent newP() {
        return new MainPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the update check repeats each time the user comes back to this
        // screen.
        getP().updateApp();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(GoServiceEvent event) {
        // Selects the second (service) tab.
        navigationController.setSelect(1);
    }

    public void updateAppSuccess(UpdateAppResp data) {
        showUpdateDialog(1,data);
    }

    public void setGrayHome(String isGrayTheme) {
        if (!TextUtils.isEmpty(isGrayTheme)){
            if ("0".equals(isGrayTheme)) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(wxRefreshReceiver);
        SharePerfUtils.putBoolean(context, AppVariable.IS_CANCEL_UPDATE,false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a Back press counts, so holding the key down does not
        // trigger the exit path.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            // Example: the first press happens at time T, which is more than 2000 ms after
            // exitTime, so the toast shows and exitTime becomes T. A press at T+1500 is only 1500
            // ms later and goes to the home screen. A press at T+2500 shows the toast again.
            if ((System.currentTimeMillis() - exitTime) >= 2000L) {
                showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
                return true;
            } else {
                ActivityUtils.startHomeActivity();
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
