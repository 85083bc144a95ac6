package com.belratix.document;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.belratix.document.ui.widget.OptionGroupRecyclerView;
import com.document.office360.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Opening a document in the editor as the file lists do, and clicking through its panels. */
public class EditorTestSupport {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** an existing file, opened as the file lists start it (in read mode) */
    public static AppFrameActivity view(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(file))
                .setClass(RuntimeEnvironment.getApplication(), AppFrameActivity.class)
                .putExtra("File_Name", file.getName()).putExtra("File_Path", file.getPath())
                .putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        AppFrameActivity editor = Robolectric.buildActivity(AppFrameActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /** an existing file, viewed as the file lists start it, then switched to edit mode */
    public static AppFrameActivity edit(File file) {
        AppFrameActivity editor = view(file);
        click(editor, R.id.yozo_ui_toolbar_button_mode);
        return editor;
    }

    /** a file of that name in the app's cache folder */
    public static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    /** waits for the writer's thread and its "saved" notice on the main thread */
    public static void awaitSaved(Activity editor) throws Exception {
        String done = editor.getString(R.string.yozo_ui_save_sucess);
        for (long end = System.currentTimeMillis() + 10000; !done.equals(ShadowToast.getTextOfLatestToast()); idle()) {
            assertTrue("no saved notice", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void click(Activity editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** clicks item itemId of the option group group */
    public static void clickItem(Activity editor, int group, int itemId) throws Exception {
        OptionGroupRecyclerView g = editor.findViewById(group);
        g.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        g.layout(0, 0, 2000, g.getMeasuredHeight());
        for (int i = 0; i < g.getChildCount(); i++) {
            Object item = g.getChildAt(i).getTag();
            java.lang.reflect.Field id = item.getClass().getDeclaredField("id");
            id.setAccessible(true);
            if (id.getInt(item) == itemId) {
                g.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + itemId);
    }

    /** the sheet view of an open book */
    public static emo.ss.action.SheetView sheet(AppFrameActivity editor) {
        android.view.ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        return (emo.ss.action.SheetView) ((emo.main.MainApp) container.getChildAt(0)).getApplicationPane().getView();
    }
}
