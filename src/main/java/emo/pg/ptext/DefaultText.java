/*
 * Supplies the placeholder prompt shown in empty slide text boxes, either by drawing a fixed
 * prompt string glyph by glyph when the page config is interactive, or by laying out a cached
 * TextObject through its TextRootNode otherwise. getDefaultTextView lazily builds one TextObject
 * per default-text type and runs init on it, which creates or reuses the auxiliary-sheet range
 * holding the prompt. It then copies the target shape's paragraph and range attributes onto that
 * cached prompt before refreshing the view. The texts cache is shared by all calls on one
 * instance, and paint locks the instance around the view path.
 */
package emo.pg.ptext;

import com.android.a.a.f_2;
import com.android.a.a.j;
import com.android.a.a.ae;

import emo.commonkit.ColorFactory;
import emo.commonkit.CommonKitConfig;
import emo.commonkit.font.FontFactory;
import emo.commonkit.font.FontMetricsInfo;
import emo.core.DocumentModelFactory;
import emo.doors.DoorsContext;
import emo.ebeans.BeanUtil;
import emo.kernel.engine.TextPainter;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.core.text.view.ImageSource;
import emo.kernel.item.shape.TextObject2;
import emo.pg.model.PageModel;
import emo.render.PathUtils;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.layout.TextLayoutFlags;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.ComposeElement;
import emo.wp.control.TextObject;
import emo.wp.embed.TextRootNode;
import emo.wp.model.AuxSheetAccess;
import emo.wp.model.ElementFactory;

public final class DefaultText implements TextPainter {

	/**
	 * Indexed by the default-text type, so types 0 to 3 can be cached.
	 */
	private TextObject[] texts = new TextObject[4];

	/**
	 * Binds obj to an auxiliary-sheet range holding the prompt for type. It reuses the range the
	 * page model has recorded for this type, or creates one and records it, then rewrites the
	 * range's first two slots with a range element spanning the prompt characters and a text
	 * element holding them.
	 */
	private void init(TextObject obj, Document doc, int type) {
		EditorView editView = TextEditSupport.getInstance().getTextEditor(
				doc.getAuxSheet(), 14);
		Document oriDoc = editView.getDocument();
		// The editor needs a view state before its UI root node is used below; a PGViewState of
		// type 14 is installed only when none exists.
		if (editView.getViewState() == null)
			editView.setViewState(new PGViewState(editView, 14));
		
		PageModel model = (PageModel) DocumentModelFactory.getModel(oriDoc);
		
		ComposeElement range = null;
		// -1 means the page model holds no range for this type yet.
		int index = model.findTextIndex(type);
		char[] defaultText;
		// Each prompt ends with '\r' so it forms one whole paragraph; the length including that
		// terminator sets the range end, e.g. the 8-character title prompt plus '\r' gives 9, so
		// the range is offset to offset+9.
		if (type == 0)
			defaultText = "双击此处添加标题\r".toCharArray();
		else if (type == 1)
			defaultText = "双击此处添加副标题\r".toCharArray();
		else if(type == 2)
			defaultText = "双击此处添加文本\r".toCharArray();
		else
			defaultText = "单击此处添加备注\r".toCharArray();

		long offset = 0;
		DoorsContext docs = oriDoc.getAuxSheet();
		// 已经创建过默认文本
		if (index != -1) {
			range = (ComposeElement) AuxSheetAccess.getElement(docs, 23, index);
		}

		if (range == null) {
			// 创建一个新的默认区域。
			range = (ComposeElement) ElementFactory.createElement(oriDoc, docs);
			// Forces the registration branch below, since the newly created element is not yet
			// known to the model.
			index = -1;
		} else {
			// A reused range keeps its start; a new one starts at offset 0.
			offset = range.getStartOffset(oriDoc);
		}
		
		int col = range.getStartParaRow(oriDoc);
		AuxSheetAccess.setElement(oriDoc, docs, col, 0, ElementFactory.createRangeElement(oriDoc, new AttributeSet2(),
				offset, (offset+(defaultText.length ))));
		AuxSheetAccess.setElement(oriDoc, docs, col, 1, ElementFactory.createTextElement(oriDoc, new AttributeSet2(), defaultText));

		
		// Only a newly created range is attached and its column registered, so later calls for the
		// same type take the reuse path.
		if (index == -1) {// 重新添加了。
			range.setDataByPointer(oriDoc, docs);
			// 把当前的文本对象添加到集合中。
			model.updateTextIndex(range.getOffsetCol(), type);
		}

		obj.setEditingRange(range, new TextRootNode(range, editView.getUI().getRootNode(), (short) 0, (short) 2));
	}

	/**
	 * 不使用时显示调用销毁。
	 */
	public void dispose() {
		// Clears each cached TextObject before dropping it, then releases the array itself, so the
		// instance cannot serve views afterwards.
		for (int i = 0; i < this.texts.length; i++) {
			if (this.texts[i] != null) {
				this.texts[i].clear(false);
				this.texts[i] = null;
			}
		}
		this.texts = null;
	}

