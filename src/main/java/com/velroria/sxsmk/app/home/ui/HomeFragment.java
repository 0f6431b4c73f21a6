/*
 * Shows a greeting header, a four-column function grid, a notice bulletin, an image banner and a
 * horizontal hot-list strip, all fed through HomePresent. Cached menu, home data and user info
 * from SharePerfUtils are drawn first. Fresh requests then run at start, on every resume when a
 * user session is stored, and on pull-to-refresh. HomePresent calls back into
 * getHomeFunctionSuccess, getHomeDataSuccess and showUserInfo with either network or cached
 * responses. Clicks on grid cells, banner slides and hot-list images go through the host
 * XActivity, and getHomeDataSuccess also casts the activity to MainActivity.
 */
package com.velroria.sxsmk.app.home.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.home.adapter.FucGridAdapter;
import com.velroria.sxsmk.app.home.adapter.HomeNewsAdapter;
import com.velroria.sxsmk.app.home.adapter.HomeRecommendImgAdapter;
import com.velroria.sxsmk.app.home.present.HomePresent;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.bean.FunResp;
import com.velroria.sxsmk.bean.HomeDataResp;
import com.velroria.sxsmk.bean.MeanBean;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.event.ReFreshMeun;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.base.XFragment;
import com.velroria.sxsmk.util.Notificutils;
import com.velroria.sxsmk.util.PermissionsUtils;
import com.velroria.sxsmk.util.ScanViewUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

