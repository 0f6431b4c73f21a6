/*
 * Base screen that the app's activities extend: it locks portrait, styles the status bar, inflates
 * and binds the layout, then hands off to initData. It lazily creates the presenter, keeps one
 * EventBus registration from onStart to onDestroy, and tears down its dialogs and the presenter on
 * destroy. Shared helpers cover toasts, loading dialogs, login and real-name gates, and menu
 * routing through dealWithFun and UrlJump. The update flow runs from showUpdateDialog through a
 * permission check, a download reported to downloadListener, and installApk, which can resume in
 * onActivityResult once install permission is granted.
 */
package com.velroria.sxsmk.module.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.app.citizen.ui.ReadNfcActivity;
import com.velroria.sxsmk.app.home.ui.LoanWebviewActivity;
import com.velroria.sxsmk.app.login.ui.AdActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebviewMainActivity;
import com.velroria.sxsmk.app.login.ui.ElectSocialJudgeActivity;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.app.login.ui.LoginActivity;
import com.velroria.sxsmk.app.login.ui.RealNameActivity;
import com.velroria.sxsmk.app.login.ui.ResetPwdActivity;
import com.velroria.sxsmk.bean.CreditResp;
import com.velroria.sxsmk.bean.MeanBean;
import com.velroria.sxsmk.bean.SendRealNameCodeReq;
import com.velroria.sxsmk.bean.UpdateAppResp;
import com.velroria.sxsmk.bean.UserBean;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.event.GoServiceEvent;
import com.velroria.sxsmk.event.OfflineEvent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.DownloadListener;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.net.BaseReq;
import com.velroria.sxsmk.net.BaseResp;
import com.velroria.sxsmk.util.PermissionsUtils;
import com.velroria.sxsmk.util.SocialCardUtils;
import com.velroria.sxsmk.util.UsualUtils;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.util.webview.BmxmWeb;
import com.velroria.sxsmk.widget.CommonDialog;
import com.intcreator.commmon.android.util.ActivityUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * P is the presenter type; getP creates it on demand through newP and attaches this activity as
 * its view.
 */
public abstract class XActivity<P extends IPresent> extends RxAppCompatActivity implements IView<P> {

    /**
     * Set to this in onCreate and used as the Context for dialogs, intents and preferences; it is
     * null until onCreate has run.
     */
    protected Activity context;

    /**
     * Compared in getLayoutManager; any type value other than this one, TYPE_VERTICAL included,
     * gives a vertical list.
     */
    protected int TYPE_HORIZONTAL = 0;

    protected int TYPE_VERTICAL = 1;

    /**
     * A single Toast is reused, so quick successive messages replace the visible text instead of
     * queueing several toasts.
     */
    protected Toast mtoast = null;

