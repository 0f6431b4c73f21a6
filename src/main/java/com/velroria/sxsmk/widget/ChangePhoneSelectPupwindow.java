/*
 * Popup with a phone option, a face option and a cancel button over a dimmed Activity. Like the
 * profile picture popup, it sets the window alpha to 0.3 on construction and restores 1 in the
 * dismiss listener. The phone option opens GetCodeActivity with flag 3 and finishes the current
 * Activity; the face option does nothing until a caller passes a listener to FaceCliskLisenter.
 */
package com.velroria.sxsmk.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velroria.sxsmk.R;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.intcreator.commmon.android.util.ScreenUtils;

public class ChangePhoneSelectPupwindow extends PopupWindow {

    private Activity context;

    private LinearLayout btnPhone,btnFace;
    private TextView   btnCancel;

    private View mMenuView;


    public ChangePhoneSelectPupwindow(Activity context) {
        super(context);
        this.context = context;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setBackgroundAlpha(context, 0.3f);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.pupwindow_phonechange_select, null);

        btnPhone = (LinearLayout) mMenuView.findViewById(R.id.line_phone);
        btnFace = (LinearLayout) mMenuView.findViewById(R.id.line_fance);
        btnCancel = (TextView) mMenuView.findViewById(R.id.cancle);

        btnPhone.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                dismiss();
                // Starting GetCodeActivity before finish replaces the current Activity, so back
                // navigation does not return to it.
                context.startActivity(new Intent(context, GetCodeActivity.class).putExtra("flag",3));
                context.finish();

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
        this.setWidth(ScreenUtils.getScreenWidth()- 100);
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
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Same API 24 adjustment: the popup fills from the anchor's visible bottom to the screen
        // bottom.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Replaces any earlier listener on the face option. The popup is not dismissed for it, so the
     * listener must call dismiss if the popup should close.
     */
    public void FaceCliskLisenter(View.OnClickListener listener){
        btnFace.setOnClickListener(listener);
    }
}
