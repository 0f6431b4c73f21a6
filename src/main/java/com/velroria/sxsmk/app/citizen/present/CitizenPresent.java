/*
 * Loads the home menu for CitizenFragment and keeps the last successful reply in shared
 * preferences as a fallback. A good reply is cached first, then updateUi splits it into five
 * sections. Each section is copied into its own list field and pushed to the matching view method.
 * On failure the cached menu is shown instead, unless the device is online and the error code is
 * neither 1 nor 4, in which case only the error message is shown.
 */
package com.velroria.sxsmk.app.citizen.present;

import android.content.Context;

import com.velroria.sxsmk.app.citizen.ui.CitizenFragment;
import com.velroria.sxsmk.bean.SmkMenuReq;
import com.velroria.sxsmk.bean.SmkMenuResp;
import com.velroria.sxsmk.module.base.XPresent;
import com.velroria.sxsmk.module.net.ApiSubcriber;
import com.velroria.sxsmk.module.net.NetError;
import com.velroria.sxsmk.net.Api;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.intcreator.commmon.android.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class CitizenPresent extends XPresent<CitizenFragment> {


    /**
     * These lists live as long as the presenter, and the same instances are handed to the view on
     * every load; updateUi refills them in place rather than replacing them.
     */
    private  List<SmkMenuResp.TopListBean> topListBeanList = new ArrayList<>();
    private  List<SmkMenuResp.RotListBean> rotListBeanList = new ArrayList<>();
    private  List<SmkMenuResp.MiddleListBean> middleListBeanList = new ArrayList<>();
    /**
     * Filled from getChiMinList and passed to getChildViewHX; the Sx list below takes
     * getChiMaxList and goes to getChildViewSX.
     */
    private  List<SmkMenuResp.ChiListBean> chiListBeanListHx = new ArrayList<>();
    private  List<SmkMenuResp.ChiListBean> chiListBeanListSx = new ArrayList<>();

    /**
     * 获取主页菜单
     */
    public void queryMenu(Context context, SmkMenuReq req) {
        // Api.format gets the passed-in context here rather than the view, and that same context
        // is used to write and read the cached menu.
        Api.format(context, Api.getCommonApi().querySmkMenu(req)
                .compose(getV().bindToLifecycle()))
                .subscribe(new ApiSubcriber<SmkMenuResp>() {
                    @Override
                    public void onNext(SmkMenuResp s) {
                        // The reply is cached before it is shown, so the onFail fallback below can
                        // replay it when a later load fails.
                        SharePerfUtils.setSmkMenu(context, s);
                        updateUi(s);

                    }

                    @Override
                    protected void onFail(NetError e) {

                        //如果网络正常
                        if (NetworkUtils.isConnected()) {

                            // Online with a code other than 1 or 4, the method toasts and returns
                            // without using the cache. Example: code 2 while connected only shows
                            // the message, while code 4, or any code while offline, falls through
                            // to the cached menu.
                            if (Integer.valueOf(e.getResult_code()) != 1 && Integer.valueOf(e.getResult_code()) != 4) {
                                getV().showToast(e.getMessage());
                                return;
                            }

                        }

                        // When nothing is cached the result is null and the view keeps whatever it
                        // showed before.
                        SmkMenuResp smkMenu = SharePerfUtils.getSmkMenu(context);
                        if (smkMenu != null) {
                            updateUi(smkMenu);
                        }
                    }
                });
    }

    /**
     * Shared by the fresh and the cached path, so the view gets the same calls either way.
     * Sections are handled in the order top, Hx, Sx, middle, rot; each section list is read with
     * size() and so must be non-null.
     */
    private void updateUi(SmkMenuResp s) {

        // A list is cleared only when its section is refilled, so one load never appends to the
        // previous one. A section with an empty list is skipped, so its view method is not called
        // and the view keeps what it showed before, with the list it holds.
        if (s.getTopList().size() != 0) {
            topListBeanList.clear();
            topListBeanList.addAll(s.getTopList());
            getV().getCitiTop(topListBeanList);
        }

        if (s.getChiMinList().size() != 0) {

            chiListBeanListHx.clear();
            chiListBeanListHx.addAll(s.getChiMinList());
            getV().getChildViewHX(chiListBeanListHx);
        }

        if (s.getChiMaxList().size() != 0) {

            chiListBeanListSx.clear();
            chiListBeanListSx.addAll(s.getChiMaxList());
            getV().getChildViewSX(chiListBeanListSx);
        }


        if (s.getMiddleList().size() != 0) {

            middleListBeanList.clear();
            middleListBeanList.addAll(s.getMiddleList());
            getV().getCityMenu(middleListBeanList);
        }


        if (s.getRotList().size() != 0) {
            rotListBeanList.clear();
            rotListBeanList.addAll(s.getRotList());
            getV().getBanner(rotListBeanList);
        }

    }
}
