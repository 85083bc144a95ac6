/*
 * Runs one word-processing document and its single edit view, and turns integer-coded queries and
 * commands from the app into calls on that view, its action manager and its shape mediator. A
 * constructor creates or takes the document, builds the view, links the view back to this pane and
 * reads the shape mediator and model from it. getActionValue and getApplicationInfo answer state
 * queries by key. actionEvent runs commands by event id; many formatting events go to selected
 * shapes when there are any and to the text selection otherwise. Find-all results and the last
 * find result are kept here and read back by later queries, and dispose releases the view, the
 * document and class-level caches.
 */
package emo.wp.control;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.a.a.ab;
import com.android.a.a.ad;
import com.android.a.a.f_2;

import emo.base.TableSpec;
import emo.base.cache.ObjectCache;
import emo.commonkit.ImageAttrUtil;
import emo.commonkit.ObjectFilter;
import emo.commonkit.font.FontCache;
import emo.commonkit.font.FontSetup;
import emo.commonkit.stroke.GeometryUtils;
import emo.commonkit.stroke.StrokeItem;
import emo.core.DocumentModelFactory;
import emo.doors.DoorsContext;
import emo.doors.config.DoorsConfig;
import emo.doors.undo.EditUndoManager;
import emo.formtable.util.CellLocator;
import emo.grid.selection.CellSelectionUtil;
import emo.sheet.shape.ObjectMediator;
import emo.core.shape.SolidObject;
import emo.core.shape.ViewContext;
import emo.core.model.table.TableModel;
import emo.core.text.model.Document;
import emo.kit.text.pane.EditorPane;
import emo.kit.text.view.IRoot;
import emo.main.ApplicationPane;
import emo.main.MainApp;
import emo.message.MessageHelper;
import emo.pg.control.GraphicsManager;
import emo.pg.model.MediaServer;
import emo.h.render.DocumentMediator;
import emo.h.render.ShapeRenderer;
import emo.shape.control.TextMarginUtil;
import emo.simpletext.caret.EditorView;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.caret.cache.CaretCache;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.model.undo.edit.UndoSupport;
import emo.simpletext.format.FormatPainter;
import emo.simpletext.support.zoom.ZoomData;
import emo.table.control.TableController;
import emo.wp.embed.BaseViewRoot;
import emo.wp.embed.ContextHolder;
import emo.wp.embed.DraftViewRoot;
import emo.wp.embed.LayoutHelper;
import emo.wp.embed.LayoutUtil;
import emo.wp.embed.PageView;
import emo.wp.embed.PageViewRoot;
import emo.wp.embed.RevisionRun;
import emo.wp.format.bullet.BulletCache;
import emo.wp.format.bullet.BulletHelper;
import emo.wp.funcs.FUtilities;
import emo.wp.funcs.comment.CommentHandler;
import emo.wp.funcs.find.FindAllHighlighter;
import emo.wp.funcs.wpshape.WPShapeMediator;
import emo.wp.funcs.wpshape.WPShapeModel;
import emo.wp.funcs.wpshape.WPShapeUtil;
import emo.wp.model.AttributeSetter;
import emo.wp.model.ModelCache;
import emo.wp.model.WPDocument;
import emo.wp.model.cache.CharCache;
import emo.wp.model.cache.StyleCache;
import emo.wp.query.state.ActionValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Works as both an editor pane and an application pane over one view, so the split-view accessors
 * report no second view and isSingleView is true.
 */
public class WordProcessor implements EditorPane, ApplicationPane {
   private boolean dirty;
   private WPEditView view;
   private Document document;
   /**
    * Find-all hits stored as flat pairs: entry 2k is a match's start offset and 2k+1 its end
    * offset, as getSelectionIndex reads them. Key 59 halves the size to count matches. It is null
    * until the first find-all (event 59), and dispose clears it and sets it to null.
    */
   private Vector<Long> findResults;
   /**
    * Returned by getEditMode. It starts at 313, events 312, 313 and 314 set it to their own id,
    * and events 383 and 384 reset it to 313.
    */
   private int editMode = 313;
   /**
    * Result of the last directional find (event 61 or 62); keys 61 and 62 both report it.
    */
   private boolean found;
   private MainApp app;
   /**
    * Both constructors take this from the view after setWordProcessor. It backs text anchor
    * formatting, highlight colour on shapes, rotation and getShapesOnPage.
    */
   private WPShapeMediator shapeMediator;
   /**
    * The mediator's model cast to WPShapeModel; getShapesOnPage uses it to look shapes up by id.
    */
   private WPShapeModel shapeModel;
   /**
    * Optional callback; event 13 calls it only when it is non-null.
    */
   private ZoomListener zoomListener;

   /**
    * Builds a document with the same setup as the context constructor but creates no view. The
    * order is content type 0, open-doc view type 0, then binding FontSetup to the document before
    * its defaults and substitutes are initialised, then view mode 0 and editor type 0. The cast
    * throws ClassCastException if the factory returns a document that is not a WPDocument.
    */
   public static Document createDocument(DoorsContext context) {
      Document document = TextEditSupport.getFactory().getDocument(context);
      document.setContentType(0);
      STAttrStyleManager attrMgr = document.getAttributeStyleManager();
      attrMgr.setOpenDocViewType(0);
      FontSetup.bind(document);
      FontSetup.initDefaults();
      FontSetup.initSubstitutes();
      ((WPDocument)document).setViewMode(0);
      attrMgr.setEditorType(0);
      return document;
   }

   /**
    * Creates the document from the context with exactly the setup createDocument applies, then
    * builds its view. The view gets fading edges, a vertical scroll bar, the f_2.f background,
    * MATCH_PARENT width with WRAP_CONTENT height (-1 and -2), an enabled caret and a link back to
    * this pane. The mediator and model are read from the view last, so they belong to the view
    * just created.
    */
   public WordProcessor(MainApp app, DoorsContext context) {
      this.document = TextEditSupport.getFactory().getDocument(context);
      this.document.setContentType(0);
      STAttrStyleManager attrMgr = this.document.getAttributeStyleManager();
      attrMgr.setOpenDocViewType(0);
      FontSetup.bind(this.document);
      FontSetup.initDefaults();
      FontSetup.initSubstitutes();
      ((WPDocument)this.document).setViewMode(0);
      attrMgr.setEditorType(0);
      this.view = (WPEditView)WPViewUtil.createView(this.document);
      this.view.setHorizontalFadingEdgeEnabled(true);
      this.view.setVerticalScrollBarEnabled(true);
      this.view.setViewBackground(f_2.f);
      this.view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      this.view.getCaret().setEnabled(true);
      this.view.setWordProcessor(this);
      this.app = app;
      this.shapeMediator = this.view.getMediator();
      this.shapeModel = (WPShapeModel)this.shapeMediator.getModel();
   }

   /**
    * Wraps an existing document and applies none of the content-type, font or view-mode setup the
    * other constructor does. The background is set as the int from f_2.f.d() through
    * setBackgroundColor instead of setViewBackground. The rest of the view wiring is the same.
    */
   public WordProcessor(MainApp app, Document doc) {
      this.document = doc;
      this.view = (WPEditView)WPViewUtil.createView(doc);
      this.view.setHorizontalFadingEdgeEnabled(true);
      this.view.setVerticalScrollBarEnabled(true);
      this.view.setBackgroundColor(f_2.f.d());
      this.view.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
      this.view.getCaret().setEnabled(true);
      this.view.setWordProcessor(this);
      this.app = app;
      this.shapeMediator = this.view.getMediator();
      this.shapeModel = (WPShapeModel)this.shapeMediator.getModel();
   }

   /**
    * Same as restoreCaretForced with force false, so the other view's caret moves only when its
    * current position passes the checks there.
    */
   public static void restoreCaret(EditorView view, long offset) {
      restoreCaretForced(view, offset, false);
   }

   // Moves the caret of the pane's other view to the given offset.
   public static void restoreCaretForced(EditorView view, long offset, boolean force) {
      EditorPane curView = TextEditSupport.getEditorPane(view);
      // With no pane, or a pane that has a single view, there is no other view to move, so nothing
      // happens. WordProcessor itself is single-view, so it always returns here.
      if(curView == null) {
         return;
      } else if(curView.isSingleView()) {
         return;
      } else {
         // Picks the view that is not the given one: the upper view, unless it equals view, in
         // which case the lower view is used.
         EditorView curEditorView = curView.getUpperView();
         if(curView.getUpperView().equals(view)) {
            curEditorView = curView.getLowerView();
         }

         if(curEditorView != null) {
            long curOffset = curEditorView.getCaret().getDot();
            // Unless forced, the move is allowed only when FormatPainter finds no entry at the
            // other caret's current offset. An offset that is in a sub-document skips the
            // isValidOffset test that a main-text offset must also pass.
            boolean canMove = force;
            if(!canMove) {
               if(TextEditSupport.isSubDocOffset(curOffset)) {
                  canMove = FormatPainter.find(curEditorView.getDocument(), curOffset) == null;
               } else {
                  canMove = WPViewUtil.isValidOffset(curEditorView, curOffset)
                        && FormatPainter.find(curEditorView.getDocument(), curOffset) == null;
               }
            }

            if(canMove) {
               curEditorView.getCaret().setDot(offset);
            }
         }

      }
   }

