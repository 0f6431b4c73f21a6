/*
 * Places CitizenFragment in a bare XActivity and checks the citizen-card menu it builds from the
 * backend: the four-tile top grid, the two-page menu and its indicator, the banner and the two
 * lower lists. It also checks taps that route to the recharge and pay-password screens. The second
 * test stops the backend to show the menu is rebuilt from the copy saved through SharePerfUtils.
 * It then restarts the server on the same port, so later tests still reach it.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velroria.sxsmk.app.App;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.app.citizen.ui.CitizenFragment;
import com.velroria.sxsmk.app.login.ui.GetCodeActivity;
import com.velroria.sxsmk.bean.SmkMenuResp;
import com.velroria.sxsmk.bean.UserInfoResp;
import com.velroria.sxsmk.module.base.XActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.velroria.sxsmk.widget.IndicatorView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.backend.BackendServer;

/** The citizen-card menu (JOBS D6), hosted here as nothing in the app hosts it. */
public class CitizenMenuTest extends AppTestBase {

    /** Test-only host of the fragment. */
    public static class Host extends XActivity {
        @Override
        public int getLayoutId() {
            // The host has no layout of its own, because the fragment fills the window's content
            // frame.
            return 0;
        }

        @Override
        public Object newP() {
            // The host needs no presenter.
            return null;
        }

        @Override
        public void initData(Bundle savedInstanceState) {
            // Because the fragment is added to android.R.id.content, the tests can find its views
            // through the host's findViewById.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CitizenFragment()).commit();
        }
    }

    /**
     * Returns the menu page at index, or null while the ViewPager has not created that page yet,
     * which is why callers wait on it.
     */
    private static RecyclerView page(Host host, int index) {
        ViewPager pager = host.findViewById(R.id.viewpager_menu);
        return (RecyclerView) pager.getChildAt(index);
    }

    @Test
    public void menuLoadsItsPartsAndATapGoesThroughTheRouter() {
        signIn("13800000001");
        // Cached user info with verify "1" is the state under which the first top tile opens
        // CitizenChargeActivity, as asserted below.
        UserInfoResp verified = new UserInfoResp();
        verified.setVerify("1");
        SharePerfUtils.setUserInforBean(RuntimeEnvironment.getApplication(), verified);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView top = host.findViewById(R.id.recycle_home_top);
        // The menu arrives asynchronously, so every later check waits for the top grid to hold its
        // four entries.
        await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 4);
        ViewPager pager = host.findViewById(R.id.viewpager_menu);
        // Two pages, with the second holding only the ninth entry, means each page takes eight
        // entries.
        assertEquals(2, pager.getAdapter().getCount());
        IndicatorView indicator = host.findViewById(R.id.indicator_container);
        assertEquals(2, indicator.getIndicatorCount());
        assertEquals(2, ((Banner) host.findViewById(R.id.banner)).getRealCount());
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.recycle_hor)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) host.findViewById(R.id.recycle_bottom)).getAdapter().getItemCount());
        // The loaded menu was also saved, and the offline test depends on that saved copy.
        assertNotNull(SharePerfUtils.getSmkMenu(host));

        // the first tile of the top grid: 市民卡充值 (the user is verified)
        App.lastClickTime = 0;
        top.getChildAt(0).performClick();
        assertEquals(CitizenChargeActivity.class.getName(), nextStarted(host));
        // the paged menu: page 2 holds the ninth entry, 支付密码设置
        await(() -> page(host, 1) != null && page(host, 1).getChildCount() == 1);
        App.lastClickTime = 0;
        page(host, 1).getChildAt(0).performClick();
        Intent toPayPassword = shadowOf(host).getNextStartedActivity();
        assertEquals(GetCodeActivity.class.getName(), toPayPassword.getComponent().getClassName());
        assertEquals(2, toPayPassword.getIntExtra("flag", 0));
        // Turning the pager to its second page must move the indicator with it.
        pager.setCurrentItem(1);
        assertEquals(1, indicator.getCurrentIndicator());
    }

    @Test
    public void offlineTheCachedMenuIsShown() {
        Host first = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView top = first.findViewById(R.id.recycle_home_top);
        await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 4);
        // The port is kept so the server can be brought back at the address the app already uses.
        int port = server.port();
        server.stop();
        try {
            // This second screen loads while the server is down, so its four top entries can only
            // come from the saved menu.
            Host offline = Robolectric.buildActivity(Host.class).setup().get();
            RecyclerView cached = offline.findViewById(R.id.recycle_home_top);
            await(() -> cached.getAdapter() != null && cached.getAdapter().getItemCount() == 4);

            // a later load whose top section is empty leaves the grid its entries
            SmkMenuResp noTop = SharePerfUtils.getSmkMenu(first);
            noTop.getTopList().clear();
            SharePerfUtils.setSmkMenu(first, noTop);
            ViewPager pager = first.findViewById(R.id.viewpager_menu);
            Object shown = pager.getAdapter();
            ((SmartRefreshLayout) first.findViewById(R.id.swipe_citizen)).autoRefresh();
            // A new pager adapter shows the refresh has finished; the top grid must still show its
            // four earlier entries.
            await(() -> pager.getAdapter() != shown);
            assertEquals(4, top.getAdapter().getItemCount());
        } finally {
            // The server is restarted in finally, so a failed assertion does not leave later tests
            // without a backend.
            server = BackendServer.start(port);
        }
    }
}
