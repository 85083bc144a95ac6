package com.belratix.document;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belratix.document.tools.SharedPreferencesUtil;
import com.document.office360.R;
import com.document.office360.start.StartApp;

import docservice.DocService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

/**
 * A test rule: the stand-in document service on this machine, with the app's serverUrl setting
 * pointed at it, and the screens a test opens as the app opens them.
 */
public class ServiceTestSupport extends ExternalResource {
    public File dir;
    public DocService service;
    public Application app;
    public SharedPreferencesUtil sp;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Override
    protected void before() throws Throwable {
        dir = Files.createTempDirectory("docservice").toFile();
        service = new DocService(dir, new PrintStream(console, true, "UTF-8"));
        int port = service.start(0);
        app = RuntimeEnvironment.getApplication();
        StartApp.grantStart(app);
        // As on a device, the connectivity broadcast is sticky: a receiver hears it when it registers.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // SharedPreferencesUtil keeps its first instance, so the account a test stored is cleared here.
        sp = SharedPreferencesUtil.getInstance(app);
        for (String key : new String[]{"token", "id", "account", "pwd", "name", "mobile", "phone", "mail", "used"}) sp.removeSP(key);
        sp.putSP("serverUrl", "http://127.0.0.1:" + port + "/");
    }

    @Override
    protected void after() {
        for (ActivityController<? extends Activity> c : screens) c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        service.stop();
        try (Stream<java.nio.file.Path> files = Files.walk(dir.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
        } catch (Exception ignored) {
        }
    }

    /** An account on the service; when logged in, the app holds its token as after a login. */
    public void account(String phone, String password, boolean loggedIn) throws Exception {
        JSONObject a = new JSONObject();
        a.put("account", phone);
        a.put("phone", phone);
        a.put("password", password);
        a.put("name", "");
        a.put("mail", "");
        a.put("avatar", "");
        a.put("token", "tk-" + phone);
        a.put("tokenTime", System.currentTimeMillis());
        File f = new File(dir, "accounts/" + phone + ".json");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), a.toJSONString().getBytes(UTF_8));
        if (loggedIn) {
            sp.putSP("token", "tk-" + phone);
            sp.putSP("account", phone);
            sp.putSP("pwd", password);
        }
    }

    /** The account as the service keeps it. */
    public JSONObject stored(String phone) throws Exception {
        return JSONObject.parseObject(new String(Files.readAllBytes(new File(dir, "accounts/" + phone + ".json").toPath()), UTF_8));
    }

    /** The last code the service "sent" to target (its console line CODE target code), or null. */
    public String code(String target) {
        String found = null;
        for (String line : new String(console.toByteArray(), UTF_8).split("\n")) {
            String[] w = line.trim().split(" ");
            if (w.length == 3 && "CODE".equals(w[0]) && w[1].equals(target)) found = w[2];
        }
        return found;
    }

    /** The last captcha text the service drew, or null. */
    public String captcha() {
        String found = null;
        for (String line : new String(console.toByteArray(), UTF_8).split("\n")) {
            String[] w = line.trim().split(" ");
            if (w.length == 2 && "CAPTCHA".equals(w[0])) found = w[1];
        }
        return found;
    }

    /** Builds the activity the intent names, as the system does when the app starts it. */
    public Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        screens.add(c);
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The activity that from started last. */
    public Activity next(Activity from) throws ClassNotFoundException {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started by " + from, started != null);
        return open(started);
    }

    /** The main screen, from the intent MainActivity.instance starts (as the start screens do). */
    public Activity main() throws ClassNotFoundException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MainActivity.instance(from);
        return next(from);
    }

    public void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (the service's answer has been handled). */
    public void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("not done in time; service said: " + new String(console.toByteArray(), UTF_8), System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** runs what the screens posted, with 100 ms for their delayed steps */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The names a list shows, top to bottom. */
    public static List<String> names(RecyclerView list) {
        RecyclerView.Adapter rows = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
            rows.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.tv_item_file_name)).getText().toString());
        }
        return names;
    }
}
