package emo.wp.control;

import emo.core.layout.table.LayoutView;
import emo.kernel.table.view.TableNode;
import emo.main.MainTool;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.pg.ptext.WordInfo;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.AttrSheetUtil;
import emo.simpletext.model.SimpleTextDocument;
import emo.wp.model.OffsetUtil;
import emo.simpletext.model.AreaUtil;
import emo.simpletext.format.FormatPainter;
import emo.wp.embed.ElementView;
import emo.wp.embed.LayoutUtil;
import emo.wp.funcs.FUtilities;
import emo.wp.funcs.adjustWidth.AWHandler;
import emo.wp.funcs.list.BNUtility;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.WPDocument;
import emo.wp.model.WPModelUtil;
import emo.wp.control.ActionManager;
import emo.kernel.item.shape.TextObject2;
import emo.simpletext.caret.ViewState;
import emo.core.shape.ObjectContent;
import emo.core.shape.SolidObject;
import emo.simpletext.model.AttributeSet;
import emo.core.text.model.DocTracker;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.view.layout.Bounds;
import emo.core.text.view.ImageSource;
import emo.doors.SheetAttributeSet;
import emo.doors.DoorsContext;
import emo.doors.undo.DocumentEdit;
import emo.commonkit.ComponentFactory;
import emo.grid.selection.CellSelectionUtil;
import emo.formtable.util.CellFinder;
import emo.core.DocumentModelFactory;
import java.util.ArrayList;
import emo.simpletext.model.ComposeElement;
import emo.wp.embed.StyleRangeHelper;
import emo.wp.model.AttributeDescriptionBuilder;
import emo.wp.model.AttributeSetter;
import emo.wp.model.ParagraphCollapseUtil;
import emo.simpletext.caret.NumberFormatter;
import emo.kernel.text.model.EditGroup;
import emo.simpletext.caret.Caret;
import emo.chart.control.ChartMediator;
import emo.core.model.table.TableModel;
import emo.core.model.table.TableRow;
import emo.kernel.shape.ShapeObject;
import emo.simpletext.model.Element;
import emo.doors.config.DoorsConfig;
import emo.doors.undo.UndoableEdit;
import emo.formtable.util.CellLocator;
import emo.h.render.ShapeUtils;
import emo.main.MainApp;
import emo.message.MessageHelper;
import emo.simpletext.feature.field.Field;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.view.ViewAttrs;
import emo.table.control.TableCaretHelper;
import emo.wp.embed.Revision;
import emo.wp.embed.RevisionManager;
import emo.wp.embed.ViewRegion;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.field.FieldHandler;
import emo.wp.funcs.hyperlink.HyperlinkHandler;
import emo.wp.funcs.list.ListHandler;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.model.RangeUtil;
import emo.wp.model.RegionUtil;
import com.android.a.a.ab;
import com.android.a.a.ad;
import emo.graphics.link.ShapeLink;
import emo.kernel.shape.Shape;
import emo.wp.funcs.bookmark.Bookmark;
import emo.wp.funcs.bookmark.BookmarkHandler;
import emo.wp.model.PositionUtil;
import emo.commonkit.ShapeHelper;
import emo.kit.shape.ShapeModel;
import emo.core.shape.ViewContext;
import emo.kit.text.editor.TextComponent;
import emo.kernel.item.shape.TextObject2;
import emo.simpletext.caret.ViewState;
import emo.kit.text.model.DocumentTracker;
import emo.highlight.HitResult;
import emo.highlight.HitTester;
import emo.h.render.ShapeGeometry;
import emo.simpletext.caret.UnitConverter;
import emo.simpletext.model.SimpleAttributes;
import emo.simpletext.settings.autoformat.AutoFormatOptions;
import emo.wp.embed.PageView;
import com.android.a.a.d.n.b;
import emo.content.ContentSelectionUtil;
import emo.kernel.helper.table.Cell;
import emo.kernel.helper.table.Table;
import emo.sheet.shape.ObjectMediator;
import emo.wp.embed.BreakSymbol;
import emo.wp.embed.ContextHolder;
import emo.wp.embed.SelectionAdjuster;
import emo.wp.embed.SelectionChecker;
import emo.wp.funcs.phonetic.PhoneticHandler;
import emo.navigate.link.util.LinkTargetUtil;
import emo.simpletext.funcs.field.FieldRange;
import emo.wp.embed.LayoutNode;
import emo.wp.funcs.formField.FormFieldHandler;
import emo.wp.model.ModelUtil;
import android.view.View;
import android.view.ViewParent;
import emo.commonkit.segment.CharTypeUtil;
import emo.commonkit.segment.SegmentToken;
import emo.commonkit.segment.WordSegmenter;
import emo.core.table.TableView;
import emo.core.text.layout.LayoutBox;
import emo.log.ErrorReporter;
import emo.main.ApplicationPane;
import emo.simpletext.caret.MouseViewInfo;
import emo.simpletext.model.DocumentChangeEvent;
import emo.wp.embed.ContentControl;
import emo.wp.embed.ContentControlManager;
import emo.wp.embed.LayoutRegion;
import java.text.BreakIterator;

public final class AutoFormat extends TextEditSupport {
	private static String sourceText = "";
	private static String targetText = "";
	private static String cachedTextOne = "";
	private static String cachedTextTwo = "";
	private static String cachedTextThree = "";
	private static String cachedTextFour = "";
	private static Bounds cachedBounds;
	private static long[] cachedOffsets6, cachedOffsets10;

	public static void clearContent2(EditorView view) {
		Document doc = view.getDocument();
		if (TextEditSupport.supportsPlaceHolder(view.getComponentType())) {
			long activeCaretAnchor = view.getCaret().getDot();
			long activeCaretIndex = view.getCaret().getMark();
			long start = Math.min(activeCaretAnchor, activeCaretIndex);
			long end = Math.max(activeCaretAnchor, activeCaretIndex);
			start = TextEditSupport.adjustOffset(view, start, start);
			end = TextEditSupport.adjustOffset(view, start, end);
			if (start == end) {
				AttributeSet attr = doc.getLeaf(start - 1L).getAttributes();
				byte placeHolder = (byte) (doc.getAttributeStyleManager().getPlaceHolder(attr) - 1);
				if (placeHolder >= 0 && placeHolder <= 8) {
					view.startViewEvent();
					view.getCaret().setDot(start - 1L);
					view.getCaret().moveDot(start);
					return;
				}
			}
		}
		view.stopViewEvent();
		view.initActiveCompoundEdit();
		long[] sels = view.getSelectionArray();
		long activeCaretAnchor = view.getCaret().getDot();
		long activeCaretIndex = view.getCaret().getMark();
		long selectionStart = Math.min(activeCaretAnchor, activeCaretIndex);
		long selectionEnd = Math.max(activeCaretAnchor, activeCaretIndex);
		long areaoffset = doc.getAreaStartOffset(selectionStart);
		selectionStart = TextEditSupport.adjustOffset(view, selectionStart, selectionStart);
		selectionEnd = TextEditSupport.adjustOffset(view, selectionStart, selectionEnd);
		if (sels == null) {
			if (selectionStart < areaoffset) {
				return;
			}
			long stoffset = selectionStart;
			if (TextEditSupport.getAreaType(stoffset) != 0L || selectionStart != doc.getAreaStartOffset(stoffset)) {
				AttributeSet2 tempAttr = null;
				// 段开始
				if (doc.getParagraph(stoffset).getStartOffset(doc) == stoffset) {
					Paragraph cellPara = doc.getParagraph(stoffset - 1L);
					if (cellPara == null) {
						return;
					}
					if (cellPara.getEndOffset(doc) == stoffset) {
						long endOffset = doc.getParagraph(stoffset).getEndOffset(doc);
						if (doc.getLeaf(stoffset - 1L).getAttrsID() != doc.getLeaf(endOffset - 1L).getAttrsID()) {
							tempAttr = new AttributeSet2(
									doc.getLeaf(stoffset - 1L).getAttributes().getAttributes(doc));
						}
					}
				}
				long offset = stoffset - 1L;
				if (view.checkRemove(offset, 1L) == 1) {
					return;
				}
				view.remove(offset, 1L, true, false, false);
				if (tempAttr != null) {
					Paragraph para = doc.getParagraph(offset);
					AttributeSet2 normalAttr = new AttributeSet2(new short[] { -9, 0, 0 });
					doc.setLeafAttributes(para.getEndOffset(doc) - 1L, 1L, normalAttr);
					doc.setLeafAttributes(para.getEndOffset(doc) - 1L, 1L, tempAttr);
				}
				view.startViewEvent();
				view.getCaret().setNotifying(false);
				view.getCaret().setVisible(false);
				if (offset == AreaUtil.getValidOffset(view, offset, false)) {
					view.getCaret().moveDot(offset, false);
				} else {
					view.getCaret().moveDot(offset, true);
				}
				view.getCaret().setVisible(true);
				view.getCaret().setNotifying(true);
			} else {
				return;
			}
		} else {
			doc.getAreaEndOffset(selectionStart);
			boolean isParagraph = false;
			long endOff = view.getSelectionStart();
			long endSel = view.getSelectionEnd();
			if (endSel == doc.getAreaEndOffset(endOff)) {
				if (endOff == areaoffset && endOff + 1L == endSel) {
					isParagraph = true;
				}
				endSel -= 1L;
			} else if (endSel - 1L > areaoffset && endSel == doc.getParagraph(endSel - 1L).getEndOffset(doc)
					&& endOff != doc.getParagraph(endOff).getStartOffset(doc)) {
				Paragraph para1 = doc.getParagraph(endOff);
				Paragraph para2 = doc.getParagraph(endSel - 1L);
				if (para1 != para2 || para1.getAttrsID() != doc.getParagraph(endSel).getAttrsID()) {
					endSel -= 1L;
				}
			} else if (endOff + 1L == endSel) {
				Paragraph para = doc.getParagraph(endOff);
				if (endSel == para.getEndOffset(doc) && endOff != para.getStartOffset(doc)) {
					AttributeSet2 tempAttr = new AttributeSet2(
							doc.getParagraph(endOff).getAttributes().getAttributes(doc));
					AttributeSet2 normalAttr = new AttributeSet2();
					doc.setParagraphAttributes(endOff + 1L, 1L, normalAttr);
					doc.setParagraphAttributes(endOff + 1L, 1L, tempAttr);
				}
			}
			long len = endSel - endOff;
			if (view.checkRemove(endOff, len) == 1) {
				return;
			}
			view.remove(endOff, len, true, true, false);
			view.startViewEvent();
			if (endOff == AreaUtil.getValidOffset(view, endOff, false)) {
				view.getCaret().setDot(endOff, false);
			} else {
				view.getCaret().setDot(endOff, true);
			}
			long newOff = view.getCaret().getDot();
			if (isParagraph) {
				AttributeSet2 normalAttr = new AttributeSet2(new short[] { -9, 0, 0 });
				doc.setParagraphAttributes(newOff, 1L, normalAttr);
				doc.setLeafAttributes(newOff, 1L, normalAttr);
			}
		}
		view.fireUndoableEditUpdate("清除");
		view.postInvalidate();
	}

	public static int getDropType(EditorView view, long offset, com.android.a.a.ab point) {
		Document d = view.getDocument();
		if (WPModelUtil.getAreaType(offset) != 0L) {
			return -1;
		} else if (!isPointInView(view, offset, point)) {
			return -1;
		} else {
			long start = getLineStartOffset(view, offset);
			long end = getLineEndOffset(view, offset);
			if (start >= 0L && end >= 0L && start <= end) {
				if (d.getChar(offset) == '\r') {
					return -1;
				} else {
					long len = end - start + 1L;
					Paragraph[] aelef;
					if ((aelef = WPModelUtil.getTableElements(d, start, len)) != null && aelef.length > 0) {
						return 0;
					} else {
						aelef = WPModelUtil.getShapeElements(d, start, len);
						return aelef != null && aelef.length > 0 ? 1 : -1;
					}
				}
			} else {
				return -1;
			}
		}
	}

	public static long getShapeStartOffset(Document doc, SolidObject[] objs) {
		return WPShapeUtil.getShapeOffset(doc, objs[0]);
	}

	public static long getObjectOffset(EditorView view, com.android.a.a.ab point) {
		Document doc = view.getDocument();
		SolidObject object;
		if ((object = findObjectAt(view, point)) != null) {
			ObjectContent objContent = object.getContent();
			float zoom = view.getZoom();
			float x = (float) point.a() / zoom;
			float y = (float) point.b() / zoom;
			if (objContent instanceof TextObject && (object.getLayoutType() != 4
					|| LayoutUtil.hitTest(view, x, y, true, true, true, false) == null)) {
				TextObject textObject = (TextObject) objContent;
				return textObject.getSimpleRoot() != null
						? textObject.getSimpleRoot().getStartOffset(doc)
						: textObject.getRange().getStartOffset(doc);
			}
		}

		return -1L;
	}

	public static com.android.a.a.ad getTextObjectBounds(EditorView view, com.android.a.a.d.n.b point) {
		TextObject2 textObject = view.getTextObject();
		if (textObject != null) {
			SolidObject object = textObject.getSolidObject();
			if (object != null) {
				float zoom = view.getZoom();
				float x = point.a;
				float y = point.b;
				point.a /= zoom;
				point.b /= zoom;
				com.android.a.a.ad bounds = WPShapeUtil.getRealEditRect(view, object, point).getBounds();
				point.a = x;
				point.b = y;
				return bounds;
			}
		}

		return null;
	}

	public static DocumentEdit pasteFormat(EditorView view, long[] appSel, boolean beginUndo) {
		return pasteFormat(view, appSel, beginUndo, true);
	}

	public static DocumentEdit pasteFormat(EditorView view, long[] appSel, boolean beginUndo, boolean changeView) {
		ActionManager actionManager = view.getActionManager();
		if (actionManager != null && !actionManager.actionBegin(view, 5)) {
			return null;
		} else {
			Document doc = view.getDocument();
			WordInfo wd = view.getWordInfo();
			view.getWordInfo();
			Document fromDocument = WordInfo.getSourceDocument();
			if (fromDocument == null) {
				return null;
			} else if (fromDocument.getSysSheet() == null) {
				return null;
			} else {
				if (beginUndo) {
					view.initActiveCompoundEdit();
				} else {
					view.getUndoManager().beginUpdate(-1);
				}
				SheetAttributeSet fromSAS = AttrSheetUtil.getSheetAttributeSet(fromDocument);
				SheetAttributeSet toSAS = AttrSheetUtil.getSheetAttributeSet(doc);
				AttributeSet2 AS = wd.getLeafAttributes();
				if (AS != null) {
					if (fromSAS != toSAS) {
						short[] eatt = AS.getAttributes(null);
						int begin = fromSAS.indexOf(eatt, 268435470);
						eatt = toSAS.getValues(268435470,
								SheetAttributeSet.convertIndex(fromSAS, toSAS, 268435470, begin,
										fromDocument.getSysSheet().getID(), doc.getSysSheet().getID()));
						view.getWordInfo().setLeafAttributes(new AttributeSet2(eatt));
					}
				}
				STAttrStyleManager styleManager = doc.getAttributeStyleManager();
				AttributeSet2 otherParaAttriubts = wd.getParagraphAttributes();
				AttributeSet2 otherAttriubts = wd.getLeafAttributes();
				short[] leafAttrs = otherAttriubts != null ? otherAttriubts.getAttributes(doc) : null;
				boolean isTextAdjustWidth = otherAttriubts != null
						&& styleManager.getTextAdjustWidth(otherAttriubts) > 0;
				Paragraph activePara;
				long i;
				Paragraph para;
				if (appSel == null) {
					activePara = doc.getParagraph(view.getCaret().getDot());
					long paraStart = activePara.getStartOffset(doc);
					long paraEnd = activePara.getEndOffset(doc);
					long activeCaretIndex = view.getCaret().getDot();
					if (activeCaretIndex > paraStart && activeCaretIndex < paraEnd - 1L && otherAttriubts != null) {

						i = getWordStart(view, activeCaretIndex);
						long wordEnd = getWordEnd(view, activeCaretIndex);
						int srcIndex = styleManager.getBasedStyle(activePara);
						for (; i < wordEnd; i += para.getLength(doc)) {
							para = doc.getLeaf(i);
							AttributeSet2 attr = LeafAttrUtil.mergeAttributes(doc, srcIndex, para, leafAttrs, false);
							if (!isTextAdjustWidth) {
								styleManager.setTextAdjustWidth(attr, (short) 0);
							}
							long len = para.getLength(doc);
							if (i == paraStart) {
								len -= paraStart - doc.getLeafStartOffset(paraStart);
								if (i + para.getLength(doc) > wordEnd) {
									len -= doc.getLeafEndOffset(i) - wordEnd;
								}
							} else if (i + para.getLength(doc) > wordEnd) {
								len -= doc.getLeafEndOffset(i) - wordEnd;
							}
							if (len > 0L) {
								doc.setLeafAttributes(i, len, attr);
							}
						}
					}
					if (otherParaAttriubts != null) {
						AttributeSet2 normalAttr = new AttributeSet2(new short[] { -9, 0, 0 });
						long paraLen = paraEnd - paraStart;
						doc.setParagraphAttributes(paraStart, paraLen, normalAttr);
						doc.setParagraphStyle(paraStart, paraLen, styleManager.getBasedStyle(otherParaAttriubts));
						doc.setParagraphAttributes(paraStart, paraLen, otherParaAttriubts);
					}
				} else {
					int count = (int) appSel[0];
					for (int index = 0; index < count; ++index) {
						long startA = appSel[(index + 1) * 2];
						long endA = appSel[(index + 1) * 2 + 1];
						long areaend = doc.getAreaEndOffset(startA);
						long lastOffset = Math.min(endA, areaend - 1L);
						Paragraph aelef1 = doc.getParagraph(startA);
						long paraStart = aelef1.getStartOffset(doc);
						long paraEnd = aelef1.getEndOffset(doc);
						int srcIndex = styleManager.getBasedStyle(aelef1);
						boolean isParaCopy = FormatPainter.isParagraphCopy(startA, endA, paraStart, paraEnd);
						for (; startA <= lastOffset; startA = aelef1.getEndOffset(doc)) {
							aelef1 = doc.getParagraph(startA);
							if (aelef1.getEndOffset(doc) > lastOffset) {
								i = lastOffset;
							} else {
								i = aelef1.getEndOffset(doc);
							}
							ArrayList arrListTemp = new ArrayList();
							ArrayList arrIndexTemp = new ArrayList();
							ArrayList arrLenTemp = new ArrayList();
							long offset = startA;
							if (leafAttrs != null) {
								boolean isLastCell = false;
								long len2;
								for (; offset <= i; offset += len2) {
									isLastCell = offset == i;
									para = doc.getLeaf(offset);
									AttributeSet2 attr = LeafAttrUtil.mergeAttributes(doc, srcIndex, para, leafAttrs,
											false);
									if (!isTextAdjustWidth) {
										styleManager.setTextAdjustWidth(attr, (short) 0);
									}
									if (styleManager.isHidden(attr)) {
										styleManager.setHidden(attr, false);
									}
									len2 = para.getLength(doc);
									if (!isLastCell) {
										if (offset == startA) {
											len2 -= startA - doc.getLeafStartOffset(startA);
											if (offset + len2 > i) {
												len2 -= doc.getLeafEndOffset(offset) - i;
											}
										} else if (offset + len2 > i) {
											len2 -= doc.getLeafEndOffset(offset) - i;
										}
									} else {
										len2 = endA == areaend ? 1L : 0L;
									}
									if (len2 <= 0L) {
										break;
									}
									arrListTemp.add(attr);
									arrIndexTemp.add(offset);
									arrLenTemp.add(len2);
								}
							}
							if (isParaCopy && otherParaAttriubts != null) {
								AttributeSet2 normalPara = new AttributeSet2(new short[] { -9, 0, 0 });
								long paraLen = offset - startA;
								doc.setParagraphAttributes(startA, paraLen, normalPara);
								doc.setParagraphStyle(startA, paraLen, styleManager.getBasedStyle(otherParaAttriubts));
								doc.setParagraphAttributes(startA, paraLen, otherParaAttriubts);
							}
							int len3 = arrIndexTemp.size();
							for (int k = 0; k < len3; ++k) {
								if (isTextAdjustWidth) {
									((AWHandler) doc.getHandler(21)).handlerPasteAttribute(
											(Long) arrIndexTemp.get(k),
											(Long) arrIndexTemp.get(k) + (Long) arrLenTemp.get(k),
											(AttributeSet2) arrListTemp.get(k));
								} else {
									doc.setLeafAttributes((Long) arrIndexTemp.get(k), (Long) arrLenTemp.get(k),
											(AttributeSet) arrListTemp.get(k));
								}
							}
						}
					}
				}
				if (changeView) {
					view.startViewEvent();
				}
				if (beginUndo) {
					view.fireUndoableEditUpdate("粘贴格式");
					return null;
				}
				return view.getUndoManager().endUpdate(-1);
			}
		}
	}

	public static Paragraph getElementAt(EditorView view, long offset, float x, float y) {
		long type = WPModelUtil.getAreaType(offset);
		if (type == 1152921504606846976L || type == 2305843009213693952L) {
			ElementView node = LayoutUtil.findElementView(view, x, y);
			if (node != null) {
				return node.getElement();
			}
		}
		return view.getDocument().getSection(offset);
	}

