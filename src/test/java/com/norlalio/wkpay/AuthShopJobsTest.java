/*
 * Drives the app's authentication and shop screens under Robolectric against the server that
 * AppTest starts. Each test builds an activity and fills its form through helpers. The helpers
 * answer the camera, album and list screens that the form starts for a result, then wait on the
 * main looper for the next screen, a toast or a change to Config.USERINFO. Helpers share state
 * only through Robolectric's application and activity shadows (queued started intents, latest
 * popup, latest toast) and Gallery.path, so each helper must run after the click that starts what
 * it answers. Outcomes are checked on screen and again by posting straight to the server.
 */
package com.norlalio.wkpay;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.IndexMenuBean;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.ui.activity.HomeActivity;
import com.norlalio.wkpay.ui.activity.authentication.AuthenticationOptionActivity;
import com.norlalio.wkpay.ui.activity.authentication.CertificationStatusActivity;
import com.norlalio.wkpay.ui.activity.authentication.merchant.BankCardAuthenticationActivity;
import com.norlalio.wkpay.ui.activity.authentication.merchant.BusinesslicenseAuthenticationActivity;
import com.norlalio.wkpay.ui.activity.authentication.merchant.IdentityAuthenticationActivity;
import com.norlalio.wkpay.ui.activity.authentication.person.AuthenticationActivity;
import com.norlalio.wkpay.ui.activity.authentication.person.AuthenticationBankActivity;
import com.norlalio.wkpay.ui.activity.myshop.CreateShopActivity;
import com.norlalio.wkpay.ui.activity.myshop.MyShopInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Personal and merchant authentication, certification status, the shop (J37-J41). */
public class AuthShopJobsTest extends AppTest {

    @Before
    public void device() {
        // Granting both permissions up front means no permission request interrupts the camera and
        // album flows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registers a resolver for ACTION_IMAGE_CAPTURE so that, in Robolectric's package manager,
        // a capture intent resolves to an activity.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "com.android.camera.Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Robolectric.buildContentProvider(Gallery.class).create("media");
    }

    /**
     * Encodes a 64x48 RGB image with ImageIO; a new BufferedImage holds only zero pixels, so every
     * call returns the same small black JPEG.
     */
    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** Taps a photo slot, chooses the camera in the dialog and hands back the photo it took. */
    private static void shoot(Activity screen, int slot) throws Exception {
        // The slot click opens the app's photo-source dialog; the latest dialog is that one, and
        // its camera button starts the capture.
        screen.findViewById(slot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_camera).performClick();
        // This consumes the queued intent, so the camera click must have been the last thing
        // started for a result on this screen.
        Intent shot = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri out = shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The app must hand the camera a URI from its own FileProvider; AppTest clears that
        // provider's cached roots before each test so the URI maps into this test's folders.
        assertEquals("com.norlalio.wkpay.fileprovider", out.getAuthority());
        File pictures = screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Writes the photo into the external pictures folder under the URI's last segment, where
        // the app later reads its output file.
        try (OutputStream os = new FileOutputStream(new File(pictures, out.getLastPathSegment()))) {
            os.write(jpeg());
        }
        // The result carries null data: the photo is reached through the output URI, not through
        // the result intent.
        shadowOf(screen).receiveResult(shot, Activity.RESULT_OK, null);
    }

    /** Hands the gallery's answer (a content URI of the media store) to the picker the screen started. */
    private static File pick(Activity screen) throws Exception {
        File photo = File.createTempFile("pick", ".jpg");
        try (OutputStream os = new FileOutputStream(photo)) {
            os.write(jpeg());
        }
        // The fixed timestamp of 1000 marks the untouched file; shopPhoto waits for it to change
        // to learn that the app rewrote the file.
        photo.setLastModified(1000);
        // Gallery.query ignores its URI and answers with this single path, so the row id in the
        // result URI below does not matter.
        Gallery.path = photo.getAbsolutePath();
        // The caller must already have started the picker; this consumes the screen's latest
        // for-result intent and checks that it is an ACTION_PICK.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setDataAndType(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), "image/jpeg"));
        return photo;
    }

