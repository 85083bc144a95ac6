package emo.pg.animatic;

/**
 * The engine's AnimationModel: the build steps of a slide in the show. A .pptx slide's entrance,
 * emphasis and exit effects (p:timing, read from the slide's XML: POI has no API for them) make a
 * ShapeAnimation each, of effect type 0, 1 or 2; an effect started by a click begins a step, one
 * with or after the previous joins its step. A step's matrices mark an entrance's shape built (bit
 * 0x08 in the whole-shape row, which the player ORs with 0x20 to show it) and an exit's shape gone
 * (no 0x08); an emphasis changes nothing shown. Other effect kinds and timings are not read.
 */
public class AnimationModel {
    private static final String P = "http://schemas.openxmlformats.org/presentationml/2006/main";
    private final java.util.Vector<java.util.Vector<emo.pg.model.shape.ShapeAnimation>> steps = new java.util.Vector<>();
    private final java.util.Vector<emo.pg.model.shape.ShapeAnimation> effects = new java.util.Vector<>();
    private final AnimaticPlayer player;
    private int step;
    private int[][] animData;
    private java.util.Vector animatedShapes;

    public AnimationModel(emo.pg.model.slide.Slide a0, emo.pg.animatic.AnimaticPlayer a1, int[][] a2, int[][] a3, com.android.a.a.ad a4, double a5, double a6, java.util.Hashtable a7, java.util.Hashtable a8, boolean a9, int a10, int a11) {
        player = a1;
        if (!(a0.getSlide() instanceof org.apache.poi.xslf.usermodel.XSLFSlide)) return;
        org.apache.xmlbeans.XmlCursor c = ((org.apache.poi.xslf.usermodel.XSLFSlide) a0.getSlide()).getXmlObject().newCursor();
        c.selectPath("declare namespace p='" + P + "' .//p:cTn");
        while (c.toNextSelection()) {
            String node = c.getAttributeText(new javax.xml.namespace.QName("nodeType"));
            int kind = java.util.Arrays.asList("entr", "emph", "exit").indexOf(c.getAttributeText(new javax.xml.namespace.QName("presetClass")));
            if (kind == -1 || node == null) continue;
            org.apache.xmlbeans.XmlCursor t = c.newCursor();
            t.selectPath("declare namespace p='" + P + "' .//p:spTgt");
            if (t.toNextSelection() && player.indexOfObject(Integer.parseInt(t.getAttributeText(new javax.xml.namespace.QName("spid")))) != -1) {
                emo.pg.model.shape.ShapeAnimation effect = new emo.pg.model.shape.ShapeAnimation();
                effect.setShapeId(Integer.parseInt(t.getAttributeText(new javax.xml.namespace.QName("spid"))));
                effect.setEffectType(kind);
                if (node.equals("clickEffect") || steps.isEmpty()) steps.add(new java.util.Vector<>());
                steps.lastElement().add(effect);
                effects.add(effect);
            }
            t.close();
        }
        c.close();
    }

    public void clear() {
    }

    public void dispose() {
    }

    public int getAnimationCount() {
        return 0;
    }

    /** the player's slots of the current step's shapes */
    public int[] getChangedIndices() {
        int[] slots = new int[steps.get(step).size()];
        for (int i = 0; i < slots.length; i++) slots[i] = player.indexOfObject(steps.get(step).get(i).getShapeId());
        return slots;
    }

    public int getEffectCount() {
        return steps.size();
    }

    public java.util.Vector<emo.pg.model.shape.ShapeAnimation> getEffects() {
        return effects;
    }

    public int getGroupDelay(int a0) {
        return 0;
    }

    public emo.pg.model.shape.ShapeAnimation getGroupEffect(int a0, int a1) {
        return null;
    }

    public int[][] getGroups() {
        return null;
    }

    public int[] getShapeIds() {
        int[] ids = new int[effects.size()];
        for (int i = 0; i < ids.length; i++) ids[i] = effects.get(i).getShapeId();
        return ids;
    }

    /** for each shape of the current step but an emphasis's: its whole-shape row built (0x08) or gone by an exit, no row of its own */
    public java.util.Hashtable getShapeMatrices() {
        java.util.Hashtable<Integer, int[][]> built = new java.util.Hashtable<>();
        for (emo.pg.model.shape.ShapeAnimation e : steps.get(step)) if (e.getEffectType() != 1) built.put(player.indexOfObject(e.getShapeId()), new int[][] {null, {e.getEffectType() == 2 ? 0 : 0x08}});
        return built;
    }

    public java.util.Vector getStepEffects() {
        return new java.util.Vector<>(steps.get(step));
    }

    /** step a0 becomes the current one: a row for each of its effects, its slot first */
    public int[][] getStepMatrix(int a0) {
        step = a0;
        int[] slots = getChangedIndices();
        int[][] rows = new int[slots.length][];
        for (int i = 0; i < slots.length; i++) rows[i] = new int[] {slots[i]};
        return rows;
    }

    public void setAnimData(int[][] v) {
        animData = v;
    }

    public void setAnimatedShapes(java.util.Vector v) {
        animatedShapes = v;
    }
}