	private static Bounds getObjectBounds(EditorView view, Bounds bounds, boolean zoom, com.android.a.a.d.n.b point,
			long pos) {
		float oldX = point.a;
		float oldY = point.b;
		float z = 0.0F;
		if (zoom) {
			z = view.getZoom();
			point.a *= z;
			point.b *= z;
		}
		float sx = 0.0F;
		float sy = 0.0F;
		ImageSource imageView = view.getUI().getRootView();
		if (imageView != null) {
			ImageSource childView = imageView.getChildView();
			if (childView != null) {
				if (childView.getType() == 16 || childView.getType() == 14) {
					sx = childView.getX();
					sy = childView.getY();
				}
			}
		}
		TableNode tbln = CellSelectionUtil.findTableView(view, pos, false, point);
		point.a = oldX;
		point.b = oldY;
		TableNode cell = tbln != null ? (TableNode) CellSelectionUtil.findCellView(tbln, pos, false) : null;
		LayoutView cellView = cell != null ? CellFinder.getCellView(cell, pos, false) : null;
		if (cellView != null) {
			if (bounds == null) {
				bounds = new Bounds();
			} else {
				bounds.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
			}
			long objType = OffsetUtil.getAreaType(pos);
			if (objType != 1152921504606846976L && objType != 2305843009213693952L) {
				bounds = LayoutUtil.getViewBounds(cellView, bounds);
			} else {
				bounds = LayoutUtil.getCellBounds(cellView, bounds);
				ElementView lineView = LayoutUtil.findElementView(view, point.a, point.b);
				if (lineView != null) {
					bounds = LayoutUtil.offsetBounds(lineView, bounds);
				}
			}
			float x = bounds.x;
			float y = bounds.y;
			bounds.setBounds(x - cellView.getLeftInset(), y - cellView.getTopInset(), cellView.getLayoutSpan((byte) 0),
					cellView.getLayoutSpan((byte) 1));
			bounds.x -= sx;
			bounds.y -= sy;
			if (zoom) {
				bounds.x *= z;
				bounds.y *= z;
				bounds.width *= z;
				bounds.height *= z;
			}
			bounds.x += sx;
			bounds.y += sy;
			return bounds;
		} else {
			return null;
		}
	}

	public static EditorView createFormulaBarView(DoorsContext doorsContext) {
		SimpleTextDocument simpleTextDocument = new SimpleTextDocument(doorsContext, 7);
		EditorView textView = new EditorView(MainTool.getContext(), simpleTextDocument, 7);
		textView.setViewState((ViewState) ComponentFactory.create("emo.ss.beans.formulabar.SSCellViewState",
				new Object[] { textView, Integer.valueOf(7) }));
		return textView;
	}

	public static EditorView createView(DoorsContext docSheet, int viewType) {
		return createView(docSheet, viewType, true);
	}

	public static EditorView createView(DoorsContext docSheet, int viewType, boolean setViewState) {
		Document doc = null;
		if (docSheet.getSheetType() == 1) {
			doc = getSynchManager().getDocFowWP(docSheet);
		}

		if (doc == null) {
			doc = new WPDocument(docSheet, viewType);
			if (docSheet.getSheetType() == 1) {
				getSynchManager().registerdocSheetForWP(doc, docSheet);
			}
		}
		EditorView view = new WPEditView(doc, viewType);
		if (viewType != 10 && viewType != 14) {
			if (setViewState) {
				if (viewType == 12) {
					BNUtility.readListHandler(doc);
				}
				if (viewType == 11) {
					view.setViewState((ViewState) ComponentFactory.create("emo.pg.ptext.PGViewState",
							new Object[] { view, Integer.valueOf(viewType) }));
				} else {
					view.setViewState(new ViewModeInstaller(view, viewType));
				}
			}
		} else {
			if (setViewState) {
				view.setViewState((ViewState) ComponentFactory.create("emo.pg.ptext.PGViewState",
						new Object[] { view, Integer.valueOf(viewType) }));
			}
			if (viewType == 10) {
				getSynchManager().register(view, doc, view.getUI().getRootView());
				Document upDocument = DocumentModelFactory.getModel(doc).getUpDocument();
				if (upDocument != null) {
					upDocument.loginSynch(doc);
					doc.loginSynch(upDocument);
				}
				DocTracker pbody = (DocTracker) ComponentFactory.create("emo.pg.ptext.PTextTracker",
						new Object[] { doc, Integer.valueOf(2) });
				DocTracker body = (DocTracker) ComponentFactory.create("emo.pg.ptext.PTextTracker",
						new Object[] { doc, Integer.valueOf(3) });
				doc.addDocTracker(pbody, (byte) 16);
				doc.addDocTracker(body, (byte) 18);
			}

			doc.addHandler(5, FUtilities.createHandler(5, doc));
		}
		return view;
	}

	public static void applySectionLayout(Document doc, ComposeElement se,
			float width, float height, float above, float left, float below,
			float right) {
		AttributeSetter attr = (AttributeSetter) doc.getAttributeStyleManager();
		int paperType = AttributeDescriptionBuilder.getDefaultAttribute(-31, 13);
		AttributeDescriptionBuilder.getDefaultAttribute(-30, 13);
		AttributeDescriptionBuilder.getDefaultAttribute(-29, 13);
		int paperUnit = AttributeDescriptionBuilder.getDefaultAttribute(-28, 13);
		int paperSource = AttributeDescriptionBuilder.getDefaultAttribute(-27, 13);
		short sSection[] = attr.getSectionPaper(se);
		short sMargin[] = attr.getSectionMargin(se);
		float h = attr.getPaperHeight(sSection);
		float w = attr.getPaperWidth(sSection);
		float fabove = attr.getAboveMargin(sMargin);
		float fbelow = attr.getBelowMargin(sMargin);
		float fleft = attr.getLeftMargin(sMargin);
		float fright = attr.getRightMargin(sMargin);
		float newwidth = NumberFormatter.toLayoutUnit(width);
		float newheight = NumberFormatter.toLayoutUnit(height);
		// Values are compared after truncation to int, so 595.2 against 595.9 counts as unchanged
		// and nothing is written. Only width and height are converted to layout units; the margins
		// are compared as passed.
		if ((int) h == (int) newheight && (int) w == (int) newwidth
				&& (int) fabove == (int) above && (int) fbelow == (int) below
				&& (int) fleft == (int) left && (int) fright == (int) right) {
			return;
		}
		int pageMarginO = AttributeDescriptionBuilder.getDefaultAttribute(
				-43, 13, doc);
		int pageMarginMirror = AttributeDescriptionBuilder.getDefaultAttribute(
				-42, 13);
		int pageSpacing = AttributeDescriptionBuilder.getDefaultAttribute(
				-41, 13);
		int pageMargin = AttributeDescriptionBuilder.getDefaultAttribute(
				-40, 13);

		int gutterPosLeft = AttributeDescriptionBuilder.getDefaultAttribute(
				-39, 13, doc);
		int gutterPosTop = AttributeDescriptionBuilder.getDefaultAttribute(
				-38, 13);
		int sourcetype = AttributeDescriptionBuilder.getDefaultAttribute(
				-37, 13);
		AttributeSet2 mmset = new AttributeSet2();
		attr.setSectionMargin(mmset, attr.createMargin(above, below, left,
				right, pageMarginO, pageMarginMirror, pageSpacing, pageMargin,
				gutterPosLeft, gutterPosTop, sourcetype));
		attr.setSectionPaper(mmset,
				attr.createPaper(paperType, newwidth, newheight,
						paperUnit, paperSource));
		TextEditSupport.getInstance().setSectionAttrNoEvent(doc, se, mmset, true);

	}

	public static void applyStyleToSelection(EditorView view, int oldStyle,
			EditGroup groupID, String styleName) {
		long selections[] = view.getSelectionArray();
		Document doc = view.getDocument();
		AttributeSetter attr = (AttributeSetter) doc.getAttributeStyleManager();
		// -1 is mapped to Integer.MIN_VALUE, the same value used below to clear a leaf style.
		if (oldStyle == -1) {
			oldStyle = Integer.MIN_VALUE;
		}
		boolean bSelectObject = false;
		boolean shapeBlock = false;
		SolidObject[] objs = view.getActionManager()
				.getMeditor(view).getSelectedObjectsAndComment(2);

		if (objs != null)
			bSelectObject = true;
		boolean editing = view.getMediator().getView().isEditing();
		if (bSelectObject) {
			long shapeAnchor = WPShapeUtil.getShapeOffset(doc, objs[0]);
			shapeBlock = isTextBoxOffset(shapeAnchor);
			// While editing, selected objects only take the style inside a text box.
			if (editing && !shapeBlock) {
				bSelectObject = false;
			}
		}
		
		// This path returns before initActiveCompoundEdit, so it fires no undoable edit update of
		// its own.
		if (bSelectObject) {
			AttributeSet2 paraSet = new AttributeSet2();
			attr.setBasedStyle(paraSet, oldStyle);
			int style = attr.getStyleType(oldStyle);
			// Style types 0 and 2 are applied as leaf styles; every other type is applied as a
			// paragraph style.
			boolean isNoteType = style == 0 || style == 2;

			TextEditSupport.applyToObjects(view, objs, paraSet, isNoteType ? 2
					: 3, groupID, styleName);

			return;
		} else {
			view.initActiveCompoundEdit();
		}

		int style = attr.getStyleType(oldStyle);
		boolean isNoteType = style == 0 || style == 2;
		if (selections == null) {
			Paragraph element = doc.getParagraph(view.getCaret().getDot());
			long start = element.getStartOffset(doc);
			long end = element.getEndOffset(doc);
			long len = end - start;
			if (!isNoteType) {
				doc.setParagraphStyle(start, len, oldStyle);
				if (ParagraphCollapseUtil.hasCollapsedParagraph(doc, start, end)) {
					AttributeSet2 set = new AttributeSet2();
					attr.setParaCollapse(set, false);
					doc.setParagraphAttributes(start, len, set);
				}
			} else {
				long rlen = end - start;
				// With no selection, a leaf-type style is applied only when the caret paragraph
				// spans a single offset.
				if (rlen == 1)
					doc.setLeafStyle(start, rlen, oldStyle);
			}
			view.fireUndoableEditUpdate("\u5e94\u7528\u6837\u5f0f");
			return;
		}

		AttributeSet2 set = new AttributeSet2();
		// selections[0] holds the range count and range i sits at indices 2i and 2i+1, so two
		// ranges are read from 2..3 and 4..5 and index 1 is never read.
		for (int i = 1; i <= (int) selections[0]; i++) {
			int index = i * 2;
			long offset = selections[index];
			long end = selections[index + 1];
			Paragraph element = null;
			element = doc.getParagraph(offset);
			long paraStart = element.getStartOffset(doc);
			long realStart = TextInsertUtil.getRealStart(view,
					offset);
			long paraEnd = element.getEndOffset(doc);

			// Whole paragraphs selected: the style applies to the paragraphs.
			if (((realStart == paraStart)
					&& (end == paraEnd - 1 || end == paraEnd))
					|| (end > paraEnd)) {
				if (!isNoteType) {
					long leafE = doc.getLeafEndOffset(realStart);

					boolean needClear = false;

					if ((leafE == paraEnd - 1 || leafE == paraEnd)
							&& (end == paraEnd - 1 || end == paraEnd)) {
						needClear = true;
					}

					// The leaf style is cleared first when the range already has this style
					// throughout or when the first leaf covers the paragraph, so the paragraph
					// style set below is not masked by it.
					if (isStyleUniform(view, realStart, end, oldStyle)
							|| needClear == true) {
						doc.setLeafStyle(realStart, end - realStart,
								Integer.MIN_VALUE);
					}

					// Collapsed paragraphs are expanded before the style is set, so the restyled
					// text stays visible.
					if (ParagraphCollapseUtil.hasCollapsedParagraph(doc, realStart, end)) {
						attr.setParaCollapse(set, false);
						doc.setParagraphAttributes(realStart, end - realStart,
								set);
					}

					doc.setParagraphStyle(realStart, end - realStart, oldStyle);
				} else {
					doc.setLeafStyle(realStart, end - realStart, oldStyle);
				}
			} else {
				long realEnd = TextInsertUtil
						.getTextStart(view, selections[index]);

				// A partial range that already has the style throughout is cleared instead, so
				// applying the same style twice removes it.
				if (isStyleUniform(view, realEnd, end, oldStyle)) {
					doc.setLeafStyle(realEnd, end - realEnd, Integer.MIN_VALUE);
				} else {
					// The range is prepared before the leaf style is written over part of a
					// paragraph.
					StyleRangeHelper.getInstance().prepareRange(doc, realEnd, end);
					doc.setLeafStyle(realEnd, end - realEnd, oldStyle);
				}
			}
		}
		view.fireUndoableEditUpdate("\u5e94\u7528\u6837\u5f0f");
	}

	public static void setCaretPosition(EditorView view, long start, long end,
			long selectStart, boolean mulitSelection) {
		selectRange(true, view, start, end, selectStart, mulitSelection);
	}

	private static void placeCaretChecked(EditorView view, long selBegin,
			long selEnd, boolean setMouse, boolean showCaret, boolean focus) {
		WPEditorKit kit = (WPEditorKit) TextEditSupport.getEditorKit(view);
		if (focus && kit != null && kit.isEnabled()) {
			view.hasFocus();
		}

		long offset = selEnd;
		// Outside a text box, any selected objects are deselected so the caret takes over the
		// selection.
		if ( !TextEditSupport.isTextBoxOffset(offset) )
		{	
			SolidObject[] objs = view.getMediator()
					.getSelectedObjectsAndComment(0);

			if (objs != null && objs.length > 0) {
				view.getMediator().deSelectAll();
			}
		}
		else
		{
			Document doc = view.getDocument();
			
			SolidObject shape = FormatPainter.getObjectAt(doc, offset);
			
			if( shape != null  )
			{		
				long txtAtcOffset = doc.getPosition( shape.getPositionID() );
				
				// The caret moves to the shape's anchor only when the anchor is visible and the
				// revision view mode is 0 or 1; otherwise it stays at selEnd.
				if ( txtAtcOffset >= 0 )
				{
					boolean b = TextInsertUtil.isObjectVisible( doc, txtAtcOffset );
					
					int revisionViewMode = doc.getRevisionViewMode();
					if ( doc != null && b && ( revisionViewMode == 0 || revisionViewMode == 1) )
					{
						shape.select( view.getMediator().getView(), false );
						offset = txtAtcOffset;
					}
					else
					{
						offset = selEnd;
					}
				}
			}
		}

		if (view.getViewType() == 1) {
			Document doc = view.getDocument();
			AttributeSetter attr = (AttributeSetter) doc
					.getAttributeStyleManager();
			Paragraph p = doc.getParagraph0(offset);
			long sectionEnd = doc.getAreaEndOffset(offset);
			// Skip collapsed paragraphs; if none is left in the area, fall back to the end of the first selected paragraph.
			if (p != null) {
				AttributeSet2 set = p.getAttributes();
				long begin = offset;
				long end = begin;
				boolean needAdjust = attr.isParaCollapse(set);
				if (!needAdjust) {
					end = begin;
				} else {
					while (needAdjust) {
						end = p.getEndOffset(doc);
						// Checking against sectionEnd keeps the walk inside the current area.
						if (end < sectionEnd) {
							p = doc.getParagraph0(end);
							set = p.getAttributes();
							needAdjust = attr.isParaCollapse(set);
						} else {
							p = doc.getParagraph0(selBegin);
							end = p.getEndOffset(doc) - 1;
							// The end of the selBegin paragraph minus one is clamped to 0 so the
							// caret offset is never negative.
							if (end < 0) {
								end = 0;
							}
							break;
						}
					}
				}
				offset = end;
			}
		}
		Caret caret = view.getCaret();
		// placeAt moves the caret without showing it; showAt also shows it.
		if (!showCaret)
			caret.placeDot(offset);
		else
			caret.setCaretAt(offset);
		view.fireRulerEvent();
		view.fireStatusBarEvent(false);
	}

	public static void updateTextObjectLocation(EditorView view, SolidObject obj, double scale) {
		if (obj != null && obj.getContent() instanceof TextObject) {
			TextObject fre = (TextObject) obj.getContent();
			// The location is updated only while the text object is being edited.
			if (fre != null && fre.isEditing()) {
				com.android.a.a.ad point = new com.android.a.a.ad();
				com.android.a.a.ad bounds = LayoutUtil.toViewPoint(obj.getX(), obj.getY(), point, view);
				double value = view.getZoom();
				int x = (int) (bounds.a() + value * obj.getX());
				int y = (int) (bounds.b() + value * obj.getY());


				fre.setWordLocation(x, y, scale, value);
			}
		}
	}

	public static void applyNamedStyle(EditorView view, String name,
			EditGroup groupID, String styleName) {
		Document doc = view.getDocument();
		AttributeSetter attr = (AttributeSetter) doc.getAttributeStyleManager();
		// The index goes to applyStyleToSelection, which treats -1 as Integer.MIN_VALUE.
		int index = attr.getStyleIndex(name);
		applyStyleToSelection(view, index, groupID, styleName);

	}

