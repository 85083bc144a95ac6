package emo.ss.render;

import com.android.a.a.ad;
import com.android.a.a.af;
import com.android.a.a.f_2;
import com.android.a.a.j;
import emo.commonkit.font.TextFontMetrics;
import com.android.a.a.o;
import com.android.a.a.p;
import com.android.a.a.w;

import emo.commonkit.CellUtils;
import emo.commonkit.CommonUtil;
import emo.doors.AppContext;
import emo.doors.BookHandle;
import emo.doors.DefaultStyles;
import emo.doors.DoorsItem;
import emo.ebeans.BeanUtil;
import emo.core.shape.SolidObject;
import emo.sheet.model.BookInfo;
import emo.model.sheet.EmbedShape;
import emo.sheet.model.SheetModel;
import emo.main.MainTool;
import emo.ss.action.SheetView;

import java.util.ArrayList;
import java.util.Vector;

public class  SheetRenderer {
    
    private static SheetView defaultRenderer;
    
    private static ArrayList<SheetView> renderers = new ArrayList<SheetView>();
    
    private static EmbedShape range;
    
    private static Vector<SolidObject> listeners;
    
    public static w renderImage(EmbedShape objRange){
    	BookHandle handle = AppContext.getHandle(objRange.getBookKey());
    	BookInfo book = handle == null ? null : handle.getBook();
    	if(book == null)
    		return null;
    	SheetModel sheet = book.getSheet(objRange.getSheetKey());
    	if(sheet == null)
    		return null;
    	int width = objRange.getWidth(), height = objRange.getHeight();
    	// image type 1 only on non-x86 devices when the bean mode is set, otherwise type 2
    	com.android.a.a.e.e image = BeanUtil.imageMode != 0 && !System.getProperty("os.arch").equalsIgnoreCase("i386") && !System.getProperty("os.arch").equalsIgnoreCase("amd64") ? 
    			new com.android.a.a.e.e(width, height, 1) :
    				new com.android.a.a.e.e(width, height, 2);
		p g = (p)image.getGraphics();
		
		getRenderer().setLayout(0.0F, 0.0F, width, height, book, sheet);
		getRenderer().bindSheet(sheet, objRange, 0);
		getRenderer().paintSheet(g);

		return image;
    }
    
    public static EmbedShape subRange(EmbedShape objRange, int startRow, int endRow){
    	if(objRange == null)
    		return null;
    	EmbedShape range_0 = objRange;
    	int sr = objRange.getStartRow();
    	int er = objRange.getEndRow();
    	if(startRow > er)
    		return null;
    	if(endRow < sr)
    		return null;
    	if(endRow > er)
    		endRow = er;
    	if(startRow < sr)
    		startRow = sr;
    	objRange = (EmbedShape)((DoorsItem)range_0).clone();
    	if(startRow > endRow)
    		return null;
    	objRange.setStartRow(startRow);
    	objRange.setEndRow(endRow);
    	return objRange;
    }
    
    private static int getRangeHeight(EmbedShape objRange){
    	if(objRange == null)
    		return -1;
    	
    	return objRange.getHeight();
    }
    
    private static int getRangeWidth(EmbedShape objRange){
    	if(objRange == null)
    		return 0;
    	return objRange.getWidth();
    }
    public static synchronized void acquireRenderer(){
    	if(renderers != null && renderers.size() > 0){
            for(SheetView sv : renderers){
            	if(sv.getcurrentThread() == null){
            		sv.bindPaintThread();
            		return;
            	}
            }
    	}
		SheetView sv = new SheetView(MainTool.getContext());
		sv.bindPaintThread();
		
		if(renderers == null){
			renderers = new ArrayList<SheetView>();
		}
		renderers.add(sv);
    }
    
    public static synchronized void releaseCurrentRenderer(){
    	if(renderers != null && renderers.size() > 0){
			Thread curThread = Thread.currentThread();
            for(SheetView sv : renderers){
            	if(sv.getcurrentThread() != null && curThread == sv.getcurrentThread()){
            		sv.unbindPaintThread();
            	}
            }
    	}
    }
    
    private static synchronized SheetView getRenderer(){
    	if(renderers != null && renderers.size() > 0){
			Thread curThread = Thread.currentThread();
            for(SheetView sv : renderers){
            	if(sv.getcurrentThread() != null && curThread == sv.getcurrentThread())
            		return sv;
            }
    	}
    		
    		defaultRenderer = new SheetView(MainTool.getContext());
    		defaultRenderer.bindPaintThread();
    		
    		if(renderers == null){
    			renderers = new ArrayList<SheetView>();
    		}
    		renderers.add(defaultRenderer);
		return defaultRenderer;
    }
    
