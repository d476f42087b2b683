/*
 * Exercises the home dashboard, app update, push messages, agent and guide screens, feedback and
 * avatar upload under Robolectric against the server held by AppTest. Tests build activities with
 * Robolectric directly and step onto launched screens with follow, inherited from AppTest. Some
 * tests edit the server's JSON data in place and restore it in a finally block, so later tests see
 * the defaults. Messages are checked both on screen and in the local database through
 * MessagDbManger, and pushes are delivered by starting PushIntentService with a built intent.
 */
package com.norlalio.wkpay;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norlalio.wkpay.au_up.DownloadService;
import com.norlalio.wkpay.dao.MessagDbManger;
import com.norlalio.wkpay.dao.MessageDao;
import com.norlalio.wkpay.model.Message;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.services.PushIntentService;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.FeedBackActivity;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.ImageCropActivity;
import com.norlalio.wkpay.ui.activity.LoginActivity;
import com.norlalio.wkpay.ui.activity.UpdateUserHeadActivity;
import com.norlalio.wkpay.ui.activity.WebViewActivity;
import com.norlalio.wkpay.ui.activity.message.MessageDetailsActivity;
import com.norlalio.wkpay.ui.activity.message.MessageListActivity;
import com.norlalio.wkpay.ui.activity.popularize.AgentActivity;
import com.norlalio.wkpay.ui.activity.popularize.PopularizeShareActivity;
import com.norlalio.wkpay.ui.gude.PromotionGuideActivity;
import com.norlalio.wkpay.utill.SPUtils;
import com.norlalio.wkpay.widget.AutoUpdateAppDilog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.io.ByteArrayInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15, J16, J42, J51-J53: home dashboard, update, messages and push, agent and guide, feedback, avatar. */
public class HomeMessageJobsTest extends AppTest {

