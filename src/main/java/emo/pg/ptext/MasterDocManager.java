/*
 * Builds the default text of master slide, notes and handout elements (titles, an eight-paragraph
 * body, and header, footer, date and number fields) inside one shared document. Each public getter
 * calls a builder that allocates a fresh range in that document and sets its color scheme index.
 * Title and body builders also mark the range as master content. Each builder then inserts
 * paragraph and text entries through the document's auxiliary sheet and ends by embedding that
 * sheet data into the range. Slide text takes its styles and colors from the slide master given to
 * the constructor, while handout and notes fields take them from the presentation's formats. Every
 * getter call builds a new range and overwrites the matching field, and the getters throw once
 * dispose has cleared the references they read.
 */
package emo.pg.ptext;

import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.pg.model.PageModel;
import emo.pg.model.master.BaseMaster;
import emo.pg.model.master.NotesMaster;
import emo.pg.model.master.SlideMaster;
import emo.resource.slide.PlaceholderTexts;
import emo.simpletext.caret.TextEditSupport;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.ComposeElement;
import emo.wp.model.AttributeDescriptionBuilder;
import emo.wp.model.AttributeSetter;
import emo.wp.model.AuxSheetAccess;
import emo.wp.model.ParagraphFactory;
import emo.wp.model.WPDocument;

/**
 * Keeps no cache: each range field holds only the range built by the latest call of its getter, or
 * the one passed to its setter.
 */
public final class MasterDocManager {

    /**
     * Supplies the handout and notes formats, and the style manager that turns names such as
     * "SLIDE1" or "NOTE3" into style indexes for a given master.
     */
    private PageModel presentation;
    /**
     * All ranges are allocated and filled in this one document; the code casts its style manager
     * to AttributeSetter and, when applying alignment, the document itself to WPDocument.
     */
    private Document doc;
    /**
     * Each range field is written by its builder or setter and cleared by dispose; getters return
     * the value their builder has just stored, never an older one.
     */
    private ComposeElement titleRange;
    private ComposeElement subtitleRange;
    private ComposeElement slideTitleRange;
    private ComposeElement slideBodyRange;
    private ComposeElement notesRange;
    private ComposeElement headerRange;
    private ComposeElement footerRange;
    private ComposeElement dateRange;
    private ComposeElement numberRange;
    /**
     * Gives the color scheme index and style lookups for slide title, subtitle, body, date, footer
     * and number ranges; notes body text uses the NotesMaster passed to getNotesRange instead.
     */
    private SlideMaster master;

    /**
     * The document comes from the text editor that the shared TextEditSupport instance returns for
     * the presentation data and the value 14, so presentation must already have its presentation
     * data when this runs.
     */
    public MasterDocManager(PageModel presentation, SlideMaster master) {
        this.presentation = presentation;
        this.master = master;
        this.doc = TextEditSupport.getInstance().getTextEditor(presentation.getPresentationData(), 14).getDocument();
    }

