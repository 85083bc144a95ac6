package emo.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.a.a.f_2;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.CharacterRun;
import org.apache.poi.hwpf.usermodel.LineSpacingDescriptor;
import org.apache.poi.hwpf.usermodel.Range;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.sl.usermodel.SlideShowFactory;
import org.apache.poi.xwpf.usermodel.LineSpacingRule;
import org.apache.poi.xwpf.usermodel.ParagraphAlignment;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import emo.core.text.model.Document;
import emo.diagnostics.ErrorLogger;
import emo.doors.BookHandle;
import emo.doors.FileInfo;
import emo.fixeddoc.document.OfficeDocument;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.model.AttributeSet2;
import emo.wp.model.AttributeSetter;

/**
 * The engine's file reader. A text document (msFileType 4, 28, 32) is read into the text model:
 * .docx/.dotx through POI's XWPF, .doc/.dot through HWPF (told apart by the file's first bytes),
 * paragraphs with their runs; a sheet document (msFileType 5, 24, 27: .xls/.xlt or .xlsx/.xltx) is
 * read by POI (HSSF or XSSF, told apart by the file's first bytes) into the book model kept by the
 * binder; a presentation (msFileType 6, 29) is read by POI (XSLF or HSLF) into the context its
 * PageModel is made from; a fixed-layout file (38) is read into an OfficeDocument handed to MainApp
 * (getODoc). A new document is read from its template in the assets. Other types open as new
 * documents of their type. The callbacks come on the main thread after
 * readFile returns, in the reader's order: setFileType, onCreateView, onFileEnd.
 */
public class FileReaderHandler {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Activity activity;
	private FileReadCallback callback;

	public FileReaderHandler(Activity activity) {
		this.activity = activity;
	}

