/*
 * Tests the detail screen reached from the earnings tab's lay_symx row for user 13800000002. The
 * tests cover its default 今日 period, a custom range picked through two date dialogs, the list
 * filters chosen from popups, and the 新增粉丝 list. pickDate is shared by both tests: it clicks a
 * date field, sets the three NumberPickers of the dialog that opens, and confirms with 确定. Each
 * test first switches the period to 自定义, because the date fields are used only in that mode. The
 * expected counts (2 orders today, 7 over the custom range, 6 payments) are what the server's
 * store holds for that user.
 */
package com.ak.jhg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.NumberPicker;

import com.ak.jhg.AppTest;
import com.ak.jhg.R;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A tall screen, so that whole lists are laid out. */
@Config(qualifiers = "h2000dp")
public class SyDetailActivityTest extends AppTest {

    /** The income detail of 13800000002 as the earnings tab opens it, for the period chosen there (今日). */
    private SyDetailActivity openFromEarningsTab() throws Exception {
        signIn("13800000002");
        MainActivity main = open(MainActivity.class);
        tap(main.getWindow().getDecorView(), "收益");
        // A colon in txt_fk_count means the tab's period figures have arrived, so lay_symx is
        // clicked only after the tab has loaded its period.
        waitFor("the period figures", () -> text(main, R.id.txt_fk_count).contains(":"));
        main.findViewById(R.id.lay_symx).performClick();
        return openStarted(main, SyDetailActivity.class);
    }

    /** Picks the date on the date picker the field opens, and confirms it. */
    static void pickDate(Activity screen, int field, Calendar date) {
        screen.findViewById(field).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // Calendar months count from 0, so one is added: 15 March gives {year, 3, 15}. These go to
        // the dialog's pickers in view order, taken as year, month and day.
        int[] values = {date.get(Calendar.YEAR), date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH)};
        View root = picker.getWindow().getDecorView();
        for (int i = 0; i < 3; i++) {
            all(root, NumberPicker.class).get(i).setValue(values[i]);
        }
        tap(root, "确定");
    }

    @Test
    public void theDetailListsTheOrdersAndNewFansOfThePeriodPicked() throws Exception {
        SyDetailActivity detail = openFromEarningsTab();
        View root = detail.getWindow().getDecorView();
        assertEquals("今日", text(detail, R.id.txt_select));
        assertEquals("付款笔数:2", text(detail, R.id.txt_fk_count));
        waitFor("today's orders", () -> rows(detail.findViewById(R.id.rv)) == 2);
        assertTrue(shows(root, "自购") && shows(root, "小李") && shows(root, "粉丝") && shows(root, "小张"));

        tap(root, "今日");
        tap(popup(), "自定义");
        // After 自定义 the start field stays empty until a date is picked.
        assertEquals("", text(detail, R.id.txt_start_time));
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -2);
        // The range starts on the first day of the month two months back; on 20 May it runs from 1
        // March to today.
        start.set(Calendar.DAY_OF_MONTH, 1);
        pickDate(detail, R.id.txt_start_time, start);
        pickDate(detail, R.id.txt_end_time, Calendar.getInstance());
        waitFor("the orders of the dates picked", () -> rows(detail.findViewById(R.id.rv)) == 7
                && text(detail, R.id.txt_fk_count).equals("付款笔数:6"));
        assertEquals("新增粉丝:2", text(detail, R.id.txt_xzfs));
        assertEquals("下单粉丝:1", text(detail, R.id.txt_xdfs));

        tap(root, "全部");
        tap(popup(), "粉丝");
        waitFor("the fans' orders", () -> rows(detail.findViewById(R.id.rv)) == 2);
        assertTrue(shows(root, "小张") && !shows(root, "小李"));

        tap(root, "新增粉丝");
        waitFor("the new fans", () -> shows(root, "小赵") && shows(root, "小张"));
        assertTrue(shows(root, "直接粉丝"));
    }

    @Test
    public void anEndBeforeTheStartIsRefusedAndOrdersFilterByShopAndState() throws Exception {
        SyDetailActivity detail = openFromEarningsTab();
        View root = detail.getWindow().getDecorView();
        tap(root, "今日");
        tap(popup(), "自定义");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        pickDate(detail, R.id.txt_end_time, yesterday);
        // With no start date yet, the end date is refused with this toast.
        assertEquals("请先选择开始时间", toast());
        pickDate(detail, R.id.txt_start_time, Calendar.getInstance());
        pickDate(detail, R.id.txt_end_time, yesterday);
        assertEquals("结束时间不能小于开始时间", toast());
        // The refused end date is replaced by the start date, so both fields show today and the
        // list falls back to today's two orders.
        assertEquals(text(detail, R.id.txt_start_time), text(detail, R.id.txt_end_time));
        waitFor("today's orders", () -> rows(detail.findViewById(R.id.rv)) == 2);
        // Pending work is left to finish before the range changes again.
        settle();

        Calendar start = Calendar.getInstance();
        // Unlike the first test, the day of month is kept, so the range starts exactly two months
        // back; the same 7 orders still fall inside it.
        start.add(Calendar.MONTH, -2);
        pickDate(detail, R.id.txt_start_time, start);
        pickDate(detail, R.id.txt_end_time, Calendar.getInstance());
        waitFor("the orders of the dates picked", () -> rows(detail.findViewById(R.id.rv)) == 7);
        // lay2 opens the shop filter and lay3 the state filter. The two combine: 京东 with 已失效 gives
        // the empty layout, while switching the shop to 淘宝 keeps 已失效 and finds one order.
        click(detail.findViewById(R.id.lay2));
        tap(popup(), "京东");
        waitFor("the JD orders", () -> rows(detail.findViewById(R.id.rv)) == 1);
        click(detail.findViewById(R.id.lay3));
        tap(popup(), "已失效");
        waitFor("no invalid JD order", () -> detail.findViewById(R.id.lay_nodata).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.lay2));
        tap(popup(), "淘宝");
        waitFor("the invalid Taobao order", () -> detail.findViewById(R.id.lay_list).getVisibility() == View.VISIBLE
                && rows(detail.findViewById(R.id.rv)) == 1);
        assertTrue(shows(root, "已失效") && shows(root, "小李"));
    }
}