	/**
	 * 取得默认文本的视图。
	 */
	@Override
	public ImageSource getDefaultTextView(TextObject2 obj, Document doc, float width, float height) {
		byte type = obj.getDefaultTextType();
		ComposeElement range = obj.getRange();
		int edt = obj.getEditorType();
		// The first request for a type creates and initialises its TextObject; later requests
		// reuse it, so init runs once per type per instance.
		if (texts[type] == null) {
			texts[type] = new TextObject(doc.getAuxSheet(), 14);
			init(texts[type], doc, type);
		}

		int col = range.getStartParaRow(doc);
		Paragraph prg = null;
		// Title placeholders (type 0) and editor type 10 read the shape's paragraphs from the
		// system sheet, others from the auxiliary sheet; col is the shape's first paragraph row.
		if(type == 0||edt == 10){
			prg = (Paragraph) doc.getSysSheet().getParagraph(col, 0);
		}else{
			prg = (Paragraph) doc.getAuxSheet().getAuxParagraph(col, 0);
		}
		int textCol = texts[type].getRange().getStartParaRow(doc);
		Paragraph prg01 = AuxSheetAccess.getParagraph(doc.getAuxSheet(), textCol, 0);
		// Copies the shape's paragraph attributes at slot 0, and below slot 1, onto the cached
		// prompt's paragraphs so the prompt takes the shape's formatting; a missing paragraph on
		// either side skips that copy.
		if(prg01 !=null && prg != null){
			prg01.setAttrsID(prg.getAttrsID(), doc);
		}
		Paragraph temp01 = AuxSheetAccess.getParagraph(doc.getAuxSheet(), textCol, 1);
		
		if(type == 0 || edt == 10)
			prg = (Paragraph) doc.getSysSheet().getParagraph(col, 1);
		else
			prg = (Paragraph) doc.getAuxSheet().getAuxParagraph(col, 1);
		
		if(temp01 !=null && prg != null){
			temp01.setAttrsID(prg.getAttrsID(), doc);
		}
		
		texts[type].getRange().setAttrsID(range.getAttrsID());
		TextRootNode temp = texts[type].getView();
		// paint treats a null view as nothing to draw.
		if (temp == null)
			return null;
		// The same node serves every shape of this type, so it is rebound, resized and redirected
		// for the current shape before refresh.
		temp.bind(doc);
		temp.setWidth(width);
		temp.setHeight(height);
		temp.setDirection((short) obj.getDirection());
		short[] wrapType = obj.getXYWrapType();
		temp.setWrapType(wrapType[0], wrapType[1]);
		temp.refresh();
		return temp;
	}

	/**
	 * 进行默认文本的绘制
	 */
	@Override
	public void paint(TextObject2 obj, Document doc, float width, float height, int isObject, emo.commonkit.font.Canvas2 g, float x, float y, float scale) {
		
		// Interactive page configs skip layout entirely and draw the prompt at fixed offsets.
		if (((PageModel) DocumentModelFactory.getModel(doc)).getPageConfig().isInteractive()) {
			byte type = obj.getDefaultTextType();
			String name = BeanUtil.fontName;
			// Size is 44 for titles and 32 otherwise, times scale, plus 0.3 divided by the global
			// scale; e.g. scale 0.5 with CommonKitConfig.scale 1 gives 22.3 for a title.
			float fsize = scale * (type == 0 ? 44 : 32) + 0.3f / CommonKitConfig.scale;
			j f = FontFactory.createFont(name, 0, fsize);
			ae oldRH = null;;
			// Rendering hints are swapped only at size 18 and above, and restored under the same
			// test at the end.
			if(fsize >= 18){
				oldRH = g.getRenderingHints();
				g.setRenderingHint(ae.b, ae.c);
			}
			j oldFont = g.getFont();
			f_2 oldColor = g.getColor();
			
			g.setFont(f);
			g.setColor(ColorFactory.create(0, 0, 0));

			char[] text;
			float xPos, yPos;
			if(type == 0){
				text="双击此处添加标题".toCharArray();
				xPos = x + CommonKitConfig.scale * 123.73767f * scale;
				yPos = y + CommonKitConfig.scale * 41.293144f * scale;
			}else{
				text = (type == 2 ? "双击此处添加文本" : type == 3 ? "单击此处添加备注" : "双击此处添加副标题").toCharArray();
				xPos = x + CommonKitConfig.scale * 101.83718f * scale;
				yPos = y + CommonKitConfig.scale * 30.06343f * scale;
			}

			// The advance is the unscaled font's width of the first character times scale, applied
			// to every character, so glyphs are spaced evenly; e.g. width 32 at scale 0.5 steps 16
			// per character.
			FontMetricsInfo metrics = (FontMetricsInfo) FontFactory.getMetrics(FontFactory
					.createFont(name, 0, type == 0 ? 44.0f : 32.0f));
			float step = metrics.charWidth(text[0], TextLayoutFlags.DEFAULT_FLAGS, true,
					0) * scale;

			
			for (int i = 0; i < text.length; i++) {
				// Positions are truncated to int per glyph while xPos keeps accumulating as a
				// float.
				g.drawChars(text, i, 1, (int)xPos, (int)yPos);
				xPos += step;
			}
			
			if (fsize >= 18) {
				g.setRenderingHints(oldRH);
			}
			g.setFont(oldFont);
			g.setColor(oldColor);
		} else {
			// Locks the instance because getDefaultTextView rewrites the shared cached view on
			// every call.
			synchronized (DefaultText.this) {
				TextRootNode temp = (TextRootNode) getDefaultTextView(obj, doc, width, height);
				if (temp == null)
					return;
				temp.setFlags(isObject);
				temp.paint(PathUtils.createContext(g), g, null, x, y, scale);
			}
		}
	}

}
