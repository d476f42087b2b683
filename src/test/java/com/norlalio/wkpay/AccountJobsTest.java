/*
 * Robolectric tests that drive the account screens end to end: launch routing, registration with
 * an SMS code, the agreement page, login, password reset, gesture unlock, logout from the home
 * drawer and the profile refresh on start. They work against the backend that post() and
 * server.smsCode() reach. They share process-wide state in Config's static fields, SPUtils
 * preferences and LockUtil's stored pattern, and each test sets up the parts it needs. Screens are
 * followed through started intents and filled in with type(), and results are checked through
 * toasts, view texts and the dialogs the helpers at the end find.
 */
package com.norlalio.wkpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.services.RegisterCodeTimerService;
import com.norlalio.wkpay.ui.activity.AgreementActivity;
import com.norlalio.wkpay.ui.activity.ForgetPasswordActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LaunchActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.ModificationLoginPassActivity;
import com.norlalio.wkpay.ui.activity.RegisterActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.SetPayPassActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.MotionLaunchActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.widget.CustomLockView;
import com.norlalio.wkpay.ui.activity.wallet.MyWalletActivity;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.utill.Textutill;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1-J6, J13, J14: start, register, agreement, log in, forgotten password, gesture unlock, log out, profile refresh. */
public class AccountJobsTest extends AppTest {
    /**
     * Cells are numbered row by row on the 3x3 grid, as draw() maps them (index % 3 is the column,
     * index / 3 the row). This pattern is the top row followed by the right column down to the
     * bottom-right corner.
     */
    private static final int[] PATTERN = {0, 1, 2, 5, 8};

    @Before
    public void freshState() {
        // Config keeps these values in static fields that outlive a single test in the same
        // process, so they are reset here along with the recorded toasts.
        Config.TOPMSGLIST = null;
        Config.po = 0;
        ShadowToast.reset();
    }

    // ---------- J1 later starts, J6 gesture unlock ----------

    @Test
    public void laterStartSkipsSplashToHome() {
        // With isFrist stored as false, the launch screen is expected to go straight to Home.
        SPUtils.put(app(), "isFrist", false);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advances the main looper's clock by two seconds, so delayed work posted by the launch
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(follow() instanceof HomeActivity);
        // The launch screen finishes itself once it has handed over to Home.
        assertTrue(launch.isFinishing());
    }

