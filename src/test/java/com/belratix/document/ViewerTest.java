/*
 * Builds documents in the app's cache directory and opens each one through the intent a file list
 * sends, then checks what the viewer shows. The documents are a hand-assembled PDF, a .doc that
 * holds html, and a zipped OFD package. A PDF goes to PDFActivity, whose WebView loads the pdf.js
 * page, turns two-finger spreads into getPdfScale/setPdfScale script calls, and writes an
 * opened-file row to the LitePal database when closed unless the page reported an error. The other
 * two files open in AppFrameActivity, whose first MainApp child hosts either an HtmlReadView or a
 * DocumentView. A Canvas subclass captures where DocumentView draws text. After starting
 * activities, gestures and page turns, the main looper is idled so that posted work has run.
 */
package com.belratix.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belratix.document.home.FragmentUtil;
import com.docview.DocumentView;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import emo.html.HtmlReadView;
import emo.main.MainApp;

/**
 * The viewers, opened as the file lists open them: a PDF in PDFActivity's pdf.js page, a .doc
 * holding html in the html view, an .ofd in the fixed-layout page view.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    /**
     * The test application: its cache directory holds every generated file, and its assets hold
     * the pdf.js page.
     */
    private static final Application APP = RuntimeEnvironment.getApplication();

    /**
     * Runs everything queued on the main looper, so that page loads, scale changes and page turns
     * have taken effect before a test asserts on them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the path whether or not the file exists; the missing-PDF test depends on that.
     */
    private static File file(String name) {
        return new File(APP.getCacheDir(), name);
    }

    /** a one-page PDF with a line of text, its cross-reference table counted out */
    private static File pdf(String name, String text) throws Exception {
        // The text goes unescaped inside a PDF string, so it must contain no backslash or
        // unbalanced parenthesis.
        String stream = "BT /F1 24 Tf 72 700 Td (" + text + ") Tj ET";
        // Objects are numbered by array position plus one, so references such as "2 0 R" and "5 0
        // R" rely on this order.
        String[] objects = { "<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>" };
        // b accumulates the whole file, and xref gets one line for each object.
        StringBuilder b = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            // Each cross-reference line is the object's byte offset, padded to ten digits, in a
            // 20-byte entry; the first object starts at 9, after the 9-character header, giving
            // "0000000009 00000 n ".
            xref.append(String.format("%010d 00000 n \n", b.length()));
            b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must point at the byte where the "xref" keyword begins.
        int start = b.length();
        // "0 6" and /Size 6 count the free entry 0 plus the five objects, so adding an object
        // means changing both.
        b.append("xref\n0 6\n0000000000 65535 f \n").append(xref)
                .append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        File f = file(name);
        try (OutputStream o = new FileOutputStream(f)) {
            // Written as ASCII, the character counts used as offsets equal the byte counts.
            o.write(b.toString().getBytes(StandardCharsets.US_ASCII));
        }
        return f;
    }

    /** PDFActivity as a list's screen starts it for the file */
    private static PDFActivity viewPdf(File f) {
        // PDFActivity.instance needs a host activity; the intent it sends is captured, not run,
        // and then drives the viewer through its full setup.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        PDFActivity.instance(list, f.getPath(), false);
        Intent started = shadowOf(list).getNextStartedActivity();
        PDFActivity viewer = Robolectric.buildActivity(PDFActivity.class, started).setup().get();
        // Lets the page load queued during setup complete.
        idle();
        return viewer;
    }

    /**
     * Counts FileModel rows for this path marked with the opened data type; the type is passed as
     * text because the query arguments are strings.
     */
    private static int recorded(File f) {
        return DataSupport.where("displaypath = ? and dataType = ?", f.getPath(), FragmentUtil.opendata + "")
                .find(FileModel.class).size();
    }

    /**
     * Places pointers 0 and 1 level at y 400 and symmetric about x 400, span apart; a span of 300
     * puts them at 250 and 550.
     */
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
        // Two pointers with no meta or button state, precision 1, and zero device, edge flags,
        // source and flags.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * Robolectric's WebView stands on a provider that hands back no handler; an attached view on
     * a device hands back its window's, on the main thread.
     */
    @Implements(WebView.class)
    public static class AttachedWebView extends ShadowWebView {
        /**
         * Each call returns a handler on the main looper, so work posted through the WebView runs
         * when idle() is called.
         */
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
        // The file path is appended to the query unencoded.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + f.getPath(), page.getLastLoadedUrl());
        // the page and the pdf.js scripts it names are in the app's assets
        String html;
        try (Scanner s = new Scanner(APP.getAssets().open("pdfjs/web/viewer.html"), "UTF-8").useDelimiter("\\A")) {
            html = s.next();
        }
        // Collects every src attribute the viewer page names.
        Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
        int scripts = 0;
        for (; src.find(); scripts++) {
            // Resolves each src against /pdfjs/web/, collapses "..", and drops the leading slash
            // to get the asset path; "../x.js" becomes "pdfjs/x.js".
            try (InputStream in = APP.getAssets().open(new File("/pdfjs/web/" + src.group(1)).getCanonicalPath().substring(1))) {
                // Reading one byte shows that the asset opens and is not empty.
                assertTrue(in.read() >= 0);
            }
        }
        assertEquals(3, scripts);

        // two fingers apart: the page is asked its scale, then given the scale the fingers make
        fingers(web, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 300);
        fingers(web, MotionEvent.ACTION_MOVE, 400);
        assertEquals("getPdfScale();", page.getLastEvaluatedJavascript());
        // Answers the scale query the way the page's callback would.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue("1.5");
        // The expected 3.00 is the reported 1.5 times 800 over 400, the spread since the move at
        // which the scale was asked.
        fingers(web, MotionEvent.ACTION_MOVE, 800);
        idle();
        assertEquals("setPdfScale(3.00);", page.getLastEvaluatedJavascript());

        // Leaving the viewer finishes it and stores exactly one opened record for a readable file.
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(1, recorded(f));
    }

    @Test
    public void aPdfThePageCannotReadIsNotRecordedAsOpened() throws Exception {
        // This file is never written.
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
        // Carries the file URI plus the name, path and flag extras that the lists add.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(f))
                .setClass(APP, AppFrameActivity.class)
                .putExtra("File_Name", f.getName()).putExtra("File_Path", f.getPath())
                .putExtra("OPEN_WITH_YOZO_FILE_MANAGER", true);
        AppFrameActivity editor = Robolectric.buildActivity(AppFrameActivity.class, intent).setup().get();
        idle();
        ViewGroup container = editor.findViewById(R.id.yozo_ui_app_frame_office_view_container);
        // The editor places its MainApp as the container's first child.
        return (MainApp) container.getChildAt(0);
    }

    @Test
    public void aDocHoldingHtmlShowsAsAPage() throws Exception {
        File f = file("saved page.doc");
        // A .doc extension with html content.
        Files.write(f.toPath(), "<html><body><h1>Minutes</h1><img src=\"chart.png\"></body></html>".getBytes(StandardCharsets.UTF_8));
        MainApp app = open(f);
        HtmlReadView view = app.getHtmlReadView();
        assertSame(view, ((ViewGroup) app.findViewById(R.id.a0000_main_view_container)).getChildAt(0));
        ShadowWebView.LoadDataWithBaseURL shown = shadowOf(view).getLastLoadDataWithBaseURL();
        assertEquals("text/html", shown.mimeType);
        assertTrue(shown.data.contains("<h1>Minutes</h1>"));
        // A file-URI base lets relative sources such as chart.png resolve beside the document.
        assertEquals(Uri.fromFile(f).toString(), shown.baseUrl);
    }

    /** an OFD package: two A4 pages of text objects, the second with its own landscape box */
    private static File ofd(String name) throws Exception {
        // The namespace is declared on the root element of each part.
        String ns = " xmlns:ofd=\"http://www.ofdspec.org/2016\"";
        // Page 1's BaseLoc is relative to Document.xml's folder and page 2's is absolute from the
        // package root, so both forms are covered; page 2 overrides the 210 by 297 default with
        // its own 297 by 210 box.
        String[][] parts = {
                { "OFD.xml", "<ofd:OFD" + ns + " Version=\"1.0\" DocType=\"OFD\"><ofd:DocBody><ofd:DocRoot>Doc_0/Document.xml"
                        + "</ofd:DocRoot></ofd:DocBody></ofd:OFD>" },
                { "Doc_0/Document.xml", "<ofd:Document" + ns + "><ofd:CommonData><ofd:PageArea><ofd:PhysicalBox>0 0 210 297"
                        + "</ofd:PhysicalBox></ofd:PageArea></ofd:CommonData><ofd:Pages><ofd:Page ID=\"1\" BaseLoc=\"Pages/Page_0/Content.xml\"/>"
                        + "<ofd:Page ID=\"2\" BaseLoc=\"/Doc_0/Pages/Page_1/Content.xml\"/></ofd:Pages></ofd:Document>" },
                { "Doc_0/Pages/Page_0/Content.xml", "<ofd:Page" + ns + "><ofd:Content><ofd:Layer ID=\"3\">"
                        + "<ofd:TextObject ID=\"4\" Boundary=\"20 30 100 12\" Size=\"10\"><ofd:TextCode X=\"0\" Y=\"9\">Invoice</ofd:TextCode></ofd:TextObject>"
                        + "<ofd:TextObject ID=\"5\" Boundary=\"120 200 60 6\" Size=\"5\"><ofd:TextCode X=\"2\" Y=\"5\">Total 42</ofd:TextCode></ofd:TextObject>"
                        + "</ofd:Layer></ofd:Content></ofd:Page>" },
                { "Doc_0/Pages/Page_1/Content.xml", "<ofd:Page" + ns + "><ofd:Area><ofd:PhysicalBox>0 0 297 210</ofd:PhysicalBox></ofd:Area>"
                        + "<ofd:Content><ofd:Layer ID=\"6\"><ofd:TextObject ID=\"7\" Boundary=\"10 10 80 8\" Size=\"6\">"
                        + "<ofd:TextCode X=\"0\" Y=\"6\">Terms</ofd:TextCode></ofd:TextObject></ofd:Layer></ofd:Content></ofd:Page>" } };
        File f = file(name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(f))) {
            for (String[] part : parts) {
                // Each part becomes a zip entry at its package path.
                zip.putNextEntry(new ZipEntry(part[0]));
                zip.write(part[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    /** the texts a view paints, each with where on the view and how large: "text x y size" */
    private static List<String> painted(View v) {
        List<String> texts = new ArrayList<>();
        // Drawing goes onto a bitmap the size of the view, through a canvas that records instead
        // of painting text.
        v.draw(new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888)) {
            private float dx, dy; // the view's moves of the origin (Robolectric's canvas keeps no matrix)

            @Override
            public void translate(float x, float y) {
                // Only translation is accumulated; scaling or rotation applied by the view would
                // not be reflected.
                dx += x;
                dy += y;
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // The ROOT locale keeps a dot as the decimal separator whatever the device locale.
                texts.add(String.format(Locale.ROOT, "%s %.1f %.1f %.1f", text, dx + x, dy + y, paint.getTextSize()));
            }
        });
        return texts;
    }

    /**
     * A down event and an up event 100 ms apart at y 300, with no moves between them.
     */
    private static void swipe(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
        idle();
    }

    @Test
    public void anOfdShowsItsPagesWithTheirTextsAndSwipesThroughThem() throws Exception {
        MainApp app = open(ofd("invoice.ofd"));
        View pages = ((ViewGroup) app.findViewById(R.id.a0000_main_view_container)).getChildAt(0);
        assertTrue(pages instanceof DocumentView);
        int w = pages.getWidth(), h = pages.getHeight();
        assertTrue(w > 0 && h > 0);
        // an A4 page, whole and centred: millimetres times the scale that fits it
        float s = Math.min(w / 210f, h / 297f), left = (w - 210 * s) / 2, top = (h - 297 * s) / 2;
        // Text sits at the Boundary origin plus its TextCode offset: Invoice at 20, 30+9 and Total
        // 42 at 120+2, 200+5; on a 420 by 594 view s is 2, so Invoice draws at 40, 78 with size
        // 20.
        assertEquals(Arrays.asList(
                String.format(Locale.ROOT, "Invoice %.1f %.1f %.1f", left + 20 * s, top + 39 * s, 10 * s),
                String.format(Locale.ROOT, "Total 42 %.1f %.1f %.1f", left + 122 * s, top + 205 * s, 5 * s)), painted(pages));

        // A right-to-left swipe turns to the next page.
        swipe(pages, w * 0.8f, w * 0.2f);
        // Page 2 fits its landscape box; Terms lands at 10, 10+6 in its own millimetres.
        float l = Math.min(w / 297f, h / 210f);
        assertEquals(Arrays.asList(String.format(Locale.ROOT, "Terms %.1f %.1f %.1f",
                (w - 297 * l) / 2 + 10 * l, (h - 210 * l) / 2 + 16 * l, 6 * l)), painted(pages));
        // Swiping forward on the last page leaves it in place.
        swipe(pages, w * 0.8f, w * 0.2f);
        assertEquals("Terms", painted(pages).get(0).split(" ")[0]);
        // A left-to-right swipe returns to the first page.
        swipe(pages, w * 0.2f, w * 0.8f);
        assertEquals("Invoice", painted(pages).get(0).split(" ")[0]);
    }

    @Test
    public void anOfdThatIsNoPackageOpensAnEmptyPageView() throws Exception {
        File f = file("broken.ofd");
        // Content that is not a zip archive.
        Files.write(f.toPath(), "not a zip".getBytes(StandardCharsets.US_ASCII));
        View pages = ((ViewGroup) open(f).findViewById(R.id.a0000_main_view_container)).getChildAt(0);
        assertTrue(pages instanceof DocumentView);
        swipe(pages, 250, 50);
        // The view draws no text, and swiping it does not throw.
        assertEquals(Arrays.asList(), painted(pages));
    }
}
