/*
 * Contract giving a layout id, a view-binding step, data setup, and presenter creation.
 */
package com.velroria.sxsmk.module.base;

import android.os.Bundle;
import android.view.View;

public interface IView<P> {
    int getLayoutId();
    void bindUI(View rootView);
    void initData(Bundle savedInstanceState);
    P newP();
}
