/*
 * Tests the 收益 tab of MainActivity and the withdrawal screen for user 13800000002, whose balance
 * in the store is 37.5. earningsTab builds the main screen through a controller, so that it can
 * later be paused and resumed to reload the figures, and waits until the balance and period
 * figures show. Withdrawing 30 to an Alipay account stores one withdrawal and leaves 7.5, and the
 * withdrawal then shows among 4 wallet records. Refused amounts or accounts store nothing, and a
 * guest or a lost login leads to the login form or LoginActivity.
 */
package com.ak.jhg.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;
import com.ak.jhg.activity.CardShareActivity;
import com.ak.jhg.activity.LoginActivity;
import com.ak.jhg.activity.MainActivity;
import com.ak.jhg.activity.MessageActivity;
import com.ak.jhg.activity.MyFunsActivity;
import com.ak.jhg.activity.MyOrdersActivity;
import com.ak.jhg.activity.SzDetailActivity;
import com.ak.jhg.activity.TiXianActivity;
import com.ak.jhg.activity.WebActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProfitFragmentTest extends AppTest {

    /** The main screen of a signed-in user, on the earnings tab once its figures have come. */
    private ActivityController<MainActivity> earningsTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tap(main.get().getWindow().getDecorView(), "收益");
        // Both the balance and the colon in the payment count must be present before the test
        // reads either of them.
        waitFor("the earnings", () -> text(main.get(), R.id.txt_money).length() > 0
                && text(main.get(), R.id.txt_fk_count).contains(":"));
        return main;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withdrawingTakesTheBalanceToAlipayAndShowsInTheWalletRecords() throws Exception {
        signIn("13800000002");
        ActivityController<MainActivity> main = earningsTab();
        MainActivity screen = main.get();
        String balance = "37.5";
        assertEquals(balance, text(screen, R.id.txt_money));
        assertEquals("0", text(screen, R.id.txt_tc));
        assertEquals("付款笔数:2", text(screen, R.id.txt_fk_count));
        assertEquals("粉丝增长:1", text(screen, R.id.txt_funs_zz));
        // 昨日 has no payments and no new fans, so both figures drop to 0.
        tap(screen.getWindow().getDecorView(), "昨日");
        waitFor("yesterday's figures", () -> text(screen, R.id.txt_fk_count).equals("付款笔数:0")
                && text(screen, R.id.txt_funs_zz).equals("粉丝增长:0"));

        // Each row id is paired with the screen it must start; the cast of the second element is
        // unchecked, hence the suppressed warning.
        Object[][] entries = {{R.id.lay_funs, MyFunsActivity.class}, {R.id.lay_invite, CardShareActivity.class},
                {R.id.lay_order, MyOrdersActivity.class}, {R.id.lay_message, MessageActivity.class},
                {R.id.lay_gzsm, WebActivity.class}};
        for (Object[] entry : entries) {
            click(screen.findViewById((Integer) entry[0]));
            assertStarted(screen, (Class<? extends Activity>) entry[1]);
        }
        click(screen.findViewById(R.id.lay_phb));
        // lay_phb starts nothing and only shows a toast.
        assertEquals("程序猿努力开发中...", toast());

        screen.findViewById(R.id.txt_tx).performClick();
        TiXianActivity tiXian = openStarted(screen, TiXianActivity.class);
        assertEquals("可提现：￥" + balance, text(tiXian, R.id.txt_enable_tx));
        tap(tiXian.getWindow().getDecorView(), "全部提现");
        // 全部提现 copies the whole balance, 37.5, into the amount field, which is then overwritten
        // with 30.
        assertEquals(balance, text(tiXian, R.id.edit_tx_money));
        type(tiXian, R.id.edit_tx_money, "30");
        type(tiXian, R.id.edit_name, "李小");
        type(tiXian, R.id.edit_zfb, "li@alipay.example");
        tiXian.findViewById(R.id.btn_tx).performClick();
        // 37.5 minus 30 leaves 7.5, which shows in the toast, on the screen and in the store.
        waitFor("the withdrawal", () -> "提现成功,剩余可提现金额 7.5元".equals(toast()));
        assertEquals("可提现：￥7.5", text(tiXian, R.id.txt_enable_tx));
        Map<String, Object> taken = server.store().withdrawals.get(0);
        assertEquals("10002", taken.get("userId"));
        assertEquals(30.0, taken.get("amount"));
        assertEquals("li@alipay.example", taken.get("account"));
        assertEquals("李小", taken.get("realName"));
        assertEquals(7.5, server.store().balance("10002"), 0);

        // Pausing and resuming reloads the tab: the balance becomes 7.5 and txt_tc shows the 30
        // withdrawn.
        main.pause().resume();
        waitFor("the new balance", () -> text(screen, R.id.txt_money).equals("7.5") && text(screen, R.id.txt_tc).equals("30"));

        screen.findViewById(R.id.lay_right).performClick();
        SzDetailActivity records = openStarted(screen, SzDetailActivity.class);
        View root = records.getWindow().getDecorView();
        waitFor("the wallet records", () -> shows(root, "提现到支付宝 li@alipay.example"));
        assertTrue(shows(root, "-30元"));
        // The list holds 4 rows, the withdrawal plus the records the user already had; 只看提现 then
        // narrows it to the one withdrawal.
        assertEquals(4, rows(records.findViewById(R.id.rv)));
        tap(root, "全部");
        tap(popup(), "只看提现");
        waitFor("the withdrawals only", () -> rows(records.findViewById(R.id.rv)) == 1);
        assertEquals("只看提现", text(records, R.id.txt_sz_type));
    }

    @Test
    public void withdrawalsTheBackendRefusesLeaveTheBalanceAndAStaleLoginGoesToLogin() throws Exception {
        String token = signIn("13800000002").get("token").getAsString();
        TiXianActivity tiXian = open(TiXianActivity.class);
        EditText amount = tiXian.findViewById(R.id.edit_tx_money);
        EditText account = tiXian.findViewById(R.id.edit_zfb);
        type(tiXian, R.id.edit_name, "李小");
        // The refusals are an empty amount, an empty account, then 37.51, one cent over the 37.5
        // balance; none of them reaches the store.
        String[][] refusals = {{"", "li@alipay.example", "请输入正确的提现金额"}, {"10", "", "请输入支付宝账号"},
                {"37.51", "li@alipay.example", "余额不足"}};
        for (String[] refusal : refusals) {
            amount.setText(refusal[0]);
            account.setText(refusal[1]);
            tiXian.findViewById(R.id.btn_tx).performClick();
            waitFor(refusal[2], () -> refusal[2].equals(toast()));
        }
        assertTrue(server.store().withdrawals.isEmpty());
        assertEquals(37.5, server.store().balance("10002"), 0);

        // Amount 10 with the account left from the last case makes an otherwise valid request, so
        // only the removed token sends the user to LoginActivity.
        server.store().tokens.remove(token);
        amount.setText("10");
        tiXian.findViewById(R.id.btn_tx).performClick();
        waitForStart(tiXian, LoginActivity.class);
    }

    @Test
    public void aGuestSeesTheLoginFormAndAStaleLoginIsSentToTheLoginScreen() throws Exception {
        MainActivity main = open(MainActivity.class);
        tap(main.getWindow().getDecorView(), "收益");
        // A guest sees lay_login in place of lay_profit.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lay_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.lay_profit).getVisibility());

        String token = signIn("13800000002").get("token").getAsString();
        server.store().tokens.remove(token);
        MainActivity again = open(MainActivity.class);
        tap(again.getWindow().getDecorView(), "收益");
        waitForStart(again, LoginActivity.class);
        assertEquals("请先登录", toast());
    }
}