	public void readFile(String name, final String filename, final boolean isNew, final int fileType,
			String markString, int markColor, int textSize, boolean diagonal,
			FileReadCallback readCallback) {
		this.callback = readCallback;
		// A new document has no file of its own yet (filename is its template).
		final BookHandle binder = new BookHandle(name, isNew ? null : new FileInfo(new File(filename)));
		handler.post(new Runnable() {
			@Override
			public void run() {
				FileReadCallback c = callback;
				if (c == null) {
					return;
				}
				Document doc = null;
				if (fileType == 5 || fileType == 24 || fileType == 27) {
					try (InputStream in = source(isNew, filename)) {
						binder.setBookInfo(new emo.sheet.model.BookInfo(org.apache.poi.ss.usermodel.WorkbookFactory.create(in), binder));
					} catch (Exception e) {
						// as a text file read in vain, the book opens empty
						ErrorLogger.log(e);
						binder.setBookInfo(new emo.sheet.model.BookInfo(filename.toLowerCase().endsWith("x")
								? new org.apache.poi.xssf.usermodel.XSSFWorkbook() : new org.apache.poi.hssf.usermodel.HSSFWorkbook(), binder));
					}
				}
				if (fileType == 4 || fileType == 28 || fileType == 32) {
					doc = TextEditSupport.getFactory().getDocument(binder.getDocumentList().get(0));
					try (InputStream in = source(isNew, filename)) {
						read(in, doc);
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
				} else if (fileType == 38) {
					OfficeDocument ofd = new OfficeDocument();
					try {
						ofd.read(new File(filename));
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
					MainApp.getInstance().getODoc(ofd);
				}
				if (fileType == 6 || fileType == 29) {
					// a presentation: POI's slide show, kept in the context the PageModel is made from
					try (InputStream in = source(isNew, filename)) {
						binder.getDocumentList().get(0).slideShow = SlideShowFactory.create(in);
					} catch (Exception e) {
						ErrorLogger.log(e);
					}
				}
				c.setFileType(fileType);
				c.onCreateView(binder, doc);
				if (callback != null) {
					callback.onFileEnd();
				}
			}
		});
	}

	/** the document's bytes: its template in the assets for a new document, else its file */
	private InputStream source(boolean isNew, String filename) throws IOException {
		return isNew ? activity.getAssets().open(filename) : new FileInputStream(filename);
	}

	/** reads a Word file (OOXML or the binary format) into the empty text document doc */
	public static void read(InputStream input, Document doc) throws IOException {
		InputStream in = FileMagic.prepareToCheckMagic(new BufferedInputStream(input));
		AttributeSetter as = (AttributeSetter) doc.getAttributeStyleManager();
		if (FileMagic.valueOf(in) == FileMagic.OOXML) {
			XWPFDocument x = new XWPFDocument(in);
			// the paragraph styles in the style table, the default one first (a paragraph of no style has it), a heading's outline level in its attributes
			java.util.List<org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle> styles = new java.util.ArrayList<org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle>();
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyles sheet = null;
			String normal = null;
			try {
				if (x.getStyles() != null) styles.addAll((sheet = x.getStyle()).getStyleList());
			} catch (org.apache.xmlbeans.XmlException e) {
				emo.diagnostics.ErrorLogger.log(e);
			}
			styles.sort(java.util.Comparator.comparing((org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle s) -> !s.isSetDefault()));
			for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle s : styles) {
				if (s.getType() != org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType.PARAGRAPH || s.getName() == null) continue;
				if (normal == null && s.isSetDefault()) normal = s.getStyleId();
				AttributeSet2 level = new AttributeSet2();
				as.setParaLevel(level, s.getPPr() != null && s.getPPr().getOutlineLvl() != null ? ((java.math.BigInteger) s.getPPr().getOutlineLvl().getVal()).intValue() + 1
						: s.getName().getVal().matches("(?i)heading [1-9]") ? s.getName().getVal().charAt(8) - '0' : 0);
				as.addStyle(level.getAttributes(null), s.getName().getVal(), 1, as.preAddStyle(), false);
			}
			// the body's paragraphs in order, a table's cells' paragraphs (each of a cell's in order) with their cell's row and column
			java.util.List<Object[]> body = new java.util.ArrayList<Object[]>();
			for (org.apache.poi.xwpf.usermodel.IBodyElement e : x.getBodyElements()) {
				if (e instanceof XWPFParagraph) body.add(new Object[] {e, -1});
				for (int i = 0; e instanceof org.apache.poi.xwpf.usermodel.XWPFTable && i < ((org.apache.poi.xwpf.usermodel.XWPFTable) e).getNumberOfRows(); i++) {
					// a cell at its grid column, a merged one with the rows (vMerge) and columns (gridSpan) it spans; the cells it covers are none
					org.apache.poi.xwpf.usermodel.XWPFTable t = (org.apache.poi.xwpf.usermodel.XWPFTable) e;
					java.util.List<org.apache.poi.xwpf.usermodel.XWPFTableCell> cells = t.getRow(i).getTableCells();
					for (int k = 0, g = 0; k < cells.size() && g < 256; g += gridSpan(cells.get(k++))) {
						org.apache.poi.xwpf.usermodel.XWPFTableCell c = cells.get(k);
						if (merge(c) == org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.CONTINUE) continue;
						int down = 1;
						while (merge(c) != null && i + down < t.getNumberOfRows() && merge(gridCell(t.getRow(i + down), g)) == org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.CONTINUE) down++;
						for (XWPFParagraph cp : c.getParagraphs()) body.add(new Object[] {cp, i << 8 | g, c, down << 8 | gridSpan(c)});
					}
				}
			}
			for (Object[] el : body) {
				XWPFParagraph p = (XWPFParagraph) el[0];
				java.util.List<org.apache.xmlbeans.XmlObject> looks = looks(x, sheet, p.getStyle() != null ? p.getStyle() : normal);
				for (XWPFRun r : p.getRuns()) {
					inherit(r.getCTR(), looks);
					String color = r.getColor(), font = font(x, r);
					Double size = r.getFontSizeAsDouble();
					short[] attrs = run(as, font, size == null ? 0 : size.floatValue(),
							color == null || "auto".equals(color) ? null : Integer.valueOf(Integer.parseInt(color, 16) | 0xFF000000),
							r.isBold(), r.isItalic(), r.getUnderline() != UnderlinePatterns.NONE, r.isStrikeThrough(),
							r.isHighlighted() ? r.getTextHightlightColor().intValue() : 0);
					// a run in a tracked insertion (w:ins) or deletion (w:del) is marked as that change by its author
					org.apache.xmlbeans.XmlCursor up = r.getCTR().newCursor();
					up.toParent();
					String change = up.getName().getLocalPart();
					attrs = tracked(as, attrs, change.equals("ins") ? 1 : change.equals("del") ? 2 : 0,
							up.getObject() instanceof org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange ? ((org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRunTrackChange) up.getObject()).getAuthor() : null);
					up.dispose();
					append(doc, text(r), attrs);
					for (org.apache.poi.xwpf.usermodel.XWPFPicture pic : doc instanceof emo.wp.model.WPDocument ? r.getEmbeddedPictures() : java.util.Collections.<org.apache.poi.xwpf.usermodel.XWPFPicture>emptyList()) {
						append(doc, "\ufffc", ((emo.wp.model.WPDocument) doc).picture(attrs, pic.getPictureData().getData(), (float) pic.getWidth() * emo.commonkit.CommonKitConfig._1PT, (float) pic.getDepth() * emo.commonkit.CommonKitConfig._1PT));
						picture((emo.wp.model.WPDocument) doc, pic, ((emo.wp.model.WPDocument) doc).pictures.size(), pic.getPictureData().getData());
					}
					for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pict : doc instanceof emo.wp.model.WPDocument ? r.getCTR().getPictList() : java.util.Collections.<org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture>emptyList()) {
						shape((emo.wp.model.WPDocument) doc, pict, attrs, p.getBody(), sheet, normal);
					}
				}
				ParagraphAlignment pa = p.getAlignment();
				int align = pa == ParagraphAlignment.CENTER ? 1 : pa == ParagraphAlignment.RIGHT || pa == ParagraphAlignment.END ? 2
						: pa == ParagraphAlignment.BOTH || pa == ParagraphAlignment.DISTRIBUTE ? 3 : 0;
				double spacing = p.getSpacingBetween();
				boolean exact = p.getSpacingLineRule() != LineSpacingRule.AUTO;
				for (org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBookmark b : p.getCTP().getBookmarkStartList()) {
					if (!b.getName().startsWith("_")) emo.wp.funcs.bookmark.BookmarkTools.putBookmark(doc, b.getName(), doc.getParagraph(doc.getLength(0) - 1).getStartOffset(doc));
				}
				short[] attrs = para(as, align, Math.max(0, p.getIndentationLeft()) / 20f,
						(p.getIndentationFirstLine() >= 0 ? p.getIndentationFirstLine() : -Math.max(0, p.getIndentationHanging())) / 20f,
						spacing <= 0 ? 0 : exact ? 1 : 0, spacing <= 0 ? 1 : (float) spacing);
				org.apache.poi.xwpf.usermodel.XWPFStyle style = p.getStyle() == null || x.getStyles() == null ? null : x.getStyles().getStyle(p.getStyle());
				if (style != null && as.getStyleIndex(style.getName()) > 0) attrs = styled(as, attrs, as.getStyleIndex(style.getName()));
				org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPBdr bdr = p.getCTP().isSetPPr() ? p.getCTP().getPPr().getPBdr() : null;
				if (bdr != null) {
					AttributeSet2 bs = new AttributeSet2(attrs);
					as.setParaAboveBorder(bs, border(as, bdr.getTop()));
					as.setParaBelowBorder(bs, border(as, bdr.getBottom()));
					as.setParaLeftBorder(bs, border(as, bdr.getLeft()));
					as.setParaRightBorder(bs, border(as, bdr.getRight()));
					attrs = bs.getAttributes(null);
				}
				if ((Integer) el[1] >= 0) {
					AttributeSet2 cs = new AttributeSet2(attrs);
					as.setCell(cs, (Integer) el[1] >> 8, (Integer) el[1] & 255);
					as.setCellSpan(cs, (Integer) el[3] >> 8, (Integer) el[3] & 255);
					org.apache.poi.xwpf.usermodel.XWPFTableCell c = (org.apache.poi.xwpf.usermodel.XWPFTableCell) el[2];
					if (c.getColor() != null && !"auto".equals(c.getColor())) as.setCellFill(cs, 0xFF000000 | Integer.parseInt(c.getColor(), 16));
					org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcBorders bs = c.getCTTc().isSetTcPr() ? c.getCTTc().getTcPr().getTcBorders() : null;
					if (bs != null) {
						org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder[] sides = {bs.getTop(), bs.getBottom(), bs.getLeft(), bs.getRight()};
						for (int k = 0; k < 4; k++) as.setCellBorder(cs, k, border(as, sides[k]));
					}
					attrs = cs.getAttributes(null);
				}
				endParagraph(doc, p.getNumID() == null ? attrs : bullet(as, attrs, p.getNumFmt(), p.getNumLevelText()));
			}
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr sect = x.getDocument().getBody().getSectPr();
			if (sect != null && sect.getCols() != null && sect.getCols().getNum() != null) as.setColumnCount(doc, ((java.math.BigInteger) sect.getCols().getNum()).intValue());
			for (org.apache.poi.xwpf.usermodel.XWPFHeader h : x.getHeaderList()) {
				// a watermark is the text path of a shape in a header
				for (org.apache.xmlbeans.XmlObject path : h._getHdrFtr().selectPath("declare namespace v='urn:schemas-microsoft-com:vml'; .//v:textpath")) {
					String text = path.newCursor().getAttributeText(new javax.xml.namespace.QName("string"));
					if (text != null && doc instanceof emo.wp.model.WPDocument) ((emo.wp.model.WPDocument) doc).watermark = new java.util.Vector<Object>(java.util.Arrays.asList(2, text, null, new com.android.a.a.f_2(-4144960), true, true, true, 0x86));
				}
			}
		} else {
			HWPFDocument hwpf = new HWPFDocument(in);
			Range range = hwpf.getRange();
			// a table's cells by the start of each of their paragraphs: {place, span, cell}; its row ends and merged-over cells are not read
			java.util.Map<Integer, Object[]> cells = new java.util.HashMap<Integer, Object[]>();
			int tableEnd = -1;
			for (int i = 0; i < range.numParagraphs(); i++) {
				org.apache.poi.hwpf.usermodel.Paragraph p = range.getParagraph(i);
				if (p.isInTable() && p.getTableLevel() <= 1 && p.getStartOffset() >= tableEnd) tableEnd = binaryTable(hwpf, range.getTable(p), cells);
				Object[] cell = cells.get(p.getStartOffset());
				if (p.getStartOffset() < tableEnd && cell == null) continue;
				for (int k = 0; k < p.numCharacterRuns(); k++) {
					CharacterRun r = p.getCharacterRun(k);
					int bgr = r.getIco24();
					append(doc, r.text().replaceAll("[\\r\\u0007\\u0013-\\u0015]", ""), tracked(as, run(as, r.getFontName(), r.getFontSize() / 2f,
							bgr == -1 ? null : Integer.valueOf(0xFF000000 | (bgr & 0xFF) << 16 | bgr & 0xFF00 | bgr >> 16 & 0xFF),
							r.isBold(), r.isItalic(), r.getUnderlineCode() != 0, r.isStrikeThrough(), r.isHighlighted() ? r.getHighlightedColor() : 0),
							r.isMarkedInserted() ? 1 : r.isMarkedDeleted() ? 2 : 0, null));
				}
				LineSpacingDescriptor ls = p.getLineSpacing();
				// the descriptor as an int: the line height in its low half, "multiple" in its high half
				int line = ls == null || ls.isEmpty() ? 240 : (short) ls.toInt();
				boolean multiple = ls == null || ls.isEmpty() || ls.toInt() >> 16 != 0;
				short[] attrs = para(as, p.getJustification() > 3 ? 3 : p.getJustification(), p.getIndentFromLeft() / 20f,
						p.getFirstLineIndent() / 20f, multiple ? 0 : 1, multiple ? line / 240f : Math.abs(line) / 20f);
				if (cell != null) {
					AttributeSet2 cs = new AttributeSet2(attrs);
					as.setCell(cs, (Integer) cell[0] >> 8, (Integer) cell[0] & 255);
					as.setCellSpan(cs, (Integer) cell[1] >> 8, (Integer) cell[1] & 255);
					org.apache.poi.hwpf.usermodel.TableCell c = (org.apache.poi.hwpf.usermodel.TableCell) cell[2];
					as.setCellFill(cs, (Integer) cell[3]);
					org.apache.poi.hwpf.usermodel.BorderCode[] sides = {c.getBrcTop(), c.getBrcBottom(), c.getBrcLeft(), c.getBrcRight()};
					for (int k = 0; k < 4; k++) {
						boolean none = sides[k] == null || sides[k].isEmpty() || sides[k].getBorderType() == 0;
						as.setCellBorder(cs, k, none ? null : as.createBorderAttribute(sides[k].getColor() > 0 && sides[k].getColor() < HIGHLIGHTS.length ? new com.android.a.a.f_2(HIGHLIGHTS[sides[k].getColor()], true) : null, 1, sides[k].getLineWidth() / 8f));
					}
					attrs = cs.getAttributes(null);
				}
				endParagraph(doc, attrs);
			}
		}
		// the last paragraph read ends with the document's own last paragraph end
		int end = doc.getLength(0) - 1;
		if (end > 0) {
			doc.setAttributes(end, end, null, doc.getParagraph(end - 1).getAttributes().getAttributes(null));
			doc.remove(end - 1, 1);
		}
	}

