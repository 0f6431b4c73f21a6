/*
 * Builds a two-button confirmation dialog from the dialog_common layout. Each constructor inflates
 * the layout, stores title, content and mode, then calls findView, which binds the views and fills
 * them, so those fields must be set before that call. The cancel button dismisses the dialog
 * unless setNegativeClick replaces its listener. The submit button does nothing until
 * setSumbitClick gives it a listener. A type of 1 hides the cancel button, and the other setters
 * change the texts, colors and visibility of the bound views.
 */
package com.velroria.sxsmk.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velroria.sxsmk.R;

public class CommonDialog extends Dialog {
    private Context mContext;
    private String content;
    private String title;
    private TextView tv_content;
    private TextView tv_cancel;
    private TextView tv_submit;
    private TextView tv_title;
    private View lines;
    /**
     * Mode flag: 1 hides the cancel button, while any other value, including the default 0, leaves
     * it visible.
     */
    private int type=0;

    /**
     * Uses the caller's theme and never sets a title, so findView always hides the title view for
     * dialogs built this way.
     */
    public CommonDialog(Context context, int theme, String content) {
        super(context, theme);
        setContentView(R.layout.dialog_common);
        this.content = content;
        mContext = context;
        findView();
    }

    public CommonDialog(Context context, String title, String content) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_common);
        mContext = context;
        this.content = content;
        this.title = title;
        findView();
    }

    public CommonDialog(Context context, String title, String content, int type) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_common);
        mContext = context;
        this.content = content;
        this.title = title;
        // Assigned before findView, so that a type of 1 already hides the cancel button when the
        // views are bound.
        this.type=type;
        findView();
    }

    /**
     * 刷新
     * @param content
     */
    public void updateContent(String content,int type){
        this.content = content;
        this.type=type;
        if(type==1){
            tv_cancel.setVisibility(View.GONE);
        }else{
            tv_cancel.setVisibility(View.VISIBLE);
        }
        // Unlike findView, this makes no font-tag check, so the string is shown exactly as given.
        tv_content.setText(content);
    }



    private void findView() {
        tv_title = (TextView) findViewById(R.id.tv_dialog_title);
        tv_content = (TextView) findViewById(R.id.tv_dialog_content);
        tv_cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
        if(type==1){
            tv_cancel.setVisibility(View.GONE);
        }
        tv_submit = (TextView) findViewById(R.id.tv_dialog_submit);
        lines = findViewById(R.id.lines);
        // This is the default cancel action. After setNegativeClick replaces it, cancel no longer
        // dismisses unless the new listener does.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        } else {
            noTitle();
        }
        // content must be non-null here. Only strings containing a closing font tag are parsed as
        // HTML into styled text, and all others are shown literally.
        if (content.contains("</font>")) {
            tv_content.setText(Html.fromHtml(content));
        } else {
            tv_content.setText(content);
        }
    }

    public void setSumbitClick(View.OnClickListener listener) {
        tv_submit.setOnClickListener(listener);
    }

    public void setNegativeClick(View.OnClickListener listener) {
        tv_cancel.setOnClickListener(listener);
    }

    /**
     * Takes a color resource id, not an ARGB value, and resolves it through the stored context.
     */
    public void setNegativeColor(int color) {
        tv_cancel.setTextColor(mContext.getResources().getColor(color));
    }

    public void setPositiveColor(int color) {
        tv_submit.setTextColor(mContext.getResources().getColor(color));
    }

    /**
     * A null text is ignored, so the layout's default label stays.
     */
    public void setPositiveText(String positivetext) {
        if (null != positivetext) {
            tv_submit.setText(positivetext);
        }
    }

    public void setNegativeText(String negativetext) {

        if (null != negativetext) {
            tv_cancel.setText(negativetext);
        }
    }

    public void noTitle() {
        tv_title.setVisibility(View.GONE);
    }

    /**
     * Also hides the divider view, which the type-1 path leaves visible.
     */
    public void setNagetiveGone(){
      lines.setVisibility(View.GONE);
      tv_cancel.setVisibility(View.GONE);
    }
}
