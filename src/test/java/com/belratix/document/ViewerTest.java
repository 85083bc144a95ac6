package com.belratix.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belratix.document.home.FragmentUtil;
import com.belratix.document.home.model.FileModel;
import com.document.office360.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import emo.html.HtmlReadView;
import emo.main.MainApp;

/**
 * The viewers, opened as the file lists open them: a PDF in PDFActivity's pdf.js page, a .doc
 * holding html in the html view, an .ofd in the fixed-layout page view.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    private static final Application APP = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static File file(String name) {
        return new File(APP.getCacheDir(), name);
    }

    /** a one-page PDF with a line of text, its cross-reference table counted out */
    private static File pdf(String name, String text) throws Exception {
        String stream = "BT /F1 24 Tf 72 700 Td (" + text + ") Tj ET";
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
        StringBuilder b = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = b.length();
        b.append("xref\n0 6\n0000000000 65535 f \n").append(xref)
                .append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        File f = file(name);
        try (OutputStream o = new FileOutputStream(f)) {
            o.write(b.toString().getBytes(StandardCharsets.US_ASCII));
        }
        return f;
    }

    /** PDFActivity as a list's screen starts it for the file */
    private static PDFActivity viewPdf(File f) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PDFActivity.instance(list, f.getPath(), false);
        Intent started = shadowOf(list).getNextStartedActivity();
        PDFActivity viewer = Robolectric.buildActivity(PDFActivity.class, started).setup().get();
        idle();
        return viewer;
    }

    private static int recorded(File f) {
        return DataSupport.where("displaypath = ? and dataType = ?", f.getPath(), FragmentUtil.opendata + "")
                .find(FileModel.class).size();
    }

    private static void fingers(WebView v, int action, float span) {
        MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        for (int i = 0; i < 2; i++) {
            p[i].id = i;
            p[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            c[i].x = 400 + (i == 0 ? -span : span) / 2;
            c[i].y = 400;
        }
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Robolectric's WebView stands on a provider that hands back no handler; an attached view on
     * a device hands back its window's, on the main thread.
     */
    @Implements(WebView.class)
    public static class AttachedWebView extends ShadowWebView {
        @Implementation
        protected Handler getHandler() {
            return new Handler(Looper.getMainLooper());
        }
    }

    @Test
    @Config(shadows = AttachedWebView.class)
    public void aPdfShowsInTheViewerPageWhichZoomsWithTwoFingersAndIsRecordedAsOpened() throws Exception {
        File f = pdf("report.pdf", "Quarterly report");
        PDFActivity viewer = viewPdf(f);
        WebView web = viewer.findViewById(R.id.wb_pdf);
        ShadowWebView page = shadowOf(web);
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + f.getPath(), page.getLastLoadedUrl());
        // the page and the pdf.js scripts it names are in the app's assets
        String html;
        try (Scanner s = new Scanner(APP.getAssets().open("pdfjs/web/viewer.html"), "UTF-8").useDelimiter("\\A")) {
            html = s.next();
        }
        Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
        int scripts = 0;
        for (; src.find(); scripts++) {
            try (InputStream in = APP.getAssets().open(new File("/pdfjs/web/" + src.group(1)).getCanonicalPath().substring(1))) {
                assertTrue(in.read() >= 0);
            }
        }
        assertEquals(3, scripts);

        // two fingers apart: the page is asked its scale, then given the scale the fingers make
        fingers(web, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300);
        fingers(web, MotionEvent.ACTION_MOVE, 400);
        assertEquals("getPdfScale();", page.getLastEvaluatedJavascript());
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("1.5");
        fingers(web, MotionEvent.ACTION_MOVE, 800);
        idle();
        assertEquals("setPdfScale(3.00);", page.getLastEvaluatedJavascript());

        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(1, recorded(f));
    }

    @Test
    public void aPdfThePageCannotReadIsNotRecordedAsOpened() throws Exception {
        File missing = file("gone.pdf");
        PDFActivity viewer = viewPdf(missing);
        // what the page calls when pdf.js can't read the file
        Object android = shadowOf((WebView) viewer.findViewById(R.id.wb_pdf)).getJavascriptInterface("android");
        ((PDFActivity) android).getErrorMsg("Missing PDF");
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(0, recorded(missing));
    }

    /** an existing file, opened in the editor as the file lists open it */
    private static MainApp open(File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(f))
                .setClass(APP, AppFrameActivity.class)
                .putExtra("File_Name", f.getName()).putExtra("File_Path", f.getPath())
                .putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        AppFrameActivity editor = Robolectric.buildActivity(AppFrameActivity.class, intent).setup().get();
        idle();
        ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        return (MainApp) container.getChildAt(0);
    }

    @Test
    public void aDocHoldingHtmlShowsAsAPage() throws Exception {
        File f = file("saved page.doc");
        Files.write(f.toPath(), "<html><body><h1>Minutes</h1><img src=\"chart.png\"></body></html>".getBytes(StandardCharsets.UTF_8));
        MainApp app = open(f);
        HtmlReadView view = app.getHtmlReadView();
        assertSame(view, ((ViewGroup) app.findViewById(R.id.a0000_main_view_container)).getChildAt(0));
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(view).getLastLoadDataWithBaseURL();
        assertEquals("text/html", shown.mimeType);
        assertTrue(shown.data.contains("<h1>Minutes</h1>"));
        assertEquals(Uri.fromFile(f).toString(), shown.baseUrl);
    }
}
