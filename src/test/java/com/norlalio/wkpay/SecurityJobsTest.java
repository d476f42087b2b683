/*
 * Drives the security-centre screens end to end in Robolectric. Each test builds an activity,
 * types into its fields or draws on its lock view, and checks the toasts, hints and next screens,
 * and what the server or the lock store then holds. Moves between screens go through the
 * application's queue of started activities: nextScreen and login wait until an activity is queued
 * and then take it with follow(). A test must therefore take each queued screen before another is
 * started, or clear the queue as the pay-password change test does. Toasts are read by count, so a
 * repeated message still counts as new.
 */
package com.norlalio.wkpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.FindPayPassActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.ModiFicationLoginActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.ModificationPayPassActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.ModificationPayPassFunActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.ModifyTellPhoneActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.SecurityCenterActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.SetPayPassActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.GuestLockActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.MotionLaunchActivity;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.util.LockUtil;
import com.norlalio.wkpay.ui.activity.securitycenter.lock.widget.CustomLockView;
import com.norlalio.wkpay.utill.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The security centre (gesture lock, pay password, login password, phone number), J7-J12. */
public class SecurityJobsTest extends AppTest {

    // ---------- J7 gesture lock ----------

    @Test
    public void j7GestureSetFromHomeThenAskedForAndChanged() throws Exception {
        // The home screen is expected to queue the gesture set-up screen here because this new
        // user has no pattern stored yet.
        newUser(newPhone(), "abc123");
        Robolectric.buildActivity(HomeActivity.class).setup();
        Activity lock = nextScreen(GuestLockActivity.class);
        assertTrue(texts(lock).contains("设置手势密码"));
        // The first drawing is only held; the screen asks for the same pattern again before
        // anything is stored.
        draw(lock, 0, 1, 2, 5, 8);
        assertEquals("请再次绘制手势密码", hint(lock, R.id.tv_hint));
        draw(lock, 0, 1, 2, 5, 8);
        // The matching second drawing stores the dots in drawn order (0,1,2,5,8 is the top row,
        // then down the right column) and turns the lock on.
        assertEquals("手势密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());
        assertArrayEquals(new int[]{0, 1, 2, 5, 8}, LockUtil.getPwd(lock));
        assertTrue(LockUtil.getPwdStatus(lock));

        // the security centre asks for the stored pattern before it may be changed
        Activity ask = fromSecurityCenter(R.id.rl_upgesturepass, MotionLaunchActivity.class);
        // A wrong pattern must leave the ask screen in place: it shows an error and queues no
        // activity.
        draw(ask, 6, 7, 8, 5);
        assertEquals("手势密码错误，请重新绘制", hint(ask, R.id.tv_error_info));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Only the stored pattern lets the user on, and it opens the same set-up screen in change
        // mode.
        draw(ask, 0, 1, 2, 5, 8);
        Activity change = nextScreen(GuestLockActivity.class);
        assertTrue(texts(change).contains("修改手势密码"));
        // Two equal drawings of the new four-dot pattern replace the old five-dot one in the lock
        // store.
        draw(change, 6, 4, 2, 1);
        draw(change, 6, 4, 2, 1);
        assertArrayEquals(new int[]{6, 4, 2, 1}, LockUtil.getPwd(change));
    }

    @Test
    public void j7MismatchedOrShortPatternIsRefused() throws Exception {
        // Opened directly with type 1, without going through the home screen; the assertions show
        // this mode needs two equal drawings.
        Activity lock = Robolectric.buildActivity(GuestLockActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // Three dots are below the four-dot minimum and are refused before being held as a first
        // drawing.
        draw(lock, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", hint(lock, R.id.tv_hint));
        // Dot 7 against dot 8 in the last place is enough to make the two drawings differ.
        draw(lock, 0, 3, 6, 7);
        draw(lock, 0, 3, 6, 8);
        assertEquals("与上次绘制不一致，请重新绘制", hint(lock, R.id.tv_hint));
        // Neither a refused short pattern nor a mismatch stores anything.
        assertEquals(0, LockUtil.getPwd(lock).length);
        // after a mismatch the next pattern is a new first drawing
        draw(lock, 0, 3, 6, 7);
        // The hint asks for a second drawing again, so the pattern just drawn was taken as a new
        // first one.
        assertEquals("请再次绘制手势密码", hint(lock, R.id.tv_hint));
        assertEquals(0, LockUtil.getPwd(lock).length);
    }

    // ---------- J8 first pay password ----------

    @Test
    public void j8LoginWithoutPayPasswordSetsIt() throws Exception {
        String phone = newPhone();
        newUser(phone, "abc123");
        // Clears the cached user so the login below has to fill Config.USERINFO again; the final
        // server check reads the id from it.
        Config.USERINFO = null;
        // With no pay password on the server, a good login leads to the set-up screen instead of
        // home.
        Activity set = login(phone, "abc123");
        assertTrue(set instanceof SetPayPassActivity);
        assertTrue(texts(set).contains("设置支付密码"));
        type(set, R.id.edt_paypass, "135790");
        type(set, R.id.edt_affirm_paypass, "135790");
        set.findViewById(R.id.btn_confirm).performClick();
        nextScreen(HomeActivity.class);
        assertEquals("", SPUtils.get(set, "payPass", "")); // the pay password stays with the server alone
        // Flag 1 means the server accepts 135790 as this user's pay password, so the screen did
        // send it there.
        assertEquals(1, post("app/user/goPayPawssOriginal", "u_id", Config.USERINFO.getId(), "u_pay", "135790").get("flag").getAsInt());
    }

    @Test
    public void j8PayPasswordInputChecks() throws Exception {
        newUser(newPhone(), "abc123");
        // State 1 opens the screen without a login. Each click shows only the first failing check,
        // so the fields are filled one at a time in the order they are checked.
        Activity set = Robolectric.buildActivity(SetPayPassActivity.class, new Intent().putExtra("state", 1)).setup().get();
        assertEquals("请输入支付密码", clickToast(set, R.id.btn_confirm));
        type(set, R.id.edt_paypass, "123456");
        assertEquals("请再次输入支付密码", clickToast(set, R.id.btn_confirm));
        type(set, R.id.edt_affirm_paypass, "654321");
        assertEquals("两次输入密码不一至,请重新输入", clickToast(set, R.id.btn_confirm));
    }

    // ---------- J9 login password ----------

    @Test
    public void j9ChangedLoginPasswordLogsIn() throws Exception {
        String phone = newPhone();
        newUser(phone, "abc123");
        // Entered through the security centre row so the whole path is covered, not just the form.
        Activity modify = fromSecurityCenter(R.id.rl_uploginpass, ModiFicationLoginActivity.class);
        type(modify, R.id.edt_old_pass, "abc123");
        type(modify, R.id.edt_new_pass, "xyz789");
        type(modify, R.id.edt_affirm_pass, "xyz789");
        // A successful change sends the user back to the login screen, where the old password must
        // now fail and the new one succeed.
        assertEquals("修改成功", clickToast(modify, R.id.btn_confirm));
        Activity login = nextScreen(LoginActivity.class);
        assertEquals("登录失败，用户名或密码错误", loginToast(login, phone, "abc123"));
        // The user still has no pay password, so a good login lands on the set-up screen.
        assertTrue(login(phone, "xyz789") instanceof SetPayPassActivity);
    }

    @Test
    public void j9LoginPasswordChecksAndWrongOldRefused() throws Exception {
        newUser(newPhone(), "abc123");
        Activity m = Robolectric.buildActivity(ModiFicationLoginActivity.class).setup().get();
        // The checks run in a fixed order: old, new and confirm present, then new differs from
        // old, then new equals confirm, and only then the server's check of the old password.
        assertEquals("请输入原密码", clickToast(m, R.id.btn_confirm));
        type(m, R.id.edt_old_pass, "abc123");
        assertEquals("请输入新密码", clickToast(m, R.id.btn_confirm));
        type(m, R.id.edt_new_pass, "abc123");
        assertEquals("请再次输入新密码", clickToast(m, R.id.btn_confirm));
        type(m, R.id.edt_affirm_pass, "abc123");
        assertEquals("新密码与原密码相同", clickToast(m, R.id.btn_confirm));
        type(m, R.id.edt_new_pass, "xyz789");
        assertEquals("新密码与确认密码不一致", clickToast(m, R.id.btn_confirm));
        // Both local checks now pass (new and confirm are xyz789), so only the server's check of
        // the wrong old password is left to refuse.
        type(m, R.id.edt_old_pass, "wrong1");
        type(m, R.id.edt_affirm_pass, "xyz789");
        assertEquals("原密码不正确", clickToast(m, R.id.btn_confirm));
        // A refused change must not move on to the login screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    // ---------- J10 change pay password ----------

    @Test
    public void j10ChangePayPasswordAfterTheOldOne() throws Exception {
        UserBean user = newUser(newPhone(), "abc123");
        // Sets 111111 on the server directly, so the flow starts from a user who already has a pay
        // password.
        post("app/user/getSavePay", "u_id", user.getId(), "pwd", "111111");
        Activity fun = fromSecurityCenter(R.id.rl_uppaypass, ModificationPayPassFunActivity.class);
        fun.findViewById(R.id.rl_modification_paypass).performClick();
        // The correct old password opens the set-up screen for the new one.
        Activity set = oldPayPass(nextScreen(ModificationPayPassActivity.class), "111111");
        assertTrue(set instanceof SetPayPassActivity);
        type(set, R.id.edt_paypass, "222222");
        type(set, R.id.edt_affirm_paypass, "222222");
        set.findViewById(R.id.btn_confirm).performClick();
        nextScreen(HomeActivity.class);
        assertEquals("", SPUtils.get(set, "payPass", ""));
        // where the pay password is asked again, the new one passes and the old one is refused
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // Home may have asked for the gesture set-up
        // A second ask screen, built on its own, shows that the server now holds 222222 and no
        // longer 111111.
        Activity ask = Robolectric.buildActivity(ModificationPayPassActivity.class).setup().get();
        assertEquals("请输入原支付密码", clickToast(ask, R.id.btn_next));
        type(ask, R.id.edt_old_paypass, "111111");
        assertEquals("支付密码不正确", clickToast(ask, R.id.btn_next));
        assertTrue(oldPayPass(ask, "222222") instanceof SetPayPassActivity);
    }

    // ---------- J11 find pay password ----------

    @Test
    public void j11FindPayPasswordWithSmsAndIdNumber() throws Exception {
        // The verified user is the one whose name and id number are expected on the find screen.
        UserBean user = verifiedUser();
        post("app/user/getSavePay", "u_id", user.getId(), "pwd", "111111");
        Activity fun = fromSecurityCenter(R.id.rl_uppaypass, ModificationPayPassFunActivity.class);
        fun.findViewById(R.id.rl_find_paypass).performClick();
        Activity find = nextScreen(FindPayPassActivity.class);
        assertTrue(texts(find).contains(user.getU_phone()));
        assertTrue(texts(find).contains("张三"));
        type(find, R.id.edt_id_number, "11010519491231002X");
        // A code typed before any was asked for is refused on the screen itself, before the server
        // is asked.
        type(find, R.id.edt_yzm, "000000");
        assertEquals("请获取验证码", clickToast(find, R.id.btn_next));
        String code = smsCode(find, user.getU_phone());
        // Picks a code certain to differ from the one sent: 111111 if the real code happens to be
        // 000000, otherwise 000000.
        type(find, R.id.edt_yzm, code.equals("000000") ? "111111" : "000000");
        assertEquals("获取信息失败", clickToast(find, R.id.btn_next)); // the server checks the code
        type(find, R.id.edt_yzm, code);
        // With the right code, a wrong id number fails with the same message.
        type(find, R.id.edt_id_number, "110105194912310000");
        assertEquals("获取信息失败", clickToast(find, R.id.btn_next));
        type(find, R.id.edt_id_number, "11010519491231002X");
        // The right code and the right id number together open the set-up screen.
        find.findViewById(R.id.btn_next).performClick();
        Activity set = nextScreen(SetPayPassActivity.class);
        type(set, R.id.edt_paypass, "333333");
        type(set, R.id.edt_affirm_paypass, "333333");
        set.findViewById(R.id.btn_confirm).performClick();
        nextScreen(HomeActivity.class);
        assertEquals(1, post("app/user/goPayPawssOriginal", "u_id", user.getId(), "u_pay", "333333").get("flag").getAsInt());
    }

    @Test
    public void j11EmptyIdNumberOrCode() throws Exception {
        verifiedUser();
        // Built directly; the empty id number is checked before the code.
        Activity find = Robolectric.buildActivity(FindPayPassActivity.class).setup().get();
        assertEquals("请输入正确的身份证号码", clickToast(find, R.id.btn_next));
        type(find, R.id.edt_id_number, "11010519491231002X");
        assertEquals("请输入验证码", clickToast(find, R.id.btn_next));
    }

    // ---------- J12 login phone ----------

    @Test
    public void j12ChangedPhoneLogsIn() throws Exception {
        String phone = newPhone();
        String phone2 = newPhone();
        newUser(phone, "abc123");
        Activity modify = fromSecurityCenter(R.id.rl_upuserphone, ModifyTellPhoneActivity.class);
        // The code is asked for the new number phone2, not the current one.
        type(modify, R.id.edt_tellphone, phone2);
        String code = smsCode(modify, phone2);
        type(modify, R.id.edt_yzm, code);
        // Changing the phone ends the session: the old number can no longer log in, and the new
        // one can with the same password.
        assertEquals("修改成功，请重新登录", clickToast(modify, R.id.btn_confirm));
        Activity login = nextScreen(LoginActivity.class);
        assertEquals("登录失败，用户名或密码错误", loginToast(login, phone, "abc123"));
        assertTrue(login(phone2, "abc123") instanceof SetPayPassActivity);
    }

    @Test
    public void j12PhoneChecksAndTakenPhoneRefused() throws Exception {
        String taken = newPhone();
        newUser(taken, "abc123");
        newUser(newPhone(), "abc123");
        // Type 1 opens the screen without the security centre.
        Activity m = Robolectric.buildActivity(ModifyTellPhoneActivity.class, new Intent().putExtra("type", 1)).setup().get();
        // Asking for a code with no number typed is refused.
        assertEquals("请输入要修改的手机号码", clickToast(m, R.id.tv_getyzm));
        // Eleven digits, yet the number still fails the app's phone check.
        type(m, R.id.edt_tellphone, "12345678901");
        assertEquals("请输入合法的手机号码", clickToast(m, R.id.btn_confirm));
        String other = newPhone();
        type(m, R.id.edt_tellphone, other);
        assertEquals("请输入验证码", clickToast(m, R.id.btn_confirm));
        type(m, R.id.edt_yzm, "123456");
        assertEquals("验证码不正确", clickToast(m, R.id.btn_confirm)); // no code was asked for
        String code = smsCode(m, other);
        // A wrong code after a real one was sent to this very number.
        type(m, R.id.edt_yzm, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码不正确", clickToast(m, R.id.btn_confirm));
        // the code went to another number than the one now typed
        type(m, R.id.edt_tellphone, taken);
        // The right code for the other number, now paired with the taken number, must still be
        // refused.
        type(m, R.id.edt_yzm, code);
        assertEquals("验证码不正确", clickToast(m, R.id.btn_confirm));
    }

    // ---------- helpers ----------

    private static Activity fromSecurityCenter(int row, Class<? extends Activity> expected) {
        // Each flow is entered the way a user would: a fresh centre screen, one tapped row, and
        // the screen that row queues.
        Activity center = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        center.findViewById(row).performClick();
        return nextScreen(expected);
    }

    private static Activity nextScreen(Class<? extends Activity> expected) {
        try {
            // waitFor's checked exception is turned into an AssertionError, so this helper can be
            // called without a throws clause.
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Activity next = follow();
        // An exact class match: a subclass of the expected screen would fail.
        assertEquals(expected, next.getClass());
        return next;
    }

    private static Activity oldPayPass(Activity ask, String pass) throws Exception {
        type(ask, R.id.edt_old_paypass, pass);
        ask.findViewById(R.id.btn_next).performClick();
        return nextScreen(SetPayPassActivity.class);
    }

    /**
     * Unlike nextScreen, it leaves the class of the screen reached to the caller, which tests it
     * with instanceof.
     */
    private static Activity login(String phone, String pass) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edt_loginname, phone);
        type(login, R.id.edt_pass, pass);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow();
    }

    /**
     * Reuses a login screen that is already open and returns the toast its login button shows.
     */
    private static String loginToast(Activity login, String phone, String pass) throws Exception {
        type(login, R.id.edt_loginname, phone);
        type(login, R.id.edt_pass, pass);
        return clickToast(login, R.id.btn_login);
    }

    /** Asks for an SMS code with the screen's button and reads it from the stand-in's outbox. */
    private static String smsCode(Activity screen, String phone) throws Exception {
        // Remembers the last code for this phone so that the wait below ends only on a newly sent
        // one; a new code equal to the old one would not end it.
        String before = server.smsCode(phone);
        screen.findViewById(R.id.tv_getyzm).performClick();
        waitFor(() -> server.smsCode(phone) != null && !server.smsCode(phone).equals(before));
        waitFor(() -> shadowOf(screen).peekNextStartedService() != null); // the screen has the answer: its countdown runs
        return server.smsCode(phone);
    }


    /**
     * Reads the current text of a hint or error label.
     */
    private static String hint(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String clickToast(Activity a, int id) throws Exception {
        // Counting shown toasts rather than comparing their text lets a toast repeat the previous
        // message and still be read as new.
        int shown = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Draws a pattern on the screen's lock view with touch events through the dot centres. */
    private static void draw(Activity a, int... dots) {
        CustomLockView cl = (CustomLockView) a.findViewById(R.id.cl);
        // A width of 0 means the view was never laid out, and every dot centre would come out as
        // 0.
        if (cl.getWidth() == 0) {
            cl.layout(0, 0, 900, 900); // the host does not lay out the window
        }
        // With the 900 px square, each cell is 300 px and dot d sits at the centre of column d % 3
        // and row d / 3; dot 5 is at (750, 450).
        float cell = Math.min(cl.getWidth(), cl.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        // For n dots the loop sends n + 1 events, 20 ms apart: DOWN on the first dot, MOVE on each
        // later one, and UP on the last dot again, because the index is clamped to n - 1.
        for (int i = 0; i <= dots.length; i++) {
            int d = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, cell * (d % 3) + cell / 2, cell * (d / 3) + cell / 2, 0);
            cl.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs main-looper work due within the next 600 ms, so hints, toasts and finishing set by
        // the lock screen after the touch are in place before the caller checks them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }
}