    @Test
    public void gestureUnlockLogsInSilently() throws Exception {
        String phone = newPhone();
        UserBean user = newUser(phone, "abc123");
        Config.USERINFO = null;
        SPUtils.put(app(), "isFrist", false);
        SPUtils.put(app(), "uname", phone);
        SPUtils.put(app(), "upass", "abc123");
        // With a pattern stored and switched on and credentials saved, launch is expected to route
        // to the gesture screen instead of Home.
        LockUtil.setPwd(app(), PATTERN);
        LockUtil.setPwdStatus(app(), true);
        Robolectric.buildActivity(LaunchActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Activity lock = follow();
        assertTrue(lock instanceof MotionLaunchActivity);
        // The screen shows the phone masked: the first three digits, four asterisks, then the
        // digits from index 7 on.
        assertTrue(texts(lock).contains(phone.substring(0, 3) + "****" + phone.substring(7)));

        // A four-point pattern that differs from PATTERN must show the error text and start
        // nothing.
        draw(lock, new int[]{0, 1, 2, 4});
        assertEquals("手势密码错误，请重新绘制", text(lock, R.id.tv_error_info));
        assertNull(shadowOf(lock).getNextStartedActivity());

        draw(lock, PATTERN);
        // The correct pattern logs in with the saved uname and upass; waitFor polls until the
        // answer has filled Config.USERINFO.
        waitFor(() -> Config.USERINFO != null);
        assertEquals(user.getId(), Config.USERINFO.getId());
        assertTrue(follow() instanceof HomeActivity);
    }

    @Test
    public void gestureUnlockRefusedWhenStoredPasswordIsStale() throws Exception {
        String phone = newPhone();
        newUser(phone, "abc123");
        Config.USERINFO = null;
        SPUtils.put(app(), "uname", phone);
        // The saved password no longer matches the account, so the correct pattern is drawn but
        // the login made with it is refused.
        SPUtils.put(app(), "upass", "old-pass");
        LockUtil.setPwd(app(), PATTERN);
        // Started directly with current=resume rather than through the launch screen.
        Activity lock = Robolectric.buildActivity(MotionLaunchActivity.class,
                new Intent().putExtra("current", "resume")).setup().get();
        draw(lock, PATTERN);
        waitFor(() -> "用户名或密码错误，请退出重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Config.USERINFO);
        // "忘记手势密码" clears the pattern and goes to login
        lock.findViewById(R.id.tv_forget_pass).performClick();
        // An empty array from getPwd means no pattern remains stored.
        assertEquals(0, LockUtil.getPwd(app()).length);
        assertTrue(follow() instanceof LoginActivity);
    }

    // ---------- J2 register, J3 agreement ----------

    @Test
    public void registerWithSmsCode() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Activity reg = follow();
        assertTrue(reg instanceof RegisterActivity);
        // Keeps the digits of newPhone() after the first three but forces the 199 prefix.
        String phone = "199" + newPhone().substring(3); // a current number range
        EditText tel = reg.findViewById(R.id.edt_tellphone);
        // Focusing the phone field first means that typing into the password field takes focus
        // away from it, which is what triggers the server check noted on the next line.
        tel.requestFocus();
        tel.setText(phone);
        type(reg, R.id.edt_pass, "pw1234");          // leaving the phone field checks it with the server
        TextView send = reg.findViewById(R.id.tv_senyzm);
        send.performClick();
        // The send button turning unclickable marks that the request was accepted.
        waitFor(() -> !send.isClickable());
        Intent countdown = shadowOf(reg).getNextStartedService();
        assertEquals(RegisterCodeTimerService.class.getName(), countdown.getComponent().getClassName());
        // Robolectric records started services without running them, so the countdown service is
        // built from the recorded intent. 1.1 s of main-looper time then lets at least one tick
        // update the button text.
        Robolectric.buildService(RegisterCodeTimerService.class, countdown).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("秒后重新获取"));

        type(reg, R.id.edt_invitationcode, "10000");
        View register = reg.findViewById(R.id.btn_register);
        // The register button stays disabled until the agreement box is ticked.
        assertFalse(register.isEnabled());
        ((CheckBox) reg.findViewById(R.id.cb_accept)).setChecked(true);
        assertTrue(register.isEnabled());
        register.performClick();
        // An empty code is refused locally, before anything is sent.
        assertEquals("请输入合法的验证码", ShadowToast.getTextOfLatestToast());
        // Picks a six-digit code that is sure to differ from the one issued for this phone.
        type(reg, R.id.edt_yzm, "000000".equals(server.smsCode(phone)) ? "111111" : "000000");
        register.performClick();
        waitFor(() -> ShadowToast.showedToast("验证码不正确")); // the server checks the code
        // A refused code leaves the user on the registration screen.
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.edt_yzm, server.smsCode(phone));
        register.performClick();
        waitFor(() -> ShadowToast.showedToast("注册成功")); // the phone re-check sent with it may answer (and toast) last
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(SetPayPassActivity.class.getName(), next.getComponent().getClassName());
        // The pay-password screen is expected to receive a state extra of 1 after registration.
        assertEquals(1, next.getIntExtra("state", 0));
        assertEquals(phone, Config.USERINFO.getU_account());
        // Confirms that the account exists by logging in directly; flag 1 is the success answer,
        // as the reset test's old and new password checks show.
        assertEquals(1, post("app/user/goLogin", "u_account", phone, "u_password", "pw1234").get("flag").getAsInt());
    }

    @Test
    public void registerRefusesTakenPhoneAndMissingFields() throws Exception {
        String taken = newPhone();
        newUser(taken, "abc123");
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((CheckBox) reg.findViewById(R.id.cb_accept)).setChecked(true);
        View register = reg.findViewById(R.id.btn_register);
        register.performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edt_tellphone, "12345");
        register.performClick();
        assertEquals("请输入合法的号码", ShadowToast.getTextOfLatestToast());
        reg.findViewById(R.id.tv_senyzm).performClick();
        // The send button has its own phone check, with a different message from the register
        // button.
        assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());

        type(reg, R.id.edt_tellphone, taken);
        reg.findViewById(R.id.tv_senyzm).performClick();
        waitFor(() -> "该帐号已经存在，请换一个帐号试试".equals(ShadowToast.getTextOfLatestToast()));
        // A phone number that is already taken is cleared from the field, and no countdown is
        // started.
        assertEquals("", text(reg, R.id.edt_tellphone));
        assertNull(shadowOf(reg).getNextStartedService());

        String phone = newPhone();
        type(reg, R.id.edt_tellphone, phone);
        register.performClick();                     // the phone check answers after this click
        assertEquals("请输入完整参数", ShadowToast.getTextOfLatestToast());
        waitFor(() -> {                              // pressed again once the check has answered
            register.performClick();
            return "密码不能为空".equals(ShadowToast.getTextOfLatestToast());
        });
        type(reg, R.id.edt_pass, "pw1234");
        register.performClick();
        // With phone and password present, registering before a code has been requested is
        // refused.
        assertEquals("请发送验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreementShowsAsset() throws Exception {
        Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Tapping the agreement link opens AgreementActivity.
        reg.findViewById(R.id.tv_red_deal).performClick();
        Activity agreement = follow();
        assertTrue(agreement instanceof AgreementActivity);
        android.webkit.WebView web = find(agreement.getWindow().getDecorView(), android.webkit.WebView.class);
        // The page is loaded from the bundled asset, and below the asset itself is read to check
        // that it holds the agreement title.
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        // The left menu icon acts as back and finishes the screen.
        agreement.findViewById(R.id.im_left_menu).performClick();
        assertTrue(agreement.isFinishing());
        try (InputStream in = agreement.getAssets().open("agreement.html")) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("用户服务协议"));
        }
    }

    // ---------- J4 log in ----------

    @Test
    public void loginShowsTopNoticesOnHome() throws Exception {
        String phone = newPhone();
        UserBean user = newUser(phone, "abc123");
        // Setting a payment password for the user first lets login go to Home, instead of to the
        // pay-password screen that loginRefusals expects.
        post("app/user/getSavePay", "u_id", user.getId(), "pwd", "123456");
        Config.USERINFO = null;
        // With a pattern stored, a successful login is expected to switch it on, which
        // getPwdStatus checks below.
        LockUtil.setPwd(app(), PATTERN);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_loginname, phone);
        type(login, R.id.edt_pass, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> Config.USERINFO != null);
        assertEquals(user.getId(), Config.USERINFO.getId());
        // The phone used for login is saved as uname, the value that gesture unlock later reads.
        assertEquals(phone, SPUtils.get(app(), "uname", ""));
        assertTrue(LockUtil.getPwdStatus(app()));
        Activity home = follow();
        assertTrue(home instanceof HomeActivity);
        // Home is expected to open the notice dialog together with its dismiss button.
        assertNotNull(shown("系统公告"));
        assertNotNull(shown("知道了"));
    }

    @Test
    public void loginRefusals() throws Exception {
        String phone = newPhone();
        newUser(phone, "abc123");
        Config.USERINFO = null;
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.btn_login);
        button.performClick();
        // The checks fail in order: an empty phone field first, then an empty password, then the
        // server refusing a wrong password.
        assertEquals("手机号码错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_loginname, phone);
        button.performClick();
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edt_pass, "wrong1");
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().contains("用户名或密码错误"));
        assertNull(Config.USERINFO);
        // A refused login leaves no user and starts nothing.
        assertNull(shadowOf(login).getNextStartedActivity());
        // a user without a payment password is sent to set one
        type(login, R.id.edt_pass, "abc123");
        button.performClick();
        waitFor(() -> Config.USERINFO != null);
        // The same user without a payment password is routed to SetPayPassActivity rather than to
        // Home.
        assertEquals(SetPayPassActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------- J5 forgotten password ----------

    @Test
    public void forgottenPasswordResetBySms() throws Exception {
        String phone = newPhone();
        newUser(phone, "old123");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pass).performClick();
        Activity forget = follow();
        assertTrue(forget instanceof ForgetPasswordActivity);
        type(forget, R.id.edt_userphone, phone);
        forget.findViewById(R.id.tv_getyzm).performClick();
        // Waits for the countdown service intent, which marks that the code was sent.
        waitFor(() -> shadowOf(forget).peekNextStartedService() != null);
        View next = forget.findViewById(R.id.btn_next);
        next.performClick();
        // Pressing next without a code is refused locally.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String other = newPhone();
        newUser(other, "other1");
        type(forget, R.id.edt_userphone, other); // the code went to the first number
        type(forget, R.id.edt_yzm, server.smsCode(phone));
        next.performClick();
        // The code is checked against the phone it was sent to, so switching numbers is refused on
        // this first screen.
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_userphone, phone);
        next.performClick();
        Activity modify = follow();
        assertTrue(modify instanceof ModificationLoginPassActivity);

        View confirm = modify.findViewById(R.id.btn_confirm);
        type(modify, R.id.edt_loginpass, "new456");
        confirm.performClick();
        // An empty confirmation and then a mismatch are each refused locally, before any request.
        assertEquals("确认密码不能为空", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edt_affirm_pass, "new457");
        confirm.performClick();
        assertEquals("两次输入密码不一至", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.edt_affirm_pass, "new456");
        confirm.performClick();
        waitFor(() -> "设置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // The reset screen closes itself after a successful change.
        assertTrue(modify.isFinishing());
        // The two direct logins show that the password really changed: the new one gives flag 1
        // and the old one gives 0.
        assertEquals(1, post("app/user/goLogin", "u_account", phone, "u_password", "new456").get("flag").getAsInt());
        assertEquals(0, post("app/user/goLogin", "u_account", phone, "u_password", "old123").get("flag").getAsInt());
        // a mistyped code passes the first screen; the server refuses the new password it goes with
        Intent typo = new Intent().putExtra("phone", other).putExtra("code", "000000".equals(server.smsCode(other)) ? "111111" : "000000");
        // The reset screen takes the phone and code as intent extras, so it can be opened without
        // the first step.
        Activity retry = Robolectric.buildActivity(ModificationLoginPassActivity.class, typo).setup().get();
        type(retry, R.id.edt_loginpass, "new789");
        type(retry, R.id.edt_affirm_pass, "new789");
        retry.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> "设置密码失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, the other account still logs in with its original password.
        assertEquals(1, post("app/user/goLogin", "u_account", other, "u_password", "other1").get("flag").getAsInt());
    }

    @Test
    public void forgottenPasswordRefusesUnknownPhone() throws Exception {
        Activity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        forget.findViewById(R.id.tv_getyzm).performClick();
        // An empty phone is refused before any request is made.
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.edt_userphone, newPhone());
        forget.findViewById(R.id.tv_getyzm).performClick();
        // Gives the request a second of main-looper time to answer before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> true);
        assertNull(shadowOf(forget).getNextStartedService());   // the server refused: no countdown
    }

    // ---------- J13 log out ----------

    @Test
    public void logoutFromDrawer() throws Exception {
        String phone = verifiedUser().getU_account();
        SPUtils.put(app(), "uname", phone);
        SPUtils.put(app(), "upass", "abc123");
        LockUtil.setPwd(app(), PATTERN);
        LockUtil.setPwdStatus(app(), true);
        // The saved credentials and the enabled pattern set up here are what logout is expected to
        // clear.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.my_center_open).performClick();
        for (int i = 0; i < 20; i++) {          // the host draws no frames: run the drawer's slide
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            home.drawerlayout.computeScroll();
        }
        assertTrue(home.drawerlayout.isDrawerOpen(android.view.Gravity.LEFT));
        UserBean[] seen = {null};
        waitFor(() -> { // the profile requests of the start and of the drawer have answered
            // Polls every half second until two reads in a row see the same USERINFO object,
            // meaning no answer replaced it during the wait.
            boolean settled = seen[0] == Config.USERINFO;
            seen[0] = Config.USERINFO;
            Thread.sleep(500);
            return settled;
        });
        home.findViewById(R.id.btn_login_out).performClick();
        assertTrue(follow() instanceof LoginActivity);
        // Logout opens LoginActivity and finishes Home.
        assertTrue(home.isFinishing());
        assertEquals("", SPUtils.get(app(), "uname", "x"));
        assertEquals("", SPUtils.get(app(), "upass", "x"));
        // Logout is also expected to switch the gesture lock off.
        assertFalse(LockUtil.getPwdStatus(app()));
        assertNull(Config.USERINFO); // the app starting again in this process opens Home logged out
        // A new Home with no user sends the profile button to login.
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.my_center_open).performClick();
        assertTrue(follow() instanceof LoginActivity);
    }

    // ---------- J14 profile refresh and re-certification ----------

    @Test
    public void profileRefreshOnHomeDrawerAndWallet() throws Exception {
        UserBean fresh = verifiedUser();
        LockUtil.setPwd(app(), PATTERN);
        Config.USERINFO.setU_authentication(0);       // a stale profile: the server says 实名认证
        Config.USERINFO.setU_name(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until Home's start-up refresh has replaced the stale authentication value with the
        // server's.
        waitFor(() -> Config.USERINFO.getU_authentication() == 3);
        assertEquals("实名认证", text(home, R.id.tv_rz));
        assertEquals("张三", text(home, R.id.tv_name));
        // The role line ends with the user's id in the form (ID:n).
        assertTrue(text(home, R.id.tv_role).endsWith("(ID:" + fresh.getId() + ")"));
        // A refreshed, certified profile must not bring up the certification prompt.
        assertNull(shown("您还没有完成实名认证"));

        // A fake balance that the wallet screen's own refresh must replace. The shown text is then
        // compared with the refreshed value, formatted by Textutill.
        Config.USERINFO.setU_wallet("999.00");
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitFor(() -> !text(wallet, R.id.tv_balance).contains("999"));
        assertEquals("￥" + Textutill.formartMoney(Config.USERINFO.getU_wallet()), text(wallet, R.id.tv_balance));
    }

    @Test
    public void recertificationPromptForUncertifiedUser() throws Exception {
        // A fresh user who has not been certified; Home is expected to prompt for certification on
        // start.
        newUser(newPhone(), "abc123");
        LockUtil.setPwd(app(), PATTERN);
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> shown("您还没有完成实名认证，认证通过后即可开通收款") != null);
        Dialog prompt = shown("您还没有完成实名认证，认证通过后即可开通收款");
        // The prompt's button leads to the certification options.
        prompt.findViewById(R.id.tv_authentication).performClick();
        assertTrue(follow() instanceof AuthenticationOptionActivity);
    }

    // ---------- helpers ----------

    private static android.app.Application app() {
        // The Robolectric application, used as the context for preferences and the pattern store.
        return RuntimeEnvironment.getApplication();
    }

    public static void type(Activity a, int id, String s) {
        EditText e = a.findViewById(id);
        // Focus moves first, so a focus-change listener on the previously focused field fires; the
        // registration checks rely on this.
        e.requestFocus();
        e.setText(s);
    }


    /** A shown dialog that displays the text, or null. */
    private static Dialog shown(String text) {
        // ShadowDialog returns the dialogs shown so far, and isShowing keeps only those still
        // open.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && contains(d.getWindow().getDecorView(), text)) {
                return d;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree for any TextView whose text contains the string.
     * EditText and Button views count too, because they extend TextView.
     */
    private static boolean contains(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the first view of the given class in depth-first, parent-before-children order, or
     * null if there is none.
     */
    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws a pattern on the lock view through the points' centres, as a finger would. */
    private static void draw(Activity a, int[] points) {
        CustomLockView lock = a.findViewById(R.id.cl);
        // Runs queued main-looper work before the lock view's size is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is taken as a square of the shorter side, centred in the view and split into
        // three cells each way.
        float side = Math.min(lock.getWidth(), lock.getHeight()), cell = side / 3;
        float left = (lock.getWidth() - side) / 2, top = (lock.getHeight() - side) / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Each point goes to its cell's centre. Point 5 is column 2, row 1, so with 300 px
            // cells and no offset it lands at (750, 450).
            float x = left + cell * (points[i] % 3) + cell / 2, y = top + cell * (points[i] / 3) + cell / 2;
            // All events share one down time and step one millisecond apart; the first is DOWN and
            // the rest are MOVE.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == points.length - 1) {
                // UP is sent at the last point, which finishes the pattern.
                lock.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }
}