   /**
    * Clears class-level caches and helpers for contexts, cell selection, carets, styles,
    * characters, bullets, models, objects, views, text insertion and fonts. It also releases the
    * shape renderer and disposes the sheet manager's sheet table. None of these calls takes this
    * pane's view or document; dispose calls it after both are disposed.
    */
   public static void releaseResources() {
      ContextHolder.clear();
      CellSelectionUtil.clear();
      CaretCache.clear();
      StyleCache.clear();
      CharCache.clear();
      BulletCache.clear();
      ShapeRenderer.release();
      TextEditSupport.getSheetManager().disposeSheetTable();
      ModelCache.clear();
      ObjectCache.clear();
      WPViewUtil.clear();
      TextInsertUtil.clear();
      FontCache.clear();
   }

   /**
    * Returns null, as getUpperView does, because there is no split view.
    */
   @Override
   public EditorView getLowerView() {
      return null;
   }

   /**
    * getEditorView, getCurrentView, getEditor and getView all return the same view field, which is
    * null after dispose.
    */
   @Override
   public EditorView getEditorView() {
      return this.view;
   }

   @Override
   public EditorView getCurrentView() {
      return this.view;
   }

   /**
    * Does nothing; layoutView and events 11, 13 and 234 still call it after their changes.
    */
   public void refreshView() {
   }

   public boolean isDirty() {
      return this.dirty;
   }

   /**
    * The view and document are disposed before their fields are set to null, and the class-level
    * caches are released after that. Methods that then use view without a null check, such as
    * getActionValue, throw NullPointerException.
    */
   @Override
   public void dispose() {
      this.view.dispose();
      this.document.dispose();
      this.view = null;
      this.document = null;
      releaseResources();
      if(this.findResults != null) {
         this.findResults.clear();
         this.findResults = null;
      }

   }

   @Override
   public boolean isSingleView() {
      return true;
   }

   @Override
   public boolean isSplit() {
      return false;
   }

   @Override
   public void resizeView(int width, int height) {
   }

   /**
    * The bounds are set before layout, both at origin 0,0 with the given size.
    */
   public void layoutView(int width, int height) {
      this.view.setViewBounds(width, height, 0, 0);
      this.view.layout(0, 0, width, height);
      this.refreshView();
   }

   public void setZoomListener(ZoomListener listener) {
      this.zoomListener = listener;
   }

   @Override
   public boolean unselect() {
      return true;
   }

   @Override
   public void onActivate() {
   }

   @Override
   public void onDeactivate() {
   }

   /**
    * Event 411 calls this with its Integer param.
    */
   public void showReviewStat(int mode) {
      this.view.getActionManager().showReviewStat(this.view, mode);
   }

   @Override
   public EditorView getUpperView() {
      return null;
   }

   /**
    * Answers a state query by key. Most cases assign value and reach the shared return at the end,
    * others return directly, and unknown keys give null. Key 433 also changes state: it turns
    * revision tracking on before it collects text.
    */
   @Override
   public Object getActionValue(int key) {
      Object value = null;
      switch(key) {
      case 13:
         // Zoom as a whole percent, truncated: zoom 1.25 gives 125, and 1.255 also gives 125.
         value = Integer.valueOf((int)(this.view.getZoom() * 100.0F));
         break;
      case 45:
         value = ActionValues.getColumnBreak(MainApp.getInstance().getActiveMediator(), this.view.getCaret().getDot());
         break;
      case 46:
         value = ActionValues.getPaneInfo(this);
         break;
      case 53: {
         Log.d("WordProcessor", "TODO: IEventConstants.EVENT_BULLET_NUMBER\uff1a\u65b0\u7248\u672c\u65b9\u6cd5\u5220\u9664\u4e86\uff0c\u8981\u91cd\u65b0\u5199\u76f8\u5173\u8bbe\u7f6e");
         // Bullet type is read for the shapes selected with code 2 after ObjectFilter has filtered
         // them, together with the view.
         SolidObject[] objs = ObjectFilter.filter(this.shapeMediator.getSelectedObjects(2));
         value = BulletHelper.getBulletType(this.view, objs);
         break;
      }
      case 55:
         value = ActionValues.getTextStyle(this.view);
         break;
      case 59:
         // Count of find-all matches. findResults holds two offsets per match, so six entries give
         // 3; before any find-all the count is 0.
         if(this.findResults != null) {
            value = Integer.valueOf(this.findResults.size() / 2);
         } else {
            value = Integer.valueOf(0);
         }

         return value;
      case 60:
         // 1-based index of the current selection among those matches, or 0 when none matches.
         return Integer.valueOf(this.getSelectionIndex());
      case 61:
      case 62:
         // Both directional-find keys report the same flag, set by the last event 61 or 62.
         value = Boolean.valueOf(this.found);
         break;
      case 67:
         value = ActionValues.getPageSetup(this.view);
         break;
      case 116:
      case 117:
      case 118:
      case 119:
      case 120:
         // Keys 116 to 120 share one answer from getAutoFormatForFT; the key does not change what
         // is returned.
         return ((ActionManager)this.view.getActionManager()).getAutoFormatForFT(this.view);
      case 121:
         return ((ActionManager)this.view.getActionManager()).isTitleRepeat(this.view);
      case 122:
         return ((ActionManager)this.view.getActionManager()).isFTMoveByText(this.view);
      case 123:
         return ((ActionManager)this.view.getActionManager()).isFTAllowLap(this.view);
      case 124:
         value = ((ActionManager)this.view.getActionManager()).getFTWrapLevel(this.view);
         break;
      case 125:
         return ((ActionManager)this.view.getActionManager()).isFTWrapUpAndDown(this.view);
      case 126:
         return ((ActionManager)this.view.getActionManager()).isHideFTTableBorder();
      case 128:
         return ((ActionManager)this.view.getActionManager()).isAutoWrap(this.view);
      case 132:
         value = ((ActionManager)this.view.getActionManager()).getTableBorder(this.view);
         break;
      case 133:
         value = ((ActionManager)this.view.getActionManager()).getTableShade(this.view);
         break;
      case 134:
         value = ActionValues.getTabInfo(MainApp.getInstance().getActiveMediator());
         break;
      case 170:
         value = ActionValues.getLayoutType(MainApp.getInstance().getActiveMediator());
         break;
      case 214:
         value = ((ActionManager)this.view.getActionManager()).getCellTextVerAlignment(this.view);
         break;
      case 216:
         value = ActionValues.getViewInfo(this.view);
         break;
      case 222:
         value = TextMarginUtil.getMargins(this.shapeMediator);
         break;
      case 233:
         // True when no table is selected.
         value = Boolean.valueOf(!CellSelectionUtil.isTableSelected(this.view));
         break;
      case 238: {
         // In edit view the answer is -1. Otherwise, in ink-mark mode the mediator's pen type is
         // returned, with 3 reported as 2 and any other type unchanged. Outside ink-mark mode the
         // answer is 3, so a 3 from this key never comes from an ink pen type.
         if(this.app.isEditView()) {
            return Integer.valueOf(-1);
         }

         DocumentMediator mediator = this.getEditor().getMediator();
         if(mediator != null && mediator.getView() != null && mediator.getView().isInkMark()) {
            int penType = mediator.getMarkPenType();
            if(penType == 3) {
               return Integer.valueOf(2);
            }

            return Integer.valueOf(penType);
         }

         return Integer.valueOf(3);
      }
      case 239: {
         DocumentMediator mediator = this.getEditor().getMediator();
         if(mediator != null) {
            // Returns the mark colour as an int when the texture is an f_2. Without a mediator, or
            // with another texture, it returns the int from f_2.l.
            Object penColor = mediator.getMarkTexture();
            if(penColor instanceof f_2) {
               return Integer.valueOf(((f_2)penColor).d());
            }
         }

         return Integer.valueOf(f_2.l.d());
      }
      case 240: {
         DocumentMediator mediator = this.getEditor().getMediator();
         if(mediator != null) {
            // Null when there is no mediator, so callers must handle null.
            return mediator.getMarkLineWidth();
         }

         return null;
      }
      case 241: {
         DocumentMediator mediator = this.getEditor().getMediator();
         if(mediator != null) {
            // Keys 241 and 242 fall back to false without a mediator.
            return mediator.isMarkHide();
         }

         return Boolean.valueOf(false);
      }
      case 242: {
         DocumentMediator mediator = this.getEditor().getMediator();
         if(mediator != null) {
            return mediator.getMarkRubberMode();
         }

         return Boolean.valueOf(false);
      }
      case 251:
         return this.view.getWriteFlag();
      case 252:
         return this.view.getHightColor();
      case 253:
         return this.view.getUnderlineType();
      case 255: {
         // Returns a two-element array: ProtectUtil's protection value for the document, and true
         // when the view is not editable.
         Object isResultW = ProtectUtil.isProtected(this.view.getDocument());
         boolean isSolidify = !ProtectUtil.isEditable(this.view);
         return new Object[]{isResultW, Boolean.valueOf(isSolidify)};
      }
      case 333:
         return ((ActionManager)this.view.getActionManager()).getCellDefaultMargin(this.view);
      case 381: {
         Document doc = this.view.getDocument();
         // Uses the first selected cell offset for both the table lookup and the cell info, so the
         // selected-cell array needs at least one entry.
         long[] cells = CellSelectionUtil.getSelectedCells(this.view);
         TableModel tableModel = CellLocator.findTable(doc, cells);
         long cellOffset = cells[0];
         return TableController.getCellInfo(this.view, true, tableModel, cellOffset);
      }
      case 382: {
         Document doc = this.view.getDocument();
         long[] cells = CellSelectionUtil.getSelectedCells(this.view);
         // Tests whether a merge is possible between the first two entries of the selected-cell
         // array.
         return CellSelectionUtil.canMerge(doc, cells[0], cells[1]);
      }
      case 404:
      case 405:
         return ((ActionManager)this.view.getActionManager()).canAddNumberRestartMenu(this.view);
      case 411:
         value = this.view.getDocument().getRevisionViewMode();
         break;
      case 412:
         value = this.view.getDocument().isTrackRevisions();
         break;
      case 422:
         value = DoorsConfig.isEnabled();
         break;
      case 433: {
         Document doc = this.view.getDocument();
         // Tracking is turned on and revision view mode 0 set, and view events started, before the
         // page-layout root (type 10) is read.
         doc.setTrackRevisions(true);
         doc.setRevisionViewMode(0);
         this.view.startViewEvent();
         PageViewRoot root = (PageViewRoot)TextEditSupport.getFactory().getIRoot(doc, 10);
         if(root != null) {
            int childCount = root.getChildCount();
            ArrayList insertList = new ArrayList();
            ArrayList delList = new ArrayList();

            // Walks every page's revision runs in page order. Runs of type 1 add their text to the
            // first list and runs of type 2 to the second, and the result is {insertList,
            // delList}. Without a page root the case breaks and null is returned.
            for(int pageIndex = 0; pageIndex < childCount; ++pageIndex) {
               List<RevisionRun> runs = root.getPage(pageIndex).getRevisionRuns();
               if(runs != null) {
                  for(int j = 0; j < runs.size(); ++j) {
                     RevisionRun run = runs.get(j);
                     long start = run.getStartOffset(this.view.getDocument());
                     long end = run.getEndOffset(this.view.getDocument());
                     byte type = run.getRevisionType();
                     if(type == 1) {
                        // Text length is end minus start: a run from 10 to 14 yields 4 characters
                        // starting at 10.
                        insertList.add(doc.getTextString(start, end - start));
                     } else if(type == 2) {
                        delList.add(doc.getTextString(start, end - start));
                     }
                  }
               }
            }

            return new Object[]{insertList, delList};
         }
         break;
      }
      case 443:
         return ((ActionManager)this.view.getActionManager()).getHilightColor(this);
      case 448: {
         List str = new ArrayList();
         // The dialog helper fills the list. An empty list gives null; otherwise the second
         // element's string is returned, so a list with one element throws
         // IndexOutOfBoundsException.
         TextEditSupport.getDialogHelper().initWatermarkDlg(this.view, str);
         if(str.size() == 0) {
            return null;
         }

         value = str.get(1).toString();
         break;
      }
      case 450:
         this.view.getDocument();
         return this.view.getSelectedText();
      case 504:
         // Viewport position cast to int; event 503 compares the same position with 2.
         value = Integer.valueOf((int)this.view.getUI().getViewport().getPosition());
         break;
      default:
         return null;
      }

      return value;
   }

