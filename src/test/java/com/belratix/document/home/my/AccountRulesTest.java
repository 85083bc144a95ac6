/*
 * Drives failing account flows through the ServiceTestSupport rule `s`, which provides the stored
 * account data, the shared preferences in `s.sp`, screen clicks and navigation, and polling with
 * `s.await`. Each test seeds an account with `s.account` or `loggedInMain` and moves through
 * screens using helpers shared from AccountJobsTest. It then waits for a toast, a preference
 * change or a dialog state before asserting. Assertions check both sides of a refusal: nothing is
 * stored, and no further screen is opened.
 */
package com.belratix.document.home.my;

import static com.belratix.document.home.my.AccountJobsTest.PHONE;
import static com.belratix.document.home.my.AccountJobsTest.PWD;
import static com.belratix.document.home.my.AccountJobsTest.code;
import static com.belratix.document.home.my.AccountJobsTest.edit;
import static com.belratix.document.home.my.AccountJobsTest.gallery;
import static com.belratix.document.home.my.AccountJobsTest.loggedInMain;
import static com.belratix.document.home.my.AccountJobsTest.loginScreen;
import static com.belratix.document.home.my.AccountJobsTest.personInfo;
import static com.belratix.document.home.my.AccountJobsTest.pickAndCrop;
import static com.belratix.document.home.my.AccountJobsTest.smsLogin;
import static com.belratix.document.home.my.AccountJobsTest.text;
import static com.belratix.document.home.my.AccountJobsTest.type;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.belratix.document.BaseApplication;
import com.belratix.document.ServiceTestSupport;
import com.document.office360.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules and error paths the account jobs rest on: refused codes and captchas, token renewal
 * with the password the user has now, the person info screen without a phone, the wait dialogs
 * of refused changes, and the my tab's permission answers.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    @Rule
    public ServiceTestSupport s = new ServiceTestSupport();

    @Before
    public void noCountdown() {
        // Resets the application's finish time to zero before every test, so no value left by an
        // earlier test carries over.
        BaseApplication.setFinishTime(0);
    }

    @Test
    public void aWrongPasswordCodeOrCaptchaStoresNothingAndOpensNothing() throws Exception {
        s.account(PHONE, PWD, false);
        // Password login: the service's refusal is shown; the screen stays.
        Activity login = loginScreen(s);
        type(login, R.id.et_account, PHONE);
        type(login, R.id.et_pwd, "wrong1");
        s.click(login, R.id.btn_login);
        s.await(() -> ShadowToast.showedToast("登录失败:密码错误"));
        // The token stays empty, so the refused login stored nothing.
        assertEquals("", s.sp.getSP("token"));
        assertFalse(login.isFinishing());
        // SMS login: the service's refusal is shown; a known account is not sent on to sign up.
        Activity msg = smsLogin(s, login, PHONE, "000000");
        s.await(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertEquals("", s.sp.getSP("token"));
        // No started activity is queued, so the SMS screen did not move on to sign-up.
        assertNull(shadowOf(msg).getNextStartedActivity());

        // Register: a wrong captcha sends no code.
        s.click(login, R.id.tv_register);
        Activity reg = s.next(login);
        s.await(() -> s.captcha() != null);
        type(reg, R.id.et_account, "13900002222");
        type(reg, R.id.et_password, PWD);
        s.click(reg, R.id.btn_register);
        // Types a captcha certain to differ from the one shown: "1111" if the real one is "0000",
        // otherwise "0000".
        type(reg, R.id.et_figure_code, s.captcha().equals("0000") ? "1111" : "0000");
        s.click(reg, R.id.btn_verifycode);
        s.await(() -> ShadowToast.showedToast("图片验证码错误"));
        // `s.code` is null here because no code was issued for the number.
        assertNull(s.code("13900002222"));

        // Find password: a wrong code does not open the reset screen.
        s.click(login, R.id.tv_findpwd);
        Activity find = s.next(login);
        type(find, R.id.et_account, PHONE);
        s.click(find, R.id.tv_verifycode);
        String texted = code(s, PHONE);
        // Uses the same trick as the captcha, e.g. a texted "000000" gives "111111".
        type(find, R.id.et_pwd, texted.equals("000000") ? "111111" : "000000");
        // The SMS login already showed this same toast text, so without the reset the wait below
        // would pass at once.
        ShadowToast.reset();
        s.click(find, R.id.btn_true);
        s.await(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertNull(shadowOf(find).getNextStartedActivity());
    }

    @Test
    public void aRenewalTheServiceRefusesIsReportedAndKeepsTheToken() throws Exception {
        // A stored password the service refuses: the caller hears the failure, nothing changes.
        s.account(PHONE, PWD, true);
        // Replaces the stored password with one the service refuses, so renewing the token fails.
        s.sp.putSP("pwd", "wrong1");
        expire();
        // Keeps the expired token to show that the failed renewal leaves it in place.
        String expired = s.sp.getSP("token");
        ShadowToast.reset();
        s.main();
        s.await(() -> ShadowToast.showedToast("获取用户信息失败"));
        assertEquals(expired, s.sp.getSP("token"));
    }

    private void expire() throws Exception {
        // Moves tokenTime back 2 * 3600 * 1000 = 7,200,000 ms, two hours before now.
        edit(s, PHONE, a -> a.put("tokenTime", System.currentTimeMillis() - 2 * 3600 * 1000L));
    }

    @Test
    public void personInfoOpensForAnAccountWithoutAPhone() throws Exception {
        s.account(PHONE, PWD, true);
        edit(s, PHONE, a -> a.put("phone", ""));
        Activity main = s.main();
        // The stored id matching the phone shows that the user info has loaded.
        s.await(() -> PHONE.equals(s.sp.getSP("id")));
        assertEquals("", s.sp.getSP("mobile"));
        s.click(main, R.id.ll_bottommenu_my);
        s.click(main, R.id.iv_useredit);
        Activity person = s.next(main);
        assertEquals("", text(person, R.id.tv_myinfochange_username));
    }

    @Test
    public void aRefusedMailOrAvatarChangeClosesItsWaitDialogAndClaimsNoSuccess() throws Exception {
        Activity main = loggedInMain(s);
        s.click(main, R.id.iv_useredit);
        Activity person = s.next(main);
        s.click(person, R.id.btn_changeemail);
        type(person, R.id.et_newemai, "han@example.com");
        s.click(person, R.id.btn_verifycode);
        String texted = code(s, "han@example.com");
        type(person, R.id.et_code, texted.equals("000000") ? "111111" : "000000");
        // Removing "total" lets the later wait see the main screen write it again when it reloads
        // the user info.
        s.sp.removeSP("total");
        s.click(person, R.id.btn_myinfo_sure);
        // Takes the wait dialog right after the click, before the answer arrives, so its closing
        // can be checked afterwards.
        Dialog waiting = ShadowDialog.getLatestDialog();
        s.await(() -> ShadowToast.showedToast("验证码错误或已过期"));
        assertFalse(waiting.isShowing());
        // The stored mail is still the account's earlier address.
        assertEquals("li@example.com", s.stored(PHONE).getString("mail"));
        // The name was kept, so the main screen still reloads the user info.
        s.await(() -> !"".equals(s.sp.getSP("total")));

        // An upload the service refuses (the session has ended, and the stored password no longer
        // renews it) shows no success, on either screen.
        s.sp.putSP("token", "ended");
        // With an ended token and a password the service no longer accepts, both the upload and
        // its renewal fail.
        s.sp.putSP("pwd", "changed1");
        for (Activity screen : new Activity[]{person, main}) {
            // Picks and crops on each screen through its own avatar view: iv_myinfo_icon on the
            // person screen, iv_userinfo on the main screen.
            Dialog uploading = pickAndCrop(screen, screen == person ? R.id.iv_myinfo_icon : R.id.iv_userinfo, "p".getBytes(UTF_8));
            assertTrue(uploading.isShowing());
            s.await(() -> !uploading.isShowing());
            // Runs main-thread work posted after the dialog closed, so a late success toast would
            // still be seen.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(ShadowToast.showedToast("头像上传成功"));
        }
        // The avatar stays empty after both refused uploads.
        assertEquals("", s.stored(PHONE).getString("avatar"));
    }

    @Test
    public void theMyTabHearsTheAnswerToItsPermissionRequest() throws Exception {
        Activity main = loggedInMain(s);
        // With storage denied, choosing a picture must first ask for the permission.
        shadowOf(s.app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gallery(main);
        s.click(main, R.id.iv_userinfo);
        // Chooses the select option of the dialog the avatar click opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Robolectric records the permission request as a started activity; taking it off the
        // queue means the next started activity is the one that follows the answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(s.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Delivers the grant to the activity's callback directly, as the system would after the
        // user answers.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
    }
}
