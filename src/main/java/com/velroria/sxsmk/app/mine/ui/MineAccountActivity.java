/*
 * Wallet screen. On start it shows either the masked name and certificate number or the masked
 * phone, then asks the presenter for account data and banners. queryScuess fills the balance and
 * the frozen-amount row from a QueryAccountResp. queryBannerSCuess builds a looping image banner
 * from a C024Resp. queryAgreeScuess shows an OP12Resp notice in a one-button dialog. Taps open the
 * e-coupon and refund web pages or the charge screen, or ask the presenter about the frozen
 * amount.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.mine.present.MineAccountPresent;
import com.velroria.sxsmk.bean.C024Resp;
import com.velroria.sxsmk.bean.MeanBean;
import com.velroria.sxsmk.bean.OP12Resp;
import com.velroria.sxsmk.bean.QueryAccountResp;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CommonDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

/*
 *
 * 我的钱包页面
 *
 * */

public class MineAccountActivity extends XActivity<MineAccountPresent> {
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.relative_phone)
    LinearLayout relativePhone;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.cert)
    TextView cert;
    @BindView(R.id.relative_name)
    LinearLayout relativeName;
    @BindView(R.id.relative_cert)
    LinearLayout relativeCert;
    @BindView(R.id.amt)
    TextView amt;
    @BindView(R.id.but1)
    Button but1;
    @BindView(R.id.but2)
    Button but2;

    @BindView(R.id.block_amt)
    TextView blockAmt;
    @BindView(R.id.relative_block)
    RelativeLayout relativeBlock;
    @BindView(R.id.block_account)
    TextView blockAccount;
    @BindView(R.id.banner)
    Banner banner;
    UserInfoResp userInfoResp;


    @Override
    public void initData(Bundle savedInstanceState) {
        userInfoResp = SharePerfUtils.getUserInforBean(this);
        // Verify "1" shows the masked name and certificate number. Any other value, or no stored
        // record, hides those rows and shows the masked phone instead (left empty without a record).
        if (userInfoResp != null && "1".equals(userInfoResp.getVerify())) {
            name.setText(StringUtils.desensit(userInfoResp.getName(), StringUtils.NAME));
            cert.setText(StringUtils.desensit(userInfoResp.getCert_no(), StringUtils.CERTNO));
        } else {
            if (userInfoResp != null) phone.setText(StringUtils.desensit(userInfoResp.getMobile_no(), StringUtils.MODBILE));
            relativeName.setVisibility(View.GONE);
            relativeCert.setVisibility(View.GONE);
            relativePhone.setVisibility(View.VISIBLE);
        }
        // Both requests start here independently. Each result is handled by its own callback, with
        // no assumed order.
        getP().query();
        getP().querybanner();
    }

    //查询我的钱包
    public void queryScuess(QueryAccountResp resp) {
        // An empty balance leaves the amt text as the layout sets it. Otherwise changeMoney
        // formats the raw value before display.
        if (!TextUtils.isEmpty(resp.getBalance())) {
            amt.setText(StringUtils.changeMoney(resp.getBalance()) + "");
        }
        // Example: a frz_amt of "300" shows the frozen row with the formatted amount. An empty or
        // "0" value leaves the row as the layout sets it.
        if (!TextUtils.isEmpty(resp.getFrz_amt()) && !resp.getFrz_amt().equals("0")) {
            relativeBlock.setVisibility(View.VISIBLE);
            blockAmt.setText(StringUtils.changeMoney(resp.getFrz_amt()) + "");
        }
    }

    public void queryBannerSCuess(C024Resp resp) {
        // An empty banner list hides the banner and returns before any adapter is set.
        if (resp.getBanner_list().size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        // Each item is shown with FIT_XY scaling through Glide. A tap builds a MeanBean from the
        // item's menu id (as a string), func code, jump URL, vilidate flag, ad URL and jump type,
        // and hands it to dealWithFun. The lifecycle observer ties the banner to this activity,
        // and it auto-loops every 3000 ms.
        banner.setAdapter(new BannerImageAdapter<C024Resp.BannerListDTO>(resp.getBanner_list()) {
            @Override
            public void onBindView(BannerImageHolder holder, C024Resp.BannerListDTO data, int position, int size) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(holder.itemView)
                        .load(data.getImg_url())
                        .into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((XActivity)MineAccountActivity.this.context).dealWithFun(new MeanBean(String.valueOf(data.getMenu_id()), data.getFunc_code(), data.getJump_url(),data.getVilidate(),data.getAd_url(),data.getJump_type()));

                    }
                });
            }
        }).addBannerLifecycleObserver(this)
                .isAutoLoop(true)
                .setLoopTime(3000);
    }

    public void queryAgreeScuess(OP12Resp resp) {
        // The null title together with noTitle gives a dialog with only the notice content. Its
        // single positive button just dismisses it.
        CommonDialog dialog = new CommonDialog(this, null, resp.getNotice_content(), 1);
        dialog.noTitle();
        dialog.setPositiveText("我知道了");
        dialog.setPositiveColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    public MineAccountPresent newP() {
        return new MineAccountPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_account;
    }


    /**
     * but3 is handled here even though no but3 field is declared. Only the listener uses that id.
     */
    @OnClick({R.id.block_account, R.id.but1, R.id.but2, R.id.but3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.block_account://冻结金额查询
                // Nothing is shown right away; any notice appears only when queryAgreeScuess runs.
                getP().queryagree();
                break;
            case R.id.but1://电子券包
                // but1 and but3 open in-app web pages at AppVariable URLs, while but2 opens the
                // native charge screen.
                CommonWebViewActivity.startActivity(context, AppVariable.DDLB_QB);
                break;
            case R.id.but2://充值
                startActivity(new Intent(context, CitizenChargeActivity.class));
                break;
            case R.id.but3://退款
                CommonWebViewActivity.startActivity(context, AppVariable.TK);
                break;
        }
    }

}
