/*
 * Abstract base fragment that ties a lazily created presenter, ButterKnife binding, EventBus
 * registration and an immersion-bar proxy to the fragment lifecycle. onCreateView inflates once
 * and reuses the root; onActivityCreated registers, calls initData, then informs the proxy;
 * onDestroyView unregisters and detaches the presenter. It also offers a reused toast, a loading
 * dialog, a LinearLayoutManager factory, and login checks read from SharePerfUtils that open
 * LoginActivity or RealNameActivity on failure.
 */
package com.velroria.sxsmk.module.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.CommonDialog;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.trello.rxlifecycle.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

public abstract class XFragment<P extends IPresent> extends RxFragment implements IView<P> ,SimpleImmersionOwner {
    /**
     * Cached across view recreations: onCreateView inflates only while this is null, so the same
     * root is returned after onDestroyView.
     */
    private View rootView;
    protected LayoutInflater layoutInflater;

    public abstract boolean getImmersionBarEnabled();
    /**
     * Assigned during this class's field initialization, before any subclass field initializer or
     * constructor body runs, so the subclass implementation can rely only on state ready at that
     * point; a null result is allowed, and every forward below checks for it.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = getmSimpleImmersionProxy();
    public abstract SimpleImmersionProxy getmSimpleImmersionProxy();
    public abstract void getInitImmersionBar();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater=inflater;
        // Inflates only when nothing is cached and the layout id is positive; a null parent means
        // the XML root's layout params are not resolved against container.
        if (rootView == null && getLayoutId() > 0) {
            rootView =  inflater.inflate(getLayoutId(), null);
            bindUI(rootView);
        }else {
            // reuse the cached view: detach it from its previous parent first
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids a second register call, which EventBus rejects; EventBus also throws
        // when registering an object with no @Subscribe method, so every subclass needs one.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initData runs after registration and before the proxy is told the activity exists.
        initData(savedInstanceState);
        if (mSimpleImmersionProxy != null) {
            mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void bindUI(View rootView) {
        KnifeKit.bind(this,rootView);
    }

    private P p;

    /**
     * Creates the presenter on first use through newP and attaches this fragment as its view; a
     * null from newP is returned as is and retried on the next call.
     */
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) p.attachV(this);
        }
        return p;
    }

    protected Activity context;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context is set here and cleared in onDetach; helpers that use it must run between the
        // two.
        if (activity instanceof Activity) this.context = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // getP() creates a presenter if none exists before detachV runs; clearing p makes the next
        // getP() build and attach a fresh one.
        if (getP() != null) getP().detachV();
        p = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mSimpleImmersionProxy != null) {
            mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
        }
    }

    @Override
    public void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        if (mSimpleImmersionProxy != null) {
            mSimpleImmersionProxy.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mSimpleImmersionProxy != null) {
            mSimpleImmersionProxy.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mSimpleImmersionProxy != null) {
            mSimpleImmersionProxy.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void initImmersionBar() {
        getInitImmersionBar();
    }

    @Override
    public boolean immersionBarEnabled() {
        return getImmersionBarEnabled();
    }


    private Toast mToast;

    /**
     * Reuses one Toast and replaces its text, so rapid calls update the shown message instead of
     * stacking new toasts.
     */
    public void showToast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    private Dialog progressDialog;

    public void showLoadDialog() {
        // Built once with a transparent window background and setCancelable(false), so back
        // presses and outside touches do not close it; later calls only show it if it is hidden.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.progressBar_loading);
            progressDialog.setContentView(R.layout.dialog_load);
            progressDialog.setCancelable(false);
            progressDialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            TextView tv_loadingmsg = progressDialog.findViewById(R.id.id_tv_loadingmsg);
            tv_loadingmsg.setText("加载中...");
        }
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Does nothing while the host activity is finishing; otherwise dismisses and drops the
        // dialog so the next showLoadDialog builds a new one.
        if (context.isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    protected int TYPE_HORIZONTAL = 0;
    protected int TYPE_VERTICAL = 1;

    /**
     * isScroll governs only vertical scrolling, through the canScrollVertically override; for
     * example getLayoutManager(TYPE_VERTICAL, false) gives a vertical list whose own scrolling is
     * off, and any type other than TYPE_HORIZONTAL is vertical.
     */
    public LinearLayoutManager getLayoutManager(int type, final boolean isScroll) {
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return isScroll;
            }
        };
        if (type == TYPE_HORIZONTAL) {
            manager.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            manager.setOrientation(RecyclerView.VERTICAL);
        }
        return manager;
    }


    /**
     * Holds only the latest prompt from judgeLoginReal, so onDestroy can dismiss it.
     */
    private CommonDialog dialog;
    /**
     * Returns true only when a stored UserBean has a non-empty ses_id and
     * UserInfoResp.isUnverified is false; with no session it opens LoginActivity, and for an
     * unverified user it shows a prompt whose negative button opens RealNameActivity, returning
     * false at once without waiting for a choice.
     */
    public  Boolean judgeLoginReal(){
        UserBean bean= SharePerfUtils.getUserBean(context);
        UserInfoResp bean2=SharePerfUtils.getUserInforBean(context);
        if(bean!=null&&!TextUtils.isEmpty(bean.getSes_id())){
            if(UserInfoResp.isUnverified(bean2)){
                dialog=new CommonDialog(context,"实名认证","您尚未进行实名认证，请实名后进行操作！");
                dialog.setPositiveText("取消");
                dialog.setNegativeText("去认证");
                dialog.setNegativeColor(R.color.theme_color);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startActivity(new Intent(context,RealNameActivity.class));
                    }
                });
                dialog.show();
                return false;
            }else {
                return true;
            }
        }else {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        }

    }

    public void LoginNoticeDialog(String msg){
        // A local dialog, not the field, so onDestroy does not dismiss it; being non-cancelable,
        // it closes only through submit, which removes both stored user entries, calls
        // ActivityUtils.finishAllActivities, then starts LoginActivity.
        CommonDialog dialog=new CommonDialog(context,"温馨提示",msg,1);
        dialog.setCancelable(false);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePerfUtils.remove(context, AppVariable.USER_INFOR_BEAN);
                SharePerfUtils.remove(context, AppVariable.USER_BEAN);
                ActivityUtils.finishAllActivities();
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
        dialog.show();
    }


    /**
     * Same session test as judgeLoginReal without the verification step: on failure it opens
     * LoginActivity and returns false.
     */
    public Boolean judgeLogin(){
        UserBean bean= SharePerfUtils.getUserBean(context);
        if(bean!=null&&!TextUtils.isEmpty(bean.getSes_id())){
            return true;
        }else {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        }

    }

}