   /**
    * Switches on (short)key, so the low 16 bits choose the case, and cases 12 and 32 read an extra
    * argument from key >> 16. For example, key 196620 (0x3000C) selects case 12 with style index
    * 3. Cases 20 and 32 break and return null.
    */
   @Override
   public Object getApplicationInfo(int key, Object param) {
      switch((short)key) {
      case 0:
         return this.getEditorView();
      case 1:
         // View type 25 gives null; any other type gives getExtraView, which also returns null
         // here.
         if(this.view.getViewType() == 25) {
            return null;
         } else {
            View curView = this.getExtraView();
            return curView;
         }
      case 2:
         // With no param, returns the undo manager of the view TextEditSupport reports as active.
         // With any non-null param, returns this pane's current view's undo manager.
         if(param == null) {
            EditorView activeView = TextEditSupport.getActiveView();
            return UndoSupport.getUndoManager(activeView);
         }

         return this.getCurrentView().getUndoManager();
      case 4:
         // Returns this pane when the component type is 1, when the selection is a cell selection,
         // or when the table test passes; otherwise null. The table test uses sel[2] and
         // sel[sel[0] * 2 + 1], so with sel[0] = 1 it reads sel[2] and sel[3].
         long[] sel = this.view.getSelectionArray2();
         return this.view.getComponentType() != 1 && !CellSelectionUtil.isCellSelection(this.view) && !CellSelectionUtil.isInTable(this.view.getDocument(), sel[2], sel[(int)sel[0] * 2 + 1])?null:this;
      case 8:
      case 9:
         return null;
      case 11:
         return this.document.getAttributeStyleManager().getStyleNamesForHotkey();
      case 12:
         return this.document.getAttributeStyleManager().getStyleName(key >> 16);
      case 15:
         return this.document.getSysSheet();
      case 16:
         return null;
      case 17:
         return this;
      case 18:
         return this.getObjectMediator();
      case 20:
         break;
      case 32:
         // param must be an Object[] holding an ab at index 1 and a String at index 2. The insert
         // type comes from key >> 16.
         Object[] obj = (Object[])param;
         ab loc = (ab)obj[1];
         this.getCurrentView().insertPicOrVideo(loc.a, loc.b, (String)obj[2], key >> 16);
         break;
      case 46:
         return this.getCurrentView().getDocument();
      case 47:
         Document doc = this.getCurrentView().getDocument();
         return TextEditSupport.getFactory().getEWord(doc);
      case 48:
         // Inserts the picture named by param and returns this pane. Returns null when the
         // document lacks either sheet that getObjectMediator needs.
         ObjectMediator mediator = this.getObjectMediator();
         if(mediator == null) {
            return null;
         }

         mediator.insertPicture((String)param);
         return this;
      default:
         return null;
      }

      return null;
   }

   /**
    * Collects the stroke items on one page. It reads the page-layout root (type 10) and the page's
    * shape ids, keeps ids whose layer index in the shape mediator is not negative, and looks each
    * one up in the model. GeometryUtils adds strokes only for shapes it treats as strokes. The
    * result is null when there is no root or no page at that index, and an empty list when the
    * page has no ids or no strokes.
    */
   public List<StrokeItem> getShapesOnPage(int pageIndex) {
      IRoot layout = TextEditSupport.getFactory().getIRoot(this.view.getDocument(), 10);
      if(layout != null) {
         PageView pageView = ((PageViewRoot)layout).getPage(pageIndex);
         if(pageView == null) {
            return null;
         } else {
            ArrayList<StrokeItem> shapes = new ArrayList<>();
            List<Integer> shapesId = pageView.getShapeIds();
            // A null id list counts as zero ids, so the loop is skipped and an empty list is
            // returned.
            int size = shapesId == null?0:shapesId.size();

            for(int i = 0; i < size; ++i) {
               int id = shapesId.get(i).intValue();
               if(this.shapeMediator.getLayerIndex(id) >= 0) {
                  SolidObject shape = this.shapeModel.getShapeForIsf(id);
                  if(GeometryUtils.isStroke(shape)) {
                     GeometryUtils.addStrokes(shapes, shape);
                  }
               }
            }

            return shapes;
         }
      } else {
         return null;
      }
   }

   public void onViewChanged(EditorView view) {
   }

