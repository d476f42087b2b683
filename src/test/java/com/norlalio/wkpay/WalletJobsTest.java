/*
 * Exercises the wallet, withdrawal, record and bank-card screens against the HTTP server the tests
 * share. Money and cards are set up through direct server calls (pay, withdraw, addCard, post);
 * the screens are then opened and driven, and the results are checked both on screen and in the
 * server's data. Most tests start from earner, which makes a verified user with pay password PAY,
 * may pay it, and logs in again. Popups, dialogs and toasts are found through Robolectric's
 * latest-shown records, and each waitFor holds the test until a server answer has reached the
 * screen.
 */
package com.norlalio.wkpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.norlalio.wkpay.model.MoneyRecordGroup;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.model.WithDrawalRecordGroupBean;
import com.norlalio.wkpay.ui.activity.authentication.*;
import com.norlalio.wkpay.ui.activity.bank.*;
import com.norlalio.wkpay.ui.activity.bank.fragment.*;
import com.norlalio.wkpay.ui.activity.moneyrecord.*;
import com.norlalio.wkpay.ui.activity.wallet.*;
import com.norlalio.wkpay.utill.Md5Utils;
import com.norlalio.wkpay.widget.ConfrimDilog;
import com.norlalio.wkpay.widget.ConfrimDilog1;
import com.yanzhenjie.recyclerview.swipe.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Wallet, withdrawals and bank cards (J29-J36), and the dormant card and withdrawal screens. */
public class WalletJobsTest extends AppTest {
    /**
     * The pay password set for every earner, entered on the keypad popups through
     * type(PopupWindow, String).
     */
    private static final String PAY = "123456";
    /**
     * Indexed by digit value, so '7' - '0' = 7 picks btn_seven.
     */
    private static final int[] DIGITS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    @Test
    public void j29WalletShowsTheBalanceThatPaymentsMade() throws Exception {
        // A payment of 100 leaves 99.40 as the withdrawable balance, while the total earned shows
        // the full 100.00.
        UserBean u = earner(0);
        pay(u, 100);
        Activity wallet = start(MyWalletActivity.class);
        // Waits for the server answer to reach the screen before either amount is read.
        waitFor(() -> text(wallet, R.id.tv_my_money).length() > 0);
        assertEquals("￥99.40", text(wallet, R.id.tv_balance));
        assertEquals("￥100.00", text(wallet, R.id.tv_my_money));
    }

    @Test
    public void j30WithdrawTheWholeBalanceToTheChosenCard() throws Exception {
        UserBean u = earner(100);
        // A second card besides the verified user's own; the user's card stays the default and is
        // shown first.
        addCard(u, "6228480011223344");
        click(start(MyWalletActivity.class), R.id.rl_tixian);
        Activity apply = next(WithdrawalsApplyforActivity.class);
        waitFor(() -> text(apply, R.id.tv_bank_num).length() > 0);
        // The default card is shown first, with the last six digits of its number.
        assertEquals("中国工商银行 尾号:233445", text(apply, R.id.tv_bank_name) + " " + text(apply, R.id.tv_bank_num));
        // Row 1 of the card popup is the added card, whose last six digits 223344 then show.
        click(apply, R.id.rl_bank_sel);
        ((ListView) latestPopup().getContentView().findViewById(R.id.lv_back)).performItemClick(null, 1, 1);
        assertEquals("中国农业银行 尾号:223344", text(apply, R.id.tv_bank_name) + " " + text(apply, R.id.tv_bank_num));
        // The amount offered is the whole balance, 99.40.
        assertEquals("99.40", text(apply, R.id.tv_input_money));
        // The server's fee is 2.00, so 99.40 - 2.00 = 97.40 reaches the card, which the password
        // popup also shows.
        PopupWindow pass = confirmFee(apply, "本次提现须收手续费2.0元,预计实际到帐97.40元");
        assertEquals("￥97.40", text(pass.getContentView(), R.id.tv_money));
        type(pass, PAY);
        // A good password closes the form and queues the record detail.
        waitFor(apply::isFinishing);
        Activity detail = next(WithdrawalRecordDetailsActivity.class);
        waitFor(() -> text(detail, R.id.tv_NO).length() > 0);
        assertEquals("中国农业银行 ￥99.40", text(detail, R.id.tv_bank_name) + " " + text(detail, R.id.tv_money));
        assertEquals("-￥2.00", text(detail, R.id.tv_handling_charge));
        assertEquals("￥97.40", text(detail, R.id.tv_actual_appropriation));
        // The whole balance was drawn, so the server's wallet is at zero.
        assertEquals("0.00", userData(u).get("u_wallet").getAsString());
    }

