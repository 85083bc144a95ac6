package com.belratix.document;

import static com.belratix.document.EditorTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.document.office360.R;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import emo.main.MainApp;
import emo.simpletext.caret.EditorView;
import emo.wp.control.WordProcessor;

/**
 * The text document's jobs of issue 25, each driven from the file lists through the editor's
 * screens on .docx and .doc files made with POI; saved files are read back with POI.
 */
@RunWith(RobolectricTestRunner.class)
public class TextJobsTest {

    private static EditorView text(AppFrameActivity editor) {
        ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        return ((WordProcessor) ((MainApp) container.getChildAt(0)).getApplicationPane()).getEditorView();
    }

    /** a .docx of plain paragraphs */
    private static File docx(String name, String... paras) throws Exception {
        XWPFDocument x = new XWPFDocument();
        for (String p : paras) x.createParagraph().createRun().setText(p);
        return write(x, name);
    }

    private static File write(XWPFDocument x, String name) throws Exception {
        File f = file(name);
        try (OutputStream o = new FileOutputStream(f)) {
            x.write(o);
        }
        return f;
    }

    /** a .doc of two lines over the blank Word template */
    private static File doc(String name, String body) throws Exception {
        HWPFDocument d = new HWPFDocument(RuntimeEnvironment.getApplication().getAssets().open("template/word/dot_null.dot"));
        new Range(0, 0, d).insertBefore(body);
        File f = file(name);
        try (OutputStream o = new FileOutputStream(f)) {
            d.write(o);
        }
        return f;
    }

    private static XWPFDocument read(File f) throws Exception {
        try (InputStream in = new FileInputStream(f)) {
            return new XWPFDocument(in);
        }
    }

    @Test
    public void aDocumentOpensWithItsFirstLineShowing() throws Exception {
        EditorView v = text(view(docx("top.docx", "first", "second")));
        assertTrue(v.getZoom() < 1);
        assertTrue(v.getScrollY() <= v.getUI().modelToView(0, false).b);
        EditorView w = text(view(doc("top.doc", "one\rtwo\r")));
        assertTrue(w.getScrollY() <= w.getUI().modelToView(0, false).b);
    }

}
