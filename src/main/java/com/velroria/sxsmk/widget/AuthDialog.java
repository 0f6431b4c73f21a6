/*
 * Wraps the dialog_allow layout in a Dialog styled with DialogTheme and looks up its two clickable
 * texts, two labels and two images once, in the constructor. Callers attach click listeners to the
 * allow and refuse texts and fill the labels and images through the getters, which hand them out
 * typed only as View.
 */
package com.velroria.sxsmk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroria.sxsmk.R;

public class AuthDialog extends Dialog {
    private TextView allowTv;
    private TextView refuseTv;
    private TextView UserNameTv;
    private TextView AllowNameTv;
    private ImageView logoIv;
    private ImageView userLogoIv;

    public AuthDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_allow);
        // Must follow setContentView, because findViewById searches the content already set;
        // called earlier, every field would stay null.
        findAllowView();
    }

    private void findAllowView() {
        allowTv = findViewById(R.id.tv_allow);
        refuseTv = findViewById(R.id.tv_refuse);
        UserNameTv = findViewById(R.id.tv_name);
        AllowNameTv = findViewById(R.id.tv_allow_name);
        logoIv = findViewById(R.id.iv_logo);
        userLogoIv = findViewById(R.id.iv_user_logo);
    }
    public void setCancelRefuse(View.OnClickListener click) {
        refuseTv.setOnClickListener(click);
    }
    public void setClickAllow(View.OnClickListener click) {
        allowTv.setOnClickListener(click);
    }

    /**
     * Returns the tv_allow_name label, which is held in AllowNameTv.
     */
    public View getBizNameTv() {
        return AllowNameTv;
    }

    public View getUserNameTv() {
        return UserNameTv;
    }

    public View getLogoIv() {
        return logoIv;
    }

    public View getUserLogoIv() {
        return userLogoIv;
    }

}