    /** Opens the list screen the form started for a result, taps its first row and hands the row back. */
    private static void choose(Activity screen, int listId) throws Exception {
        // The form has just started a list screen for a result; that intent is taken here and used
        // to build the list activity itself.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName()).asSubclass(Activity.class), request).setup().get();
        ListView rows = list.findViewById(listId);
        // The rows come from the server on an io thread, so the adapter is empty until the main
        // looper has run the answer.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // Taps position 0 with no view; the list screen is expected to set its result from the
        // tapped row.
        rows.performItemClick(null, 0, 0);
        // Copies the list's result code and intent back into the form, as Android would when the
        // list finishes.
        shadowOf(screen).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Confirms the first row of the wheel that the screen popped up. */
    private static void confirmWheel() {
        // The latest popup is the wheel just opened; its confirm view takes whatever row the wheel
        // shows, the first one untouched.
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheel.getContentView().findViewById(R.id.tv_confrm).performClick();
    }



    private static Activity next(Class<? extends Activity> expected) throws Exception {
        // Peeks rather than takes, so follow() can still consume the same intent and build the
        // screen. An intent with no component compares as null and keeps the wait going until
        // waitFor's time limit.
        waitFor(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return i != null && expected.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName());
        });
        return follow();
    }

    private static void toast(String expected) throws Exception {
        // Waits rather than reads once, because the toast is raised only after a server answer
        // comes back through the looper.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first form: name, ID number and the three ID photos from the camera. */
    private static void identity(Activity screen, String name) throws Exception {
        // Runs before any shot so a later btn_next sees name and number filled; the slot order
        // only decides which capture intent each shoot answers.
        type(screen, R.id.edt_realname, name);
        type(screen, R.id.edt_id_number, "11010519491231002X");
        shoot(screen, R.id.im_hand_identitycard); // a later slot first
        shoot(screen, R.id.im_identitycard_back);
        shoot(screen, R.id.im_identitycard_front);
        // Submits the form; callers wait for the next screen with next().
        screen.findViewById(R.id.btn_next).performClick();
    }

    /** The bank form: card number looked up by the keyboard action, district and branch picked. */
    private static void bank(Activity screen, String phone) throws Exception {
        // The bank form fires requests of its own on open; its loading dialogs must be gone before
        // input is typed and looked up.
        waitForLoadingDialogs();
        TextView card = screen.findViewById(R.id.edt_bank_no);
        card.setText("6222020200112233446");
        // The DONE action on the card field starts the bank lookup; typing alone does not fill the
        // bank name.
        card.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> text(screen, R.id.tv_bank_name).equals("中国工商银行"));
        // The lookup raises its own loading dialog, which has to close before the district row is
        // tapped.
        waitForLoadingDialogs();
        // District before branch: each row opens a list screen for a result that choose() answers
        // with its first row.
        screen.findViewById(R.id.tv_sel_city_district).performClick();
        choose(screen, R.id.lv_address_district);
        screen.findViewById(R.id.tv_sel_bank_branch).performClick();
        choose(screen, R.id.lv_bank_branch);
        type(screen, R.id.edt_bank_tellno, phone);
    }

    /** After a lookup the card field takes a correction, and a new bank, then a new province, drop the branch, city and district. */
    private static void repick(Activity screen, int province, int city) throws Exception {
        // Clicking the card field after a lookup must hand it focus so the number can be
        // corrected.
        screen.findViewById(R.id.edt_bank_no).performClick();
        assertTrue(screen.findViewById(R.id.edt_bank_no).hasFocus());
        // First the bank row and then the given province row; each opens a wheel whose first row
        // is confirmed.
        for (int row : new int[]{R.id.ll_sel_bank, province}) {
            // The popup before the click is kept so the wait below ends only when a new wheel
            // appears, not on the one already confirmed.
            PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            screen.findViewById(row).performClick();
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != before);
            confirmWheel();
        }
        // Joins branch, city and district, so the assertion passes only if all three fields were
        // emptied.
        assertEquals("", text(screen, R.id.tv_sel_bank_branch) + text(screen, city) + text(screen, R.id.tv_sel_city_district));
    }

    /**
     * AppTest sets Config.authenticationInfo to null before each test, so a non-null value means
     * this screen's own request has arrived.
     */
    private static Activity option() throws Exception {
        Activity option = Robolectric.buildActivity(AuthenticationOptionActivity.class).setup().get();
        waitFor(() -> Config.authenticationInfo != null);
        return option;
    }

    /**
     * Whole personal flow: options, identity form, bank form, then home once the server marks the
     * user with authentication state 3.
     */
    @Test
    public void j37PersonalAuthenticationOpensTheGates() throws Exception {
        String phone = newPhone();
        newUser(phone, "abc123");
        option().findViewById(R.id.tv_personalcertificate).performClick();
        Activity idForm = follow();
        assertTrue(idForm instanceof AuthenticationActivity);
        identity(idForm, "李四");
        Activity bankForm = next(AuthenticationBankActivity.class);
        assertTrue(texts(bankForm).contains("李四"));
        // newPhone gives "138" plus eight digits, so this swaps only the prefix, e.g. 13800000042
        // becomes 16600000042 with the same length.
        bank(bankForm, "166" + phone.substring(3));
        type(bankForm, R.id.edt_merchant_name, "李四的小店");
        bankForm.findViewById(R.id.btn_finsh).performClick();
        toast("提交成功，正在等待审核");
        HomeActivity home = (HomeActivity) next(HomeActivity.class);
        // The home screen refreshes the user record; the loop waits until the refreshed record
        // carries state 3.
        waitFor(() -> Config.USERINFO.getU_authentication() == 3);
        assertEquals(1024, home.checkAccount());
        JsonObject auth = post("app/user/getAuthentication", "u_id", Config.USERINFO.getId()).getAsJsonObject("data");
        // The three identity photos taken in identity() are stored as three qualification images.
        assertEquals(3, auth.getAsJsonArray("u_qualifications").size());
        // The address is built from the first row of each list picked in bank().
        assertEquals("北京市北京市东城区", auth.get("accountAddress").getAsString());
    }

    /**
     * Merchant flow: identity, bank card, then business licence, with authentication state 4 at
     * the end.
     */
    @Test
    public void j38MerchantAuthenticationInThreeSteps() throws Exception {
        String phone = newPhone();
        newUser(phone, "abc123");
        option().findViewById(R.id.tv_certifiedmerchants).performClick();
        Activity idForm = follow();
        assertTrue(idForm instanceof IdentityAuthenticationActivity);
        identity(idForm, "王五");
        Activity bankForm = next(BankCardAuthenticationActivity.class);
        bank(bankForm, "199" + phone.substring(3));
        bankForm.findViewById(R.id.btn_next).performClick();
        Activity licence = next(BusinesslicenseAuthenticationActivity.class);
        type(licence, R.id.edt_realname, "王五商行");
        type(licence, R.id.edt_id_number, "110105012345678");
        licence.findViewById(R.id.tv_selstore_province).performClick();
        // The province wheel comes up only after its data arrives, so the wait runs until a popup
        // exists at all.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        confirmWheel();
        licence.findViewById(R.id.tv_sel_store_city).performClick();
        // The city wheel is checked for showing, since the province wheel is already the latest
        // popup when this wait starts.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        confirmWheel();
        type(licence, R.id.edt_details_address, "朝阳路1号");
        licence.findViewById(R.id.im_businesslicense).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        pick(licence);
        licence.findViewById(R.id.im_businesslicense).performClick(); // a second pick given up keeps the first
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        // Cancels the second picker; the licence photo from the first pick must survive and be
        // submitted.
        shadowOf(licence).receiveResult(shadowOf(licence).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        licence.findViewById(R.id.btn_finsh).performClick();
        toast("提交成功，正在等待审核");
        next(HomeActivity.class);
        waitFor(() -> Config.USERINFO.getU_authentication() == 4);
        JsonObject auth = post("app/user/getAuthentication", "u_id", Config.USERINFO.getId()).getAsJsonObject("data");
        // Four images: the three identity photos plus the licence.
        assertEquals(4, auth.getAsJsonArray("u_qualifications").size());
        // the status screen shows the store block with the licence masked
        Activity status = Robolectric.buildActivity(CertificationStatusActivity.class).setup().get();
        waitFor(() -> text(status, R.id.tv_state_name).equals("审核通过"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.ll_store).getVisibility());
        // The 15-character licence number keeps its first 5 and last 4 characters with 6 stars
        // between: 110105012345678 becomes 11010******5678.
        assertEquals("11010******5678", text(status, R.id.tv_businesslicense));
        assertEquals("北京市北京市朝阳路1号", text(status, R.id.tv_address));
    }

    @Test
    public void j39CertificationStatusShowsTheRecordMasked() throws Exception {
        // verifiedUser submits identity and bank details straight to the server, so the status
        // screen has an accepted record to show.
        UserBean user = verifiedUser();
        Activity status = Robolectric.buildActivity(CertificationStatusActivity.class).setup().get();
        waitFor(() -> text(status, R.id.tv_state_name).equals("审核通过"));
        assertEquals("张三(ID:" + user.getId() + ")", text(status, R.id.tv_name));
        assertFalse(text(status, R.id.tv_bank_no).contains("6222020200112233445"));
        assertTrue(text(status, R.id.tv_bank_no).startsWith("622202"));
        // The bank phone is the account number masked from index 3 to 7: 13800000042 shows as
        // 138****0042.
        assertEquals(user.getU_account().substring(0, 3) + "****" + user.getU_account().substring(7), text(status, R.id.tv_bank_tell));
        // A personal record has no store block, and an accepted one offers no re-authentication.
        assertEquals(View.GONE, status.findViewById(R.id.ll_store).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.btn_re_auth).getVisibility());
    }

    /**
     * Builds a record the server refuses: the card posted here has 14 digits, below the 16-19 the
     * failure text names.
     */
    @Test
    public void j39RefusedAuthenticationOffersReauthentication() throws Exception {
        String phone = newPhone();
        UserBean user = newUser(phone, "abc123");
        String photo = "/9j/4AAQSkZJRgABAQ==";
        post("app/user/goCard", "u_id", user.getId(), "u_name", "赵六", "u_card", "11010519491231002X", "u_type", "1",
                "imgfile", photo, "imgfile", photo, "imgfile", photo);
        // Unlike verifiedUser, this post carries no b_account or b_fullname fields.
        post("app/bank/getBankSave", "u_id", user.getId(), "b_name", "赵六", "b_card", "62220202001122", "b_phone", phone,
                "b_province", 1, "b_city", 101, "areaId", 10101, "b_accountId", 1, "u_merchant", "赵六的店");
        relogin(phone, "abc123");
        Activity status = Robolectric.buildActivity(CertificationStatusActivity.class).setup().get();
        // The refusal reason from the server is shown in tv_failure under the refused state.
        waitFor(() -> text(status, R.id.tv_state_name).equals("审核未通过"));
        assertEquals("银行卡号须为16-19位数字", text(status, R.id.tv_failure));
        status.findViewById(R.id.btn_re_auth).performClick();
        Activity option = follow();
        assertTrue(option instanceof AuthenticationOptionActivity);
        waitFor(() -> Config.authenticationInfo != null);
        option.findViewById(R.id.tv_personalcertificate).performClick();
        Activity idForm = follow();
        // The identity form reopened from re-authentication comes back filled with the stored
        // name.
        assertEquals("赵六", text(idForm, R.id.edt_realname));
        // the stored photos come back; a retaken front photo takes the old one's place
        JsonArray before = post("app/user/getAuthentication", "u_id", user.getId()).getAsJsonObject("data").getAsJsonArray("u_qualifications");
        // Only the front slot is retaken; the other two keep their stored photos.
        shoot(idForm, R.id.im_identitycard_front);
        idForm.findViewById(R.id.btn_next).performClick();
        next(AuthenticationBankActivity.class);
        JsonArray after = post("app/user/getAuthentication", "u_id", user.getId()).getAsJsonObject("data").getAsJsonArray("u_qualifications");
        assertEquals(3, after.size());
        // Index 0 changes while 1 and 2 stay equal, so the front photo sits first in the stored
        // list and is replaced in place, not appended.
        assertNotEquals(img(before, 0), img(after, 0));
        assertEquals(img(before, 1), img(after, 1));
        assertEquals(img(before, 2), img(after, 2));
        // the server cannot find the user: the status screen says so
        Config.USERINFO.setId(-1);
        Robolectric.buildActivity(CertificationStatusActivity.class).setup();
        toast("请求失败情稍后再试");
    }

    /**
     * Reads the "img" string of one entry in a qualifications array.
     */
    private static String img(JsonArray images, int i) {
        return images.get(i).getAsJsonObject().get("img").getAsString();
    }

    /** "我的店铺" on the home screen's menu, as the user taps it. */
    private static Activity myShopFromHome() throws Exception {
        // Builds the home screen and taps the menu entry by name rather than by position.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView menu = home.findViewById(R.id.index_menu_gr2);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if ("我的店铺".equals(((IndexMenuBean) menu.getAdapter().getItem(i)).getName())) {
                menu.performItemClick(null, i, i);
            }
        }
        // Which screen the menu starts depends on the user record: the create form with no shop,
        // the info screen with one.
        Intent shop = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(shop.getComponent().getClassName()).asSubclass(Activity.class), shop).setup().get();
    }

    /** Picks a shop photo through the album and waits until Tiny has compressed it in place. */
    private static void shopPhoto(Activity shop, int slot) throws Exception {
        // The shop photo slots start the album picker directly, with no source dialog, so pick()
        // follows the click at once.
        shop.findViewById(slot).performClick();
        File photo = pick(shop);
        // Only a rewrite by the app moves the timestamp away from the 1000 that pick() set.
        waitFor(() -> photo.lastModified() != 1000);
    }

    @Test
    public void j40CreateShopMakesItTheUsersShop() throws Exception {
        UserBean user = verifiedUser();
        Activity shop = myShopFromHome();
        assertTrue(shop instanceof CreateShopActivity);
        shopPhoto(shop, R.id.im_shop_head);
        shopPhoto(shop, R.id.im_shop_view);
        type(shop, R.id.edt_shop_name, "张三便利店");
        type(shop, R.id.edt_shop_address, "西单北大街1号");
        type(shop, R.id.edt_shop_phone, "01066668888");
        shop.findViewById(R.id.btn_sub).performClick();
        toast("店铺创建成功");
        // A successful create finishes the form.
        assertTrue(shop.isFinishing());
        // The user record carries the new shop id, which the shop endpoint needs to return the
        // saved shop.
        JsonObject me = post("app/user/getUserId", "u_id", user.getId()).getAsJsonObject("data");
        JsonObject info = post("app/shop/doCreateOrViewShop", "u_id", user.getId(), "shopId", me.get("shopId").getAsInt()).getAsJsonObject("data");
        assertEquals("张三便利店", info.get("shopName").getAsString());
        assertEquals("西单北大街1号", info.get("shopAddress").getAsString());
    }

    @Test
    public void j41MyShopShowsTheShop() throws Exception {
        UserBean user = verifiedUser();
        String photo = "/9j/4AAQSkZJRgABAQ==";
        // A shopId of 0 with the shop fields creates a shop on the server directly.
        post("app/shop/doCreateOrViewShop", "u_id", user.getId(), "shopId", 0, "name", "三号店", "address", "长安街3号",
                "phone", "01088889999", "titlePhoto", photo, "indoorPhoto", photo);
        // Logging in again loads a user record that carries the new shop, so the menu opens the
        // info screen.
        relogin(user.getU_account(), "abc123");
        Activity shop = myShopFromHome();
        assertTrue(shop instanceof MyShopInfoActivity);
        // The shop details arrive from the server after the screen opens.
        waitFor(() -> text(shop, R.id.tv_shop_name).equals("三号店"));
        assertEquals("长安街3号", text(shop, R.id.tv_shop_address));
        assertEquals("01088889999", text(shop, R.id.tv_shop_phone));
    }

    /**
     * These checks read the toast at once: each refusal here is raised during the click, before
     * any request is sent.
     */
    @Test
    public void personalFormsRefuseIncompleteInput() throws Exception {
        String phone = newPhone();
        newUser(phone, "abc123");
        Activity idForm = Robolectric.buildActivity(AuthenticationActivity.class, new Intent().putExtra("pType", 1)).setup().get();
        idForm.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写真实姓名", ShadowToast.getTextOfLatestToast());
        type(idForm, R.id.edt_realname, "李四");
        idForm.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写身份证号码", ShadowToast.getTextOfLatestToast());
        // A 16-character number is refused for its format; the 18-character one typed next is
        // accepted.
        type(idForm, R.id.edt_id_number, "1101051949123100");
        idForm.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确格式的身份证号码", ShadowToast.getTextOfLatestToast());
        type(idForm, R.id.edt_id_number, "11010519491231002X");
        // One photo of three is not enough; the form asks for the identity images.
        shoot(idForm, R.id.im_identitycard_back);
        idForm.findViewById(R.id.btn_next).performClick();
        assertEquals("请上传相应格式的身份证图像", ShadowToast.getTextOfLatestToast());

        // Opens the bank form directly, with the name and ID number the identity form would pass
        // on.
        Activity bankForm = Robolectric.buildActivity(AuthenticationBankActivity.class,
                new Intent().putExtra("u_name", "李四").putExtra("Id_NO", "11010519491231002X")).setup().get();
        waitForLoadingDialogs();
        bankForm.findViewById(R.id.btn_finsh).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        // A number typed without the DONE action runs no lookup, and the form still refuses it as
        // a card number.
        type(bankForm, R.id.edt_bank_no, "6222020200112233445");
        bankForm.findViewById(R.id.btn_finsh).performClick();
        assertEquals("请输入正确的银行卡号", ShadowToast.getTextOfLatestToast());
        // bank() fills the card, district, branch and phone fields, which leaves only the merchant
        // name missing.
        bank(bankForm, phone);
        bankForm.findViewById(R.id.btn_finsh).performClick();
        assertEquals("请输入商户名称", ShadowToast.getTextOfLatestToast());
        // the bank's own card but another holder: the server refuses and says why
        type(bankForm, R.id.edt_merchant_name, "小店");
        bankForm.findViewById(R.id.btn_finsh).performClick();
        toast("开户名须与身份证姓名一致");
        // A server refusal keeps the form open so the user can correct it.
        assertFalse(bankForm.isFinishing());
        // The personal form has its own ids for the province and city rows.
        repick(bankForm, R.id.tv_sel_province, R.id.tv_sel_city);
    }

    @Test
    public void merchantAndShopFormsRefuseIncompleteInput() throws Exception {
        UserBean user = verifiedUser();
        Activity idForm = Robolectric.buildActivity(IdentityAuthenticationActivity.class, new Intent().putExtra("pType", 2)).setup().get();
        type(idForm, R.id.edt_realname, "王五");
        type(idForm, R.id.edt_id_number, "11010519491231002X");
        // Only the hand-held photo is taken, so the first submit is refused for missing images.
        shoot(idForm, R.id.im_hand_identitycard);
        idForm.findViewById(R.id.btn_next).performClick();
        assertEquals("请上传相应格式的身份证图像", ShadowToast.getTextOfLatestToast());
        // a verified user's identity is not taken again
        shoot(idForm, R.id.im_identitycard_front);
        shoot(idForm, R.id.im_identitycard_back);
        idForm.findViewById(R.id.btn_next).performClick();
        // All three photos are present now, yet the server refuses a second identity for this
        // verified user.
        toast("提交失败,请稍后再试");

        Activity bankForm = Robolectric.buildActivity(BankCardAuthenticationActivity.class, new Intent().putExtra("u_name", "王五")).setup().get();
        bank(bankForm, user.getU_account());
        // Same correction checks as the personal form, with the merchant form's province and city
        // ids.
        repick(bankForm, R.id.tv_bank_province, R.id.tv_bank_city);

        Activity licence = Robolectric.buildActivity(BusinesslicenseAuthenticationActivity.class).setup().get();
        licence.findViewById(R.id.btn_finsh).performClick();
        assertEquals("请输入商户名称", ShadowToast.getTextOfLatestToast());

        Activity shop = Robolectric.buildActivity(CreateShopActivity.class).setup().get();
        shop.findViewById(R.id.btn_sub).performClick();
        assertEquals("请上传门头照", ShadowToast.getTextOfLatestToast());
        shopPhoto(shop, R.id.im_shop_head);
        shopPhoto(shop, R.id.im_shop_view);
        shop.findViewById(R.id.btn_sub).performClick();
        assertEquals("请输入店铺名称", ShadowToast.getTextOfLatestToast());
        // None of the refused submissions created a shop: the user's shop id is still 0.
        assertEquals(0, post("app/user/getUserId", "u_id", user.getId()).getAsJsonObject("data").get("shopId").getAsInt());
    }
}
