package com.belratix.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.belratix.document.home.mould.MouldFile;
import com.document.office360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import emo.main.ApplicationPane;
import emo.main.MainApp;
import emo.pg.view.PgEditor;
import emo.ss.action.SheetActionHandler;
import emo.wp.control.WordProcessor;

/**
 * A new document of each kind, opened the way the add screens open it (MouldFile): AppFrameActivity
 * shows that kind's editor pane in its view container and its view controller's main options.
 */
@RunWith(RobolectricTestRunner.class)
public class NewDocumentTest {

    private AppFrameActivity open(int type, String template) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        MouldFile.NewMouldFile(home, type, "new", template, false, "");
        Intent intent = shadowOf(home).getNextStartedActivity();
        AppFrameActivity editor = Robolectric.buildActivity(AppFrameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private void assertEditor(AppFrameActivity editor, int appType, Class<?> pane, Class<?> controller) {
        assertEquals(appType, editor.getApplicationType());
        ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        MainApp main = (MainApp) container.getChildAt(0);
        assertNotNull(main);
        ApplicationPane shown = main.getApplicationPane();
        assertTrue(pane.getName() + " expected, got " + shown, pane.isInstance(shown));
        assertTrue(controller.isInstance(editor.viewController));
        OptionView options = editor.findViewById(R.id.yozo_ui_app_frame_option_container);
        assertTrue(options.currentMainOption() != 0);
    }

    @Test
    public void newTextDocumentOpensTheWordEditor() {
        assertEditor(open(MouldFile.newmould_filetype_wp, "template/word/dot_null.dot"), 1, WordProcessor.class, ViewControllerWP.class);
    }

    @Test
    public void newSheetOpensTheSheetEditor() {
        assertEditor(open(MouldFile.newmould_filetype_ss, "template/excel/xls_null.xlt"), 0, SheetActionHandler.class, ViewControllerSS.class);
    }

    @Test
    public void newPresentationOpensTheSlideEditor() {
        assertEditor(open(MouldFile.newmould_filetype_pg, "template/ppt/pg_null.pot"), 2, PgEditor.class, ViewControllerPG.class);
    }
}
