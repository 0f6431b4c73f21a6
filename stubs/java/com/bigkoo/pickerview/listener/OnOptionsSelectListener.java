// Stand-in for Android-PickerView: told which option was chosen (index per level; 0 where the
// picker has no such level).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
