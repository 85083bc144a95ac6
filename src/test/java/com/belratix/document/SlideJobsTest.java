package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.document.office360.R;

import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.xslf.usermodel.SlideLayout;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import emo.main.MainApp;
import emo.pg.animatic.AnimaticPlayer;
import emo.pg.animatic.PGPlayActivity;
import emo.pg.view.PgEditor;

/**
 * The slide jobs of the Edit, Sign, File and Play tabs done as a user does them on presentations
 * made with POI, opened as the file lists open them, saved and read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlideJobsTest {

    private static PgEditor pg(AppFrameActivity editor) {
        ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        return (PgEditor) ((MainApp) container.getChildAt(0)).getApplicationPane();
    }

    /** the show written to a file of that name */
    private static File save(SlideShow<?, ?> show, String name) throws Exception {
        File f = file(name);
        try (OutputStream o = new FileOutputStream(f)) {
            show.write(o);
        }
        return f;
    }

    /** a .pptx of a text box for each text, a slide each */
    private static File pptx(String name, String... texts) throws Exception {
        XMLSlideShow show = new XMLSlideShow();
        for (String t : texts) {
            org.apache.poi.xslf.usermodel.XSLFTextBox box = show.createSlide().createTextBox();
            box.setAnchor(new java.awt.Rectangle(50, 50, 500, 200));
            box.setText(t);
        }
        return save(show, name);
    }

    private static void touch(android.app.Activity show, float x0, float x1) {
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, 100, 0));
        show.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x1, 100, 0));
        idle();
    }

    private static PGPlayActivity play(AppFrameActivity editor, int item) {
        click(editor, R.id.yozo_ui_main_option_id_pg_play);
        click(editor, item);
        return Robolectric.buildActivity(PGPlayActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theShowRunsOverATableSlideToItsEndByTapSwipeAndAutoPlay() throws Exception {
        XMLSlideShow x = new XMLSlideShow();
        x.createSlide(x.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY)).getPlaceholder(0).setText("One");
        org.apache.poi.xslf.usermodel.XSLFTable t = x.createSlide().createTable(2, 3);
        t.setAnchor(new java.awt.Rectangle(50, 50, 300, 100));
        t.getCell(1, 2).setText("cell");
        x.createSlide(x.getSlideMasters().get(0).getLayout(SlideLayout.TITLE_ONLY)).getPlaceholder(0).setText("Three");
        AppFrameActivity editor = edit(save(x, "table-show.pptx"));
        PGPlayActivity show = play(editor, R.id.yozo_ui_pg_option_id_play_first);
        AnimaticPlayer player = pg(editor).getProjector();
        // a tap onto the table slide, a swipe left past it, a swipe right back to it and a tap on
        touch(show, 100, 100);
        touch(show, 300, 100);
        touch(show, 100, 300);
        touch(show, 100, 100);
        assertTrue(player.isInPlay() && !show.isFinishing());
        touch(show, 100, 100);
        assertTrue(show.isFinishing() && !player.isInPlay());
        // a .ppt's table slide played by itself, two seconds a slide
        HSLFSlideShow ppt = new HSLFSlideShow();
        ppt.createSlide().addTitle().setText("One");
        org.apache.poi.hslf.usermodel.HSLFTable pt = ppt.createSlide().createTable(2, 3);
        pt.setAnchor(new java.awt.Rectangle(50, 50, 300, 100));
        ppt.createSlide().addTitle().setText("Three");
        editor = edit(save(ppt, "table-show.ppt"));
        show = play(editor, R.id.yozo_ui_pg_option_id_play_autoplay);
        player = pg(editor).getProjector();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertTrue(player.isInPlay() && !show.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(show.isFinishing() && !player.isInPlay());
    }
}
