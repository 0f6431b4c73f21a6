/*
 * Tests the wallet screen behind the mine tab's my-account row. Server users are seeded or changed
 * under the server's lock, mineTab opens the main screen on the mine tab, and clicks lead on to
 * screens that open builds from the started intent. The first test checks the amounts, the masked
 * name, the banner, the frozen-amount notice and where each wallet button leads. The second test
 * takes a user with no e-account through the offer dialog and the agreement check, then on to the
 * wallet, with and without a stored user info record.
 */
package com.velroria.sxsmk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.velroria.sxsmk.app.AppVariable;
import com.velroria.sxsmk.app.MainActivity;
import com.velroria.sxsmk.app.citizen.ui.CitizenChargeActivity;
import com.velroria.sxsmk.app.login.ui.CommonWebViewActivity;
import com.velroria.sxsmk.app.mine.ui.MineAccountActivity;
import com.velroria.sxsmk.app.mine.ui.OpenVirtulCardActivity;
import com.velroria.sxsmk.util.shareperf.SharePerfUtils;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My wallet and opening the e-account (JOBS F5, F6). */
public class MineAccountTest extends MineTestBase {

    @Test
    public void walletShowsBalanceFrozenAmountBannerAndNoticeAndItsButtonsLeadOn() {
        addVerifiedUser("13900007701", "陈静", "330102199404041230");
        // The user record is changed under the server's lock, the same lock the tests take when
        // they read it.
        synchronized (server) {
            // Amounts are stored in cents: 12345 is shown as 123.45 and 2000 as 20.00.
            server.user("13900007701").addProperty("account_balance", "12345");
            server.user("13900007701").addProperty("frozen_amt", "2000");
        }
        MainActivity main = mineTab("13900007701").get();
        click(main, R.id.ll_my_account);
        MineAccountActivity wallet = open(main, MineAccountActivity.class);
        await(() -> "123.45".equals(text(wallet, R.id.amt)));
        // All but the last character of the name are starred: 陈静 becomes *静.
        assertEquals("*静", text(wallet, R.id.name));
        await(() -> "20.00".equals(text(wallet, R.id.block_amt)));
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.relative_block).getVisibility());
        Banner banner = wallet.findViewById(R.id.banner);
        // The banner is filled from the server, so the wait ends once it holds its one page.
        await(() -> banner.getRealCount() == 1);

        click(wallet, R.id.block_account);
        await(() -> ShadowDialog.getLatestDialog() != null && findByText(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), "我知道了") != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.tv_dialog_content)).getText().toString()
                .startsWith("冻结金额为您在途交易"));
        tapText(notice.getWindow().getDecorView(), "我知道了");

        click(wallet, R.id.but1);
        // next checks that the started screen is of the given class and returns its intent; but1
        // and but3 both open the web view, each with its own URL, and but2 opens recharge.
        assertEquals(AppVariable.DDLB_QB, next(wallet, CommonWebViewActivity.class).getStringExtra("url"));
        click(wallet, R.id.but2);
        next(wallet, CitizenChargeActivity.class);
        click(wallet, R.id.but3);
        assertEquals(AppVariable.TK, next(wallet, CommonWebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void unverifiedUserOpensTheEAccountAfterAgreeingAndThenReachesTheWallet() {
        // A plain user with no verify fields and no e-account, unlike addVerifiedUser.
        server.addUser("13900007702", "abc12345");
        MainActivity main = mineTab("13900007702").get();
        click(main, R.id.ll_my_account);
        // Without an e-account the row shows an offer dialog instead of the wallet.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        tapText(offer.getWindow().getDecorView(), "去开通");
        OpenVirtulCardActivity open = open(main, OpenVirtulCardActivity.class);
        click(open, R.id.but);
        // Pressing before ticking the agreement only shows the read-and-tick toast.
        assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) open.findViewById(R.id.check)).setChecked(true);
        click(open, R.id.but);
        // The open screen finishes once the server call succeeds.
        await(open::isFinishing);
        assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
        synchronized (server) {
            assertTrue(server.user("13900007702").get("e_account").getAsBoolean());
        }
        // With the account open, the same row now starts the wallet straight away.
        click(main, R.id.ll_my_account);
        next(main, MineAccountActivity.class);

        SharePerfUtils.setUserInforBean(main, null);              // no stored user info record
        click(main, R.id.ll_my_account);
        MineAccountActivity wallet = open(main, MineAccountActivity.class);
        // With no stored record the wallet still opens, with the phone row visible.
        assertEquals(View.VISIBLE, wallet.findViewById(R.id.relative_phone).getVisibility());
    }
}