	/**
	 * puts the cells of binary table t into cells by the start of each of their paragraphs: {row << 8 |
	 * column, rows << 8 | columns spanned (by the merge marks), the cell, its fill}, leaving out the cells
	 * merged into others; the table's end
	 */
	private static int binaryTable(HWPFDocument d, org.apache.poi.hwpf.usermodel.Table t, java.util.Map<Integer, Object[]> cells) {
		for (int r = 0; r < t.numRows() && r < 256; r++) {
			org.apache.poi.hwpf.usermodel.TableRow row = t.getRow(r);
			// the cells' fills: the row end's sprmTDefTableShd (0xD612), a shading (SHD) a cell, which HWPF does not read
			org.apache.poi.hwpf.sprm.SprmOperation shd = null;
			int end = row.getParagraph(row.numParagraphs() - 1).getStartOffset();
			for (org.apache.poi.hwpf.model.PAPX x : d.getParagraphTable().getParagraphs()) if (x.getStart() == end) shd = x.getSprmBuf().findSprm((short) 0xD612);
			for (int k = 0; k < row.numCells() && k < 256; k++) {
				org.apache.poi.hwpf.usermodel.TableCell c = row.getCell(k);
				if (c.isMerged() && !c.isFirstMerged() || c.isVerticallyMerged() && !c.isFirstVerticallyMerged()) continue;
				int w = 1, h = 1;
				while (c.isFirstMerged() && k + w < row.numCells() && row.getCell(k + w).isMerged() && !row.getCell(k + w).isFirstMerged()) w++;
				while (c.isFirstVerticallyMerged() && r + h < t.numRows() && k < t.getRow(r + h).numCells() && t.getRow(r + h).getCell(k).isVerticallyMerged()
						&& !t.getRow(r + h).getCell(k).isFirstVerticallyMerged()) h++;
				int fill = 0;
				// (the operand after its size byte)
				if (shd != null && 10 * k + 10 <= (shd.getGrpprl()[shd.getGrpprlOffset() - 1] & 0xFF)) {
					int back = new org.apache.poi.hwpf.usermodel.ShadingDescriptor(shd.getGrpprl(), shd.getGrpprlOffset() + 10 * k).getCvBack().getValue();
					fill = back >>> 24 == 0xFF ? 0 : 0xFF000000 | (back & 0xFF) << 16 | back & 0xFF00 | back >> 16 & 0xFF;
				}
				for (int i = 0; i < c.numParagraphs(); i++) cells.put(c.getParagraph(i).getStartOffset(), new Object[] {r << 8 | k, h << 8 | w, c, fill});
			}
		}
		return t.getEndOffset();
	}