    // ---------------------------------------------------------------- J15
    @Test
    public void updateDialogDownloadsApkAndHandsItToInstall() throws Exception {
        // An installed 0.9 is below the server's 1.0, so the home screen offers the update.
        installedVersion("0.9");
        // host quirk: Robolectric keeps app files outside the external storage root that FileProvider's external-path maps
        File files = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        // Three directories above the app's external files directory becomes the storage root, so
        // the downloaded APK falls under it.
        ShadowEnvironment.setExternalStorageDirectory(files.getParentFile().getParentFile().getParentFile().toPath());
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The update dialog appears only after the version check answers, so it is polled for.
        waitFor(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertTrue(dialogTexts(dialog).contains("最新版本:1.0"));
        assertTrue(dialogTexts(dialog).contains("最新大小:1M")); // the stand-in's tiny APK, rounded up
        assertTrue(dialogTexts(dialog).toString().contains("优化收款流程"));
        // Confirming closes the dialog and asks for DownloadService, whose URL is read from a
        // static field.
        dialog.findViewById(R.id.tv_appup_confrm).performClick();
        assertFalse(dialog.isShowing());
        Intent start = shadowOf(home).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        assertEquals(server.baseUrl() + "download/wkpay.apk", DownloadService.DOWNLOAD_URL);
        // The service is driven by hand: create, then startCommand with flags 0 and start id 1, as
        // the system would after startService.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The download notification is checked at the end, when its progress has reached 100.
        Notification n = shadowOf(notifications()).getNotification(0);
        assertEquals("APP更新", shadowOf(n).getContentTitle());
        assertEquals(100, n.extras.getInt(Notification.EXTRA_PROGRESS));
        File apk = new File(home.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "wkpay.apk");
        // The saved APK is read as a zip; its first entry proves the whole file came through.
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Files.readAllBytes(apk.toPath())));
        assertEquals("assets/version.txt", zip.getNextEntry().getName());
    }

    @Test
    public void updateIsOfferedOnlyForANewerVersionAndCanBePutOff() throws Exception {
        home();
        // Installed and offered versions are both 1.0, so no dialog is shown.
        assertNull(updateDialog()); // same version 1.0: no offer
        JsonObject version = ((JsonObject) field(server, "data")).getAsJsonObject("version");
        version.addProperty("a_num", "1.10");
        // Installed 1.9 against offered 1.10: part by part 10 beats 9, so the update is offered,
        // whereas comparing the strings would rank 1.9 higher.
        installedVersion("1.9"); // compared as numbers, part by part
        try {
            Robolectric.buildActivity(HomeActivity.class).setup().get();
            waitFor(() -> updateDialog() != null);
        } finally {
            // The server's shared data is restored even if the wait fails, so later tests see
            // version 1.0.
            version.addProperty("a_num", "1.0");
        }
        Dialog dialog = updateDialog();
        // The put-off button closes the dialog without starting the download service.
        dialog.findViewById(R.id.tv_app_next).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    // ---------------------------------------------------------------- J16
    @Test
    public void homeShowsBannerMenusWebLinksAndUnreadDot() throws Exception {
        UserBean user = verifiedUser();
        // The push arrives before home is built, so the unread dot is visible when home loads.
        push(910000001L, "系统公告", "今晚系统维护");
        Activity home = home();
        // each menu answers on its own
        waitFor(() -> texts(home).containsAll(java.util.Arrays.asList("办信用卡", "我要贷款", "今日油价", "我要收款", "赚钱指南")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.im_hit).getVisibility());
        // The first banner page links to the about page, opened in the web screen.
        bannerPage(home, 0).performClick();
        assertEquals(server.baseUrl() + "page/about", loadedUrl(follow()));
        grid(home, R.id.index_menu_gr, "我要贷款");
        // The loan link carries the signed-in user's id in sid.
        assertEquals("https://app.example/FastPay/appreciation/pre_loan_index?sid=" + user.getId() + "&partnerId=7", loadedUrl(follow()));
        grid(home, R.id.index_menu_gr1, "快递查询");
        assertEquals("https://m.kuaidi100.com", loadedUrl(follow()));
    }

    @Test
    public void homeLinksAreGatedByLoginAndCertification() throws Exception {
        Activity home = home(); // guest: no dot, web services ask for login
        assertEquals(View.GONE, home.findViewById(R.id.im_hit).getVisibility());
        grid(home, R.id.index_menu_gr1, "天气查询");
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // The loan page opens in the web screen even for a guest, unlike the other web services.
        grid(home, R.id.index_menu_gr, "我要贷款"); // the loan page needs no login
        assertEquals(WebViewActivity.class.getName(), nextStarted());
        newUser(newPhone(), "abc123"); // not certified: the home menus send to authentication
        home = home();
        grid(home, R.id.index_menu_gr2, "我的钱包");
        assertEquals(AuthenticationOptionActivity.class.getName(), nextStarted());
        JsonObject data = (JsonObject) field(server, "data");
        // The server's data is changed in place and restored in finally, so the next test sees
        // financeMenu 1 again.
        data.addProperty("financeMenu", 0); // the server hides the financial services
        try {
            View financial = home().findViewById(R.id.ll_financial_service);
            waitFor(() -> financial.getVisibility() == View.GONE);
        } finally {
            data.addProperty("financeMenu", 1);
        }
    }

    // ---------------------------------------------------------------- J42
    @Test
    public void pushedAndServerMessagesAreListedReadAndDeleted() throws Exception {
        UserBean user = verifiedUser();
        push(920000001L, "系统公告", "今晚系统维护，请提前提现");
        // The pushed message raises a notification carrying its title.
        Notification n = shadowOf(notifications()).getNotification(1);
        assertEquals("系统公告", shadowOf(n).getContentTitle());
        Activity home = home();
        home.findViewById(R.id.im_message).performClick();
        Activity list = follow();
        assertTrue(list instanceof MessageListActivity);
        waitFor(() -> texts(list).contains("认证审核通过"));
        assertTrue(texts(list).contains("系统公告"));
        // The user holds two stored messages: the pushed one and one from the server.
        assertEquals(2, stored(user).size());
        clickText(list, "系统公告");
        Activity details = follow();
        assertTrue(texts(details).containsAll(java.util.Arrays.asList("系统公告", "今晚系统维护，请提前提现")));
        // Opening the details sets redTag to 1 for that message.
        assertEquals(1, find(user, 920000001L).getRedTag());
        details.findViewById(R.id.tv_title_rigth).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(confirm).contains("是否删除该消息"));
        // Confirming deletion removes the message from the database and closes the details screen.
        confirm.findViewById(R.id.tv_confrm).performClick();
        assertTrue(details.isFinishing());
        assertNull(find(user, 920000001L));
        assertEquals(1, stored(user).size());
        // The message left is the server's one, still with redTag 0.
        assertEquals(0, stored(user).get(0).getRedTag());
    }

    @Test
    public void notificationOpensDetailsAndListDeletesAll() throws Exception {
        UserBean user = verifiedUser();
        PushIntentService service = Robolectric.buildService(PushIntentService.class).create().get();
        // The content is HTML, and the details screen shows it as text without the tags.
        service.onStartCommand(pushed(930000001L, "到账通知", "<b>收款成功</b>"), 0, 1);
        service.onStartCommand(pushed(930000002L, "到账通知", "第二笔"), 0, 2); // each notification opens its own message
        // The notification's content intent holds the intent that opens the first message's
        // details.
        Intent tap = shadowOf(shadowOf(notifications()).getNotification(1).contentIntent).getSavedIntent();
        Activity details = Robolectric.buildActivity(MessageDetailsActivity.class, tap).setup().get();
        assertTrue(texts(details).contains("收款成功"));
        assertEquals(1, find(user, 930000001L).getRedTag());
        details.onBackPressed(); // not from the list: back goes home
        assertEquals(HomeActivity.class.getName(), nextStarted());
        Activity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        waitFor(() -> texts(list).contains("认证审核通过"));
        list.findViewById(R.id.tv_title_rigth).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrm).performClick();
        assertTrue(stored(user).isEmpty());
    }

    // ---------------------------------------------------------------- J51
    @Test
    public void agentCallsHotlineAfterPermissionAndInvites() throws Exception {
        verifiedUser();
        Activity agent = Robolectric.buildActivity(AgentActivity.class).setup().get();
        // The agent screen shows the hotline number, which the call dialog repeats.
        assertTrue(texts(agent).contains("热线电话:4000000000"));
        agent.findViewById(R.id.tv_call_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(dialog).contains("4000000000"));
        dialog.findViewById(R.id.tv_confrm).performClick();
        // Confirming asks for the call permission, seen as a started request-permissions intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(agent).getNextStartedActivity().getAction());
        // The system's answer is played with request code 100; a grant starts the call.
        agent.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(agent).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
        agent.findViewById(R.id.tv_call_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrm).performClick();
        // A denial instead shows the retry toast and starts no call.
        agent.onRequestPermissionsResult(100, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("获取该权限失败，不要灰心我们再试一次", ShadowToast.getTextOfLatestToast());
        agent.findViewById(R.id.tv_invite).performClick();
        assertEquals(PopularizeShareActivity.class.getName(), nextStarted());
    }

    @Test
    public void earningGuideFromHomePagesThroughToInviteAndHotline() throws Exception {
        verifiedUser();
        Activity home = home();
        grid(home, R.id.index_menu_gr2, "赚钱指南");
        Activity guide = follow();
        assertTrue(guide instanceof PromotionGuideActivity);
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // The guide has six pages, with one dot per page in the dots container.
        assertEquals(6, pager.getAdapter().getCount());
        ViewGroup dots = guide.findViewById(R.id.ll);
        // Jumping straight to the last page without smooth scrolling, then settling, lets the dots
        // update: only the current page's dot is enabled.
        pager.setCurrentItem(5, false);
        settle();
        assertTrue(dots.getChildAt(5).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
        guide.findViewById(R.id.tv_invite).performClick();
        assertEquals(PopularizeShareActivity.class.getName(), nextStarted());
        // Call permission is granted first, so confirming the hotline dialog calls at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        guide.findViewById(R.id.tv_higher_yields).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confrm).performClick();
        assertEquals("tel:4000000000", shadowOf(guide).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawerHotlineAsksPermissionThroughHome() throws Exception {
        verifiedUser();
        Activity home = home();
        home.findViewById(R.id.rl_callservice).performClick();
        int code = shadowOf(home).getLastRequestedPermission().requestCode; // the fragment's code, as Android hands it back
        home.onRequestPermissionsResult(code, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogTexts(dialog).contains("4000000000"));
        // Queued intents are cleared so the intent read after confirming is the call.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        dialog.findViewById(R.id.tv_confrm).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    // ---------------------------------------------------------------- J52
    @Test
    public void feedbackFromDrawerIsRefusedWhenEmptyAndStoredWhenSent() throws Exception {
        UserBean user = verifiedUser();
        Activity home = home();
        home.findViewById(R.id.rl_feedback).performClick();
        Activity feedback = follow();
        assertTrue(feedback instanceof FeedBackActivity);
        // An empty form is refused on the device with a toast.
        feedback.findViewById(R.id.btn_commit).performClick();
        assertEquals("反馈意见不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.edt_input_content)).setText("  希望支持 花呗&分期 收款  ");
        feedback.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> feedback.isFinishing());
        assertEquals("反馈成功，谢谢您的建议，我们会努力改进", ShadowToast.getTextOfLatestToast());
        // state reads the server's recorded feedbacks; the newest one must be this submission.
        Object stored = last(state("feedbacks"));
        assertEquals("希望支持 花呗&分期 收款", field(stored, "text"));
        assertEquals(user.getId(), field(stored, "u_id"));
    }

    @Test
    public void feedbackOfOnlySpacesIsRefusedByTheServer() throws Exception {
        verifiedUser();
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        int before = state("feedbacks").size();
        ((EditText) feedback.findViewById(R.id.edt_input_content)).setText("   ");
        // Only spaces passes the device check but is refused by the server, so no feedback is
        // stored and the screen stays open.
        feedback.findViewById(R.id.btn_commit).performClick();
        waitFor(() -> "反馈失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        assertEquals(before, state("feedbacks").size());
    }

    // ---------------------------------------------------------------- J53
    @Test
    public void avatarPickedCroppedUploadedAndShown() throws Exception {
        UserBean user = verifiedUser();
        Activity home = home();
        home.findViewById(R.id.im_user_head).performClick();
        Activity head = follow();
        assertTrue(head instanceof UpdateUserHeadActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Picking from the album needs storage permission, granted beforehand.
        head.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(head).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo(head);
        // The Gallery provider is registered under the media authority, and its path points at the
        // photo, so the picked content URI resolves to that file.
        Robolectric.setupContentProvider(Gallery.class, "media");
        Gallery.path = photo.getAbsolutePath();
        shadowOf(head).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent cropIntent = shadowOf(head).getNextStartedActivityForResult().intent;
        // The crop screen is started with the resolved file path of the picked photo.
        assertEquals(photo.getAbsolutePath(), cropIntent.getStringExtra("PHOTO_PATH"));
        Activity crop = Robolectric.buildActivity(ImageCropActivity.class, cropIntent).setup().get();
        crop.findViewById(R.id.tv_finsh).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        // Finishing the crop writes a non-empty file whose path comes back in the result.
        assertTrue(new File(cropped.getStringExtra("path")).length() > 0);
        shadowOf(head).receiveResult(cropIntent, Activity.RESULT_OK, cropped);
        waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After upload the server reports the new head URL under its upload path.
        String url = post("app/user/getUserId", "u_id", user.getId()).getAsJsonObject("data").get("u_head").getAsString();
        assertTrue(url, url.startsWith(server.baseUrl() + "upload/"));
        // A fresh home screen re-reads the user and stores the head URL in SPUtils under headurl.
        Robolectric.buildActivity(HomeActivity.class).setup(); // the drawer refreshes and keeps the new head
        waitFor(() -> url.equals(SPUtils.get(RuntimeEnvironment.getApplication(), "headurl", "")));
    }

    // ---------------------------------------------------------------- helpers
    private static void installedVersion(String version) {
        Context app = RuntimeEnvironment.getApplication();
        // Changes the version name the package manager reports for the app, which the update check
        // compares.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
    }

    /**
     * Returns the first shown dialog that is the update dialog, or null when none is shown.
     */
    private static Dialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AutoUpdateAppDilog) {
                return d;
            }
        }
        return null;
    }

    /**
     * Builds home and waits until the banner's pager has pages, then settles so its first page is
     * laid out.
     */
    private static Activity home() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        settle();
        return home;
    }

    private static View bannerPage(Activity home, int i) {
        // Returns the i-th child view of the banner's pager.
        return ((ViewGroup) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0)).getChildAt(i);
    }

    private static void settle() {
        // Runs main-looper tasks due within the next 300 ms, enough for pager and dot updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Finds the item by name and clicks it with a null view and position and id both i; an absent
     * name fails with AssertionError.
     */
    private static void grid(Activity a, int id, String name) throws Exception {
        GridView grid = a.findViewById(id);
        waitFor(() -> grid.getAdapter() != null); // each grid's menu answers on its own
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((com.norlalio.wkpay.model.IndexMenuBean) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    private static String loadedUrl(Activity web) {
        assertTrue(web instanceof WebViewActivity);
        // The web screen puts its WebView as the first child of the container that is web_fram's
        // first child.
        ViewGroup x5 = (ViewGroup) ((ViewGroup) web.findViewById(R.id.web_fram)).getChildAt(0);
        return shadowOf((android.webkit.WebView) x5.getChildAt(0)).getLastLoadedUrl();
    }

    private static String nextStarted() {
        // Consumes the next started activity and gives its class name, or null if nothing was
        // started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void clickText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        // Climbs from the matching text to the first clickable ancestor, such as a list row, and
        // clicks that.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /**
     * Depth-first search for a TextView whose text matches exactly; the first one found wins.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static List<String> dialogTexts(Dialog d) {
        List<String> out = new java.util.ArrayList<>();
        collectTexts(d.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Collects every TextView's text in tree order, including hidden views.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A Getui transparent message for the logged-in user, delivered as the SDK does. */
    private static void push(long id, String title, String content) {
        // Builds the service with the push intent and runs one startCommand, as a delivery would.
        Robolectric.buildService(PushIntentService.class, pushed(id, title, content)).create().startCommand(0, 1);
    }

    /**
     * The payload is the JSON the service reads, keyed as it expects (p_titile included), with
     * fixed time, task and message ids.
     */
    private static Intent pushed(long id, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("p_titile", title);
        m.addProperty("p_content", content);
        m.addProperty("p_time", "2026-12-17 08:00:00");
        return new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class)
                .putExtra("payload", m.toString()).putExtra("taskid", "t1").putExtra("messageid", "m1");
    }

    private static List<Message> stored(UserBean user) {
        // All messages stored for this user's u_id in the local database.
        return new MessagDbManger().getQueryBuilder().where(MessageDao.Properties.U_id.eq(user.getId())).list();
    }

    /**
     * Linear search by message id; null once the message is deleted.
     */
    private static Message find(UserBean user, long id) {
        for (Message m : stored(user)) {
            if (m.getId() == id) {
                return m;
            }
        }
        return null;
    }

    private static File photo(Context c) throws Exception {
        // A 400x300 solid-colour JPEG at quality 90 in the app's pictures directory, which is
        // created first if missing.
        File f = new File(c.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "picked.jpg");
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    private static Object last(List<?> l) {
        // Last element of the list; an empty list throws.
        return l.get(l.size() - 1);
    }
}