    // 按退格键删除光标前的字符或删除选区
    public static void deleteAtCaret(WPEditView view) {
        Document document = view.getDocument();
        if (isTextComponentType(view.getComponentType())) {
            final long caretBegin = view.getCaret().getMark();
            final long caretEnd = view.getCaret().getDot();
            final long startOffset = Math.min(caretBegin, caretEnd);// 初始光标起始位置
            final long endOffset = Math.max(caretBegin, caretEnd);// 初始光标结束位置
            long editStart = getBoundaryOffset(view, startOffset, startOffset);
            long editEnd = getBoundaryOffset(view, editStart, endOffset);
            if (editStart == editEnd) {
                // 前一个字符为占位符时，选中该字符
                final AttributeSet holderSet = document
                        .getLeaf(editStart - 1).getAttributes();
                int ph = (byte) (document.getAttributeStyleManager().getPlaceHolder(
                        holderSet) - 1);
                if (ph >= 0 && ph <= 8) {
                    view.startViewEvent();
                    view.getCaret().setDot(editStart - 1);
                    view.getCaret().moveDot(editEnd);

                    return;
                }
            }
        }
        // 在刚插完自动编号时直接删除，撤消自动编号后返回
        if (TextInsertUtil.undoAutoNumberOnDelete) {
            view.getActionManager().editUndo(view);
            view.getActionManager().editUndo(view);
            TextInsertUtil.undoAutoNumberOnDelete = false;
            return;
        }
        view.stopViewEvent();
        view.initActiveCompoundEdit();
        ShapeObject[] objects;
        // 删除选中的图形
        if (view.getMediator() != null
                && view.getMediator().getSelectedObjects() != null) {
            if (view.getComponentType() == 12
                    && !(MainApp.getInstance().getActiveMediator() instanceof ChartMediator)) {
                MainApp.getInstance().getActiveTable().getMediator()
                        .clearContent();
                return;
            }
            objects = view.getMediator().getSelectedObjects();
            if ((objects) != null) {
                final long offset2 = findSelectedObjectOffset(document, objects);
                boolean isDeleteReviseWhenDeleteAutoshape = TextInsertUtil
                        .isSameRevision(view, offset2);
                boolean isAutoShapeInEditor = WPShapeUtil
                        .isObjectInEditor(objects[0]);
                boolean isObjectInComment = WPShapeUtil.isInComment(document,
                        offset2);
                boolean isTailHiddenEnter = ShapeUtils
                        .getTextContainer(objects[0]) != null ? false : true;
                if (!view.getMediator().getView().isEditing()
                        || isAutoShapeInEditor) {
                    UndoableEdit undo = view.getMediator()
                            .deleteSelectObjects();
                    long caretPos = findSelectedObjectOffset(document, objects);
                    if (isAutoShapeInEditor) {
                        ShapeObject box = (ShapeObject) WPShapeUtil.getTextBoxByOffset(WPShapeUtil.getShapeOffset(view.getDocument(),
                                objects[0]));
                        if (box != null) {            // 标记文本框已删除
                            box.setRemoved(true);
                        }
                    }
                    view.startViewEvent();
                    if (isTailHiddenEnter
                            && (!isAutoShapeInEditor
                            || !document.isTrackRevisions()
                            || isDeleteReviseWhenDeleteAutoshape || isObjectInComment)) {
                        view.getCaret().setDot(caretPos);
                    }
                    document.fireUndoableEditUpdate(undo);
                    view.fireUndoableEditUpdate("\u6e05\u9664");
                    return;
                }
            }
        }
        view.stopViewEvent();
        view.initActiveCompoundEdit();
        final long oldSL[] = view.getSelectionArray();

        // 当前光标的起始和结束位置
        long caretBegin = view.getCaret().getMark();
        long caretEnd = view.getCaret().getDot();
        // 最小选区
        long startOffset = Math.min(caretBegin, caretEnd);
        // 最大选区
        long endOffset = Math.max(caretBegin, caretEnd);

        long minStartOffset = getRegionStart(view, startOffset);
        CommentHandler handler = (CommentHandler) view.getDocument().getHandler(3);

        // 前一个位置存在批注时，向前移动删除范围
        if (oldSL == null && handler != null) {
            while (handler.getWordComments(startOffset - 1, endOffset) != null) {
                startOffset--;
                endOffset--;
            }
        }
        long s2 = getBoundaryOffset(view, startOffset, startOffset);
        long e2 = getBoundaryOffset(view, s2, endOffset);
        if (oldSL == null) {
            STAttrStyleManager style = document.getAttributeStyleManager();
            ViewAttrs computeHiddenCharType = new ViewAttrs();
            document.getAttributeStyleManager().fillDocAttrForView(
                    (AttributeSet) document, computeHiddenCharType);
            // 跳过隐藏字符和嵌入型图形
            while (s2 > minStartOffset) {
                Element p = document.getLeaf(s2 - 1);
                boolean hidden = !DoorsConfig.isShowHiddenText()
                        && !DoorsConfig.isShowAllMarks()
                        && style.isHidden(p);
                boolean isAutoShapePosition = false;
                if (view.getMediator() != null
                        && style.isAutoshape(p)) {
                    ShapeObject sp = (ShapeObject) WPShapeUtil.getShapeByColumn(document,
                            style.getAutoshape(p));
                    isAutoShapePosition = sp != null
                            && (sp.getLayoutType() == 6
                            && sp.getAnchorState() == 0) ? true : false;
                }

                boolean status = style.isReversionHidden(p,
                        document.getParagraph(s2 - 1), computeHiddenCharType);
                if (status) {
                    hidden = true;
                }
                if (hidden || isAutoShapePosition)
                    s2 = document.getLeafStartOffset(s2 - 1);
                else
                    break;
            }
            if (s2 < minStartOffset)
                return;

            final Element item = document.getParagraph(s2);
            boolean isParaStart = false;
            if (isParagraphStart(view, s2)) {
                // 该点为段落开始处
                isParaStart = true;
            } else if (s2 - 1 >= minStartOffset
                    && document.getAttributeStyleManager().isFieldHidden(
                    document.getLeaf(s2 - 1).getAttributes())
                    && document.getLeafStartOffset(s2 - 1) == item
                    .getStartOffset(document)) {
                isParaStart = true;
            }
            final char ch = isParaStart ? 0 : view.getText(s2 - 1, 1).charAt(0);
            // 自动编号列表
            if (isParaStart || isBlankChar(ch)) {
                if (document.getAttributeStyleManager()
                        .getShowBNIndex(item) >= 0) {
                    ListHandler.removeListNode(document, s2, e2);
                    if (TextInsertUtil.autoNumberInserted) {// 插入自动编号的标记
                        TextInsertUtil.undoAutoNumberOnDelete = true;
                        TextInsertUtil.autoNumberInserted = false;
                    }
                    view.fireUndoableEditUpdate("\u81ea\u52a8\u5957\u7528\u683c\u5f0f");
                    view.startViewEvent();
                    return;
                }
            }
            if (RegionUtil.getRegionType(s2) == 0) {
                if (s2 == TextInsertUtil.getRegionStartOffset(document, s2))
                    return;
            } else if (!RangeUtil.isEditableRange(document, s2 - 1, 1)) {
                return;
            }
            TableModel table = CellLocator.findTable(s2, document);
            if (table != null) {
                if (CellLocator.isCellBoundary(table, s2, document)) {
                    MessageHelper.showMessage("w10069");
                    return;
                }
                if (CellLocator.isCellStart(table, s2, document))
                    return;
            } else {// 表格外
                if (CellLocator.isTableBoundary(document, s2 - 1))
                    return;
            }
            final long go = RegionUtil.getRegionType(s2);
            boolean sectionChanged = false;
            if (document.getSection(s2) != document
                    .getSection(s2 - 1)) {
                if (style.isSectionProtected(document
                        .getSection(s2 - 1))) {// 不允许删除保护节的末段
                    return;
                } else {
                    if (s2 - 1 > TextInsertUtil.getRegionStartOffset(document, go)) {
                        s2--;
                        sectionChanged = true;
                    } else {
                        view.startViewEvent();
                        view.getCaret().setDot(s2 - 1);
                        return;
                    }
                }
            }
            AttributeSet prevSet = document.getLeaf(s2 - 1)
                    .getAttributes();
            if (view.getMediator() != null
                    && style.isAutoshape(prevSet)) {
                ShapeObject sp = (ShapeObject) WPShapeUtil.getShapeByColumn(document,
                        style.getAutoshape(prevSet));
                if (sp != null) {
                    if (sp.getLayoutType() == 6) {
                        // 选中前面的图形
                        WPShapeMediator mediator = view.getMediator();
                        mediator.select(sp, true);
                        mediator.synchronizeState(sp);
                        view.startViewEvent();
                        return;
                    } else {
                        // 跳过连续的图形位置
                        boolean isInAutoShape = true;
                        while (--s2 > minStartOffset) {
                            isInAutoShape = style
                                    .isAutoshape(document.getLeaf(s2 - 1)
                                            .getAttributes());
                            if (!isInAutoShape)
                                break;
                        }
                        if (isInAutoShape)
                            return;
                        if (table != null
                                && CellLocator.isCellStart(table, s2, document))
                            return;
                    }
                }
            }
            // 删除位置两侧存在批注时的处理
            AttributeSet curSet = document.getLeaf(s2).getAttributes();
            boolean lastCommentHidden = style
                    .isCommentHidden(prevSet);
            boolean curCommentHidden = style
                    .isCommentHidden(curSet);
            if (lastCommentHidden || curCommentHidden) {
                long partStart = lastCommentHidden ? document
                        .getLeafStartOffset(s2 - 1) : document
                        .getLeafStartOffset(s2);
                long partEnd = lastCommentHidden ? document
                        .getLeafEndOffset(s2 - 1) : document
                        .getLeafEndOffset(s2);
                ShapeObject[] comments = ((CommentHandler) document.getHandler(3))
                        .getWordComments(partStart, partEnd);
                boolean isDSComment = false;
                if (comments != null) {
                    long p1;
                    long p2;
                    for (int index = 0; index < comments.length; index++) {
                        ShapeObject shape = comments[index];
                        p1 = document.getPosition(shape.getStartAnchor());
                        p2 = document.getPosition(shape.getEndAnchor());
                        if (p1 + 1 == p2
                                && document.getChar(p1) == '\u0007') {
                            isDSComment = true;
                        }
                    }
                }
                if (isDSComment) {
                    if (partStart > minStartOffset) {// 将批注两侧扩充后选中
                        view.startViewEvent();
                        partStart -= 1;
                        partEnd += 1;
                        TableModel tm = CellLocator.findTable(partStart, document);
                        if (tm != null && CellLocator.isCellBoundary(tm, partStart, document)) {
                            TableRow row = tm.getRow(partStart, document);
                            if (row != null) {
                                partStart = row.getStartOffset();
                            }

                            tm = CellLocator.findTable(partEnd, document);
                            if (tm != null) {
                                row = tm.getRow(partEnd, document);
                                if (row != null) {
                                    partEnd = row.getEndOffset();
                                }
                            }
                        }
                        view.getCaret().setDot(partStart);

                        view.getCaret().moveDot(partEnd);
                    }
                    return;
                } else if (lastCommentHidden
                        && comments != null && comments.length > 0 && partStart != 0) {
                    s2 = document.getLeafStartOffset(s2 - 1);
                    if (s2 <= minStartOffset
                            || CellLocator.isTableStart(s2, document))
                        return;
                    prevSet = document.getLeaf(s2 - 1)
                            .getAttributes();
                }
            }
            HyperlinkHandler hyperlinkHandler = (HyperlinkHandler) view
                    .getDocument().getHandler(18);
            // 超链接区域的起始位置
            long nStart = hyperlinkHandler.getAreaHyperlinkStart(s2,
                    s2 - 1);
            // 超链接区域的结束位置
            long nEnd = hyperlinkHandler.getAreaHyperlinkEnd(s2, s2 - 1,
                    nStart);
            if (nEnd == s2) {
                // 获取超链接文本
                Document emoDocument = view.getDocument();
                String url = emoDocument.getTextString(nStart, nEnd
                        - nStart);
                // 末尾包含 '\n' ,则选中
                if (url != null && url.endsWith("\n")) {
                    view.getCaret().setDot(nStart);
                    view.getCaret().moveDot(nEnd);
                } else {// 清除超链接属性
                    view.initActiveCompoundEdit();
                    hyperlinkHandler.removeHyperlinkAttr(nStart, nEnd
                            - nStart);
                }
                return;
            }
            if (FUtilities.hasField(view.getDocument())) {
                FieldHandler fieldHandler = (FieldHandler) document.getHandler(4);
                Field field = fieldHandler.getInsideField(s2 - 1, true);
                if (field != null && s2 == field.getEndOffset(view.getDocument())) {// 当前为域的结束位置时选中域
                    view.startViewEvent();
                    view.getCaret().setDot(field.getStartOffset(document));
                    view.getCaret().moveDot(field.getEndOffset(document) - 1);
                    return;
                }
            }
            // 合并字符和带圈字符
            if (style.isUnitedChar(prevSet)
                    || style
                    .getCircledCharStyle(prevSet) > 0) {
                view.startViewEvent();
                // 将该字符所在的文本选中
                view.getCaret().setDot(
                        document.getLeafStartOffset(s2 - 1));
                view.getCaret().moveDot(
                        document.getLeafEndOffset(s2 - 1));
                return;
            } else if (style.getPinYin(prevSet) != null) {
                view.startViewEvent();
                view.getCaret().setDot(
                        document.getLeafStartOffset(s2 - 1));
                view.getCaret().moveDot(
                        document.getLeafEndOffset(s2 - 1));
                return;
            } else {// 脚注、尾注
                long top = RegionUtil.getNoteOffset(document, s2 - 1);
                if (style.getNoteType(prevSet) > 0 && top >= 0) {
                    if (style.getNoteTextType(prevSet) == 2) {
                        long sta = RegionUtil.getRegionType(s2);
                        if (sta == 3458764513820540928L || sta == 4611686018427387904L) {
                            long start = document.getLeafStartOffset(s2 - 1);
                            long end = document.getLeafEndOffset(s2 - 1);
                            view.startViewEvent();
                            view.getCaret().setDot(start);
                            view.getCaret().moveDot(end);
                            return;
                        } else {
                            view.startViewEvent();
                            view.getCaret().moveDot(s2 - 1 - top);
                            return;
                        }
                    } else {
                        view.startViewEvent();
                        view.getCaret().setDot(s2);
                        view.getCaret().moveDot(s2 - 1);
                        return;
                    }
                }
            }
            // 删除段落标记时保存段落属性和段末标记属性，删除后恢复
            AttributeSet2 preAttrs = null, curAttrs = null, resSet = null;

            if (document.getParagraph(s2).getStartOffset(document) == s2) {
                final Element par = document.getParagraph(s2 - 1);
                if (par.getEndOffset(document) == s2 && par
                        .getStartOffset(document) != (s2 - 1)) {
                    TableModel nextTable = CellLocator.findTable(s2, document);
                    int ptype;
                    if ((document.getParagraph(s2).getAttrsID() != par.getAttrsID()
                            || nextTable != null && nextTable.getStartOffset() != s2)
                            && (ptype = document.getAttributeStyleManager()
                            .getParaSpecialType(par.getAttributes())) != -48 && ptype != 1) {
                        preAttrs = new AttributeSet2(
                                par.getAttributes().getAttributes(
                                        document));
                        final int basedStyle = document.getAttributeStyleManager()
                                .getBasedStyle(preAttrs);
                        curAttrs = new AttributeSet2();
                        document.getAttributeStyleManager().setBasedStyle(
                                curAttrs, basedStyle);
                    }
                }
                if (par.getEndOffset(document) == s2) {
                    int dType = document.getAttributeStyleManager().getParaSpecialType(
                            par.getAttributes());
                    int cType = document.getAttributeStyleManager().getParaSpecialType(
                            document.getParagraph(s2).getAttributes());
                    if (dType != -48 && dType != 1 && cType != -48 && cType != 1) {
                        final long end = document.getParagraph(s2).getEndOffset(document);
                        if (document.getLeaf(s2 - 1).getAttrsID() != document.getLeaf(end - 1).getAttrsID()) {
                            resSet = new AttributeSet2(document.getLeaf(s2 - 1).getAttributes().getAttributes(document));
                        }
                    }
                }
            }

            if (TableCaretHelper.shouldMoveCaretBack(view, caretBegin, true)) {
                view.getCaret().setDot(caretBegin - 1);
            }
            final Caret article = view.getCaret();
            final ViewRegion editRegion = LayoutUtil.getViewRegion(view, s2);
            Revision revision = null;
            Revision nextRevision = null;
            if (document.isTrackRevisions()) {
                revision = RevisionManager.getInstance().getRevision(
                        editRegion, s2, article.isBack());
                // 修订起始位置与删除位置相同时不作处理
                if (revision != null) {
                    if (revision.getType() == 1
                            && s2 == revision.getStartOffset(document))
                        return;
                }

                nextRevision = RevisionManager.getInstance().findRevision(
                        editRegion, s2, article.isBack(), document);

                if (nextRevision != null
                        && nextRevision.getType() == 2) {
                    s2 = nextRevision.getStartOffset(document);
                }
                revision = RevisionManager.getInstance().findRevision(
                        editRegion, s2 - 1, article.isBack(), document);
            }

            int result = view.checkRemove(s2 - 1, 1);
            if (result == 1) {
                return;
            }

            boolean isTheSameRevision = false;
            if (document.isTrackRevisions()) {
                isTheSameRevision = TextInsertUtil.isSameRevision(view, s2 - 1);
            }

            view.remove(s2 - 1, 1, true, false, false);

            if (document.isTrackRevisions()) {
                if (revision != null
                        && revision.getType() == 2) {
                    s2 = revision.getStartOffset(document) + 1;
                }
            }

            // 恢复段落属性
            if (preAttrs != null && curAttrs != null) {
                AttributeSet2 clearNatural = new AttributeSet2(
                        new short[] { -9, 0, 0 });
                if (!document.isTrackRevisions() || isTheSameRevision) {
                    s2--;
                }
                document.setParagraphAttributes(s2, 1, clearNatural);
                document.setParagraphAttributes(s2, 1, curAttrs);
                document.setParagraphAttributes(s2, 1, preAttrs);
            }
            // 恢复段末标记属性
            if (resSet != null) {
                Element par = document.getParagraph(s2 - 1);
                AttributeSet2 sub = new AttributeSet2(new short[] { -9, 0, 0 });
                document.setLeafAttributes(par.getEndOffset(document) - 1, 1, sub);
                document.setLeafAttributes(par.getEndOffset(document) - 1, 1, resSet);
            }
            view.startViewEvent();

            final long caretPos = s2 - 1;

            TableModel tableModel = CellLocator.findTable(caretPos, document);

            if (sectionChanged) {
                view.repaint(((WPCaret) view.getCaret()).getRepaintBounds());
            }
            article.setUpdateFlag(false);
            article.setMagicFlag(false);

            if (tableModel != null &&
                    CellLocator.isCellStart(tableModel, caretPos, document) ||
                    caretPos == LayoutUtil.getLineStart(view, caretPos, false)) {
                article.setDot(caretPos, false);
            } else {
                view.getCaret().setDot(caretPos, true);
            }

            ViewRegion rv = LayoutUtil.getViewRegion(view, caretPos);
            Revision csRevision = RevisionManager.getInstance().getRevision(rv, caretPos,
                    article.isBack());
            if (csRevision != null
                    && caretPos == csRevision
                    .getStartOffset(document)
                    && csRevision.getType() == 1) {
                article.setInsertMode(false);
            }

            article.setMagicFlag(true);
            article.setUpdateFlag(true);

            article.setVisible(true);
        } else // 删除选区
        {
            TextInsertUtil.adjustRegion(document, s2);

            long aeStartOffset = view.getSelectionStart();
            long aeEndOffset = view.getSelectionEnd();
            TableModel table = CellLocator.findTable(aeEndOffset - 1, document);
            if (view.isMultiSelectMode()) {
                if (table != null) {
                    if (!CellLocator.canDeleteRange(table, aeStartOffset, aeEndOffset, document))
                        return;
                }
            } else {
                if (table != null) {
                    int selectType = CellSelectionUtil.getSelectionType(view,
                            (byte) 0);
                    if (selectType == 2) {
                        view.getActionManager().removeFTRow(view);
                        return;
                    } else if (selectType == 3) {
                        view.getActionManager().removeFTColumn(view);
                        return;
                    } else if (selectType == 4 || selectType == 5) {
                        view.getActionManager().removeFTTable(view);
                        return;
                    }
                    if (selectType != -1
                            && !CellLocator.isInSameCell(aeStartOffset, aeEndOffset, document)) {
                        int rowCount = table.getRowCount();
                        int colCount = table.getColCount();
                        if (rowCount == 1 && colCount == 2)
                            view.getActionManager().removeFTTable(view);
                        return;
                    }
                }
            }
            aeStartOffset = view.getSelectionStart();
            aeEndOffset = view.getSelectionEnd();

            long boundEnd = getRegionEnd(view, aeStartOffset);
            final long go = RegionUtil.getRegionType(aeStartOffset);
            if (go == 4611686018427387904L || go == 3458764513820540928L) {
                if (aeEndOffset > boundEnd)
                    TextInsertUtil.markNoteEdited(go == 3458764513820540928L);
            }

            long aeEnd2 = aeEndOffset;
            boolean isParagraphStart = false;
            // 选区结束于区域末尾时不删除最后的段落标记
            if (aeEnd2 == boundEnd) {
                if (aeStartOffset == minStartOffset && aeStartOffset + 1 == aeEnd2)
                    isParagraphStart = true;

                aeEnd2 -= 1;
                if ((aeEnd2 - 1) > minStartOffset) {
                    if (CellLocator.isRowEnd(aeEnd2 - 1, document)) {
                        aeEnd2 += 1;
                    }
                }
            } else {
                long last = aeEnd2 - 1;
                if (last > minStartOffset &&
                        aeEnd2 == (document
                                .getParagraph(last))
                                .getEndOffset(document)
                        && aeStartOffset != document.getParagraph(aeStartOffset)
                        .getStartOffset(document)
                        && !CellLocator.isTableBoundary(document, last)
                        && (aeStartOffset + 1 != aeEnd2)) {
                    final Element tp = document.getParagraph(aeStartOffset);
                    if (tp == document
                            .getParagraph(last)) {
                        if (document.getAttributeStyleManager().getBNIndex(
                                tp.getAttributes()) >= 0) {
                            document.setParagraphAttributes(aeEnd2, 1, tp
                                    .getAttributes());
                            last = aeEnd2;
                        } else if (tp.getAttrsID() == document
                                .getParagraph(aeEnd2).getAttrsID()) {
                            last = aeEnd2;
                        }
                    }
                    aeEnd2 = last;
                } else if (aeStartOffset + 1 == aeEnd2) {
                    final Element tp = document.getParagraph(aeStartOffset);
                    if (aeEnd2 == tp.getEndOffset(document)
                            && aeStartOffset != tp.getStartOffset(document)) {

                        int ptype = document.getAttributeStyleManager()
                                .getParaSpecialType(tp.getAttributes());
                        if (ptype != -48 && ptype != 1) {
                            // 只选中了段末标记时，先保存之前段落的属性和基准样式
                            AttributeSet2 preAttrs = new AttributeSet2(
                                    document.getParagraph(aeStartOffset).getAttributes().getAttributes(
                                            document));
                            int basedStyle = document.getAttributeStyleManager().getBasedStyle(
                                    preAttrs);
                            AttributeSet2 curAttrs = new AttributeSet2();

                            document.getAttributeStyleManager()
                                    .setBasedStyle(curAttrs, basedStyle);

                            // 先清除下一段落的属性，再设置保存的属性
                            document.setParagraphAttributes(aeStartOffset + 1, 1,
                                    new AttributeSet2(new short[] { -9, 0, 0 }));
                            document.setParagraphAttributes(aeStartOffset + 1, 1, curAttrs);
                            document.setParagraphAttributes(aeStartOffset + 1, 1, preAttrs);
                        }
                    }
                }
            }

            // 跳过段首隐藏的图形位置
            if (isShapeComponentType(view.getComponentType())) {
                final Element p = document.getParagraph(aeStartOffset);
                if (p.getStartOffset(document) == aeStartOffset && p.getEndOffset(document) > aeEnd2) {
                    STAttrStyleManager style = document.getAttributeStyleManager();
                    Element mp = document.getLeaf(aeStartOffset);
                    ViewAttrs patrs = new ViewAttrs();
                    style.fillDocAttrForView((AttributeSet) document,
                            patrs);
                    while (true) {
                        if (aeStartOffset >= aeEnd2 || aeStartOffset >= boundEnd || !style.isShapeHiddenForView(
                                mp.getAttributes(), patrs, true))
                            break;
                        aeStartOffset = document.getLeafEndOffset(aeStartOffset);
                        mp = document.getLeaf(aeStartOffset);
                    }
                }
            }
            // 文档保护起作用时不能删除非编辑区的内容
            int result = view.checkRemove(aeStartOffset, aeEnd2
                    - aeStartOffset);
            if (result == 1) {
                return;
            }

            boolean isTheSameRevision = false;
            if (document.isTrackRevisions()) {
                isTheSameRevision = TextInsertUtil
                        .isSameRevision(view, aeEnd2 > minStartOffset ? aeEnd2 - 1
                                : aeEnd2);
            }
            int startPosition = -1;
            int endPosition = -1;
            if (document.isTrackRevisions() && document instanceof WPDocument) {
                WPDocument wp = (WPDocument) document;
                startPosition = wp.getPM2().toPosition(aeStartOffset, true);
                endPosition = wp.getPM2().toPosition(aeEnd2 == boundEnd ? aeEnd2 - 1
                        : aeEnd2, true);
            }
            boolean isASBDelete = CellLocator.isTableBoundary(document,
                    aeEnd2);

            view.remove(aeStartOffset, aeEnd2 - aeStartOffset, true, true, false);

            view.startViewEvent();

            if (CellLocator.isTableBoundary(document, aeStartOffset)) {
                if (!document.isTrackRevisions()) {
                    view.getCaret().setDot(aeStartOffset, false);
                } else {
                    if (!isASBDelete) {
                        if (startPosition != -1 && endPosition != -1) {
                            view.getCaret().setDot(
                                    ((WPDocument) document).getPM2()
                                            .toOffset(endPosition));
                        }
                    } else {
                        if (startPosition != -1 && endPosition != -1) {
                            view.getCaret().setDot(
                                    ((WPDocument) document).getPM2()
                                            .toOffset(startPosition));
                            view.getCaret().moveDot(
                                    ((WPDocument) document).getPM2()
                                            .toOffset(endPosition));
                        }
                    }
                }
            } else {
                if (!document.isTrackRevisions() || isTheSameRevision) {
                    if (aeStartOffset == LayoutUtil.getLineEnd(view, aeStartOffset))
                        view.getCaret().setDotNoScroll(aeStartOffset, false);
                    else
                        view.getCaret().setDotNoScroll(aeStartOffset, true);
                } else {
                    if (startPosition != -1 && endPosition != -1) {
                        int viewType = document.getRevisionViewMode();
                        if (document.isTrackRevisions()
                                && viewType == 0) {
                            view.getCaret().setDot(
                                    ((WPDocument) document).getPM2().toOffset(
                                            startPosition), false);
                            view.getCaret()
                                    .moveDot(((WPDocument) document).getPM2()
                                            .toOffset(endPosition), false);
                        } else {
                            view.getCaret().setDot(
                                    ((WPDocument) document).getPM2().toOffset(
                                            startPosition));
                            view.getCaret().moveDot(
                                    ((WPDocument) document).getPM2().toOffset(
                                            endPosition));
                        }
                    }
                }
            }

            // 删除区域首个段落标记后清除属性
            final long startSelection = view.getCaret().getMark();
            int nType = view.getViewType();
            if (isParagraphStart) {
                if (nType != 1) {
                    if (go != 1152921504606846976L && go != 2305843009213693952L) {
                        final AttributeSet2 delAttrs = new AttributeSet2(
                                new short[] { -9, 0, 0 });
                        document.setParagraphAttributes(startSelection, 1, delAttrs);
                        document.setLeafAttributes(startSelection, 1, delAttrs);

                        if (go == 3458764513820540928L
                                || go == 4611686018427387904L) {
                            final AttributeSet2 resSet = new AttributeSet2();
                            document.getAttributeStyleManager()
                                    .setParaAlignType(resSet, 0);
                            document.setParagraphAttributes(startSelection, 1, resSet);
                        }
                        view.setInputAttrbutes(delAttrs);
                    }
                } else {
                    STAttrStyleManager attrStyleManager = document.getAttributeStyleManager();
                    int oldBasedStyle = attrStyleManager
                            .getBasedStyle(document
                                    .getParagraph(startSelection).getAttributes());

                    AttributeSet2 delAttrs = new AttributeSet2(
                            new short[] { -9, 0, 0 });
                    document.setParagraphAttributes(startSelection, 1, delAttrs);
                    document.setLeafAttributes(startSelection, 1, delAttrs);

                    if (oldBasedStyle != 0) {
                        delAttrs = new AttributeSet2();
                        attrStyleManager.setBasedStyle(delAttrs, 1);
                        document.setParagraphAttributes(startSelection, 1, delAttrs);
                    }
                }
            }
        }
        view.fireUndoableEditUpdate("\u6e05\u9664");
    }

