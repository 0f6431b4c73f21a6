/*
 * Home screen fragment that asks CitizenPresent for the menu from initData, on pull-to-refresh and
 * on every ReFreshMeun event. Its five public methods take SmkMenuResp lists and fill five areas:
 * a four-column top grid, a paged entrance menu of eight items per page with a dot indicator, an
 * auto-looping image banner, a horizontal recommendation strip and a vertical recommendation list.
 * Taps on top-grid and menu items build a MeanBean and pass it to the host's dealWithFun, so the
 * fragment must sit in an XActivity or the cast throws. Banner taps open CommonWebViewActivity
 * instead. Each fill method builds new adapters, so calling it again replaces the earlier content.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.citizen.adapter.CitizenRecommendBottomAdapter;
import com.velroria.sxsmk.app.citizen.adapter.CitizenRecommendImgAdapter;
import com.velroria.sxsmk.app.citizen.adapter.CitizenTopAdapter;
import com.velroria.sxsmk.app.citizen.adapter.CitizenViewPagerAdapter;
import com.velroria.sxsmk.app.citizen.adapter.EntranceAdapter;
import com.velroria.sxsmk.app.citizen.present.CitizenPresent;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.bean.MeanBean;
import com.velroria.sxsmk.bean.SmkMenuReq;
import com.velroria.sxsmk.bean.SmkMenuResp;
import com.velroria.sxsmk.event.ReFreshMeun;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.base.XFragment;
import com.velroria.sxsmk.util.ScreenUtil;
import com.velroria.sxsmk.widget.IndicatorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class CitizenFragment extends XFragment<CitizenPresent> {


    @BindView(R.id.recycle_home_top)
    RecyclerView recycleHomeTop;
    @BindView(R.id.viewpager_menu)
    ViewPager viewpagerMenu;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycle_hor)
    RecyclerView recycleHor;
    @BindView(R.id.recycle_bottom)
    RecyclerView recycleBottom;

    @BindView(R.id.linear_menu)
    LinearLayout linear_menu;

    @BindView(R.id.swipe_citizen)
    SmartRefreshLayout swipe_citizen;//刷新
    /**
     * Items per menu page; with the four-column grid used for each page, that makes two rows per
     * page.
     */
    public static final int HOME_ENTRANCE_PAGE_SIZE = 8;
    @BindView(R.id.indicator_container)
    IndicatorView indicator_container;

    private CitizenRecommendImgAdapter recommendImgAdapter;
    private CitizenRecommendBottomAdapter bottomAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_citizen;
    }

    @Override
    public boolean getImmersionBarEnabled() {
        return true;
    }

    @Override
    public void getInitImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        return new SimpleImmersionProxy(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    /**
     * Sends the first menu request, then sets up the refresh layout and its listener.
     */
    private void initViews() {
        getP().queryMenu(context, new SmkMenuReq());
        // Pull-down refresh is on and load-more is off, so the layout offers pull-down only.
        swipe_citizen.setEnableRefresh(true);
        swipe_citizen.setEnableLoadMore(false);
        setListener();
    }

    /**
     * Login, logout and menu changes post ReFreshMeun; the menu is loaded again then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ReFreshMeun event) {
        getP().queryMenu(context, new SmkMenuReq());
    }

    @Override
    public CitizenPresent newP() {
        return new CitizenPresent();
    }

    private void setListener() {

        swipe_citizen.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                getP().queryMenu(context, new SmkMenuReq());
                // finishRefresh(2000) ends the spinner after two seconds whether or not the menu
                // request has returned, so the indicator never waits on the network.
                swipe_citizen.finishRefresh(2000);
            }
        });
    }


    /**
     * Builds a new four-column adapter on each call; the click handler reads from topList, the
     * same list given to the adapter, so a click position maps to the tapped bean.
     */
    public void getCitiTop(final List<SmkMenuResp.TopListBean> topList) {

        recycleHomeTop.setLayoutManager(new GridLayoutManager(context, 4));
        CitizenTopAdapter mCitizenTopAdapter = new CitizenTopAdapter(R.layout.item_linear_citizen, topList);
        recycleHomeTop.setAdapter(mCitizenTopAdapter);
        mCitizenTopAdapter.notifyDataSetChanged();

        mCitizenTopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean's menu id, function code, jump URL, validation flag and ad URL are
                // copied into a MeanBean, with null as the last argument.
                SmkMenuResp.TopListBean bean = topList.get(position);
                ((XActivity) context).dealWithFun(
                        new MeanBean(bean.getMenu_id(), bean.getFunc_code(), bean.getJump_url(),
                                bean.getVilidate(), bean.getAd_url(), null));
            }
        });


    }

    public void getCityMenu(final List<SmkMenuResp.MiddleListBean> list) {
        //linear_menu
        LinearLayout.LayoutParams viewPagerlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth() / 2.0f));
        // The pager is half the screen width tall and the outer container is 70 px taller. On a
        // 1080 px wide screen that gives 540 px and 610 px.
        LinearLayout.LayoutParams linear_menulp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenWidth() / 2.0f + 70));
        linear_menu.setLayoutParams(linear_menulp);
        viewpagerMenu.setLayoutParams(viewPagerlp);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Page count rounds up. For example, 17 items give ceil(17 / 8) = 3 pages, and the last
        // page holds one item. An empty list gives no pages and an indicator count of zero.
        int totalPageSize = (int) Math.ceil(list.size() * 1.0 / HOME_ENTRANCE_PAGE_SIZE);
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < totalPageSize; i++) {
            // Each page is its own RecyclerView, inflated without being attached. EntranceAdapter
            // gets the whole list together with page index i and the page size.
            RecyclerView homeEntrancePage = (RecyclerView) inflater.inflate(R.layout.item_citizen_menu, viewpagerMenu, false);
            homeEntrancePage.setLayoutParams(viewPagerlp);
            //设置布局管理器
            homeEntrancePage.setLayoutManager(new GridLayoutManager(context, 4));
            //设置适配器
            homeEntrancePage.setAdapter(new EntranceAdapter(context, list, i, HOME_ENTRANCE_PAGE_SIZE, new EntranceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(SmkMenuResp.MiddleListBean item) {

                    ((XActivity) context).dealWithFun(
                            new MeanBean(item.getMenu_id(), item.getFunc_code(),
                                    item.getJump_url(),
                                    item.getVilidate(),
                                    item.getAd_url(), null));
                }
            }));
            viewList.add(homeEntrancePage);
        }
        CitizenViewPagerAdapter mCitizenViewPagerAdapter = new CitizenViewPagerAdapter(viewList);
        viewpagerMenu.setAdapter(mCitizenViewPagerAdapter);
        // The indicator is sized from the new adapter and set to the pager's current page before
        // the page listener is added.
        indicator_container.setIndicatorCount(viewpagerMenu.getAdapter().getCount());
        indicator_container.setCurrentIndicator(viewpagerMenu.getCurrentItem());
        // Menu reloads call this method again; clearing first keeps one page listener instead of
        // adding one per reload.
        viewpagerMenu.clearOnPageChangeListeners();
        viewpagerMenu.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator_container.setCurrentIndicator(position);
            }
        });
    }

    /**
     * Each call sets a fresh adapter. addBannerLifecycleObserver(this) ties auto-looping to the
     * fragment's lifecycle, and slides advance every 3000 ms.
     */
    public void getBanner(final List<SmkMenuResp.RotListBean> list) {
        banner.setAdapter(new BannerImageAdapter<SmkMenuResp.RotListBean>(list) {
            @Override
            public void onBindView(BannerImageHolder holder, final SmkMenuResp.RotListBean data, int position, int size) {
                // Glide loads img_url into the holder's image. A tap opens the web page only when
                // jump_url is non-empty, so slides without a link do nothing.
                Glide.with(holder.itemView)
                        .load(data.getImg_url())
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jump_url = data.getJump_url();
                        if (!TextUtils.isEmpty(jump_url)) {
                            CommonWebViewActivity.startActivity(context, jump_url);
                        }
                    }
                });
            }
        }).addBannerLifecycleObserver(this).isAutoLoop(true)
                .setLoopTime(3000)
                .setIndicator(new CircleIndicator(context));
    }

    /**
     * Each call creates a new adapter and passes the list in with setNewData, which replaces
     * whatever the strip showed before.
     */
    public void getChildViewHX(List<SmkMenuResp.ChiListBean> smkMenuResp) {
        recycleHor.setLayoutManager(getLayoutManager(LinearLayoutManager.HORIZONTAL, false));//设置recyclerview 显示类型
        recommendImgAdapter = new CitizenRecommendImgAdapter(context);
        recycleHor.setAdapter(recommendImgAdapter);
        recommendImgAdapter.setNewData(smkMenuResp);
    }

    /**
     * Same steps as the horizontal strip, but with a vertical LinearLayoutManager.
     */
    public void getChildViewSX(List<SmkMenuResp.ChiListBean> smkMenuResp) {

        recycleBottom.setLayoutManager(new LinearLayoutManager(context));
        bottomAdapter = new CitizenRecommendBottomAdapter(context);
        recycleBottom.setAdapter(bottomAdapter);
        bottomAdapter.setNewData(smkMenuResp);
    }


}
