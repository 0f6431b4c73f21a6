/*
 * Shows a full-screen guide. It makes the status bar transparent, hides the bottom bar, then fills
 * a ViewPager with three SplashFragment pages. Each page gets its page number and the AdResp read
 * from the "imgData" extra. Navigation onward is decided by the third page.
 */
package com.velroria.sxsmk.app.login.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.adapter.LaunchVpAdapter;
import com.velroria.sxsmk.bean.AdResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 闪屏页
 */
public class SplashActivity extends XActivity {

    @BindView(R.id.vp)
    ViewPager vp;

    private AdResp imgData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public Object newP() {
        // No presenter is used on this screen.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentBar().init();//透明状态栏
        StringUtils.hideBottomUIMenu(SplashActivity.this);//隐藏底部栏
        imgData= (AdResp) getIntent().getSerializableExtra("imgData");
        // Calls the private no-argument overload below, not this overriding initData(Bundle).
        initData();
    }

    private void initData() {
        List<Fragment> list = new ArrayList<>();
        // Page numbers 1 to 3 choose the guide image inside SplashFragment; every page gets the
        // same imgData, which is null if the extra was absent.
        list.add(SplashFragment.newInstance(1,imgData));
        list.add(SplashFragment.newInstance(2,imgData));
        list.add(SplashFragment.newInstance(3,imgData));
        LaunchVpAdapter launchVpAdapter = new LaunchVpAdapter(getSupportFragmentManager(), list);
        vp.setAdapter(launchVpAdapter);
    }
}