    public static EmbedShape fitRangeToWidth(EmbedShape objRange, int targetWidth, int targetHeight, boolean canBigger){
    	if(objRange == null)
    		return null;
    	if(targetHeight >= getRangeHeight(objRange))
	    		return objRange;
    	int startRow = objRange.getStartRow();
    	int endRow = objRange.getEndRow();
    	if(targetWidth > endRow || targetWidth < startRow)
    		return objRange;
    	SheetModel sheet = objRange.getSheet();
    	float zoom = objRange.getZoom();
    	int hei = 0;
    	int tr = targetWidth;
    	for(; tr <= endRow; tr++){
    		hei += (int)(sheet.getRowHeight(tr) * zoom);
    		if(hei > targetHeight){
    			if(!canBigger || tr != targetWidth)
    				tr--;
    			break;
    		}
    		if(hei == targetHeight){
    			break;
    		}
    	}
    	
    	objRange = (EmbedShape)((DoorsItem)objRange).clone();
    	if(targetWidth > tr){
    		objRange.setStartRow(targetWidth);
    		objRange.setEndRow(tr);
    		return null;
    	}
    	if(tr > endRow){
    		tr = endRow;
    	}
    	objRange.setStartRow(targetWidth);
    	objRange.setEndRow(tr);
    	return objRange;
    }
    
    public static void addListener(SolidObject listener){
    	if(listener == null){
    		listeners = null;
    	}else{
        	if(listeners == null){
        		listeners = new Vector<SolidObject>();
        	}
        	listeners.add(listener);
    	}
    }
    
    public static boolean hasListener( SolidObject listener){
    	if(listeners != null){
    		for ( int i = listeners.size() - 1; i >= 0; i-- ) {
    			if ( listeners.get( i ) == listener ) {
    				return true;
    			}
    		}
    	}
    	return false;
    }
    
    public static void drawRange(BookInfo book, o g,
                                 int r0, int c0, int r1, int c1,
                                 EmbedShape objRange_0, boolean printing,
                                 float scaleX, float scaleY,
                                 int color) {
    	
    	BookInfo b = null;
    	BookHandle doors = AppContext.getHandle(objRange_0.getBookKey());
    	if(doors != null){
    		b = doors.getBook();
    	}else{
    		b = book;
    	}
    	SheetModel sheet = objRange_0.getSheet();
		if (b != null && sheet == null) {
			sheet = b.getSheet();
		}

    	
    	if(b == null || sheet == null)
    	    return;
    	
    	af clip;
    	if (objRange_0.isCommentMode()) {
    		clip = g.getClip();
    		f_2 color0 = g.getColor();
    		char[][] cmt = objRange_0.getComments();
    		if (cmt == null) {
    			return;
    		}
    		
    		if (scaleX > scaleY) {
    			scaleX = scaleY;
    		}
    		
			g.setColor(f_2.j);
			j boldFont = b.getDefAttr() != null ? b.getDefAttr().defaultFont
					: DefaultStyles.DEFAULT_FONT;

			TextFontMetrics boldMetrics = CellUtils.getFontMetrics(CellUtils.createFont(
					boldFont.d(), boldFont.j(),
					(float) (int) (boldFont.k() * scaleX)));
			j plainFont = new j(boldFont.d(),
					boldFont.j() | 1, (int) (boldFont
							.k() * scaleX));
			TextFontMetrics plainMetrics = CellUtils.getFontMetrics(plainFont);
			int startLineY = boldMetrics.getAscent()
					+ boldMetrics.getDescent() + boldMetrics.getLeading();

			// 每行字符串在y方向的起点
			int lineStartDrawPosY = (int) (objRange_0.getY() * scaleX)
					+ boldMetrics.getAscent();
			// 画出来的字符串的开始点x
			int drawBeginX = (int) (objRange_0.getX() * scaleX);
			// 标注最长的显示位置
			drawBeginX += Math.max(plainMetrics.stringWidth("备注:"),
					plainMetrics.stringWidth("单元格:"));
			

			for (int i = 0; i < cmt.length; i++) {
				String comStr = "";
				if (cmt[i][0] == '\u0001') {
					comStr = "单元格:";
				} else if (cmt[i][0] == '\u0002') {
					comStr = "备注:";
				}
				if (comStr.length() != 0) {
					g.setFont(plainFont);
					g.drawString(comStr,
							drawBeginX - plainMetrics.stringWidth(comStr),
							lineStartDrawPosY);
				}
				g.setFont(new j(boldFont.d(),
						boldFont.j(), (int) (boldFont.k() * scaleX)));
				int lineStartTextPos = 1;
				int j;
				for (j = 1; j < cmt[i].length; j++) {
					if (cmt[i][j] == '\n') {
						if (j > lineStartTextPos)
							g.drawChars(cmt[i],
									lineStartTextPos, j
											- lineStartTextPos,
									drawBeginX,
									lineStartDrawPosY);
						lineStartDrawPosY += startLineY;
						lineStartTextPos = j + 1;
					}
				}
				if (j > lineStartTextPos) {
					g.drawChars(cmt[i], lineStartTextPos,
							j - lineStartTextPos, drawBeginX,
							lineStartDrawPosY);
				}
				lineStartDrawPosY += startLineY;
			}
			g.setColor(color0);
    	}else{
	    	f_2 color0 = g.getColor();
	    	clip = g.getClip();
	    	p g0 = (p) g;
			com.android.a.a.d.a graphicAffineTransform = g0.getTransform();
	    	SheetView renderer = getRenderer();
			renderer.setIsLinkRange(true);
	    	if(printing){
		    	if(CommonUtil.isDirectPrint() && !renderer.isRangeObject()){
		    		renderer.setLayout(r0, c0, r1, c1, b, sheet);
		    		renderer.setScale(scaleX, scaleY);
		    	}else{
					int oriRangeWidth = getRangeWidth(objRange_0);
					int oriRangeHeight = getRangeHeight(objRange_0);
	
					// zoom factor
					float wf = r1 / (float) oriRangeWidth;
					float hf = c1 / (float) oriRangeHeight;
					// image size with concerning the zoom factor
					int sw = objRange_0 == null ?0: (int) (objRange_0
							.getScaledWidth(wf));
					int sh = objRange_0 == null ?0: (int) (objRange_0
							.getScaledHeight(hf));
					renderer.setLayout(r0, c0, sw, sh, b, sheet);
					float xf = (float) wf * sw  / (float)r1;
					float yf = (float)hf * sh  / (float)  c1;
					renderer.setScale(xf, yf);
		    	}
	    	} else {
	    		double scale_x;
	    		double scale_y;
	            if (!renderer.isPrinting()) {
					scale_x = graphicAffineTransform.b();
					scale_y = graphicAffineTransform.c();
					if (scale_x <= 0.0 || scale_y <= 0.0) {
						scale_x = 1.0;
						scale_y = 1.0;
					}
					g0.scale(1 / scale_x, 1 / scale_y);

	            	// r0,c0,r1,c1 为翻译以前表格边框中的坐标值，n_s_coord,n_e_coord,m_s_coord,m_e_coord 为变换后的表格边框中的坐标值
					double n_s_coord = r0 * scale_x + 0.5;
					double m_s_coord = c0 * scale_y + 0.5;
					double n_e_coord = n_s_coord + r1 * scale_x;
					double m_e_coord = m_s_coord + c1 * scale_y;
					r0 =(int)Math.floor(n_s_coord); //左上角的顶点坐标得向下取整floor
					c0 = (int)Math.floor(m_s_coord);
					r1 = (int) (Math.ceil(n_e_coord) - r0); //右下角的顶点坐标得向上取整ceil
					c1 = (int) (Math.ceil(m_e_coord) - c0);
	            } else {
	            	scale_x = 1.0;
	            	scale_y = 1.0;
	            }
	            renderer.setLayout(r0, c0, r1, c1, b, sheet);
	        	renderer.setScale(scale_x, scale_y);
	        } 
	    	
	    	renderer.bindSheet(sheet, objRange_0, color);
	        renderer.paintSheet(g0);
	        g0.setTransform(graphicAffineTransform);
	        g.setColor(color0);
    	}
		g.setClip(clip);
    }
    
