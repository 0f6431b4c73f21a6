/*
 * Wires CitizenChargeActivity to its layout. Five views are looked up by id and stored in the
 * activity's fields. Two buttons, the submit-money text and the out-pay text, get click listeners
 * that both call the activity's onViewClicked with the tapped view. unbind undoes all of this and
 * may run only once.
 */
package com.velroria.sxsmk.app.citizen.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velroria.sxsmk.R;

/**
 * 充值
 */

public class CitizenChargeActivity_ViewBinding implements Unbinder {
    private CitizenChargeActivity target;

    private View view7f090345;
    private View view7f0903b7;

    public CitizenChargeActivity_ViewBinding(CitizenChargeActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    public CitizenChargeActivity_ViewBinding(final CitizenChargeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted string names the field in that error.
        target.recyMoney = Utils.findRequiredViewAsType(source, R.id.recycler_money, "field 'recyMoney'", RecyclerView.class);
        target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", EditText.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.etCard = Utils.findRequiredViewAsType(source, R.id.edit_query, "field 'etCard'", EditText.class);
        target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
        view7f090345 = Utils.findRequiredView(source, R.id.text_submit_money, "method 'onViewClicked'");
        // The debouncing listener ignores further taps until its posted re-enable runs on the main
        // thread, so a quick double tap reaches onViewClicked once.
        view7f090345.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view7f0903b7 = Utils.findRequiredView(source, R.id.tv_out_pay, "method 'onViewClicked'");
        view7f0903b7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }


    @Override
    public void unbind() {
        CitizenChargeActivity target = this.target;
        // target is read into a local and cleared before any work, so a second unbind finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyMoney = null;
        target.editMoney = null;
        target.tvName = null;
        target.etCard = null;
        target.tvAccountType = null;

        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        view7f090345.setOnClickListener(null);
        view7f090345 = null;
        view7f0903b7.setOnClickListener(null);
        view7f0903b7 = null;

    }
}
