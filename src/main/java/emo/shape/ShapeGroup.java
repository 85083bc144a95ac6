/*
 * Paints a group as a background rectangle with its children drawn on top, followed by an optional
 * drop shadow and border. The constructor takes its geometry from the owner. The getWidth and
 * getHeight methods refresh the stored width and height from that geometry, or from the owner's
 * layout when none is set. paintContents and drawOutline use the stored fields directly, so their
 * size is whatever the last getWidth and getHeight calls recorded.
 */
package emo.shape;

import com.android.a.a.af;
import com.android.a.a.ag;
import com.android.a.a.f_2;
import com.android.a.a.p;
import com.android.a.a.d.a;

public class ShapeGroup extends GroupBase {
    public static float defaultSize = 10f;
    private static f_2 bgColor = f_2.a;
    private static f_2 shadowColor1 = new f_2(0x00333333);
    private static f_2 borderColor = new f_2(0x00000000);
    private Geometry geometry;
    private ChildShape[] children;

    private float offsetX;
    private float offsetY;
    private float width;
    private float height;
    private transient int cachedIndex = -1;
    private transient boolean visible = true;
    private transient GroupOwner owner;

    public ShapeGroup(GroupOwner owner) {
        this.owner = owner;
        setGeometry(owner.getGeometry());
    }

    // Draws a drop shadow on the right and bottom edges and a border around the area.
    public void drawOutline(p graphics, float f) {
        graphics.setColor(shadowColor1);
        // The shadow strips are 3 pixels thick and offset by 3: with width 100 at scale 1.5 the
        // bottom strip covers x from 3 to 153 and the right strip starts at x 150.
        graphics.fillRect(3, (int) (this.height * f), (int) (this.width * f), 3);
        graphics.fillRect((int) (this.width * f), 3, 3, (int) (this.height * f));
        graphics.setColor(borderColor);
        graphics.drawRect(0, 0, (int) (this.width * f), (int) (this.height * f));
    }

    /**
     * Translates by the scaled offset, clips, fills the background, draws each child, then draws
     * the outline only when haveOutline is false; the transform and clip are restored before
     * returning.
     */
    public void paintContents(p graphics, float scale, boolean haveOutline) {
        graphics.setColor(bgColor);
        ag oldStroke = graphics.getStroke();
        a oldTransform = graphics.getTransform();
        af oldClip = graphics.getClip();
        graphics.translate((int) (this.offsetX * scale), (int) (this.offsetY * scale));
        // The clip is 3 pixels wider and taller than the scaled area so that the shadow from
        // drawOutline, which extends 3 pixels past the edges, is not cut off.
        graphics.clipRect(0, 0, 3 + ((int) (this.width * scale)), ((int) (this.height * scale)) + 3);
        graphics.fillRect(0, 0, (int) (this.width * scale), (int) (this.height * scale));
        graphics.setColor(f_2.i);
        if (this.children != null) {
            for (ChildShape child : this.children) {
                child.draw(graphics, scale);
            }
        }
        // Children may change the stroke, so it is restored before the outline is drawn.
        graphics.setStroke(oldStroke);
        if (!haveOutline) {
            drawOutline(graphics, scale);
        }
        graphics.setTransform(oldTransform);
        graphics.setClip(oldClip);
    }

    public void setGeometry(Geometry val) {
        this.geometry = val;
    }

    public void setChildren(ChildShape[] val) {
        this.children = val;
    }

    /**
     * Returns the first child with a matching id, or null when there are no children or none
     * match; every element of the array must be non-null.
     */
    public ChildShape findChildById(int id) {
        if (this.children != null) {
            int length = this.children == null ? 0 : this.children.length;
            for (int i = 0; i < length; i++) {
                if (this.children[i].getId() == id) {
                    return this.children[i];
                }
            }
        }
        return null;
    }

    public Geometry getGeometry() {
        return this.geometry;
    }

    public ChildShape[] getChildren() {
        return this.children;
    }

    /**
     * If no geometry is set it is fetched from the owner's layout; if that is also null the last
     * stored width is returned, 0 if none was ever recorded.
     */
    public float getWidth() {
        if (this.geometry == null) {
            this.geometry = this.owner.getLayout().getGeometry();
        }
        if (this.geometry != null) {
            this.width = this.geometry.getWidth();
        }
        return this.width;
    }

    public float getHeight() {
        if (this.geometry == null) {
            this.geometry = this.owner.getLayout().getGeometry();
        }
        if (this.geometry != null) {
            this.height = this.geometry.getHeight();
        }
        return this.height;
    }
}