    public static void drawRange(BookInfo b, o g,
            ad r_0,
            EmbedShape range_0, boolean p) {
    	drawRange(b, g, r_0, range_0, p, 1.0f);
    }
    
    public static void drawRange(BookInfo b, o g,
                                 ad r_0,
                                 EmbedShape range_0, boolean p, float scaleXY) {
    	drawRange(b, g, r_0, range_0, p, scaleXY, scaleXY, range_0.isStyled() && range_0.getSheet().getOptions().isActive() ? CellUtils.STYLED_MODE : 0);
    }
    
    public static void drawRange(BookInfo b, o g,
            ad r_0,
            EmbedShape range_0, boolean p, float sx, float sy, int color) {
    	SheetRenderer.drawRange(b, g, r_0.a, r_0.b, r_0.c, r_0.d, range_0, p, sx, sy, color);
    }
    
    public static void setRangeObjectMode(boolean mode){
    	getRenderer().setRangeObject(mode);
    }
    
    public static synchronized void dispose(){
	    if(defaultRenderer != null){
	        defaultRenderer.dispose();
	        defaultRenderer = null;
	    }
	    if(renderers != null && renderers.size() > 0){
	        for(SheetView sv : renderers){
	       	 sv.dispose();
	        }
	        renderers.clear();
	    }
	    renderers = null;
	    range = null;
    }
    
    public static void setPreviewMode(boolean preview){
    	getRenderer().setPreview(preview);
    }
    
    public static void setPreviewPicture2(boolean previewPic){
    	getRenderer().setPreviewPicture(previewPic);
    }
    
    public static boolean isReady(){
    	return getRenderer().isPreview();
    }
}
