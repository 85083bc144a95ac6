/*
 * Drives the account flows end to end through the screens and checks both sides of each one. Each
 * test seeds the service through the rule s (s.account, edit), starts from s.main(), types into
 * fields and clicks, and takes each newly started screen with s.next. s.await waits for
 * asynchronous replies to land in the app's preferences (s.sp), and the result is compared with
 * the account JSON the service keeps (s.stored). Helpers build on each other: loggedInMain seeds a
 * named account, and personInfo opens the edit screen from it.
 */
package com.belratix.document.home.my;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belratix.document.BaseApplication;
import com.belratix.document.MainActivity;
import com.belratix.document.ServiceTestSupport;
import com.belratix.document.home.cloud.login.LoginMsgActivity;
import com.belratix.document.home.cloud.login.LoginPwdActivity;
import com.belratix.document.home.cloud.login.ResetPwdActivity;
import com.belratix.document.home.cloud.login.SetPwdActivity;
import com.belratix.document.tools.PictureUtil;
import com.document.office360.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * The account jobs against the stand-in document service, each through the screens as the app
 * joins them from the main screen's my tab: login by password and by SMS code, register, reset,
 * logout, user and person info, the name/phone/mail/password/avatar changes, token renewal, and
 * the privacy and terms pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Both values pass the client rules, as LoginRulesTest asserts isPhoneNumber("13812345678")
     * and isLetterDigit("abc123"), so no screen rejects them before a request is sent.
     */
    static final String PHONE = "13812345678";
    static final String PWD = "abc123";

    /**
     * A JUnit rule field is created anew for each test, so every test starts with its own service
     * data, preferences and screens.
     */
    @Rule
    public ServiceTestSupport s = new ServiceTestSupport();

    @Before
    public void noCountdown() {
        // The SMS countdown is static: one left by another test would hold the code buttons.
        BaseApplication.setFinishTime(0);
    }

    /**
     * Casts the view to EditText, so id must name an EditText in that activity's layout.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        // EditText extends TextView, so this reads typed fields and plain labels alike.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Changes the account as the service keeps it. */
    static void edit(ServiceTestSupport s, String phone, Consumer<JSONObject> change) throws Exception {
        // Reads the account, lets the caller change it in place, then replaces the whole
        // accounts/<phone>.json file under s.dir with the changed object in UTF-8.
        JSONObject a = s.stored(phone);
        change.accept(a);
        Files.write(new File(s.dir, "accounts/" + phone + ".json").toPath(), a.toJSONString().getBytes(UTF_8));
    }

    /** The code the service sent to target once it has been asked for. */
    static String code(ServiceTestSupport s, String target) throws Exception {
        // target is a phone number or a mail address, the same key the code was requested for; the
        // code is read again once the wait has seen it.
        s.await(() -> s.code(target) != null);
        return s.code(target);
    }

    /** The password login screen, as the my tab's login panel opens it. */
    static Activity loginScreen(ServiceTestSupport s) throws Exception {
        Activity main = s.main();
        // The login panel only shows on the my tab, so the tab is opened first.
        s.click(main, R.id.ll_bottommenu_my);
        s.click(main, R.id.ll_myinfo_unlogin);
        return s.next(main);
    }

    /** Logged in as PHONE (name Li Lei, mail li@example.com): the main screen once getUserInfo was answered. */
    static Activity loggedInMain(ServiceTestSupport s) throws Exception {
        // true is passed where the main screen is expected to load user info with no login step;
        // the login tests pass false.
        s.account(PHONE, PWD, true);
        edit(s, PHONE, a -> {
            a.put("name", "LiLei");
            a.put("mail", "li@example.com");
        });
        Activity main = s.main();
        // Waiting for both name and mobile means the user info reply has been stored before the
        // tab is opened, so the tab's fields hold the seeded values.
        s.await(() -> "LiLei".equals(s.sp.getSP("name")) && PHONE.equals(s.sp.getSP("mobile")));
        s.click(main, R.id.ll_bottommenu_my);
        return main;
    }

    /** The person info screen, as the my tab's edit icon opens it. */
    static Activity personInfo(ServiceTestSupport s) throws Exception {
        Activity main = loggedInMain(s);
        s.click(main, R.id.iv_useredit);
        return s.next(main);
    }

    @Test
    public void passwordLoginKeepsTheIssuedTokenAndThePassword() throws Exception {
        // The account exists with its password, but the app holds no token, so the token checked
        // below must come from this login.
        s.account(PHONE, PWD, false);
        Activity login = loginScreen(s);
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_pwd, PWD);
        s.click(login, R.id.btn_login);
        // getSP yields "" for an unset key, so a non-empty token means the login reply was stored.
        s.await(() -> !"".equals(s.sp.getSP("token")));
        assertEquals(s.stored(PHONE).getString("token"), s.sp.getSP("token"));
        assertEquals(PHONE, s.sp.getSP("account"));
        assertEquals(PWD, s.sp.getSP("pwd"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The SMS login screen, from the password screen's link: a code is asked for phone and the login sent with it (null: the texted one). */
    static Activity smsLogin(ServiceTestSupport s, Activity login, String phone, String code) throws Exception {
        // The code is fetched after tv_verifycode is clicked, because code() waits for the service
        // to have sent one for that phone; a non-null code argument replaces the texted code.
        s.click(login, R.id.tv_msg_login);
        Activity msg = s.next(login);
        assertTrue(msg instanceof LoginMsgActivity);
        type(msg, R.id.et_account, phone);
        s.click(msg, R.id.tv_verifycode);
        String texted = code(s, phone);
        type(msg, R.id.et_pwd, code != null ? code : texted);
        s.click(msg, R.id.btn_login);
        return msg;
    }

    /** A gallery app that answers ACTION_PICK for pictures. */
    static void gallery(Activity screen) {
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "gallery.Pick";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), gallery);
    }

    /** Picks a picture in the gallery for the avatar icon, crops it, and returns the dialog shown while it is uploaded. */
    public static Dialog pickAndCrop(Activity screen, int icon, byte[] picture) throws Exception {
        gallery(screen);
        screen.findViewById(icon).performClick();
        // The avatar click opens a choice dialog; tv_select is the gallery option that starts the
        // pick intent checked next.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picked picture is returned as a content Uri, after which the screen starts the crop
        // intent.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop result below carries no data, so the picture bytes are written as crop.jpg in
        // PictureUtil's root directory before that result is delivered; the avatar test later
        // finds these exact bytes uploaded.
        Files.write(new File(PictureUtil.getMyPetRootDirectory(), "crop.jpg").toPath(), picture);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void smsLoginFromThePasswordScreenLogsInWithTheTextedCode() throws Exception {
        s.account(PHONE, PWD, false);
        Activity msg = smsLogin(s, loginScreen(s), PHONE, null);
        s.await(() -> !"".equals(s.sp.getSP("token")));
        assertEquals(s.stored(PHONE).getString("token"), s.sp.getSP("token"));
        assertEquals(PHONE, s.sp.getSP("account"));
        assertEquals(MainActivity.class.getName(), shadowOf(msg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLoginOfANewPhoneSignsUpWithThePasswordSetNext() throws Exception {
        // No account is seeded, so the SMS login is for a phone the service does not know.
        Activity msg = smsLogin(s, loginScreen(s), PHONE, null);
        // peekNextStartedActivity leaves the intent queued so that s.next can still take it.
        s.await(() -> shadowOf(msg).peekNextStartedActivity() != null);
        Activity set = s.next(msg);
        assertTrue(set instanceof SetPwdActivity);
        type(set, R.id.et_pwd, PWD);
        type(set, R.id.et_pwd_sure, PWD);
        s.click(set, R.id.btn_sure);
        s.await(() -> !"".equals(s.sp.getSP("token")));
        assertEquals(PWD, s.stored(PHONE).getString("password"));
        assertEquals(s.stored(PHONE).getString("token"), s.sp.getSP("token"));
        assertEquals(PHONE, s.sp.getSP("account"));
        assertEquals(PWD, s.sp.getSP("pwd"));
        assertEquals(MainActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registerWithTheCaptchaAndTheTextedCodeCreatesTheAccount() throws Exception {
        Activity login = loginScreen(s);
        s.click(login, R.id.tv_register);
        Activity reg = s.next(login);
        ImageView captcha = reg.findViewById(R.id.iv_figure_code);
        // Both the captcha image on screen and the service's captcha value must exist before the
        // code is requested.
        s.await(() -> captcha.getDrawable() != null && s.captcha() != null);
        type(reg, R.id.et_account, PHONE);
        type(reg, R.id.et_password, PWD);
        // The first click with phone and password moves the form to its code step, shown by the
        // button label changing to "创建账户".
        s.click(reg, R.id.btn_register);
        assertEquals("创建账户", text(reg, R.id.btn_register));
        type(reg, R.id.et_figure_code, s.captcha());
        s.click(reg, R.id.btn_verifycode);
        // The user leaves for the texted code and comes back: the phone and the step are kept.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(reg);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(reg);
        assertEquals(PHONE, text(reg, R.id.et_account));
        assertEquals("创建账户", text(reg, R.id.btn_register));
        // In the code step the texted code is typed into et_pwd.
        type(reg, R.id.et_pwd, code(s, PHONE));
        s.click(reg, R.id.btn_register);
        s.await(() -> !"".equals(s.sp.getSP("token")));
        assertEquals(PWD, s.stored(PHONE).getString("password"));
        assertEquals(s.stored(PHONE).getString("token"), s.sp.getSP("token"));
        assertEquals(PWD, s.sp.getSP("pwd"));
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithTheTextedCode() throws Exception {
        s.account(PHONE, PWD, false);
        Activity login = loginScreen(s);
        s.click(login, R.id.tv_findpwd);
        Activity find = s.next(login);
        type(find, R.id.et_account, PHONE);
        s.click(find, R.id.tv_verifycode);
        type(find, R.id.et_pwd, code(s, PHONE));
        s.click(find, R.id.btn_true);
        // Resetting with a valid code opens ResetPwdActivity asynchronously, so the wait is for a
        // queued start.
        s.await(() -> shadowOf(find).peekNextStartedActivity() != null);
        Activity reset = s.next(find);
        assertTrue(reset instanceof ResetPwdActivity);
        type(reset, R.id.et_pwd_1, "xyz789");
        type(reset, R.id.et_pwd_2, "xyz789");
        s.click(reset, R.id.btn_true);
        // The success toast reads "密码修改成功"; waiting for it orders the stored password check after
        // the reply.
        s.await(() -> ShadowToast.showedToast("密码修改成功"));
        assertEquals("xyz789", s.stored(PHONE).getString("password"));
        // Advancing the main looper 500 ms lets a delayed start run before the login screen intent
        // is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(LoginPwdActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutEndsTheSessionOnBothSidesAndOpensTheLoginScreen() throws Exception {
        Activity main = loggedInMain(s);
        // Logout asks for confirmation first; btn_sure in that dialog sends it.
        s.click(main, R.id.ll_myinfo_sure);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        s.await(() -> "".equals(s.sp.getSP("token")));
        assertEquals("", s.sp.getSP("account"));
        assertEquals("", s.sp.getSP("pwd"));
        // The service side is cleared too: the stored token becomes "".
        assertEquals("", s.stored(PHONE).getString("token"));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginPwdActivity.class.getName(), login.getComponent().getClassName());
        // isLoginout marks the login screen as opened by a logout.
        assertTrue(login.getBooleanExtra("isLoginout", false));
    }

    @Test
    public void userInfoFillsTheMyTabAndThePersonInfoScreen() throws Exception {
        Activity main = loggedInMain(s);
        assertEquals("LiLei", text(main, R.id.tv_myinfo_name));
        assertEquals("li@example.com", text(main, R.id.tv_myinfo_email));
        // The mobile is masked to its first three and last four digits: 13812345678 shows as
        // 138****5678.
        assertEquals("138****5678", text(main, R.id.tv_myinfochange_username));
        s.click(main, R.id.iv_useredit);
        Activity person = s.next(main);
        assertEquals("LiLei", text(person, R.id.et_myinfochange_name));
        assertEquals("138****5678", text(person, R.id.tv_myinfochange_username));
        assertEquals("li@example.com", text(person, R.id.tv_myinfochange_email));
    }

    @Test
    public void nameChangeIsSavedFromThePersonInfoScreenAndShownOnTheMyTab() throws Exception {
        Activity main = loggedInMain(s);
        s.click(main, R.id.iv_useredit);
        Activity person = s.next(main);
        type(person, R.id.et_myinfochange_name, "HanMei");
        s.click(person, R.id.btn_myinfo_sure);
        s.await(() -> "HanMei".equals(s.sp.getSP("name")));
        assertEquals("HanMei", s.stored(PHONE).getString("name"));
        // The success toast and finish follow the save after a delay; 500 ms of looper time lets
        // both happen before they are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("用户信息修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(person.isFinishing());
        // The my tab updates separately from the preference, so it is awaited rather than read
        // once.
        s.await(() -> "HanMei".equals(text(main, R.id.tv_myinfo_name)));
    }

    @Test
    public void phoneChangeBindsTheNewNumberWithItsCode() throws Exception {
        // The new number differs from PHONE, but the account file stays keyed by PHONE, so its
        // phone field is what changes.
        String phone = "13900001111";
        Activity person = personInfo(s);
        s.click(person, R.id.btn_changephone);
        Activity change = s.next(person);
        type(change, R.id.et_newphone, phone);
        s.click(change, R.id.btn_verifycode);
        type(change, R.id.et_code, code(s, phone));
        s.click(change, R.id.btn_true);
        s.await(() -> phone.equals(s.sp.getSP("mobile")));
        assertEquals(phone, s.stored(PHONE).getString("phone"));
    }

    @Test
    public void mailChangeBindsTheNewAddressWithItsCode() throws Exception {
        String mail = "han@example.com";
        Activity person = personInfo(s);
        s.click(person, R.id.btn_changeemail);
        // The mail change runs on the person info screen itself, with no new screen started.
        type(person, R.id.et_newemai, mail);
        s.click(person, R.id.btn_verifycode);
        // The code is keyed by the mail address, not the phone.
        type(person, R.id.et_code, code(s, mail));
        s.click(person, R.id.btn_myinfo_sure);
        s.await(() -> mail.equals(s.sp.getSP("mail")));
        assertEquals(mail, s.stored(PHONE).getString("mail"));
        assertEquals(mail, text(person, R.id.tv_myinfochange_email));
    }

    @Test
    public void passwordChangeKeepsTheNewPasswordAndToken() throws Exception {
        Activity person = personInfo(s);
        s.click(person, R.id.btn_changepwd);
        Activity change = s.next(person);
        type(change, R.id.et_old_pwd, PWD);
        type(change, R.id.et_pwd_1, "xyz789");
        type(change, R.id.et_pwd_2, "xyz789");
        s.click(change, R.id.btn_true);
        s.await(() -> "xyz789".equals(s.sp.getSP("pwd")));
        assertEquals("xyz789", s.stored(PHONE).getString("password"));
        // The token is compared to the service's current one after the change.
        assertEquals(s.stored(PHONE).getString("token"), s.sp.getSP("token"));
    }

    @Test
    public void avatarIsPickedCroppedAndUploaded() throws Exception {
        Activity main = loggedInMain(s);
        // The bytes are compared byte for byte with the uploaded file, not read as an image.
        byte[] picture = "a cropped picture".getBytes(UTF_8);
        pickAndCrop(main, R.id.iv_userinfo, picture);
        s.await(() -> ShadowToast.showedToast("头像上传成功"));
        String avatar = s.stored(PHONE).getString("avatar");
        assertFalse(avatar.isEmpty());
        // The stored avatar value is a path relative to s.dir.
        assertTrue(Arrays.equals(picture, Files.readAllBytes(new File(s.dir, avatar).toPath())));
        // The userdata broadcast has the main screen load the new avatar's address.
        s.await(() -> s.sp.getSP("avatarUrl").endsWith("/staticA/avatar/" + PHONE));
    }

    @Test
    public void anExpiredTokenIsRenewedWithTheStoredPasswordAndTheRequestRetried() throws Exception {
        s.account(PHONE, PWD, true);
        // tokenTime is set 2 × 3600 × 1000 = 7,200,000 ms, two hours, into the past, so the token
        // from setup counts as expired.
        edit(s, PHONE, a -> a.put("tokenTime", System.currentTimeMillis() - 2 * 3600 * 1000L));
        s.main();
        s.await(() -> PHONE.equals(s.sp.getSP("mobile")));
        // The token issued at setup is "tk-" + PHONE; a different value that matches the stored
        // one shows the renewal happened and was kept.
        assertNotEquals("tk-" + PHONE, s.sp.getSP("token"));
        assertEquals(s.stored(PHONE).getString("token"), s.sp.getSP("token"));
    }

    @Test
    public void privacyAndTermsPagesAreLoadedFromTheService() throws Exception {
        // serverUrl is read before the main screen starts and is joined to each page path, e.g.
        // serverUrl + "cloud/privacyPolicy.html".
        String server = s.sp.getSP("serverUrl");
        int[] links = {R.id.tv_secret_notice, R.id.tv_secret_service};
        String[] pages = {"cloud/privacyPolicy.html", "terms/termsOfService.html"};
        Activity main = s.main();
        s.click(main, R.id.ll_bottommenu_my);
        s.click(main, R.id.ll_myinfo_about);
        Activity about = s.next(main);
        // links[i] and pages[i] form pairs; each round reopens the notice dialog from
        // tv_about_info, since following a link starts a new screen.
        for (int i = 0; i < links.length; i++) {
            s.click(about, R.id.tv_about_info);
            Dialog secret = ShadowDialog.getLatestDialog();
            secret.findViewById(links[i]).performClick();
            Activity shown = s.next(about);
            String url = shadowOf((WebView) shown.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals(server + pages[i], url);
            // A real HTTP request to the loaded address confirms that the service serves the page
            // with status 200.
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            assertEquals(200, c.getResponseCode());
            c.disconnect();
        }
    }
}
