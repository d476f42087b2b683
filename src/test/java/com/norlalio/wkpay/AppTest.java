package com.norlalio.wkpay;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norlalio.wkpay.config.Config;
import com.norlalio.wkpay.model.UserBean;
import com.norlalio.wkpay.presenter.BasePresenter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import backend.WkPayServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the stand-in server runs in this JVM and the app is pointed at it
 * through the wkpay.base_url setting; the app's answers arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static WkPayServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = WkPayServer.start(0);
            System.setProperty("wkpay.base_url", server.baseUrl());
        }
    }

    @Before
    public void clearSession() throws Exception {
        // FileProvider keeps its roots in a static cache, which would point at an earlier test's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Config.USERINFO = null;
        Config.authenticationInfo = null;
        Config.TOPMSGLIST = null;
        Config.po = 0;
    }

    /** Runs the main looper until the condition holds (network answers come from io threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every loading dialog of the screen's requests has gone. */
    public static void waitForLoadingDialogs() throws Exception {
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getClass() == Dialog.class && d.isShowing()));
    }

    /** A field of the stand-in server or of its records, set first when a value is given. */
    public static Object field(Object o, String name, Object... value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        if (value.length > 0) {
            f.set(o, value[0]);
        }
        return f.get(o);
    }

    /** The stand-in server's stored records of one kind (e.g. "deals"), to check or shape them. */
    public static List<?> state(String name) throws Exception {
        return (List<?>) field(field(server, "st"), name);
    }

    /** Starts the activity that the app asked for last, as Android would. */
    public static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            return (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The texts a person sees on the screen. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static int phones = (int) (System.nanoTime() % 1000000);

    /** A fresh phone number that the server has not seen. */
    public static String newPhone() {
        return String.format("138%08d", ++phones);
    }

    /** A fixture request straight to the server, with the app's own request envelope. */
    public static JsonObject post(String path, Object... keyValues) throws Exception {
        Map<String, Object> envelope = new BasePresenter<Object>() {
            Map<String, Object> envelope() {
                return singMap();
            }
        }.envelope();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : envelope.entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add((String) keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        Request request = new Request.Builder().url(server.baseUrl() + path).post(form.build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }

    /** Registers a user with the server and logs in as the app keeps it (Config.USERINFO). */
    public static UserBean newUser(String phone, String password) throws Exception {
        post("app/user/goSendMsg", "phone", phone, "type", 1);
        post("app/user/goRegister", "u_account", phone, "u_password", password, "inviteID", "10000", "code", server.smsCode(phone));
        return relogin(phone, password);
    }

    public static UserBean relogin(String phone, String password) throws Exception {
        JsonObject login = post("app/user/goLogin", "u_account", phone, "u_password", password);
        Config.USERINFO = new Gson().fromJson(login.get("data"), UserBean.class);
        return Config.USERINFO;
    }

    /** A registered user whose personal authentication the server has accepted. */
    public static UserBean verifiedUser() throws Exception {
        String phone = newPhone();
        UserBean user = newUser(phone, "abc123");
        String photo = "/9j/4AAQSkZJRgABAQ==";
        post("app/user/goCard", "u_id", user.getId(), "u_name", "张三", "u_card", "11010519491231002X", "u_type", "1",
                "imgfile", photo, "imgfile", photo, "imgfile", photo);
        post("app/bank/getBankSave", "u_id", user.getId(), "b_name", "张三", "b_card", "6222020200112233445", "b_phone", phone,
                "b_account", "中国工商银行", "b_fullname", "中国工商银行北京市西单支行", "b_province", 1, "b_city", 101,
                "areaId", 10101, "b_accountId", 1, "b_fullnameId", 1, "u_merchant", "张三的小店");
        return relogin(phone, "abc123");
    }

    /** The album as Android's media provider answers it: the picked row's file path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
