package emo.wp.control;

import emo.commonkit.ComponentFactory;
import emo.commonkit.ShapeHelper;
import emo.doors.DoorsContext;
import emo.doors.config.DoorsConfig;
import emo.kit.shape.ObjectContent;
import emo.kit.shape.ShapeModel;
import emo.kit.shape.SolidObject;
import emo.kit.shape.ViewContext;
import emo.kit.text.editor.TextComponent;
import emo.kit.text.editor.TextObject2;
import emo.kit.text.editor.ViewState;
import emo.kit.text.layout.ImageSource;
import emo.kit.text.model.AttributeSet2;
import emo.kit.text.model.Document;
import emo.kit.text.model.DocumentTracker;
import emo.kit.text.model.Paragraph;
import emo.highlight.HitResult;
import emo.highlight.HitTester;
import emo.h.render.ShapeGeometry;
import emo.simpletext.caret.NumberFormatter;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.caret.UnitConverter;
import emo.simpletext.model.SimpleAttributes;
import emo.simpletext.settings.autoformat.AutoFormatOptions;
import emo.table.cell.CellSelectionUtil;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.PageView;
import emo.wp.funcs.FUtilities;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.AttributeSetter;
import emo.wp.model.WPDocument;

/*
 * Automatic paragraph indent formatting on entry, with helpers for text
 * objects, shapes and editors.
 */
public final class AutoFormat extends TextEditSupport {

	private static String cachedTextTwo = "";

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
		long position = editor.getCaret().getPosition();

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
				position, editor.getCaret().getBias());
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
					position, editor.getCaret().getBias());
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

	private static boolean isParagraphStart(WPEditor editor, long offset) {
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
		EditorView editor = new WPEditor(doc, 11);
		doc.addHandler(5, FUtilities.createHandler(5, doc));
		editor.setViewState((ViewState) ComponentFactory.newInstance("emo.pg.ptext.PGViewState",
				new Object[]{editor, Integer.valueOf(11)}));
		return editor;
	}

	public static EditorView createEditor(Document doc) {
		WPEditor editor = new WPEditor(doc, 0);
		editor.setViewState(0);
		getEditorRegistry().register(editor, doc, editor.getUI().getRootView());
		return editor;
	}
}