	/** the grid columns a table cell spans */
	private static int gridSpan(org.apache.poi.xwpf.usermodel.XWPFTableCell c) {
		org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr pr = c.getCTTc().getTcPr();
		return pr != null && pr.isSetGridSpan() ? Math.max(1, pr.getGridSpan().getVal().intValue()) : 1;
	}

	/** a cell's vertical merge (RESTART, CONTINUE) or null (none, or no cell) */
	private static org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.Enum merge(org.apache.poi.xwpf.usermodel.XWPFTableCell c) {
		org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr pr = c == null ? null : c.getCTTc().getTcPr();
		if (pr == null || !pr.isSetVMerge()) return null;
		return pr.getVMerge().isSetVal() ? pr.getVMerge().getVal() : org.openxmlformats.schemas.wordprocessingml.x2006.main.STMerge.CONTINUE;
	}

	/** the cell of row r starting at grid column g, or null */
	private static org.apache.poi.xwpf.usermodel.XWPFTableCell gridCell(org.apache.poi.xwpf.usermodel.XWPFTableRow r, int g) {
		int at = 0;
		for (org.apache.poi.xwpf.usermodel.XWPFTableCell c : r.getTableCells()) {
			if (at == g) return c;
			at += gridSpan(c);
		}
		return null;
	}

	/** the colour of VML colour value v ("#rrggbb", perhaps followed by a theme index), else none */
	private static java.awt.Color vmlColor(String v, java.awt.Color none) {
		if (v == null || !v.startsWith("#")) return none;
		try {
			return new java.awt.Color(Integer.parseInt(v.substring(1).trim().split("\\s+")[0], 16));
		} catch (NumberFormatException e) {
			return none;
		}
	}

	/** the paragraph border of b (its colour and width), or null when there is none */
	private static short[] border(AttributeSetter as, org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder b) {
		if (b == null || b.getVal() == org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder.NONE || b.getVal() == org.openxmlformats.schemas.wordprocessingml.x2006.main.STBorder.NIL) return null;
		String color = b.isSetColor() ? b.xgetColor().getStringValue() : "auto";
		return as.createBorderAttribute("auto".equals(color) ? null : new com.android.a.a.f_2(Integer.parseInt(color, 16)), 0, b.isSetSz() ? b.getSz().intValue() / 8f : 0.5f);
	}