	public static void applyText(String txt, final EditorView target)
	{
		applyTextFlag(txt, target, true);
	}

	public static void applyTextFlag(String txt, final EditorView target,
			boolean flag)
	{
		applyTextFlags(txt, target, flag, false);
	}

	public static void applyTextFlags(String txt, final EditorView target,
			boolean flag, boolean flag2)
	{
		TextInsertUtil.insertText(txt, target, flag, flag2);
	}

	public static void selectRange(boolean isDeSelectAll,
			final EditorView target, long startPos, long endPos,
			long move_endPos, boolean flag)
	{
		// Defaults: fireEvent and isDespiteActive are both true.
		selectRangeEx(isDeSelectAll, target, startPos, endPos, move_endPos,
				flag, true);
	}

	public static void selectRangeEx(boolean isDeSelectAll,
			final EditorView target, long startPos, long endPos,
			long move_endPos, boolean flag, boolean flag2)
	{
		selectRangeFull(isDeSelectAll, target, startPos, endPos, move_endPos,
				flag, flag2, true);

	}

	public static void selectRangeFull(boolean isDeSelectAll,
			final EditorView target, long startPos, long endPos,
			long move_endPos, boolean flag, boolean fireEvent,
			boolean isDespiteActive)
	{
		if (target == null)
		{
			throw new Error("传入当前正在编辑的EWord错误，不能是null");
		}
		// Component type 3 ignores the request unless the document is protected. Type 6 and
		// protected documents are checked below before anything changes.
		if (getComponentType(target.getDocument()) == 3
				&& !ControlUtil.isProtectedDocument(target.getDocument()))
		{
			return;
		}
		if (getComponentType(target.getDocument()) == 6
				|| ControlUtil.isProtectedDocument(target.getDocument()))
		{
			long type = PositionUtil.getPositionType(endPos);
			if (type == 5764607523034234880L)
			{
				Shape temp = FormatPainter.getShapeAt(target,
						endPos);
				if (temp != null)
				{
					long tspiInDoc = target.getDocument().getPosition(
							temp.getPositionID());
					if (!isWithinSection(target, tspiInDoc))
						return;
				}
			}
			else if (!isRangeValid(target, endPos, move_endPos - endPos))
			{
				endPos = ControlUtil.getEditablePosition(target, endPos,
						true);
				move_endPos = endPos;
			}
			else
			{
				if (getComponentType(target.getDocument()) == 7
						&& ControlUtil.isRangeBlocked(target.getDocument(), endPos,
								move_endPos))
				{
					return;
				}
			}
		}

		WordProcessor wp = (WordProcessor) getWordProcessor(target);
		boolean borderFlag = wp != null ? wp.isEnabled() : false;

		boolean isAlwaysSelected = TextEditSupport.isShapePosition(startPos);
		boolean isCurrentOrigin = TextEditSupport.isShapePosition(endPos);

		if (isCurrentOrigin
				&& getComponentType(target.getDocument()) == 4)
		{

			Shape temp1 = FormatPainter.getShapeAt(target,
					endPos);

			if (temp1 != null)
			{
				if (!ControlUtil.isPositionAllowed(target,WPShapeUtil.getShapeOffset(
						target.getDocument(), temp1))
						|| temp1.getLayoutType() != 6)
				{
					return;
				}
			}
		}
		refreshIfNeeded(target, endPos);
		
		// Returns before any selection change if the header/footer switch is refused.
		if(!switchHeaderFooterEditing(target, startPos, endPos))
		    return;
		
		// The first two branches cover exactly one end being a shape position. The third is
		// reached only when both ends are shape positions that lie in different regions.
		if (isAlwaysSelected && !isCurrentOrigin)
		{
			target.getMediator().deSelectAll();
		}
		else if (!isAlwaysSelected && isCurrentOrigin)
		{

			Shape temp0 = FormatPainter.getShapeAt(target,
					endPos);
			if (temp0 != null && temp0.getShapeType() != 16
					&& isDeSelectAll)
			{
				temp0.setActive(target.getMediator().getView(), true);
				target.getMediator().getView().beginEdit(temp0, borderFlag);

			}
		}
		else if (isAlwaysSelected && PositionUtil.getRegion(startPos) != PositionUtil
				.getRegion(endPos))
		{

			target.getMediator().deSelectAll();

			Shape temp = FormatPainter.getShapeAt(target,
					endPos);
			if (temp != null && temp.getShapeType() != 16
					&& isDeSelectAll)
			{
				temp.setActive(target.getMediator().getView(), true);
				target.getMediator().getView().beginEdit(temp, borderFlag);
			}
		}
		// Activation of the word view happens only when isDespiteActive is set.
		if (isDespiteActive)
		{
			if (wp != null && wp.isEnabled())
			{
				// 如果是编辑模式并且不是活动状态才进行活动化处理
				if (isEditComponent(target.getComponentType())
						&& !target.hasFocus())
				{
					getMainControl().setActiveWord(target);
				}
			}
		}

		placeCaretChecked(target, startPos, endPos, flag, fireEvent,
				isDespiteActive);

		// When the moving end differs, the caret was first placed at endPos and only the dot is
		// moved here. Notifying is off during the move so listeners see one change, reported by
		// the selection flag and notifyControlHandler below.
		if (move_endPos != endPos)
		{
			Caret caret = target.getCaret();
			caret.setNotifying(false);
			caret.moveDot(move_endPos, flag);
			caret.setNotifying(true);
			target.getMouseManager().getSelectHandler().getSelection()
					.setUpdated(true);
			notifyControlHandler(target);
		}
	}

	public static boolean isSpecialObjectAt(int compType, long pos)
	{
		boolean ret = false;
		if (isEditComponent(compType))
		{
			if (PositionUtil.getPositionType(pos) == 5764607523034234880L)
			{
				ret = true;
			}
		}
		return ret;
	}

