/*
 * Runs the app's start path twice in one Robolectric test. The first launch goes through the
 * welcome pager to the main screen, and the relaunch goes straight on to the main screen.
 */
package com.belratix.document.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belratix.document.MainActivity;
import com.belratix.document.ServiceTestSupport;
import com.document.office360.R;
import com.document.office360.start.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start from the manifest's launcher, first and later launch, reaching the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The weekly update check goes to the stand-in service on this machine. */
    @Rule
    public ServiceTestSupport service = new ServiceTestSupport();


    @Test
    public void firstAndLaterLaunchReachTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartApp.grantStart(app);

        Activity welcome = StartApp.launch(app);
        assertTrue(welcome instanceof WelcomeActivity);
        // The wait comes before any view is read, and the main screen reached later is expected to
        // list three recent files.
        StartApp.awaitWelcomeDocuments();
        View useNow = welcome.findViewById(R.id.ll_usednow);
        // The use-now button stays hidden while the pager shows its first page.
        assertEquals(View.GONE, useNow.getVisibility());
        ((ViewPager) welcome.findViewById(R.id.view_page_showimg)).setCurrentItem(3, false);
        // Changing the page posts its work to the paused main looper. Running the looper here lets
        // the button's visibility change before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, useNow.getVisibility());
        useNow.performClick();
        Activity main = StartApp.follow(welcome);
        assertTrue(main instanceof MainActivity);
        RecyclerView recent = main.findViewById(R.id.list_recentfile);
        assertEquals(3, recent.getAdapter().getItemCount());

        // Everything after leave is the second launch of the same application, so whatever the
        // first launch stored still holds.
        StartApp.leave();
        Activity again = StartApp.launch(app);
        // On the relaunch the rl_1 block is hidden, and the start screen moves on to the main
        // screen with no pager step.
        assertEquals(View.GONE, again.findViewById(R.id.rl_1).getVisibility());
        assertTrue(StartApp.follow(again) instanceof MainActivity);
    }
}
