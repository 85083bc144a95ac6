/*
 * Two Robolectric tests check the application class that the manifest names, and its static state.
 * The first checks that BaseApplication is the running application and its static context, then
 * stores FileModel rows through LitePal and queries and deletes them by account, display path and
 * data type. The second starts the countdown through BaseApplication.startTimer, drives it on the
 * main looper and ends it early with setTimerFinish.
 */
package com.belratix.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belratix.document.home.cloud.login.TimerImp;
import com.belratix.document.home.model.FileModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void manifestApplicationInitialisesTheDatabase() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertEquals(RuntimeEnvironment.getApplication(), BaseApplication.getContext());

        // Both rows share account and path and differ only in dataType (0 and 1), so the query on
        // dataType "0" must return just the first row, with its id.
        FileModel recent = new FileModel();
        recent.setAccount("unlogin");
        recent.setDisplayPath("/docCloud/a.docx");
        recent.setDataType(0);
        assertTrue(recent.save());
        FileModel starred = new FileModel();
        starred.setAccount("unlogin");
        starred.setDisplayPath("/docCloud/a.docx");
        starred.setDataType(1);
        starred.save();

        List<FileModel> rows = DataSupport.where("account = ? and dataType = ?", "unlogin", "0").find(FileModel.class);
        assertEquals(1, rows.size());
        assertEquals("/docCloud/a.docx", rows.get(0).getDisplayPath());
        assertEquals(recent.getId(), rows.get(0).getId());

        // The delete matches dataType "1" as well, so only the second row goes and one row remains
        // for the account.
        DataSupport.deleteAll(FileModel.class, "account = ? and displaypath = ? and dataType = ?", "unlogin", "/docCloud/a.docx", "1");
        assertEquals(1, DataSupport.where("account = ?", "unlogin").find(FileModel.class).size());
    }

    @Test
    public void smsCountdownTicksAndFinishesEarly() {
        final List<String> seen = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseApplication.startTimer(activity, new TimerImp() {
            @Override
            public void setTimeShow(long l) {
                seen.add("tick");
            }

            @Override
            public void setFinish() {
                seen.add("finish");
            }
        });
        // idleFor moves the paused main looper's clock 2.5 seconds ahead, so the countdown's
        // posted ticks run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(seen.contains("tick"));
        assertTrue(BaseApplication.getFinishTime() > 0);

        // After the early stop, the finish callback must be the last event seen and getFinishTime
        // must be back at 0.
        BaseApplication.setTimerFinish();
        assertEquals("finish", seen.get(seen.size() - 1));
        assertEquals(0, BaseApplication.getFinishTime());
    }
}