	/**
	 * a VML shape of a run (of body): a shape of its kind (its element) and place on its page, size, fill and line colour (a text box with its
	 * paragraphs, their indents, spacing and line spacing, and their runs in their font, size, style, underline, colour and highlight, what they set none of themselves
	 * as looks(sheet, their paragraph's style, else normal) give it) in the document's shapes, its '\b' in the text
	 */
	private static void shape(emo.wp.model.WPDocument doc, org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pict, short[] run, org.apache.poi.xwpf.usermodel.IBody body,
			org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyles sheet, String normal) {
		try (org.apache.xmlbeans.XmlCursor c = pict.newCursor()) {
			if (!c.toFirstChild()) return;
			if ("polyline".equals(c.getName().getLocalPart())) {
				// ink: its points in points on the page, its colour and width
				String[] xy = c.getAttributeText(new javax.xml.namespace.QName("points")).replace("pt", "").trim().split("[ ,]+");
				float[] points = new float[xy.length];
				for (int i = 0; i < xy.length; i++) points[i] = Float.parseFloat(xy[i]) * emo.commonkit.CommonKitConfig._1PT;
				String color = c.getAttributeText(new javax.xml.namespace.QName("strokecolor")), weight = c.getAttributeText(new javax.xml.namespace.QName("strokeweight"));
				add(doc, emo.commonkit.stroke.StrokeProperty.create(points, vmlColor(color, java.awt.Color.BLACK).getRGB(),
						weight == null ? 1 : Math.round(Float.parseFloat(weight.replace("pt", "")) * emo.commonkit.CommonKitConfig._1PT)), run);
				return;
			}
			java.util.Map<String, Float> style = new java.util.HashMap<String, Float>();
			java.util.Map<String, String> styles = new java.util.HashMap<String, String>();
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("([a-z-]+):([^;]*)").matcher(String.valueOf(c.getAttributeText(new javax.xml.namespace.QName("style"))));
			while (m.find()) {
				styles.put(m.group(1), m.group(2).trim());
				if (m.group(2).trim().matches("[-0-9.]+pt")) style.put(m.group(1), Float.valueOf(m.group(2).trim().replace("pt", "")) * emo.commonkit.CommonKitConfig._1PT);
			}
			String fill = c.getAttributeText(new javax.xml.namespace.QName("fillcolor")), line = c.getAttributeText(new javax.xml.namespace.QName("strokecolor"));
			org.apache.xmlbeans.XmlObject[] paras = pict.selectPath("declare namespace w='http://schemas.openxmlformats.org/wordprocessingml/2006/main' .//w:txbxContent/w:p");
			emo.kernel.shape.ShapeObject shape = doc.shapes.create(paras.length > 0 ? org.apache.poi.sl.usermodel.ShapeType.TEXT_BOX : emo.wp.funcs.wpshape.WPShapeModel.kind(c.getName().getLocalPart()), style.getOrDefault("margin-left", 0F), style.getOrDefault("margin-top", 0F), style.getOrDefault("width", 0F), style.getOrDefault("height", 0F),
					vmlColor(fill, java.awt.Color.WHITE), vmlColor(line, java.awt.Color.BLACK));
			if (paras.length > 0) ((org.apache.poi.xslf.usermodel.XSLFTextBox) shape.getSource()).clearText();
			for (org.apache.xmlbeans.XmlObject o : paras) {
				XWPFParagraph p = new XWPFParagraph((org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP) o, body);
				org.apache.poi.xslf.usermodel.XSLFTextParagraph tp = ((org.apache.poi.xslf.usermodel.XSLFTextBox) shape.getSource()).addNewTextParagraph();
				if (p.getIndentationLeft() >= 0) tp.setLeftMargin(p.getIndentationLeft() / 20.0);
				if (p.getSpacingBetween() > 0) tp.setLineSpacing(p.getSpacingLineRule() == LineSpacingRule.AUTO ? p.getSpacingBetween() * 100 : -p.getSpacingBetween());
				if (p.getSpacingLineRule() == LineSpacingRule.AT_LEAST) ((emo.wp.funcs.wpshape.WPShapeModel.Shape) shape).atLeast.add(tp.getXmlObject());
				// the right and first-line (a hanging one negative) indents, the spacing before and after, in points
				if (p.getIndentationRight() >= 0) tp.setRightMargin(p.getIndentationRight() / 20.0);
				if (p.getIndentationFirstLine() >= 0 || p.getIndentationHanging() >= 0) tp.setIndent((p.getIndentationFirstLine() >= 0 ? p.getIndentationFirstLine() : -p.getIndentationHanging()) / 20.0);
				if (p.getSpacingBefore() >= 0) tp.setSpaceBefore(-p.getSpacingBefore() / 20.0);
				if (p.getSpacingAfter() >= 0) tp.setSpaceAfter(-p.getSpacingAfter() / 20.0);
				java.util.List<org.apache.xmlbeans.XmlObject> looks = looks(body.getXWPFDocument(), sheet, p.getStyle() != null ? p.getStyle() : normal);
				for (XWPFRun r : p.getRuns()) {
					org.apache.poi.xslf.usermodel.XSLFTextRun tr = tp.addNewTextRun();
					tr.setText(r.text());
					inherit(r.getCTR(), looks);
					String font = font(body.getXWPFDocument(), r);
					if (font != null) tr.setFontFamily(font);
					if (r.getFontSizeAsDouble() != null) tr.setFontSize(r.getFontSizeAsDouble());
					if (r.getColor() != null && !"auto".equals(r.getColor())) tr.setFontColor(new java.awt.Color(Integer.parseInt(r.getColor(), 16)));
					tr.setBold(r.isBold());
					tr.setItalic(r.isItalic());
					tr.setStrikethrough(r.isStrikeThrough());
					tr.getRPr(true).setU(org.openxmlformats.schemas.drawingml.x2006.main.STTextUnderlineType.Enum.forString(FileWriterHandler.underline(org.openxmlformats.schemas.wordprocessingml.x2006.main.STUnderline.Enum.forInt(r.getUnderline().getValue()).toString())));
					if (r.isHighlighted() && r.getTextHightlightColor().intValue() < HIGHLIGHTS.length) tr.setHighlightColor(new java.awt.Color(HIGHLIGHTS[r.getTextHightlightColor().intValue()] & 0xFFFFFF));
				}
			}
			add(doc, shape, run);
			format((emo.wp.funcs.wpshape.WPShapeModel.Shape) shape, c, pict, styles, paras);
		}
	}

