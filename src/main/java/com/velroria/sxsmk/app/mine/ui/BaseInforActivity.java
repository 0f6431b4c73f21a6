/*
 * Shows the signed-in user's profile from shared preferences and lets the user change the avatar
 * or nickname, or go to real-name verification. initData fills the views once from the stored
 * UserInfoResp. onViewClicked sends row taps to a nickname editor, the verification screen or an
 * avatar popup. onActivityResult passes the picked image or the new nickname to the presenter. The
 * fields path and nickName hold the pending value from each request until changeHeadViewSuccess or
 * modifyNickNameSuccess displays it, so those methods show whatever the fields hold when they run.
 */
package com.velroria.sxsmk.app.mine.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.app.mine.present.BaseInforPresent;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.ImageUtils;
import com.velroria.sxsmk.util.StringUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.ChangeHeadViewPopupWindow;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseInforActivity extends XActivity<BaseInforPresent> {

    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_cert_no)
    TextView tvCertNo;
    /**
     * Cached profile from shared preferences. When nothing is stored it is null, and initData then
     * leaves every view at its layout default.
     */
    private UserInfoResp userInfor;
    private String nickName;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.ll_card_no)
    LinearLayout llCardNo;
    /**
     * Avatar location: it starts as the stored picture URL and is replaced by the local file path
     * of a newly picked image, which changeHeadViewSuccess then loads.
     */
    private String path;

    @Override
    public void initData(Bundle savedInstanceState) {
        userInfor = SharePerfUtils.getUserInforBean(context);
        if (userInfor != null) {
            path = userInfor.getPic_url();

            // The same default drawable is used while loading, when the URL is null and when
            // loading fails, so a missing or broken picture URL shows the default avatar.
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.wd_tx)
                    .fallback(R.drawable.wd_tx)
                    .error(R.drawable.wd_tx);
            Glide.with(context)
                    .load(userInfor.getPic_url())
                    .apply(options)
                    .into(imgHead);

            nickName = userInfor.getNick_name();
            tvNickName.setText(nickName);
            tvPhone.setText(StringUtils.desensit(userInfor.getMobile_no(), StringUtils.MODBILE));
            // Only a verify value of exactly "1" counts as verified; null or any other string
            // takes the unverified branch. Name, certificate number and phone are each masked by
            // StringUtils.desensit using the matching mode.
            if ("1".equals(userInfor.getVerify())) {
                tvRealName.setTextColor(getResources().getColor(R.color.text_color3));
                tvCertNo.setTextColor(getResources().getColor(R.color.text_color3));
                tvRealName.setText(StringUtils.desensit(userInfor.getName(), StringUtils.NAME));
                tvCertNo.setText(StringUtils.desensit(userInfor.getCert_no(), StringUtils.CERTNO));
                String card_no = userInfor.getCard_no();
                // A null or empty card number is shown as "-".
                tvCardNo.setText(TextUtils.isEmpty(card_no) ? "-" : card_no);
            } else {
                tvRealName.setTextColor(getResources().getColor(R.color.text_color9));
                tvCertNo.setTextColor(getResources().getColor(R.color.text_color9));
                tvCardNo.setTextColor(getResources().getColor(R.color.text_color9));
                // This prompt text is compared again in onViewClicked to decide whether a tap
                // opens verification, so the strings in both places must stay identical.
                tvRealName.setText("暂未认证，点击前往");
                tvCertNo.setText("暂未认证，点击前往");
                tvCardNo.setText("暂未认证，点击前往");
            }
        }
    }

    @Override
    public BaseInforPresent newP() {
        return new BaseInforPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_infor;
    }


    @OnClick({R.id.ll_card_no, R.id.ll_nick_name, R.id.ll_real_name, R.id.ll_cert_no, R.id.ll_head_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //修改昵称
            case R.id.ll_nick_name:
                // Request code 12345 links this launch to the nickname branch in onActivityResult.
                startActivityForResult(new Intent(context, ModifyNickNameActivity.class).
                        putExtra("nickName", nickName), 12345);
                break;
            //实名认证
            case R.id.ll_cert_no:
            case R.id.ll_card_no:
            case R.id.ll_real_name:
                String name = tvRealName.getText().toString();
                String cardNo = tvCertNo.getText().toString();
                // Verification state is read back from the displayed text, not from userInfor, so
                // once the user is verified, taps on these rows do nothing. The screen finishes
                // after starting RealNameActivity, so it is not left on the back stack.
                if (name.equals("暂未认证，点击前往") || cardNo.equals("暂未认证，点击前往")) {
                    startActivity(new Intent(context, RealNameActivity.class));
                    finish();
                }
                break;
            //修改头像
            case R.id.ll_head_img:
                // Shows the avatar-change popup, anchored to the bottom centre of the window.
                ChangeHeadViewPopupWindow viewPopupWindow=new ChangeHeadViewPopupWindow(context);
                viewPopupWindow.showAtLocation(imgHead, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so data is read only when the child screen returned
        // RESULT_OK.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    //头像
                    showLoadDialog();
                    // Reading and encoding the file run on a new thread instead of the main
                    // thread. Only the first selected item is used, and its original path is taken
                    // when no compressed path was produced.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            path = PictureSelector.obtainSelectorList(data).get(0).getCompressPath();
                            if (TextUtils.isEmpty(path)){
                                path=PictureSelector.obtainSelectorList(data).get(0).getRealPath();
                            }
                            // The whole file is sent as one Base64 string. Base64.DEFAULT inserts
                            // a line break every 76 characters.
                            String s = Base64.encodeToString(ImageUtils.file2byte(path), Base64.DEFAULT);
                            getP().changeHeadView(s);

                        }
                    }).start();

                    break;
                case 12345://昵称修改返回
                    // The edited nickname is stored before the request so modifyNickNameSuccess
                    // can display it; the label changes only on success.
                    nickName=data.getStringExtra("nickName");
                    showLoadDialog();
                    getP().modifyNickName(nickName);
                    break;

            }
        }

    }

    /**
     * Loads the avatar from path, which now holds the uploaded local file, and shows the server's
     * message.
     */
    public void changeHeadViewSuccess(BaseResp baseResp) {
        hideProgressDialog();
        Glide.with(context).load(path).into(imgHead);
        showToast(baseResp.msg);
    }

    public void modifyNickNameSuccess(BaseResp baseResp) {
        hideProgressDialog();
        tvNickName.setText(nickName);
        showToast(baseResp.msg);
    }

}