    /**
     * Keeps the downloaded APK while the user is sent to grant install permission, so
     * onActivityResult can retry installApk with it.
     */
    private File apkFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from fixing the orientation is swallowed so that onCreate still finishes
        // setting up the screen.
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

        }
        context = this;

        // The listed subclasses keep whatever status bar styling they apply themselves; every
        // other subclass gets a white bar.
        if (this instanceof ResetPwdActivity){

        }else if (this instanceof AdActivity){

        }else if (this instanceof MainActivity){

        }else if (this instanceof CommonWebViewActivity){

        }else if (this instanceof CommonWebviewMainActivity){

        }else if (this instanceof LoanWebviewActivity){

        }else{
            setBarColor(R.color.white);
           }


        // A subclass that returns 0 or a negative id skips both setContentView and view binding
        // and must set its own content.
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            bindUI(null);
        }


        // Called last, so a subclass's initData can rely on the content view and bound views
        // already being in place.
        initData(savedInstanceState);
    }

    /**
     * Delivered on the main thread to every XActivity registered between onStart and onDestroy;
     * showCommonDialog skips a second notice while one is already showing in the same activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThread(OfflineEvent event) {
        showCommonDialog();
    }


    /**
     * color is passed straight to ImmersionBar as the status bar color; auto dark mode switches
     * the status icons to dark on light colors, and fitsSystemWindows keeps content from sliding
     * under the bar.
     */
    public void setBarColor(int color) {

        ImmersionBar.with(this).statusBarColor(color).autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void bindUI(View rootView) {
        // rootView is ignored; binding always targets this activity.
        KnifeKit.bind(this);
    }


    /**
     * Created lazily by getP and cleared in onDestroy; code should reach it through getP rather
     * than this field.
     */
    private P p;

    /**
     * Creates the presenter on the first call and attaches this view once. If newP returns null,
     * null is returned and the next call tries newP again.
     */
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }

        return p;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible while unregistering waits until
        // onDestroy, and EventBus throws when the same subscriber is registered twice, so the
        // check is required.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onDestroy() {

        // Dismissing both dialogs before the activity goes away keeps their windows from staying
        // attached to a destroyed activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();

        // Unregistering here pairs with the registration in onStart, so a backgrounded activity
        // still receives the offline event.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Detaches this view from the presenter and drops the reference, so a later getP would
        // build a fresh presenter.
        if (getP() != null) {
            getP().detachV();
        }
        p = null;
    }


    /**
     * Reuses mtoast by changing its text and showing it again, so the newest message replaces the
     * old one instead of waiting behind it.
     */
    public void showToast(String content) {

        try {
            if (mtoast != null) {
                //mtoast不为空，更新目前toast显示的文字内容
                mtoast.setText(content);

            } else {
                //mtoast为空，新建toast
                mtoast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            }
            mtoast.show();
        } catch (Exception e) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Shared by both showLoadDialog overloads and hideProgressDialog, so hideProgressDialog
     * dismisses whichever loading dialog is showing.
     */
    private Dialog progressDialog;

    /**
     * Builds the non-cancelable loading dialog once with a transparent window background; later
     * calls only show it again if hidden, so repeated calls never stack dialogs.
     */
    public void showLoadDialog() {
        if (progressDialog == null) {
            progressDialog = new Dialog(this, R.style.progress_dialog);
            progressDialog.setContentView(R.layout.dialog_load);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            TextView msg = (TextView) progressDialog
                    .findViewById(R.id.id_tv_loadingmsg);
            msg.setText("加载中...");
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

    }

    public void hideProgressDialog() {
        // Returns early while finishing, because onDestroy already dismisses the dialog.
        if (isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // Clearing the field makes the next show call build a new dialog, using the layout of
            // whichever overload runs next.
            progressDialog = null;
        }
    }


    /**
     * Builds the dialog on the given context with a rotating loading image; if one already exists,
     * only its message text is replaced. The dialog is returned so callers can hold or dismiss it
     * themselves.
     */
    public Dialog showLoadDialog(Context context, String msg) {
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.loadingDialog);
            progressDialog.setContentView(R.layout.progress_dialog_layout);
            TextView msgTV = (TextView) progressDialog.findViewById(R.id.msgTV);
            msgTV.setText(msg);
            ImageView loadingImg = (ImageView) progressDialog.findViewById(R.id.loadingImg);
            Animation operatingAnim = AnimationUtils.loadAnimation(context,
                    R.anim.loading_rotate);
            loadingImg.startAnimation(operatingAnim);
            progressDialog.setCancelable(false);
        } else {
            TextView msgTV = (TextView) progressDialog.findViewById(R.id.msgTV);
            msgTV.setText(msg);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * Kept while the update prompt is in use and cleared when the user closes it, so a later call
     * rebuilds it.
     */
    private Dialog updateDialog;

    /**
     * A null force flag means no update: IS_UPDATE is stored false, and only from == 2 shows a "no
     * update" toast. Otherwise IS_UPDATE becomes true. Force "0" hides the close button and clears
     * IS_CANCEL_UPDATE, so the prompt always appears. Any other value shows the close button, and
     * once the user closes it IS_CANCEL_UPDATE stays true, so later calls return before showing.
     * Example: force "1", user taps close, next launch calls with from 1 and returns silently.
     */
    public void showUpdateDialog(int from, final UpdateAppResp updateBean) {
        // Returns without doing anything only when both the update prompt and the download
        // progress dialog exist.
        if (updateDialog != null && downLoadDialog != null) {
            return;
        } else {
            if (updateBean.getForce_update() == null) {
                SharePerfUtils.putBoolean(context, AppVariable.IS_UPDATE, false);
                if (from == 2) {
                    showToast("暂无更新");
                }
            } else {
                SharePerfUtils.putBoolean(context, AppVariable.IS_UPDATE, true);
                TextView tv_version = null;
                TextView tv_update_info = null;
                Button btn_update = null;
                LinearLayout ll_close = null;
                if (updateDialog == null) {
                    updateDialog = new Dialog(context, R.style.UpdateDialog);
                    View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_app, null);
                    updateDialog.setCancelable(false);
                    updateDialog.setContentView(view);
                }
                // Views are looked up and filled on every call, so a reused dialog still shows the
                // latest version text and description.
                tv_version = updateDialog.findViewById(R.id.tv_version);
                tv_update_info = updateDialog.findViewById(R.id.tv_update_info);
                btn_update = updateDialog.findViewById(R.id.btn_update);
                ll_close = updateDialog.findViewById(R.id.ll_close);
                tv_update_info.setText(updateBean.getDescription());
                tv_version.setText(updateBean.getVer_no());

                if ("0".equals(updateBean.getForce_update())) {
                    SharePerfUtils.putBoolean(context, AppVariable.IS_CANCEL_UPDATE, false);
                    ll_close.setVisibility(View.GONE);
                } else {
                    ll_close.setVisibility(View.VISIBLE);
                }
                // A stored cancel returns here, after the texts are filled but before the
                // listeners are set and before the dialog is shown.
                if (SharePerfUtils.getBoolean(context, AppVariable.IS_CANCEL_UPDATE)) {
                    return;
                } else {
                    ll_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Saving the cancel flag is what suppresses later non-forced prompts.
                            SharePerfUtils.putBoolean(context, AppVariable.IS_CANCEL_UPDATE, true);
                            updateDialog.dismiss();
                            updateDialog = null;
                        }
                    });

                    btn_update.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Ignores rapid repeat taps so one click does not start two downloads.
                            if (UsualUtils.isFastDoubleClick()) {
                                return;
                            } else {
                                // On Android 11 and later the download needs all-files access:
                                // judgeAndroid11 opens the explanation dialog when it is missing
                                // and the download does not start, so the user taps update again
                                // after granting. Older versions request the runtime write-storage
                                // permission instead.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                    if (judgeAndroid11()) {
                                        judgeWrite1(true, updateBean.getFile_url());
                                    }
                                } else {
                                    judgeWrite(true, updateBean.getFile_url());
                                }

                            }
                        }
                    });

                    if (updateDialog != null && !updateDialog.isShowing()) {
                        updateDialog.show();
                    }
                }


            }
        }
    }


    /**
     * Receives the APK download callbacks. The progress dialog is created on the first progress
     * report and cannot be dismissed by touch or the back key.
     */
    private DownloadListener downloadListener = new DownloadListener() {

        @Override
        public void onStart() {

        }

        @Override
        public void onProgress(int currentLength) {
            // Progress is drawn against a maximum of 100, so currentLength acts as a percentage: a
            // report of 37 fills the bar to 37 of 100.
            if (downLoadDialog == null) {
                downLoadDialog = new ProgressDialog(context);
                downLoadDialog.setCancelable(false);
                downLoadDialog.setCanceledOnTouchOutside(false);
                downLoadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public
                    boolean onKey(
                            DialogInterface dialogInterface,
                            int keyCode,
                            KeyEvent event) {

                        // Consuming the back key keeps the download dialog on screen for the whole
                        // download.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                downLoadDialog.setIcon(R.mipmap.sxlogo);
                downLoadDialog.setTitle("版本更新");
                downLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                downLoadDialog.setMessage("正在下载最新版本...");
                downLoadDialog.setMax(100);
                downLoadDialog.show();
            }
            downLoadDialog.setProgress(currentLength);
        }

        @Override
        public void onFinish(boolean success, String filePath) {
            // Dismissing and clearing the dialog lets the next download create a fresh one and
            // frees the guard in showUpdateDialog.
            if (downLoadDialog != null) {
                downLoadDialog.dismiss();
                downLoadDialog = null;
            }
            if (success) {
                installApk(new File(filePath));
            }
        }

        @Override
        public void onFail(String message) {
            showToast(message);
        }
    };


    /**
     * With isDown false the URL is opened through an ACTION_VIEW intent; with isDown true the file
     * is downloaded and reported to downloadListener. The Android 11 path reaches this after
     * all-files access is already confirmed.
     */
    private void judgeWrite1(boolean isDown, String fileUrl) {
        if (!isDown) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fileUrl));
            startActivity(intent);
        } else {
            Api.getDownloadCall(true, fileUrl, "sxsmk", "sxsmk_app", downloadListener);
        }
    }


    /**
     * The pre-Android-11 path. The download starts only after PermissionsUtils reports the write
     * permission granted; the result arrives through onRequestPermissionsResult, which forwards it
     * to PermissionsUtils.
     */
    private void judgeWrite(final boolean isDown, final String fileUrl) {
        if (!isDown) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fileUrl));
            startActivity(intent);
        } else {
            PermissionsUtils.getInstance().chekPermissions(context
                    , new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            Api.getDownloadCall(true, fileUrl, "sxsmk", "sxsmk_app", downloadListener);
                        }

                        @Override
                        public void forbitPermissons() {
                            showToast("请前往设置中打开文件读写权限");
                        }
                    }, 1);

        }
    }

    /**
     * Returns true only on Android 11 or later with all-files access granted. When access is
     * missing it also opens the explanation dialog. Below Android 11 it returns false, which is
     * why its caller checks the version first.
     */
    private Boolean judgeAndroid11() {
        Boolean flag = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                flag = true;
            } else {
                showAndroid11Dialog();
                flag = false;
            }
        }

        return flag;
    }

    CommonDialog android11Dialog;

    /**
     * The button labelled cancel is wired to the submit click and only closes the dialog. The
     * settings button opens the all-files access page for this package with request code 2000.
     * onActivityResult here acts only on the install-permission code, so nothing resumes
     * automatically after the user returns.
     */
    public void showAndroid11Dialog() {
        android11Dialog = new CommonDialog(context, "温馨提示",
                "在使用APP过程中，为了保证用户体验，我们会进行应用内版本升级，"
                        + "同时部分功能需要下载保存文件，使用时会申请文件管理权限。");
        android11Dialog.setPositiveText("取消");
        android11Dialog.setNegativeText("设置权限");
        android11Dialog.setNegativeColor(R.color.theme_color);
        android11Dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android11Dialog.dismiss();
            }
        });
        android11Dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                android11Dialog.dismiss();
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getApplication().getPackageName()));
                startActivityForResult(intent, 2000);
            }
        });
        android11Dialog.show();
    }

    /**
     * Builds the install intent. On Android 8.0 and later without permission to install packages,
     * it keeps the file in apkFile, shows a dialog leading to settings, and leaves uri null so
     * nothing is launched yet. Otherwise, from Android 7.0 a FileProvider content URI with a read
     * grant is used, because the installer cannot open a plain file URI there; older versions use
     * the file URI directly.
     */
    private void installApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean hasInstallPermission = getPackageManager().canRequestPackageInstalls();
            if (!hasInstallPermission) {
                apkFile = file;
                installDialog = new CommonDialog(context, "提示", "安装应用需要打开未知来源权限，请去设置中开启权限");
                installDialog.setCancelable(false);
                installDialog.setNagetiveGone();
                installDialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UsualUtils.isFastDoubleClick()) {
                            return;
                        }
                        installDialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startInstallPermissionSettingActivity();
                        }
                    }
                });
                installDialog.show();
            } else {//有权限
                //7.0以上需要通过FileProvider单独获取uri权限
                uri = FileProvider.getUriForFile(context, "com.velroria.sxsmk.fileprovider", file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                uri = Uri.fromFile(file);
            } else {
                //7.0以上需要通过FileProvider单独获取uri权限
                uri = FileProvider.getUriForFile(context, "com.velroria.sxsmk.fileprovider", file);
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        // uri is null only on the missing-permission branch; installation then resumes through
        // onActivityResult.
        if (uri != null) {
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            startActivity(install);
        }

    }

    /**
     * 开启设置安装未知来源应用权限界面
     */
    private void startInstallPermissionSettingActivity() {
        // Opens this package's unknown-sources setting. The request code here is the same one
        // onActivityResult checks before retrying the install.
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 10 * 1971);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //开启未知来源权限
        if (requestCode == 10 * 1971 && resultCode == RESULT_OK) {
            if (apkFile != null) {
                installApk(apkFile);
            }
        }
    }

    /**
     * Non-null only while a download is reporting progress; showUpdateDialog also checks it.
     */
    private ProgressDialog downLoadDialog;


    /**
     * Built once and reused by showExitOrderDialog, which swaps in new click listeners on every
     * call.
     */
    private CommonDialog exitOrderDialog;

    private CommonDialog installDialog;

    /**
     * Shared by showCommonDialog and showCallDialog, so whichever dialog is showing blocks the
     * other method from replacing it.
     */
    private CommonDialog dialog;

    /**
     * Shows the forced-logout notice at most once at a time. Confirming unbinds the push alias,
     * clears every stored preference, opens the login screen, and finishes all activities through
     * ActivityUtils.
     */
    public void showCommonDialog() {

        // Skips showing a dialog on an activity that is already finishing.
        if (!context.isFinishing()) {
            if (dialog != null && dialog.isShowing()) {
                return;
            } else {
                dialog = new CommonDialog(this, "下线通知", "您的账号已经在别处登录。", 1);
                dialog.setCancelable(false);
                dialog.setPositiveText("确定");
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        App.getInstance().unbindAlias();
                        SharePerfUtils.clearPref(context);
                        startActivity(new Intent(context, LoginActivity.class));
                        ActivityUtils.finishAllActivities();
                    }
                });
                dialog.show();
            }
        }
    }


    /**
     * hasScroll controls only vertical scrolling, because only canScrollVertically is overridden.
     * Example: getLayoutManager(TYPE_VERTICAL, false) gives a vertical list that does not scroll
     * by itself, which suits a list nested inside another scrolling container.
     */
    public LinearLayoutManager getLayoutManager(int type, boolean hasScroll) {
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return hasScroll;
            }
        };
        if (type == TYPE_HORIZONTAL) {
            //横向
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        } else {
            //竖向
            manager.setOrientation(LinearLayoutManager.VERTICAL);
        }
        return manager;
    }

    /**
     * Ends both the load-more and the refresh animation, so one call works after either kind of
     * request.
     */
    public void finishLoad(SmartRefreshLayout smartRefreshLayout) {
        smartRefreshLayout.finishLoadMore();
        smartRefreshLayout.finishRefresh();
    }

    /**
     * The submit button carries the cancel label and only closes the dialog; the confirm button
     * clears all preferences, opens MainActivity and finishes this activity.
     */
    public void showExitDialog() {
        CommonDialog dialog = new CommonDialog(context, "提示", "是否退出登录？");
        dialog.setPositiveText("取消");
        dialog.setNegativeText("确认");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("退出成功");
                dialog.dismiss();
                SharePerfUtils.clearPref(context);
                startActivity(new Intent(context, MainActivity.class));
                finish();
            }
        });
        dialog.show();

    }

    /**
     * Hides the keyboard for the window that holds view; any view in the focused window works,
     * since only its window token is used.
     */
    public void hideSoftInputs(Context mContext, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                0);
    }

    /**
     * On every call the shared Resources are reset to default Configuration values, for example a
     * font scale of 1, before being returned, so the system font size setting does not change this
     * app's layouts.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }


    /**
     * Reuses the shared dialog field. If any dialog in that field is already showing, such as the
     * logout notice, nothing new is built or shown. ACTION_DIAL only opens the dialer with the
     * number filled in and does not place the call.
     */
    public void showCallDialog(final String phone) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = new CommonDialog(this, "提示", "是否要拨打电话？", 0);

            dialog.setPositiveText("确定");
            dialog.setSumbitClick(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phone);
                    intent.setData(data);
                    startActivity(intent);
                }
            });
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * The watcher sits on mainEdt alone, but after each change it checks every field in
     * sumEditTexts: any field that is empty after trimming disables the button. Example: fields
     * "abc" and "  " disable it. An empty array enables it.
     */
    public void setEditTextListener(EditText mainEdt, final EditText[] sumEditTexts, final Button button) {
        mainEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (EditText sumEditText : sumEditTexts) {
                    String edName = sumEditText.getText().toString().trim();
                    if (edName.equals("")) {
                        button.setEnabled(false);
                        button.setBackground(getResources().getDrawable(R.drawable.button_no));
                        return;
                    }
                }
                button.setEnabled(true);
                button.setBackground(getResources().getDrawable(R.drawable.button_yes));
            }
        });
    }

    /**
     * Between Honeycomb and KitKat (both exclusive) only the navigation bar is hidden. From KitKat
     * on, immersive flags hide it, lay the content out full screen, and make the navigation bar
     * translucent. Older versions are left unchanged.
     */
    public void hideBottomUIMenu(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * A missing user or empty session id sends the user to login and returns false. A logged-in
     * user passes unless UserInfoResp reports them unverified, in which case a prompt offers the
     * real-name screen and false is returned.
     */
    public Boolean judgeLoginReal() {
        UserBean loginBean = SharePerfUtils.getUserBean(context);
        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
        if (loginBean == null || TextUtils.isEmpty(loginBean.getSes_id())) {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else {
            if (!UserInfoResp.isUnverified(userInforBean)) {
                return true;
            } else {
                CommonDialog dialog = new CommonDialog(context, "实名认证", "您尚未进行实名认证，请实名后进行操作！");
                dialog.setPositiveText("取消");
                dialog.setNegativeText("去认证");
                dialog.setNegativeColor(R.color.theme_color);
                dialog.setSumbitClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        startActivity(new Intent(context, RealNameActivity.class));
                    }
                });
                dialog.show();
                return false;
            }
        }
    }

    /**
     * Same session check as judgeLoginReal without the real-name step; a false result has already
     * opened the login screen.
     */
    public Boolean judgeLogin() {
        UserBean loginBean = SharePerfUtils.getUserBean(context);
        if (loginBean == null || TextUtils.isEmpty(loginBean.getSes_id())) {
            startActivity(new Intent(context, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Forwards results to PermissionsUtils so its callbacks, such as the storage grant in
     * judgeWrite, can fire.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(context,
                requestCode, permissions, grantResults);
    }


    /**
     * Order matters: the double-click guard, then the login or real-name gate, then a menu click
     * report, then routing. Routing prefers jumpUrl, then ad_url, then the fixed action codes.
     * Example: vilidate "3" with no URLs and code "INTE_POINT" checks login and real-name status,
     * reports the click, and opens the points page from getCreditUrl.
     */
    public void dealWithFun(MeanBean menuBean) {
        if (UsualUtils.isFastDoubleClick()) {
            return;
        }
        String menuId = menuBean.getMenuId();
        String ActionName = menuBean.getCodeType();
        String jumpUrl = menuBean.getJumpUrl();
        String vilidate = menuBean.getVilidate();//验证方式，2-已登录，3-已实名认证
        String ad_url = menuBean.getAdUrl();
        String jump_type = menuBean.getJump_type();

        // Any vilidate other than "2" or "3", null included, skips both checks.
        if ("2".equals(vilidate)) {
            if (!judgeLogin()) {
                return;
            }
        } else if ("3".equals(vilidate)) {
            if (!judgeLoginReal()) {
                return;
            }
        }

        if (!TextUtils.isEmpty(menuId)) {
            // The report's success and failure are both ignored, so a failed report never blocks
            // navigation.
            Api.format(Api.getCommonApi().submitMenuNum(new SendRealNameCodeReq(menuId)))
                    .subscribe(new ApiSubcriber<BaseResp>() {
                        @Override
                        protected void onFail(NetError error) {
                        }

                        @Override
                        public void onNext(BaseResp resp) {
                        }
                    });
        }


        if (!TextUtils.isEmpty(jumpUrl)) {
            // A bus code menu goes through the server check in busCodeJudge before its page opens.
            if (!TextUtils.isEmpty(ActionName) && ActionName.equals("BUS_CODE")) {
                busCodeJudge(jumpUrl);
            } else {
                if (!TextUtils.isEmpty(ActionName) && ActionName.equals("SMART_SOCIAL")) {
                    Intent intent = new Intent(context, BmxmWeb.class);
                    intent.putExtra("url", jumpUrl);
                    startActivity(intent);
                } else {
                    UrlJump(ActionName, jump_type, jumpUrl);
                }
            }
        } else if (!TextUtils.isEmpty(ad_url)) {
            UrlJump(ActionName, jump_type, ad_url);
        } else {
            if (!TextUtils.isEmpty(ActionName)) {
                // An action code not listed here does nothing.
                switch (ActionName) {
                    case "APP_AUTHENTICATION":
                        startActivity(new Intent(context, RealNameActivity.class));
                        break;
                    case "ELE_SOCIA_CARD":
                        UserInfoResp userInforBean = SharePerfUtils.getUserInforBean(context);
                        // Only a user whose verify value is "1" and who has a sign number goes
                        // straight into the social card flow; every other user goes to
                        // ElectSocialJudgeActivity.
                        if (userInforBean != null && userInforBean.getVerify() != null && userInforBean.getVerify().equals("1")) {
                            if (!TextUtils.isEmpty(userInforBean.getSign_no())) {
                                SocialCardUtils.getInstance().startSocialCard(context, "", "");
                            } else {
                                startActivity(new Intent(context, ElectSocialJudgeActivity.class));
                            }

                        } else {
                            startActivity(new Intent(context, ElectSocialJudgeActivity.class));
                        }
                        break;
                    case "INTE_POINT":
                        getCreditUrl();
                        break;
                    case "login":
                        startActivity(new Intent(context, LoginActivity.class));
                        break;
                    case "MORE_FUNC":
                        // Posted on EventBus; whichever subscriber is registered decides how to
                        // show the services list.
                        EventBus.getDefault().post(new GoServiceEvent());
                        break;
                    case "ELECT_CARD_CHG":
                        startActivity(new Intent(context, ReadNfcActivity.class));
                        break;
                    case "CITI_CARD_CHG":
                        startActivity(new Intent(context, CitizenChargeActivity.class));
                        break;
                    case "MODIF_PAY_PASS":
                        startActivity(new Intent(context, GetCodeActivity.class).putExtra("flag", 2));
                        break;
                }
            }

        }
    }

    public void UrlJump(String ActionName, String jumpType, String jumpUrl) {
        if (!TextUtils.isEmpty(jumpType) && jumpType.equals("1")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)));
            } catch (Exception e) {
                showToast("无法打开外部浏览器");
            }
        } else if (!TextUtils.isEmpty(jumpType) && jumpType.equals("2")) {
            if (jumpUrl.startsWith("msxsx://")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)));
                } catch (Exception e) {
                    showRailWay("无法访问该内容，请下载最新版绍兴地铁app");
                }
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jumpUrl)));
                } catch (Exception e) {
                    showToast("无法访问第三方应用，请检查是否安装应用或是否是最新版本");
                }
            }
        } else if (jumpUrl.contains("TXFACE")) {
            LoanWebviewActivity.startActivity(context, jumpUrl);
        } else {
            CommonWebViewActivity.startActivity2(context, jumpUrl, ActionName);
        }
    }


    /**
     * A null IsoDep is ignored, and a close failure is only logged, so callers can close in
     * cleanup code without extra handling.
     */
    public void closeIsoDep(IsoDep isoDep) {
        if (isoDep != null) {
            try {
                isoDep.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same empty-field rule as setEditTextListener, using the login-screen button drawables.
     */
    public void setEditTextLoginListener(EditText mainEdt, final EditText[] sumEditTexts, final Button button) {
        mainEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (EditText sumEditText : sumEditTexts) {
                    String edName = sumEditText.getText().toString().trim();
                    if (edName.equals("")) {
                        button.setEnabled(false);
                        button.setBackground(getResources().getDrawable(R.drawable.button_login_no));
                        return;
                    }
                }
                button.setEnabled(true);
                button.setBackground(getResources().getDrawable(R.drawable.button_login_yes));
            }
        });
    }


    /**
     * The dialog is built once, but both listeners are replaced on every call: listner goes to the
     * button labelled no and listner1 to the one labelled yes. It is shown only if hidden, and
     * returned so callers can dismiss it.
     */
    public CommonDialog showExitOrderDialog(View.OnClickListener listner, View.OnClickListener listner1) {
        if (exitOrderDialog == null) {
            exitOrderDialog = new CommonDialog(context, "提示", "有一个订单尚未支付，是否继续完成支付。是则继续支付，否则关闭上一笔订单，生成新的订单？");
            exitOrderDialog.setPositiveText("否");
            exitOrderDialog.setNegativeText("是");
            exitOrderDialog.setNegativeColor(R.color.theme_color);
        }
        exitOrderDialog.setSumbitClick(listner);
        exitOrderDialog.setNegativeClick(listner1);
        if (!exitOrderDialog.isShowing()) {
            exitOrderDialog.show();
        }
        return exitOrderDialog;
    }


    /**
     * Replaced by a new dialog on every showRailWay call.
     */
    public CommonDialog Raildialog;

    /**
     * The cancel button only closes the dialog; the install button opens the app's download page
     * in a browser, then closes the dialog.
     */
    public void showRailWay(String message) {
        Raildialog = new CommonDialog(context, "温馨提示",
                message);
        Raildialog.setPositiveText("取消");
        Raildialog.setNegativeText("去安装");
        Raildialog.setNegativeColor(R.color.theme_color);
        Raildialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Raildialog.dismiss();
            }
        });
        Raildialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://download.bwton.com/index3306.html")));
                Raildialog.dismiss();
            }
        });
        Raildialog.show();
    }


    /**
     * Fetches the points page URL through the Api.format overload that takes context and opens it
     * in CommonWebViewActivity; a failure shows the error message as a toast.
     */
    public void getCreditUrl() {
        Api.format(context, Api.getCommonApi().getCredit(new BaseReq())).subscribe(new ApiSubcriber<CreditResp>() {
            @Override
            public void onNext(CreditResp resp) {
                CommonWebViewActivity.startActivity(context, resp.getUrl());
            }

            @Override
            protected void onFail(NetError e) {
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Opens the bus code page only after the server check succeeds. Result code "100049" shows the
     * recharge dialog with the server's message; any other failure shows that message as a toast.
     */
    public void busCodeJudge(String url) {
        Api.format(context, Api.getCommonApi().busCodeJuage(new BaseReq())).subscribe(new ApiSubcriber<BaseResp>() {
            @Override
            public void onNext(BaseResp resp) {
                CommonWebViewActivity.startActivity(context, url);
            }

            @Override
            protected void onFail(NetError e) {
                if (e.getResult_code().equals("100049")) {
                    showBusCodeDialog(e.getMessage());
                } else {
                    showToast(e.getMessage());
                }
            }
        });
    }


    /**
     * The cancel button only closes the dialog; the recharge button opens CitizenChargeActivity.
     */
    public void showBusCodeDialog(String content) {
        CommonDialog dialog = new CommonDialog(context, "提示", content);
        dialog.setPositiveText("取消");
        dialog.setNegativeText("充值");
        dialog.setNegativeColor(R.color.theme_color);
        dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, CitizenChargeActivity.class));
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 返回首页
     */
    public void backhome() {
        // MainActivity is started only when it is not already in the activity stack, and this
        // activity is not finished here.
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            startActivity(new Intent(context, MainActivity.class));
        }
    }


}