	/**
	 * the format of VML shape c (of pict, its style's values, its text box's paragraphs) on s: its
	 * rotation, layer and wrap, no fill or line, fill opacity, line weight and dash, shadow, 3-D
	 * depth, text anchor, insets and paragraph alignment
	 */
	private static void format(emo.wp.funcs.wpshape.WPShapeModel.Shape s, org.apache.xmlbeans.XmlCursor c, org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture pict, java.util.Map<String, String> style, org.apache.xmlbeans.XmlObject[] paras) {
		float pt = emo.commonkit.CommonKitConfig._1PT;
		org.apache.poi.xslf.usermodel.XSLFSimpleShape ps = s.poi();
		java.util.function.Function<String, String> attr = a -> c.getAttributeText(new javax.xml.namespace.QName(a));
		java.util.function.BiFunction<String, String, String> child = (e, a) -> {
			org.apache.xmlbeans.XmlObject[] o = pict.selectPath("declare namespace v='urn:schemas-microsoft-com:vml' declare namespace o='urn:schemas-microsoft-com:office:office' declare namespace w10='urn:schemas-microsoft-com:office:word' .//" + e);
			return o.length == 0 ? null : o[0].newCursor().getAttributeText(new javax.xml.namespace.QName(a));
		};
		if (style.containsKey("rotation")) ps.setRotation(Double.parseDouble(style.get("rotation").replace("fd", "")) / (style.get("rotation").endsWith("fd") ? 65536 : 1));
		int z = style.containsKey("z-index") ? Integer.parseInt(style.get("z-index")) : 0;
		if (style.containsKey("z-index")) s.z = z;
		String wrap = child.apply("w10:wrap", "type");
		s.wrap = (byte) (!"absolute".equals(style.get("position")) ? 0 : "square".equals(wrap) ? 1 : "tight".equals(wrap) || "through".equals(wrap) ? 5 : z < 0 ? 3 : 4);
		if ("f".equals(attr.apply("filled")) || "false".equals(attr.apply("filled"))) ps.setFillColor(null);
		String opacity = child.apply("v:fill", "opacity");
		if (opacity != null && ps.getFillColor() != null) ps.setFillColor(new java.awt.Color(ps.getFillColor().getRGB() & 0xFFFFFF | Math.round(Float.parseFloat(opacity.replace("f", "")) / (opacity.endsWith("f") ? 65536 : 1) * 255) << 24, true));
		if ("f".equals(attr.apply("stroked")) || "false".equals(attr.apply("stroked"))) ps.setLineColor(null);
		String weight = attr.apply("strokeweight");
		if (weight != null) ps.setLineWidth(Float.parseFloat(weight.replace("pt", "")) * pt);
		int dash = java.util.Arrays.asList(emo.main.FileWriterHandler.DASH_STYLES).indexOf(child.apply("v:stroke", "dashstyle"));
		if (dash > 0) ps.setLineDash(emo.wp.funcs.wpshape.WPShapeMediator.DASHES.get(dash));
		String shadow = child.apply("v:shadow", "offset");
		if ("t".equals(child.apply("v:shadow", "on"))) {
			String[] xy = (shadow == null ? "" : shadow.replace("pt", "")).split(",");
			s.shadow = 1;
			for (int[] r : emo.wp.funcs.wpshape.WPShapeModel.Shape.SHADOWS) if (xy.length == 2 && xy[0].trim().equals(String.valueOf(r[1])) && xy[1].trim().equals(String.valueOf(r[2]))) s.shadow = r[0];
		}
		if ("t".equals(child.apply("o:extrusion", "on"))) {
			s.depth = 1;
			for (int[] r : emo.wp.funcs.wpshape.WPShapeModel.Shape.DEPTHS) if (String.valueOf(r[1]).equals(child.apply("o:extrusion", "skewangle"))) s.depth = r[0];
		}
		if (!(ps instanceof org.apache.poi.xslf.usermodel.XSLFTextShape)) return;
		org.apache.poi.xslf.usermodel.XSLFTextShape ts = (org.apache.poi.xslf.usermodel.XSLFTextShape) ps;
		if (style.containsKey("v-text-anchor")) ts.setVerticalAlignment("middle".equals(style.get("v-text-anchor")) ? org.apache.poi.sl.usermodel.VerticalAlignment.MIDDLE
				: "bottom".equals(style.get("v-text-anchor")) ? org.apache.poi.sl.usermodel.VerticalAlignment.BOTTOM : org.apache.poi.sl.usermodel.VerticalAlignment.TOP);
		String inset = child.apply("v:textbox", "inset");
		if (inset != null) {
			String[] in = inset.replace("pt", "").split(",");
			ts.setInsets(new org.apache.poi.sl.usermodel.Insets2D(Float.parseFloat(in[1]) * pt, Float.parseFloat(in[0]) * pt, Float.parseFloat(in[3]) * pt, Float.parseFloat(in[2]) * pt));
		}
		for (int i = 0; i < paras.length && i < ts.getTextParagraphs().size(); i++) {
			org.apache.xmlbeans.XmlObject[] jc = paras[i].selectPath("declare namespace w='http://schemas.openxmlformats.org/wordprocessingml/2006/main' ./w:pPr/w:jc");
			String val = jc.length == 0 ? null : jc[0].newCursor().getAttributeText(new javax.xml.namespace.QName("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val"));
			if (val != null) ts.getTextParagraphs().get(i).setTextAlign("center".equals(val) ? org.apache.poi.sl.usermodel.TextParagraph.TextAlign.CENTER : "right".equals(val) || "end".equals(val)
					? org.apache.poi.sl.usermodel.TextParagraph.TextAlign.RIGHT : "both".equals(val) ? org.apache.poi.sl.usermodel.TextParagraph.TextAlign.JUSTIFY
					: "distribute".equals(val) ? org.apache.poi.sl.usermodel.TextParagraph.TextAlign.DIST : org.apache.poi.sl.usermodel.TextParagraph.TextAlign.LEFT);
		}
	}

