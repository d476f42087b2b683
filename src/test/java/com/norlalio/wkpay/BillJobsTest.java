/*
 * Robolectric tests that drive the bill screens the way a user would, against the test server that
 * AppTest provides. Each test first creates bills through paid, which posts a payment and reads it
 * back with detail. It then opens the home bill tab, the filter and search screens, the daily and
 * monthly sums or the bill detail, and waits until their lists or texts match the server data.
 * Several helpers rely on the order of Robolectric's queues: the queue of started activities is
 * drained after the tab opens, and the latest pop-up must still be showing when read.
 */
package com.norlalio.wkpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.BillBean;
import com.norlalio.wkpay.model.Bill_Group_bean;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDayCountActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.bill.BillMonthCountActivity;
import com.norlalio.wkpay.ui.activity.bill.FiltrateBillActivity;
import com.norlalio.wkpay.ui.activity.bill.SerchBillResultActivity;
import com.norlalio.wkpay.widget.datepicker.DatePicker;
import com.norlalio.wkpay.widget.wheel.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23-J28: bills — the bill tab, its filter and search, daily and monthly sums, and the bill detail. */
public class BillJobsTest extends AppTest {

    /** A payment to the user made as the payer makes it (scan: the customer's code; else the dynamic QR opened). */
    private static JsonObject paid(UserBean u, double money, int type, boolean scan) throws Exception {
        // A scan payment is settled by this one post, using the customer code in authCode.
        // Otherwise ZSToPay only opens an order, which stays unpaid until the pay page is fetched
        // below.
        JsonObject r = scan ? post("app/dealpay/BSToPay", "u_id", u.getId(), "priceTotal", money, "p_type", type, "authCode", "134567890123456789")
                : post("app/dealpay/ZSToPay", "u_id", u.getId(), "priceTotal", money, "p_type", type);
        // Both endpoints return the new deal's id under data.dealID, and every later lookup goes
        // by that id.
        String id = r.getAsJsonObject("data").get("dealID").getAsString();
        if (!scan) {
            // The order number is only known from the deal's details, so it is read before the pay
            // page can be requested.
            String no = detail(u, id).get("d_ordernum").getAsString();
            // Requesting the server's pay page for the order stands for the payer opening the
            // dynamic QR. The response is closed at once because only the request's effect
            // matters.
            new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "pay/" + no).build()).execute().close();
        }
        // The details are read again after the payment, so fields such as d_ordernum and
        // d_money_actual come back as they are once paid.
        return detail(u, id);
    }

    /**
     * Returns only the data object of the deal-details reply; callers read fields such as id,
     * d_ordernum and d_money_actual from it.
     */
    private static JsonObject detail(UserBean u, Object id) throws Exception {
        return post("app/deal/getDealDetails", "u_id", u.getId(), "deal_id", id).getAsJsonObject("data");
    }

    /** HomeActivity with the bill tab chosen, as the user taps it. */
    private static HomeActivity billTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The bill screen is the tab at index 1, and clicking it goes through the same tab widget
        // path as a user's tap.
        home.mTabHost.getTabWidget().getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // getNextStartedActivity removes one intent from Robolectric's queue on each call. The
        // loop empties the queue so that later checks see only the activities started by the
        // test's own taps.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the gesture-lock set-up that Home asks a user without one for is not part of these jobs
        }
        return home;
    }

    private static View tabView(HomeActivity home) {
        // The bill fragment is looked up by its tag; if no fragment carries that tag, f is null
        // and the next line throws.
        Fragment f = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("账单");
        return f.getView();
    }

    private static String text(Activity a, View root, int id) {
        // With a null root the id is looked up in the activity; otherwise only inside root, such
        // as the bill tab's fragment view.
        return ((TextView) (root == null ? a.findViewById(id) : root.findViewById(id))).getText().toString();
    }

    private static int children(ExpandableListView lv) {
        int n = 0;
        // Sums the children of every group, so the count covers all bills loaded across days, not
        // only those under the first day.
        for (int g = 0; g < lv.getExpandableListAdapter().getGroupCount(); g++) n += lv.getExpandableListAdapter().getChildrenCount(g);
        return n;
    }

    private static int rows(Activity a, int id) {
        // Tests that compare against a total item count add the 1 back.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount() - 1; // less the header
    }

    private static View popup() {
        // Robolectric only keeps the most recent pop-up, so any pop-up opened since the one wanted
        // would be read instead.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    /** Ticks the named boxes of a grid in the filter pop-up, as the user taps them. */
    private static void tick(View pop, int grid, String... names) {
        GridView g = pop.findViewById(grid);
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            // The adapter builds a fresh item view for each position, and the box is read from it
            // by its item_cb id.
            CheckBox cb = g.getAdapter().getView(i, null, g).findViewById(R.id.item_cb);
            // Labels must match exactly. A name that fits no box ticks nothing, and a name that
            // fits two boxes clicks both.
            for (String n : names) if (cb.getText().toString().equals(n)) cb.performClick();
        }
    }

    /** Picks a day in the date pop-up that the field opens, then confirms it. */
    private static void pickDate(View field, LocalDate day) {
        field.performClick();
        // The day is turned into a Date at local midnight, so the picker shows the same calendar
        // day as LocalDate.now() does.
        View pop = popup();
        ((DatePicker) pop.findViewById(R.id.date_picker)).setDate(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        pop.findViewById(R.id.tv_confrm).performClick();
    }

    /**
     * Adds the d_money_actual strings exactly with BigDecimal and prints two decimals, so "5" plus
     * "1.5" gives "6.50". setScale(2) has no rounding mode, so a value with three or more decimals
     * would throw.
     */
    private static String sum(JsonObject... bills) {
        BigDecimal s = BigDecimal.ZERO;
        for (JsonObject b : bills) s = s.add(new BigDecimal(b.get("d_money_actual").getAsString()));
        return s.setScale(2).toPlainString();
    }

    @Test
    public void j23BillTabListsPagesAndRefreshes() throws Exception {
        // Eleven bills are made so that one more than a full page of 10 exists: the first is a 100
        // dynamic-QR payment, the rest are 1 each by scan.
        UserBean u = verifiedUser();
        JsonObject first = paid(u, 100, 1, false);
        JsonObject[] all = new JsonObject[11];
        all[0] = first;
        for (int i = 1; i < 11; i++) all[i] = paid(u, 1, 2, true);
        // The order is opened but its pay page is never fetched, so the lists and sums below must
        // not count it.
        post("app/dealpay/ZSToPay", "u_id", u.getId(), "priceTotal", 50, "p_type", 2); // never paid: no bill
        HomeActivity home = billTab();
        View tab = tabView(home);
        ExpandableListView lv = tab.findViewById(R.id.bill_expan_lv);
        waitFor(() -> lv.getExpandableListAdapter().getGroupCount() > 0);
        // Only the first page is loaded, and it holds 10 of the 11 bills.
        assertEquals(10, children(lv));
        assertEquals(LocalDate.now().toString(), ((Bill_Group_bean) lv.getExpandableListAdapter().getGroup(0)).getDay());
        // Both the day and month headers show the sum of all 11 bills, not just the 10 on the
        // page, so the sums come from the server rather than from the loaded list.
        assertEquals("￥" + sum(all), text(home, tab, R.id.tv_day_conunt));
        assertEquals("￥" + sum(all), text(home, tab, R.id.tv_month_count));
        assertTrue(texts(home).contains("已付款"));

        TwinklingRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        // Loading more brings the eleventh bill, and the day group header then shows the same
        // all-bill sum.
        refresh.startLoadMore();
        waitFor(() -> children(lv) == 11);
        assertEquals("收款:￥" + sum(all), ((TextView) lv.getExpandableListAdapter().getGroupView(0, true, null, lv).findViewById(R.id.item_bill_group_day_money_count)).getText().toString());
        // A further page request must leave the count at 11.
        refresh.startLoadMore(); // past the last page: nothing more comes
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(11, children(lv));

        // A twelfth bill is made, but a refresh only reloads the first page, so the list drops
        // back to 10 and puts the newest bill first.
        JsonObject fresh = paid(u, 2, 4, true);
        refresh.startRefresh();
        waitFor(() -> children(lv) == 10);
        ExpandableListAdapter a = lv.getExpandableListAdapter();
        assertEquals(fresh.get("id").getAsInt(), ((BillBean) a.getChild(0, 0)).getId());

        // In flat positions of the expandable list, 0 is the list header, 1 is the first day and 2
        // is that day's first bill, which is the fresh one.
        lv.performItemClick(null, 2, 0); // header, day, first bill
        Activity details = follow();
        assertTrue(details instanceof BillDetailsActivity);
        waitFor(() -> text(details, null, R.id.tv_order_no).length() > 0);
        assertEquals(fresh.get("d_ordernum").getAsString(), text(details, null, R.id.tv_order_no));
    }

    @Test
    public void j23GuestAndEmptyBillTab() throws Exception {
        HomeActivity home = billTab();
        // With no user logged in, the tab shows its guest prompt, and the filter button leads to
        // LoginActivity instead of the pop-up.
        assertTrue(texts(home).contains("赶快去登录收款吧~~~"));
        home.findViewById(R.id.tv_title_rigth).performClick(); // 筛选 needs a login
        assertTrue(follow() instanceof LoginActivity);

        // A new user with no bills must see the empty-list text once the tab's request returns.
        newUser(newPhone(), "abc123"); // no bills yet
        HomeActivity empty = billTab();
        waitFor(() -> texts(empty).contains("暂时没有账单"));
    }

    @Test
    public void j24FilterByChannelStateAndDates() throws Exception {
        // Three bills differ by channel and by scan or code: 5 by code with type 2, 7 by code with
        // type 1, 9 by scan with type 2. Only the first should pass the filter ticked below.
        UserBean u = verifiedUser();
        JsonObject wxCode = paid(u, 5, 2, false);
        paid(u, 7, 1, false);
        paid(u, 9, 2, true);
        HomeActivity home = billTab();
        home.findViewById(R.id.tv_title_rigth).performClick();
        // While the pop-up is open the title button shows its collapse text, and it goes back to
        // the filter text after confirming.
        assertEquals("收起", text(home, null, R.id.tv_title_rigth));
        View pop = popup();
        tick(pop, R.id.pay_fun, "微信-收款码");
        tick(pop, R.id.bill_state, "收款成功");
        pop.findViewById(R.id.btn_confirm).performClick();
        assertEquals("筛选", text(home, null, R.id.tv_title_rigth));
        Activity f = follow();
        assertTrue(f instanceof FiltrateBillActivity);
        ExpandableListView lv = f.findViewById(R.id.expand_lv);
        waitFor(() -> lv.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals(1, children(lv));
        assertEquals(wxCode.get("id").getAsInt(), ((BillBean) lv.getExpandableListAdapter().getChild(0, 0)).getId());
        // The day total is printed from a float, so a d_money_actual of "5.00" is expected as
        // "5.0/1" and "4.97" as "4.97/1".
        assertEquals(Float.parseFloat(wxCode.get("d_money_actual").getAsString()) + "/1", text(f, null, R.id.tv_day_conunt));

        // re-filter on this screen: only 退款中, which no bill is in
        f.findViewById(R.id.tv_title_rigth).performClick();
        pop = popup();
        tick(pop, R.id.bill_state, "退款中");
        pop.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> texts(f).contains("搜索不到相关结果..."));

        // every channel and state, but the dates end yesterday
        f.findViewById(R.id.tv_title_rigth).performClick();
        pop = popup();
        pickDate(pop.findViewById(R.id.tv_start_date), LocalDate.now().minusDays(3));
        pop.findViewById(R.id.btn_confirm).performClick();
        // All three bills are from today, so a start three days back with the default end brings
        // back all three. The check on the empty text makes sure the previous empty result has
        // been replaced.
        waitFor(() -> children(lv) == 3 && !texts(f).contains("搜索不到相关结果..."));
        f.findViewById(R.id.tv_title_rigth).performClick();
        pop = popup();
        pickDate(pop.findViewById(R.id.tv_start_date), LocalDate.now().minusDays(3));
        pickDate(pop.findViewById(R.id.tv_end_date), LocalDate.now().minusDays(1));
        pop.findViewById(R.id.btn_confirm).performClick();
        // With the end moved to yesterday, none of today's bills falls in the range.
        waitFor(() -> texts(f).contains("搜索不到相关结果..."));
    }

    @Test
    public void j24FilterRules() throws Exception {
        verifiedUser();
        HomeActivity home = billTab();
        home.findViewById(R.id.tv_title_rigth).performClick();
        View pop = popup();
        TextView start = pop.findViewById(R.id.tv_start_date);
        // A start date after today is refused with a toast, and the field keeps today's date.
        pickDate(start, LocalDate.now().plusDays(1));
        assertEquals("选择日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
        assertEquals(LocalDate.now().toString(), start.getText().toString());
        tick(pop, R.id.pay_fun, "QQ-收款码", "银联快捷");
        tick(pop, R.id.bill_state, "退款失败");
        pop.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The ticked channels arrive as one comma-joined string of codes in the bundle, and the
        // ticked state arrives as a single code.
        assertEquals("42,30", next.getBundleExtra("bundle").getString("pay_fun"));
        assertEquals("3", next.getBundleExtra("bundle").getString("d_state")); // 退款失败 is d_type 3
    }

    @Test
    public void j24FilteredDaysInDateOrderAndTheNextPageOpen() throws Exception {
        UserBean u = verifiedUser();
        for (int i = 0; i < 11; i++) paid(u, 1, 2, true);
        List<?> deals = state("deals");
        // The 11 newest deals are given days by 1 + i / 4, so i 0 to 3 fall on day 1, 4 to 7 on
        // day 2 and 8 to 10 on day 3, which gives 4, 4 and 3 bills.
        for (int i = 0; i < 11; i++) field(deals.get(deals.size() - 11 + i), "deal_day", "2020-01-0" + (1 + i / 4));
        Bundle b = new Bundle();
        b.putString("startDate", "2020-01-01");
        b.putString("endDate", "2020-01-03");
        Activity f = Robolectric.buildActivity(FiltrateBillActivity.class, new Intent().putExtra("bundle", b)).setup().get();
        ExpandableListView lv = f.findViewById(R.id.expand_lv);
        waitFor(() -> children(lv) == 10);
        // Days are listed newest first. The first page takes day 3's three bills, day 2's four and
        // three of day 1's four.
        assertEquals("2020-01-03", ((Bill_Group_bean) lv.getExpandableListAdapter().getGroup(0)).getDay());
        ((TwinklingRefreshLayout) f.findViewById(R.id.refreshLayout)).startLoadMore();
        waitFor(() -> children(lv) == 11);
        // The second page brings day 1's last bill as a fourth group at index 3, and that group
        // must already be expanded.
        assertTrue(lv.isGroupExpanded(3));
    }

    @Test
    public void j25SearchPagesAndReloadsTheTermSearchedLast() throws Exception {
        UserBean u = verifiedUser();
        JsonObject bill = paid(u, 1, 2, true);
        for (int i = 0; i < 10; i++) paid(u, 1, 2, true);
        ActivityController<SerchBillResultActivity> c = Robolectric.buildActivity(SerchBillResultActivity.class, new Intent().putExtra("inputstr", "D")).setup();
        SerchBillResultActivity s = c.get();
        // The search term D is passed in the intent, and the test expects it to match all 11 new
        // bills across two pages.
        waitFor(() -> rows(s, R.id.bill_serchres) + 1 == 10);
        s.onLoadMore();
        waitFor(() -> rows(s, R.id.bill_serchres) + 1 == 11);
        ((EditText) s.findViewById(R.id.edt_serch_input)).setText(bill.get("d_ordernum").getAsString());
        s.findViewById(R.id.im_serch).performClick();
        // An exact order number narrows the results to the one bill.
        waitFor(() -> rows(s, R.id.bill_serchres) + 1 == 1);
        int shown = ShadowDialog.getShownDialogs().size();
        // Pausing and resuming stands for coming back from a bill's detail, and the screen must
        // reload.
        c.pause().resume(); // back from a bill's detail
        // A new dialog that has already closed shows that the reload ran. The list must still hold
        // one bill, so the reload used the last term searched and not the D from the intent.
        waitFor(() -> ShadowDialog.getShownDialogs().size() > shown && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, rows(s, R.id.bill_serchres) + 1);
    }

    @Test
    public void j25SearchByOrderNumber() throws Exception {
        UserBean u = verifiedUser();
        JsonObject bill = paid(u, 12.5, 3, true);
        paid(u, 3, 2, true);
        HomeActivity home = billTab();
        View tab = tabView(home);
        waitFor(() -> children((ExpandableListView) tab.findViewById(R.id.bill_expan_lv)) == 2);
        tab.findViewById(R.id.im_serch).performClick();
        // An empty search box only raises a toast and starts no screen.
        assertEquals("请输入要查询的订单号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        String no = bill.get("d_ordernum").getAsString();
        ((EditText) tab.findViewById(R.id.edt_serch_input)).setText(no);
        tab.findViewById(R.id.im_serch).performClick();
        Activity s = follow();
        assertTrue(s instanceof SerchBillResultActivity);
        waitFor(() -> rows(s, R.id.bill_serchres) + 1 == 1 && texts(s).contains(no));
        // The test expects this channel label for the p_type 3 scan bill.
        assertTrue(texts(s).contains("银联支付"));
        RecyclerView rv = s.findViewById(R.id.bill_serchres);
        // The result list has no header row at position 0, so the first row opens the bill.
        rv.getLayoutManager().findViewByPosition(0).performClick();
        Activity details = follow();
        waitFor(() -> text(details, null, R.id.tv_order_no).equals(no));

        ((EditText) s.findViewById(R.id.edt_serch_input)).setText("X" + no);
        s.findViewById(R.id.im_serch).performClick();
        waitFor(() -> texts(s).contains("搜索不到相关结果"));
        ((EditText) s.findViewById(R.id.edt_serch_input)).setText("");
        s.findViewById(R.id.im_serch).performClick();
        // The result screen uses its own empty-input toast text, which differs from the tab's.
        assertEquals("请输入要查询的订单号码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void j26DailySummaryPagesAndPicksADay() throws Exception {
        UserBean u = verifiedUser();
        JsonObject last = null;
        // Bills of 1 to 11 are made in turn, and last keeps the 11, which is the newest.
        for (int i = 0; i < 11; i++) last = paid(u, 1 + i, 2, true);
        HomeActivity home = billTab();
        View tab = tabView(home);
        waitFor(() -> children((ExpandableListView) tab.findViewById(R.id.bill_expan_lv)) == 10);
        tab.findViewById(R.id.ll_day_count).performClick();
        Activity day = follow();
        assertTrue(day instanceof BillDayCountActivity);
        String today = LocalDate.now().toString();
        waitFor(() -> rows(day, R.id.rcy_bill) == 10);
        // The chosen-day field ends with two spaces and the day in ISO form.
        assertTrue(text(day, null, R.id.tv_select_day).endsWith("  " + today));
        // No refunds exist, so the refund total and count read zero.
        assertEquals("0.00/0", text(day, null, R.id.tv_receipt_count)); // refunds of the day
        RecyclerView rv = day.findViewById(R.id.rcy_bill);
        ((com.superrecycleview.superlibrary.recycleview.SuperRecyclerView.LoadingListener) day).onLoadMore();
        waitFor(() -> rows(day, R.id.rcy_bill) == 11);
        // Position 0 is the header, so position 1 is the first bill. It must be the newest one,
        // last.
        rv.getLayoutManager().findViewByPosition(1).performClick();
        Activity details = follow();
        String no = last.get("d_ordernum").getAsString();
        waitFor(() -> text(details, null, R.id.tv_order_no).equals(no));

        day.findViewById(R.id.ll_select_day).performClick();
        View pop = popup();
        String yesterday = LocalDate.now().minusDays(1).toString();
        ((DatePicker) pop.findViewById(R.id.date_picker)).setDate(Date.from(LocalDate.now().minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant()));
        // Picking yesterday must reload the day list, which is then empty because every bill is
        // from today.
        pop.findViewById(R.id.tv_confrm).performClick();
        assertTrue(text(day, null, R.id.tv_select_day).endsWith("  " + yesterday));
        waitFor(() -> rows(day, R.id.rcy_bill) == 0);
    }

    @Test
    public void j27MonthlySummaryAndItsDay() throws Exception {
        UserBean u = verifiedUser();
        // Together a and b total 50 before fees, which the month row shows as the gross amount and
        // count, while the other total is their summed d_money_actual.
        JsonObject a = paid(u, 20, 2, false), b = paid(u, 30, 1, true);
        HomeActivity home = billTab();
        View tab = tabView(home);
        waitFor(() -> children((ExpandableListView) tab.findViewById(R.id.bill_expan_lv)) == 2);
        tab.findViewById(R.id.ll_month_count).performClick();
        Activity m = follow();
        assertTrue(m instanceof BillMonthCountActivity);
        LocalDate now = LocalDate.now();
        // The month screen opens on the current month, shown as the first seven characters of the
        // ISO date.
        assertEquals(now.toString().substring(0, 7), text(m, null, R.id.tv_select_day));
        waitFor(() -> rows(m, R.id.sup_recy) == 1);
        assertTrue(texts(m).contains(now.toString().substring(5)));
        assertTrue(texts(m).contains("收款:￥50.00/2笔"));
        assertTrue(texts(m).contains("￥" + sum(a, b)));
        ((RecyclerView) m.findViewById(R.id.sup_recy)).getLayoutManager().findViewByPosition(1).performClick();
        // Position 1 skips the header and opens today's row as a day screen that lists both bills.
        Activity day = follow();
        assertTrue(day instanceof BillDayCountActivity);
        waitFor(() -> rows(day, R.id.rcy_bill) == 2);

        m.findViewById(R.id.ll_select_day).performClick();
        View pop = popup();
        LocalDate prev = now.minusMonths(1);
        ((WheelView) pop.findViewById(R.id.wv_year)).setCurrentItem(10 - (now.getYear() - prev.getYear()));
        ((WheelView) pop.findViewById(R.id.wv_month)).setCurrentItem(prev.getMonthValue() - 1);
        // The year wheel is taken to have the current year at item 10, so a previous month in last
        // year moves one item back. Month items count from 0, so month 3 is item 2.
        pop.findViewById(R.id.tv_confrm).performClick();
        assertEquals(prev.toString().substring(0, 7), text(m, null, R.id.tv_select_day));
        // No bills fall in the previous month, so the list empties.
        waitFor(() -> rows(m, R.id.sup_recy) == 0);
    }

    @Test
    public void j28BillDetailShowsTheBillAndRefusals() throws Exception {
        UserBean u = verifiedUser();
        JsonObject bill = paid(u, 88, 1, true);
        // The deal id goes in as an int extra, and this is the form the screen reads successfully.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class).putExtra("deal_id", bill.get("id").getAsInt());
        Activity d = Robolectric.buildActivity(BillDetailsActivity.class, i).setup().get();
        waitFor(() -> text(d, null, R.id.tv_order_no).length() > 0);
        assertEquals(bill.get("d_ordernum").getAsString(), text(d, null, R.id.tv_order_no));
        assertEquals("已付款", text(d, null, R.id.tv_receipt_state));
        assertEquals("支付宝   扫一扫", text(d, null, R.id.tv_fun));
        assertEquals("￥88.00", text(d, null, R.id.tv_money));
        assertEquals(bill.get("d_rate").getAsString() + "%", text(d, null, R.id.tv_rate));
        assertEquals("￥" + bill.get("d_money_actual").getAsString(), text(d, null, R.id.tv_receipt_money));
        assertEquals(bill.get("user_fee").getAsString() + "元", text(d, null, R.id.tv_free));
        View refund = d.findViewById(R.id.tv_title_rigth);
        // The refund button is shown for this paid bill, and tapping it opens a dialog.
        assertEquals(View.VISIBLE, refund.getVisibility());
        refund.performClick(); // the refund password dialog (refund itself is not implemented)
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // another merchant's bill, and an id sent as a String as the dormant screens do
        UserBean other = verifiedUser();
        // Another user is set up before this screen opens with the first user's deal id. The fetch
        // must fail with a toast and leave the order number empty.
        Activity d2 = Robolectric.buildActivity(BillDetailsActivity.class, new Intent(i)).setup().get();
        waitFor(() -> "获取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(text(d2, null, R.id.tv_order_no).length() > 0);
        ShadowToast.reset();
        // This bill was paid to other, but its id is put in as a String. The test expects the same
        // failure toast here as for the other merchant's bill.
        Intent s = new Intent(i).putExtra("deal_id", paid(other, 5, 2, true).get("id").getAsString());
        Robolectric.buildActivity(BillDetailsActivity.class, s).setup();
        waitFor(() -> "获取失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