import me.bakumon.library.view.BulletinView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends XFragment<HomePresent> {
    @BindView(R.id.smf_home)
    SmartRefreshLayout smfHome;
    @BindView(R.id.bulletin_view)
    BulletinView bulletinView;
    @BindView(R.id.rl_all)
    RelativeLayout rlTop;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_search_server)
    TextView tvSearchServer;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.recycler_function)
    RecyclerView recyclerFunction;
    @BindView(R.id.recycler_recommend)
    RecyclerView recyclerRecommend;
    @BindView(R.id.ai)
    ImageView ai;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.line_ai)
    RelativeLayout lineAi;
    /**
     * Created in initView; setListener and the success callbacks use them, so they must exist
     * before either runs.
     */
    private FucGridAdapter fucGridAdapter;
    private HomeRecommendImgAdapter homeRecommendImgAdapter;

    /**
     * Holds a copy of the latest notice list, cleared and refilled on each home-data response.
     */
    private List<HomeDataResp.NoticeListBean> noticeList;
    @Override
    public HomePresent newP() {
        return new HomePresent(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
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
    public void initData(Bundle bundle) {
        // initView must run before setListener, because setListener attaches click handlers to the
        // adapters that initView creates.
        initView();
        setListener();
        // Cached user info means someone has logged in before: it is shown at once and refreshed
        // from the server. Without it, the header shows the guest greeting and no arrow drawable.
        UserInfoResp userInfoResp = SharePerfUtils.getUserInforBean(context);
        if(userInfoResp!=null){
            showUserInfo(userInfoResp);
            getLocation();
        }else {
            tvName.setText("您好！");
            tvStatus.setText("点击登录");
            tvStatus.setCompoundDrawables(null,null,null,null);
            tvCardNo.setText("绍兴市民卡欢迎您！");
        }
        getP().getHomeFunction();
        getP().getHomeData();

        // The reminder dialog appears only when notifications are disabled for the app.
        if (!Notificutils.isNotificationEnabled(context)) noticeDialog();
    }

    private void initView() {
        noticeList= new ArrayList<>();
        fucGridAdapter = new FucGridAdapter(context);
        // The grid uses four columns, so a menu of 10 entries fills rows of 4, 4 and 2.
        recyclerFunction.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerFunction.setAdapter(fucGridAdapter);

        homeRecommendImgAdapter = new HomeRecommendImgAdapter(context);
        recyclerRecommend.setLayoutManager(getLayoutManager(RecyclerView.HORIZONTAL, false));
        recyclerRecommend.setAdapter(homeRecommendImgAdapter);

        // Auto-play follows this fragment's lifecycle; one observer serves every later adapter.
        banner.addBannerLifecycleObserver(this);

        smfHome.setEnableLoadMore(false);
        smfHome.setEnableRefresh(true);

        // The cached menu and home data are drawn before any response arrives, so the screen is
        // not empty while requests are in flight. This must come after noticeList is created,
        // because getHomeDataSuccess clears it.
        FunResp funBean = SharePerfUtils.getHomeMenu(context);
        if (funBean != null)
            getHomeFunctionSuccess(funBean);

        HomeDataResp homeDataBean = SharePerfUtils.getHomeInfor(context);
        if (homeDataBean != null)
            getHomeDataSuccess(homeDataBean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the header and lists pick up changes made on other screens,
        // such as login or real-name verification.
        getData();
    }

    private void getData() {
        // The login check uses the stored UserBean, not the cached UserInfoResp. With no UserBean,
        // the header falls back to the guest text and no requests are sent.
        if (SharePerfUtils.getUserBean(context) != null){
            getP().userInfo(null,null);
            getP().getHomeFunction();
            getP().getHomeData();
        }else {
            tvName.setText("您好！");
            tvStatus.setText("点击登录");
            tvStatus.setCompoundDrawables(null,null,null,null);
            tvCardNo.setText("绍兴市民卡欢迎您！");
        }
    }

    private void noticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The button labelled as cancel is set as positive and only dismisses. The settings button
        // is set as negative and opens the system settings.
        builder.setTitle("消息通知").setIcon(R.drawable.login_icon)
                .setMessage("为了能够及时收到消息，请前往设置中-通知管理中开启消息通知")
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.create().dismiss();
                    }
                }).setNegativeButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // ACTION_SETTINGS opens the general system settings screen, from which the user
                // goes to notification management.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
               startActivity(intent);
            }
        });
        builder.create().show();
    }




    private void getLocation() {

        // No coordinates are sent; both latitude and longitude are null.
        getP().userInfo(null,null);
    }

    public void showUserInfo(UserInfoResp resp) {
        // Only a verify value of exactly "1" counts as real-name verified. Anything else, null
        // included, takes the unverified branch.
        boolean realNameFlag = "1".equals(resp.getVerify());
        String name = resp.getName();
        if (realNameFlag) {  //已实名
            name = name + "，您好！";
            tvStatus.setText("您已完成实名认证");
            tvStatus.setCompoundDrawables(null,null,null,null);
            // A verified user with an empty card_no sees the not-yet-issued text instead of a
            // number.
            tvCardNo.setText("卡号："+(TextUtils.isEmpty(resp.getCard_no())?"暂未办卡":resp.getCard_no()));

        } else {
            name = "您好！";
            tvStatus.setText("请先完成实名认证");
            Drawable right=getResources().getDrawable(R.drawable.home_arrow_white);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // here to its minimum size.
            right.setBounds(0,0,right.getMinimumWidth(),right.getMinimumHeight());
            tvStatus.setCompoundDrawables(null,null,right,null);
            tvCardNo.setText("绍兴市民卡欢迎您！");
        }
        tvName.setText(name);
        //消息
        if (!TextUtils.isEmpty(resp.getMsg_count())) {
            int num = Integer.valueOf(resp.getMsg_count());
            if (num == 0) tvMessage.setVisibility(View.GONE);
            else {
                if (num > 99) {
                    tvMessage.setText("99+");

                } else {
                    tvMessage.setText(String.valueOf(num));
                }
                tvMessage.setVisibility(View.VISIBLE);
            }
        }

    }


    private void setListener() {

        // Each tapped entry becomes a MeanBean and is handed to the host activity's dealWithFun,
        // which requires that activity to be an XActivity.
        fucGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FunResp.DataBean bean= (FunResp.DataBean) adapter.getItem(position);
                ((XActivity) context).dealWithFun(new MeanBean(bean.getId(),bean.getFunc_code(),bean.getJump_url(),
                        bean.getVilidate(),bean.getAd_url(),bean.getJump_type()));
            }
        });
        homeRecommendImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A non-empty info_url goes to UrlJump with the entry's jump_type. Otherwise, an
                // entry with content opens its notice page built from pub_id, and an entry with no
                // content does nothing.
                HomeDataResp.HotListBean hotBean = (HomeDataResp.HotListBean) adapter.getData().get(position);
                String h5_url=hotBean.getInfo_url();
                if (!TextUtils.isEmpty(h5_url)){
                    ((XActivity)context).UrlJump(null,hotBean.getJump_type(),h5_url);
                }else {
                    if (TextUtils.isEmpty(hotBean.getContent()))return;
                    CommonWebViewActivity.startActivity(context, AppVariable.GGXX + hotBean.getPub_id() + "&type=notice");
                }
            }
        });

        smfHome.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // For a stored session, getData already requests the menu and home data, so those
                // two requests go out twice per pull; a guest still gets fresh menu and home data.
                getData();
                getP().getHomeFunction();
                getP().getHomeData();
                // Closes the refresh header after 2000 ms at the latest; getHomeDataSuccess may
                // close it sooner by calling finishRefresh when home data arrives.
                smfHome.finishRefresh(2000);
            }
        });

    }

    /**
     * EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ReFreshMeun refreshMeun){
        // ReFreshMeun events, delivered on the main thread, reload only the function menu; home
        // data and user info are left alone.
        getP().getHomeFunction();
    }

    public void getHomeFunctionSuccess(FunResp resp) {
        // Replaces the grid's whole data set, so entries missing from the new response disappear.
        fucGridAdapter.setNewData(resp.getData());

    }

    public void getHomeDataSuccess(HomeDataResp resp) {

        // Stops the pull-to-refresh animation as soon as home data is drawn, whether it came from
        // the network or from the cache.
        smfHome.finishRefresh();
        noticeList.clear();
        if (resp.getNotice_list()!=null)    noticeList.addAll(resp.getNotice_list());
        // A new bulletin adapter is built on every call, fed from the response's notice list
        // directly rather than from the noticeList copy.
        HomeNewsAdapter homeNewsAdapter=new HomeNewsAdapter(context,resp.getNotice_list());
        bulletinView.setOnBulletinItemClickListener(new BulletinView.OnBulletinItemClickListener() {
            @Override
            public void onBulletinItemClick(int position) {
                // The listener captures this call's resp, so a tapped position indexes the same
                // list the new adapter shows.
                CommonWebViewActivity.startActivity(context, AppVariable.GGXX + resp.getNotice_list().get(position).getPub_id() + "&type=notice");
            }
        });
        bulletinView.setAdapter(homeNewsAdapter);

        // Banner clicks go through dealWithFun with menu_id converted to a string. Auto-play loops
        // every 3000 ms.
        banner.setAdapter(new BannerImageAdapter<HomeDataResp.BannerListBean>(resp.getBanner_list()) {
            @Override
            public void onBindView(BannerImageHolder holder, HomeDataResp.BannerListBean data, int position, int size) {
                // FIT_XY stretches each banner image to fill the slide, ignoring its aspect ratio.
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(holder.itemView)
                        .load(data.getImg_url())
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((XActivity) context).dealWithFun(new MeanBean(String.valueOf(data.getMenu_id()),data.getFunc_code(),data.getJump_url(),
                                data.getVilidate(),data.getAd_url(), data.getJump_type()));
                    }
                });
            }
        })
                .isAutoLoop(true)
                .setLoopTime(3000);
        // After the hot list is replaced, the response's mourning_flag is passed to MainActivity's
        // setGrayHome, which requires the host activity to be a MainActivity.
        homeRecommendImgAdapter.setNewData(resp.getHot_list());

        ((MainActivity)getActivity()).setGrayHome(resp.getMourning_flag());
    }



    @OnClick({R.id.img_message,R.id.tv_search_server,R.id.ll_more_xw,R.id.tv_status,
            R.id.tv_citizen_code,R.id.img_scan,R.id.ai,R.id.delete})
    public void onViewClicked(View view) {
        // The session and user info are re-read from SharePerfUtils on every click, so a login
        // made elsewhere takes effect without reloading the fragment.
        UserBean userBean=SharePerfUtils.getUserBean(context);
        UserInfoResp userInfo=SharePerfUtils.getUserInforBean(context);
        switch (view.getId()) {
            case R.id.ai:
                // Opens the web view with a fixed advice-list address passed in the url extra.
                Intent intent = new Intent(context,CommonWebViewActivity.class);
                intent.putExtra("url","https://h5.citizen-card.example/information/advice-list?"+"adviceCode="+"1001");
                startActivity(intent);

                break;
            case R.id.delete:
                // Hides the whole lineAi row; nothing in this class makes it visible again.
                lineAi.setVisibility(View.GONE);
                break;
            case R.id.img_message: // 消息
                // The message list and identity-code pages open only when judgeLogin() returns
                // true.
                if (judgeLogin())
                    CommonWebViewActivity.startActivity(context, AppVariable.XXLB);

                break;
            case R.id.tv_search_server: // 搜索服务
                CommonWebViewActivity.startActivity(context, AppVariable.SSFWMC);

                break;
            case R.id.ll_more_xw: // 更多消息
                 CommonWebViewActivity.startActivity(context, AppVariable.GG);
                break;
            case R.id.tv_citizen_code: //身份码
                if (judgeLogin())
                    CommonWebViewActivity.startActivity(context, AppVariable.SMM);
                break;
            case R.id.tv_status:
                // No session id means not logged in: open login and stop. A logged-in user with no
                // cached info, no verify value or verify "0" goes to real-name; a verified user gets
                // no action.
                if (userBean == null || TextUtils.isEmpty(userBean.getSes_id())){
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                if (UserInfoResp.isUnverified(userInfo))
                    startActivity(new Intent(context, RealNameActivity.class));
                break;
            case R.id.img_scan: //扫码
                // Camera and external-storage read permissions are requested together with request
                // code 1. When granted, the scanner starts with mode "0"; when refused, a toast
                // tells the user to enable them in settings.
                PermissionsUtils.getInstance().chekPermissions(context,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                new ScanViewUtils(context,"").scan("0");
                            }

                            @Override
                            public void forbitPermissons() {
                                showToast("请前往设置中打开相机权限、存储权限");
                            }
                        }, 1);
                break;
        }


    }
}
