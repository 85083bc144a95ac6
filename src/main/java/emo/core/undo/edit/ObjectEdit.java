package emo.core.undo.edit;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hslf.usermodel.HSLFSheet;
import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.TableShape;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextShape;
import org.apache.poi.xslf.usermodel.XSLFSheet;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.xmlbeans.XmlObject;

import emo.diagnostics.ErrorLogger;
import emo.kernel.shape.ShapeObject;
import emo.pg.model.PageModel;
import emo.pg.model.slide.Slide;
import emo.pg.undo.PgUndoManager;
import emo.pg.view.PgEditor;
import emo.pg.view.PgMediator;
import emo.pg.view.SlideShowView;

/**
 * The engine's ObjectEdit: an edit of a slide's objects (ink left on it, a shape or a table
 * changed), taken back and done again by putting back the slide's state before and after it. The
 * state before is the one its undo manager kept when the change began (PgUndoManager.keep), the
 * state after is taken when the edit is made.
 */
public class ObjectEdit extends emo.doors.undo.EditAction {
    private int pageIndex;
    private final int type;
    private final State before, after;

    /** the edit of type a1 (107: ink put on the slide) of the slide whose state undo manager a0 kept */
    public ObjectEdit(Object a0, int a1) {
        type = a1;
        before = ((PgUndoManager) a0).getKept();
        after = new State(before.slide);
        PageModel model = before.slide.getPageModel();
        for (int i = 0; i < model.getSlideCount(); i++) if (model.getSlide(i) == before.slide) pageIndex = i;
    }

    public void setPageIndex(int v) {
        pageIndex = v;
    }

    @Override
    public int getEditType() {
        return type;
    }

    @Override
    public void undo() {
        put(before);
    }

    @Override
    public void redo() {
        put(after);
    }

    /** the slide shown with state s put back: the text edited on it ended first, a selection no longer on it dropped */
    private void put(State s) {
        PageModel model = s.slide.getPageModel();
        PgEditor editor = model.getEditor();
        if (model.getCurrentSlideIndex() != pageIndex) editor.selectSlide(pageIndex);
        SlideShowView view = editor.getNormalView().getSlideView();
        view.stopEdit();
        s.put();
        PgMediator mediator = (PgMediator) editor.getMediator();
        emo.core.shape.SolidObject[] selected = mediator.getSelectedObjects();
        if (selected != null && !java.util.Arrays.asList(s.objects).contains(selected[0])) mediator.deSelectAll();
        model.setModified(true);
        model.refresh();
        view.setChanged(true);
        view.invalidate();
    }

    /**
     * a slide's state: its objects, and the slide's XML (.pptx) or its drawing's records (.ppt), the
     * text edited on it written in first
     */
    public static final class State {
        final Slide slide;
        final ShapeObject[] objects;
        private final XmlObject xml;
        // each group of the .ppt drawing with its records, and the alignment of its shapes' paragraphs (kept in their text)
        private final Map<EscherContainerRecord, List<EscherRecord>> records = new IdentityHashMap<>();
        private final Map<TextParagraph<?, ?, ?>, TextParagraph.TextAlign> aligns = new IdentityHashMap<>();

        public State(Slide slide) {
            SlideShowView view = slide.getPageModel().getEditor().getNormalView().getSlideView();
            if (view.getEditor() != null) ((ShapeObject) view.getEditObject()).writeText(view.getEditor().getDocument());
            this.slide = slide;
            objects = slide.getObjects().clone();
            xml = slide.getSlide() instanceof XSLFSlide ? ((XSLFSlide) slide.getSlide()).getXmlObject().copy() : null;
            if (xml != null) return;
            read(((HSLFSheet) (Object) slide.getSlide()).getPPDrawing().getDgContainer().getChildById(EscherContainerRecord.SPGR_CONTAINER));
            for (ShapeObject o : objects) {
                if (!(o.getSource() instanceof TextShape)) continue;
                for (TextParagraph<?, ?, ?> p : ((TextShape<?, ?>) o.getSource()).getTextParagraphs()) aligns.put(p, p.getTextAlign());
            }
        }

        private void read(EscherContainerRecord group) {
            List<EscherRecord> list = new ArrayList<>();
            for (EscherRecord r : group.getChildRecords()) {
                if (r instanceof EscherContainerRecord) read((EscherContainerRecord) r);
                list.add(copy(r));
            }
            records.put(group, list);
        }

        /** a copy of record r; a group, a text or client data is kept itself, as its shape holds it */
        private static EscherRecord copy(EscherRecord r) {
            return r instanceof EscherContainerRecord || r instanceof EscherTextboxRecord || r instanceof EscherClientDataRecord ? r : r.copy();
        }

        /**
         * the state put back into the slide: a .pptx slide's objects take the POI shapes read again
         * in their place, a .ppt slide's keep theirs (their records are put back), but for tables,
         * whose POI shapes keep their cells' sides
         */
        public void put() {
            if (xml != null) {
                ((XSLFSlide) slide.getSlide()).getXmlObject().set(xml);
                try {
                    // POI keeps the shapes it read (and its placeholders among them) until they are dropped
                    for (String f : new String[] {"_drawing", "_shapes", "_spTree", "_placeholders"}) {
                        java.lang.reflect.Field field = XSLFSheet.class.getDeclaredField(f);
                        field.setAccessible(true);
                        field.set(slide.getSlide(), null);
                    }
                } catch (ReflectiveOperationException e) {
                    ErrorLogger.log(e);
                }
            } else {
                for (Map.Entry<EscherContainerRecord, List<EscherRecord>> e : records.entrySet()) {
                    List<EscherRecord> list = new ArrayList<>();
                    for (EscherRecord r : e.getValue()) list.add(copy(r));
                    e.getKey().setChildRecords(list);
                }
                for (Map.Entry<TextParagraph<?, ?, ?>, TextParagraph.TextAlign> e : aligns.entrySet()) e.getKey().setTextAlign(e.getValue());
            }
            List<? extends Shape<?, ?>> shapes = slide.getSlide().getShapes();
            for (int i = 0; i < objects.length; i++) {
                if (xml != null || objects[i].getSource() instanceof TableShape) objects[i].setSource(shapes.get(i));
                else objects[i].changed();
            }
            slide.setObjects(objects.clone());
        }
    }
}
