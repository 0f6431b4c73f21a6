package com.velroria.sxsmk.app.service.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.service.adapter.ServiceGroupAdapter;
import com.velroria.sxsmk.app.service.adapter.ServiceMenuAdapter;
import com.velroria.sxsmk.app.service.present.ServicePresent;
import com.velroria.sxsmk.bean.MeanBean;
import com.velroria.sxsmk.bean.service.ServiceDataResp;
import com.velroria.sxsmk.event.ReFreshMeun;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.base.XFragment;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Service tab: every service group (LS/LS01) with its menu items. The cached answer is drawn first
 * so the page is filled offline; a tap opens the item through the host's dealWithFun, like a home
 * tile.
 */
public class ServiceFragment extends XFragment<ServicePresent> implements ServiceMenuAdapter.OnMenuClickListener {

    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.recycler_service)
    RecyclerView recyclerService;
    @BindView(R.id.tv_service_empty)
    TextView tvServiceEmpty;

    private ServiceGroupAdapter groupAdapter;

    @Override
    public ServicePresent newP() {
        return new ServicePresent(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_service;
    }

    @Override
    public boolean getImmersionBarEnabled() {
        return true;
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        return new SimpleImmersionProxy(this);
    }

    @Override
    public void getInitImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        groupAdapter = new ServiceGroupAdapter(context, this);
        recyclerService.setLayoutManager(new LinearLayoutManager(context));
        recyclerService.setAdapter(groupAdapter);

        // The cached menu is drawn before the network answers, so the page does not start empty.
        ServiceDataResp cache = SharePerfUtils.getServiceMenu(context);
        if (cache != null) {
            showServiceData(cache);
        }
        getData();
    }

    private void getData() {
        if (getP() != null) getP().getServiceData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each return to this tab reloads the menu.
        if (!hidden && groupAdapter != null) getData();
    }

    public void getServiceDataSuccess(ServiceDataResp resp) {
        showServiceData(resp);
    }

    /**
     * Called only when the request failed and no cached menu exists.
     */
    public void getServiceDataFail(String msg) {
        if (groupAdapter == null || groupAdapter.getItemCount() == 0) {
            tvServiceEmpty.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(msg) && context != null) showToast(msg);
    }

    private void showServiceData(ServiceDataResp resp) {
        if (groupAdapter == null) return;
        groupAdapter.setNewData(resp == null ? null : resp.getData());
        tvServiceEmpty.setVisibility(groupAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The item becomes a MeanBean for the host activity's dealWithFun, the same router a home
     * tile uses.
     */
    @Override
    public void onMenuClick(ServiceDataResp.MenuBean menu) {
        if (menu == null || !(context instanceof XActivity)) return;
        ((XActivity) context).dealWithFun(new MeanBean(String.valueOf(menu.getMenu_id()), menu.getFunc_code(),
                menu.getJump_url(), menu.getVilidate(), menu.getAd_url(), menu.getJump_type()));
    }

    /**
     * Login, logout and menu changes post ReFreshMeun; the service menu is reloaded then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ReFreshMeun event) {
        getData();
    }
}