	/**
	 * the format of picture pic (DrawingML, as POI holds it: rotation, line, shadow, crop; anchored, its
	 * place on its page, wrap and layer) on picture number a of doc, of data; none where it has none
	 */
	private static void picture(emo.wp.model.WPDocument doc, org.apache.poi.xwpf.usermodel.XWPFPicture pic, int a, byte[] data) {
		org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties sp = pic.getCTPicture().getSpPr();
		org.openxmlformats.schemas.drawingml.x2006.main.CTRelativeRect crop = pic.getCTPicture().getBlipFill() == null ? null : pic.getCTPicture().getBlipFill().getSrcRect();
		boolean line = sp != null && sp.isSetLn() && sp.getLn().isSetSolidFill(), shadow = sp != null && sp.isSetEffectLst() && sp.getEffectLst().isSetOuterShdw();
		int rot = sp != null && sp.isSetXfrm() && sp.getXfrm().isSetRot() ? sp.getXfrm().getRot() / 60000 : 0;
		org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor anchor = null;
		byte wrap = 4;
		try (org.apache.xmlbeans.XmlCursor c = pic.getCTPicture().newCursor()) {
			// pic:pic in a:graphicData in a:graphic in wp:anchor (off the text's lines) or wp:inline; the wrap by its element's name
			if (c.toParent() && c.toParent() && c.toParent() && c.getObject() instanceof org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor) {
				anchor = (org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor) c.getObject();
			}
			for (boolean more = anchor != null && c.toFirstChild(); more; more = c.toNextSibling()) {
				String n = c.getName().getLocalPart();
				if (n.equals("wrapSquare")) wrap = 1;
				else if (n.equals("wrapTight") || n.equals("wrapThrough")) wrap = 5;
			}
		}
		if (!line && !shadow && rot == 0 && crop == null && anchor == null) return;
		emo.wp.funcs.wpshape.WPShapeModel.Picture p = doc.shapes.picture(a, data);
		if (anchor != null) {
			double px = emo.commonkit.CommonKitConfig._1PT / (double) org.apache.poi.util.Units.EMU_PER_POINT;
			p.wrap = wrap == 4 && anchor.getBehindDoc() ? 3 : wrap;
			p.z = (int) anchor.getRelativeHeight();
			p.poi().setAnchor(new java.awt.geom.Rectangle2D.Double(anchor.getPositionH().getPosOffset() * px, anchor.getPositionV().getPosOffset() * px,
					pic.getWidth() * emo.commonkit.CommonKitConfig._1PT, pic.getDepth() * emo.commonkit.CommonKitConfig._1PT));
		}
		p.poi().setRotation(rot);
		if (line) {
			byte[] c = sp.getLn().getSolidFill().getSrgbClr() == null ? new byte[3] : sp.getLn().getSolidFill().getSrgbClr().getVal();
			p.poi().setLineColor(new java.awt.Color(c[0] & 255, c[1] & 255, c[2] & 255));
			p.poi().setLineWidth((sp.getLn().isSetW() ? sp.getLn().getW() : 9525) / (double) org.apache.poi.util.Units.EMU_PER_POINT * emo.commonkit.CommonKitConfig._1PT);
			if (sp.getLn().isSetPrstDash()) p.poi().setLineDash(org.apache.poi.sl.usermodel.StrokeStyle.LineDash.fromOoxmlId(sp.getLn().getPrstDash().getVal().intValue()));
		}
		if (shadow) {
			org.openxmlformats.schemas.drawingml.x2006.main.CTOuterShadowEffect o = sp.getEffectLst().getOuterShdw();
			double d = o.isSetDist() ? o.getDist() / (double) org.apache.poi.util.Units.EMU_PER_POINT : 3, dir = Math.toRadians(o.isSetDir() ? o.getDir() / 60000.0 : 45);
			p.shadow = 1;
			for (int[] r : emo.wp.funcs.wpshape.WPShapeModel.Shape.SHADOWS) if (Math.round(d * Math.cos(dir)) == r[1] && Math.round(d * Math.sin(dir)) == r[2]) p.shadow = r[0];
		}
		if (crop != null) p.crop = new int[] {crop.isSetL() ? org.apache.poi.ooxml.util.POIXMLUnits.parsePercent(crop.xgetL()) : 0, crop.isSetT() ? org.apache.poi.ooxml.util.POIXMLUnits.parsePercent(crop.xgetT()) : 0,
				crop.isSetR() ? org.apache.poi.ooxml.util.POIXMLUnits.parsePercent(crop.xgetR()) : 0, crop.isSetB() ? org.apache.poi.ooxml.util.POIXMLUnits.parsePercent(crop.xgetB()) : 0};
	}

	/** shape s in the document's shapes, its '\b' at the end of the text in run's attributes */
	private static void add(emo.wp.model.WPDocument doc, emo.core.shape.SolidObject s, short[] run) {
		doc.shapes.addObject(s);
		AttributeSet2 a = new AttributeSet2(run);
		doc.getAttributeStyleManager().setAutoshape(a, s.getColumn());
		append(doc, "\b", a.getAttributes(null));
	}

	/** the text of run r, a page break in it as \f (XWPFRun.text gives each break and carriage return as \n) */
	private static String text(XWPFRun r) {
		StringBuilder t = new StringBuilder(r.text());
		org.apache.xmlbeans.XmlCursor c = r.getCTR().newCursor();
		c.selectPath("./*");
		for (int at = -1; c.toNextSelection(); ) {
			String name = c.getName().getLocalPart();
			if (!name.equals("br") && !name.equals("cr")) continue;
			at = t.indexOf("\n", at + 1);
			if (at < 0) break;
			if (c.getObject() instanceof org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr
					&& ((org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr) c.getObject()).getType() == org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType.PAGE) t.setCharAt(at, '\f');
		}
		c.dispose();
		return t.toString();
	}

	private static void append(Document doc, String text, short[] run) {
		doc.insertString(doc.getLength(0) - 1, text.replace('\n', '\u000b'), run, null);
	}

	/** paragraph attributes pa in the paragraph style of index style, at its outline level */
	private static short[] styled(AttributeSetter as, short[] pa, int style) {
		AttributeSet2 a = new AttributeSet2(pa);
		as.setBasedStyle(a, style);
		as.setParaLevel(a, as.getParaLevel(new AttributeSet2(as.getStyle(style))));
		return a.getAttributes(null);
	}

	/** ends the paragraph read: its end takes the attributes of the run before it */
	private static void endParagraph(Document doc, short[] para) {
		long end = doc.getLength(0) - 1;
		doc.insertString(end, "\n", end > 0 ? doc.getRunAttributes(end - 1) : null, para);
	}

