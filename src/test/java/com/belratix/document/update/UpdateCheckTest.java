package com.belratix.document.update;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belratix.document.ServiceTestSupport;
import com.belratix.document.update.update.VersionUpdateHelper;
import com.document.office360.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * The weekly update check the main screen starts, against the stand-in service: with a newer
 * version it shows the note, downloads the file and starts the install; without one it shows
 * nothing, lets the update service go and records the check.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    @Rule
    public final ServiceTestSupport s = new ServiceTestSupport();

    @Before
    public void notCheckedYet() throws Exception {
        s.sp.putLongSP("recentTime", 0);
        new File(s.dir, "update").mkdirs();
        // FileProvider keeps the storage root it saw first, in an earlier test (the install shares the download)
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The update dialog showing, whose message is text, or null. */
    private static AlertDialog dialog(String text) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() && text.equals(((TextView) d.findViewById(android.R.id.message)).getText().toString()) ? d : null;
    }

    private static void press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsDownloadedAndInstalled() throws Exception {
        byte[] apk = "a newer build of the app".getBytes(UTF_8);
        Files.write(new File(s.dir, "update/1000.apk").toPath(), apk);
        Files.write(new File(s.dir, "update/1000.txt").toPath(), "Faster start".getBytes(UTF_8));
        // The user has allowed installs from this app before.
        shadowOf(s.app.getPackageManager()).setCanRequestPackageInstalls(true);
        Activity main = s.main();

        s.await(() -> dialog("Faster start") != null);
        press(dialog("Faster start"), DialogInterface.BUTTON_POSITIVE);
        // Not on Wi-Fi: the user is told and goes on.
        press(dialog(s.app.getString(R.string.yozo_ui_update_prompt_no_wifi)), DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        Intent[] install = new Intent[1];
        s.await(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.document.office360.ui.FILE_PROVIDER", install[0].getData().getAuthority());
        assertArrayEquals(apk, s.app.getContentResolver().openInputStream(install[0].getData()).readAllBytes());
    }

    @Test
    public void noNewerVersionRecordsTheCheck() throws Exception {
        long before = System.currentTimeMillis();
        s.main();

        s.await(() -> s.sp.getLongSP("recentTime") != 0);
        assertTrue(s.sp.getLongSP("recentTime") >= before);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(s.app).getUnboundServiceConnections().stream().anyMatch(c -> c instanceof VersionUpdateHelper));
    }
}
