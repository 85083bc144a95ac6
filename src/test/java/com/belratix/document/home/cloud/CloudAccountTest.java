package com.belratix.document.home.cloud;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belratix.document.MainActivity;
import com.belratix.document.home.cloud.login.LoginPwdActivity;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.document.office360.R;
import com.document.office360.start.StartApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The account and cloud jobs against a local server that answers userservice.do and
 * fileservice.do like the document service: password login, the cloud tab's list or login
 * prompt, a new cloud folder, and the my tab showing what getUserInfo returned.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {
    private static final String PHONE = "13812345678";
    private HttpServer server;
    /** The reply body per request method; unknown methods get errorCode 1. */
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    /** Each request body, with the path it was posted to as "url". */
    private final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private Application app;
    private SharedPreferencesUtil sp;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/staticA/", exchange -> {
            JSONObject request = JSONObject.parseObject(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            request.put("url", exchange.getRequestURI().getPath());
            requests.add(request);
            byte[] reply = replies.getOrDefault(request.getString("method"), "{\"errorCode\":1,\"errorMessage\":\"?\"}").getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        StartApp.grantStart(app);
        // As on a device, the connectivity broadcast is sticky: a receiver hears it when it registers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // SharedPreferencesUtil keeps its first instance, so the account a test stored is cleared here.
        sp = SharedPreferencesUtil.getInstance(app);
        for (String key : new String[]{"token", "id", "account", "pwd", "name", "mobile", "mail"}) sp.removeSP(key);
        sp.putSP("serverUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stop() {
        for (ActivityController<? extends Activity> c : screens) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        server.stop(0);
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The main screen, from the intent MainActivity.instance starts (as the start screens do). */
    private Activity main() throws ClassNotFoundException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.instance(from);
        return open(shadowOf(from).getNextStartedActivity());
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the server's answer has been handled. */
    private void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("no answer handled in time; requests: " + requests, System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private JSONObject sent(String method) {
        for (JSONObject r : requests) if (method.equals(r.getString("method"))) return r;
        return null;
    }

    /** The my tab's login panel opens LoginPwdActivity; the user types phone and password and taps login. */
    private Activity logIn(String pwd) throws Exception {
        Activity main = main();
        click(main, R.id.ll_bottommenu_my);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_myinfo_unlogin).getVisibility());
        click(main, R.id.ll_myinfo_unlogin);
        Activity login = open(shadowOf(main).getNextStartedActivity());
        assertTrue(login instanceof LoginPwdActivity);
        ((EditText) login.findViewById(R.id.et_account)).setText(PHONE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void passwordLoginStoresTokenAndIdAndReturnsToTheMainScreen() throws Exception {
        replies.put("appLogin", "{\"errorCode\":0,\"result\":{\"token\":\"tk1\",\"id\":\"42\"}}");
        Activity login = logIn("abc123");
        await(() -> "tk1".equals(sp.getSP("token")));
        JSONObject request = sent("appLogin");
        assertEquals("/staticA/userservice.do", request.getString("url"));
        assertEquals(PHONE, request.getJSONObject("params").getString("account"));
        assertEquals("abc123", request.getJSONObject("params").getString("password"));
        assertEquals("42", sp.getSP("id"));
        assertEquals(PHONE, sp.getSP("account"));
        assertTrue(login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() throws Exception {
        replies.put("appLogin", "{\"errorCode\":1,\"errorMessage\":\"密码错误\"}");
        Activity login = logIn("wrong1");
        await(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("登录失败:密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", sp.getSP("token"));
        assertEquals("", sp.getSP("id"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void cloudTabWithoutLoginShowsTheLoginPrompt() throws Exception {
        Activity main = main();
        click(main, R.id.ll_bottommenu_cloud);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_cloud_unlogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_cloudfile).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.im_title_bar_menu_newf).getVisibility());
        click(main, R.id.ll_cloud_unlogin);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("inFile", false));
        assertNull(sent("getFileList"));
    }

    /** Logged in, the user opens the cloud tab; the root folder holds the given files. */
    private Activity cloudTab(String... files) throws Exception {
        sp.putSP("token", "tk1");
        sp.putSP("account", PHONE);
        replies.put("getFileList", "{\"errorCode\":0,\"result\":[" + String.join(",", files) + "]}");
        Activity main = main();
        click(main, R.id.ll_bottommenu_cloud);
        RecyclerView list = main.findViewById(R.id.list_cloudfile);
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing() && list.getAdapter().getItemCount() == files.length);
        return main;
    }

    private static String file(String name, boolean folder, String id) {
        return "{\"folder\":" + folder + ",\"size\":\"2048\",\"name\":\"" + name + "\",\"displayPath\":\"/\",\"time\":\"1700000000000\",\"fileId\":\"" + id + "\"}";
    }

    @Test
    public void cloudTabListsTheRootFolderWhenLoggedIn() throws Exception {
        Activity main = cloudTab(file("Reports", true, "7"), file("plan.docx", false, "8"));
        JSONObject request = sent("getFileList");
        assertEquals("/staticA/fileservice.do", request.getString("url"));
        assertEquals("tk1", request.getString("token"));
        assertEquals("/", request.getJSONObject("params").getString("path"));
        assertEquals(View.GONE, main.findViewById(R.id.ll_cloud_unlogin).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.list_cloudfile).getVisibility());
    }

    @Test
    public void newFolderIsCreatedOnTheServerAndListed() throws Exception {
        Activity main = cloudTab();
        replies.put("createFolder", "{\"errorCode\":0}");
        click(main, R.id.im_title_bar_menu_newf);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_newfoldername);
        name.setText("a/b");
        dialog.findViewById(R.id.btn_true).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请不要包含特殊字符", ShadowToast.getTextOfLatestToast());
        assertNull(sent("createFolder"));

        replies.put("getFileList", "{\"errorCode\":0,\"result\":[" + file("Plans", true, "9") + "]}");
        name.setText("Plans");
        dialog.findViewById(R.id.btn_true).performClick();
        RecyclerView list = main.findViewById(R.id.list_cloudfile);
        await(() -> list.getAdapter().getItemCount() == 1);
        JSONObject params = sent("createFolder").getJSONObject("params");
        assertEquals(PHONE, params.getString("account"));
        assertEquals("0", params.getString("folderId"));
        assertEquals("Plans", params.getString("folderName"));
        assertEquals(2, requests.stream().filter(r -> "getFileList".equals(r.getString("method"))).count());
    }

    @Test
    public void myTabShowsTheUserInfoGetUserInfoReturned() throws Exception {
        sp.putSP("token", "tk1");
        sp.putSP("account", PHONE);
        replies.put("getUserInfo", "{\"errorCode\":0,\"result\":[{\"total\":100,\"address\":\"\",\"mail\":\"li@example.com\","
                + "\"avatarUrl\":\"\",\"phone\":\"" + PHONE + "\",\"name\":\"Li Lei\",\"mobile\":\"" + PHONE + "\","
                + "\"id\":\"42\",\"used\":\"1\",\"account\":\"" + PHONE + "\"}]}");
        Activity main = main();
        await(() -> "Li Lei".equals(sp.getSP("name")));
        assertEquals("tk1", sent("getUserInfo").getString("token"));
        click(main, R.id.ll_bottommenu_my);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_myinfo_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_myinfo_unlogin).getVisibility());
        assertEquals("Li Lei", ((TextView) main.findViewById(R.id.tv_myinfo_name)).getText().toString());
        assertEquals("138****5678", ((TextView) main.findViewById(R.id.tv_myinfochange_username)).getText().toString());
        assertEquals("li@example.com", ((TextView) main.findViewById(R.id.tv_myinfo_email)).getText().toString());
    }
}
