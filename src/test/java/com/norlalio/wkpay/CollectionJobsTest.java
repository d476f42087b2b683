/*
 * Drives the money-collection screens end to end under Robolectric: each test signs in a user
 * through AppTest helpers, starts or follows activities, presses keys and feeds scan results, then
 * checks toasts, started intents and the deals the server records. Every screen is built through
 * start or open, which add its controller to `open`, so closeScreens can tear all of them down
 * after each test. next chains started and open, so a test can step onto the screen that the
 * previous screen launched. The payer's side is played over HTTP with OkHttp and by decoding QR
 * images with ZXing. freshState resets toasts, a static presenter flag and the saved lock pattern
 * before each test.
 */
package com.norlalio.wkpay;

import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.*;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonObject;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.ui.activity.*;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.bill.BillDetailsActivity;
import com.norlalio.wkpay.ui.activity.gathering.*;
import com.norlalio.wkpay.ui.activity.myshop.*;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.activity.unionpay.*;
import com.norlalio.wkpay.ui.activity.unionpay.presenter.MyUnionPayPresenter;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.*;
import java.util.function.Predicate;
import java.util.regex.*;

import javax.imageio.ImageIO;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import okhttp3.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J17-J22: collecting money (dynamic QR, scanning, UnionPay quick pay, binding a card), desk code, QR sticker. */
public class CollectionJobsTest extends AppTest {
    /**
     * Fixed payment code fed to the scanner views; several tests reuse it, so one scan must not
     * block a later test's scan.
     */
    private static final String AUTH_CODE = "134567890123456789";
    /**
     * Controllers of every activity this test built, in creation order; filled by open and drained
     * by closeScreens.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @Before
    public void freshState() {
        // Toasts are global in Robolectric, so they are cleared first; otherwise toast() could
        // return text left by an earlier test.
        ShadowToast.reset();
        // The flag is static and outlives a test, so it is set to the same starting value before
        // every test.
        MyUnionPayPresenter.isMessageOutOfTime = true;
        // Stores the same lock pattern for the app before each test, so screens that read it start
        // from a known state.
        LockUtil.setPwd(app(), new int[]{0, 1, 2, 5, 8});
    }

    @After
    public void closeScreens() {
        // Each controller is taken through pause, stop and destroy in lifecycle order, so no
        // screen from one test stays alive into the next.
        for (ActivityController<?> c : open) {
            c.pause().stop().destroy();
        }
    }

    // J17 dynamic QR

    @Test
    public void j17CollectByDynamicQr() throws Exception {
        verifiedUser();
        click(home(), R.id.tv_quickcollection);
        Activity gathering = next(NewGatheringActivity.class);
        // press finds each key by its label, so "1", "2", ".", "5" typed in turn builds 12.5 in
        // the amount field.
        press(gathering, "1", "2", ".", "5");
        assertEquals("12.5", text(gathering, R.id.edt_money));
        click(gathering, R.id.rb_alipay, R.id.tv_go_pay);
        ChannelListActivity channels = next(ChannelListActivity.class);
        assertEquals("支付宝扫码", text(channels, R.id.tv_pay_fun_type));
        row(channels, R.id.rcv_channel, 0).performClick();
        PayCodeActivity payCode = next(PayCodeActivity.class);
        assertTrue(shows(payCode, "张三的小店向你发起收款"));
        // codeurl is an empty string until the code arrives asynchronously, so the test polls
        // until it changes.
        waitFor(() -> !"".equals(field(payCode, "codeurl")));
        // the payer scans the code shown and opens its link
        BufferedImage png = ImageIO.read(new URL((String) field(payCode, "codeurl")));
        // getRGB with offset 0 and a scan width equal to the image width fills one ARGB int per
        // pixel, row by row, which is the layout RGBLuminanceSource reads.
        String link = decode(png.getWidth(), png.getHeight(), png.getRGB(0, 0, png.getWidth(), png.getHeight(), null, 0, png.getWidth()));
        // Fetching the decoded link pays the order on the server; the code screen then reacts by
        // starting the bill screen.
        assertTrue(get(link).contains("支付成功"));
        BillDetailsActivity bill = next(BillDetailsActivity.class);
        assertTrue(payCode.isFinishing());
        // The bill shows the amount with two decimals, so the typed 12.5 appears as ￥12.50.
        waitFor(() -> shows(bill, "已付款") && shows(bill, "￥12.50"));
    }

    @Test
    public void amountKeypadChannelAndCodeRefusals() throws Exception {
        newUser(newPhone(), "abc123");
        Activity g = start(NewGatheringActivity.class);
        // A second dot is ignored and a leading dot gets a zero in front, so ".", ".", "5" gives
        // 0.5.
        press(g, ".", ".", "5");
        assertEquals("0.5", text(g, R.id.edt_money));
        // Three deletes remove the three characters of "0.5", leaving the field empty for the next
        // check.
        click(g, R.id.imb_del, R.id.imb_del, R.id.imb_del);
        // Leading zeros collapse: "0", then "00", then "0" still leave a single "0".
        press(g, "0", "00", "0");
        assertEquals("0", text(g, R.id.edt_money));
        click(g, R.id.tv_go_pay);
        // A zero amount is refused through a toast with a custom view, so customToast reads its
        // text view.
        assertEquals("请输入收款金额", customToast());
        click(g, R.id.tv_clear);
        assertEquals("", text(g, R.id.edt_money));
        // an unverified merchant has no channel
        press(g, "9");
        click(g, R.id.tv_go_pay);
        toastSays("您当前暂无可用通道");
        // peekNextStartedActivity returning null proves the refusal started no screen.
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // nor may it get a code
        Activity code = start(PayCodeActivity.class, "money", "9.00", "curtype", 2, "cpId", 2);
        toastSays("请先完成实名认证");
        assertEquals("", field(code, "codeurl"));
        // an amount over the channel's limit is refused before any code is made
        verifiedUser();
        // 6000.00 is above the channel's single-payment range named in the toast, so picking the
        // channel must start nothing.
        ChannelListActivity channels = start(ChannelListActivity.class, "money", "6000.00", "curtype", 2);
        row(channels, R.id.rcv_channel, 0).performClick();
        waitFor(() -> "单笔收款金额须在1-5000元之间".equals(customToast()));
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    // J18 scanning the customer's code

    @Test
    public void j18CollectByScanningCustomerCode() throws Exception {
        UserBean user = verifiedUser();
        Activity payCode = start(PayCodeActivity.class, "money", "20.00", "curtype", 2, "cpId", 2);
        waitFor(() -> !"".equals(field(payCode, "codeurl")));
        click(payCode, R.id.im_title_right);
        NewScanActivity scan = next(NewScanActivity.class);
        assertTrue(shows(scan, "请将客户微信付款码放入框内即可收款"));
        // Counting the server's deals first lets the test prove that exactly one charge is made.
        int before = deals().size();
        scan(scan, AUTH_CODE);
        // The second scan of the same code must not add a deal: the count is checked as before +
        // 1.
        scan(scan, AUTH_CODE);  // the scanner stopped after the first code: charged once
        Intent bill = started(BillDetailsActivity.class);
        assertTrue(scan.isFinishing());
        assertEquals(before + 1, deals().size());
        assertEquals(1, deal(user, bill).get("d_type").getAsInt());

        // A scanner opened with curtype 1 gets text that is not a payment code and must answer
        // with the invalid-code toast.
        scan(start(NewScanActivity.class, "money", "20.00", "curtype", 1), "not-a-pay-code");
        toastSays("付款码无效,请重新扫描");
    }

    // J19 UnionPay quick pay

    @Test
    public void j19CollectByUnionPayQuickPay() throws Exception {
        UserBean user = verifiedUser();
        String phone = newPhone();
        // opened is true, so the card is already enabled for quick pay and tapping it goes to SMS
        // confirmation, not renewal.
        bindCard(user, "6225880112345678", phone, true);
        ChannelListActivity channels = start(ChannelListActivity.class, "money", "100.00", "curtype", 3);
        row(channels, R.id.rcv_channel, 0).performClick();
        MyUnionPayActivity union = next(MyUnionPayActivity.class);
        View card = row(union, R.id.rcy_union, 0);
        // The card number is masked keeping the first six and last four digits: 6225880112345678
        // becomes 622588********5678.
        assertEquals("622588********5678", ((TextView) card.findViewById(R.id.tv_car_no)).getText().toString());
        card.performClick();
        // The SMS keypad opens in its own window, found by the id of its last digit box.
        View pad = window(R.id.edt_6);
        String sms = server.smsCode(phone);
        // The wrong code is chosen to differ from the real one; split("") turns "222222" into six
        // single-digit keys for press.
        press(pad, (sms.equals("111111") ? "222222" : "111111").split(""));
        toastSays("验证码不正确");
        // The pad window is looked up again after the refusal before the real code is typed.
        press(window(R.id.edt_6), sms.split(""));
        Intent bill = started(BillDetailsActivity.class);
        assertTrue(union.isFinishing());
        JsonObject deal = deal(user, bill);
        assertEquals(1, deal.get("d_type").getAsInt());
        assertEquals(3, deal.get("d_state").getAsInt());
    }

    @Test
    public void unionCardBranchesRenewAndWebPay() throws Exception {
        UserBean user = verifiedUser();
        // opened is false, so the bound card still needs opening and tapping it leads to renewal.
        bindCard(user, "6225880187654321", newPhone(), false);
        // a card not yet opened goes to renewal, prefilled and with the bank locked
        MyUnionPayActivity union = start(MyUnionPayActivity.class, "money", "50.00", "cpId", 3);
        // With cpId 3 an unopened card goes to BindNewCarActivity with its number and bank filled
        // in.
        row(union, R.id.rcy_union, 0).performClick();
        BindNewCarActivity renew = next(BindNewCarActivity.class);
        assertEquals("6225880187654321", text(renew, R.id.edt_bank_no));
        assertEquals("中国工商银行", text(renew, R.id.tv_sel_bank_name));
        click(renew, R.id.btn_next);
        WebViewActivity page = next(WebViewActivity.class);
        assertTrue(renew.isFinishing());
        // The bank page HTML shows only the last four digits of the card.
        assertTrue(html(page).contains("**** 4321"));
        get(link(html(page)));
        // opened now; the web channel hands the payment to the bank's page
        union = start(MyUnionPayActivity.class, "money", "50.00", "cpId", 4);
        row(union, R.id.rcy_union, 0).performClick();
        Intent web = started(WebViewActivity.class);
        assertTrue(union.isFinishing());
        assertTrue(get(web.getStringExtra("url")).contains("支付成功"));
    }

    // J20 binding a card

    @Test
    public void j20BindNewUnionPayCard() throws Exception {
        verifiedUser();
        MyUnionPayActivity union = start(MyUnionPayActivity.class, "money", "100.00", "cpId", 3);
        // With no card bound the list shows the prompt to bind one, and card_bind_view opens the
        // binding form.
        waitFor(() -> shows(union, "亲您还没有绑定银行卡，请绑定"));
        click(union, R.id.card_bind_view);
        BindNewCarActivity bind = next(BindNewCarActivity.class);
        // Name and ID number are filled in from the signed-in user's profile.
        assertEquals("张三", text(bind, R.id.edt_username));
        assertEquals("11010519491231002X", text(bind, R.id.edt_id_number));
        fillCard(bind, "6225880199990000", "1230");
        click(bind, R.id.tv_sel_bank_name);
        // The bank picker is a pop-up; its confirm button is found inside the top window that
        // shows it.
        window(R.id.tv_confrm).findViewById(R.id.tv_confrm).performClick();
        assertFalse(text(bind, R.id.tv_sel_bank_name).isEmpty());
        click(bind, R.id.btn_next);
        WebViewActivity page = next(WebViewActivity.class);
        assertTrue(bind.isFinishing());
        // the bank's page: its link opens the card and comes back to the card list
        String link = link(html(page));
        assertTrue(get(link).contains("开通成功"));
        WebView web = web(page);
        // Calling the WebViewClient with the link plays the page navigating to it, which the app
        // answers by reopening the card list.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        MyUnionPayActivity back = next(MyUnionPayActivity.class);
        assertEquals("622588********0000", ((TextView) row(back, R.id.rcy_union, 0).findViewById(R.id.tv_car_no)).getText().toString());

        // LoadWebViewActivity loads its url extra directly, checked through the last URL loaded
        // into its WebView.
        Activity load = start(LoadWebViewActivity.class, "url", link);
        assertEquals(link, shadowOf(web(load)).getLastLoadedUrl());
    }

    @Test
    public void bindCardChecksAndRefusals() throws Exception {
        verifiedUser();
        BindNewCarActivity bind = start(BindNewCarActivity.class, "cpId", "3", "payMoney", "10.00");
        View phone = bind.findViewById(R.id.edt_phone);
        // A ten-digit phone number is typed, then focus is given and taken away, because the
        // number is checked when the field loses focus.
        type(bind, R.id.edt_phone, "2380000000");
        phone.requestFocus();
        phone.clearFocus();
        assertEquals("请输入正确的手机号码", toast());
        // With the card number empty, that check comes first and nothing else is reported.
        click(bind, R.id.btn_next);
        assertEquals("银行卡号不能为空", toast());
        // An expiry of 0120 is refused as invalid or past, while the same form with 1230 elsewhere
        // goes through.
        fillCard(bind, "6225880111112222", "0120");
        type(bind, R.id.tv_sel_bank_name, "中国工商银行");
        click(bind, R.id.btn_next);
        toastSays("有效期不正确或已过期");
        assertNull(shadowOf(app()).peekNextStartedActivity());
        // from the card manager there is no channel: binding cannot go on
        BindNewCarActivity noChannel = start(BindNewCarActivity.class);
        fillCard(noChannel, "6225880111112222", "1230");
        type(noChannel, R.id.tv_sel_bank_name, "中国工商银行");
        click(noChannel, R.id.btn_next);
        assertEquals("请返回选择支付渠道", toast());
    }

    // J21 desk code

    @Test
    public void j21DeskPaymentCode() throws Exception {
        // logged out: a QR code made on the device (widget.QRCode) that decodes back to its text
        PaymentCodeActivity local = start(PaymentCodeActivity.class);
        // The desk code is shown as a BitmapDrawable; its bitmap's pixels are decoded back to the
        // text it encodes.
        Bitmap qr = ((BitmapDrawable) ((ImageView) local.findViewById(R.id.im_desk_code)).getDrawable()).getBitmap();
        assertEquals("http://shop.example/FastPay/xzf/goIndex", decode(qr));

        verifiedUser();
        click(home(), R.id.tv_paymentcode);
        PaymentCodeActivity desk = next(PaymentCodeActivity.class);
        waitFor(() -> shows(desk, "商户名:张三的小店"));
        // Write permission is granted before saving, so the save runs without a permission
        // request.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(desk, R.id.btn_save_to_album);
        assertEquals("图片已保存到相册", toast());
    }

    @Test
    public void deskCodeSaveDeniedAndStates() throws Exception {
        verifiedUser();
        // Write permission is denied, so saving triggers a permission request that the test then
        // answers.
        shadowOf(app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PaymentCodeActivity desk = start(PaymentCodeActivity.class);
        click(desk, R.id.btn_save_to_album);
        // The system's answer is played directly with request code 100 and a denial, which
        // produces the toast.
        desk.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("桌牌码不可保存，改权限没有打开", toast());
        // under review: waiting; rejected: to authentication
        Config.USERINFO.setU_authentication(1);
        click(start(PaymentCodeActivity.class), R.id.btn_save_to_album);
        assertEquals("正在等待审核,请稍后", toast());
        Config.USERINFO.setU_authentication(2);
        start(PaymentCodeActivity.class);
        started(AuthenticationOptionActivity.class);
    }

    // J22 QR sticker

    @Test
    public void j22ActivatePaymentQrSticker() throws Exception {
        UserBean user = verifiedUser();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        HomeActivity home = home();
        // The drawer is opened first, then its activation row starts the sticker scanner.
        click(home, R.id.my_center_open, R.id.rl_jihuo);
        PayCodeActivateActivity scanner = next(PayCodeActivateActivity.class);
        // A sticker that has not been activated yet is found by probing the server, so earlier
        // runs cannot leave none usable.
        String code = freeSticker();
        // The scanned text is the full activation URL that the sticker's QR code would hold.
        scan(scanner, server.baseUrl() + "qrcode/activate?code=" + code);
        ActivateSuccessActivity done = next(ActivateSuccessActivity.class);
        assertTrue(shows(done, "绑定商户ID:" + user.getId()));
        assertTrue(shows(done, "该收款二维码(编号:" + code + ")已成功激活\n用户可向绑定商户扫码付款"));
        // Once activated, the same URL serves the page for paying the bound shop.
        assertTrue(get(server.baseUrl() + "qrcode/activate?code=" + code).contains("向张三的小店付款"));
        // the same sticker again
        scan(scanner, server.baseUrl() + "qrcode/activate?code=" + code);
        toastSays("该收款码已被激活");
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    // screens that nothing starts

    @Test
    public void gatheringCalculatorToPaymentMethods() throws Exception {
        UserBean user = verifiedUser();
        GatheringActivity calc = start(GatheringActivity.class);
        click(calc, R.id.btn_gathering);
        // Gathering with nothing entered is refused with the minimum-amount toast.
        assertEquals("收款金额须大于0.1元", toast());
        // Camera and vibrate are granted now because the payment-methods scan tab opens later in
        // this test.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE);
        // a digit deleted, "=" on the emptied field; "." after an operator; 收款 on the shown result
        press(calc, "7");
        click(calc, R.id.im_del);
        press(calc, "=", "1", "2", "*", "+", ".", "5", "=");
        click(calc, R.id.btn_gathering);
        assertEquals("12.50", started(PaymentMethodsActivity.class).getStringExtra("money"));
        // "12+3" is left without "=", so gathering evaluates it first and shows 15.00.
        press(calc, "1", "2", "+", "3");
        click(calc, R.id.btn_gathering);
        assertEquals("15.00", text(calc, R.id.tv_result));
        Intent methods = started(PaymentMethodsActivity.class);
        // the code tab: the payer pays the order it made
        int n = deals().size();
        // The same intent is opened twice, once per tab, because started already consumed it from
        // the queue.
        PaymentMethodsActivity codeTab = open(PaymentMethodsActivity.class, methods);
        // The code tab creates its order on the server by itself, seen as the deal count growing.
        waitFor(() -> deals().size() > n);
        assertTrue(shows(codeTab, "请使用支付宝扫我哟"));
        payLastDeal();
        Intent bill = started(BillDetailsActivity.class);
        assertEquals(1, deal(user, bill).get("d_type").getAsInt());
        assertTrue(codeTab.isFinishing());
        // the scan tab charges the customer's code
        PaymentMethodsActivity scanTab = open(PaymentMethodsActivity.class, methods);
        click(scanTab, R.id.rb_scan);
        // Idling the main looper runs the work posted by the tab switch before the scan is fed.
        shadowOf(Looper.getMainLooper()).idle();
        scan(scanTab, AUTH_CODE);
        bill = started(BillDetailsActivity.class);
        assertEquals("15.00", deal(user, bill).get("d_money").getAsString());
        assertTrue(scanTab.isFinishing());
    }

    @Test
    public void scanGatheringAndItsCodeScreen() throws Exception {
        UserBean user = verifiedUser();
        Scan_Gathering_Activity scan = start(Scan_Gathering_Activity.class, "money", "8.00", "curtype", 2);
        assertTrue(shows(scan, "请将客户微信付款码放入框内即可收款"));
        scan(scan, AUTH_CODE);
        Intent bill = started(BillDetailsActivity.class);
        assertEquals("8.00", deal(user, bill).get("d_money").getAsString());
        scan = start(Scan_Gathering_Activity.class, "money", "8.00", "curtype", 2);
        // tv_paycode switches from scanning to showing a code, which creates its own order.
        click(scan, R.id.tv_paycode);
        int n = deals().size();
        Gathering_Code_Activity code = next(Gathering_Code_Activity.class);
        assertTrue(shows(code, "请使用微信扫我哟"));
        waitFor(() -> deals().size() > n);
        payLastDeal();
        bill = started(BillDetailsActivity.class);
        assertEquals(1, deal(user, bill).get("d_type").getAsInt());
        assertTrue(code.isFinishing());
    }

    @Test
    public void inertScreensAndShopCode() throws Exception {
        verifiedUser();
        // The shop code screen immediately starts the shop info screen with a shopinfo parcel and
        // finishes itself.
        ShopCollectionCodeActivity shop = start(ShopCollectionCodeActivity.class);
        Intent info = started(MyShopInfoActivity.class);
        assertNotNull(info.getParcelableExtra("shopinfo"));
        assertTrue(shop.isFinishing());
        // the bare scanner only vibrates
        int n = deals().size();
        ScanCodeActivity bare = start(ScanCodeActivity.class);
        scan(bare, AUTH_CODE);
        // The bare scanner vibrates for 200 ms on a scan and creates no deal.
        assertEquals(200, shadowOf(bare.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(n, deals().size());
        assertTrue(shows(start(PayResultActivity.class), "支付完成"));
        Activity next = start(BindNewCarNextActivity.class);
        // Both buttons of BindNewCarNextActivity start no screen.
        click(next, R.id.btn_get_yzm, R.id.btn_next);
        assertNull(shadowOf(app()).peekNextStartedActivity());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Drains the started-activity queue with getNextStartedActivity, so later started calls see
     * only intents the test itself caused.
     */
    private HomeActivity home() {
        HomeActivity home = start(HomeActivity.class);
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drop what the home screen started on its own
        }
        return home;
    }

    /**
     * Extras come as alternating keys and values; an Integer value becomes an int extra and any
     * other value is cast to String, so a value of another type throws and an odd count runs past
     * the array.
     */
    private <T extends Activity> T start(Class<T> type, Object... extras) {
        Intent intent = new Intent(app(), type);
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            intent = v instanceof Integer ? intent.putExtra((String) extras[i], (int) v) : intent.putExtra((String) extras[i], (String) v);
        }
        return open(type, intent);
    }

    /**
     * setup takes the activity through create, start, postCreate, resume and visible; the
     * controller is kept for closeScreens.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        return c.get();
    }

    /**
     * Waits for a started activity, then consumes it and fails unless its component is the
     * expected class.
     */
    private static Intent started(Class<?> type) throws Exception {
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Follows the screen the app just launched by building it from the very intent it was started
     * with.
     */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        return open(type, started(type));
    }

    private static boolean shows(Activity a, String text) {
        return texts(a).contains(text);
    }

    private static void click(Activity a, int... ids) {
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
    }



    private static void press(Activity a, String... keys) {
        press(a.getWindow().getDecorView(), keys);
    }

    /**
     * Each key is the first clickable TextView, depth first, whose text equals the key; a missing
     * key gives null and the click throws.
     */
    private static void press(View root, String... keys) {
        for (String k : keys) {
            find(root, v -> v instanceof TextView && k.equals(((TextView) v).getText().toString()) && v.hasOnClickListeners()).performClick();
        }
    }

    /**
     * Pre-order depth-first search: the view itself is tested before its children, and the first
     * match wins.
     */
    private static View find(View v, Predicate<View> p) {
        if (p.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static WebView web(Activity a) {
        return (WebView) find(a.getWindow().getDecorView(), v -> v instanceof WebView);
    }

    /**
     * Hands the text to ZXingView as if the camera had decoded it, which drives the screen's scan
     * callback.
     */
    private static void scan(Activity a, String result) {
        ((ZXingView) a.findViewById(R.id.zxingview)).handleResult(result);
    }

    /**
     * A RecyclerView only makes row views during layout, so the list is measured and laid out at a
     * fixed 1080x1920 first; a position beyond that area would give null.
     */
    private static View row(Activity a, int listId, int position) throws Exception {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        waitFor(() -> list.getAdapter().getItemCount() > position);
        int exactly = View.MeasureSpec.EXACTLY;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, exactly), View.MeasureSpec.makeMeasureSpec(1920, exactly));
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The top window (pop-up) showing the view. */
    private static View window(int id) throws Exception {
        View[] top = new View[1];
        waitFor(() -> {
            for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
                top[0] = w.findViewById(id) != null && w.findViewById(id).isShown() ? w : top[0];
            }
            return top[0] != null;
        });
        return top[0];
    }

    private static void toastSays(String text) throws Exception {
        waitFor(() -> text.equals(toast()));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the message view of a custom-layout toast; a toast without a custom view gives null.
     */
    private static String customToast() {
        View v = ShadowToast.getLatestToast().getView();
        return v == null ? null : ((TextView) v.findViewById(R.id.tv_toast_msg)).getText().toString();
    }

    /**
     * getPixels with a stride equal to the width packs one ARGB int per pixel row by row, the
     * layout RGBLuminanceSource reads.
     */
    private static String decode(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return decode(b.getWidth(), b.getHeight(), px);
    }

    /**
     * PURE_BARCODE tells the reader the image holds nothing but the code, so it skips searching
     * for finder patterns.
     */
    private static String decode(int w, int h, int[] px) throws Exception {
        // a pure image: zxing 3.3.0's finder takes look-alike patterns in the data of some perfect codes for its own
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /**
     * A blocking call that returns the body as text whatever the HTTP status.
     */
    private static String get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
    }

    /**
     * The bank pages are loaded as HTML with loadDataWithBaseURL, so their markup is read back
     * from the WebView shadow.
     */
    private static String html(WebViewActivity page) {
        return shadowOf(web(page)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Returns the first href in the page; on failure the assertion message carries the whole HTML.
     */
    private static String link(String html) {
        Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, m.find());
        return m.group(1);
    }

    /**
     * Only the card number and expiry vary; phone and CVN are fixed values the form accepts.
     */
    private static void fillCard(Activity a, String no, String expiry) {
        type(a, R.id.edt_bank_no, no);
        type(a, R.id.edt_phone, "13900001111");
        type(a, R.id.edt_last_there_no, "123");
        type(a, R.id.edt_yhq, expiry);
    }

    /** A UnionPay credit card bound on the server, opened for quick pay or not. */
    private static void bindCard(UserBean u, String no, String phone, boolean opened) throws Exception {
        JsonObject r = post("app/union/unionOpen", "u_id", u.getId(), "idCard", u.getU_card(), "bankCardNo", no,
                "resPhone", phone, "creCvn2", "123", "creOverDate", "1230", "bankCardId", 1, "bankName", "中国工商银行");
        if (opened) {
            get(link(r.get("data").getAsString()));
        }
    }

    /** The bill that the bill screen is asked for. */
    private static JsonObject deal(UserBean u, Intent bill) throws Exception {
        return post("app/deal/getDealDetails", "u_id", u.getId(), "deal_id", bill.getIntExtra("deal_id", -1)).getAsJsonObject("data");
    }

    /**
     * Reads the server's recorded deals by reflection through its st field, so tests can count
     * orders the app created.
     */
    private static List<?> deals() throws Exception {
        return (List<?>) field(field(server, "st"), "deals");
    }

    /** The payer opens the link of the order made last. */
    private static void payLastDeal() throws Exception {
        List<?> all = deals();
        assertTrue(get(server.baseUrl() + "pay/" + field(all.get(all.size() - 1), "d_ordernum")).contains("支付成功"));
    }

    /**
     * Tries codes Q100001 to Q100005 and returns the first whose page says it is not yet opened;
     * it fails once all five are used.
     */
    private static String freeSticker() throws Exception {
        for (int i = 1; i <= 5; i++) {
            String code = "Q10000" + i;
            if (get(server.baseUrl() + "qrcode/activate?code=" + code).contains("尚未开通")) {
                return code;
            }
        }
        throw new AssertionError("no free sticker");
    }
}
