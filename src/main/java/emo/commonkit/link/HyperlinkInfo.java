package emo.commonkit.link;

/**
 * The engine's HyperlinkInfo: a shape's link in a presentation, read from its POI hyperlink. It is
 * an address the show opens (a URL or mail), or a jump in the show (link type 1, target type 2)
 * whose jump action is 0 to 4 for the next, previous, first and last slide and the end of the
 * show, or 7 to a slide of the show (its number is the slide id).
 */
public class HyperlinkInfo extends emo.bean.link.Hyperlink {
    private static final java.util.List<String> JUMPS = java.util.Arrays.asList("nextslide", "previousslide", "firstslide", "lastslide", "endshow");
    private String address;
    private int jump = -1;
    private int slideId;

    public HyperlinkInfo() {
    }

    /** the link of a shape on sheet (a .pptx link's action names its jump) */
    public HyperlinkInfo(org.apache.poi.sl.usermodel.Hyperlink<?, ?> link, org.apache.poi.sl.usermodel.Sheet<?, ?> sheet) {
        address = link.getAddress();
        if (!(link instanceof org.apache.poi.xslf.usermodel.XSLFHyperlink)) return;
        org.openxmlformats.schemas.drawingml.x2006.main.CTHyperlink x = ((org.apache.poi.xslf.usermodel.XSLFHyperlink) link).getXmlObject();
        String action = x.getAction() == null ? "" : x.getAction();
        if (action.startsWith("ppaction:")) address = null;
        if (action.startsWith("ppaction://hlinkshowjump?jump=")) {
            jump = JUMPS.indexOf(action.substring(action.indexOf('=') + 1));
        } else if (action.equals("ppaction://hlinksldjump")) {
            Object to = ((org.apache.poi.xslf.usermodel.XSLFSheet) sheet).getRelationById(x.getId());
            jump = to instanceof org.apache.poi.xslf.usermodel.XSLFSlide ? 7 : -1;
            slideId = jump == 7 ? ((org.apache.poi.xslf.usermodel.XSLFSlide) to).getSlideNumber() : 0;
        }
    }

    public int getDocumentId() {
        return 0;
    }

    public int getJumpAction() {
        return jump;
    }

    public int getLinkType() {
        return jump < 0 ? 0 : 1;
    }

    public int getSlideId() {
        return slideId;
    }

    public int getTargetType() {
        return jump < 0 ? 0 : 2;
    }

    public String getTitle() {
        return null;
    }

    /** the address the link opens */
    public String getAddress() {
        return address;
    }

    @Override
    public boolean hasUrl() {
        return jump < 0 && address != null;
    }

    @Override
    public boolean hasTarget() {
        return jump >= 0;
    }
}
