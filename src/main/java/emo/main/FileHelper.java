package emo.main;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfDocument;
import android.view.View;

import emo.doors.BookHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers: PDF and image export (drawn from the document's view), write checks and the
 * binder's edit state.
 */
public class FileHelper {

	public static boolean saveXlsToPdf(View view, File file) {
		return toPdf(view, file);
	}

	public static boolean saveWordToPdf(View view, File file) {
		return toPdf(view, file);
	}

	public static boolean savePptToPdf(View view, File file) {
		return toPdf(view, file);
	}

	/** Draws the view into one PDF page the size of the view; a text document's pages are written as laid out, a presentation's slides a page each, a sheet's used range page by page. */
	static boolean toPdf(View view, File file) {
		boolean text = view instanceof emo.simpletext.caret.EditorView && ((emo.simpletext.caret.EditorView) view).getUI().getRootView() instanceof emo.wp.embed.RootView;
		if (text || view instanceof emo.pg.view.PgEditor || view instanceof emo.ss.action.SheetView) {
			try (FileOutputStream out = new FileOutputStream(file)) {
				if (text) {
					((emo.wp.embed.RootView) ((emo.simpletext.caret.EditorView) view).getUI().getRootView()).writePdf(out);
				} else if (view instanceof emo.pg.view.PgEditor) {
					((emo.pg.view.PgEditor) view).getPresentation().writePdf(out);
				} else {
					((emo.ss.action.SheetView) view).writePdf(out);
				}
				return true;
			} catch (IOException e) {
				emo.diagnostics.ErrorLogger.log(e);
				return false;
			}
		}
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return false;
		}
		PdfDocument pdf = new PdfDocument();
		PdfDocument.Page page = pdf.startPage(new PdfDocument.PageInfo.Builder(
				view.getWidth(), view.getHeight(), 1).create());
		view.draw(page.getCanvas());
		pdf.finishPage(page);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				pdf.writeTo(out);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			return false;
		} finally {
			pdf.close();
		}
	}

	/** Saves the current slide of the slide editor, shown or not (another view as it shows), as an image (format "png" or "jpg") in the download folder; its path, or null. */
	public static String savePGToImage(View editor, String format) {
		Bitmap bmp;
		if (editor instanceof emo.pg.view.PgEditor) {
			// a presentation's current slide (the page browser's in read mode), as its picture shows it
			bmp = emo.pg.model.SlideImageUtil.createSlideBitmap(((emo.pg.view.PgEditor) editor).getPresentation(), MainApp.getInstance().getCurrentPageIndex());
		} else if (editor.getWidth() <= 0 || editor.getHeight() <= 0) {
			return null;
		} else {
			bmp = Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888);
			editor.draw(new android.graphics.Canvas(bmp));
		}
		File file = new File(SystemConfig.USER_DOWNLOAD_PATH, "slide_" + System.currentTimeMillis() + "." + format);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bmp.compress("png".equalsIgnoreCase(format) ? Bitmap.CompressFormat.PNG
						: Bitmap.CompressFormat.JPEG, 100, out);
			} finally {
				out.close();
			}
			return file.getPath();
		} catch (IOException e) {
			return null;
		} finally {
			bmp.recycle();
		}
	}

	/** An existing file must be writable; a new one needs a writable folder. */
	public static boolean canWrite(File file) {
		if (file.exists()) {
			return file.canWrite();
		}
		File dir = file.getAbsoluteFile().getParentFile();
		return dir != null && dir.canWrite();
	}

	public static boolean isEdit(BookHandle binder) {
		return binder != null && binder.isModified();
	}

	/** After opening and saving: the document counts as unchanged. */
	public static void resetFlag(BookHandle binder) {
		if (binder != null) binder.setModified(false);
	}
}