    @Test
    public void withdrawalIsRefusedBelowTheMinimumWithAWrongPayPasswordAndOverTheBalance() throws Exception {
        click(start(WithdrawalsApplyforActivity.class), R.id.btn_finsh); // no user loaded yet (a restored process)
        earner(0);
        // A zero balance is refused before any dialog.
        assertEquals("余额小于最小提现金额", clickToast(start(WithdrawalsApplyforActivity.class), R.id.btn_finsh));

        // Each earner call makes a new logged-in user, so every form below belongs to the latest
        // one.
        earner(5);
        // A small balance above zero gets a different refusal.
        assertEquals("金额太少了,多攒点再来吧", clickToast(start(WithdrawalsApplyforActivity.class), R.id.btn_finsh));

        UserBean u = earner(100);
        withdraw(u, 50); // from elsewhere: the balance the screen read at login is now too large
        Activity apply = start(WithdrawalsApplyforActivity.class);
        waitFor(() -> text(apply, R.id.tv_bank_num).length() > 0);
        // The form still offers 99.40, so the fee dialog shows 97.40 although the server holds
        // 49.40.
        PopupWindow pass = confirmFee(apply, "预计实际到帐97.40元");
        // A wrong password keeps the popup open for another try.
        assertEquals("支付密码不正确", typeToast(pass, "111111"));
        assertTrue(pass.isShowing());
        // Six presses of the delete key clear whatever the keypad still holds before the right
        // password is typed.
        type(pass, "xxxxxx");
        // The server refuses 99.40 against 49.40 (99.40 - 50), so the form stays and the balance
        // is untouched.
        assertEquals("余额不足", typeToast(pass, PAY));
        assertFalse(apply.isFinishing());
        assertEquals("49.40", userData(u).get("u_wallet").getAsString());

        earner(100);
        List<?> cards = state("cards");
        cards.remove(cards.size() - 1); // the user's only card, unbound elsewhere
        Activity noCard = start(WithdrawalsApplyforActivity.class);
        // The form opened with no card left, so even the right password ends in the wrong-card
        // refusal.
        assertEquals("请选择正确的提现银行卡", typeToast(confirmFee(noCard, "预计实际到帐97.40元"), PAY));
    }

