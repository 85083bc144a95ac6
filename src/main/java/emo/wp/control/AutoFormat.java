package emo.wp.control;

import emo.core.layout.table.LayoutView;
import emo.core.layout.table.TableNode;
import emo.main.MainTool;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.caret.WordInfo;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.AttrSheetUtil;
import emo.simpletext.model.SimpleTextDocument;
import emo.simpletext.model.OffsetUtil;
import emo.simpletext.area.AreaUtil;
import emo.simpletext.format.FormatPainter;
import emo.wp.embed.ElementView;
import emo.wp.embed.LayoutUtil;
import emo.wp.funcs.FUtilities;
import emo.wp.funcs.adjustWidth.AWHandler;
import emo.wp.funcs.list.BNUtility;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.WPDocument;
import emo.wp.model.WPModelUtil;
import emo.core.text.edit.ActionManager;
import emo.core.text.edit.EditTextObject;
import emo.core.text.edit.EditViewHost;
import emo.core.shape.ObjectContent;
import emo.core.shape.SolidObject;
import emo.core.text.model.AttributeSet;
import emo.core.text.model.DocTracker;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.text.view.Bounds;
import emo.core.text.view.ImageSource;
import emo.doors.SheetAttributeSet;
import emo.doors.DoorsContext;
import emo.doors.undo.DocumentEdit;
import emo.commonkit.ComponentFactory;
import emo.commonkit.graphics.handle.CommonHandle;
import emo.table.util.CellSelectionUtil;
import emo.table.util.CellFinder;
import emo.doc.DocumentModelFactory;
import java.util.ArrayList;

public final class AutoFormat extends TextEditSupport {
	private static String sourceText = "";
	private static String targetText = "";
	public static CommonHandle commonHandle;
	private static String cachedTextOne = "";
	private static String cachedTextTwo = "";
	private static String cachedTextThree = "";
	private static String cachedTextFour = "";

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
				view.getCaret().setEventsEnabled(false);
				view.getCaret().setVisible(false);
				if (offset == AreaUtil.getValidOffset(view, offset, false)) {
					view.getCaret().moveTo(offset, false);
				} else {
					view.getCaret().moveTo(offset, true);
				}
				view.getCaret().setVisible(true);
				view.getCaret().setEventsEnabled(true);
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
				view.getCaret().setPosition(endOff, false);
			} else {
				view.getCaret().setPosition(endOff, true);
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
		EditTextObject textObject = view.getTextObject();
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
										fromDocument.getSysSheet().getSheetId(), doc.getSysSheet().getSheetId()));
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
		textView.setViewState((EditViewHost) ComponentFactory.create("emo.ss.beans.formulabar.SSCellViewState",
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
					view.setViewState((EditViewHost) ComponentFactory.create("emo.pg.ptext.PGViewState",
							new Object[] { view, Integer.valueOf(viewType) }));
				} else {
					view.setViewState(new WPViewState(view, viewType));
				}
			}
		} else {
			if (setViewState) {
				view.setViewState((EditViewHost) ComponentFactory.create("emo.pg.ptext.PGViewState",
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
}
