/*
 * Shows the signed-in user's profile header (avatar, nick name, masked phone, real-name state) and
 * a menu of rows, and decides where each row tap leads. Data is reloaded on every onResume and on
 * pull-to-refresh: getMineData checks the stored UserBean, getLocation then picks cached or
 * freshly located coordinates and asks the presenter for user info, and showUserInfo paints a
 * UserInfoResp into the header. Taps arrive in onViewClicked, which checks login and the stored
 * UserInfoResp verify value before opening login, real-name, native or web screens. The view
 * fields are filled by MineFragment_ViewBinding and must not be used after it unbinds.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.app.mine.present.MinePresent;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.event.ReFreshMeun;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.module.base.XFragment;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.baidu.BaiDuLocationCallBack;
import com.velroria.sxsmk.util.baidu.BaiDuLocationUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.NavigationBar;
import com.velroria.sxsmk.widget.OpenAccountDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends XFragment<MinePresent> {


    @BindView(R.id.toolbar)
    NavigationBar toolbar;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.img_real_name_state)
    ImageView imgRealNameState;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * The scroll position of this view decides whether toolbar and blockView are shown; see
     * setListener.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.block_view)
    View blockView;
    @BindView(R.id.tv_real_status)
    TextView tvRealStatus;
    @BindView(R.id.smf_mine)
    SmartRefreshLayout smfMine;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Only wires listeners; the first data load comes from onResume, not from here.
        setListener();
    }

    private void setListener() {
        // Only pull-to-refresh is active; load more is switched off for this page.
        smfMine.setEnableLoadMore(false);
        smfMine.setEnableRefresh(true);
        smfMine.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMineData();
                // finishRefresh(2000) ends the spinner after a fixed 2000 ms delay, whether or not
                // the user info request has answered by then.
                smfMine.finishRefresh(2000);
            }
        });

        // View.setOnScrollChangeListener exists only from API 23, so on older devices no listener
        // is set and toolbar and blockView keep the visibility the layout gives them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // i1 is the new vertical scroll offset: at 0, the top of the page, both views
                    // are GONE; at any offset above 0, e.g. 1, both become VISIBLE.
                    toolbar.setVisibility(i1 > 0 ? View.VISIBLE : View.GONE);
                    blockView.setVisibility(i1 > 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    private void getMineData() {
        // A non-null stored UserBean counts as signed in here; the session id is not checked,
        // unlike the real-name row in onViewClicked.
        UserBean bean = SharePerfUtils.getUserBean(context);
        if (bean != null) {
            getLocation();
        } else {
            // Signed-out state: default avatar, login prompt shown, profile texts and badge hidden
            // and the status text emptied, so data from an earlier session is not left on screen.
            Glide.with(context).load(R.drawable.wd_tx).into(imgHead);
            tvLogin.setVisibility(View.VISIBLE);
            tvNickName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.GONE);
            imgRealNameState.setVisibility(View.GONE);
            tvRealStatus.setText("");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes stored while another screen was on top show up here.
        getMineData();
    }

    private void getLocation() {
        // A zero in either cached coordinate counts as unknown and triggers a new location lookup;
        // e.g. lat 30.5 with lng 0 still looks up again.
        if (AppVariable.lat == 0 || AppVariable.lng == 0)
            new BaiDuLocationUtils(context, new BaiDuLocationCallBack() {
                @Override
                public void locationOnSuccess(double lat, double lon) {
                    getP().userInfo(String.valueOf(lat), String.valueOf(lon));
                }

                @Override
                public void locationOnFailure(String error) {
                    // A failed lookup still requests user info, passing null for both coordinates
                    // instead of skipping the request.
                    getP().userInfo(null, null);
                }
            });
        else
            getP().userInfo(String.valueOf(AppVariable.lat), String.valueOf(AppVariable.lng));

    }

    /**
     * Switches the header to the signed-in state and fills it from bean, which must not be null
     * since its getters are called directly.
     */
    public void showUserInfo(UserInfoResp bean) {
        tvLogin.setVisibility(View.GONE);
        tvNickName.setVisibility(View.VISIBLE);
        tvPhone.setVisibility(View.VISIBLE);
        imgRealNameState.setVisibility(View.VISIBLE);
        // Placeholder, fallback and error share one drawable, so loading, a null pic_url and a
        // failed load all show the default avatar.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.wd_tx)
                .fallback(R.drawable.wd_tx)
                .error(R.drawable.wd_tx);
        Glide.with(context).load(bean.getPic_url()).apply(requestOptions).into(imgHead);
        tvNickName.setText(bean.getNick_name());
        // The mobile number is masked by StringUtils.desensit before display.
        tvPhone.setText(StringUtils.desensit(bean.getMobile_no(), StringUtils.MODBILE));
        // Only the exact string "1" counts as verified; null, "0" or any other value shows the
        // unverified icon and the prompt text.
        if ("1".equals(bean.getVerify())) {
            imgRealNameState.setImageResource(R.drawable.wd_ysm);
            tvRealStatus.setText("已实名");

        } else {
            imgRealNameState.setImageResource(R.drawable.wd_wsm);
            tvRealStatus.setText("点击前往实名认证");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(ReFreshMeun spUpdate) {
    }

    @Override
    public void getInitImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    public SimpleImmersionProxy getmSimpleImmersionProxy() {
        return new SimpleImmersionProxy(this);
    }

    @OnClick({R.id.rl_real_name, R.id.tv_login, R.id.ll_my_transaction, R.id.ll_special_account, R.id.ll_phone, R.id.ll_setting,
            R.id.ll_my_account, R.id.ll_my_card, R.id.img_head, R.id.tv_phone, R.id.img_real_name_state, R.id.tv_nick_name,
            R.id.ll_help, R.id.ll_advice, R.id.ll_bike, R.id.ll_sincerity, R.id.ll_coupon})
    public void onViewClicked(View view) {
        // Rows fall into three groups: help, the phone line and tv_login open with no login check,
        // rl_real_name checks the stored session id itself, and every other row goes through
        // judgeLogin and does nothing here when it returns false.
        switch (view.getId()) {
            case R.id.rl_real_name:
                UserBean bean = SharePerfUtils.getUserBean(context);
                UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
                // Both a missing UserBean and an empty session id send the user to login.
                if (bean == null || TextUtils.isEmpty(bean.getSes_id())) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    // A missing user info record or verify value also goes to real-name. Any other
                    // verify value than "0" makes this tap do nothing.
                    if (UserInfoResp.isUnverified(userInforBean)) {
                        startActivity(new Intent(context, RealNameActivity.class));
                    }
                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(context, LoginActivity.class));
                break;//去登录
            // A tap on the header's avatar, badge, name or phone opens the same profile screen.
            case R.id.img_head:
            case R.id.img_real_name_state:
            case R.id.tv_nick_name:
            case R.id.tv_phone:
                if (judgeLogin()) {
                    startActivity(new Intent(context, BaseInforActivity.class));
                }
                break;
            case R.id.ll_my_transaction://我的订单

                if (judgeLogin()) {
                    CommonWebViewActivity.startActivity(context, AppVariable.DDLB_QB);
                }
                break;
            case R.id.ll_my_account://我的账户

                if (judgeLogin()) {
                    UserInfoResp infoResp = SharePerfUtils.getUserInforBean(context);
                    // Check order matters. Verified users, and users with no stored info record, go
                    // straight to the account screen. Unverified users with is_open_fict "1" get the
                    // open-account dialog. Everyone else also reaches the account screen.
                    if (infoResp == null || "1".equals(infoResp.getVerify())) {
                        startActivity(new Intent(context, MineAccountActivity.class));
                    } else if ("1".equals(infoResp.getIs_open_fict())) {
                        new OpenAccountDialog(context).show();
                    } else {
                        startActivity(new Intent(context, MineAccountActivity.class));
                    }
                }
                break;

            case R.id.ll_special_account://专营账号

                if (judgeLogin()) {
                    UserInfoResp infoResp1 = SharePerfUtils.getUserInforBean(context);
                    // No stored record, no verify value or verify "0" is sent to real-name; every other
                    // value opens the web page.
                    if (UserInfoResp.isUnverified(infoResp1)){
                        startActivity(new Intent(context, RealNameActivity.class));
                    }else {
                        CommonWebViewActivity.startActivity(context, AppVariable.ZYZH);
                    }
                }
                break;

            case R.id.ll_my_card://我的卡包

                if (judgeLogin()) {
                    CommonWebViewActivity.startActivity(context, AppVariable.WDKB);
                }
                break;
            case R.id.ll_help://帮助中心
                CommonWebViewActivity.startActivity(context, AppVariable.BZ);
                break;
            case R.id.ll_advice://投诉与建议

                if (judgeLogin()) {
                    CommonWebViewActivity.startActivity(context, AppVariable.TSYJY);
                }
                break;

            case R.id.ll_bike://实名租车

                if (judgeLogin()) {
                    UserInfoResp userInforBean2 = SharePerfUtils.getUserInforBean(context);
                    // As with the special account, no record, no verify value or "0" blocks access and
                    // routes to real-name.
                    if (UserInfoResp.isUnverified(userInforBean2)) {
                        startActivity(new Intent(context, RealNameActivity.class));
                    } else {
                        CommonWebViewActivity.startActivity(context, AppVariable.SMZC);
                    }
                }
                break;

            case R.id.ll_sincerity://信用中心
                // Requires the host context to be an XActivity, otherwise the cast throws
                // ClassCastException; the rest is delegated to that activity's getCreditUrl.
                if (judgeLogin()) {
                    ((XActivity)context).getCreditUrl();
                }
                break;
            case R.id.ll_coupon://领券中心
                if (judgeLogin()) {
                    UserInfoResp userInforBean1 = SharePerfUtils.getUserInforBean(context);
                    // As in the rows above, a missing user info record or verify value is also sent
                    // to real-name here.
                    if (!UserInfoResp.isUnverified(userInforBean1)) {
                        CommonWebViewActivity.startActivity(context, AppVariable.COUPONS);
                    } else {
                        startActivity(new Intent(context, RealNameActivity.class));
                    }
                }
                break;
            case R.id.ll_phone://客服电话
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:055500000");
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.ll_setting://系统设置
                if (judgeLogin())
                    startActivity(new Intent(context, SettingActivity.class));
                break;

        }
    }

    @Override
    public MinePresent newP() {
        // Builds the presenter that getLocation reaches through getP(), handing it the fragment's
        // context.
        return new MinePresent(context);
    }

    @Override
    public boolean getImmersionBarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }


}
