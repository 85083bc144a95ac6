/*
 * Converts a shape's outline between a space separated text form and segment arrays, and paints
 * that outline as a stroke or a fill. The text form uses one letter per segment type (M, L, Q, B,
 * C) followed by its coordinates. setPathData parses text into the path field through parsePath,
 * and toPathString goes the other way: it encodes the cached segment arrays if both are set, or
 * otherwise extracts them from path with extractSegments and hands them to encodePath. paint draws
 * path under the zoom, position and transform, and may clip it to a clip shape taken from the
 * container.
 */
package emo.shape;

import com.android.a.a.ad;
import com.android.a.a.ae;
import com.android.a.a.af;
import com.android.a.a.f_2;
import com.android.a.a.p;
import com.android.a.a.d.a;
import com.android.a.a.d.i;
import com.android.a.a.d.m_2;

import emo.fc.units.ReadConverter;
import emo.fc.units.WriteConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class PathShape extends BaseShape {
    /**
     * Writes at most four decimals and at least one integer digit, so 3.14159 becomes "3.1416",
     * 12.0 becomes "12" and 0.5 becomes "0.5".
     */
    private static DecimalFormat formatter = new DecimalFormat("#0.####");
    protected boolean stroked;
    protected transient i path;
    /**
     * Optional segment arrays that toPathString prefers over path; both must be set for them to be
     * used, and each type consumes the number of coordinates listed in encodePath.
     */
    private transient byte[] segmentTypes;
    private transient float[] segmentCoords;
    /**
     * Handed to the new path in setPathData, so a change made after setPathData has no effect on
     * an already parsed path.
     */
    private byte windingRule = 1;
    private byte mode = 0;

    public PathShape(int pathType) {
        setShapeType(pathType);
    }

    /**
     * Returns 0 both when the tokens run out and when the next token is not a number, so a short
     * or damaged command still yields a full set of values.
     */
    private static float nextFloat(StringTokenizer tokenizer) {
        if (tokenizer.hasMoreTokens()) {
            String value = tokenizer.nextToken().trim();
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException numberFormatException) {
            }
        }
        return 0.0f;
    }

    // Writes the segments as space separated commands (M, L, Q, B, C) followed by their coordinates.
    public static String encodePath(byte[] segmentTypes, float[] segmentCoords, boolean isFontCoord) {
        float x;
        float y;
        float x2;
        float y2;
        float x3;
        float y3;
        float x4;
        float y4;
        float x5;
        float y5;
        float x6;
        float y6;
        // The field is initialised statically, so this only rebuilds it if it was cleared.
        if (formatter == null) {
            formatter = new DecimalFormat("#0.####");
        }
        StringBuilder buf = new StringBuilder();
        // DecimalFormat keeps internal state while formatting, so the shared instance is locked
        // for the whole encode.
        synchronized (formatter) {
            int coordIndex = 0;
            // coordIndex advances by 2 for M and L, 4 for Q, 6 for B and 0 for C, so the
            // coordinate array must hold exactly that many values per type in order, or the
            // indexing runs past its end.
            for (int typeIndex = 0; typeIndex < segmentTypes.length; typeIndex++) {
                switch (segmentTypes[typeIndex]) {
                    case 0:
                        buf.append('M');
                        break;
                    case 1:
                        buf.append('L');
                        break;
                    case 2:
                        buf.append('Q');
                        break;
                    case 3:
                        buf.append('B');
                        break;
                    case 4:
                        buf.append('C');
                        break;
                    default:
                        // Unknown segment types are skipped.
                        continue;
                }
                buf.append(" ");
                switch (segmentTypes[typeIndex]) {
                    case 0:
                    case 1:
                        // With isFontCoord each value goes through WriteConverter.convert;
                        // otherwise the raw float is written.
                        if (isFontCoord) {
                            x = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            x = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) x));
                        buf.append(" ");
                        if (isFontCoord) {
                            y = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            y = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) y));
                        buf.append(" ");
                        break;
                    case 2:
                        if (isFontCoord) {
                            x2 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            x2 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) x2));
                        buf.append(" ");
                        if (isFontCoord) {
                            y2 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            y2 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) y2));
                        buf.append(" ");
                        if (isFontCoord) {
                            x3 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            x3 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) x3));
                        buf.append(" ");
                        if (isFontCoord) {
                            y3 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            y3 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) y3));
                        buf.append(" ");
                        break;
                    case 3:
                        if (isFontCoord) {
                            x4 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            x4 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) x4));
                        buf.append(" ");
                        if (isFontCoord) {
                            y4 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            y4 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) y4));
                        buf.append(" ");
                        if (isFontCoord) {
                            x5 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            x5 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) x5));
                        buf.append(" ");
                        if (isFontCoord) {
                            y5 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            y5 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) y5));
                        buf.append(" ");
                        if (isFontCoord) {
                            x6 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            x6 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) x6));
                        buf.append(" ");
                        if (isFontCoord) {
                            y6 = WriteConverter.convert(segmentCoords[coordIndex]);
                            coordIndex++;
                        } else {
                            y6 = segmentCoords[coordIndex];
                            coordIndex++;
                        }
                        buf.append(formatter.format((double) y6));
                        buf.append(" ");
                        break;
                }
            }
        }
        // Every token is followed by a space, so trim drops the last one; types {0, 1, 4} with
        // coords {0, 0, 10, 5} give "M 0 0 L 10 5 C".
        return buf.toString().trim();
    }

    /**
     * Returns a three element list: index 0 holds the segment type bytes, index 1 the flat
     * coordinate floats, and index 2 the iterator's winding rule as a Byte.
     */
    public static ArrayList extractSegments(af source, a transform) {
        float[] tempCoord = new float[6];
        int typeCount = 0;
        m_2 tempIterator = source.getPathIterator(null);
        int coordCount = 0;
        // First pass: count segments and coordinates to size the arrays.
        while (!tempIterator.isDone()) {
            switch (tempIterator.currentSegment(tempCoord)) {
                case 0:
                case 1:
                    typeCount++;
                    coordCount += 2;
                    break;
                case 2:
                    typeCount++;
                    coordCount += 4;
                    break;
                case 3:
                    typeCount++;
                    coordCount += 6;
                    break;
                case 4:
                    typeCount++;
                    break;
            }
            tempIterator.next();
        }
        byte[] segmentTypes = new byte[typeCount];
        float[] segmentCoords = new float[coordCount];
        // The second pass applies transform while the first used none; the arrays sized by the
        // first pass fit only if both iterators yield the same sequence of segment types.
        m_2 pathIterator = source.getPathIterator(transform);
        int typeIndex = 0;
        int coordIndex = 0;
        while (!pathIterator.isDone()) {
            switch (pathIterator.currentSegment(tempCoord)) {
                case 0:
                    segmentTypes[typeIndex++] = 0;
                    segmentCoords[coordIndex++] = tempCoord[0];
                    segmentCoords[coordIndex++] = tempCoord[1];
                    break;
                case 1:
                    segmentTypes[typeIndex++] = 1;
                    segmentCoords[coordIndex++] = tempCoord[0];
                    segmentCoords[coordIndex++] = tempCoord[1];
                    break;
                case 2:
                    segmentTypes[typeIndex++] = 2;
                    segmentCoords[coordIndex++] = tempCoord[0];
                    segmentCoords[coordIndex++] = tempCoord[1];
                    segmentCoords[coordIndex++] = tempCoord[2];
                    segmentCoords[coordIndex++] = tempCoord[3];
                    break;
                case 3:
                    segmentTypes[typeIndex++] = 3;
                    segmentCoords[coordIndex++] = tempCoord[0];
                    segmentCoords[coordIndex++] = tempCoord[1];
                    segmentCoords[coordIndex++] = tempCoord[2];
                    segmentCoords[coordIndex++] = tempCoord[3];
                    segmentCoords[coordIndex++] = tempCoord[4];
                    segmentCoords[coordIndex++] = tempCoord[5];
                    break;
                case 4:
                    segmentTypes[typeIndex++] = 4;
                    break;
            }
            pathIterator.next();
        }
        ArrayList<Object> pathSegments = new ArrayList<>();
        pathSegments.add(0, segmentTypes);
        pathSegments.add(1, segmentCoords);
        // The winding rule is read from the transformed iterator after it has been run to the end.
        pathSegments.add(2, Byte.valueOf((byte) pathIterator.getWindingRule()));
        return pathSegments;
    }

    /**
     * Reads one command token, then pulls as many numbers as that command needs, each passed
     * through ReadConverter.convert; encodePath converts only when isFontCoord is true, whereas
     * this method always converts.
     */
    public static void parsePath(i path, String pathData) {
        StringTokenizer tokenizer = new StringTokenizer(pathData, " ", false);
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken().trim();
            // Only the first letter counts and case is ignored; tokens starting with any other
            // character, such as leftover numbers, are skipped.
            switch (token.toUpperCase().charAt(0)) {
                case 'B':
                    // B takes six values, Q four, L and M two and C none, matching what encodePath
                    // writes for types 3, 2, 1, 0 and 4.
                    path.a(ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)));
                    break;
                case 'C':
                    path.b();
                    break;
                case 'L':
                    path.b(ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)));
                    break;
                case 'M':
                    path.a(ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)));
                    break;
                case 'Q':
                    path.a(ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)), ReadConverter.convert(nextFloat(tokenizer)));
                    break;
            }
        }
    }

    /**
     * Takes effect only for paths built by a later setPathData call.
     */
    public void setWindingRule(byte windingRule) {
        this.windingRule = windingRule;
    }

    @Override
    public void paint(p graphics, float zoom) {
        // Nothing is drawn if the shape is hidden or no path has been set. The graphics transform,
        // clip, color and rendering hints are saved here and restored at the end.
        if (isVisible() && this.path != null) {
            a oldTransform = graphics.getTransform();
            af oldClip = graphics.getClip();
            ad bounds = oldClip.getBounds();
            i clipPath = null;
            f_2 oldColor = graphics.getColor();
            // Zoom is applied before the position, so the position offset is given in unzoomed
            // units and scaled with the path.
            graphics.scale((double) zoom, (double) zoom);
            Position position = getPosition();
            if (position != null) {
                graphics.translate(position.getX(), position.getY());
            }
            // A clip shape is only used when the container and its clip source both exist and the
            // clip source returns a non-null shape.
            if (!(getContainer() == null || getContainer().getClipSource() == null)) {
                PathShape ps = getContainer().getClipSource().getClipShape();
                if (ps != null) {
                    a gt = ps.getTransform();
                    if (gt != null) {
                        graphics.transform(gt);
                    }
                    if (!(ps.getStroke() == null || !ps.isStroked())) {
                        graphics.setStroke(ps.getStroke());
                    }
                    clipPath = ps.getPath();
                    // For strokes the clip is set while the clip shape's transform is in effect;
                    // the transform is then rebuilt from zoom and position only, so that transform
                    // does not reach the stroked path.
                    if (this.stroked) {
                        graphics.setClip(clipPath);
                        graphics.setTransform(oldTransform);
                        // The saved clip bounds were measured under oldTransform, so that
                        // transform is restored before intersecting with them, which keeps drawing
                        // inside the original clip area.
                        graphics.clipRect(bounds.a, bounds.b, bounds.c, bounds.d);
                        graphics.scale((double) zoom, (double) zoom);
                        if (position != null) {
                            graphics.translate(position.getX(), position.getY());
                        }
                    }
                }
            }
            // The shape's own transform is applied last, after zoom, position and any clip shape
            // transform.
            a gt2 = getTransform();
            if (gt2 != null) {
                graphics.transform(gt2);
            }
            if (!(getStroke() == null || !this.stroked)) {
                graphics.setStroke(getStroke());
            }
            // A stroked shape is drawn in the line color, a filled one in the fill color.
            graphics.setColor(this.stroked ? getLineColor() : getFillColor());
            ae renderingHints = graphics.getRenderingHints();
            // Rendering hints saved just above are overridden only for this drawing and put back
            // after it.
            graphics.setRenderingHint(ae.b, ae.c);
            i shape = getPath();
            if (this.stroked) {
                graphics.draw(shape);
            } else {
                // For fills the clip is set after the shape's own transform, and that transform is
                // put back along with zoom and position once the clip has been cut to the saved
                // bounds.
                if (clipPath != null) {
                    graphics.setClip(clipPath);
                    graphics.setTransform(oldTransform);
                    graphics.clipRect(bounds.a, bounds.b, bounds.c, bounds.d);
                    graphics.scale((double) zoom, (double) zoom);
                    if (position != null) {
                        graphics.translate(position.getX(), position.getY());
                    }
                    if (gt2 != null) {
                        graphics.transform(gt2);
                    }
                }
                // With no fill color nothing is filled, although the transform and clip changes
                // above still run and are undone below.
                if (getFillColor() != null) {
                    graphics.fill(shape);
                }
            }
            graphics.setRenderingHints(renderingHints);
            graphics.setTransform(oldTransform);
            graphics.setClip(oldClip);
            graphics.setColor(oldColor);
        }
    }

    public void setSegmentTypes(byte[] segmentTypes) {
        this.segmentTypes = segmentTypes;
    }

    /**
     * Null or empty text leaves the current path unchanged; otherwise a new path is built, given
     * the current winding rule, then filled from the text.
     */
    public void setPathData(String pathData) {
        if (pathData != null && pathData.length() > 0) {
            this.path = new i();
            this.path.a(this.windingRule);
            parsePath(this.path, pathData);
        }
    }

    public void setStroked(boolean stroked) {
        this.stroked = stroked;
    }

    public void setSegmentCoords(float[] segmentCoords) {
        this.segmentCoords = segmentCoords;
    }

    /**
     * The flag is passed on as isFontCoord. Returns null when neither the segment arrays nor a
     * path are available.
     */
    public String toPathString(boolean b) {
        if (this.segmentTypes != null && this.segmentCoords != null) {
            return encodePath(this.segmentTypes, this.segmentCoords, b);
        }
        if (this.path != null) {
            // A path with no cached arrays is turned into segment arrays first; the winding rule
            // at index 2 of the result is not used here.
            ArrayList list = extractSegments(this.path, a.d(0.0d, 0.0d));
            return encodePath((byte[]) list.get(0), (float[]) list.get(1), b);
        }
        return null;
    }

    public boolean isStroked() {
        return this.stroked;
    }

    public byte getWindingRule() {
        return this.windingRule;
    }

    public i getPath() {
        return this.path;
    }
}
