/*
 * Bottom popup for picking a new profile picture from the gallery or the camera. The constructor
 * dims the host Activity's window to alpha 0.3 and inflates the menu; the dismiss listener
 * restores alpha 1, so every way of closing it, including the option buttons, undoes the dimming.
 * A gallery or camera tap closes the popup, checks camera and storage permissions through
 * PermissionsUtils, and only when they pass opens PictureSelector, whose result returns to the
 * Activity under PictureConfig.CHOOSE_REQUEST.
 */
package com.velroria.sxsmk.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.GlideEngine;
import com.velroria.sxsmk.util.ImageUtils;
import com.velroria.sxsmk.util.PermissionsUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.style.PictureSelectorStyle;

public class ChangeHeadViewPopupWindow extends PopupWindow {

    /**
     * Kept as an Activity, not a Context, because the popup changes its window, starts activities
     * for results and casts it to XActivity for toasts.
     */
    private Activity context;

    private TextView btnTakePhoto, btnGallery, btnCancel;

    private View mMenuView;
     CommonDialog android11Dialog;

    public ChangeHeadViewPopupWindow(Activity context) {
        super(context);
        this.context = context;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setBackgroundAlpha(context, 0.3f);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.popupwindow_change_headview, null);

        btnGallery = (TextView) mMenuView.findViewById(R.id.btn_gallery);
        btnTakePhoto = (TextView) mMenuView.findViewById(R.id.btn_take_photo);
        btnCancel = (TextView) mMenuView.findViewById(R.id.btn_cancel);

        btnGallery.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
                initChangeHead(1);

            }
        });

        btnTakePhoto.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
                initChangeHead(2);

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 设置弹出窗体的View
        this.setContentView(mMenuView);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupwindowanim);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0x0000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // Undoes the constructor: clears FLAG_DIM_BEHIND and sets the window alpha back to 1.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setBackgroundAlpha(context, 1f);
            }
        });
    }

    /**
     * 设置背景透明度
     */
    private void setBackgroundAlpha(Activity activity, float bgAlpha) {
        // Changing lp has no effect until setAttributes applies it to the window. The alpha covers
        // the whole Activity window, so 0.3 fades its content behind the popup.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 only, the height is set to the space from the anchor's visible bottom to the
        // screen bottom. Example: a 1920-pixel display with the anchor's bottom at 300 gives 1620.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }


    private void initChangeHead(int type) {
        PermissionsUtils.getInstance().chekPermissions(context, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsUtils.IPermissionsResult() {
                    @Override
                    public void passPermissons() {
                        // Runs only once the permissions pass; type 1 opens the gallery and any
                        // other value the camera.
                        if (type == 1) {
                            getGallery();
                        } else {
                            takePhoto();
                        }
                    }

                    @Override
                    public void forbitPermissons() {
                        ((XActivity) context).showToast("请前往设置中打开相机以及存储权限");
                    }
                }
                , 1);
    }

    /**
     * android 11 获取访问权限
     */
    private Boolean judageAndroid11() {
        // Returns true only on Android 11 or later with all-files access granted; on Android 11 or
        // later without it, it also shows the explanation dialog, and below Android 11 it returns
        // false.
        Boolean state = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                state = true;
            } else {
                showAndroid11Dialog();
                state = false;
            }
        }
        return state;
    }

    public void showAndroid11Dialog() {
        android11Dialog = new CommonDialog(context, "温馨提示", "在使用APP过程中，为了保证用户体验，我们会进行应用内版本升级，同时文件下载下载，使用时会申请文件管理权限。");
        // The positive button carries the cancel label and the negative one the settings label, so
        // the click handlers below follow the labels, not the method names.
        android11Dialog.setPositiveText("取消");
        android11Dialog.setNegativeText("设置权限");
        android11Dialog.setNegativeColor(R.color.theme_color);
        android11Dialog.setSumbitClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android11Dialog.dismiss();
            }
        });
        android11Dialog.setNegativeClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android11Dialog.dismiss();
                // Opens the system screen for this package's all-files access; the outcome reaches
                // the Activity's onActivityResult under request code 2000.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + context.getApplication().getPackageName());
                intent.setData(uri);
                context.startActivityForResult(intent, 2000);
            }
        });
        android11Dialog.show();
    }

    private void getGallery() {
        // Image-only gallery without a camera tile, loading thumbnails through Glide and
        // compressing the chosen image with ImageUtils.ImageCompressEngine.
        PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(new PictureSelectorStyle())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageUtils.ImageCompressEngine())
                .isDisplayCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void takePhoto() {
        // Shares CHOOSE_REQUEST with the gallery path, so one result handler in the Activity
        // serves both.
        PictureSelector.create(context)
                .openCamera(SelectMimeType.ofImage())
                .setCompressEngine(new ImageUtils.ImageCompressEngine())
                .forResultActivity(PictureConfig.CHOOSE_REQUEST);
    }




}