    @Test
    public void j31WithdrawalRecordsWithTheirFilter() throws Exception {
        UserBean u = earner(100);
        // One withdrawal of 50 through the server gives one month group with one row.
        withdraw(u, 50);
        click(start(MyWalletActivity.class), R.id.rl_tixian_reco);
        Activity records = next(WithdrawalRecordActivity.class);
        ExpandableListView list = records.findViewById(R.id.pr_e_lv);
        waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        List<String> row = texts(list.getExpandableListAdapter().getChildView(0, 0, true, null, list));
        // The record row shows the last four digits of the card.
        assertTrue(row.toString(), row.contains("50.00") && row.contains("提现成功") && row.contains("尾号:3445"));

        filter(records, 0); // 审核中
        waitFor(() -> texts(records).contains("你还没有一笔提现金额..."));
        filter(records, 1); // 提现成功
        waitFor(() -> !texts(records).contains("你还没有一笔提现金额..."));
        // The success filter keeps the one record.
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));

        // Flat position 1 is the first child under the single month header; clicking it opens that
        // record's detail.
        list.performItemClick(null, 1, 0);
        Activity detail = next(WithdrawalRecordDetailsActivity.class);
        waitFor(() -> text(detail, R.id.tv_money).equals("￥50.00"));
    }

    @Test
    public void j32WithdrawalDetailShowsTheBreakdownAndTheSteps() throws Exception {
        UserBean u = earner(100);
        // The id goCash returns is what the detail screen takes as cashId.
        int cashId = withdraw(u, 50);
        Intent intent = new Intent().putExtra("cashId", cashId);
        Activity detail = Robolectric.buildActivity(WithdrawalRecordDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.tv_NO).length() > 0);
        // 50.00 drawn with the 2.00 fee leaves 48.00 paid out; the card number is masked except
        // its first six and last four digits.
        assertEquals("张三 622202***********3445 +￥50.00 ￥48.00", text(detail, R.id.tv_name) + " " + text(detail, R.id.tv_bankcar_num)
                + " " + text(detail, R.id.tv_payee_amount) + " " + text(detail, R.id.tv_actual_appropriation));
        ListView steps = detail.findViewById(R.id.lv_schedule);
        // Four progress steps, the first row holding the success step.
        assertEquals(4, steps.getAdapter().getCount());
        assertTrue(texts(steps.getAdapter().getView(0, null, steps)).contains("提现成功,资金已到账"));
    }

    @Test
    public void j33SettlementRecordsPageAndOpenTheirDetail() throws Exception {
        // 300 leaves enough balance for eleven withdrawals of 20, 220 in all.
        UserBean u = earner(300);
        for (int i = 0; i < 11; i++) {
            withdraw(u, 20);
        }
        click(start(MoneyRecordActivity.class), R.id.ll_balance_reco);
        Activity records = next(MoneyRecordListActivity.class);
        ExpandableListView list = records.findViewById(R.id.expan_lv);
        ExpandableListAdapter rows = list.getExpandableListAdapter();
        waitFor(() -> rows.getGroupCount() == 1);
        // The first page holds ten records; the eleventh comes only when more are loaded.
        assertEquals(10, rows.getChildrenCount(0));
        assertTrue(texts(rows.getChildView(0, 0, true, null, list)).contains("结算成功"));
        ((TwinklingRefreshLayout) records.findViewById(R.id.refreshLayout)).startLoadMore();
        // Loading more adds the eleventh record as a second group of one.
        waitFor(() -> rows.getGroupCount() == 2);
        assertEquals(1, rows.getChildrenCount(1));

        filter(records, 0); // 结算失败: none
        waitFor(() -> texts(records).contains("你还没有结算记录..."));
        // A filter with no results must still close the filter popup.
        assertFalse(latestPopup().isShowing());
        filter(records, 1); // and 结算成功
        waitFor(() -> rows.getGroupCount() == 1 && !texts(records).contains("你还没有结算记录..."));
        // The success filter reloads from the first page, so one group of ten again.
        assertEquals(10, rows.getChildrenCount(0));

        list.performItemClick(null, 1, 0);
        // A settlement row opens a different detail screen than a withdrawal row.
        Activity detail = next(ShowDetailsActivity.class);
        waitFor(() -> text(detail, R.id.tv_state).equals("结算成功"));
        assertEquals("￥20.00", text(detail, R.id.tv_money));
    }

    @Test
    public void j31j33MonthsAcrossAYearEndComeNewestFirst() throws Exception {
        UserBean u = earner(100);
        withdraw(u, 20);
        withdraw(u, 20);
        // The server's record list; its last two entries are the two withdrawals just made.
        List<?> cashes = state("cashes");
        for (int i = 0; i < 2; i++) {
            // Moves them to either side of a year end, December 2019 and January 2020, in both
            // date fields.
            field(cashes.get(cashes.size() - 2 + i), "time_YMD", i == 0 ? "2019-12-20" : "2020-01-05");
            field(cashes.get(cashes.size() - 2 + i), "time_YM", i == 0 ? "2019-12" : "2020-01");
        }
        ExpandableListView settled = start(MoneyRecordListActivity.class).findViewById(R.id.expan_lv);
        waitFor(() -> settled.getExpandableListAdapter().getGroupCount() == 2);
        // Both record lists must put the January 2020 group first.
        assertEquals("2020-01", ((MoneyRecordGroup) settled.getExpandableListAdapter().getGroup(0)).getTime());
        ExpandableListView drawn = start(WithdrawalRecordActivity.class).findViewById(R.id.pr_e_lv);
        waitFor(() -> drawn.getExpandableListAdapter() != null && drawn.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("2020-01", ((WithDrawalRecordGroupBean) drawn.getExpandableListAdapter().getGroup(0)).getMonth());
    }

    @Test
    public void j34DepositCardsListSetTheDefaultAndDelete() throws Exception {
        UserBean u = earner(0);
        addCard(u, "6228480011223344");
        Activity manager = start(NewBankMangerActivity.class);
        // Waits until the deposit-card tab's fragment has a view.
        Fragment tab = fragment(manager, DepositCardListFragment.class);
        RecyclerView cards = tab.getView().findViewById(R.id.recycler_view);
        // The verified user's card plus the one added: two rows.
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(cards, 0)).contains("(默认结算卡)"));
        // Card numbers show their first six and last four digits.
        assertEquals("622848********3344", text(row(cards, 1), R.id.tv_bank_no));

        // Tapping the card that is already default only shows a toast.
        tap(cards, 0);
        assertEquals("已是默认结算卡不需要设置", ShadowToast.getTextOfLatestToast());
        tap(cards, 1);
        // Tapping another card asks to confirm; once confirmed, the list reloads with that card on
        // top as the default.
        assertEquals("确认将默认收款卡改为此卡吗", confirm(ConfrimDilog1.class));
        waitFor(() -> texts(row(cards, 0)).containsAll(Arrays.asList("(默认结算卡)", "622848********3344")));
        // This toast carries its text in a custom view, so it is read from tv_toast_msg.
        assertEquals("默认结算卡设置成功", text(ShadowToast.getLatestToast().getView(), R.id.tv_toast_msg));

        // The default card can't be removed through its swipe menu.
        swipeDelete(cards, 0);
        assertEquals("默认结算银行卡不能删除", ShadowToast.getTextOfLatestToast());
        swipeDelete(cards, 1);
        assertEquals("确定要删除该收款卡吗", confirm(ConfrimDilog1.class));
        waitFor(() -> "解除绑定成功".equals(ShadowToast.getTextOfLatestToast()) && cards.getAdapter().getItemCount() == 1);
        // The server agrees: one card left.
        assertEquals(1, cards(u).size());
    }

    @Test
    public void depositTabShowsAHintWithoutCards() throws Exception {
        // A plain new user has no card, so the deposit tab shows its empty hint.
        newUser(newPhone(), "abc123");
        Activity manager = start(NewBankMangerActivity.class);
        waitFor(() -> texts(manager).contains("亲您还没有绑定银行卡，请绑定"));
    }

    @Test
    public void j35AddASettlementCard() throws Exception {
        UserBean u = earner(0);
        click(start(NewBankMangerActivity.class), R.id.btn_add_newbankcar);
        AddNewBankCarActivity add = next(AddNewBankCarActivity.class);
        assertEquals("张三", text(add, R.id.tv_name));
        // Pickers confirmed before any lookup take the item at the wheel's centre, 北京市, for
        // province and then city.
        assertEquals("北京市", choose(add, R.id.ll_sel_bank_province, R.id.tv_bank_province));
        assertEquals("北京市", choose(add, R.id.ll_sel_bank_city, R.id.tv_bank_city));
        lookUp(add, "6217000011112222"); // the looked-up card replaces the bank, province and city
        assertEquals("中国建设银行上海市上海市", text(add, R.id.tv_bank_name) + text(add, R.id.tv_bank_province) + text(add, R.id.tv_bank_city));
        // After a lookup the number field is locked.
        assertFalse(add.findViewById(R.id.edt_bank_no).isFocusable());

        click(add, R.id.ll_sel_bank_city_district);
        // Row 1 of the district list, with no search, is 浦东新区.
        pick(add, DistrictSelActivity.class, R.id.lv_address_district, null, 1);
        assertEquals("浦东新区", text(add, R.id.tv_bank_city_district));
        click(add, R.id.ll_sel_brach);
        // The branch list is filtered by 上海 before its first row is picked.
        pick(add, SelBankBranchActivity.class, R.id.lv_bank_branch, "上海", 0);
        assertEquals("中国建设银行上海市浦东分行", text(add, R.id.tv_bank_address));
        type(add, R.id.edt_bank_tellno, "19912345678");

        click(add, R.id.btn_finsh);
        // Finishing asks for the pay password; the right one saves the card and closes the form.
        assertEquals("银行卡添加成功", typeToast(latestPopup(), PAY));
        assertTrue(add.isFinishing());
        JsonArray saved = cards(u);
        assertEquals(2, saved.size());
        JsonObject card = saved.get(1).getAsJsonObject();
        // The full name is the chosen branch, and the account address joins province, city and
        // district.
        assertEquals("6217000011112222 中国建设银行上海市浦东分行 上海市上海市浦东新区",
                card.get("b_card").getAsString() + " " + card.get("b_fullname").getAsString() + " " + card.get("accountAddress").getAsString());
    }

    @Test
    public void addCardChecksItsFieldsTheCardAndThePayPassword() throws Exception {
        earner(0);
        AddNewBankCarActivity add = start(AddNewBankCarActivity.class);
        // Each click shows only the first failing check, so fields are filled in the order
        // checked; each picker also refuses to open before the choice it depends on.
        assertEquals("请输入银行卡号", clickToast(add, R.id.btn_finsh));
        assertEquals("请选择开户行省份", clickToast(add, R.id.ll_sel_bank_city));
        assertEquals("请选择银行开户城市", clickToast(add, R.id.ll_sel_bank_city_district));
        assertEquals("请选择银行", clickToast(add, R.id.ll_sel_brach));
        type(add, R.id.edt_bank_no, "6217000011112222");
        // A number typed, but no bank chosen.
        assertEquals("请选择开户银行", clickToast(add, R.id.btn_finsh));

        assertEquals("中国工商银行", choose(add, R.id.ll_sel_bank, R.id.tv_bank_name));
        // A bank chosen by hand, but still no province or city.
        assertEquals("请选择银行卡开户省份或城市", clickToast(add, R.id.btn_finsh));

        type(add, R.id.edt_bank_no, "62170000");
        add.findViewById(R.id.edt_bank_no).requestFocus();
        // A number that is too short is refused when the keyboard closes, not by the finish
        // button.
        assertEquals("银行号格式不正确", keyboardCloses(add));

        lookUp(add, "6217000011112222");
        click(add, R.id.ll_sel_bank_city_district);
        pick(add, DistrictSelActivity.class, R.id.lv_address_district, null, 0);
        click(add, R.id.ll_sel_brach);
        pick(add, SelBankBranchActivity.class, R.id.lv_bank_branch, null, 0);
        // With every picker done, the reserved phone is the last field missing.
        assertEquals("请输入银行预留手机号", clickToast(add, R.id.btn_finsh));
        type(add, R.id.edt_bank_tellno, "12345");
        click(add, R.id.btn_finsh);
        PopupWindow pass = latestPopup();
        assertEquals("支付密码不正确", typeToast(pass, "654321"));
        type(pass, "xxxxxx");
        // The phone is checked only after the pay password: the right password with phone 12345 is
        // still refused.
        assertEquals("请输入正确的电话号码", typeToast(pass, PAY));
        add.findViewById(R.id.edt_bank_no).performClick(); // the looked-up number can be corrected
        assertTrue(add.findViewById(R.id.edt_bank_no).hasFocus());
    }

    @Test
    public void j36CreditCardsListAndUnbind() throws Exception {
        UserBean u = earner(0);
        // Binds a credit card directly through the server; flag 1 means the server took it.
        assertEquals(1, post("app/union/unionOpen", "u_id", u.getId(), "idCard", "11010519491231002X", "bankCardNo", "6225880099887766",
                "resPhone", "13912345678", "creCvn2", "123", "creOverDate", "1299", "bankCardId", 5, "bankName", "招商银行").get("flag").getAsInt());
        Activity manager = start(NewBankMangerActivity.class);
        Fragment tab = fragment(manager, CreditCardListFragment.class);
        RecyclerView cards = tab.getView().findViewById(R.id.recycler_view);
        waitFor(() -> cards.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(cards, 0)).containsAll(Arrays.asList("招商银行", "622588********7766")));

        swipeDelete(cards, 0);
        assertEquals("确定要删除该收款卡吗", confirm(ConfrimDilog1.class));
        // Unbinding the only credit card leaves the tab's empty hint.
        waitFor(() -> texts(tab.getView()).contains("亲您还没有绑定银行卡，请绑定"));
        // Confirmed on the server too: no credit cards remain.
        assertEquals(0, post("app/bank/getCreditCardList", "u_id", u.getId()).getAsJsonArray("data").size());
    }

    @Test
    public void dormantCardListAndDetailUnbindAfterThePayPassword() throws Exception {
        UserBean u = earner(0);
        addCard(u, "6228480011223344");
        Activity banks = start(MyBankListActivity.class);
        RecyclerView cards = banks.findViewById(R.id.rcy_bank_list);
        waitFor(() -> cards.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(cards, 0)).contains("(默认结算卡)"));
        tap(cards, 1);
        Activity detail = next(MyBankDetailsActivity.class);
        // This screen shows the last five digits, 23344 of 6228480011223344.
        assertEquals("尾号:23344", text(detail, R.id.tv_bank_last_no));
        assertEquals("中国农业银行", text(detail, R.id.tv_bank_name));
        click(detail, R.id.tv_title_rigth);
        PopupWindow pass = latestPopup();
        // This screen words a wrong password differently from the others.
        assertEquals("支付密码错误", typeToast(pass, "654321"));
        type(pass, "xxxxxx");
        assertEquals("解除绑定成功", typeToast(pass, PAY));
        assertTrue(detail.isFinishing());
        // The unbind reached the server: one card left.
        assertEquals(1, cards(u).size());
    }

    @Test
    public void dormantConfirmWithdrawalSendsNoCardAndTheFinishScreenShowsItsSteps() throws Exception {
        earner(100);
        // Opened without any card choice.
        Activity confirm = start(ConfirmWithdrawalsActivity.class);
        click(confirm, R.id.btn_confirm);
        PopupWindow pass = latestPopup();
        // The popup offers the whole balance, 99.40.
        assertEquals("￥99.40", text(pass.getContentView(), R.id.tv_money));
        type(pass, PAY);
        assertEquals("请选择正确的提现银行卡", ShadowToast.getTextOfLatestToast());
        // Refused without moving to another screen, so the finish screen is checked by starting it
        // on its own.
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        assertTrue(texts(start(WithdrawFinshActivity.class)).contains("完成"));
    }

    /** A verified user with the pay password set, paid the given amount by a customer, logged in. */
    private static UserBean earner(double money) throws Exception {
        // Every call makes a new user, so a test that calls it more than once ends with the last
        // user logged in.
        UserBean u = verifiedUser();
        post("app/user/getSavePay", "u_id", u.getId(), "pwd", PAY);
        // Zero skips the payment, leaving no balance.
        if (money > 0) pay(u, money);
        // Logs in again after the server-side changes and returns the user from that login.
        return relogin(u.getU_account(), "abc123");
    }

    /** A customer pays through the user's desk code page. */
    private static void pay(UserBean u, double money) throws Exception {
        // money is a double, so 100 goes into the URL as 100.0.
        String url = server.baseUrl() + "desk/" + u.getId() + "?money=" + money + "&type=2";
        // The page must answer with the success text, or the test stops here.
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string().contains("支付成功"));
    }

    /** A withdrawal made elsewhere, signed as the app signs it. */
    private static int withdraw(UserBean u, double money) throws Exception {
        // Draws to the first card in the server's list for this user.
        int card = cards(u).get(0).getAsJsonObject().get("id").getAsInt();
        String pay = "MTIzNDU2", m = String.valueOf(money);
        // The upper-case MD5 of id, pay value, amount text, card id and then the salt, joined in
        // that order; for id 7, 50.0 and card 3 the input is "7" + pay + "50.0" + "3" + salt.
        String sign = Md5Utils.encode(u.getId() + pay + m + card + "YOUR_SIGN_SALT").toUpperCase();
        JsonObject r = post("app/wallet/goCash", "u_id", u.getId(), "u_pay", pay, "c_money", m, "b_id", card, "sign", sign);
        // The whole reply goes into the failure message when the flag isn't 1.
        assertEquals(r.toString(), 1, r.get("flag").getAsInt());
        // Returns the new cash record's id.
        return r.get("id").getAsInt();
    }

    private static void addCard(UserBean u, String no) throws Exception {
        // Binds a card with a fixed holder, bank, branch and region ids; only the number varies.
        JsonObject r = post("app/bank/getBankSave", "u_id", u.getId(), "b_name", "张三", "b_card", no, "b_phone", "13912345678",
                "b_account", "中国农业银行", "b_fullname", "中国农业银行北京市朝阳支行", "b_province", 1, "b_city", 101, "areaId", 10105, "b_accountId", 3, "b_fullnameId", 103002);
        assertEquals(r.toString(), 1, r.get("flag").getAsInt());
    }

    private static JsonArray cards(UserBean u) throws Exception {
        // The data array of the server's card list for this user.
        return post("app/bank/getBank", "u_id", u.getId()).getAsJsonArray("data");
    }

    private static JsonObject userData(UserBean u) throws Exception {
        return post("app/user/getUserId", "u_id", u.getId()).getAsJsonObject("data");
    }


    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Visibility is checked on each view alone, so a visible TextView inside a hidden parent
        // is still listed; empty texts are skipped.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).length() > 0) out.add(((TextView) v).getText().toString());
        // Children are added after their parent in child order, so the list follows the view tree
        // depth first.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    private static <T extends Activity> T next(Class<T> type) {
        Activity a = follow();
        // Accepts a subclass, and puts the screen found into the failure message.
        assertTrue(String.valueOf(a), type.isInstance(a));
        return type.cast(a);
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static void click(Activity a, int id) {
        // Searches the whole window from the decor view, not only the content.
        click(a.getWindow().getDecorView(), id);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }


    private static PopupWindow latestPopup() {
        // The latest popup shown anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String clickToast(Activity a, int id) throws Exception {
        return toast(() -> click(a, id));
    }

    private static String toast(Runnable action) throws Exception {
        // Counts toasts rather than comparing text, so a repeated message still ends the wait.
        int shown = ShadowToast.shownToastCount();
        action.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses the pay-password keypad; 'x' is the delete key. */
    private static void type(PopupWindow pass, String keys) {
        for (char c : keys.toCharArray()) {
            // Any character other than a digit or 'x' falls outside DIGITS and throws.
            pass.getContentView().findViewById(c == 'x' ? R.id.btn_del : DIGITS[c - '0']).performClick();
        }
    }

    private static String typeToast(PopupWindow pass, String keys) throws Exception {
        return toast(() -> type(pass, keys));
    }

    /** 提现: the fee dialog from the server, confirmed; returns the pay password popup. */
    private static PopupWindow confirmFee(Activity apply, String fee) throws Exception {
        // The form's finish button brings up the server's fee dialog; confirming it opens the
        // pay-password popup that is returned.
        click(apply, R.id.btn_finsh);
        assertTrue(confirm(ConfrimDilog.class).contains(fee));
        return latestPopup();
    }

    /** Opens the record filter, checks one state and confirms. */
    private static void filter(Activity records, int state) {
        click(records, R.id.tv_title_rigth);
        View pop = latestPopup().getContentView();
        GridView states = pop.findViewById(R.id.pay_state);
        // Clicks the checkbox in the adapter's view for that state index.
        states.getAdapter().getView(state, null, states).findViewById(R.id.item_cb).performClick();
        click(pop, R.id.btn_confirm);
    }

    /** Confirms the dialog and returns its message. */
    private static String confirm(Class<? extends Dialog> type) throws Exception {
        // Waits until the latest dialog is of the asked type, because it comes up only after a
        // server answer.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String msg = text(d, R.id.tv_hit_message);
        click(d, R.id.tv_confrm);
        return msg;
    }

    private static Fragment fragment(Activity a, Class<? extends Fragment> type) throws Exception {
        // A one-element array lets the lambda hand back the fragment it found.
        Fragment[] tab = new Fragment[1];
        waitFor(() -> (tab[0] = ((FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).findFirst().orElse(null)) != null);
        return tab[0];
    }

    private static View row(RecyclerView list, int i) {
        // Lays the list out at 800 by 800 px so it binds rows; only rows within that height get a
        // holder, and any other row comes back null.
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 800, 800);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static void tap(RecyclerView list, int i) {
        View v = row(list, i).findViewById(R.id.tv_bank_name);
        // Climbs from the bank name up to the nearest view that has a click listener.
        for (; !v.hasOnClickListeners(); v = (View) v.getParent()) ;
        v.performClick();
    }

    /** Opens a SelectItemPopWindow picker and confirms the item at the wheel's centre. */
    private static String choose(Activity form, int row, int field) throws Exception {
        waitForLoadingDialogs(); // a user can't tap the form while its first lists load behind the loading dialog
        // The popup shown before the click, so the wait below ends only on a new one.
        PopupWindow before = latestPopup();
        form.findViewById(row).performClick();
        waitFor(() -> latestPopup() != before && latestPopup().isShowing());
        // Confirms without turning the wheel, so the field gets the centre item.
        click(latestPopup().getContentView(), R.id.tv_confrm);
        return text(form, field);
    }

    private static void swipeDelete(RecyclerView list, int i) {
        SwipeMenuLayout item = (SwipeMenuLayout) row(list, i);
        // Opens the right menu at once and finishes its scroll so the menu's first button can be
        // clicked.
        item.smoothOpenRightMenu(0);
        item.computeScroll();
        menu(item).getChildAt(0).performClick();
    }

    private static ViewGroup menu(View v) {
        // Depth-first search for the first SwipeMenuView that has children, or null if there is
        // none.
        ViewGroup g = (ViewGroup) v, found = v instanceof SwipeMenuView && g.getChildCount() > 0 ? g : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < g.getChildCount(); i++) {
            found = g.getChildAt(i) instanceof ViewGroup ? menu(g.getChildAt(i)) : null;
        }
        return found;
    }

    /** Card number typed, keyboard closed (the screen grows back): the number is looked up. */
    private static void lookUp(AddNewBankCarActivity add, String no) throws Exception {
        type(add, R.id.edt_bank_no, no);
        add.findViewById(R.id.edt_bank_no).requestFocus();
        keyboardCloses(add);
        waitFor(() -> text(add, R.id.tv_bank_name).length() > 0 && !add.findViewById(R.id.edt_bank_no).isFocusable());
        // the looked-up province's cities load next; the district screen needs their ids
        waitForLoadingDialogs();
    }

    private static String keyboardCloses(Activity add) throws Exception {
        // Shrinking the root by 300 px and then restoring it acts as a keyboard opening and
        // closing for the screen's layout checks.
        View root = add.findViewById(R.id.rootView);
        int w = root.getWidth(), h = root.getHeight(), shown = ShadowToast.shownToastCount();
        root.layout(0, 0, w, h - 300);
        root.layout(0, 0, w, h);
        // Ends on either a new toast or the locked number field; the text returned is the latest
        // toast, which is an older one when no new toast came.
        waitFor(() -> ShadowToast.shownToastCount() > shown || !add.findViewById(R.id.edt_bank_no).isFocusable());
        return ShadowToast.getTextOfLatestToast();
    }

    /** The picker screen the form started: search, pick a row, its result back to the form. */
    private static void pick(Activity form, Class<? extends Activity> type, int listId, String search, int row) throws Exception {
        // Read before next() takes the picker, since the result must go back with the same intent.
        Intent asked = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity picker = next(type);
        AdapterView<?> list = picker.findViewById(listId);
        // Waits for the list to hold the row asked for.
        waitFor(() -> list.getAdapter().getCount() > row);
        if (search != null) type(picker, R.id.serchview_bank, search);
        // Clicks the row with a view the adapter builds for it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        assertTrue(picker.isFinishing());
        // Robolectric doesn't hand results back by itself, so the picker's result code and intent
        // are delivered to the form here.
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
