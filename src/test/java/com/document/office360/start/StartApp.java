package com.document.office360.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belratix.document.home.model.FileModel;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.belratix.document.update.update.VersionUpdateService;
import com.document.office360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a user would (mvn -Pstart test): the manifest's Application and its
 * MAIN/LAUNCHER activity, first launch (welcome pager, then "use now") and a later launch (after
 * the welcome delay), following each screen the app starts until the main screen, and prints what
 * each screen shows. Not part of the suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * The user allows the storage permissions the start asks for; as on a device, binding the
     * update service hands back the binder the service returns.
     */
    public static void grantStart(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent update = new Intent(app, VersionUpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(update, update.getComponent(),
                Robolectric.setupService(VersionUpdateService.class).onBind(update));
    }

    /**
     * Builds the manifest's launcher activity as the launcher starts it. Screens an earlier test
     * left open went with its application, so they are forgotten.
     */
    public static Activity launch(Application app) throws ClassNotFoundException {
        screens.removeIf(c -> c.get().getApplication() != app);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        Class<? extends Activity> cls = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        main.setClassName(app, cls.getName());
        return open(cls, main);
    }

    /** The screens started so far, so that a later launch can begin after they are gone. */
    static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The user leaves the app: every screen it showed is finished and destroyed. */
    public static void leave() {
        for (ActivityController<? extends Activity> c : screens) {
            c.get().finish();
            c.pause().stop().destroy();
        }
        screens.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first launch copies the welcome documents on a thread of its own, then lists them as recent. */
    public static void awaitWelcomeDocuments() throws InterruptedException {
        for (int i = 0; i < 500 && DataSupport.where("dataType = 0").find(FileModel.class).size() < 3; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits as long as the screen takes, then builds the activity it started, or returns null. */
    public static Activity next(Activity from, long waitMillis) throws ClassNotFoundException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMillis));
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) return null;
        Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return open(cls, started);
    }

    /** Follows the screens the app starts by itself, up to the first that starts none. */
    public static Activity follow(Activity activity) throws ClassNotFoundException {
        for (Activity next; (next = next(activity, 3000)) != null; activity = next) {
            if (print) show(next);
        }
        return activity;
    }

    static boolean print;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        print = true;
        System.out.println("== application started: " + app.getClass().getName());
        grantStart(app);
        // mvn -Pstart test -DserverUrl=http://127.0.0.1:8090/ : the device's setting for the document service.
        String server = System.getProperty("serverUrl");
        if (server != null) SharedPreferencesUtil.getInstance(app).putSP("serverUrl", server);

        System.out.println("== first launch");
        Activity welcome = launch(app);
        awaitWelcomeDocuments();
        show(welcome);
        ViewPager pager = welcome.findViewById(R.id.view_page_showimg);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== the pager's last page, then 'use now'");
        welcome.findViewById(R.id.ll_usednow).performClick();
        follow(welcome);

        leave();
        System.out.println("== later launch");
        Activity again = launch(app);
        show(again);
        follow(again);
    }

    static void show(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "");
    }

    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            if (v.getId() > 0) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException noName) {
            id = " #" + v.getId();
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