   @Override
   public com.android.a.a.i getViewSize(EditorView pluginView) {
      return null;
   }

   @Override
   public void setActive(boolean visible) {
   }

   public boolean hasSecondView() {
      return false;
   }

   @Override
   public int getEditMode() {
      return this.editMode;
   }

   public EditorView getEditor() {
      return this.view;
   }

   /**
    * Returns null after dispose, or when the document lacks either its auxiliary or its system
    * sheet; otherwise the view's mediator.
    */
   public ObjectMediator getObjectMediator() {
      if(this.view == null) {
         return null;
      } else {
         Document doc = this.view.getDocument();
         return doc.getAuxSheet() != null && doc.getSysSheet() != null?this.view.getMediator():null;
      }
   }

   public boolean isPrimaryPane() {
      return true;
   }

   /**
    * Runs a command by event id. Except for ids 234, 13, 11, 249, 256 and 503, the call does
    * nothing when ProtectUtil reports the view as not editable. The selected shapes and comments
    * (code 2) are read once up front. Every path that leaves the switch through break ends with
    * setAdjustVisible(true); early returns skip that call.
    */
   @Override
   public void actionEvent(int eventID, Object param) {
      if(eventID != 234 && eventID != 13 && eventID != 11 && eventID != 249 && eventID != 256 && eventID != 503 && !ProtectUtil.isEditable(this.view)) {
         return;
      }

      DocumentMediator mediator = this.view.getMediator();
      // Many formatting cases apply to objs when it is non-empty and the mediator's view is not
      // editing, and to the text selection otherwise.
      SolidObject[] objs = mediator.getSelectedObjectsAndComment(2);
      CommentHandler handler = null;
      ActionManager mgr;
      switch(eventID) {
      case 11: {
         boolean selfDraw = (Boolean)param;
         // The mouse manager is locked in both branches. When selfDraw is true, highlights and
         // shape selection are cleared, and a negative vertical scroll is moved to 0 with scrollX
         // kept.
         this.view.getMouseManager().setLocked(true);
         if(selfDraw) {
            this.view.getHighlighter().removeHighlights();
            this.view.getMediator().deSelectAll(true);
            if(this.view.getScrollY() < 0) {
               this.view.scrollTo(this.view.getScrollX(), 0);
            }
         } else {
            this.refreshView();
         }
         break;
      }
      case 12: {
         if(this.view == null) {
            return;
         }

         // Force scroll is set first. In draft view (state type 2) the draft root (type 16) is
         // only flagged for relayout and the view invalidated, and the case returns before
         // fitScreenSize runs.
         this.view.setForceScroll(true);
         if(this.view.getViewState().getType() == 2) {
            DraftViewRoot rootView = (DraftViewRoot)TextEditSupport.getFactory().getIRoot(this.view.getDocument(), 16);
            rootView.setRelayout(true);
            this.view.postInvalidate();
            return;
         }

         // param is {width, height}. Only for zoom view type 0 is the page root laid out again
         // with the current horizontal and vertical zoom and the zoom type.
         int[] screenSize = (int[])param;
         this.view.fitScreenSize();
         if(this.view.getViewTypeForZoom() == 0) {
            PageViewRoot root = (PageViewRoot)TextEditSupport.getFactory().getIRoot(this.document, 10);
            if(root != null) {
               ZoomData zoom = TextEditSupport.getZoomManager().getCurrentViewZoomData(this.view);
               LayoutHelper.layoutForZoom(root, (PageView)root.getChildView(), this.view.getViewPageSpace(), screenSize[0], screenSize[1], zoom.getHorizontalZoom(), zoom.getVerticalZoom(), zoom.getZoomType());
            }
         }

         // Bitmap buffering is turned off before the invalidate, and force scroll is cleared last.
         this.view.setUseBitmapBuffer(false);
         this.view.postInvalidate();
         this.view.setForceScroll(false);
         break;
      }
      case 13: {
         this.view.setForceScroll(true);
         // param is the new zoom percent as a Float, truncated to int. oldZoom is the current zoom
         // in percent, and zoom is the factor, for example 1.5 for 150.
         int newZoom = ((Float)param).intValue();
         int oldZoom = (int)(this.view.getZoom() * 100.0F);
         float zoom = this.view.getZoom();
         ad visibleRect = this.view.getVisibleRect();
         // Finds the page under the middle of the visible rect in unzoomed units by dividing by
         // the zoom: with a = 0, c = 1000 and zoom 2, x = 500 / 2 = 250.
         PageView centerPage = LayoutUtil.getPageAt(this.view, (visibleRect.a + visibleRect.c / 2) / zoom, (visibleRect.b + visibleRect.d / 2) / zoom);
         // xRatio is how far across that page the screen middle lies. With scrollX 500, c 1000 and
         // a page 800 wide at zoom 1.5 (1200 ≥ 1000), xRatio = (500 + 500) / 1200 ≈ 0.83. When the
         // zoomed page is narrower than c, 0.5 is used instead.
         float xRatio = centerPage.getWidth() * this.view.getZoom() >= visibleRect.c?(this.view.getScrollX() + visibleRect.c / 2) / (centerPage.getWidth() * this.view.getZoom()):0.5F;
         PointF center = this.view.getScalePointCenter();
         int offsetX;
         int offsetY;
         // A pinch centre adds offsets so the point under the fingers stays in place. Going from
         // 100 to 150 with center.x − c/2 = 100 gives growth 0.5 and offsetX 50. For Y, zooming in
         // uses −dy times growth, and zooming out uses dy times 1 − ratio: 100 to 80 with dy 50
         // gives 50 × 0.2 = 10.
         if(center != null) {
            float dx = (int)(center.x - visibleRect.c / 2);
            float ratio = (float)newZoom / oldZoom;
            float growth = ratio - 1.0F;
            offsetX = (int)(dx * growth);
            float dy = visibleRect.d / 2 - center.y;
            offsetY = (int)((newZoom > oldZoom?-dy:dy) * (newZoom <= oldZoom?1.0F - ratio:growth));
         } else {
            offsetY = 0;
            offsetX = 0;
         }

         // The multi-point flag is raised only around setZoomData, which receives the new zoom as
         // a string such as "150%".
         this.view.setMutilPointZoom(true);
         TextEditSupport.getZoomManager().setZoomData(this.view, String.valueOf(newZoom) + "%", true);
         this.view.setMutilPointZoom(false);
         this.refreshView();
         this.view.setForceScroll(false);
         float newScale = this.view.getZoom();
         // Places the same xRatio of the page at the screen middle: page width 800, new scale 1.5,
         // xRatio 0.83 and c 1000 give 800 × 1.5 × 0.83 − 500 ≈ 496.
         int scrollX = (int)(centerPage.getWidth() * newScale * xRatio - visibleRect.c / 2);
         float top = visibleRect.b;
         // scaleRatio is the new scale over the old one: 100 × 1.5 / 100 = 1.5. scrollY scales the
         // top b and adds half the growth of d, which keeps the vertical middle fixed: b 400, d
         // 800 gives 400 × 1.5 + 0.5 × 400 = 800.
         float scaleRatio = 100.0F * newScale / oldZoom;
         int scrollY = (int)(top * scaleRatio + (scaleRatio - 1.0F) * visibleRect.d / 2.0F);
         int targetX = scrollX + offsetX;
         int targetY = scrollY + offsetY;
         // Both targets are clamped at 0, and fit-width mode puts x at 0.
         if(targetX < 0) {
            targetX = 0;
         }

         if(targetY < 0) {
            targetY = 0;
         }

         if(this.view.isFitWidth()) {
            targetX = 0;
         }

         int finalY;
         // When zooming out, finalY is capped so the scaled bottom of the last page does not rise
         // above the visible bottom. A last page ending at 3000, scale 0.8 and d 800 give a limit
         // of 1600. A larger targetY is replaced by that limit, or by 0 when the last page starts
         // at y 0.
         if(newZoom < oldZoom) {
            PageView lastPage = LayoutUtil.getPage(this.view, LayoutUtil.getPageCount(this.view) - 1, true);
            finalY = (int)((lastPage.getY() + lastPage.getHeight()) * newScale) - visibleRect.d;
            if(targetY > finalY) {
               if(lastPage.getY() == 0.0F) {
                  finalY = 0;
               }
            } else {
               finalY = targetY;
            }
         } else {
            finalY = targetY;
         }

         // The pinch centre and zooming flag are cleared, then the listener gets the ratio and
         // finalY minus the current scrollY, all before the view scrolls.
         this.view.setScalePointCenter(null);
         this.view.setZooming(false);
         if(this.zoomListener != null) {
            this.zoomListener.onZoom(scaleRatio, finalY - this.view.getScrollY());
         }

         this.view.scrollTo(targetX, finalY);
         this.view.postInvalidate();
         this.view.resetScoll();
         break;
      }
      case 29:
         // Undo. When a comment handler (id 3) exists it is told an undo starts with code 0. The
         // finally block sends the matching end call for every path through the try block.
         if(FUtilities.existHandler(3, this.view.getDocument())) {
            handler = (CommentHandler)this.view.getDocument().getHandler(3);
            if(handler != null) {
               handler.setStartForURPCC(0);
            }
         }

         if(mediator != null) {
            ViewContext viewContext = mediator.getView();
            // In shape edit mode 2, when the pending undo edit is of type 1, it is undone
            // directly, without the zoom and picture-clip restore below.
            if(viewContext != null && viewContext.getEditMode() == 2 && ((EditUndoManager)this.view.getUndoManager()).getUndoEdit().getEditType() == 1) {
               this.view.getUndoManager().undo();
               return;
            }
         }

         try {
            // Zoom data and the picture-clip flag are captured before undo so UndoHelper.restore
            // can apply them again afterwards. Nothing more happens when canRestore fails or undo
            // returns false.
            ZoomData zoomData = TextEditSupport.getZoomManager().getCurrentViewZoomData(this.view);
            boolean pictureClip = this.view.getMediator().getView().isPictureClip();
            if(!UndoHelper.canRestore(this.view)) {
               return;
            }

            if(!this.view.getUndoManager().undo()) {
               return;
            }

            UndoHelper.restore(this.view, zoomData, pictureClip);
            this.view.getFTState().reset();
            long caretOffset = this.view.getCaret().getDot();
            // Table selection is updated from the caret, passing 1 + dot, dot and false.
            TableController.updateSelection(this.view, 1L + caretOffset, caretOffset, false);
         } finally {
            if(handler != null) {
               handler.setEndForURPCC(0);
            }

         }

         break;
      case 30:
         // Redo follows event 29, using code 1 for the comment handler and getRedoEdit for the
         // mode 2 check. No table selection update follows.
         if(FUtilities.existHandler(3, this.view.getDocument())) {
            handler = (CommentHandler)this.view.getDocument().getHandler(3);
            if(handler != null) {
               handler.setStartForURPCC(1);
            }
         }

         if(mediator != null) {
            ViewContext viewContext = mediator.getView();
            if(viewContext != null && viewContext.getEditMode() == 2 && ((EditUndoManager)this.view.getUndoManager()).getRedoEdit().getEditType() == 1) {
               this.view.getUndoManager().redo();
               return;
            }
         }

         try {
            ZoomData zoomData = TextEditSupport.getZoomManager().getCurrentViewZoomData(this.view);
            boolean pictureClip = this.view.getMediator().getView().isPictureClip();
            if(!UndoHelper.canRestore(this.view)) {
               return;
            }

            if(!this.view.getUndoManager().redo()) {
               return;
            }

            UndoHelper.restore(this.view, zoomData, pictureClip);
            this.view.getFTState().reset();
         } finally {
            if(handler != null) {
               handler.setEndForURPCC(1);
            }

         }

         break;
      case 33: {
         int[] shapeInfo = (int[])param;
         this.view.getMediator().addNewShape(shapeInfo[0], shapeInfo[1], shapeInfo[2]);
         break;
      }
      case 35: {
         int style = (Integer)param;
         ((ActionManager)this.view.getActionManager()).insertFTTable(this.view, new TableSpec(4, 5, 0, 0.0F, new int[]{style, 2, 2, 2, 2}), false);
         break;
      }
      case 39:
         // Events 39, 40, 41 and 42 map to alignment codes 1, 0, 2 and 3. With objects selected
         // and no editing in the shape view, the static paraAlign_TextBox formats them; otherwise
         // barAlignment applies the code to the text.
         if(objs == null || objs.length <= 0 || mediator.getView().isEditing()) {
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 1);
            break;
         }

         mgr = (ActionManager)this.view.getActionManager();
         ActionManager.paraAlign_TextBox(objs, mediator, 1);
         break;
      case 40:
         if(objs == null || objs.length <= 0 || mediator.getView().isEditing()) {
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 0);
            break;
         }