	/** the highlight colours of Word by their number in both formats (1 black ... 16 light grey) */
	static final int[] HIGHLIGHTS = {0, 0xFF000000, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFF00FF, 0xFFFF0000, 0xFFFFFF00, 0xFFFFFFFF,
			0xFF000080, 0xFF008080, 0xFF008000, 0xFF800080, 0xFF800000, 0xFF808000, 0xFF808080, 0xFFC0C0C0};

	/** what a run sets none of itself it takes from its paragraph's style (of id style), the styles that is based on, then the document's defaults (in sheet) */
	private static java.util.List<org.apache.xmlbeans.XmlObject> looks(XWPFDocument x, org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyles sheet, String style) {
		java.util.List<org.apache.xmlbeans.XmlObject> looks = new java.util.ArrayList<org.apache.xmlbeans.XmlObject>();
		for (org.apache.poi.xwpf.usermodel.XWPFStyle s = x.getStyles() == null ? null : x.getStyles().getStyle(style); s != null; s = x.getStyles().getStyle(s.getBasisStyleID())) {
			if (s.getCTStyle().isSetRPr()) looks.add(s.getCTStyle().getRPr());
		}
		if (sheet != null) looks.addAll(java.util.Arrays.asList(sheet.selectPath("declare namespace w='http://schemas.openxmlformats.org/wordprocessingml/2006/main' ./w:docDefaults/w:rPrDefault/w:rPr")));
		return looks;
	}

	/** the font of run r of x: its own, else one that the theme gives (as Word writes the defaults' and the headings' fonts), its major or minor font */
	private static String font(XWPFDocument x, XWPFRun r) {
		org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts tf = r.getFontFamily() == null && x.getTheme() != null && r.getCTR().isSetRPr()
				&& r.getCTR().getRPr().sizeOfRFontsArray() > 0 ? r.getCTR().getRPr().getRFontsArray(0) : null;
		return tf == null || !tf.isSetAsciiTheme() ? r.getFontFamily() : tf.getAsciiTheme().toString().startsWith("major") ? x.getTheme().getMajorFont() : x.getTheme().getMinorFont();
	}

	/** gives run r, read and then let go, each run property it sets none of itself from the first of looks that sets it */
	private static void inherit(org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR r, java.util.List<org.apache.xmlbeans.XmlObject> looks) {
		for (org.apache.xmlbeans.XmlObject look : looks) {
			org.apache.xmlbeans.XmlCursor from = look.newCursor(), to = (r.isSetRPr() ? r.getRPr() : r.addNewRPr()).newCursor();
			for (boolean more = from.toFirstChild(); more; more = from.toNextSibling()) {
				to.push();
				if (!to.toChild(from.getName())) {
					to.toEndToken();
					from.copyXml(to);
				}
				to.pop();
			}
			from.dispose();
			to.dispose();
		}
	}

	/** runs with highlight number highlight (0 none, else 1 to 16) */
	private static short[] run(AttributeSetter as, String font, float size, Integer color, boolean bold, boolean italic, boolean underline,
			boolean strike, int highlight) {
		AttributeSet2 a = new AttributeSet2();
		if (font != null) as.setFontName(a, font);
		if (size > 0) as.setFontSize(a, size);
		if (color != null) as.setFontColor(a, new f_2(color.intValue(), true));
		as.setBold(a, bold);
		as.setItalic(a, italic);
		as.setUnderlineType(a, underline ? 1 : 0);
		as.setStrike(a, strike);
		as.setHighlight(a, highlight > 0 && highlight < HIGHLIGHTS.length ? HIGHLIGHTS[highlight] : 0);
		return a.getAttributes(null);
	}

	/** run attributes a marked as a tracked change of type t (1 inserted, 2 deleted) by author; a itself for t 0 */
	private static short[] tracked(AttributeSetter as, short[] a, int t, String author) {
		if (t == 0) return a;
		AttributeSet2 s = new AttributeSet2(a);
		as.setRevision(s, t, author);
		return s.getAttributes(null);
	}

	/** paragraph attributes pa with the bullet type of a numbering of format fmt and level text text */
	private static short[] bullet(AttributeSetter as, short[] pa, String fmt, String text) {
		int type = 1;
		for (int t = 1; t <= 14; t++) {
			if (t != 7 && numFmt(t).equals(fmt) && levelText(t).equals(text)) type = t;
		}
		AttributeSet2 a = new AttributeSet2(pa);
		as.setBNIndex(a, type);
		return a.getAttributes(null);
	}

	/** the numbering format of bullet type t, as OOXML names it */
	static String numFmt(int t) {
		String f = t <= 6 ? "" : emo.wp.format.bullet.BulletHelper.NUMBERS[t - 8];
		return t <= 6 ? "bullet" : f.contains("%c") ? "lowerLetter" : f.contains("%C") ? "upperLetter" : f.contains("%R") ? "upperRoman" : "decimal";
	}

	/** the level text of bullet type t */
	static String levelText(int t) {
		return t <= 6 ? emo.wp.format.bullet.BulletHelper.mark(t, 1) : emo.wp.format.bullet.BulletHelper.NUMBERS[t - 8].replaceAll("%[dcCR]", "%1");
	}

	private static short[] para(AttributeSetter as, int align, float left, float first, int spaceType, float space) {
		AttributeSet2 a = new AttributeSet2();
		as.setParaAlignType(a, align);
		as.setParaLeftIndent(a, left);
		as.setParaSpecialIndentValue(a, first);
		as.setParaLineSpaceType(a, spaceType);
		as.setParaLineSpaceValue(a, space);
		return a.getAttributes(null);
	}

	public void dispose() {
		callback = null;
		handler.removeCallbacksAndMessages(null);
	}

	/** What the reader tells MainApp while it reads. */
	public interface FileReadCallback {
		/** The binder is ready; document is the WP text (or null). Returns the pane built. */
		ApplicationPane onCreateView(BookHandle binder, Document document);

		void setFileType(int type);

		void onRefreshLayout();

		void onModelUpdate(int type);

		void onFileEnd();

		void onFileClose();
	}
}