	public static boolean hitTestPoint(ad outCell, long pos, boolean isEol,
			int ex, int ey, EditorView target)
	{

		// Only component type 0 is hit-tested; every other type counts as a hit.
		if (target.getComponentType() != 0)
		{
			return true;
		}

		if (outCell == null)
			outCell = new ad();
		long pos2 = PositionUtil.getPositionType(pos);
		boolean flag = pos2 == 0L;
		float cusZoom = TextEditSupport.getZoomControl()
				.getCurrentViweZoom(target);
		// Conversion: with zoom 2, a tap at ex=100 is looked up at 50 in unzoomed layout. The
		// bounds found are scaled back by 2, so a=40 becomes 80 before testing the raw ex, ey.
		float zoomedX = ex / cusZoom;
		float zoomedY = ey / cusZoom;
		outCell = flag ? LayoutUtil.getCaretBounds(pos, isEol,
				outCell, target) : LayoutUtil.getPointBounds(
				zoomedX, zoomedY, outCell, target, 1.0F);
		if (outCell == null)
			return false;

		// 区域按缩放比例换算后再判断点是否在其内
		{
			outCell.a = (int) (outCell.a * cusZoom);
			outCell.b = (int) (outCell.b * cusZoom);
			outCell.c = (int) (outCell.c * cusZoom);
			outCell.d = (int) (outCell.d * cusZoom);
			boolean isWithin = outCell.f(ex, ey);
			if (isWithin)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * 判断两个形状是否是同一个
	 * 
	 * @param saved
	 *            保存的对象
	 * @param temp
	 *            实时获取到要编辑的对象
	 * @return 是否是同一个
	 */
	public static boolean isSameOrLinkedShape(Shape saved, Shape temp)
	{
		boolean ret = false;
		// A null temp yields false even when saved is null too.
		if (temp == null)
		{
			return ret;
		}
		if (temp.equals(saved))
		{
			ret = true;
		}
		else
		{
			/** 文本框之间内容链接也当成是同一个文本框 */
			ShapeLink addin = ShapeUtils
					.getLinkedShape(saved);
			if (addin != null && addin.equals(temp))
			{
				ret = true;
			}
		}
		return ret;
	}

	public static boolean isBookmarkAt(Document doc, long pos, boolean mod)
	{
		long realPos = pos;
		// A position inside a comment is resolved to the anchor of its comment shape.
		if (isInComment(doc, pos))
		{
			Shape commentBox = CommentHandler
					.isInCommentShape(doc, realPos);
			if (commentBox != null)
			{
				realPos = doc.getPosition(
						commentBox.getAnchorPositionID());
			}
		}
		BookmarkHandler bkHandler = (BookmarkHandler) doc
				.getHandler(0);
		Bookmark curBK = bkHandler.getBookmark(realPos,
				7);

		if (curBK != null)
		{
			if (mod)
			{
				// With mod, a bookmark must also exist one position later, and permission is
				// checked on that later bookmark.
				curBK = bkHandler.getBookmark(realPos + 1,
						7);
				if (curBK == null)
					return false;
			}
			return ControlUtil.isPermitted(doc, curBK);
		}
		return false;
	}

	public static boolean isBookmarkRange(Document doc, long startPos,
			long endPos)
	{
		return ControlUtil.isRangeProtected(doc, startPos, endPos);
	}

	// 段落文字是否全为空白类字符或制表符
	public static boolean isBlankText(Paragraph para)
	{
		// Empty text yields true.
		String text = para.getText();
		int count = text.length();
		for (int i = 0; i < count; i++)
		{
			if (!isBlankChar(text.charAt(i))
					&& text.charAt(i) != '\t')
				return false;
		}
		return true;
	}

	// 段落开头的指定个数字符是否全为空白类字符
	public static boolean isBlankPrefix(Paragraph para, int count)
	{
		String text = para.getText();
		// count is clamped to the text length; empty text or count <= 0 yields true.
		count = Math.min(text.length(), count);
		for (int i = 0; i < count; i++)
		{
			if (!isBlankChar(text.charAt(i)))
				return false;
		}
		return true;
	}

	public static boolean isInIndentRegion(ImageSource iv, Document doc, long startPos)
	{
		if (iv != null)
		{
			long startViewPos = iv.getStartOffset(doc);
			long endViewPos = iv.getEndOffset(doc);
			// startPos must lie in [start, end) of the view.
			if (startPos >= endViewPos || startPos < startViewPos)
				return false;
			boolean isViewStart = startViewPos == startPos;
			int move_startPos = (int) (startPos - startViewPos);
			// True at the view start, or up to 3 characters past it when every character before
			// startPos in the view has a code from 5 to 8. At offset 2, the characters at
			// startPos-1 and startPos-2 are checked.
			if (!isViewStart && move_startPos < 4)
			{
				for (int index = 0; index < move_startPos; index++)
				{
					char ch = doc.getChar(startPos - index - 1);
					if (ch > 8 || ch < 5)
						return false;
				}
				isViewStart = true;
			}
			return isViewStart;
		}
		return false;
	}

	public static boolean hasSameBasedStyle(final EditorView target, long _start,
			long _end, int nStyleIndex)
	{
		Document doc = target.getDocument();
		AttributeSetter attrManager = (AttributeSetter) doc
				.getAttributeStyleManager();
		long tcpi = TextInsertUtil.getStoryEnd(doc, _start);
		while (true)
		{
			Paragraph thisP = doc.getParagraph(_start);
			if (thisP == null)
				return true;
			int index = attrManager.getBasedStyle(thisP.getAttributes());
			if (index != nStyleIndex)
			{
				return false;
			}
			_start = thisP.getEndOffset(doc);
			if (_start >= _end || _start >= tcpi)
			{
				break;
			}
		}
		return true;
	}

	public static boolean isEditableAt(EditorView shape_target,
			long startPos, ab outCell, int modType, boolean toSelect)
	{
		return isPointInSelection(shape_target, startPos, outCell, modType,
				false, toSelect);
	}

/*
 * Automatic paragraph indent formatting on entry, with helpers for text
 * objects, shapes and editors.
 */

	public static boolean applyAutoFormat(EditorView editor, String text) {
		if (!isDocumentType(editor.getComponentType())) {
			return false;
		}
		if (!AutoFormatOptions.isAutoIndentEnabled())
			return false;
		if (text != null && text.length() == 1) {
			if (text.equals(" ") || text.equals("\u3000")) {
			} else {
				return false;
			}
		} else {
			return false;
		}
		if (!editor.getActionManager().actionBegin(editor, 1023)) {
			return false;
		}

		WPShapeMediator mediator = ((WPShapeMediator) editor.getMediator());
		if (mediator != null && mediator.getSelectedObjects() != null && mediator.getView() != null
				&& !mediator.getView().isEditing()) {
			return false;
		}

		if (editor.getSelectionArray() != null) {
			return false;
		}
		Document doc = editor.getDocument();
		long position = editor.getCaret().getDot();

		Paragraph paragraph = doc.getParagraph(position);
		AttributeSetter ai = (AttributeSetter) doc.getAttributeStyleManager();

		if (ai.getBNIndex(paragraph.getAttributes()) >= 0) {
			return false;
		}
		if (CellSelectionUtil.isOnTableLine((TextComponent) editor, position)) {
			return false;
		}
		if (editor.getComponentType() == 1) {
			return false;
		}
		if (isInSubDocument(editor.getDocument(), position)) {
			return false;
		}

		if (!IndentChecker.canAutoIndent(doc, position)) {
			return false;
		}

		int align = ai.getParaAlignType(paragraph.getAttributes());
		if (align != 0 && align != 3) {
			return false;
		}
		ImageSource inlineComponent = LayoutUtil.getInlineElementAt(editor,
				position, editor.getCaret().isBack());
		// 判断插入点的字符是否是换行符
		boolean lineBreak = false;
		if (inlineComponent != null) {
			long softStart = inlineComponent.getStartOffset(doc);
			if ((softStart + 1) == inlineComponent.getEndOffset(doc)) {
				String temp = doc.getTextString(softStart, 1);
				if (temp != null) {
					char ch = temp.charAt(0);
					if (ch == '\n' || ch == '\u000b' || ch == '\u000f' || ch == '\f'
							|| ch == '\u000e' || ch == '\r') {
						lineBreak = true;
					}
				}
			}
		}

		long startOffset = TextInsertUtil.getLineStart(editor, position);

		// 创建一个新的属性集
		SimpleAttributes attr = new SimpleAttributes();
		float factorSpecial;
		factorSpecial = NumberFormatter.getCharUnit(doc, position);
		float factorleft = LayoutUtil.getCharWidth(doc, position);
		if (startOffset == paragraph.getStartOffset(doc)) {
			if (lineBreak) {
				long offset = position;
				while (true) {
					char ch = doc.getChar(offset);
					if (ch != '\u000e' && ch != '\u000f') {
						if (offset + 1 == paragraph.getEndOffset(doc)) {
							return false;
						}
						break;
					}
					offset++;
				}
			}
			AttributeSet2 oldAttr = paragraph.getAttributes();
			int type = ai.getParaSpecialIndentType(oldAttr);
			float value = ai.getParaSpecialIndentValue(oldAttr);
			float value1 = ai.getParaLeftIndent(oldAttr);
			boolean bySpecialIndentChar = ai
					.isParaSpecialIndentByChar(oldAttr);
			boolean byParaLeftIndentChar = ai
					.isParaLeftIndentByChar(oldAttr);
			boolean newSetting = DoorsConfig.isCharUnitIndent();
			boolean bySpecialIndentChar2 = bySpecialIndentChar;
			boolean byParaLeftIndentChar2 = byParaLeftIndentChar;
			if (bySpecialIndentChar == true) {
				bySpecialIndentChar2 = true;
			} else {
				bySpecialIndentChar2 = newSetting;
			}
			if (byParaLeftIndentChar == true) {
				byParaLeftIndentChar2 = true;
			} else {
				byParaLeftIndentChar2 = newSetting;
			}
			if ((!bySpecialIndentChar) && newSetting) {
				value = value / factorleft;
			}
			if ((!byParaLeftIndentChar) && newSetting) {
				value1 = value1 / factorSpecial;
			}
			switch (type) {
			case 0: {
				ai.setParaSpecialIndentType(attr, 1);
				if (bySpecialIndentChar2) {
					if (byParaLeftIndentChar2
							&& (value1 + ((factorleft) / (factorSpecial)) * 0.5f)
									* factorSpecial > getLineHeightAt(editor,
									position)) {
						return false;
					} else if ((!byParaLeftIndentChar2)
						&& ((value1 + (factorSpecial) * 0.5f) > getLineHeightAt(
									editor, position))) {
						return false;
					} else {
						value += 0.5f;
						ai.setParaSpecialIndentByChar(attr,
								value);
					}
				} else {
					if (byParaLeftIndentChar2
							&& ((value1 + (factorleft) / (factorSpecial) * 0.5f) * (factorSpecial) > getLineHeightAt(
									editor, position))) {
						return false;
					} else if ((!byParaLeftIndentChar2)
							&& ((value1 + (factorSpecial) * 0.5f) > getLineHeightAt(
									editor, position))) {
						return false;
					} else {
						value += ((factorleft) * 0.5f);
						ai.setParaSpecialIndentValue(attr,
								value);
					}
				}
				break;
			}
			case 1: {
				if (inlineComponent != null && inlineComponent.getStartOffset(doc) != startOffset) {
					return false;
				}
				ai.setParaSpecialIndentType(attr, 1);
				if (!byParaLeftIndentChar2) {
					if (bySpecialIndentChar2) {
						value += 0.5f;
						if (factorleft * value + value1 > getLineHeightAt(editor, position)) {
							return false;
						}
						ai.setParaSpecialIndentByChar(attr, value);
					} else {
						value += factorleft * 0.5f;
						if (value1 + value > getLineHeightAt(editor, position)) {
							return false;
						}
						ai.setParaSpecialIndentValue(attr, value);
					}
				} else if (bySpecialIndentChar2) {
					value += 0.5f;
					if (value1 * factorSpecial + factorleft * value > getLineHeightAt(editor, position)) {
						return false;
					}
					ai.setParaSpecialIndentByChar(attr, value);
				} else {
					if (value1 * factorSpecial + value + factorleft * 0.5f > getLineHeightAt(editor, position)) {
						return false;
					}
					value += factorleft * 0.5f;
					ai.setParaSpecialIndentValue(attr, value);
				}
				break;
			}
			default: {
				if (bySpecialIndentChar2) {
					float reduced = value - 0.5f;
					if (reduced <= 0) {
						ai.setParaSpecialIndentByChar(attr, 0f);
						ai.setParaSpecialIndentType(attr, 0);
						if (!byParaLeftIndentChar2) {
							value *= factorleft;
							ai.setParaLeftIndent(attr, value1 + value);
						} else {
							ai.setParaLeftIndentByChar(attr,
									(value1 + (value * (factorleft / factorSpecial))));
						}
					} else {
						ai.setParaSpecialIndentType(attr, 2);
						ai.setParaSpecialIndentByChar(attr, reduced);
						if (byParaLeftIndentChar2) {
							ai.setParaLeftIndentByChar(attr,
									value1 + ((factorleft) / (factorSpecial)) * 0.5f);
						} else {
							ai.setParaLeftIndent(attr, value1 + (factorSpecial) * 0.5f);
						}
					}
				} else {
					float reduced = value - ((factorleft) * 0.5f);
					if (reduced <= 0) {
						ai.setParaSpecialIndentValue(attr, 0f);
						ai.setParaSpecialIndentType(attr, 0);
						if (!byParaLeftIndentChar2) {
							ai.setParaLeftIndent(attr, value1 + value);
						} else {
							value /= factorleft;
							ai.setParaLeftIndentByChar(attr,
									(value1 + (value * (factorleft / factorSpecial))));
						}
					} else {
						ai.setParaSpecialIndentType(attr, 2);
						ai.setParaSpecialIndentValue(attr, reduced);
						if (byParaLeftIndentChar2) {
							ai.setParaLeftIndentByChar(attr,
									value1 + ((factorleft) / (factorSpecial)) * 0.5f);
						} else {
							ai
									.setParaLeftIndent(attr, value1 + (((factorleft) / (factorSpecial)) * 0.5f) * (factorSpecial));
						}
					}
				}
				break;
			}
			}
		} else {
			// 若光标所在处有软换行符，则不作自动套用格式
			if (lineBreak) {
				return false;
			}
			inlineComponent = LayoutUtil.getInlineElementAt(editor,
					position, editor.getCaret().isBack());
			if (inlineComponent == null) {
				return false;
			}
			// 若环绕类元素的起始位置同光标的位置不同，则不作自动套用格式
			long softStart = inlineComponent.getStartOffset(doc);
			if (softStart != position) {
				return false;
			}
			int type;
			float value;
			float value1;
			boolean bySpecialIndentChar;
			boolean byParaLeftIndentChar;
			AttributeSet2 oldAttr;

			// 根据段落属性，获取段落特殊缩进类型
			oldAttr = paragraph.getAttributes();
			type = ai.getParaSpecialIndentType(oldAttr);
			// 根据段落属性，获取段落特殊缩进度量值
			value = ai.getParaSpecialIndentValue(oldAttr);
			// 根据段落属性，获取段落左缩进度量值
			value1 = ai.getParaLeftIndent(oldAttr);
			// 判断段落特殊缩进是否以字符为单位
			bySpecialIndentChar = ai
					.isParaSpecialIndentByChar(oldAttr);
			// 判断段落左缩进是否以字符为单位
			byParaLeftIndentChar = ai.isParaLeftIndentByChar(
					oldAttr);
			boolean newSetting = DoorsConfig.isCharUnitIndent();
			boolean bySpecialIndentChar2 = bySpecialIndentChar;
			boolean byParaLeftIndentChar2 = byParaLeftIndentChar;
			if (bySpecialIndentChar == true) {
				bySpecialIndentChar2 = true;
			} else {
				bySpecialIndentChar2 = newSetting;
			}
			if (byParaLeftIndentChar == true) {
				byParaLeftIndentChar2 = true;
			} else {
				byParaLeftIndentChar2 = newSetting;
			}
			if ((!bySpecialIndentChar) && newSetting) {
				value = value / factorleft;
			}
			if ((!byParaLeftIndentChar) && newSetting) {
				value1 = value1 / factorSpecial;
			}

			switch (type) {
			case 0: {
				ai.setParaSpecialIndentType(attr, 2);
				if (bySpecialIndentChar2) {
					if (byParaLeftIndentChar2
							&& (value1 + ((factorleft) / (factorSpecial)) * 0.5f)
									* factorSpecial > getLineHeightAt(editor,
									position)) {
						return false;
					} else if ((!byParaLeftIndentChar2)
						&& ((value1 + (factorSpecial) * 0.5f) > getLineHeightAt(
									editor, position))) {
						return false;
					} else {
						value += 0.5f;
						ai.setParaSpecialIndentByChar(attr,
								value);
					}
				} else {
					if (byParaLeftIndentChar2
							&& ((value1 + (factorleft) / (factorSpecial) * 0.5f) * (factorSpecial) > getLineHeightAt(
									editor, position))) {
						return false;
					} else if ((!byParaLeftIndentChar2)
							&& ((value1 + (factorSpecial) * 0.5f) > getLineHeightAt(
									editor, position))) {
						return false;
					} else {
						value += ((factorleft) * 0.5f);
						ai.setParaSpecialIndentValue(attr,
								value);
					}
				}
				break;
			}
			case 1: {
				if (bySpecialIndentChar2) {
					float reduced = value - 0.5f;
					if (reduced <= 0) {
						ai.setParaSpecialIndentByChar(attr, 0f);
						ai.setParaSpecialIndentType(attr, 0);
						if (byParaLeftIndentChar2) {
							ai.setParaLeftIndentByChar(attr,
									(value1 + (value * (factorleft / factorSpecial))));
						} else {
							value *= factorleft;
							ai.setParaLeftIndent(attr, value1 + value);
						}
					} else {
						ai.setParaSpecialIndentType(attr, 1);
						ai.setParaSpecialIndentByChar(attr, reduced);
						if (byParaLeftIndentChar2) {
							ai.setParaLeftIndentByChar(attr,
									value1 + ((factorleft) / (factorSpecial)) * 0.5f);
						} else {
							ai
									.setParaLeftIndent(attr, value1 + (((factorleft) / (factorSpecial)) * 0.5f) * (factorSpecial));
						}
					}
				} else {
					float reduced = value - ((factorleft) * 0.5f);
					if (reduced <= 0) {
						ai.setParaSpecialIndentValue(attr, 0f);
						ai.setParaSpecialIndentType(attr, 0);
						if (byParaLeftIndentChar2) {
							value /= factorleft;
							ai.setParaLeftIndentByChar(attr,
									(value1 + (value * (factorleft / factorSpecial))));
						} else {
							ai.setParaLeftIndent(attr, value1 + value);
						}
					} else {
						ai.setParaSpecialIndentType(attr, 1);
						ai.setParaSpecialIndentValue(attr, reduced);
						if (byParaLeftIndentChar2) {
							ai.setParaLeftIndentByChar(attr,
									value1 + ((factorleft) / (factorSpecial)) * 0.5f);
						} else {
							ai
									.setParaLeftIndent(attr, value1 + (((factorleft) / (factorSpecial)) * 0.5f) * (factorSpecial));
						}
					}
				}
				break;
			}
			case 2: {
				ai.setParaSpecialIndentType(attr, 2);
				if (!byParaLeftIndentChar2) {
					if (bySpecialIndentChar2) {
						value += 0.5f;
						if (factorleft * value + value1 > getLineHeightAt(editor, position)) {
							return false;
						}
						ai.setParaSpecialIndentByChar(attr, value);
					} else {
						value += factorleft * 0.5f;
						if (value1 + value > getLineHeightAt(editor, position)) {
							return false;
						}
						ai.setParaSpecialIndentValue(attr, value);
					}
				} else if (bySpecialIndentChar2) {
					value += 0.5f;
					if (value1 * factorSpecial + factorleft * value > getLineHeightAt(editor, position)) {
						return false;
					}
					ai.setParaSpecialIndentByChar(attr, value);
				} else {
					if (value1 * factorSpecial + value + factorleft * 0.5f > getLineHeightAt(editor, position)) {
						return false;
					}
					value += factorleft * 0.5f;
					ai.setParaSpecialIndentValue(attr, value);
				}
				break;
			}
			}
		}
		editor.initActiveCompoundEdit();
		doc.setParagraphAttributes(position, 1, attr);
		editor.fireUndoableEditUpdate("自动套用格式");
		editor.getActionManager().actionEnd(editor, 1);
		TextInsertUtil.autoFormatApplied = true;
		return true;
	}

	private static boolean isParagraphStart(WPEditView editor, long offset) {
		Document doc = editor.getDocument();
		Paragraph paragraph = doc.getParagraph(offset);
		if (paragraph == null) {
			return false;
		}
		long startOffset = paragraph.getStartOffset(doc);
		return offset == startOffset || TextInsertUtil.isBlankBetween(doc, startOffset, offset);
	}

	public static boolean isAllSpecialChars(char[] chars) {
		if (chars == null) {
			return false;
		}
		for (char c : chars) {
			if (!isSpecialChar(c)) {
				return false;
			}
		}
		return true;
	}

	// 多个对象被选中，或选中的单个文本对象不在编辑状态
	public static boolean isObjectSelection(SolidObject[] objects) {
		if (objects == null) {
			return false;
		}
		ObjectContent content = objects[0].getContent();
		if (objects.length == 1 && content instanceof TextObject && !((TextObject) content).isEditing()) {
			return true;
		}
		return objects.length > 1;
	}

	// 文本对象的编辑区域减去其四周边距
	public static com.android.a.a.ad getTextContentBounds(EditorView editor, com.android.a.a.d.n.b origin) {
		TextObject2 textObject = editor.getTextObject();
		if (textObject != null) {
			SolidObject solidObject = textObject.getSolidObject();
			if (solidObject != null) {
				com.android.a.a.ad bounds = WPShapeUtil.getRealEditRectNoZoom(editor, solidObject, origin).getBounds();
				float left = UnitConverter.toPixels(textObject.getMarginLeft());
				float top = UnitConverter.toPixels(textObject.getMarginTop());
				float right = UnitConverter.toPixels(textObject.getMarginRight());
				float bottom = UnitConverter.toPixels(textObject.getMarginBottom());
				bounds.a = (int) (bounds.a + left);
				bounds.b = (int) (bounds.b + top);
				bounds.c = (int) (bounds.c - (left + right));
				bounds.d = (int) (bounds.d - (top + bottom));
				return bounds;
			}
		}
		return null;
	}

	// 查找指定点处的批注对象或含文本的图形对象
	public static SolidObject getObjectAt(EditorView editor, com.android.a.a.ab point) {
		if (!isDocumentType(editor.getComponentType())) {
			return null;
		}
		Document doc = editor.getDocument();
		if (FUtilities.hasCommentOrBalloon(doc)) {
			CommentHandler handler = (CommentHandler) doc.getHandler(3);
			if (handler.hasComment(TextInsertUtil.getRangeStart(doc, 0L), TextInsertUtil.getRangeEnd(doc, 0L))) {
				SolidObject commentObject = handler.getCommentSolidObejct(editor, point.a, point.b);
				if (commentObject != null) {
					return commentObject;
				}
			}
		}
		if (FUtilities.hasAutoshape(editor.getDocument())) {
			WPShapeMediator mediator = (WPShapeMediator) editor.getMediator();
			ViewContext view = mediator.getView();
			float zoom = editor.getZoom();
			HitResult emptyResult = HitResult.create(null, -1, null);
			PageView page = LayoutUtil.getPageAt(editor, point.a / zoom, point.b / zoom);
			if (page == null) {
				return null;
			}
			ShapeModel model = mediator.getModel();
			double scale = zoom;
			HitResult result = HitTester.hitTest(mediator, model, null, scale, scale, WPShapeUtil.getPagePoint(editor, point), false, false,
					false, emptyResult, point, WPShapeUtil.getObjectsInPage(page, doc));
			SolidObject primary = result.getPrimaryObject();
			SolidObject target = primary == null ? result.getHitObject() : primary;
			if (mediator.isMouseInEditor() && view.isEditing()) {
				SolidObject editObject = view.getEditObject();
				if (WPShapeUtil.getRealEditRect(editor, editObject, point).contains(point)) {
					return editObject;
				}
			}
			if (target != null && !ShapeHelper.isTextBox(target) && target.isGroup()) {
				SolidObject[] children = target.getChildren();
				com.android.a.a.d.n pagePoint = ShapeGeometry.toModelPoint(point, 1.0, 1.0, WPShapeUtil.getPagePoint(editor, point));
				if (children != null && children.length > 0) {
					for (int index = children.length - 1; index >= 0; index--) {
						if (ShapeHelper.isTextBox(children[index]) && children[index].canEditText()) {
							if (children[index].getContent().isEditing()) {
								target = children[index];
							}
							com.android.a.a.af outline = ShapeGeometry.getOutline(children[index], 1.0, 1.0, null);
							if (outline != null && outline.contains(pagePoint)) {
								target = children[index];
							}
						}
					}
				}
			}
			if (target != null && target.getContent() instanceof TextObject) {
				return target;
			}
			return null;
		}
		return null;
	}

	public static EditorView createPGEditor(DoorsContext context) {
		Document doc = new WPDocument(context, 11);
		doc.addDocTracker((DocumentTracker) ComponentFactory.newInstance("emo.pg.ptext.PTextTracker",
				new Object[]{doc, Integer.valueOf(1)}), (byte) 16);
		EditorView editor = new WPEditView(doc, 11);
		doc.addHandler(5, FUtilities.createHandler(5, doc));
		editor.setViewState((ViewState) ComponentFactory.newInstance("emo.pg.ptext.PGViewState",
				new Object[]{editor, Integer.valueOf(11)}));
		return editor;
	}

	public static EditorView createEditor(Document doc) {
		WPEditView editor = new WPEditView(doc, 0);
		editor.setViewState(0);
		getSynchManager().register(editor, doc, editor.getUI().getRootView());
		return editor;
	}

/**
 * Static helpers for indenting, hit-testing and normalising selections. A selection array holds
 * the range count at index 0, and range i (from 1) at indexes 2*i and 2*i+1.
 */

   public static void changeIndent(EditorView editor, boolean flag) {
      editor.initActiveCompoundEdit();
      editor.stopViewEvent();
      Document document = editor.getDocument();
      ObjectMediator mediator = MainApp.getInstance().getActiveMediator();
      // This exit comes after the compound edit and view-event suspension have already started.
      if(mediator == null) {
         return;
      }

      SolidObject[] objects = editor.getMediator().getSelectedObjectsAndComment(2);
      if(objects != null) {
         long[] selection = new long[4];
         TextObject[] textObjects = new TextObject[objects.length];

         for(int i = 0; i < objects.length; ++i) {
            ObjectContent content = objects[i].getObjectContent();
            // Several selected objects, non-text content or layout type 6 are indented through the
            // paragraph that anchors the shape, as a one-range collapsed selection at the shape
            // offset.
            if(objects.length != 1 || !(content instanceof TextObject) || objects[i].getLayoutType() == 6) {
               long offset = WPShapeUtil.getShapeOffset(document, objects[i]);
               selection[0] = 1L;
               selection[1] = 0L;
               selection[2] = offset;
               selection[3] = offset;
               if(flag) {
                  editor.getActionManager().increaseIndent(editor, new long[]{1L, 0L, offset, offset}, false, false);
               } else {
                  editor.getActionManager().reduceIndent(editor, new long[]{1L, 0L, offset, offset}, false, false);
               }
               continue;
            }

            textObjects[i] = (TextObject)content;
            long start = textObjects[i].getStartOffset();
            long end = textObjects[i].getEndOffset();
            // A text box with no resolvable text range stops the whole pass, including any objects
            // not yet reached.
            if(start == -1L || end == -1L) {
               return;
            }

            selection[0] = 1L;
            selection[1] = 0L;
            selection[2] = start;
            selection[3] = end;
            if(flag) {
               editor.getActionManager().increaseIndent(editor, selection, false, false);
            } else {
               editor.getActionManager().reduceIndent(editor, selection, false, false);
            }

            // The box is laid out again and its frame recalculated, because the indent changes how
            // its text wraps.
            textObjects[i].dolayout();
            mediator.getView().recalcTextBox(textObjects[i].getSolidObject(), 1);
         }
      }

      editor.startViewEvent();
      editor.fireRulerEvent();
      // The undo entry's label follows flag, so increase and reduce are recorded as separate
      // actions.
      editor.fireUndoableEditUpdate(flag?"增加缩进量":"减少缩进量");
   }

   /**
    * True only when the type-7 bookmark found at start begins exactly at start and ends exactly at
    * end. A bookmark that merely overlaps the range does not count.
    */
   public static boolean isBookmarkRange2(Document document, long start, long end) {
      BookmarkHandler handler = (BookmarkHandler)document.getHandler(0);
      Bookmark bookmark = handler.getBookmark(start, 7);
      return bookmark != null && start == bookmark.getStart(document) && end == bookmark.getEnd(document);
   }

   public static boolean isHyperlinkAt(EditorView editor, long point, ab pixel) {
      if(point < 0L) {
         return false;
      }
      // The point is moved back before any lookup, so both the paragraph check and the attribute
      // check use the adjusted position.
      long modelPoint = retreatCaretPosition(editor, point, pixel);
      Document document = editor.getDocument();
      Paragraph paragraph = TextInsertUtil.getParagraph(editor, modelPoint, true);
      if(paragraph == null) {
         return false;
      }
      if(!isPointInView(editor, modelPoint, pixel)) {
         return false;
      }
      AttributeSet2 attribute = document.getLeaf(modelPoint).getAttributes();
      AttributeSetter attributeSetter = (AttributeSetter)document.getAttributeStyleManager();
      return attributeSetter.getHyperLink(attribute) != null;
   }

   /**
    * Tests whether a model point, with its pixel position, lies inside any selected range. With
    * includeBounds false, a point exactly on a range edge only counts if the pixel is on the
    * selected side of that edge's caret.
    */
   public static boolean isPointInSelection(EditorView editor, long point, ab ptPosition, int textDirection, boolean includeBounds, boolean frontPoint) {
      long[] selection = editor.getSelectionArray();
      // Guards against a count in index 0 that claims more ranges than the array holds.
      if(selection != null && selection.length >= selection[0] * 2L + 2L && point >= 0L) {
         Document doc = editor.getDocument();
         // A textDirection of -1 means the direction is resolved here. A cell-level direction wins
         // over the header, footer or body paragraph's own direction, and a point outside any
         // paragraph falls back to 0.
         if(textDirection == -1) {
            AttributeSetter setter = (AttributeSetter)doc.getAttributeStyleManager();
            Paragraph headFootPara = null;
            int headFootType = getHeaderFooterType(point);
            if(headFootType == 1 || headFootType == 2) {
               headFootPara = headFootType == 1?doc.getHeader(point):doc.getFooter(point);
            }

            Paragraph paragraph = TextInsertUtil.getParagraph(editor, point, true);
            if(headFootPara != null) {
               byte direction = CellSelectionUtil.getTextDirection(editor, point);
               if(direction != -1) {
                  textDirection = direction;
               } else {
                  textDirection = setter.getTextDirection(headFootPara);
               }
            } else if(paragraph != null) {
               byte direction = CellSelectionUtil.getTextDirection(editor, point);
               if(direction != -1) {
                  textDirection = direction;
               } else {
                  textDirection = setter.getTextDirection(paragraph);
               }
            } else {
               textDirection = 0;
            }

            // Component types 1 and 2 are always treated as direction 0.
            if(editor.getComponentType() == 1 || editor.getComponentType() == 2) {
               textDirection = 0;
            }
         }

         b pxPosition = new b();
         int endPointOffset = 1;

         while(endPointOffset <= (int)selection[0]) {
            int offset = endPointOffset * 2;
            long startPoint = selection[offset];
            long endPoint = selection[offset + 1];
            // nextStartPoint is -1 for the last range. Edge checks skip an end that equals the
            // next range's start, so adjacent ranges behave as one span.
            long nextStartPoint = -1L;
            ++endPointOffset;
            if(endPointOffset <= (int)selection[0]) {
               nextStartPoint = selection[endPointOffset * 2];
            }

            if(point >= startPoint && point <= endPoint) {
               if(!includeBounds && (point == endPoint || point == startPoint)) {
                  ad startCaretBounds = editor.modelToView(startPoint, false);
                  ad endCaretBounds = editor.modelToView(endPoint, true);
                  if(ptPosition == null || endCaretBounds == null || startCaretBounds == null) {
                     return false;
                  }

                  // In view mode 25 any edge hit counts as inside, with no pixel tests.
                  if(editor.getViewState().getMVInfo().getViewMode() == 25) {
                     return true;
                  }

                  long checkPoint;
                  if(TextInsertUtil.hasTable(doc)) {
                     // With frontPoint the cell lookup uses the character before the point.
                     checkPoint = frontPoint?point - 1L:point;
                     Table table = CellLocator.findTable(checkPoint, doc);
                     if(table != null) {
                        Cell cell = table.getCell(checkPoint, doc);
                        if(cell != null) {
                           long cellStart = cell.getStartOffset();
                           // When the range covers the whole cell, the hit is decided by the
                           // cell's object bounds rather than by caret edges.
                           if(endPoint >= cell.getEndOffset() && startPoint <= cellStart) {
                              // cachedBounds is shared across calls, so it is zeroed before reuse
                              // to drop the previous result.
                              if(cachedBounds == null) {
                                 cachedBounds = new Bounds();
                              } else {
                                 cachedBounds.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
                              }

                              pxPosition.a(ptPosition.a, ptPosition.b);
                              cachedBounds = getObjectBounds(editor, cachedBounds, true, pxPosition, checkPoint);
                              if(cachedBounds != null && cachedBounds.contains(ptPosition.a, ptPosition.b)) {
                                 return true;
                              }
                           }
                        }
                     }
                  } else {
                     checkPoint = point;
                  }

                  if(textDirection != 0 && textDirection != 4) {
                     if(textDirection != 1 && textDirection != 3) {
                        if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.b <= endCaretBounds.b) {
                           return false;
                        }

                        if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.a > endCaretBounds.a + endCaretBounds.c) {
                           return false;
                        }

                        if(checkPoint == startPoint && (ptPosition.b > startCaretBounds.b || ptPosition.b < endCaretBounds.b)) {
                           return false;
                        }

                        if(checkPoint == startPoint && ptPosition.a < startCaretBounds.a) {
                           return false;
                        }
                     } else {
                        if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.b >= endCaretBounds.b - 1) {
                           return false;
                        }

                        if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.a <= endCaretBounds.a) {
                           return false;
                        }

                        if(checkPoint == startPoint && (ptPosition.b < startCaretBounds.b || ptPosition.b > endCaretBounds.b)) {
                           return false;
                        }

                        if(checkPoint == startPoint && ptPosition.a > startCaretBounds.a + startCaretBounds.c) {
                           return false;
                        }
                     }
                  } else {
                     // Horizontal text. The caret bounds are stretched by the insets of the
                     // enclosing break symbol's parent when the symbol is its first or last child,
                     // so clicks in those margins still match.
                     boolean dy = editor.getViewState().getMVInfo().isPaged();
                     float scale = editor.getZoom();
                     BreakSymbol breakChar = LayoutUtil.findBreakSymbol(editor, point, ptPosition.a, ptPosition.b, dy, scale);
                     float topX = 0.0F;
                     float bottomX = 0.0F;
                     if(breakChar != null && breakChar.getParent() != null) {
                        ImageSource parent = breakChar.getParent();
                        if(parent != null) {
                           if(parent.getChildView() == breakChar) {
                              topX = parent.getTopInset();
                           }

                           if(parent.getLastChild() == breakChar) {
                              bottomX = parent.getBottomInset();
                           }
                        }
                     }

                     endCaretBounds.b = (int)((float)endCaretBounds.b - topX);
                     endCaretBounds.d = (int)((float)endCaretBounds.d + (topX + bottomX));
                     startCaretBounds.b = (int)((float)startCaretBounds.b - topX);
                     startCaretBounds.d = (int)((float)startCaretBounds.d + (topX + bottomX));
                     if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.a >= endCaretBounds.a - 1) {
                        return false;
                     }

                     if(checkPoint == endPoint && checkPoint != nextStartPoint && ptPosition.b >= endCaretBounds.b + endCaretBounds.d) {
                        return false;
                     }

                     // On the start edge the pixel must not lie left of the start caret. When
                     // start and end share a line, it must also not lie past the end caret.
                     if(checkPoint == startPoint && (ptPosition.a < startCaretBounds.a || startCaretBounds.b == endCaretBounds.b && ptPosition.a > endCaretBounds.a)) {
                        return false;
                     }

                     if(checkPoint == startPoint && ptPosition.b < startCaretBounds.b) {
                        return false;
                     }

                     ad bounds = editor.modelToView(checkPoint, false);
                     if(bounds != null) {
                        bounds.b = (int)((float)bounds.b - topX);
                        bounds.d = (int)((float)bounds.d + (topX + bottomX));
                        // Allows 5 pixels below the line at checkPoint before the point counts as
                        // outside.
                        if(bounds.b + bounds.d + 5 < ptPosition.b) {
                           return false;
                        }
                     }
                  }
               }

               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Keeps the header of getSelectionArray2 (count and index 1) and overwrites entries from index
    * 2 with the given values. For example, {1,0,5,9} merged with {3,7} gives {1,0,3,7}. selection
    * must be at most two entries shorter than the original, or the copy overflows.
    */
   public static long[] mergeSelectionArray(EditorView editor, long[] selection) {
      long[] originSelection = editor.getSelectionArray2();
      long[] newArray = new long[originSelection.length];
      System.arraycopy(originSelection, 0, newArray, 0, newArray.length);

      for(int i = 0; i < selection.length; ++i) {
         newArray[2 + i] = selection[i];
      }

      return newArray;
   }

   /**
    * Here selection is a start/end pair at indexes 0 and 1, not the counted layout. Each step may
    * replace the array, so later steps see the earlier adjustments. The order matters, with
    * SelectionAdjuster last.
    */
   public static long[] normalizeSelection(EditorView editor, long[] selection, boolean trimPostfix) {
      Document doc = editor.getDocument();
      if(isTextComponent(editor.getComponentType())) {
         long head = selection[1];
         long end = TextInsertUtil.getRangeEnd(doc, head);
         // In a text component, a head at or past the range end is pulled back to end - 1.
         if(head >= end) {
            selection[1] = end - 1L;
         }
      }

      if(!isFieldComponent(editor.getComponentType())) {
         HyperlinkHandler hyperlinkHandler = (HyperlinkHandler)doc.getHandler(18);
         if(hyperlinkHandler.isAdjust(selection[0], selection[1])) {
            selection = hyperlinkHandler.resetHLDotMark(editor, selection);
            // The highlighter is marked dirty because the hyperlink reset may have moved the
            // selection.
            editor.getHighlighter().setDirty(true);
         }
      }

      long start = selection[0];
      long last = selection[1];
      long areaStart = TextInsertUtil.getAreaStart(doc, start);
      int length = doc.getLength(start);
      // A pinyin-carrying leaf only triggers the phonetic reset when the end is not the area's
      // end. For example, an area starting at 10 with length 5 ending at 15 is left alone.
      if(areaStart + (long)length != last) {
         AttributeSet2 rawLeafAs = doc.getLeaf(last).getAttributes();
         AttributeSetter asm = (AttributeSetter)doc.getAttributeStyleManager();
         if(asm.getPinYin(rawLeafAs) != null) {
            PhoneticHandler h = (PhoneticHandler)doc.getHandler(6);
            selection = h.resetDotMark(selection);
         }
      }

      if(trimPostfix) {
         FieldHandler actionlistener = (FieldHandler)doc.getHandler(4);
         selection = actionlistener.getSuitedSelection(editor, selection);
      }

      if(TextEditSupport.isSpecialContentType(doc.getContentType())) {
         selection = ContentSelectionUtil.adjustSelection(editor, selection);
      }

      SelectionChecker.check(editor, selection);
      long[] trimmed = trimSelectionNewline(editor, ControlUtil.adjustSelection(editor, CellSelectionUtil.adjustCellSelection(editor, selection)));
      Caret caret = editor.getCaret();
      // The adjuster's state is reset before each use. The caret's direction decides which side
      // the adjustment favours.
      SelectionAdjuster.initialize();
      return SelectionAdjuster.adjust(editor, trimmed, caret.isBack());
   }

   // Tells which selection handle the point hits: 0 for none, otherwise 1 or 2.
   public static int hitTestSelection(EditorView editor, long point, ab ptPosition, int textDirection, boolean includeBounds, boolean frontPoint) {
      // Uses the same counted array layout, direction resolution and table handling as
      // isPointInSelection. Only the first range that yields a hit decides the result.
      long[] selection = editor.getSelectionArray();
      if(selection != null && selection.length >= selection[0] * 2L + 2L && point >= 0L) {
         Document doc = editor.getDocument();
         if(textDirection == -1) {
            AttributeSetter setter = (AttributeSetter)doc.getAttributeStyleManager();
            Paragraph headFootPara = null;
            int headFootType = getHeaderFooterType(point);
            if(headFootType == 1 || headFootType == 2) {
               headFootPara = headFootType == 1?doc.getHeader(point):doc.getFooter(point);
            }

            Paragraph paragraph = TextInsertUtil.getParagraph(editor, point, true);
            if(headFootPara != null) {
               byte direction = CellSelectionUtil.getTextDirection(editor, point);
               if(direction != -1) {
                  textDirection = direction;
               } else {
                  textDirection = setter.getTextDirection(headFootPara);
               }
            } else if(paragraph != null) {
               byte direction = CellSelectionUtil.getTextDirection(editor, point);
               if(direction != -1) {
                  textDirection = direction;
               } else {
                  textDirection = setter.getTextDirection(paragraph);
               }
            } else {
               textDirection = 0;
            }

            if(editor.getComponentType() == 1 || editor.getComponentType() == 2) {
               textDirection = 0;
            }
         }

         b pxPosition = new b();
         // The root view's bounds are in model units, so they are scaled by the zoom to compare
         // with pixel positions.
         float scale = editor.getZoom();

         for(int i = 1; i <= (int)selection[0]; ++i) {
            int offset = i * 2;
            long startPoint = selection[offset];
            long endPoint = selection[offset + 1];
            Bounds tempBounds = ContextHolder.getTempBounds();
            b caretPx = editor.getCaret().getSelectionPoint();
            b caretPoint = new b(caretPx.a, caretPx.b);
            Bounds startBounds = editor.getUI().getRootView().modelToBounds(startPoint, false, caretPoint, tempBounds);
            ad startCaretBounds = new ad((int)(startBounds.x * scale), (int)(startBounds.y * scale), (int)(startBounds.width * scale), (int)(startBounds.height * scale));
            // startBounds is reused as the scratch for the end bounds. startCaretBounds must be
            // built before it is zeroed.
            startBounds.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
            Bounds endBounds = editor.getUI().getRootView().modelToBounds(endPoint, true, caretPoint, startBounds);
            ad endCaretBounds = new ad((int)(endBounds.x * scale), (int)(endBounds.y * scale), (int)(endBounds.width * scale), (int)(endBounds.height * scale));
            // This check runs inside the loop, after bounds are computed, so a null position
            // returns 0 on the first range.
            if(ptPosition == null) {
               return 0;
            }

            // View mode 25 always reports the start handle.
            if(editor.getViewState().getMVInfo().getViewMode() == 25) {
               return 1;
            }

            if(doc instanceof WPDocument && TextInsertUtil.hasTable(doc)) {
               long checkPoint = frontPoint?point - 1L:point;
               Table table = CellLocator.findTable(checkPoint, doc);
               if(table != null) {
                  Cell cell = table.getCell(checkPoint, doc);
                  if(cell != null) {
                     long cellStart = cell.getStartOffset();
                     if(endPoint >= cell.getEndOffset() && startPoint <= cellStart) {
                        if(cachedBounds == null) {
                           cachedBounds = new Bounds();
                        } else {
                           cachedBounds.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
                        }

                        pxPosition.a(ptPosition.a, ptPosition.b);
                        cachedBounds = getObjectBounds(editor, cachedBounds, true, pxPosition, checkPoint);
                        if(cachedBounds != null && cachedBounds.contains(ptPosition.a, ptPosition.b)) {
                           // For a fully selected cell, the end handle is a 60-pixel-wide box
                           // centred on the cell's right edge and the start handle one on its left
                           // edge. Each reaches 5 pixels beyond the cell at top and bottom. The
                           // end handle is tested first, so it wins where the two overlap.
                           ad handleBounds = new ad((int)(cachedBounds.x + cachedBounds.width) - 30, (int)cachedBounds.y - 5, 60, (int)cachedBounds.height + 10);
                           if(handleBounds.b(ptPosition)) {
                              return 2;
                           }

                           handleBounds.a((int)cachedBounds.x - 30, (int)cachedBounds.y - 5, 60, (int)cachedBounds.height + 10);
                           if(handleBounds.b(ptPosition)) {
                              return 1;
                           }
                        }
                     }
                  }
               }
            }

            if(textDirection != 0 && textDirection != 4) {
               if(textDirection != 1 && textDirection != 3) {
                  // Non-horizontal directions other than 1 and 3 widen the caret bounds' x and
                  // width by the break symbol insets, and place the handle box 20 pixels above the
                  // caret with a height of 30.
                  boolean dy = editor.getViewState().getMVInfo().isPaged();
                  BreakSymbol breakChar = LayoutUtil.findBreakSymbol(editor, point, ptPosition.a, ptPosition.b, dy, scale);
                  float topX = 0.0F;
                  float bottomX = 0.0F;
                  if(breakChar != null && breakChar.getParent() != null) {
                     ImageSource parent = breakChar.getParent();
                     if(parent != null) {
                        if(parent.getChildView() == breakChar) {
                           topX = parent.getTopInset();
                        }

                        if(parent.getLastChild() == breakChar) {
                           bottomX = parent.getBottomInset();
                        }
                     }
                  }

                  endCaretBounds.a = (int)((float)endCaretBounds.a - topX);
                  endCaretBounds.c = (int)((float)endCaretBounds.c + (topX + bottomX));
                  startCaretBounds.a = (int)((float)startCaretBounds.a - topX);
                  startCaretBounds.c = (int)((float)startCaretBounds.c + (topX + bottomX));
                  ad handleBounds = new ad(endCaretBounds.a, endCaretBounds.b - 20, endCaretBounds.c, 30);
                  if(handleBounds.b(ptPosition)) {
                     return 2;
                  }

                  handleBounds.a(startCaretBounds.a, startCaretBounds.b - 20, startCaretBounds.c, 30);
                  if(handleBounds.b(ptPosition)) {
                     return 1;
                  }
               } else {
                  // Directions 1 and 3 use a 40-pixel-high box. The start box here sits 10 pixels
                  // above the caret instead of 20.
                  boolean dy = editor.getViewState().getMVInfo().isPaged();
                  BreakSymbol breakChar = LayoutUtil.findBreakSymbol(editor, point, ptPosition.a, ptPosition.b, dy, scale);
                  float topX = 0.0F;
                  float bottomX = 0.0F;
                  if(breakChar != null && breakChar.getParent() != null) {
                     ImageSource parent = breakChar.getParent();
                     if(parent != null) {
                        if(parent.getChildView() == breakChar) {
                           topX = parent.getTopInset();
                        }

                        if(parent.getLastChild() == breakChar) {
                           bottomX = parent.getBottomInset();
                        }
                     }
                  }

                  endCaretBounds.a = (int)((float)endCaretBounds.a - topX);
                  endCaretBounds.c = (int)((float)endCaretBounds.c + (topX + bottomX));
                  startCaretBounds.a = (int)((float)startCaretBounds.a - topX);
                  startCaretBounds.c = (int)((float)startCaretBounds.c + (topX + bottomX));
                  ad handleBounds = new ad(endCaretBounds.a, endCaretBounds.b - 20, endCaretBounds.c, 40);
                  if(handleBounds.b(ptPosition)) {
                     return 2;
                  }

                  handleBounds.a(startCaretBounds.a, startCaretBounds.b - 10, startCaretBounds.c, 40);
                  if(handleBounds.b(ptPosition)) {
                     return 1;
                  }
               }
            } else {
               boolean dy = editor.getViewState().getMVInfo().isPaged();
               float topX = 0.0F;
               float bottomX = 0.0F;
               // Object components skip the break symbol lookup, so their caret bounds are not
               // stretched.
               if(!isObjectComponent(editor.getComponentType())) {
                  BreakSymbol breakChar = LayoutUtil.findBreakSymbol(editor, point, ptPosition.a, ptPosition.b, dy, scale);
                  if(breakChar != null && breakChar.getParent() != null) {
                     ImageSource parent = breakChar.getParent();
                     if(parent != null) {
                        if(parent.getChildView() == breakChar) {
                           topX = parent.getTopInset();
                        }

                        if(parent.getLastChild() == breakChar) {
                           bottomX = parent.getBottomInset();
                        }
                     }
                  }
               }

               endCaretBounds.b = (int)((float)endCaretBounds.b - topX);
               endCaretBounds.d = (int)((float)endCaretBounds.d + (topX + bottomX));
               startCaretBounds.b = (int)((float)startCaretBounds.b - topX);
               startCaretBounds.d = (int)((float)startCaretBounds.d + (topX + bottomX));
               // Horizontal handles are 60 pixels wide, centred on the caret x, and reach 5 pixels
               // past the caret top and bottom. For example, an end caret at x=100, y=200 with
               // height 20 gives a box from x 70 to 130 and y 195 to 225.
               ad handleBounds = new ad(endCaretBounds.a - 30, endCaretBounds.b - 5, 60, endCaretBounds.d + 10);
               if(handleBounds.b(ptPosition)) {
                  return 2;
               }

               handleBounds.a(startCaretBounds.a - 30, startCaretBounds.b - 5, 60, startCaretBounds.d + 10);
               if(handleBounds.b(ptPosition)) {
                  return 1;
               }
            }
         }

         return 0;
      } else {
         return 0;
      }
   }

   // Keeps only the high 32 bits of the value.
   public static long clearLowWord(long value) {
      // For example, 0x0000000500000007 becomes 0x0000000500000000. The low word is cleared and
      // the sign bit is kept.
      return value & -4294967296L;
   }

   public static void updateSelectionRange(EditorView editor, long start, long end, boolean retainCaretPos) {
      Caret caret = editor.getCaret();
      // The current caret mark is passed on with the new range.
      setCaretPosition(editor, caret.getMark(), start, end, retainCaretPos);
   }

/**
 * 文字编辑常用功能
 */

    public static final void navigateField(EditorView editor, boolean next) {
        editor.stopViewEvent();
        Document document = editor.getDocument();
        long offset = editor.getSelectionStart();
        FieldHandler handler = (FieldHandler) document.getHandler(4);
        FieldRange range = next ? handler.gotoNextField(offset) : handler
                .gotoPreField(offset);
        if (range == null) {
            editor.startViewEvent();
            return;
        }

        long srcPos = ModelUtil.getRegionBits(offset);

        long start = range.getStart(document);
        long end = range.getEnd(document);
        long startPos = ModelUtil.getRegionBits(start);
        long endPos = ModelUtil.getRegionBits(end);

        // 域须与当前位置处于同一区域(或由页眉区域定位到页脚区域)
        if (startPos != srcPos && endPos != srcPos
                && (srcPos != 1152921504606846976L || startPos != 2305843009213693952L
                || endPos != 2305843009213693952L)) {
            return;
        }
        editor.getHighlighter().clearSelection();
        editor.startViewEvent();

        // Selects the field from start to end with the dot left at end.
        WPCaret caret = (WPCaret) editor.getCaret();
        caret.setDot(start, false);
        caret.moveDot(end);
    }

    public static final boolean isPointInView(EditorView editor, long offset,
                                              ab point) {
        Paragraph para = TextInsertUtil.getParagraph(editor, offset, true);
        float zoom = editor.getZoom();

        if (para == null || editor.getViewState() == null) {
            return false;
        }

        boolean isPageView = editor.getViewState().getMVInfo().isPageView();
        BreakSymbol p = LayoutUtil.findView(editor, offset, point.a, point.b, isPageView, zoom);

        if (p == null || p.getDocument() == null) {
            return false;
        }
        ImageSource row = p.getChildView(offset, isPageView);
        if (row == null) {
            return false;
        }

        long pos = ModelUtil.getRegionBits(offset);
        boolean isHead = (pos == 1152921504606846976L || pos == 2305843009213693952L);

        // Bounds obtained from the pool; every path that reaches the containment test hands it
        // back.
        Bounds b = ContextHolder.obtainBounds();
        if (isHead) {
            // Header and footer rows are measured on the page under the click, so the point is
            // divided by zoom into model units to find that page.
            b = LayoutUtil.getRowBounds(row, true, LayoutUtil.findPageAt(editor,
                    point.a / zoom, point.b / zoom), b);
        } else {
            b = LayoutUtil.getRowBounds(row, false, null, b);
        }
        if (b == null) {
            return false;
        }

        ImageSource parentView = p.getParent();
        float span = p.getLayoutSpan((byte) 1);
        // Widens the row to the full layout span of p, centred on the row, plus one unit above and
        // below. For example, span 20 and row height 14 move y up by 1 + 3 = 4 and make the height
        // 22.
        b.y -= 1 + ((span - b.height) / 2);
        b.height = span + 2;
        if (parentView != null) {
            // Only the first child takes the parent's top inset and only the last takes the bottom
            // inset, so clicks in the padding still count.
            if (parentView.getChildView() == p) {
                float in = parentView.getTopInset();
                b.y -= in;
                b.height += in;
            }
            if (parentView.getLastChild() == p) {
                float in = parentView.getBottomInset();
                b.height += in;
            }
        }
        // Converts model units to view pixels. A zero-width row still gets 8 units, so it can be
        // hit; at zoom 1.5 that is 12 pixels.
        b.x *= zoom;
        b.y *= zoom;
        b.height *= zoom;
        b.width = zoom * (b.width != 0 ? b.width : 8);

        boolean contain = b.contains(point.a, point.b);
        // b comes from the ContextHolder pool and must not be used after recycle().
        b.recycle();
        return contain;
    }

    public static final long[] trimSelectionNewline(EditorView editor,
                                                    long[] poss) {
        // Only applies while paragraph marks are hidden. Modifies poss in place, returns the same
        // array and moves the caret to the new end.
        if (!editor.isEnterHighligtDisply()) {
            int length = (int) Math.abs(poss[0] - poss[1]);
            String text = editor.getText(Math.min(poss[0], poss[1]), length);
            if (poss != null) {
                // For example, [10, 11] covering only a newline becomes [10, 10]. Paragraphs of
                // special type 1 keep the selection.
                if (length == 1) {
                    if (text == null)
                        return poss;
                    char lastc = text.charAt(0);
                    if (lastc == '\n' || lastc == '\r') {
                        Paragraph p = editor.getDocument().getParagraph(poss[0]);
                        int pr = ((AttributeSetter) editor.getDocument().getAttributeStyleManager())
                                .getParaSpecialType(p);
                        if (pr == 1)
                            return poss;
                        poss[1] = poss[0];
                        editor.getCaret().moveDot(poss[1]);
                    }
                } else if (length > 1
                        && editor.getComponentType() == 7) {
                    if (text == null)
                        return poss;
                    char lastc = text.charAt(length - 1);
                    if (lastc == '\n' || lastc == '\r') {
                        Paragraph p = editor.getDocument().getParagraph(poss[0]);
                        int pr = ((AttributeSetter) editor.getDocument().getAttributeStyleManager())
                                .getParaSpecialType(p);
                        if (pr == 1)
                            return poss;
                        poss[1]--;
                        editor.getCaret().moveDot(poss[1]);
                    }
                }
            }
        }
        return poss;
    }

    /**
     * 点击位置位于叶子起始处且落在其前一侧时，将偏移回退一位
     *
     * @param editor
     *            当前编辑视图
     * @param offset
     *            当前光标位置
     * @param point
     *            鼠标点击的点
     * @return 点击位置的偏移
     */
    public static final long retreatCaretPosition(EditorView editor,
                                                  long offset, ab point) {
        Document document = editor.getDocument();
        Paragraph para = TextInsertUtil.getParagraph(editor, offset, true);
        if (para == null) {
            return offset;
        }
        int dir = ((AttributeSetter) document.getAttributeStyleManager())
                .getTextDirection(para.getAttributes());

        if (document.getLeaf(offset) == null) {
            return offset;
        }

        // Retreats only when offset is exactly at a leaf start that is not also the paragraph
        // start.
        long position = document.getLeafStartOffset(offset);
        if (offset > position) {
            return offset;
        }

        ad sa = editor.getUI().modelToView(position, false);
        if (sa == null) {
            return offset;
        }
        Paragraph p = document.getParagraph(offset);
        if (p == null) {
            return offset;
        }
        if (p.getStartOffset(document) == position) {
            return offset;
        }

        // Directions 0 and 4 compare x; direction 2 keeps the offset when the click is above the
        // leaf start, and other directions keep it when the click is below.
        if (dir == 0 || dir == 4) {
            if (point.a > sa.a) {
                return offset;
            }
        } else if (dir == 2) {
            if (point.b < sa.b) {
                return offset;
            }
        } else {
            if (point.b > sa.b) {
                return offset;
            }
        }

        // Bias false binds the caret to the preceding leaf, which matches the offset - 1 returned.
        editor.getMouseManager().getSelectHandler().getState().setBias(false);
        return offset - 1;
    }

    /**
     * 控制光标插入，控制滚动条翻页
     *
     * @param editor
     *            当前编辑视图
     * @param offset
     *            插入offset位置
     */
    public static final void setCaretPosition(EditorView editor, long offset,
                                              long offset2, boolean sift) {

        Caret caret = editor.getCaret();
        ad s = editor.getVisibleRect();

        long start;
        boolean validate = false;
        // For component type 25 the caret does not scroll the view, so the view is scrolled below
        // instead; other types let the caret update the view and validate the range.
        if (editor.getComponentType() == 25) {
            WPCaret cet_ = (WPCaret) caret;
            cet_.setUpdateView(false);
            start = caret.getDot();
        } else {
            WPCaret cet_ = (WPCaret) caret;
            cet_.setUpdateView(true);
            start = caret.getDot();
            validate = true;
        }

        selectRangeEx(true, editor, start, offset, offset2, sift, validate);

        if (editor.getComponentType() == 25) {
            LayoutNode r = LayoutUtil.findNode(editor, offset);
            if (r != null) {
                float zoom = editor.getZoom();

                Bounds b = LayoutUtil.getNodeBounds(r, ContextHolder.obtainBounds());
                float offsetY = LayoutUtil.getVisibleSpan(editor, s.c, s.d, zoom, (byte) 1);
                // Puts the node half a visible span below the view top. For example, node y 1000
                // and span 400 give a view top of 800, times zoom.
                editor.adjustViewLocation((int) (b.getX() * zoom),
                        (int) ((b.getY() - offsetY / 2) * zoom));
                b.recycle();
            }
        }
    }

    public static final void moveCaret(EditorView editor,
                                       long offset, boolean sift) {
        updateSelectionRange(editor, offset, offset, sift);
    }

    /**
     * 切换到页眉页脚编辑
     */
    protected static final boolean switchHeaderFooterEditing(EditorView editor, long poss, long pose) {
        // A selection whose two ends lie in the same object needs no switch.
        if (isSelection(poss) && isSelection(pose)
                && ModelUtil.getObjectIndex(poss) == ModelUtil.getObjectIndex(pose)) {
            return true;
        }

        Document doc = editor.getDocument();
        long sp = TextInsertUtil.getRegionStartOffset(doc, poss);
        long ep = TextInsertUtil.getRegionStartOffset(doc, pose);
        int zt1 = getRegionKind(poss);
        if (isSelection(poss)) {
            // For a position inside a shape, the region of the shape's anchor offset is used
            // instead.
            SolidObject ss = FormatPainter.getShapeAt(doc, poss);
            if (ss != null) {
                long ds = WPShapeUtil.getShapeOffset(doc, ss);
                zt1 = getRegionKind(ds);
                sp = TextInsertUtil.getRegionStartOffset(doc, ds);
            }
        }

        int zt2 = getRegionKind(pose);
        if (isSelection(pose)) {
            SolidObject ss = FormatPainter.getShapeAt(doc, pose);
            if (ss != null) {
                long ds = WPShapeUtil.getShapeOffset(doc, ss);
                zt2 = getRegionKind(ds);
                ep = TextInsertUtil.getRegionStartOffset(doc, ds);
            }
        }

        // 结束位置进入另一区域的页眉页脚时，重新设置光标位置
        if ((zt2 == 1 || zt2 == 2) && sp != ep) {
            ad sa = new ad();
            Caret caret = editor.getCaret();
            ad c = LayoutUtil.getCaretBounds(caret.getLocation().x, caret.getLocation().y, sa,
                    editor, editor.getZoom());
            if (c != null) {
                // Nudged by one unit so the caret lands inside the bounds found for the new area.
                editor.getCaret().setSelectionPoint(c.a + 1, c.b + 1);
            }
        }

        // Kinds 1 and 2 are header and footer. Entering one from the body turns header/footer
        // editing on; leaving it for the body while editing turns it off.
        if ((zt1 != 1 && zt1 != 2 && !editor.getHFEditing()) || zt2 == 1 || zt2 == 2) {
            if ((zt1 != 1 && zt1 != 2) && (zt2 == 1 || zt2 == 2)) {
                int state = editor.getViewState().getMVInfo().getViewMode();
                // View modes 47 and 48 refuse the switch.
                if (state != 47 && state != 48) {
                    editor.stopViewEvent();
                    if (!editor.setHFEditing(true, zt2 == 1)) {
                        return false;
                    }
                    editor.startViewEvent();
                    return true;
                }
                return false;
            }
            return true;
        }

        editor.stopViewEvent();
        editor.setHFEditing(false);
        editor.startViewEvent();

        return true;
    }

    public static final boolean isClickableTarget(EditorView edView, long offset, ab point) {
        Document document = edView.getDocument();
        AttributeSetter attrSetter = (AttributeSetter) document
                .getAttributeStyleManager();

        // The offset is retreated first, so a click on the leading side of a leaf tests the
        // preceding leaf's link.
        offset = retreatCaretPosition(edView, offset, point);

        if (!isPointInView(edView, offset, point)) {
            return false;
        }

        Paragraph row = document.getLeaf(offset);
        int target = row != null ? attrSetter.getTarget(row.getAttributes())
                : 0;
        // 0 means no link; otherwise the entry stored for target in aux table 79 decides whether
        // the link can be followed.
        if (target != 0) {
            if (!LinkTargetUtil.isNavigable(document.getAuxSheet().getValue(79, target))) {
                return false;
            }
            return true;
        }

        return false;
    }

    public static float[] getPageContentSize(EditorView edView, long pos,
                                             boolean switchRC) {
        // Result is {width, height} in display units. Both stay Float.MAX_VALUE when pos is
        // negative or no section is found.
        float[] ret = new float[2];
        ret[0] = ret[1] = Float.MAX_VALUE;
        if (pos < 0) {
            return ret;
        }

        Document document = edView.getDocument();
        AttributeSetter attrSetter = (AttributeSetter) document
                .getAttributeStyleManager();

        int saveEdType = -1;
        boolean changeType = false;
        int edType = attrSetter.getEditorType();
        // Editor type 13 is set to 0 while the section's paper and margins are read, and is put
        // back at the end.
        if (edType == 13) {
            saveEdType = edType;
            attrSetter.setEditorType(0);
            changeType = true;
        }
        Paragraph section = TextInsertUtil.getParagraph(edView, pos, true);
        if (section == null) {
            section = document.getSection(pos);
            if (section == null) {
                if (changeType) {
                    attrSetter.setEditorType(saveEdType);
                }
                return ret;
            }
        }
        int dir = attrSetter.getTextDirection(section);
        boolean h = dir == 0
                || dir == 4;

        long lcls = ModelUtil.getRegionBits(pos);
        boolean isHead = (lcls == 1152921504606846976L || lcls == 2305843009213693952L);

        short[] paper = attrSetter.getSectionPaper(section);
        short[] margin = attrSetter.getSectionMargin(section);
        float paperWidth = attrSetter.getPaperWidth(paper);
        float paperHeight = attrSetter.getPaperHeight(paper);
        float leftMargin = attrSetter.getLeftMargin(margin);
        float rightMargin = attrSetter.getRightMargin(margin);
        float topMargin = attrSetter.getAboveMargin(margin);
        float bottomMargin = attrSetter.getBelowMargin(margin);
        int columnNumber = attrSetter.getColumnCount(section);

        // 页眉页脚或单栏时取整个版心宽度，多栏时取当前栏宽
        if (isHead || columnNumber <= 1) {
            // For example, paper width 600 with margins 90 and 90 gives 420 before conversion to
            // display units.
            ret[0] = NumberFormatter.toDisplayUnit(paperWidth - leftMargin - rightMargin);
            ret[1] = NumberFormatter.toDisplayUnit(paperHeight - topMargin - bottomMargin);
        } else {
            // columns is indexed by the column that holds pos, so the width is that column's
            // width, not the whole text area.
            float[] columns = attrSetter.getColumnWidth(section);
            int obist = LayoutUtil.getColumnIndex(edView, pos, switchRC);
            ret[0] = NumberFormatter.toDisplayUnit(columns[obist]);
            ret[1] = NumberFormatter.toDisplayUnit(paperHeight - topMargin - bottomMargin);
        }
        // 垂直
        if (!h) {
            ret[0] = ret[1];
        }

        if (changeType) {
            attrSetter.setEditorType(saveEdType);
        }
        return ret;
    }

    public static final long getNextCaretPosition(EditorView editor,
                                                  long offset, ab point) {
        Document document = editor.getDocument();
        STAttrStyleManager attrStyleManager = document
                .getAttributeStyleManager();
        // Returns offset + 1 or offset - 1, never offset itself, unless a view rectangle is
        // missing. At or before the region start it gives s + 1, and at or after the region end it
        // gives e - 1.
        Caret caret = editor.getCaret();
        Paragraph section = document.getSection(offset);
        // The direction is read from the header paragraph in header regions and from the footer
        // paragraph in footer regions; otherwise it falls back to the section.
        Paragraph header = (ModelUtil.getRegionBits(offset) == 1152921504606846976L) ? document
                .getHeader(offset) : section;
        Paragraph footer = (ModelUtil.getRegionBits(offset) == 2305843009213693952L) ? document
                .getFooter(offset) : header;
        int dir = attrStyleManager.getTextDirection(footer);
        long s = TextInsertUtil.getRegionStartOffset(document, offset);
        // When the caret is biased and not at the start, the end is looked up from offset - 1, so
        // a caret bound to the previous character resolves that character's region.
        long e = TextInsertUtil.getRegionEndOffset(document,
                offset > s && caret.isBack() ? offset - 1 : offset);

        if (offset <= s) {
            return s + 1;
        } else if (offset >= e) {
            return e - 1;
        }

        long oldOffset = offset - 1;
        long newOffset = offset + 1;
        ad oldF = editor.getUI().modelToViewAt(oldOffset,
                caret.isBack(), caret.getLocation());
        ad newF = editor.getUI().modelToViewAt(offset,
                caret.isBack(), caret.getLocation());
        if (oldF == null || newF == null) {
            return offset;
        }

        boolean isHorizontal = dir == 0
                || dir == 4;

        // 点击点不在前后两个位置之间时，取后一位置
        if (isHorizontal) {
            if (point.a < oldF.a || point.a > newF.a) {
                oldOffset = newOffset;
            }
        } else {
            if (point.b < oldF.b || point.b > newF.b) {
                oldOffset = newOffset;
            }
        }

        return oldOffset;
    }

    public static boolean isPositionValid(EditorView editor, long posS,
                                          boolean force) {
        if (editor == null)
            return false;
        Document doc = editor.getDocument();
        return isBookmarkAt(doc, posS, force);
    }

    /**
     * 检测所选范围是否仅为一个文字内的自选图形
     * @param edView 当前编辑视图
     * @param offS 选中的起始点
     * @param offE 选中的结束点
     * @return 是返回true，否则返回false
     */
    public static boolean isAutoshapeInText(EditorView edView, long offS, long offE) {
        Document document = edView.getDocument();
        STAttrStyleManager sam = document.getAttributeStyleManager();
        // Only a selection of exactly one character can be a single shape.
        if (offE - offS == 1) {
            Paragraph row = document.getLeaf(offS);
            if (sam.isAutoshape(row)
                    && WPShapeUtil.isObjectInText(document, sam.getAutoshape(row.getAttributes()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前区域的起始偏移
     * @param edView 当前编辑视角
     * @param poss 当前位置偏移
     * @return 当前区域的起始偏移
     */
    public static long getRegionStart(EditorView edView, long poss) {
        Document document = edView.getDocument();
        Paragraph p = null;
        long pp = ModelUtil.getRegionBits(poss);
        long ps = TextInsertUtil.getRegionStartOffset(document, poss);
        // In note, header and footer regions the start of the owning paragraph is used; if that
        // paragraph is missing, the region start is used.
        if (pp == 1152921504606846976L) {
            p = document.getHeader(poss);
            if (p == null)
                return ps;
        } else if (pp == 2305843009213693952L) {
            p = document.getFooter(poss);
            if (p == null)
                return ps;
        } else if (pp == 5764607523034234880L) {
            // In this region the start is the active text object's initial caret position, falling
            // back to the region start when there is none.
            TextObject2 obj = edView.getTextObject();
            if (obj != null)
                ps = obj.getInitCaretPosition();
            return ps;
        } else if (pp == 3458764513820540928L) {
            p = document.getFootNote(poss);
            if (p == null)
                return ps;
        } else if (pp == 4611686018427387904L) {
            p = document.getEndNote(poss);
            if (p == null)
                return ps;
        } else {
            return ps;
        }
        return p.getStartOffset(document);
    }

    public static boolean isRangeValid(EditorView editView, long start,
                                       long length) {
        Document document = editView.getDocument();
        return isBookmarkRange(document, start, start + length);
    }

    public static boolean isAtBookmarkOrField(EditorView editor, long pos,
                                              boolean backDeleted) {
        Document doc = editor.getDocument();
        // Inside a comment shape the checks run at the comment's anchor in the main text.
        if(isInTextShape(doc, pos)){
            SolidObject ss = CommentHandler.isInCommentShape(doc, pos);
            if(ss != null){
                pos = doc.getPosition(ss.getAnchorId());
            }
        }
        BookmarkHandler bHandler = (BookmarkHandler) doc
                .getHandler(0);
        Bookmark bookmark = bHandler.getBookmark(pos, 13);
        if (bookmark != null) {
            // For a backward delete a bookmark must also cover pos + 1.
            if (!backDeleted) {
                return true;
            }
            Bookmark next = bHandler.getBookmark(pos + 1, 13);
            return next != null;
        }

        FormFieldHandler fhandler = (FormFieldHandler) doc.getHandler(25);
        if (fhandler.getFormField(editor, pos) != null) {
            return true;
        }
        return false;
    }

    /** 获取当前区域的结束偏移*/
    public static long getRegionEnd(EditorView edView, long poss) {
        Document document = edView.getDocument();
        Paragraph p = null;
        long pp = ModelUtil.getRegionBits(poss);
        long ps = TextInsertUtil.getRegionEndOffset(document, poss);
        if (pp == 1152921504606846976L) {
            p = document.getHeader(poss);
            if (p == null)
                return ps;
        } else if (pp == 2305843009213693952L) {
            p = document.getFooter(poss);
            if (p == null)
                return ps;
        } else if (pp == 5764607523034234880L) {
            // In this region the end comes from ModelUtil.getTextArea instead of the text object.
            p = ModelUtil.getTextArea(document, poss);
            if (p == null)
                return ps;
        } else if (pp == 3458764513820540928L) {
            p = document.getFootNote(poss);
            if (p == null)
                return ps;
        } else if (pp == 4611686018427387904L) {
            p = document.getEndNote(poss);
            if (p == null)
                return ps;
        } else {
            return ps;
        }
        return p.getEndOffset(document);
    }

    /**
     * 更新所有编辑视图的标尺单位
     */
    public static void refreshAllViews(int pt) {
        WordProcessor[] views = getTextPanes();
        if (views == null) {
            return;
        }

        for (int i = 0; i < views.length; i++) {
            EditorView cview;
            // A split pane updates both of its views, a single pane only its main view; afterwards
            // only the active editor's ruler is repainted.
            if (views[i].isSingleView()) {
                cview = views[i].getEditorView();
            } else {
                views[i].getUpperView().getRSManager().getRulerState().setUnit(pt);
                cview = views[i].getLowerView();
            }
            cview.getRSManager().getRulerState().setUnit(pt);
        }
        EditorView pview = getActiveView();
        if (pview != null && isTextComponent(pview.getComponentType())
                && pview.getRSManager().getRulerView() != null) {
            pview.getRSManager().getRulerView().update(pview.getRSManager().getRulerState());
        }
    }

    /**
     * 处终选中范围是否在书签范围内部
     */
    public static boolean isInBookmark(EditorView editor, long poss,
                                       long pose) {
        Document doc = editor.getDocument();
        // When the end lies in a comment shape, both ends collapse onto the comment's anchor.
        if(isInTextShape(doc, pose)){
            SolidObject ss = CommentHandler.isInCommentShape(doc, pose);
            if(ss != null){
                poss = doc.getPosition(ss.getAnchorId());
                pose = poss;
            }
        }

        BookmarkHandler bHandler = (BookmarkHandler) editor.getDocument()
                .getHandler(0);

        Bookmark[] bookmarks = bHandler
                .getAllBookmark(7);

        if (bookmarks == null || bookmarks.length <= 0)
            return false;
        for (int i = 0; i < bookmarks.length; i++) {
            // Any kind-7 bookmark containing the range is enough.
            if (bHandler.isContains(poss, pose, bookmarks[i]) == true)
                return true;
        }
        return false;
    }

    public static boolean isSpecialComponent(EditorView editor) {
        // A missing editor is treated as special.
        if (editor == null)
            return true;
        int component = editor.getComponentType();
        if (component == 23) {
            return true;
        }
        return false;
    }

    /**
     * 判断某一位置是否处于选区范围内
     */
    public static boolean isInSelection(EditorView editor, long offset) {
        long[] sels = editor.getSelectionArray();
        if (sels == null)
            return false;
        // sels[0] holds the number of ranges, and range i sits at indices 2i and 2i + 1 with both
        // ends inclusive. For example, {2, x, 5, 9, 12, 15} covers 5..9 and 12..15; index 1 is not
        // read here.
        for (int i = 1; i <= (int) sels[0]; i++) {
            int ti = 2 * i;
            if (offset >= sels[ti] && offset <= sels[ti + 1])
                return true;
        }
        return false;
    }

    public static boolean isRangeAllowed(EditorView editor, long startPos, long endPos) {
        Document doc = editor.getDocument();
        return ControlUtil.checkRange(doc, startPos, endPos);
    }

	// 词库匹配
	public static WordSegmenter commonHandle;
	
	public static long getLineStartOffset(EditorView view, long offset) {
		Document doc = view.getDocument();
		Paragraph paraName = doc.getEndNote(offset);
		Paragraph footName = doc.getFootNote(offset);
		if(paraName != null || footName != null) {
			return offset;
		}
		long tStart = OffsetUtil.getLineStart(view, offset);
		if (tStart + 1 == offset) {
			char ch = doc.getChar(tStart);
			if (ch == '\n' || ch == '\u000F' || ch == '\u000E' || ch == '\r' || ch == '\u000b' || ch == '\f')
				return offset;
		}
		tStart--;
		if (tStart < 0)
			return 0;
		if (tStart < 0)
			tStart = offset;
		paraName = doc.getEndNote(tStart);
		footName = doc.getFootNote(tStart);
		if(paraName == null){
			paraName = footName;
		}
		while (paraName != null) {
			if( (tStart - 1) >= 0){
				tStart--;
			}
			if (tStart <= 0) {
				return tStart;
			}
			tStart = OffsetUtil.getLineStart(view, tStart);
			paraName = doc.getEndNote(tStart);
			footName = doc.getFootNote(tStart);
			if(paraName == null){
				paraName = footName;
			}
		}
		return tStart;
	}

	/**
	 * 判断文档是否为非事实性文档
	 *
	 * @param pane
	 *            文档组件
	 */
	public static boolean isUnfactualPageType(EditorView pane) {
		if (pane == null) {
			return true;
		}
		return pane.getComponentType() == 25 && !pane.isFactualPage();
	}

	/**
	 * 判断某一范围是否允许编辑
	 *
	 * @param pane
	 *            文档组件
	 * @param offset
	 *            起始位置
	 * @param length
	 *            长度
	 */
	public static boolean isRangeEditable(EditorView pane, long offset, long length) {
		return isOffsetEditable(pane, offset) && isOffsetEditable(pane, offset + length);
	}

	/**
	 * 计算行的末尾（返回最大有效位置+1）
	 *
	 * @param comp
	 *            EditorView
	 * @param offset
	 *            位置
	 * @return 当前行的末尾
	 */
	public static long getLineEndOffset(EditorView comp, long offset) {
		Document doc = comp.getDocument();
		Paragraph paraName = doc.getEndNote(offset);
		Paragraph footName = doc.getFootNote(offset);
		if(paraName != null || footName != null ){
			// 位于尾注或脚注处时，返回其后的位置
			return offset + 1;
		}
		long tEnd = OffsetUtil.getLineEnd(comp, offset);
		if (tEnd == offset + 1) {
			char ch = doc.getChar(offset);
			if (ch == '\n' || ch == '\r')
				return offset;
		}
		paraName = doc.getEndNote(tEnd);
		footName = doc.getFootNote(tEnd);
		if(paraName == null){
			paraName = footName;
		}
		while (paraName != null) {
			tEnd = OffsetUtil.getLineEnd(comp, tEnd + 1);
			paraName = doc.getEndNote(tEnd);
			footName = doc.getFootNote(tEnd);
			if(paraName == null){
				paraName = footName;
			}
		}
		return tEnd;
	}

	/**
	 * 判断文本组件是否为doors窗口激活后多个文本组件中被激活的那个
	 *
	 * @param pane
	 */
	public static boolean isActiveView(EditorView pane) {
		EditorView sv = getActiveView();
		if (pane.equals(sv))
			return true;
		if (sv != null && pane.equals(getLinkedView(sv)))
			return true;
		return false;
	}

	/**
	 * 获取嵌入表格所在表格
	 *
	 * @param pane
	 *            EditorView
	 * @return 表格
	 */
	public static TableView getOwnerTable(EditorView pane) {
		ViewParent n = pane.getParent();
		while (n != null) {
			if (n instanceof TableView) {
				return (TableView) n;
			}
			n = n.getParent();
		}
		//如果找不到表格，返回激活的表格
		return MainApp.getInstance().getActiveTable();
	}



	/**
	 * Xstart 是否是Valid offset
	 *
	 * @param view
	 * @param off
	 */
	public static boolean isValidOffset(EditorView view, long off) {
		if (view == null || off < 0) {
			return false;
		}
		return ControlUtil.checkOffset(view.getDocument(), off);
	}

	/**
	 * 获取当前编辑视图所在的中介
	 *
	 * @param v
	 *            EditorView
	 * @return 当前编辑视图所在中介
	 */
	public static ObjectMediator getOwnerMediator(EditorView v) {
		ViewParent n = v.getParent();
		while (n != null) {
			if (n instanceof TableView) {
				return (ObjectMediator) ((TableView) n).getProperty(21, null);
			} else if (n instanceof ViewContext) {
				return ((ViewContext) n).getMediator();
			} else if (n instanceof EditorView) {
				return ((EditorView) n).getMediator();
			}
			n = n.getParent();
		}
		//如果找不到容器，则返回当前activePane的mediator
		return MainApp.getInstance().getActiveMediator();
	}

	/**
	 * 是否在正文节中
	 *
	 * @param view
	 * @param offset
	 */
	public static boolean isWithinSection(EditorView view, long offset) {
		return isPositionValid(view, offset, false);
	}

	/**
	 * 是否为打印视图
	 *
	 * @param pane
	 */
	public static boolean isPrintView(EditorView pane) {
		return pane.getViewType() == 2;
	}

	/**
	 * 判断指定位置是否可编辑
	 *
	 * @param pane
	 *            :SimpleComponent组件
	 * @param offset
	 *            :指定位置
	 * @return 指定位置可编辑则返回true，否则false
	 */
	public static boolean isOffsetEditable(EditorView pane, long offset) {
		if (pane == null) {
			return false;
		}
		return isAtBookmarkOrField(pane, offset, false);
	}

	/**
	 * 获得指定位置的单词开始处
	 *
	 * @param offset
	 *            指定位置
	 * @return 单词开始处位置
	 */
	public static final long getWordStart(EditorView view, long offset) {
		Document doc = view.getDocument();
		long realStart = findWordStartInParagraph(view, offset);
		LayoutRegion region = LayoutUtil.getRegion(view, offset);
		Caret c = view.getCaret();
		ContentControl contentControl = ContentControlManager.getInstance().getControlAt(region, offset, c.getLocateMode());
		ContentControl contentControl2 = ContentControlManager.getInstance().getControlAt(region, realStart, c.getLocateMode());
		long controlStart;
		if (contentControl != null && realStart < (controlStart = contentControl.getStartOffset(doc))) {
			realStart = controlStart;
		}
		if (contentControl2 != null && contentControl == null) {
			realStart = findWordStartInParagraph(view, contentControl2.getStartOffset(doc));
		}
		return realStart;
	}

	/**
	 * 始终返回null
	 *
	 * @return null
	 */
	public static EditorView getEmptyView() {
		return null;
	}

	public static boolean isShapeSelectedNoEdit(EditorView view) {
		return WPShapeUtil.isSelectObjectNoEditing(view);
	}

	/**
	 * 获得指定位置的单词结束处
	 *
	 * @param offset
	 *            位置
	 * @return 单词结束处位置
	 */
	public static long getWordEnd(EditorView view, long offset) {
		Document doc = view.getDocument();
		Paragraph e = doc.getParagraph(offset);
		if (e == null) { // 可能出现不确定故障
			ErrorReporter.report(new Exception("指定offset处无段落存在。"));
		}
		long nstart = e.getStartOffset(doc);
		long nend = Math.min(e.getEndOffset(doc), TextInsertUtil.getAreaEnd(doc, offset));
		String s = doc.getTextString(nstart, nend - nstart);
		long realEnd;
		if (s != null && s.length() > 0) {
			BreakIterator it = BreakIterator.getWordInstance();
			it.setText(s);
			int pos = (int) (offset - nstart);
			int f = it.following(pos >= it.last() ? it.last() - 1 : pos);
			int bf = it.previous();
			realEnd = f + nstart;
			if (CharTypeUtil.isChinese(s.substring(bf, bf + 1)) && DoorsConfig.isDictionaryEnabled()) {
				if (commonHandle == null) {
					commonHandle = new WordSegmenter();
				}
				ArrayList<SegmentToken> matchingLength = commonHandle.segment(s.substring(it.current(), it.next()));
				if (matchingLength != null) {
					for (int i = 0; i < matchingLength.size(); i++) {
						if ((matchingLength.get(i).getStart() + bf + nstart + matchingLength.get(i).getLength()) <= realEnd && (matchingLength.get(i).getStart() + nstart + bf) > getWordStart(view, offset)) {
							realEnd = bf + nstart + matchingLength.get(i).getStart();
							break;
						}
					}
				}
			}
			if (TextInsertUtil.continuesWord(doc, offset, realEnd)) {
				// 选中所有字母递归
				realEnd = getWordEnd(view, realEnd);
			}
		} else {
			realEnd = offset;
		}

		LayoutRegion region = LayoutUtil.getRegion(view, offset);
		Caret c = view.getCaret();
		ContentControl contentControl = ContentControlManager.getInstance().getControlAt(region, offset, c.getLocateMode());
		ContentControl contentControl2 = ContentControlManager.getInstance().getControlAt(region, realEnd, c.getLocateMode());
		long controlEnd;
		if (contentControl != null && realEnd > (controlEnd = contentControl.getEndOffset(doc))) {
			realEnd = controlEnd;
		}
		if (contentControl2 != null && contentControl == null) {
			realEnd = getWordEnd(view, contentControl2.getEndOffset(doc));
		}

		return realEnd;
	}

	/**
	 * 如果已经有选中绘制对象，则返回true,否则返回false;
	 *
	 * @param pane
	 *            EditorView
	 * @return boolean
	 */
	public static boolean hasShapeSelection(EditorView pane) {
		Document doc = pane.getDocument();
		return WPShapeUtil.hasSelectObject(doc);
	}

	/**
	 * 带Application视图的文档组件
	 *
	 * @return Pane
	 */
	public static WordProcessor[] getTextPanes() {
		ApplicationPane[] panes = MainApp.getInstance().getMainControl().getNavigation().getPanes(1);
		if (panes == null)
			return null;
		WordProcessor[] textPanes = new WordProcessor[panes.length];
		for (int index = 0; index < panes.length; index++) {
			if (!(panes[index] instanceof WordProcessor))
				return null;
			textPanes[index] = (WordProcessor) panes[index];
		}
		return textPanes;
	}

	/**
	 * 返回当前选中的第一个SolidObject，如果没有，则返回NULL.
	 *
	 * @param pane
	 *            EditorView
	 * @return SolidObject
	 */
	public static SolidObject getSelectedShape(EditorView pane) {
		SolidObject solidObject = null;
		WPShapeMediator mediator = ((WPEditView) pane).getMediator();
		if (mediator == null)
			return null;
		if (mediator.getView().isEditing())
			return null;
		SolidObject[] solidObjects = mediator.getSelectedObjectsAndComment(0);
		if (solidObjects == null || solidObjects.length == 0)
			return null;
		solidObject = solidObjects[0];
		return solidObject;
	}

	public static void resetCaches() {
		cachedTextOne = null;
		cachedTextTwo = null;
		cachedTextThree = null;
		cachedTextFour = null;
		cachedOffsets10 = null;
		cachedOffsets6 = null;
		commonHandle = null;
	}

	/**
	 * 指定位置是否位于批注区域
	 *
	 * @param pane
	 *            文档组件
	 * @param offset
	 *            指定位置
	 */
	public static boolean isCommentOffset(EditorView pane, long offset) {
		return isInCommentArea(pane.getDocument(), offset);
	}

	/**
	 * 获取插入点所在的节
	 *
	 * @param pane
	 *            文档组件
	 */
	public static Paragraph getCaretSection(EditorView pane) {
		long offset = pane.getCaret().getDot();
		long areaType = OffsetUtil.getAreaType(offset);
		if (areaType == 1152921504606846976L || areaType == 2305843009213693952L) {
			WPCaret caret = (WPCaret) pane.getCaret();
			LayoutRegion region = LayoutUtil.getRegionAt(pane, (int) caret.getSelectionPoint().a(), (int) caret.getSelectionPoint().b());
			if (region != null) {
				return region.getElement();
			}
		}
		return pane.getDocument().getSection(offset);
	}

	/**
	 * 判断offset所在行文本框是从左到右还是从右到左
	 *
	 * @return true为从左到右，false为从右到左
	 */
	public static boolean isLtrAtOffset(EditorView comp, long offset) {
		Document doc = comp.getDocument();
		long areaType = OffsetUtil.getAreaType(offset);
		boolean isLtr = true;
		boolean isHeaderFooter = areaType == 1152921504606846976L
				|| areaType == 2305843009213693952L;
		Paragraph p = TextInsertUtil.getSectionElement(comp, offset, true);
		if (p != null && comp.getComponentType() != 8
				&& comp.getComponentType() != 1
				&& comp.getComponentType() != 2
				&& comp.getComponentType() != 11) {
			byte direction = -1;

			AttributeSetter asm = (AttributeSetter) doc.getAttributeStyleManager();
			AttributeSetter sm = asm;

			boolean fromShape = false;
			if (sm.getDraftType(p) <= 0 && TextInsertUtil.isBidiEnabled(doc)) {
				direction = CellSelectionUtil.getDirectionAt(comp, offset);
			}
			if (direction == -1) {
				LayoutBox shapebox = LayoutUtil.getLayoutBox(comp, offset, false);
				if (shapebox != null && shapebox.getType() == 66) {
					Paragraph pshape = doc.getParagraph0(offset);
					direction = (byte) sm.getTextDirection(pshape);
					fromShape = true;
				} else {
					direction = (byte) sm.getTextDirection(p);
				}
			} else {
				fromShape = true;
			}
			if (direction == 0 || direction == 4) {
				isLtr = true;
			} else {
				if (isHeaderFooter && !fromShape) {
					byte sectionTitlePosition = (byte)asm.getSectionTitlePosition(p);
					if (sectionTitlePosition != 0) {
						isLtr = false;
					} else {
						isLtr = true;
					}
				} else {
					isLtr = false;
				}
			}
		}
		return isLtr;
	}

	/**
	 * 对offset至所在区域末尾的范围进行处理
	 *
	 * @param pane
	 *            文档组件
	 * @param offset
	 *            起始位置
	 */
	public static void selectToAreaEnd(EditorView pane, long offset) {
		if (offset < 0) {
			return;
		}
		WPDocument doc = (WPDocument) pane.getDocument();
		long offsetEnd = TextInsertUtil.getAreaEnd(doc, offset);
		selectRange(pane, offset, offsetEnd - offset);
	}

	/**
	 * 判断文档中是否只有一个形状文本框被选中
	 *
	 * @param pane
	 */
	public static boolean isSingleObjectInText(EditorView pane) {
		boolean isObjectInText = false;
		Document doc = pane.getDocument();
		AttributeSetter sm = (AttributeSetter) doc.getAttributeStyleManager();
		long[] offsets = pane.getSelectionArray2();
		if (offsets[0] == 1 && offsets[3] - offsets[2] == 1) {
			Paragraph e = doc.getLeaf(offsets[2]);
			if (sm.isAutoshape(e)) {
				int so = sm.getAutoshape(e.getAttributes());
				if (WPShapeUtil.isObjectInText(doc, so)) {
					isObjectInText = true;
				}
			}
		}
		return isObjectInText;
	}

	/**
	 * 获取段落所在的节
	 *
	 * @param pane
	 *            由可见文档获得的组件
	 * @param offset
	 *            段落在文档中的位置
	 */
	public static Paragraph getSectionAt(EditorView pane, long offset) {
		long areaType = OffsetUtil.getAreaType(offset);
		if (areaType != 1152921504606846976L
				&& areaType != 2305843009213693952L) {
			return pane.getDocument().getSection(offset);
		}
		com.android.a.a.d.n.b point = pane.getCaret().getSelectionPoint();
        return getElementAt(pane, offset, point.a / pane.getZoom(), point.b / pane.getZoom());
	}

	/**
	 * 判定鼠标是否位于一个可编辑的对象上
	 *
	 * @param view
	 *            所在文档编辑视图
	 * @return true 鼠标位于可编辑对象上
	 */
	public static boolean isMouseOverObject(EditorView view) {
		MouseViewInfo location = view.getMouseManager().getLastEvent().getViewInfo();
		long offset = location.computeCaretOffset(false);
		return isEditableAt(view, offset, view.getMouseManager().getLastEvent().getLocation(), -1, location.isFlagged());
	}

	/**
	 * 对带批注的位置进行校正
	 *
	 * @param view
	 *            文档对象
	 * @param offset
	 *            位置
	 * @return 校正后的位置
	 */
	public static long getCommentAdjustedOffset(EditorView view, long offset) {
		if (TextEditSupport.isObjectOffset(offset)) {
			SolidObject shape = FormatPainter.getObjectAt(view, offset);
			SolidObject[] shapes = new SolidObject[] { shape };
			if (shape != null) {
				if (isCommentOffset(view, offset)) {
					CommentHandler cHandler = (CommentHandler) view.getDocument().getHandler(3);
					offset = cHandler.getOffset(shape.getObjectId(), offset);
				} else {
					offset = getShapeStartOffset(view.getDocument(), shapes);
				}
			}
		}
		return offset;
	}

	/**
	 * 文档修改后，刷新文档
	 *
	 * @param pane
	 */
	public static void refreshDocument(EditorView pane) {
		if (pane == null)
			return;
		Document doc = pane.getDocument();
		long startOffset = TextInsertUtil.getAreaStart(doc, 0L);
		long endOffset = TextInsertUtil.getAreaEnd(doc, 0L);
		DocumentChangeEvent changeEvent = new DocumentChangeEvent(doc, startOffset, (endOffset - startOffset), 4,
				1048576);
		((WPDocument) doc).fireChangedUpdate(changeEvent);
		pane.startViewEvent();// 在document触发CHANGE之后，需要调用此函数通知document的各个view更新

	}

	/**
	 * 判断当前组件是否为doors窗口激活后多个文本组件中被激活(或其对应的打印/页视图是否被激活)的那个，如果是，
	 * 返回对应的textPane中的被激活组件，否则返回当前文本组件
	 *
	 * @param textComp
	 * @return EditorView 编辑视图
	 */
	public static EditorView getActiveViewOrPane(EditorView textComp) {
		WordProcessor tComp = (WordProcessor) getEditorPane(textComp);
		if (tComp != null && !tComp.isSingleView() && tComp.getUpperView() != null && tComp.isPrintMode()) {
			// 比较两个视图所在容器的高度
			View pPane = (View) tComp.getUpperView().getParent();
			View pPane2 = (View) tComp.getLowerView().getParent();
			if (pPane.getHeight() > pPane2.getHeight()) {
				return tComp.getUpperView();
			}
			textComp = tComp.getLowerView();
		}
		return textComp;
	}

	/**
	 * 根据offset所在区域按需刷新文档
	 */
	private static void refreshIfNeeded(EditorView textPane, long offset) {
		if (textPane.getViewType() == 0) {
			return;
		}
		long offset1 = OffsetUtil.getAreaType(offset);
		if (textPane.getComponentType() == 25) {
			if (offset1 == 1152921504606846976L || offset1 == 2305843009213693952L) {
				TextEditSupport.refreshView(textPane);
			}
		} else if (offset1 != 0) {
			// 当类型不是正文区时，刷新文档
			TextEditSupport.refreshView(textPane);
		}
	}

	/** 获得指定位置在所在段落中的单词开始处 */
	private final static long findWordStartInParagraph(EditorView view, long offset) {
		Document doc = view.getDocument();
		long result;
		long paraStart = 0, paraEnd = 0;
		Paragraph paragraph = doc.getParagraph(offset);
		if (paragraph == null) {
			ErrorReporter.report(new Exception("指定offset处无段落存在。"));
		}
		paraStart = paragraph.getStartOffset(doc);
		long pEndOffset = paragraph.getEndOffset(doc);
		long endOffset = TextInsertUtil.getAreaEnd(doc, offset);
		pEndOffset = Math.min(pEndOffset, endOffset);
		paraEnd = pEndOffset;
		String s = doc.getTextString(paraStart, paraEnd - paraStart);
		if (s == null || s.length() <= 0)
			result = offset;
		else {
			BreakIterator it = BreakIterator.getWordInstance();
			it.setText(s);
			int pos = (int) (offset - paraStart);
			it.following(pos >= it.last() ? it.last() - 1 : pos);
			int p = it.previous();
			result = p + paraStart;
			if (CharTypeUtil.isChinese(s.substring(p, p + 1)) && DoorsConfig.isDictionaryEnabled()) {
				if (commonHandle == null) {
					commonHandle = new WordSegmenter();
				}
				ArrayList<SegmentToken> matchingLength = commonHandle
						.segment(s.substring(it.current(), it.next()));
				// 反序查找包含offset的词
				if (matchingLength != null) {
					for (int i = matchingLength.size() - 1; i >= 0; i--) {
						if ((matchingLength.get(i).getStart() + result) <= offset && (result + matchingLength.get(i).getStart()
								+ matchingLength.get(i).getLength()) >= offset) {
							result = matchingLength.get(i).getStart() + result;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	// 删除选区内各段段首的空白字符
	public static void deleteSelectedBlanks(EditorView pane) {
		if (pane == null) {
			return;
		}
		if (!TextEditSupport.isTextComponentType(pane.getComponentType()) && pane.getComponentType() != 13)
			return;
		WPDocument doc = (WPDocument) pane.getDocument();
		long start = pane.getSelectionStart(), end = pane.getSelectionEnd();
		boolean isStart = start != end;
		int startFlag = doc.getPM2().addMark(start, false), endFlag = doc.getPM2().addMark(end, isStart);
		// 多区域特殊处理
		long[] offs = pane.getSelectionArray2();
		long[] offsNew = new long[(int) offs[0] * 2];
		int filterTemp[] = new int[(int) offs[0] * 2];
		int cnt = 1;
		for (; cnt < offs[0] + 1; cnt++) {
			offsNew[(cnt - 1) * 2] = offs[cnt * 2];
			offsNew[(cnt - 1) * 2 + 1] = offs[cnt * 2 + 1];
			filterTemp[(cnt - 1) * 2] = doc.getPM2().addMark(offsNew[(cnt - 1) * 2], false);
			filterTemp[(cnt - 1) * 2 + 1] = doc.getPM2().addMark(offsNew[(cnt - 1) * 2 + 1],
					true);
		}
		boolean isSuccre = false;
		for (int i = 0; i < offsNew.length / 2; i++) {
			Paragraph p = doc.getParagraph(offsNew[i * 2]);
			while (p != null && p.getStartOffset(doc) < offsNew[i * 2 + 1]) {
				long offset = p.getStartOffset(doc);
				long end1 = p.getEndOffset(doc);
				long wp = offset;
				while (offset < end1) {
					char ch = doc.getChar(offset);
					if (ch == '\b') {
						SolidObject ob = WPShapeUtil.getShapeByOffset(doc, offset);
						if (ob != null && ob.getLayoutType() != 6) // 非嵌入式绘制层图片
						{
							if (offset != wp) {
								doc.deleteRange(wp, offset - wp);
								// 需要刷新一下坐标
								for (int j = 0; j < offsNew.length; j++) {
									offsNew[j] = doc.getPM2().getMarkOffset(filterTemp[j]);
								}
								offset = p.getStartOffset(doc) + 1;
								wp = offset;
								isSuccre = true;
							} else {
								wp++;
								offset++;
							}
						} else {
							break;
						}
					}
					// 判断当前的字符是否为空格：
					else if ((ch == ' ' || ch == '　') ? true : String.valueOf(ch).equals("\t")) {
						offset++;
					} else {
						break; // 不是空格跳出
					}
				}
				if (offset != wp) {
					try {
						doc.setBatchMode(true);
						doc.deleteRange(wp, offset - wp);
					} finally {
						doc.setBatchMode(false);
					}
					// 需要刷新一下坐标
					for (int j = 0; j < offsNew.length; j++) {
						offsNew[j] = doc.getPM2().getMarkOffset(filterTemp[j]);
					}
					isSuccre = true;
				}
				if (p.getEndOffset(doc) == doc.getAreaEndOffset(offset)) {
					break;
				}
				p = doc
						.getParagraph(p.getEndOffset(doc));
			}
		}
		if (isSuccre) {
			pane.startViewEvent();
			if (offsNew.length == 2 && offsNew[0] == offsNew[1]) {
				pane.getCaret().setDot(offsNew[0]);
			} else {
				long[] mArray = mergeSelectionArray(pane, offsNew);
				pane.getHighlighter().resetRanges(mArray);
				long s = doc.getPM2().getMarkOffset(startFlag), e = doc.getPM2().getMarkOffset(endFlag);
				if (s == e) {
					pane.getCaret().clearHighlight();
				}
				WPCaret c = (WPCaret) pane.getCaret();
				c.setSelectionRange(e, s, true);
			}
		}
		for (int j = 0; j < filterTemp.length; j++) {
			doc.getPM2().removeMark(filterTemp[j]);
		}
		doc.getPM2().removeMark(startFlag);
		doc.getPM2().removeMark(endFlag);
	}

	private static float getLineHeightAt(EditorView textPane, long offset) {
		LayoutBox shapeBox = LayoutUtil.getLayoutBox(textPane, offset, false);
		float shapeHeight = 0.0f;
		if (shapeBox != null) {
			short direction = shapeBox.getParent().getDirection();
			shapeHeight = NumberFormatter.toViewUnits((!(direction == 2 || direction == 3)) ? shapeBox.getParent().getHeight()
					: shapeBox.getParent().getWidth());
		}
		return shapeHeight + 1;
	}

	/**
	 * 通知工作栏文档结构发生改变，需要随着更新布局
	 *
	 * @param view
	 */
	public static void notifyControlHandler(EditorView view) {
		if (view == null) {
			return;
		}
		((WPEditView) view).getControlHandler().update(view);
	}

	/**
	 * 清除当前视图中的所有查询结果,使屏幕恢复之前样子（包括没有选中等）
	 *
	 * @param view
	 */
	public static void clearWordInfo(EditorView view) {
		if (view == null) {
			return;
		}
		if (view.getWordInfo() != null) {
			view.getWordInfo();
			WordInfo.setActive(false);
		}
	}
	/**
	 * 选区起点是否不在页眉页脚中
	 *
	 * @param pane
	 */
	public static boolean isInBody(EditorView pane) {
		long selectOffset = getCommentAdjustedOffset(pane, pane.getSelectionStart());
		long areaType = OffsetUtil.getAreaType(selectOffset);
		return areaType != 1152921504606846976L && areaType != 2305843009213693952L;
	}

	/** Whether hit tests on the selection apply to views of the component type. */
	public static boolean isSupportedType(int componentType) {
		return TextEditSupport.isSupportedType(componentType);
	}

	/** Lays the web view out again for the editor's current width (no layout in this stand-in). */
	public static void updateWebLayout(EditorView editor) {
		editor.repaint();
	}

	/** Whether rows of the view can be linked across pages from the margin (not in this stand-in). */
	public static boolean canLinkRows(EditorView editor) {
		return false;
	}

	/** Whether the point lies on a boundary between text columns (no columns are laid out here). */
	public static boolean isOnColumnBoundary(EditorView editor, long offset, com.android.a.a.ab point) {
		return false;
	}

	/** 0 when the point lies on a table column edge, 1 on a row edge, -1 otherwise (no tables are laid out here). */
	public static int getTableEdgeType(EditorView editor, long offset, com.android.a.a.ab point) {
		return -1;
	}

	/** Whether the point lies on a row break of a table (no tables are laid out here). */
	public static boolean isOnRowBreak(EditorView editor, long offset, com.android.a.a.ab point) {
		return false;
	}
}