    /**
     * Builds a one-paragraph date range colored by the given format: a paragraph entry based on
     * style 1 at index 0, an empty 14-point run at index 2, then the PlaceholderTexts.dateText run
     * marked with field type 2 at index 1.
     */
    private void initialDateRange(BaseMaster format) {
        // Room for one paragraph is allocated, and the range's first paragraph row becomes the row
        // that all three inserts below address.
        dateRange = PModelUtil.allocateRange(doc, 1);
        int posID = dateRange.getStartParaRow(doc);

        // The color scheme index is read from the passed format, so handout, notes and slide dates
        // each follow their own master's colors.
        int tempdiso = format.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(dateRange, tempdiso, doc);
        AttributeSet2 tlatt1 = new AttributeSet2();
        ((AttributeSetter) doc.getAttributeStyleManager()).setBasedStyle(tlatt1, 1);
        // The paragraph entry is created for offset 0 with length 1.
        Paragraph tpara1 = ParagraphFactory.createParagraph(doc, tlatt1, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tpara1);
        AttributeSet2 tlatt3 = new AttributeSet2();
        AttributeSetter tstylem1 = (AttributeSetter) doc.getAttributeStyleManager();
        // Both the ordinary and the complex-script font size are set, so either kind of character
        // is sized at 14 points.
        tstylem1.setFontSize(tlatt3, 14.0F);
        tstylem1.setFontSizeComplexText(tlatt3, 14.0F);
        // The empty run is created and inserted at index 2 before the field type is added to this
        // same attribute set; keep that order when editing, because both runs are built from
        // tlatt3.
        Paragraph tpara4 = ParagraphFactory.createText(doc, tlatt3, new char[]{});
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 2, tpara4);
        ((AttributeSetter) doc.getAttributeStyleManager()).setPGFieldType(tlatt3, 2);
        Paragraph tpara5 = ParagraphFactory.createText(doc, tlatt3, PlaceholderTexts.dateText.toCharArray());
        // The date text is inserted last, at index 1 of the same row, although the run at index 2
        // was placed before it.
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tpara5);
        //内嵌指针
        dateRange.setDataByPointer(doc, doc.getAuxSheet());
    }

    /**
     * Same structure and insert order as the date builder, with field type 1 and
     * PlaceholderTexts.footerText; getSlideFooterRange applies its own alignment afterwards.
     */
    private void initialFooterRange(BaseMaster format) {
        footerRange = PModelUtil.allocateRange(doc, 1);
        int posID = footerRange.getStartParaRow(doc);

        int tempdiso = format.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(footerRange, tempdiso, doc);
        AttributeSet2 faatt4 = new AttributeSet2();
        ((AttributeSetter) doc.getAttributeStyleManager()).setBasedStyle(faatt4, 1);
        Paragraph fapara4 = ParagraphFactory.createParagraph(doc, faatt4, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, fapara4);
        AttributeSet2 faatt5 = new AttributeSet2();
        AttributeSetter fastylem5 = (AttributeSetter) doc.getAttributeStyleManager();
        fastylem5.setFontSize(faatt5, 14);
        fastylem5.setFontSizeComplexText(faatt5, 14);
        // As in the date range, the empty run at index 2 is built and inserted before field type 1
        // is set on faatt5.
        Paragraph fapara5 = ParagraphFactory.createText(doc, faatt5, new char[]{});
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 2, fapara5);
        ((AttributeSetter) doc.getAttributeStyleManager()).setPGFieldType(faatt5, 1);
        Paragraph fapara6 = ParagraphFactory.createText(doc, faatt5, PlaceholderTexts.footerText.toCharArray());
        // The footer text run, built after the field type was set, goes to index 1.
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, fapara6);

        //内嵌指针
        footerRange.setDataByPointer(doc, doc.getAuxSheet());
    }

    /**
     * Same structure as the date and footer builders, using field type 4 and
     * PlaceholderTexts.headerText; neither header getter applies any alignment.
     */
    private void initialHeaderRange(BaseMaster format) {
        headerRange = PModelUtil.allocateRange(doc, 1);
        int posID = headerRange.getStartParaRow(doc);

        int tempdiso = format.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(headerRange, tempdiso, doc);
        AttributeSet2 heaatt6 = new AttributeSet2();
        ((AttributeSetter) doc.getAttributeStyleManager()).setBasedStyle(heaatt6, 1);
        Paragraph heapara6 = ParagraphFactory.createParagraph(doc, heaatt6, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, heapara6);
        AttributeSet2 heaatt7 = new AttributeSet2();
        AttributeSetter heastylem7 = (AttributeSetter) doc.getAttributeStyleManager();
        heastylem7.setFontSize(heaatt7, 14);
        heastylem7.setFontSizeComplexText(heaatt7, 14);
        // The empty 14-point run is created before heaatt7 receives its field type, matching the
        // other field builders.
        Paragraph heapara7 = ParagraphFactory.createText(doc, heaatt7, new char[]{});
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 2, heapara7);
        ((AttributeSetter) doc.getAttributeStyleManager()).setPGFieldType(heaatt7, 4);
        // Built from heaatt7 after field type 4 was added, and placed at index 1.
        Paragraph heapara8 = ParagraphFactory.createText(doc, heaatt7, PlaceholderTexts.headerText.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, heapara8);
        //内嵌
        headerRange.setDataByPointer(doc, doc.getAuxSheet());
    }

    /**
     * Builds an eight-paragraph notes body: the range is first marked as master content, then
     * paragraph k, for k from 1 to 8, gets the style named "NOTE" plus k from the given notes
     * master and the text PlaceholderTexts.bodyText with that k.
     */
    private void initialNotesRange(NotesMaster notesMaster) {
        // Room for eight paragraphs is allocated, one for each of the eight styled paragraphs
        // inserted below.
        notesRange = PModelUtil.allocateRange(doc, 8);
        // posID starts at the range's first paragraph row and grows by one after each paragraph,
        // so paragraph k lands on row start plus k minus 1.
        int posID = notesRange.getStartParaRow(doc);
        //标记该text是母版文档内容
        AttributeSetter sm = (AttributeSetter) doc.getAttributeStyleManager();
        int tempdiso = notesMaster.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(notesRange, tempdiso, doc);
        // One attribute set is reused throughout: first for the master marker, then cleared and
        // refilled with each paragraph's based style.
        AttributeSet2 tAttr = new AttributeSet2();
        sm.setisMaster(tAttr, true);
        // The marker is attached to the range element itself and the returned id is stored on it,
        // so the master flag lives on the range rather than on each paragraph.
        int tid = sm.addAttrToElement(notesRange, null, tAttr);
        notesRange.setAttrsID(tid, doc);//该段落属性设置为母版段落
        sm.resetAttrMemory();
        // Emptying tAttr here means the per-paragraph attribute sets below start without the
        // master flag.
        AttributeDescriptionBuilder.clearAttributes(tAttr);

        // The style index is looked up by name, "NOTE1" for this first paragraph, for the notes
        // master passed in.
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("NOTE" + String.valueOf(1), notesMaster));
        Paragraph nopara = ParagraphFactory.createParagraph(doc, tAttr, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, nopara);
        // Text runs get no attribute set of their own, unlike the runs of the header, footer, date
        // and number ranges.
        Paragraph nopara1 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText1.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, nopara1);
        // pos is a running character offset, so each later paragraph starts at the summed lengths
        // of the earlier texts. Example: if bodyText1 has 10 characters and bodyText2 has 12,
        // paragraph 2 starts at offset 10 and paragraph 3 at offset 22.
        long pos = PlaceholderTexts.bodyText1.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("NOTE" + String.valueOf(2), notesMaster));
        // Later paragraphs pass length 1 as an int, where the first passed 1L; the values are the
        // same.
        Paragraph nopara2 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, nopara2);
        Paragraph nopara3 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText2.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, nopara3);
        pos = pos + PlaceholderTexts.bodyText2.length();
        posID = posID + 1;
        // The same set-style, insert-paragraph, insert-text, advance steps repeat for each
        // remaining paragraph, with the style number matching the body text number.
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("NOTE" + String.valueOf(3), notesMaster));
        Paragraph nopara4 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, nopara4);
        Paragraph nopara5 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText3.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, nopara5);
        pos = pos + PlaceholderTexts.bodyText3.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("NOTE" + String.valueOf(4), notesMaster));
        Paragraph nopara6 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, nopara6);
        Paragraph nopara7 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText4.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, nopara7);
        pos = pos + PlaceholderTexts.bodyText4.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("NOTE" + String.valueOf(5), notesMaster));
        Paragraph nopara8 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, nopara8);
        Paragraph nopara9 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText5.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, nopara9);
        pos = pos + PlaceholderTexts.bodyText5.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("NOTE" + String.valueOf(6), notesMaster));
        Paragraph nopara10 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, nopara10);
        Paragraph nopara11 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText6.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, nopara11);
        pos = pos + PlaceholderTexts.bodyText6.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("NOTE" + String.valueOf(7), notesMaster));
        Paragraph nopara12 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, nopara12);
        Paragraph nopara13 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText7.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, nopara13);
        pos = pos + PlaceholderTexts.bodyText7.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("NOTE" + String.valueOf(8), notesMaster));
        Paragraph nopara14 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, nopara14);
        // The eighth text ends the sequence, so pos and posID are not advanced after it.
        Paragraph nopara15 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText8.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, nopara15);
        //内嵌指针
        notesRange.setDataByPointer(doc, doc.getAuxSheet());
    }

    /**
     * Builds the number range; unlike the other field builders, its paragraph attributes also get
     * alignment type 2, and the same attribute set is then cleared and reused for both runs.
     */
    private void initialNumberRange(BaseMaster format) {
        numberRange = PModelUtil.allocateRange(doc, 1);
        int posID = numberRange.getStartParaRow(doc);

        int tempdiso = format.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(numberRange, tempdiso, doc);
        AttributeSet2 numatt8 = new AttributeSet2();
        ((AttributeSetter) doc.getAttributeStyleManager()).setBasedStyle(numatt8, 1);
        ((AttributeSetter) doc.getAttributeStyleManager()).setParaAlignType(numatt8, 2);
        Paragraph numpara8 = ParagraphFactory.createParagraph(doc, numatt8, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, numpara8);
        // Clearing drops the based style and alignment from numatt8, so the runs carry only the
        // font sizes and, later, field type 3.
        AttributeDescriptionBuilder.clearAttributes(numatt8);
        AttributeSetter numstylem9 = (AttributeSetter) doc.getAttributeStyleManager();
        numstylem9.setFontSize(numatt8, 14.0F);
        numstylem9.setFontSizeComplexText(numatt8, 14.0F);
        // The empty run is created from numatt8 before field type 3 is set on it, the same order
        // as in the other field builders.
        Paragraph numpara10 = ParagraphFactory.createText(doc, numatt8, new char[]{});
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 2, numpara10);
        ((AttributeSetter) doc.getAttributeStyleManager()).setPGFieldType(numatt8, 3);
        // This run's text is the literal "<#>" rather than a PlaceholderTexts value.
        Paragraph numpara11 = ParagraphFactory.createText(doc, numatt8, "<#>".toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, numpara11);

        //内嵌指针
        numberRange.setDataByPointer(doc, doc.getAuxSheet());
    }

    /**
     * Same eight-paragraph layout as the notes builder, but the styles "SLIDE1" to "SLIDE8" and
     * the color scheme index come from the constructor's slide master, and the master marker is
     * set before the color index rather than after it.
     */
    private void initialSlideBodyRange() {
        slideBodyRange = PModelUtil.allocateRange(doc, 8);
        //标记该text是母版文档内容
        AttributeSetter sm = (AttributeSetter) doc.getAttributeStyleManager();
        AttributeSet2 tAttr = new AttributeSet2();
        sm.setisMaster(tAttr, true);
        int tid = sm.addAttrToElement(slideBodyRange, null, tAttr);
        slideBodyRange.setAttrsID(tid, doc);//该段落属性设置为母版段落
        sm.resetAttrMemory();
        AttributeDescriptionBuilder.clearAttributes(tAttr);

        // The start row is read only after the marker is attached; the notes builder reads it
        // right after allocation.
        int posID = slideBodyRange.getStartParaRow(doc);

        int tempdiso = master.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(slideBodyRange, tempdiso, doc);

        // The first body paragraph uses "SLIDE1"; "SLIDE0" is taken by the slide title range.
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(1), master));
        Paragraph tbopara1 = ParagraphFactory.createParagraph(doc, tAttr, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tbopara1);
        Paragraph tbopara2 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText1.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tbopara2);
        // Same running offset as in the notes body: paragraph k starts after the combined lengths
        // of the body texts that come before it.
        long pos = PlaceholderTexts.bodyText1.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(2), master));
        Paragraph tbopara3 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tbopara3);
        Paragraph tbopara4 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText2.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tbopara4);
        pos = pos + PlaceholderTexts.bodyText2.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(3), master));
        Paragraph tbopara5 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tbopara5);
        Paragraph tbopara6 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText3.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tbopara6);
        pos = pos + PlaceholderTexts.bodyText3.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(4), master));
        Paragraph tbopara7 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tbopara7);
        Paragraph tbopara8 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText4.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tbopara8);
        pos = pos + PlaceholderTexts.bodyText4.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(5), master));
        Paragraph tbopara9 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tbopara9);
        Paragraph tbopara10 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText5.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tbopara10);
        pos = pos + PlaceholderTexts.bodyText5.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(6), master));
        Paragraph tbopara11 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tbopara11);
        Paragraph tbopara12 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText6.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tbopara12);
        pos = pos + PlaceholderTexts.bodyText6.length();
        posID = posID + 1;
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(7), master));
        Paragraph tbopara13 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tbopara13);
        Paragraph tbopara14 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText7.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tbopara14);
        pos = pos + PlaceholderTexts.bodyText7.length();
        posID = posID + 1;
        // The eighth and last paragraph; its text length is not added to pos since nothing
        // follows.
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(8), master));
        Paragraph tbopara15 = ParagraphFactory.createParagraph(doc, tAttr, pos, 1);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, tbopara15);
        Paragraph tbopara16 = ParagraphFactory.createText(doc, null, PlaceholderTexts.bodyText8.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, tbopara16);
        //内嵌指针
        slideBodyRange.setDataByPointer(doc, doc.getAuxSheet());
    }

    /**
     * Builds a one-paragraph master range styled "SLIDE0" and filled with
     * PlaceholderTexts.titleText, using the same marking, coloring and insert steps as the slide
     * body builder.
     */
    private void initialSlideTitleRange() {
        slideTitleRange = PModelUtil.allocateRange(doc, 1);
        //标记该text是母版文档内容
        AttributeSetter sm = (AttributeSetter) doc.getAttributeStyleManager();
        AttributeSet2 tAttr = new AttributeSet2();
        sm.setisMaster(tAttr, true);
        int tid = sm.addAttrToElement(slideTitleRange, null, tAttr);
        slideTitleRange.setAttrsID(tid, doc);//该段落属性设置为母版段落
        sm.resetAttrMemory();
        AttributeDescriptionBuilder.clearAttributes(tAttr);

        // The start row is read after the master marker has been attached to the range.
        int posID = slideTitleRange.getStartParaRow(doc);

        int tempdiso = master.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(slideTitleRange, tempdiso, doc);

        // The title uses index 0 of the "SLIDE" style names, while the body paragraphs start at 1.
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("SLIDE" + String.valueOf(0), master));
        Paragraph topara1 = ParagraphFactory.createParagraph(doc, tAttr, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, topara1);
        Paragraph topara2 = ParagraphFactory.createText(doc, null, PlaceholderTexts.titleText.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, topara2);
        //内嵌指针
        slideTitleRange.setDataByPointer(doc, doc.getAuxSheet());
    }

    /**
     * Builds the subtitle range styled "TITLE1" with PlaceholderTexts.subtitleText, following the
     * same marking, coloring and insert order as the slide title builder.
     */
    private void initialSubtitleRange() {
        subtitleRange = PModelUtil.allocateRange(doc, 1);
        //标记该text是母版文档内容
        AttributeSetter sm = (AttributeSetter) doc.getAttributeStyleManager();
        AttributeSet2 tAttr = new AttributeSet2();
        sm.setisMaster(tAttr, true);
        int tid = sm.addAttrToElement(subtitleRange, null, tAttr);
        subtitleRange.setAttrsID(tid, doc);//该段落属性设置为母版段落
        sm.resetAttrMemory();
        AttributeDescriptionBuilder.clearAttributes(tAttr);

        int posID = subtitleRange.getStartParaRow(doc);

        int tempdiso = master.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(subtitleRange, tempdiso, doc);

        // "TITLE1" belongs to the subtitle, while getTitleRange uses "TITLE0".
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("TITLE" + String.valueOf(1), master));
        Paragraph toupara1 = ParagraphFactory.createParagraph(doc, tAttr, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, toupara1);
        Paragraph toupara2 = ParagraphFactory.createText(doc, null, PlaceholderTexts.subtitleText.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, toupara2);
        subtitleRange.setDataByPointer(doc, doc.getAuxSheet());
    }

    /**
     * Drops every reference. Each builder later reads doc and the handout and notes getters read
     * presentation first, so any getter called after this throws.
     */
    public void dispose() {
        presentation = null;
        doc = null;
        master = null;
        titleRange = null;
        subtitleRange = null;
        slideTitleRange = null;
        slideBodyRange = null;
        notesRange = null;
        headerRange = null;
        footerRange = null;
        dateRange = null;
        numberRange = null;
    }

    /**
     * Builds a date range colored by the handout format, then applies paragraph alignment type 2
     * to the single character at the range's start offset.
     */
    public ComposeElement getHandoutDateRange() {
        initialDateRange(presentation.getHandoutFormat());

        //设置日期段落的对齐方式
        AttributeSet2 datatt10 = new AttributeSet2();
        ((AttributeSetter) doc.getAttributeStyleManager()).setParaAlignType(datatt10, 2);
        ((WPDocument) doc).applyAttributes(dateRange.getStartOffset(doc), 1L, datatt10);
        // The returned range also replaces whatever the dateRange field held from an earlier date
        // getter of any kind.
        return dateRange;
    }


    /**
     * Footer range colored by the handout format; unlike the slide footer, no alignment is applied
     * afterwards.
     */
    public ComposeElement getHandoutFooterRange() {
        initialFooterRange(presentation.getHandoutFormat());
        return footerRange;
    }

    /**
     * Header range colored by the handout format, shared with the notes header builder.
     */
    public ComposeElement getHandoutHeaderRange() {
        initialHeaderRange(presentation.getHandoutFormat());
        return headerRange;
    }

    /**
     * Number range colored by the handout format; its alignment type 2 is already set by the
     * builder.
     */
    public ComposeElement getHandoutNumberRange() {
        initialNumberRange(presentation.getHandoutFormat());
        return numberRange;
    }

    /**
     * Same as the handout date, but colored by the notes format and then given alignment type 2 on
     * its first character.
     */
    public ComposeElement getNotesDateRange() {
        initialDateRange(presentation.getNotesFormat());

        //设置日期段落的对齐方式
        AttributeSet2 datatt16 = new AttributeSet2();
        ((AttributeSetter) doc.getAttributeStyleManager()).setParaAlignType(datatt16, 2);
        ((WPDocument) doc).applyAttributes(dateRange.getStartOffset(doc), 1L, datatt16);
        return dateRange;
    }


    /**
     * Footer range colored by the notes format, with no extra alignment.
     */
    public ComposeElement getNotesFooterRange() {
        initialFooterRange(presentation.getNotesFormat());
        return footerRange;
    }

    /**
     * Header range colored by the notes format.
     */
    public ComposeElement getNotesHeaderRange() {
        initialHeaderRange(presentation.getNotesFormat());
        return headerRange;
    }

    /**
     * Number range colored by the notes format.
     */
    public ComposeElement getNotesNumberRange() {
        initialNumberRange(presentation.getNotesFormat());
        return numberRange;
    }

    /**
     * The parameter shadows the slide master field, so notes styles and colors come from this
     * notes master only.
     */
    public ComposeElement getNotesRange(NotesMaster master) {
        initialNotesRange(master);
        return notesRange;
    }

    /**
     * Rebuilds the body on every call and replaces any range stored through setSlideBodyRange.
     */
    public ComposeElement getSlideBodyRange() {
        initialSlideBodyRange();
        return slideBodyRange;
    }

    /**
     * Colored by the slide master; unlike the handout and notes dates, no alignment is applied
     * after building.
     */
    public ComposeElement getSlideDateRange() {
        initialDateRange(master);
        return dateRange;
    }

    /**
     * Builds a footer colored by the slide master, then applies alignment type 1 to the character
     * at the range's start offset.
     */
    public ComposeElement getSlideFooterRange() {
        initialFooterRange(master);

        //设置页脚段落的对齐方式
        AttributeSet2 footatt = new AttributeSet2();
        ((AttributeSetter) doc.getAttributeStyleManager()).setParaAlignType(footatt, 1);
        ((WPDocument) doc).applyAttributes(footerRange.getStartOffset(doc), 1L, footatt);

        return footerRange;
    }

    /**
     * Number range colored by the slide master, with the builder's alignment type 2.
     */
    public ComposeElement getSlideNumberRange() {
        initialNumberRange(master);
        return numberRange;
    }

    /**
     * Rebuilds the title on every call and replaces any range stored through setSlideTitleRange.
     */
    public ComposeElement getSlideTitleRange() {
        initialSlideTitleRange();
        return slideTitleRange;
    }

    /**
     * Rebuilds the subtitle on every call and replaces any range stored through setSubtitleRange.
     */
    public ComposeElement getSubtitleRange() {
        initialSubtitleRange();
        return subtitleRange;
    }

    /**
     * Builds the master title range here instead of in a separate builder, using the same steps as
     * the subtitle builder but with style "TITLE0" and PlaceholderTexts.titleText.
     */
    public ComposeElement getTitleRange() {
        titleRange = PModelUtil.allocateRange(doc, 1);
        //标记该text是母版文档内容
        AttributeSetter sm = (AttributeSetter) doc.getAttributeStyleManager();
        AttributeSet2 tAttr = new AttributeSet2();
        sm.setisMaster(tAttr, true);
        int tid = sm.addAttrToElement(titleRange, null, tAttr);
        titleRange.setAttrsID(tid, doc);//该段落属性设置为母版段落
        sm.resetAttrMemory();
        AttributeDescriptionBuilder.clearAttributes(tAttr);

        // As in the other title builders, the start row is read after the master marker is
        // attached.
        int posID = titleRange.getStartParaRow(doc);

        int tempdiso = master.getColorSchemeIndex();
        PModelUtil.setSFColorSchemeIndex(titleRange, tempdiso, doc);

        // "TITLE0" for this range, "TITLE1" for the subtitle, and "SLIDE0" for the slide title.
        sm.setBasedStyle(tAttr, presentation.getStyleManager().getStyleIndex("TITLE" + String.valueOf(0), master));
        Paragraph toupara3 = ParagraphFactory.createParagraph(doc, tAttr, 0L, 1L);
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 0, toupara3);
        Paragraph toupara4 = ParagraphFactory.createText(doc, null, PlaceholderTexts.titleText.toCharArray());
        AuxSheetAccess.insertParagraph(doc, doc.getAuxSheet(), posID, 1, toupara4);
        titleRange.setDataByPointer(doc, doc.getAuxSheet());
        return titleRange;
    }

    /**
     * Stores a supplied range; getSlideBodyRange does not read this value and overwrites it with a
     * newly built range.
     */
    public void setSlideBodyRange(ComposeElement slideBodyRange) {
        this.slideBodyRange = slideBodyRange;
    }

    /**
     * Stored value is replaced by the next getSlideTitleRange call, which builds its own range.
     */
    public void setSlideTitleRange(ComposeElement slideTitleRange) {
        this.slideTitleRange = slideTitleRange;
    }

    /**
     * Stored value is replaced by the next getSubtitleRange call.
     */
    public void setSubtitleRange(ComposeElement subtitleRange) {
        this.subtitleRange = subtitleRange;
    }

    /**
     * Stored value is replaced by the next getTitleRange call, which allocates a new range.
     */
    public void setTitleRange(ComposeElement titleRange) {
        this.titleRange = titleRange;
    }

}
