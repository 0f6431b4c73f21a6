/*
 * Draws one page of the guide pager. newInstance stores the page number and AdResp in the fragment
 * arguments, and initView reads them back to pick one of three guide drawables. Only a click on
 * page 3 acts: it stores "isFirst" as "true" and opens AdActivity with the ad data when a
 * thumbnail URL is present, or MainActivity when it is not. It then finishes the host activity.
 * Immersion bar handling is turned off for this fragment.
 */
package com.velroria.sxsmk.app.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.bean.AdResp;
import com.velroria.sxsmk.event.ReFreshMeun;
import com.velroria.sxsmk.module.base.XFragment;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * @Des 闪屏页fragment
 */
public class SplashFragment extends XFragment {

    @BindView(R.id.img)
    ImageView img;

    private int picNum;
    private AdResp imgData;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_splash;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * The values go into arguments so they survive the framework recreating the fragment.
     */
    public static SplashFragment newInstance(int num, AdResp data) {
        SplashFragment splashFragment = new SplashFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("picNum", num);
        bundle.putSerializable("imgData", data);
        splashFragment.setArguments(bundle);
        return splashFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
        setListener();
    }

    private void initView() {
        picNum = getArguments().getInt("picNum");
        imgData = (AdResp) getArguments().getSerializable("imgData");
        // Page 1 sets the image source while pages 2 and 3 set the background; a number outside 1
        // to 3 leaves the view blank.
        if (picNum == 1) {
            img.setImageResource(R.drawable.guide1);
        } else if (picNum == 2) {
            img.setBackgroundResource(R.drawable.guide2);
        } else if (picNum == 3) {
            img.setBackgroundResource(R.drawable.guide3);
        }
    }

    private void setListener() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks on pages 1 and 2 do nothing; the user reaches page 3 by swiping.
                if (picNum == 3) {
                    SharePerfUtils.putString(context, "isFirst", "true");
                    // imgData must be non-null here or getThumb_url throws. A null or empty URL
                    // counts as no ad and leads straight to MainActivity.
                    if (TextUtils.isEmpty(imgData.getThumb_url())) {
                        startActivity(new Intent(context, MainActivity.class));
                    } else {
                        startActivity(new Intent(context, AdActivity.class).putExtra("imgData",imgData));
                    }
                    // Finishing the host removes the guide from the back stack, so Back does not
                    // return to it.
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        // Together with the false flag and the empty init method, this keeps the fragment out of
        // immersion bar setup; SplashActivity already made the bar transparent.
        return null;
    }

    @Override
    public boolean getImmersionBarEnabled() {
        return false;
    }

    @Override
    public void getInitImmersionBar() {

    }

    /**
     * XFragment registers every fragment with EventBus, which needs one subscriber method; the
     * guide pages have nothing to refresh.
     */
    @Subscribe
    public void onMenuRefresh(ReFreshMeun event) {
    }
}
