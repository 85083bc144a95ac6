package emo.commonkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * File-type detection for MainApp (msFileType): 1 = an OLE compound file still to be told apart,
 * 4 doc, 5 xls, 6 ppt, 28 docx, 27 xlsx, 29 pptx, 38 ofd, 8 html, -1 unknown.
 */
public class FileTypeUtil {

	public static int detectFileType(File file) {
		byte[] head = new byte[512];
		int n = 0;
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				n = in.read(head);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			n = 0;
		}
		String ext = extension(file);
		// a page saved under a document's name (a .doc holding html) is html by its content
		String text = new String(head, 0, Math.max(n, 0), StandardCharsets.ISO_8859_1)
				.replace("\u00ef\u00bb\u00bf", "").trim().toLowerCase(); // less a UTF-8 mark
		if (text.startsWith("<") && (text.contains("<html") || text.startsWith("<!doctype html"))) {
			return 8;
		}
		if (n >= 4 && (head[0] & 0xff) == 0xD0 && (head[1] & 0xff) == 0xCF
				&& (head[2] & 0xff) == 0x11 && (head[3] & 0xff) == 0xE0) {
			return 1;
		}
		if (ext.matches("docx|dotx")) {
			return 28;
		} else if (ext.matches("xlsx|xltx")) {
			return 27;
		} else if (ext.matches("pptx|potx|ppsx")) {
			return 29;
		} else if (ext.equals("ofd")) {
			return 38;
		} else if (ext.matches("html?")) {
			return 8;
		}
		return detectOleFileType(file, false, false);
	}

	/** Tells an OLE (or old-format) file's application by its extension. */
	public static int detectOleFileType(File file, boolean a, boolean b) {
		String ext = extension(file);
		if (ext.matches("doc|dot|wps|txt")) {
			return 4;
		} else if (ext.matches("xls|xlt|et")) {
			return 5;
		} else if (ext.matches("ppt|pot|pps|dps")) {
			return 6;
		}
		return -1;
	}

	private static String extension(File file) {
		String name = file.getName().toLowerCase();
		int dot = name.lastIndexOf('.');
		return dot < 0 ? "" : name.substring(dot + 1);
	}
}
