/*
 * Robolectric tests drive the app's promotion, earnings and fee-rate screens against the test
 * server and check what those screens show. Each test first sets the server up over HTTP: it
 * registers invitees through the register link, authenticates them and pays collections or upgrade
 * codes. It then builds HomeActivity or another screen and asserts on its texts, toasts, dialogs
 * and started intents. The logged-in user is shared state that relogin switches, so the order of
 * calls decides whose data a screen loads. next() follows the activity started last and checks its
 * class, and see() polls until each wanted text appears.
 */
package com.norlalio.wkpay;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.authentication.CertificationStatusActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.gathering.NewGatheringActivity;
import com.norlalio.wkpay.ui.activity.popularize.DropRateFunActivity;
import com.norlalio.wkpay.ui.activity.popularize.FenRunRecordActivity;
import com.norlalio.wkpay.ui.activity.popularize.MyExtensionActivity;
import com.norlalio.wkpay.ui.activity.popularize.NewPayActivity;
import com.norlalio.wkpay.ui.activity.popularize.PayActivity;
import com.norlalio.wkpay.ui.activity.popularize.PeopleIncomeActivity;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeRecordActivity;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeShareActivity;
import com.norlalio.wkpay.ui.activity.popularize.RateStoreActivity;
import com.norlalio.wkpay.ui.activity.popularize.UpgradeRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion, earnings and fee rates (J43-J50). A tall screen lays out every list row. */
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class PromotionJobsTest extends AppTest {
    /**
     * One password for every account made here, so relogin can switch between the user, invitees
     * and friends' invitees at any point.
     */
    private static final String PWD = "abc123";

    @Test
    public void j43_shareHandsTheServersReferralLinkOn() throws Exception {
        // The referral data is fetched straight from the server so the image URL and link the
        // screen shows can be compared with the server's own answer.
        UserBean me = verifiedUser();
        JsonObject ref = post("app/user/goCreateImgUser", "u_id", me.getId()).getAsJsonObject("data");
        HomeActivity home = home(0);
        // With storage permission granted, the share button goes on to share instead of requesting
        // the permission, as shareAndUpgradeRefusals shows it does otherwise.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity share;
        synchronized (server) { // the server answers only after this block: share before the data arrived
            home.findViewById(R.id.tv_generalize).performClick();
            share = next(PopularizeShareActivity.class);
            share.findViewById(R.id.btn_share).performClick();
            assertEquals("正在获取分享数据请稍后", ShadowToast.getTextOfLatestToast());
        }
        // Once the synchronized block is left the server replies, and see() polls until the loaded
        // name and invitation code are on screen.
        see(share, "我是张三  邀请码:" + me.getU_account());
        assertEquals(ref.get("imgurl").getAsString(), shownImage(share.findViewById(R.id.im_share_code)));
        share.findViewById(R.id.btn_share).performClick();
        // A second share click, now with data loaded, opens the channel dialog; its WeChat item
        // starts a chooser that wraps the actual send intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_wechat).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("收款就用" + share.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link must be the last line of the text, after a newline, and must equal the server's
        // httpurl exactly.
        assertTrue(text, text.startsWith("我是张三邀请您一起用") && text.endsWith("\n" + ref.get("httpurl").getAsString()));
        assertEquals(" 分享成功", ShadowToast.getTextOfLatestToast());
        // a friend opens the shared link and registers there: the server counts them as my invitee
        assertTrue(http(ref.get("httpurl").getAsString(), "u_account", newPhone(), "u_password", PWD).contains("注册成功"));
        // Page 1 of the distribution list holds exactly one user, the friend registered through
        // the link just above.
        assertEquals(1, post("app/paymentRate/getDistributionUserID", "u_id", me.getId(), "page", 1)
                .getAsJsonObject("data").getAsJsonArray("pageData").size());
    }

    @Test
    public void j44_promotionRecordsListTheInvitees() throws Exception {
        UserBean me = verifiedUser();
        // The invitee is left unauthenticated, which is why the records row reads 未认证.
        UserBean friend = invitee(me, false);
        HomeActivity home = home(3);
        home.title.findViewById(R.id.tv_title_rigth).performClick();
        Activity records = next(PopularizeRecordActivity.class);
        see(records, friend.getU_account() + "(店员)", "未认证");
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Row 0 is the only invitee; with CALL_PHONE granted just above, its call button starts
        // ACTION_DIAL with the invitee's phone number.
        row(records, R.id.lv_popularize, 0).findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + friend.getU_account(), dial.getDataString());
    }

    @Test
    public void j45_earningsTabShowsWhatTheInviteesEarnedMe() throws Exception {
        UserBean me = verifiedUser();
        // An authenticated invitee collects 100 by WeChat; the inviter's earnings then show 0.05
        // both in total and for today, and 0.00 for yesterday.
        collect(invitee(me, true), 100);
        HomeActivity home = home(2);
        see(home, "我的推广收益", "+0.05", "1人(共推荐)", "店员代理专享");
        assertEquals("0.05", text(home, R.id.tv_money));
        assertEquals("0.05", text(home, R.id.tv_today_money));
        assertEquals("0.00", text(home, R.id.tv_yesterday_money));
        home.findViewById(R.id.rl_extension_count).performClick();
        assertEquals(MyExtensionActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        List<String> shown = texts(home); // no button without a target; the upgrade records are an agent's
        assertFalse(shown.toString(), shown.contains("降低费率") || shown.contains("升级分润"));
        home.findViewById(R.id.btn_drop).performClick(); // its listener has no target for it: nothing opens
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void j46_profitSharingByLevelAndPerUserIncome() throws Exception {
        UserBean me = verifiedUser();
        UserBean friend = invitee(me, true);
        collect(invitee(friend, true), 100); // the friend's invitee: my second level
        // invitee(friend, …) ends logged in as the friend, so the user has to log in again before
        // Home loads the user's own data.
        relogin(me.getU_account(), PWD);
        HomeActivity home = home(2);
        see(home, "二品推广收益");
        AdapterView<?> levels = home.findViewById(R.id.lv_tj);
        // Position 1 of the level list is the second level; the item view is built from the
        // adapter because performItemClick needs one.
        levels.performItemClick(levels.getAdapter().getView(1, null, levels), 1, 1);
        Activity level2 = next(FenRunRecordActivity.class);
        // On the 100 collected by the second-level invitee, the second-level share is ￥0.03,
        // listed as 微信:0.03%.
        see(level2, "￥0.03", "微信:0.03%");
        // Adapter position 1 is the first record because position 0 holds the search header, as
        // the count check further down shows.
        row(level2, R.id.lv_fenrun_record, 1).performClick();
        Activity income = next(PeopleIncomeActivity.class);
        see(income, "￥0.03");
        // filter on Alipay only: none of these profits came from Alipay
        income.findViewById(R.id.tv_title_rigth).performClick();
        PopupWindow filter = shadowOf(app()).getLatestPopupWindow();
        GridView types = filter.getContentView().findViewById(R.id.grid_pay_fun);
        ((CheckBox) types.getAdapter().getView(1, null, types).findViewById(R.id.item_cb)).setChecked(true);
        filter.getContentView().findViewById(R.id.tv_confrm).performClick();
        see(income, "您还没有任何分润记录");
        // nobody on my third level yet
        levels.performItemClick(levels.getAdapter().getView(2, null, levels), 2, 2);
        see(next(FenRunRecordActivity.class), "你还没有分润记录...");
        // pulling up on the income of a friend who earned me nothing yet
        income = Robolectric.buildActivity(PeopleIncomeActivity.class, new Intent(app(), PeopleIncomeActivity.class).putExtra("u_id", friend.getId())).setup().get();
        see(income, "您还没有任何分润记录");
        ((TwinklingRefreshLayout) income.findViewById(R.id.refreshLayout)).startLoadMore();
        // eleven friends fill two pages of my first level; after a refresh the second page loads again
        for (int i = 0; i < 10; i++) {
            invitee(me, false);
        }
        // type 1 selects the first level.
        FenRunRecordActivity level1 = Robolectric.buildActivity(FenRunRecordActivity.class, new Intent(app(), FenRunRecordActivity.class).putExtra("type", 1)).setup().get();
        RecyclerView.Adapter<?> rows = ((RecyclerView) level1.findViewById(R.id.lv_fenrun_record)).getAdapter();
        waitFor(() -> rows.getItemCount() == 11); // the search header and ten rows
        // Page one showed ten users, so the next page adds the eleventh: 10 + 1 rows + header =
        // 12.
        level1.onLoadMore();
        waitFor(() -> rows.getItemCount() == 12);
        // A refresh reloads only page one, which drops the count back to 11.
        level1.onRefresh();
        waitFor(() -> rows.getItemCount() == 11);
        // Load-more after the refresh must ask for page two again, not page three, or the count
        // would stay at 11.
        level1.onLoadMore();
        waitFor(() -> rows.getItemCount() == 12);
    }

    @Test
    public void j47_myPromotedUsersAreTheUpgradedInvitees() throws Exception {
        UserBean me = verifiedUser();
        UserBean friend = invitee(me, true);
        // A second authenticated invitee who never upgrades, so the promoted-users list must leave
        // them out and hold only one item.
        invitee(me, true);
        // Type 2 is the WeChat pay type, as collect and NewPayActivity's label show.
        upgrade(friend, 2);
        HomeActivity home = home(2);
        home.findViewById(R.id.rl_extension_count).performClick();
        Activity users = next(MyExtensionActivity.class);
        see(users, friend.getU_account(), "已升级为店长", "已认证");
        assertEquals(1, ((RecyclerView) users.findViewById(R.id.rcy_extension)).getAdapter().getItemCount());
        // The title's right icon opens a help dialog titled 说明.
        users.findViewById(R.id.im_title_right).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertEquals("说明", ((TextView) help.findViewById(R.id.tv_info_title)).getText().toString());
    }

    @Test
    public void j48_upgradeRecordsShowMyShareOfTheUpgrade() throws Exception {
        UserBean me = verifiedUser();
        upgrade(invitee(me, true), 2);
        assertTrue(http(server.baseUrl() + "agent/" + me.getU_account()).contains("设为代理商")); // the company makes me an agent
        // The agent role is set on the server, so a fresh login is needed for Home to show 代理商代理专享
        // and the 升级分润 entry.
        relogin(me.getU_account(), PWD);
        HomeActivity home = home(2);
        see(home, "代理商代理专享", "升级分润");
        home.findViewById(R.id.rl_fenrun_count).performClick();
        // The record names the invitee with the 店长 role and shows ￥29.70 as my share of the
        // upgrade to a 0.50% WeChat rate.
        see(next(UpgradeRecordActivity.class), "张三(店长)", "￥29.70", "张三升级微信费率至0.50%", "我的分润");
    }

    @Test
    public void j49_myFeeRatesOnThePromotionTabAndTheRateStore() throws Exception {
        verifiedUser();
        HomeActivity home = home(3);
        // A freshly verified user's UnionPay quick-pay row shows both 0.65% and 0.6%.
        see(home, "降低银联快捷支付交易手续费", "0.65%", "0.6%");
        AdapterView<?> products = home.findViewById(R.id.lv_product);
        // Row 0 of the promotion tab's product list only shows a not-supported toast.
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        assertEquals("暂不支持\n若有需要,请电话联系客户", ShadowToast.getTextOfLatestToast());
        Activity store = rateStore();
        see(store, "降低支付宝支付交易手续费", "降低微信支付交易手续费", "0.65%");
        products = store.findViewById(R.id.lv_product);
        assertEquals(3, products.getAdapter().getCount()); // only the types the app names
        // Position 2, the third pay type, is not live yet and only shows a coming-soon toast.
        products.performItemClick(products.getAdapter().getView(2, null, products), 2, 2);
        assertEquals("即将上线,敬请期待", ShadowToast.getTextOfLatestToast());
        Config.USERINFO.setU_authentication(1); // under review: only the notice
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        assertEquals("正在等待审核,请稍后....", ShadowToast.getTextOfLatestToast());
        // Neither the coming-soon row nor the under-review row started any screen.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void j50_lowerTheRateByInvitingFriends() throws Exception {
        UserBean me = verifiedUser();
        // Five invitees match the 需邀请5人 requirement, so the free rate drop becomes available.
        for (int i = 0; i < 5; i++) {
            invitee(me, false);
        }
        Activity drop = dropRate(1);
        see(drop, "需邀请5人    已邀请5人", "降低交易手续费至0.50%");
        // The confirm dialog appears without a click once the invite target is reached.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_confrm).performClick();
        // Confirming submits the drop and the screen finishes once the server has answered; only
        // then is the rate read.
        waitFor(drop::isFinishing);
        assertEquals("0.50", rate(me, 1));
    }

    @Test
    public void j50_lowerTheRateByPayingTheUpgradeCode() throws Exception {
        UserBean me = verifiedUser();
        Activity drop = dropRate(1);
        // With no invitees nothing is deducted, so the price stays at the full ￥99.00.
        see(drop, "￥99.00", "原价:￥99.00", "已邀请0人,可抵扣0.00元");
        drop.findViewById(R.id.btn_go_pay).performClick();
        Activity pay = next(PayActivity.class);
        assertEquals("￥99.00", text(pay, R.id.tv_pay_money));
        pay.findViewById(R.id.rl_alipay).performClick();
        Activity code = next(NewPayActivity.class);
        see(code, "￥99.00", "支付宝支付", "请使用支付宝扫码付款");
        // Showing the payment code alone does not change the rate; it stays 0.60 until the code is
        // paid.
        assertEquals("0.60", rate(me, 1));
        // The code image's URL carries the payer page in its t parameter; fetching that page plays
        // the customer who pays.
        String page = http(HttpUrl.parse(shownImage(code.findViewById(R.id.im_pay_code))).queryParameter("t"));
        assertTrue(page, page.contains("支付成功"));
        assertEquals("0.50", rate(me, 1));
    }

    @Test
    public void tabsAskForLoginOrAuthenticationFirst() throws Exception {
        // With nobody logged in, opening tab 2 sends the user to LoginActivity.
        home(2);
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        // A registered but unauthenticated user is sent to the authentication choice instead.
        newUser(newPhone(), PWD);
        home(3);
        assertEquals(AuthenticationOptionActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        String phone = newPhone();
        UserBean rejected = newUser(phone, PWD);
        verify(rejected, phone, "1101"); // an ID card number the review turns down
        // Logging in again loads the rejected authentication state, which routes to the status
        // screen.
        relogin(phone, PWD);
        home(2);
        assertEquals(CertificationStatusActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareAndUpgradeRefusals() throws Exception {
        UserBean me = verifiedUser();
        // Storage permission is not granted here, so the share button asks for it with request
        // code 100.
        Activity share = Robolectric.buildActivity(PopularizeShareActivity.class).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        assertEquals(100, shadowOf(share).getLastRequestedPermission().requestCode);
        // The denial is fed back by hand, as the system dialog would.
        share.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("权限选择失败", ShadowToast.getTextOfLatestToast());
        // at the lowest rate already, the server refuses another upgrade code
        upgrade(me, 2);
        upgrade(me, 2);
        // pay_fun 2 shows as 微信支付; the server's lowest-rate refusal arrives as a toast while the
        // screen stays open.
        Intent intent = new Intent(app(), NewPayActivity.class).putExtra("pay_fun", 2).putExtra("type", 2);
        Activity code = Robolectric.buildActivity(NewPayActivity.class, intent).setup().get();
        // The refusal comes back asynchronously, so the toast is polled for rather than read once.
        waitFor(() -> "您已是最低费率".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("微信支付", text(code, R.id.tv_pay_fun));
    }

    // ---------- fixtures and screen helpers ----------

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Home with one of its tabs clicked; what it started on its own (the gesture lock) is dropped. */
    private static HomeActivity home(int tab) {
        Config.po = 0; // the tab Home reselects on resume
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Anything started while Home was being built is dropped, so the next started activity is
        // the one the tab click opens.
        shadowOf(app()).clearNextStartedActivities();
        home.mTabHost.getTabWidget().getChildAt(tab).performClick();
        // Runs the work the tab click posted, such as login checks and data loads, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The rate store as the collection screen's "降费率" opens it. */
    private static Activity rateStore() {
        // The tap on the collection screen starts the store; next() then picks it up.
        Robolectric.buildActivity(NewGatheringActivity.class).setup().get().findViewById(R.id.tv_drop_rate).performClick();
        return next(RateStoreActivity.class);
    }

    /** The rate store's row for pay type {@code type}, tapped. */
    private static Activity dropRate(int type) throws Exception {
        Activity store = rateStore();
        // Waits until the product list has loaded before clicking a row.
        see(store, "降低支付宝支付交易手续费");
        AdapterView<?> products = store.findViewById(R.id.lv_product);
        // Pay types are numbered from 1 and rows from 0, so type 1 taps row 0.
        products.performItemClick(products.getAdapter().getView(type - 1, null, products), type - 1, type - 1);
        Activity drop = next(DropRateFunActivity.class);
        // Checks that the tapped row passed the matching type on to the drop-rate screen.
        assertEquals(type, drop.getIntent().getIntExtra("type", 0));
        return drop;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Class<T> type) {
        Activity a = follow();
        assertEquals(type, a.getClass());
        // The cast matches the class asserted just above.
        return (T) a;
    }

    private static void see(Activity a, String... wanted) throws Exception {
        for (String w : wanted) {
            try {
                waitFor(() -> {
                    // Each poll lets 50 ms of main-looper time pass so layout and posted server
                    // results run before the texts are read.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // layout passes
                    for (String t : texts(a)) {
                        if (t.contains(w)) {
                            return true;
                        }
                    }
                    return false;
                });
            } catch (AssertionError e) {
                // Rethrown with every text currently on screen, so a failure shows what was there
                // instead of the wanted string.
                throw new AssertionError("\"" + w + "\" not in " + texts(a));
            }
        }
    }


    private static View row(Activity a, int list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out; the tall-screen
        // qualifier on the class gives every row room.
        return ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The address Glide was asked to show in the image view (its request sits in the view's tag). */
    private static String shownImage(View image) throws Exception {
        Object request = image.getTag();
        // The request kept in the view's tag holds the loaded address in a private field named
        // model, read by reflection.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        // String.valueOf turns a null model into "null" instead of throwing.
        return String.valueOf(model.get(request));
    }

    /** A browser request: GET, or POST of the form fields given. */
    private static String http(String url, String... form) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        // With no form fields the request stays a GET.
        if (form.length > 0) {
            FormBody.Builder body = new FormBody.Builder();
            // Fields come as name, value pairs; an odd count throws when the last name has no
            // value.
            for (int i = 0; i < form.length; i += 2) {
                body.add(form[i], form[i + 1]);
            }
            request.post(body.build());
        }
        // The body is read to the end as a string, whatever the status code.
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }

    /** Someone who registered through the inviter's shared link, authenticated if asked; the inviter stays logged in. */
    private static UserBean invitee(UserBean inviter, boolean verified) throws Exception {
        String phone = newPhone();
        // Registering with inviteID set to the inviter's account ties the new user to that inviter
        // on the server.
        assertTrue(http(server.baseUrl() + "register?inviteID=" + inviter.getU_account(), "u_account", phone, "u_password", PWD).contains("注册成功"));
        UserBean u = relogin(phone, PWD);
        if (verified) {
            // This ID number passes the review, unlike the short number
            // tabsAskForLoginOrAuthenticationFirst uses.
            verify(u, phone, "11010519491231002X");
            // A second login picks up the authenticated state for the returned bean.
            u = relogin(phone, PWD);
        }
        // Logging the inviter in last leaves the inviter as the current user, which every caller
        // relies on.
        relogin(inviter.getU_account(), PWD);
        return u;
    }

    private static void verify(UserBean u, String phone, String idCard) throws Exception {
        // The same small image string is sent as all three imgfile fields.
        String photo = "/9j/4AAQSkZJRgABAQ==";
        post("app/user/goCard", "u_id", u.getId(), "u_name", "张三", "u_card", idCard, "u_type", "1",
                "imgfile", photo, "imgfile", photo, "imgfile", photo);
        post("app/bank/getBankSave", "u_id", u.getId(), "b_name", "张三", "b_card", "6222020200112233445", "b_phone", phone,
                "b_account", "中国工商银行", "b_fullname", "中国工商银行北京市西单支行", "b_province", 1, "b_city", 101,
                "areaId", 10101, "b_accountId", 1, "b_fullnameId", 1, "u_merchant", "张三的小店");
    }

    /** A customer pays the user by WeChat (the user scans the customer's payment code). */
    private static void collect(UserBean u, double money) throws Exception {
        // flag 1 is the success answer; the fixed auth code plays the customer's payment code.
        assertEquals(1, post("app/dealpay/BSToPay", "u_id", u.getId(), "priceTotal", money, "p_type", 2,
                "authCode", "134567890123456789").get("flag").getAsInt());
    }

    /** The user gets an upgrade code for the pay type and the payer side pays it. */
    private static void upgrade(UserBean u, int type) throws Exception {
        // The code's qrurl carries the payer page in its t parameter, the same way the app's
        // payment-code image does.
        String qr = post("app/upgrade/getUpgradeCode", "u_id", u.getId(), "p_type", type, "payType", 2)
                .getAsJsonObject("data").get("qrurl").getAsString();
        assertTrue(http(HttpUrl.parse(qr).queryParameter("t")).contains("支付成功"));
    }

    private static String rate(UserBean u, int type) throws Exception {
        // Rates come back as an array in pay-type order, so type 1 reads element 0.
        return post("app/paymentRate/getRateUser", "u_id", u.getId()).getAsJsonArray("data").get(type - 1)
                .getAsJsonObject().get("p_rate").getAsString();
    }
}