         mgr = (ActionManager)this.view.getActionManager();
         ActionManager.paraAlign_TextBox(objs, mediator, 0);
         break;
      case 41:
         if(objs == null || objs.length <= 0 || mediator.getView().isEditing()) {
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 2);
            break;
         }

         mgr = (ActionManager)this.view.getActionManager();
         ActionManager.paraAlign_TextBox(objs, mediator, 2);
         break;
      case 42:
         if(objs == null || objs.length <= 0 || mediator.getView().isEditing()) {
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 3);
            break;
         }

         mgr = (ActionManager)this.view.getActionManager();
         ActionManager.paraAlign_TextBox(objs, mediator, 3);
         break;
      case 45:
         ((ActionManager)this.view.getActionManager()).formatColumnBreak(this.view, ((Integer)param).intValue());
         break;
      case 47:
         // A null param toggles bold, and a Boolean sets it. Italic (48) splits the same way.
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            if(param == null) {
               mgr = (ActionManager)this.view.getActionManager();
               ActionManager.fontBold_TextBox(objs, mediator);
            } else {
               mgr = (ActionManager)this.view.getActionManager();
               ActionManager.fontBold_TextBox(objs, mediator, ((Boolean)param).booleanValue());
            }
         } else if(param == null) {
            ((ActionManager)this.view.getActionManager()).barBold(this.view);
         } else {
            ((ActionManager)this.view.getActionManager()).barBold(this.view, ((Boolean)param).booleanValue());
         }
         break;
      case 48:
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            if(param == null) {
               ((ActionManager)this.view.getActionManager()).fontItalic_TextBox(objs, mediator);
            } else {
               mgr = (ActionManager)this.view.getActionManager();
               ActionManager.fontItalic_TextBox(objs, mediator, ((Boolean)param).booleanValue());
            }
         } else if(param == null) {
            ((ActionManager)this.view.getActionManager()).barItalic(this.view);
         } else {
            ((ActionManager)this.view.getActionManager()).barItalic(this.view, ((Boolean)param).booleanValue());
         }
         break;
      case 50:
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            mgr = (ActionManager)this.view.getActionManager();
            ActionManager.fontStrike_TextBox(objs, mediator, (Boolean)param);
         } else {
            ((ActionManager)this.view.getActionManager()).setStrike(this.view, (Boolean)param);
         }
         break;
      case 51:
         // For selected objects, underline ignores param. For text, a Boolean sets it through
         // fontUnderLine and null uses barUnderLine.
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            mgr = (ActionManager)this.view.getActionManager();
            ActionManager.fontUnderLine_TextBox(objs, mediator);
         } else if(param != null) {
            ((ActionManager)this.view.getActionManager()).fontUnderLine(this.view, (Boolean)param);
         } else {
            ((ActionManager)this.view.getActionManager()).barUnderLine(this.view);
         }
         break;
      case 52:
         // param is an int colour, wrapped in a new f_2 on both branches.
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            mgr = (ActionManager)this.view.getActionManager();
            ActionManager.fontColor_TextBox(objs, mediator, new f_2(((Integer)param).intValue()));
         } else {
            ((ActionManager)this.view.getActionManager()).barFontColor(this.view, new f_2(((Integer)param).intValue()));
         }
         break;
      case 53:
         Log.d("WordProcessor", "TODO: \u65b0\u7248\u672c\u65b9\u6cd5\u5220\u9664\u4e86\uff0c\u8981\u91cd\u65b0\u5199\u76f8\u5173\u8bbe\u7f6e");
         // The bullet is applied first, then alignment code 0 on the objects or the text.
         BulletHelper.apply(this.view, ((Integer)param).intValue());
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            mgr = (ActionManager)this.view.getActionManager();
            ActionManager.paraAlign_TextBox(objs, mediator, 0);
         } else {
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 0);
         }
         break;
      case 54:
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            mgr = (ActionManager)this.view.getActionManager();
            ActionManager.fontName_TextBox(objs, mediator, (String)param);
         } else {
            ((ActionManager)this.view.getActionManager()).barFontName(this.view, (String)param);
         }
         break;
      case 55:
         ((ActionManager)this.view.getActionManager()).setTextStyle(this.view, (String)param);
         break;
      case 59:
         // Find all clears the old results and find highlights, stops the caret flashing, then
         // stores FindAllHighlighter's list for keys 59 and 60.
         if(this.findResults != null) {
            this.findResults.clear();
         }

         this.view.getHighlighter().clearFind(true);
         this.view.setIsFindSearch(true);
         this.view.getCaret().setFlashing(false);
         this.findResults = FindAllHighlighter.getFindAllCount(this.view, (Object[])param);
         break;
      case 61: {
         this.view.getHighlighter().clearFind(true);
         this.view.setIsFindSearch(true);
         this.view.getCaret().setFlashing(false);
         ActionManager finder = (ActionManager)this.view.getActionManager();
         Object[] options = (Object[])param;
         // options is {Boolean, Boolean, String}. The result is kept in found, and message w10064
         // is shown when it is false. Event 62 does the same searching forward.
         this.found = finder.findBackward(this.view, (Boolean)options[0], (Boolean)options[1], (String)options[2]);
         if(!this.found) {
            MessageHelper.show("w10064");
         }
         break;
      }
      case 62: {
         this.view.getHighlighter().clearFind(true);
         this.view.setIsFindSearch(true);
         this.view.getCaret().setFlashing(false);
         ActionManager finder = (ActionManager)this.view.getActionManager();
         Object[] options = (Object[])param;
         this.found = finder.findForward(this.view, (Boolean)options[0], (Boolean)options[1], (String)options[2]);
         if(!this.found) {
            MessageHelper.show("w10064");
         }
         break;
      }
      case 63: {
         // Replace with final argument false runs only when key 59 reports a non-zero match count.
         // A count of 0 shows w10064 and returns, which skips setAdjustVisible. Event 64 passes
         // true and has no count check.
         if(((Integer)this.getActionValue(59)).intValue() == 0) {
            MessageHelper.show("w10064");
            return;
         }

         this.view.setIsFindSearch(true);
         this.view.getCaret().setFlashing(false);
         ActionManager replacer = (ActionManager)this.view.getActionManager();
         Object[] options = (Object[])param;
         replacer.replace(this.view, (Boolean)options[0], (Boolean)options[1], (String)options[2], (String)options[3], false);
         break;
      }
      case 64: {
         this.view.setIsFindSearch(true);
         this.view.getCaret().setFlashing(false);
         ActionManager replacer = (ActionManager)this.view.getActionManager();
         Object[] options = (Object[])param;
         replacer.replace(this.view, (Boolean)options[0], (Boolean)options[1], (String)options[2], (String)options[3], true);
         break;
      }
      case 66:
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            mgr = (ActionManager)this.view.getActionManager();
            ActionManager.lineSpace_TextBox(objs, mediator, (Float)param);
         } else {
            ((ActionManager)this.view.getActionManager()).barLineSpace(this.view, ((Float)param).floatValue());
         }
         break;
      case 67:
         ((ActionManager)this.view.getActionManager()).pageSetup(this.view, (Object[])param);
         break;
      case 72:
      case 73:
         break;
      case 109:
         ((ActionManager)this.view.getActionManager()).graphicsSetLayer(this.view, (Integer)param);
         break;
      case 111:
         // Events 111, 112 and 113 set text anchor types 0, 1 and 2; event 501 passes its param
         // instead.
         this.shapeMediator.method_formatTextAnchorType(0);
         break;
      case 112:
         this.shapeMediator.method_formatTextAnchorType(1);
         break;
      case 113:
         this.shapeMediator.method_formatTextAnchorType(2);
         break;
      case 114:
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            mgr = (ActionManager)this.view.getActionManager();
            ActionManager.fontSize_TextBox(objs, mediator, (Float)param);
         } else {
            ((ActionManager)this.view.getActionManager()).setFontSize(this.view, (Float)param);
         }
         break;
      case 116:
         ((ActionManager)this.view.getActionManager()).autoFormateForFT(this.view, ((Integer)param).intValue(), 0);
         break;
      case 117:
         ((ActionManager)this.view.getActionManager()).autoFormateForFT(this.view, ((Boolean)param).booleanValue()?2:0, 1);
         break;
      case 118:
         ((ActionManager)this.view.getActionManager()).autoFormateForFT(this.view, ((Boolean)param).booleanValue()?2:0, 2);
         break;
      case 119:
         ((ActionManager)this.view.getActionManager()).autoFormateForFT(this.view, ((Boolean)param).booleanValue()?2:0, 3);
         break;
      case 120:
         ((ActionManager)this.view.getActionManager()).autoFormateForFT(this.view, ((Boolean)param).booleanValue()?2:0, 4);
         break;
      case 121:
         ((ActionManager)this.view.getActionManager()).titleRepeatForFT(this.view);
         break;
      case 122:
         ((ActionManager)this.view.getActionManager()).setFTMoveByText(this.view, (Boolean)param);
         break;
      case 123:
         ((ActionManager)this.view.getActionManager()).setFTAllowLap(this.view, (Boolean)param);
         break;
      case 124:
         ((ActionManager)this.view.getActionManager()).setFTWrapLevel(this.view, (Float)param);
         break;
      case 125: {
         Object[] wrap = (Object[])param;
         ((ActionManager)this.view.getActionManager()).setFTWrapUpAndDown(this.view, (Integer)wrap[0], (Float)wrap[1]);
         break;
      }
      case 126:
         ((ActionManager)this.view.getActionManager()).hideFTTableBorder(this.view, ((Boolean)param).booleanValue());
         break;
      case 128:
         ((ActionManager)this.view.getActionManager()).setAutoWrap(this.view, (Boolean)param);
         break;
      case 129:
         ((ActionManager)this.view.getActionManager()).setCellTextVerAlignment(this.view, (byte)0);
         break;
      case 130:
         ((ActionManager)this.view.getActionManager()).setCellTextVerAlignment(this.view, (byte)1);
         break;
      case 131:
         ((ActionManager)this.view.getActionManager()).setCellTextVerAlignment(this.view, (byte)2);
         break;
      case 132: {
         Object[] border = (Object[])param;
         if(this.view != null) {
            ((ActionManager)this.view.getActionManager()).setTableBorder(this.view, ((Integer)border[0]).intValue(), new f_2(((Integer)border[1]).intValue()), ((Integer)border[2]).intValue(), ((Float)border[3]).floatValue());
         }
         break;
      }
      case 133:
         ((ActionManager)this.view.getActionManager()).setTableShade(this.view, (Integer)param);
         break;
      case 134:
         ((ActionManager)this.view.getActionManager()).tabAction(this.view);
         break;
      case 135:
         ((ActionManager)this.view.getActionManager()).insertBreakSign(this.view, 2);
         break;
      case 136:
         ((ActionManager)this.view.getActionManager()).insertBreakSign(this.view, 1);
         break;
      case 137:
         ((ActionManager)this.view.getActionManager()).insertBreakSign(this.view, 0);
         break;
      case 170: {
         int layoutType = (Integer)param;
         // Layout type 2 becomes 5 before the range check, and values outside 0 to 5 are ignored:
         // 2 sets 5, and 7 does nothing.
         if(layoutType == 2) {
            layoutType = 5;
         }

         if(layoutType >= 0 && layoutType <= 5) {
            ((ActionManager)this.view.getActionManager()).setLayoutType(this.view, layoutType);
         }
         break;
      }
      case 213:
         ((ActionManager)this.view.getActionManager()).insertPicFromFile(this.view, (String)param);
         break;
      case 217:
         ((ActionManager)this.view.getActionManager()).insertPageNumber(this.view, (Integer)param);
         break;
      case 221:
         break;
      case 222: {
         float[] margins = (float[])param;
         // param holds four margins, passed to the mediator in order.
         mediator.method_formatTextMargin(margins[0], margins[1], margins[2], margins[3]);
         break;
      }
      case 223: {
         boolean enabled = (Boolean)param;
         // Enables or disables the caret. In ink-mark mode the rubber window is shown only when
         // the caret is enabled, rubber mode is off and the app is not in edit view; otherwise it
         // is stopped with false. Outside ink-mark mode it is stopped with the no-argument call.
         this.view.getCaret().setEnabled(enabled);
         this.view.postInvalidate();
         if(mediator.getView().isInkMark()) {
            if(enabled && !mediator.getMarkRubberMode() && !this.app.isEditView()) {
               mediator.showRubberWindow();
            } else {
               mediator.stopRubberWindow(false);
            }
         } else {
            mediator.stopRubberWindow();
         }
         break;
      }
      case 234:
         if(this.view == null) {
            return;
         }

         // Component type 0 hides and disables the keyboard, switches to view 2, prepares root
         // type 16 and scrolls to the top. Any other type switches to view 0, prepares the pages
         // of root type 10 and resets scrolling.
         if(this.view.getComponentType() == 0) {
            this.view.hideSoftInput();
            this.view.setKeyboardEnabled(false);
            this.view.getHighlighter().removeHighlights();
            this.view.switchView(2);
            ((BaseViewRoot)TextEditSupport.getFactory().getIRoot(this.document, 16)).prepareView();
            this.view.scrollTo(0, 0);
         } else {
            this.view.switchView(0);
            ((PageViewRoot)TextEditSupport.getFactory().getIRoot(this.document, 10)).preparePages();
            this.view.resetScoll();
         }

         this.refreshView();
         break;
      case 236:
         if(this.view != null) {
            this.view.hideSoftInput();
         }
         break;
      case 238:
         break;
      case 239: {
         DocumentMediator markMediator = this.getEditor().getMediator();
         if(markMediator != null) {
            // The colour int is wrapped in an f_2, and initData runs after the texture is set.
            markMediator.setMarkTexture(new f_2(((Integer)param).intValue()));
            markMediator.initData();
         }
         break;
      }
      case 240: {
         DocumentMediator markMediator = this.getEditor().getMediator();
         if(markMediator != null) {
            markMediator.setMarkLineStyle(((Float)param).floatValue());
         }
         break;
      }
      case 241: {
         DocumentMediator markMediator = this.getEditor().getMediator();
         if(markMediator != null) {
            // Sets mark hiding from param; in edit view marking is also ended.
            markMediator.setMarkHide((Boolean)param, false);
            if(this.app.isEditView()) {
               markMediator.endMark();
            }
         }
         break;
      }
      case 242:
         if(mediator != null) {
            mediator.stopRubberWindow();
            Boolean rubberMode = (Boolean)param;
            mediator.setMarkRubberMode(rubberMode.booleanValue());
            // Stops the rubber window and stores the rubber mode. Marking starts when rubber mode
            // is on or the app is not in edit view, and ends only when rubber mode is off in edit
            // view.
            if(rubberMode || !this.app.isEditView()) {
               mediator.startMark();
            } else {
               mediator.endMark();
            }
         }
         break;
      case 243:
         if(mediator != null) {
            mediator.stopRubberWindow();
            Boolean rubberMode = (Boolean)param;
            mediator.setMarkRubberMode(rubberMode.booleanValue());
            // Outside edit view, rubber mode starts marking and otherwise shows the rubber window.
            // In edit view only the mode is stored.
            if(!this.app.isEditView()) {
               if(rubberMode) {
                  mediator.startMark();
               } else {
                  mediator.showRubberWindow();
               }
            }
         }
         break;
      case 249:
         if(this.view != null) {
            this.view.setInputMode(((Integer)param).intValue());
         }
         break;
      case 251:
         if(this.view != null) {
            this.view.setWriteFlag((Integer)param);
         }
         break;
      case 252:
         if(this.view != null) {
            this.view.setHightColor((Integer)param);
         }
         break;
      case 253:
         if(this.view != null) {
            this.view.setUnderlineType((Integer)param);
         }
         break;
      case 255:
         if(this.view != null) {
            Object[] protection = (Object[])param;
            // param is {Integer type, String password}; ProtectUtil.protect gets null and an empty
            // string as its last two arguments.
            int type = (Integer)protection[0];
            String password = (String)protection[1];
            ProtectUtil.protect(this.view, type, password, null, "");
         }
         break;
      case 256:
         if(this.view != null) {
            ProtectUtil.unprotect(this.view);
         }
         break;
      case 311:
         if(this.view != null) {
            Document doc = this.view.getDocument();
            PageViewRoot pageRoot = (PageViewRoot)TextEditSupport.getFactory().getIRoot(doc, 10);
            DraftViewRoot draftRoot = (DraftViewRoot)TextEditSupport.getFactory().getIRoot(doc, 16);
         }
         break;
      case 312:
         this.editMode = 312;
         break;
      case 313:
         this.editMode = 313;
         break;
      case 314:
         this.editMode = 314;
         break;
      case 333:
         if(param != null) {
            float[] margins = (float[])param;
            ((ActionManager)this.view.getActionManager()).setCellDefaultMargin(this.view, margins);
         }
         break;
      case 334:
         if(param != null) {
            int color = (Integer)param;
            ((ActionManager)this.view.getActionManager()).setTableBorderColor(this.view, color);
         }
         break;
      case 335:
         if(this.view != null) {
            this.view.getActionManager().insertFTRow(this.view, true);
         }
         break;
      case 336:
         if(this.view != null) {
            this.view.getActionManager().insertFTRow(this.view, false);
         }
         break;
      case 337:
         if(this.view != null) {
            this.view.getActionManager().removeFTRow(this.view);
         }
         break;
      case 338:
         if(this.view != null) {
            this.view.getActionManager().insertFTColumn(this.view, true);
         }
         break;
      case 339:
         if(this.view != null) {
            this.view.getActionManager().insertFTColumn(this.view, false);
         }
         break;
      case 340:
         if(this.view != null) {
            this.view.getActionManager().removeFTColumn(this.view);
         }
         break;
      case 345:
         ((ActionManager)this.view.getActionManager()).barReduceIndent(this.view, true, true);
         break;
      case 346:
         ((ActionManager)this.view.getActionManager()).barIncreaseIndent(this.view, true, true);
         break;
      case 347:
         ((ActionManager)this.view.getActionManager()).barReduceIndent(this.view, true, false);
         break;
      case 348:
         ((ActionManager)this.view.getActionManager()).barIncreaseIndent(this.view, true, false);
         break;
      case 383:
         this.editMode = 313;
         // Leaves read-only mode: editable, caret on, view events started, and the class-level
         // TableController.readOnlyMode cleared.
         this.view.setEditable(true);
         this.view.setOnlyRead(false);
         this.view.getCaret().setEnabled(true);
         this.view.startViewEvent();
         TableController.readOnlyMode = false;
         this.view.postInvalidate();
         break;
      case 384:
         this.editMode = 313;
         // Enters read-only mode: highlights and shape selection are cleared and
         // setHFEditing(false) is called before editing and the caret are turned off.
         // TableController.readOnlyMode is set here and cleared by event 383.
         this.view.getHighlighter().removeAll();
         this.view.getMediator().deSelectAll();
         this.view.setHFEditing(false);
         TableController.readOnlyMode = true;
         this.view.setEditable(false);
         this.view.setOnlyRead(true);
         this.view.getCaret().setEnabled(false);
         this.view.postInvalidate();
         break;
      case 402: {
         int color = (Integer)param;
         f_2 desc = new f_2(color);
         // The colour is stored as a fill in the system sheet's attribute table with 268435479 and
         // -1. The index it returns goes to formatBackground in a one-element Vector.
         int index = ImageAttrUtil.setFillColor(this.view.getDocument().getSysSheet().getAttributeManager().getAttrTable(), 268435479, -1, desc);
         Vector value2 = new Vector<>();
         value2.add(Integer.valueOf(index));
         this.view.getActionManager().formatBackground(this.view, value2);
         break;
      }
      case 404:
         ((ActionManager)this.view.getActionManager()).numberRestart(this.view);
         break;
      case 405:
         ((ActionManager)this.view.getActionManager()).numberContinue(this.view);
         break;
      case 406: {
         float[] margins = ActionValues.getPageSetup(this.view);
         // Entries 2 to 5 of the current page setup are set to zero, and the array is applied
         // through pageSetup wrapped in a one-element Object[].
         margins[2] = 0.0F;
         margins[3] = 0.0F;
         margins[4] = 0.0F;
         margins[5] = 0.0F;
         Object[] setup = new Object[]{margins};
         ((ActionManager)this.view.getActionManager()).pageSetup(this.view, setup);
         float fontSize = (Float)param;
         long length = this.document.getLength(0L);
         AttributeSet2 set = new AttributeSet2();
         AttributeSetter setter = (AttributeSetter)this.document.getAttributeStyleManager();
         setter.setFontSize(set, fontSize);
         setter.setCharZoom(set, 1.0F);
         setter.setCharSpace(set, 0.0F);
         setter.setParaLineSpaceType(set, 0);
         // Font size from param, char zoom 1, char space 0 and line space type 0 are applied over
         // the whole document (0 to getLength(0)), as both leaf and paragraph attributes. The font
         // cache is reset and the layout refreshed before the undoable edit is fired and actionEnd
         // runs with 4.
         this.document.setLeafAttributes(0L, length, set);
         this.document.setParagraphAttributes(0L, length, set);
         FontCache.reset((STAttrStyleManager)null);
         WPViewUtil.refreshLayout(this.view);
         this.view.fireUndoableEditUpdate("\u4fee\u6539\u6837\u5f0f");
         this.view.getActionManager().actionEnd(this.view, 4);
         break;
      }
      case 411:
         this.showReviewStat(((Integer)param).intValue());
         break;
      case 412:
         // A Boolean param sets tracking; any other param, null included, toggles it.
         if(param instanceof Boolean) {
            this.setTrackChanges(((Boolean)param).booleanValue());
         } else {
            this.toggleTrackChanges();
         }
         break;
      case 413:
         this.acceptTrack();
         break;
      case 414:
         this.rejectTrack();
         break;
      case 415: {
         Integer direction = (Integer)param;
         // 1 moves to the previous comment and 2 to the next; any other value does nothing.
         if(direction.intValue() == 1) {
            this.previousComment();
         } else if(direction.intValue() == 2) {
            this.nextComment();
         }
         break;
      }
      case 416:
         this.acceptAllTracks();
         break;
      case 417:
         this.rejectAllTracks();
         break;
      case 443:
         if(this.view != null) {
            if(objs != null && objs.length == 1) {
               Integer color = (Integer)param;
               // A selected or edited shape takes the highlight in its text (a text box's, whose
               // content is no TextObject here). 16777215 (0xFFFFFF) is handled separately: for
               // the shape it passes a null colour, and for text it sets write flag 1 instead of a
               // highlight colour.
               if(color.intValue() == 16777215) {
                  ((ActionManager)this.view.getActionManager()).setHihightColor(this.shapeMediator, objs, null);
               } else {
                  ((ActionManager)this.view.getActionManager()).setHihightColor(this.shapeMediator, objs, new f_2(color.intValue()));
               }
            } else {
               // The text branch saves the selection so it can select the same range again after
               // changeWriteState. The write flag is set back to -1 after the change.
               long selectionStart = this.view.getSelectionStart();
               long selectionEnd = this.view.getSelectionEnd();
               Integer color = (Integer)param;
               if(color.intValue() == 16777215) {
                  this.view.setWriteFlag(1);
               } else {
                  this.view.setHightColor(color);
                  this.view.setWriteFlag(0);
               }

               ((ActionManager)this.view.getActionManager()).changeWriteState(this.view);
               this.view.setWriteFlag(-1);
               this.view.select(selectionStart, selectionEnd);
            }
         }
         break;
      case 447:
         // A null param removes the watermark; otherwise param is an Object[] with at least three
         // entries.
         if(param == null) {
            WPShapeUtil.removeWatermark(this.view, this.view.getDocument());
         } else {
            Object[] watermark = (Object[])param;
            // The settings Vector holds eight entries in this order: 2, watermark[0], a fixed
            // string, an f_2 of -4144960, true, watermark[1], true and watermark[2].
            Vector settings = new Vector<>();
            settings.add(Integer.valueOf(2));
            settings.add(watermark[0]);
            settings.add("\u5b8b\u4f53");
            settings.add(new f_2(-4144960));
            settings.add(Boolean.valueOf(true));
            settings.add(watermark[1]);
            settings.add(Boolean.valueOf(true));
            settings.add(watermark[2]);
            this.view.getActionManager().formatWatermark(this.view, settings);
         }
         break;
      case 471: {
         SolidObject[] selected = this.shapeMediator.getSelectedObjects();
         // When objs has exactly one entry, the first element of getSelectedObjects() is rotated
         // by 90 degrees.
         if(objs != null && objs.length == 1) {
            this.shapeMediator.rotateObject90Degree(selected[0]);
         }
         break;
      }
      case 476: {
         ClipboardManager clipboard = (ClipboardManager)this.view.getContext().getSystemService("clipboard");
         // If the clipboard already holds a primary clip, it is replaced with an empty plain-text
         // clip before editCopy runs.
         if(clipboard != null && clipboard.hasPrimaryClip()) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, ""));
         }

         this.view.getActionManager().editCopy(this.view);
         break;
      }
      case 477:
         // Slide components paste through GraphicsManager into the document's MediaServer model;
         // other components use editPaste with mode 0.
         if(WPViewUtil.isSlideComponent(this.view.getComponentType())) {
            MediaServer model = (MediaServer)DocumentModelFactory.getModel(this.view.getDocument());
            GraphicsManager.getInstance().paste(model);
         } else {
            this.view.getActionManager().editPaste(this.view, 0);
         }
         break;
      case 483:
         if(this.view != null) {
            this.view.getActionManager().mergeFTCell(this.view);
         }
         break;
      case 485:
         if(this.view != null) {
            this.view.getActionManager().removeFTTable(this.view);
         }
         break;
      case 487: {
         int[] split = (int[])param;
         // param is an int array of three; split[2] equal to 0 passes true as the last argument,
         // and any other value passes false.
         if(split[2] == 0) {
            this.view.getActionManager().splitFTCell(this.view, split[0], split[1], true);
         } else {
            this.view.getActionManager().splitFTCell(this.view, split[0], split[1], false);
         }
         break;
      }
      case 492:
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            mgr = (ActionManager)this.view.getActionManager();
            ActionManager.paraAlign_TextBox(objs, mediator, 4);
         } else {
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 4);
         }
         break;
      case 496:
         this.view.requestFocus();
         this.view.showSoftInput();
         break;
      case 500: {
         int alignment = (Integer)param;
         if(objs != null && objs.length > 0 && !mediator.getView().isEditing()) {
            // Only alignments 0, 1 and 2 act, on either branch. The break after the object switch
            // keeps the text branch from also running.
            switch(alignment) {
            case 0:
               mgr = (ActionManager)this.view.getActionManager();
               ActionManager.paraAlign_TextBox(objs, mediator, 0);
               break;
            case 1:
               mgr = (ActionManager)this.view.getActionManager();
               ActionManager.paraAlign_TextBox(objs, mediator, 1);
               break;
            case 2:
               mgr = (ActionManager)this.view.getActionManager();
               ActionManager.paraAlign_TextBox(objs, mediator, 2);
               break;
            default:
               break;
            }
            break;
         }

         switch(alignment) {
         case 0:
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 0);
            break;
         case 1:
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 1);
            break;
         case 2:
            ((ActionManager)this.view.getActionManager()).barAlignment(this.view, 2);
            break;
         default:
            break;
         }
         break;
      }
      case 501:
         this.shapeMediator.method_formatTextAnchorType((Integer)param);
         break;
      case 503:
         // full screen (the phone read view 2) is entered, or left for the page view when it shows
         this.view.switchView(this.view.getUI().getViewport().getPosition() == 2 ? 0 : 2);
         break;
      default:
         break;
      }

      // Reached after every case that breaks, including unknown ids and the no-op cases.
      this.view.setAdjustVisible(true);
   }

   /**
    * These track-change and comment methods each forward to the view's action manager with the
    * view; events 412 to 417 call them.
    */
   public void setTrackChanges(boolean hasAdd) {
      this.view.getActionManager().barTrackChange(this.view, hasAdd);
   }

   public void toggleTrackChanges() {
      this.view.getActionManager().barTrackChange(this.view);
   }

   public void previousComment() {
      this.view.getActionManager().barForwardComment(this.view);
   }

   public void nextComment() {
      this.view.getActionManager().barNextComment(this.view);
   }

   public void acceptTrack() {
      this.view.getActionManager().barAcceptTrack(this.view);
   }

   public void acceptAllTracks() {
      this.view.getActionManager().barAcceptAll(this.view);
   }

   public void rejectTrack() {
      this.view.getActionManager().barRefuseTrack(this.view);
   }

   public void rejectAllTracks() {
      this.view.getActionManager().barRefuseAll(this.view);
   }

   public View getExtraView() {
      return null;
   }

   /** the word view (what MainApp answers the active word request 491 with) */
   public Object getSelectedText() {
      return this.view;
   }

   // 1-based position of the current selection among the find-all results, 0 if none.
   private int getSelectionIndex() {
      if(this.findResults == null) {
         return 0;
      } else {
         int size = this.findResults.size();
         long selectionStart = this.view.getSelectionStart();
         long selectionEnd = this.view.getSelectionEnd();

         // Steps by two over start/end pairs, and a match needs both offsets equal. With results
         // {5, 9, 20, 24} and selection 20..24, i = 2 matches and 2 / 2 + 1 = 2 is returned. A
         // selection that only overlaps a match gives 0.
         for(int i = 0; i < size; i += 2) {
            if(this.findResults.get(i).longValue() == selectionStart && this.findResults.get(i + 1).longValue() == selectionEnd) {
               return i / 2 + 1;
            }
         }

         return 0;
      }
   }

   @Override
   public View getView() {
      return this.view;
   }

   /**
    * Event 13 calls onZoom with scale as the new-to-old zoom ratio and scrollDelta as the target
    * vertical scroll minus the current one, before the view scrolls.
    */
   public interface ZoomListener {
      void onZoom(float scale, int scrollDelta);
   }

   /** Whether the pane's view is the print (page) view. */
   public boolean isPrintMode() {
      return AutoFormat.isPrintView(this.view);
   }

   /** Whether the pane's view takes input. */
   public boolean isEnabled() {
      return this.view != null && this.view.isEnabled();
   }
}
