// Stand-in for Android-PickerView: shows the options as a list dialog (one dialog per level)
// and reports the chosen indexes to the select listener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** options2 / options3 (may be null) hold the choices under each option of the level above. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * Unlike the library's single wheel dialog, each level opens its own list dialog after a tap
     * on the level above, and cancelling any of them reports nothing.
     */
    public void show() {
        pick(options1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int i1) {
                List<T> level2 = options2 == null || i1 >= options2.size() ? null : options2.get(i1);
                if (level2 == null || level2.isEmpty()) {
                    deliver(i1, 0, 0);
                    return;
                }
                pick(level2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int i2) {
                        List<T> level3 = options3 == null || i1 >= options3.size()
                                || options3.get(i1) == null || i2 >= options3.get(i1).size()
                                ? null : options3.get(i1).get(i2);
                        if (level3 == null || level3.isEmpty()) {
                            deliver(i1, i2, 0);
                            return;
                        }
                        pick(level3, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int i3) {
                                deliver(i1, i2, i3);
                            }
                        });
                    }
                });
            }
        });
    }

    private void pick(List<T> options, DialogInterface.OnClickListener onChoice) {
        int n = options == null ? 0 : options.size();
        CharSequence[] labels = new CharSequence[n];
        for (int i = 0; i < n; i++) {
            // Labels come from toString() here, whereas the library shows getPickerViewText() for
            // items implementing IPickerViewData.
            labels[i] = String.valueOf(options.get(i));
        }
        new AlertDialog.Builder(context)
                .setItems(labels, onChoice)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void deliver(int o1, int o2, int o3) {
        if (listener != null) {
            listener.onOptionsSelect(o1, o2, o3, null);
        }
    }
}
