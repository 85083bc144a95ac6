package emo.commonkit;

import android.os.Handler;
import android.os.Message;

import com.android.a.a.af;
import com.android.a.a.e.e;
import com.java.awt.TexturePaint;

import emo.buffer.key.PaintKey;
import emo.chart.fill.ChartGradientFill;
import emo.core.DocumentModelFactory;
import emo.commonkit.image.ImageKit;
import emo.commonkit.image.ImageReadThread;
import emo.commonkit.image.effect.RecolorFilter;
import emo.doors.AppContext;
import emo.doors.ImageRef;
import emo.doors.SheetAttributeSet;
import emo.doors.SheetIndexHelper;
import emo.doors.path.ImagePathResolver;
import emo.ebeans.BeanColors;
import emo.graphics.paint.GradientFill;
import emo.graphics.paint.PresetGradients;
import emo.graphics.paint.StopGradientPaint;
import emo.gradient.TexturePaints;
import emo.graphics.paint.TiledTexturePaint;
import emo.simpletext.model.AttributeSet2;
import emo.main.MainApp;
import emo.render.PathUtils;
import emo.simpletext.model.AttributeHolder;
import emo.simpletext.model.RecordBase;
import emo.simpletext.model.STAttrStyleManager;
import emo.simpletext.record.FillRecord;
import emo.simpletext.record.GradientRecord;
import emo.simpletext.record.ImageRecord;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 获取图形相关的TableAttr,根据TableAttr创建相应的Paint
 */
public class ImageAttrUtil {

    /**
     * Palette index of the pattern foreground, stored under -218; getStrokeFillPaintMode takes the
     * palette colour when a PaintKey is given and this is 0 to 11. Any value
     * SheetIndexHelper.isValid rejects comes back as -1, the same value setFillPairAttrs writes
     * when an explicit colour is used instead.
     */
    public static int getFillIndex(SheetAttributeSet attr, int row, int col) {
        int i = attr.getInt(row, col, -218);
        if( !SheetIndexHelper.isValid(i) ){
            i = -1;
        }
        return i;
    }


    /**
     * Style counterpart read from -612, the id setFillIndexStyle writes. Integer.MIN_VALUE is
     * mapped to -1, the same "no index" value the cell getter returns.
     */
    public static int getFillIndexStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -612);
        if( v == Integer.MIN_VALUE ){
            v = -1;
        }
        return v;
    }

    /**
     * Attribute -528 holds the value times 1000, as setAlphaStyle writes it, so 500 reads back as
     * 0.5. The float literal compared here equals Integer.MIN_VALUE once the int result is widened
     * to float, and that case gives 0 instead of a huge negative fraction.
     */
    public static float getAlphaStyle(STAttrStyleManager attrMgr, AttributeSet2 owner) {
        float f = attrMgr.getAttribute(owner, -528);
        if( f == -2.1474836E09F){
            f = 0;
        }else {
            f = f / 1000.0F;
        }
        return f;
    }


    /**
     * Explicit pattern foreground colour under -217, turned into a colour by
     * LegacyColors.fromCode; null when isValid rejects the stored int. setFillPairAttrs and
     * setLineIndexColor write it only when the -218 index is -1.
     */
    public static com.android.a.a.f_2 getFillPaintStyle(SheetAttributeSet attr, int row, int col) {
        int v = attr.getInt(row, col, -217);
        return SheetIndexHelper.isValid(v) ? LegacyColors.fromCode(v) : null;
    }


    /**
     * Palette index for the pattern's second colour, under -216; getStrokeFillPaint uses the
     * palette colour when it is 0 to 11 and a PaintKey is given. Values isValid rejects become -1.
     */
    public static int getStrokeIndex(SheetAttributeSet attr, int row, int col) {
        int i = attr.getInt(row, col, -216);
        if( !SheetIndexHelper.isValid(i) ){
            i = -1;
        }
        return i;
    }


    /**
     * Read from -561 as setStrokeIndexStyle writes it; unlike getFillIndexStyle, Integer.MIN_VALUE
     * maps to 0 here, not -1.
     */
    public static int getStrokeIndexStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -561);
        if( v == Integer.MIN_VALUE ){
            v = 0;
        }
        return v;
    }


    /**
     * Style value -562 as setShadowStyle writes it, with Integer.MIN_VALUE mapped to 0.
     */
    public static int getShadowStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int s = attrMgr.getAttribute(owner, -562);
        if( s == Integer.MIN_VALUE ){
            s = 0;
        }
        return s;
    }

    /**
     * Explicit colour under -215, used for the pattern's second colour when the -216 index is -1;
     * null when isValid rejects the stored int.
     */
    public static com.android.a.a.f_2 getStrokePaintStyle(SheetAttributeSet attr, int row, int col) {
        int v = attr.getInt(row, col, -215);
        return SheetIndexHelper.isValid(v) ? LegacyColors.fromCode(v) : null;
    }


    /**
     * Attribute -563 scaled by 1000, as setGradientStyle stores it; 1250 reads as 1.25, and the
     * widened Integer.MIN_VALUE case gives 0.
     */
    public static float getGradientStyle(STAttrStyleManager attrMgr,  AttributeSet2 owner) {
        float f = attrMgr.getAttribute(owner, -563);
        if( f == -2.1474836E09F){
            f = 0;
        }else {
            f = f / 1000.0F;
        }
        return f;
    }


    /**
     * ImageRef stored under attribute 168 by setImageRef; getImageName falls back to a plain
     * string when this returns null.
     */
    public static ImageRef getFillTexture(SheetAttributeSet attr, int row, int col) {
        return (ImageRef) attr.getObject(row, col, 168, 536870979);
    }

    /**
     * Name of the picture used by picture-file fills: the ImageRef's text when one is stored under
     * 168, otherwise the string object under 116. loadImageCached later resolves this name against
     * the ImageRef's own path.
     */
    public static String getImageName(SheetAttributeSet attr, int row, int col) {
        ImageRef imageRef = getFillTexture(attr, row, col);
        if (imageRef == null) {
            return (String) attr.getObject(row, col, 116, 536870966);
        }
        return imageRef.getText();
    }


    /**
     * Style attribute 182 holds an index into the manager's object pool, as setDashArrayStyle
     * stores it. Any negative index, including the -2147483647 written for null or empty input,
     * yields a new empty array rather than null, so callers can iterate without a null check.
     */
    public static int[] getDashArrayStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int index = attrMgr.getAttribute(owner, 182);
        return index < 0 ? new int[0] : (int[])attrMgr.getObject(536870967, index);
    }

    /**
     * Draw type under -214, defaulting to 3 when isValid rejects it. createImagePaintForShape
     * tiles for 1, stretches the bounds for 2, and crops for every other value.
     */
    public static int getImageType(SheetAttributeSet attr, int row, int col) {
        int value = attr.getInt(row, col, -214);
        if (!SheetIndexHelper.isValid(value)) {
            value = 3;
        }
        return value;
    }

    /**
     * Like getDashArrayStyle, for the float array whose pool index sits under 181; negative
     * indexes give an empty array.
     */
    public static float[] getWeightArrayStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int index = attrMgr.getAttribute(owner, 181);
        return index < 0 ? new float[0] : (float[]) attrMgr.getObject(536870968, index);
    }


    /**
     * Flag -213 written by the setters: setTextureFillAttrs and the Flagged setters write 1 or 0
     * from their boolean, setFillPairAttrs writes 0. Values isValid rejects come back as -1.
     */
    public static int getLineIndex(SheetAttributeSet attr, int row, int col) {
        int value = attr.getInt(row, col, -213);
        if (!SheetIndexHelper.isValid(value)) {
            value = -1;
        }
        return value;
    }

    /**
     * Float array whose pool index sits under 180, written by setPositionArrayStyle; negative
     * indexes give an empty array.
     */
    public static float[] getPositionArrayStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int index = attrMgr.getAttribute(owner, 180);
        return index < 0 ? new float[0] : (float[]) attrMgr.getObject(536870968, index);
    }


    /**
     * True only when -213 holds exactly 1; both the -1 default and a stored 0 give false.
     */
    public static boolean isLineStyleSolid(SheetAttributeSet attr, int row, int col) {
        int indexNil =  getLineIndex(attr, row, col);
        return indexNil == 1;
    }

    /**
     * Float array whose pool index sits under 179, written by setOffsetArrayStyle; negative
     * indexes give an empty array.
     */
    public static float[] getOffsetArrayStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int index = attrMgr.getAttribute(owner, 179);
        return index < 0 ? new float[0] : (float[]) attrMgr.getObject(536870968, index);
    }

    /**
     * Unlike the other scaled style getters, Integer.MIN_VALUE under -577 gives -1 rather than 0,
     * so a caller can tell a missing value from a stored zero. Other values are divided by 1000,
     * the inverse of setOpacityStyle.
     */
    public static float getOpacityStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        float f = attrMgr.getAttribute(owner, -577);
        if( f == -2.1474836E09F){
            f = -1;
        }else {
            f = f / 1000.0F;
        }
        return f;
    }

    /**
     * Fill paint without a shape: getPaintForShape passes every option of getPaintWithOptions at
     * its default, so pictures take their own size as bounds.
     */
    public static com.android.a.a.z getFillPaint(SheetAttributeSet tAttr, int row, int col) {
        return getPaintForShape(tAttr, row, col, null);
    }

    /**
     * Style value -576 as setBlendStyle writes it; Integer.MIN_VALUE gives 0.
     */
    public static int getBlendStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute( owner, -576);
        if( v == Integer.MIN_VALUE ){
            v = 0;
        }
        return v;
    }

    /**
     * Loads the picture of a source-type fill (-231 1). Source types 0 to 31 under -220 carry no
     * picture and give null, which applyImageEffects passes through. From 32 up, the ImageRef
     * under 169 and its text are used, dropping alpha when getAlphaSource is 0; the load can
     * return null while the background thread is still reading the file.
     */
    public static e getFillPaintImage(SheetAttributeSet attrs, int row, int col) {
        int paintType = getImageSource(attrs, row, col);
        e resultImage;
        if (paintType >= 0 && paintType < 32) {
            resultImage = null;
        } else {
            int alphaType = getAlphaSource(attrs, row, col);
            boolean excludeAlpha = alphaType == 0;
            ImageRef ref = getImageRefObject(attrs, row, col);
            String filename = getImageRefText(attrs, row, col);
            resultImage = loadImageByRef(ref, filename, excludeAlpha);
        }
        return applyImageEffects(resultImage, attrs, row, col);
    }

    /**
     * 获取旋转的角度
     */
    public static int getRotationStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int degree = attrMgr.getAttribute( owner, -575);
        // Negative values, including Integer.MIN_VALUE, clamp to 0; positive degrees pass
        // unchanged.
        degree = degree <= 0 ? 0 : degree;
        return degree;
    }

    /**
     * 获得一个渐变数据
     */
    public static final Object[] getGradientPaintArray(SheetAttributeSet attr, int row, int col) {
        // Produces a plain array description of the gradient for callers outside the paint
        // classes: paint type -222 and sub type -221 choose the colour style and angle, colours
        // come from the stored list or from the one- and two-colour settings, and the returned
        // positions are cumulative, starting at 0.
        int paintType1 = getPaintType(attr, row, col);   //渐变类型
        int paintSubType = getPaintSubType(attr, row, col);
        int colorType;   //颜色分布类型
        int colorStyle;
        int fillAngle;  //渐变角度
        boolean flip; // 是否翻转位置
        // Type 0 with sub type 0, 1 or 2 gives style 1 at 90 degrees and any other sub type style
        // 6 at 270. Types 1, 2 and 3 give styles 3, 0 and 2 at 0, 45 and 135. Type 4 flips
        // positions for odd sub types and picks style 8, 7, 5 or 4 for sub types 0, 1, 2, 3. Type
        // 5 keeps style and angle at -1, and any other type sets colorType -1.
        switch(paintType1){
            case 0: {
                boolean vertical = paintSubType == 0 || paintSubType == 2 || paintSubType == 1;
                colorStyle = vertical ? 1 : 6;
                fillAngle = vertical ? 90 : 270;
                colorType = 0;
                flip = false;
                break;
            }
            case 1:
                colorType = 0;
                colorStyle = 3;
                fillAngle = 0;
                flip = false;
                break;
            case 2:
                colorType = 0;
                colorStyle = 0;
                fillAngle = 45;
                flip = false;
                break;
            case 3:
                colorType = 0;
                colorStyle = 2;
                fillAngle = 135;
                flip = false;
                break;
            case 4:
                flip = paintSubType == 1 || paintSubType == 3;
                fillAngle = -1;
                colorStyle = (paintSubType==0)?8:(paintSubType==2)?5:(paintSubType==1)?7:4;
                colorType = 2;
                break;
            case 5:
                colorType = 3;
                colorStyle = -1;
                fillAngle = -1;
                flip = false;
                break;
            default:
                colorType = -1;
                colorStyle = -1;
                fillAngle = -1;
                flip = false;
                break;
        }
        // An unknown type or a sub type outside 0 to 3 ends here with colorType -1 and no point
        // types, colours or positions; the style and angle chosen above are still reported.
        if( colorType == -1 || paintSubType < 0 || paintSubType > 3){
            return new Object[]{-1,null,colorStyle,fillAngle,null,null};
        }

        PaintKey appKey = null;
        // The palette key is only fetched when the app type is 2; in any other app the colour
        // getters below read stored colours and ignore palette indexes.
        if( MainApp.getInstance().getAppType() == 2){
            appKey = (PaintKey) MainApp.getInstance().getApplicationPane().getApplicationInfo(38, null);
        }

        // check stops
        float[] stops = getFloatArray(attr, row, col);
        // A missing stop array becomes the single weight 0.5, which the normalising step below
        // turns into 1.0.
        if (stops == null) {// 默认只有一个0.5
            stops = new float[] { 0.5f };
        }

        // Colors
        com.android.a.a.f_2[] colorArray;
        // Kind -228 decides where colours come from: 2 a stored colour list, 0 one colour and a
        // second derived by a factor, 1 two explicit colours. setColorStopAttrs, setSolidFillAttrs
        // and setDualFillAttrs write 2, 0 and 1 respectively.
        int imageKind = getImageKind(attr, row, col);
        if( imageKind == 2){
            colorArray = getGradientColors(attr, row, col);
            if (colorArray == null) {
                return new Object[]{-1,null,-1,-1,null,null};
            }
            for( int i=0; i< colorArray.length; i++){
                // View mode 0 leaves each colour unchanged; the call only keeps the shape of the
                // other colour paths.
                colorArray[i] = adjustColorAlpha(colorArray[i], 0);
            }
        }else if( imageKind == 0 || imageKind == 1){
            // One- and two-colour kinds ignore any stored stops and always use one weight between
            // two colours.
            stops = new float[] { 0.5f };
            colorArray = new com.android.a.a.f_2[2];
            colorArray[0] = getFillColorPaintMode(attr, row, col, appKey, 0); //填充色
            if( colorArray[0] == null){
                // A missing first colour falls back to the constant f_2.j, and a missing second
                // one to f_2.b further down.
                colorArray[0] = com.android.a.a.f_2.j;
            }
            if( imageKind == 0){
                // Kind 0 derives the second colour from the first through LegacyColors.applyFactor
                // with the factor under -207, which setSolidFillAttrs writes from its colorFactor
                // argument.
                colorArray[1] = adjustColorAlpha(LegacyColors.applyFactor(getFillColorPaintMode(attr, row, col, appKey, 0),
                        getLineDash(attr, row, col)), 0);  //渐变色方案中,值为变化系数
            }else {
                // Kind 1 takes the second colour from palette index -225 when a key is given and
                // it is 0 to 11, else from the colour under -206.
                colorArray[1] = getStrokePaint(attr, row, col, appKey, 0);
            }
            if( colorArray[1] == null){
                colorArray[1] = com.android.a.a.f_2.b;
            }
        }else {
            colorArray = null;
        }
        // alpha
        int alpha1 = 255 - 255 * getOpacity(attr, row, col) / 100;
        // Start and end opacities are stored as percentages under -232 and -223 and become alphas
        // 255 - 255 * p / 100 in integer arithmetic: 30 gives 255 - 76 = 179. Both are clamped to
        // 0 to 255 on the next lines, so percentages above 100 give 0.
        int alpha2 = 255 - 255 * getHorizontalOffset(attr, row, col) / 100;
        alpha1 = alpha1 < 0 ? 0 : ( alpha1 > 255 ? 255 : alpha1 );
        alpha2 = alpha2 < 0 ? 0 : ( alpha2 > 255 ? 255 : alpha2 );
        int count = colorArray.length;
        // With one or two colours the first takes alpha1 and the last alpha2; each colour is
        // rebuilt only when its alpha differs from 255, and with a single colour both checks act
        // on the same entry.
        if( count <= 2){
            if( alpha1 != 255 && colorArray[0] != null ){
                colorArray[0] = new com.android.a.a.f_2(colorArray[0].c(), colorArray[0].e(),
                        colorArray[0].f(), alpha1);
            }
            if( alpha2 != 255 && colorArray[count-1] != null){
                colorArray[count-1] = new com.android.a.a.f_2(colorArray[count-1].c(),
                        colorArray[count-1].e(), colorArray[count-1].f(), alpha2);
            }
        }else {
            // With more colours, index i gets alpha2 + i * step, step being (alpha1 - alpha2) /
            // (count - 1) in integer division. alpha1 255, alpha2 0 and three colours give step
            // 127 and alphas 0, 127 and 254; null entries become f_2.b before being rebuilt.
            int  interval = (alpha1 - alpha2)/(count-1);
            for (int i = 0; i < count; i++) {
                if( colorArray[i] == null){
                    colorArray[i] = com.android.a.a.f_2.b;
                }
                colorArray[i] = ColorFactory.create(colorArray[i].c(), colorArray[i]
                        .e(), colorArray[i].f(), (i * interval) + alpha2);
            }
        }

        // Calculate percentages will be applied to stops array
        float weight = 0f;
        // The weights are scaled so they sum to 1: {1, 1, 2} becomes {0.25, 0.25, 0.5}, and the
        // default {0.5} becomes {1.0}.
        for (int f = 0; f < stops.length; f++) {
            weight += stops[f];
        }
        for (int f = 0; f < stops.length; f++) {
            stops[f] = stops[f] / weight;
        }

        // Type and sub type are clamped here only for the mirror test; sub types outside 0 to 3
        // have already returned above.
        if( paintType1 < 0 || paintType1 > 5 ){
            paintType1 = 0;
        }
        if( paintSubType < 0 || paintSubType > 3){
            paintSubType = 0;
        }
        // Types 0 to 3 with sub type 2 or 3 run the colours out and back within one span.
        boolean mirror = ( (paintType1 >= 0 && paintType1 <= 3) && (paintSubType == 2 || paintSubType == 3) );
        int arylen1 = stops.length;
        int arylen2 = colorArray.length;
        float[] _stops = null;
        com.android.a.a.f_2[] _colors = null;
        // Odd sub types (1 and 3) reverse both the weights and the colours into new arrays,
        // leaving the originals in their order.
        if( paintSubType % 2 != 0){// 反向
            _stops = new float[arylen1];
            _colors = new com.android.a.a.f_2[arylen2];
            for( int i=0; i<arylen1; i++){
                _stops[i] = stops[arylen1 - i -1];
            }
            for (int i = 0; i < arylen2; i++) {
                _colors[i] = colorArray[arylen2 - i - 1];
            }
        }else {
            _stops = stops;
            _colors = colorArray;
        }

        if (mirror) {
            // Mirroring appends the colours in reverse without repeating the last one: [A, B, C]
            // becomes [A, B, C, B, A], so the middle colour sits at the centre.
            com.android.a.a.f_2[] mirroredColors = new com.android.a.a.f_2[2 * arylen2 - 1];
            System.arraycopy(_colors, 0, mirroredColors, 0, arylen2);
            for (int i = arylen2; i < mirroredColors.length; i++) {
                mirroredColors[i] = _colors[mirroredColors.length - i - 1];
            }
            _colors = mirroredColors;

            // Every weight is halved and the halves are appended in reverse, so the doubled list
            // still sums to 1: two colours with weight {1.0} become {0.5, 0.5}.
            float[] mirroredStops = new float[2 * arylen1];
            for (int i = 0; i < arylen1; i++) {
                mirroredStops[i] = _stops[i] / 2f;
            }
            for (int i = 0; i < arylen1; i++) {
                mirroredStops[arylen1 + i] = _stops[arylen1 - i - 1] / 2f;
            }
            _stops = mirroredStops;
        }

        // Positions are running sums of the weights from 0, one per colour: three colours with
        // weights {0.5, 0.5} give {0, 0.5, 1.0}. The loop stops at whichever of the two arrays
        // runs out first.
        int[] rgbs = new int[_colors.length];
        float[] fStops = new float[_colors.length];
        int[] typeArr = new int[_colors.length];
        fStops[0] = 0;
        for(int i = 1, k= 0; i < fStops.length && k < _stops.length; i++,k++){
            fStops[i] = fStops[i-1] + _stops[k];
        }
        for (int i = 0; i < rgbs.length; i++) {
            // Colours are reduced to their d() ints, and every point type is 0.
            rgbs[i] = _colors[i].d();
            typeArr[i] = 0;
        }
        // Flipping mirrors each position around the middle: {0, 0.4, 1.0} becomes {1.0, 0.6, 0}.
        if( flip ){
            for( int i=0; i < fStops.length; i++){
                fStops[i] = 1 - fStops[i];
            }
        }

        // 数组: 渐变类型,点的类型,颜色分布,角度,渐变的颜色,渐变的位置
        Object[] resInfo = new Object[] { colorType, typeArr, colorStyle,
                fillAngle, rgbs, fStops };
        return resInfo;
    }

    /**
     * Attribute -529; getPaintWithOptions takes the multi-stop path when this is not -1 and -231
     * is 0, and a value of 3 there rasterises the fill into an image. The single-colour, pattern
     * and picture setters write -1 to keep that path off.
     */
    public static int getGradientType(SheetAttributeSet attr, int row, int col) {
        int value = attr.getInt(row, col, -529);
        if (!SheetIndexHelper.isValid(value)) {
            value = -1;
        }
        return value;
    }

    /**
     * Spread mode -574 as setSpreadStyle writes it; Integer.MIN_VALUE gives 2, not 0.
     */
    public static int getSpreadStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int mode = attrMgr.getAttribute( owner, -574);
        if (mode == Integer.MIN_VALUE ) {
            mode = 2;
        }
        return mode;
    }

    /**
     * Style value -573 as setFlipStyle writes it; Integer.MIN_VALUE gives 0.
     */
    public static int getFlipStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int explicitFlag = attrMgr.getAttribute( owner, -573);
        if (explicitFlag == Integer.MIN_VALUE ) {
            explicitFlag = 0;
        }
        return explicitFlag;
    }


    /**
     * Int array under 173, written by setIntArrayAttr; createFillImageOrPaint uses it as the
     * per-stop mode array and isFillAllowedFlag compares it between cells.
     */
    public static int[] getDashArray(SheetAttributeSet attr, int row, int col) {
        return (int[]) attr.getObject(row, col, 173, 536870967);
    }

    /**
     * Reads -531, -1 when isValid rejects it; createFillImageOrPaint passes it as the last
     * StopGradientPaint argument, and setGradientRotation writes it.
     */
    public static int getGradientRotation(SheetAttributeSet attr, int row, int col) {
        int shadowBlur = attr.getInt(row, col, -531);
        if (!SheetIndexHelper.isValid(shadowBlur)) {
            shadowBlur = -1;
        }
        return shadowBlur;
    }

    /**
     * Reads -530, -1 when isValid rejects it; createFillImageOrPaint uses it as the gradient
     * angle, and setGradientAngle writes it.
     */
    public static int getGradientAngle(SheetAttributeSet attr, int row, int col) {
        int gradientContrast = attr.getInt(row, col, -530);
        if (!SheetIndexHelper.isValid(gradientContrast)) {
            gradientContrast = -1;
        }
        return gradientContrast;
    }

    /**
     * Crop percentage under -536, 0 when isValid rejects it. The paint builders turn it into
     * pixels of the bounds' c field: 10 on a c of 200 gives 20.
     */
    public static float getCropLeft(SheetAttributeSet attr, int row, int col) {
        float v = attr.getFloat(row, col, -536);
        if (!SheetIndexHelper.isValid(v)) {
            v = 0f;
        }
        return v;
    }

    /**
     * Right crop percentage under -537, applied to the bounds' c field like the left one.
     */
    public static float getCropRight(SheetAttributeSet attr, int row, int col) {
        float v = attr.getFloat(row, col, -537);
        if (!SheetIndexHelper.isValid(v)) {
            v = 0f;
        }
        return v;
    }

    /**
     * Top crop percentage under -538, applied to the bounds' d field.
     */
    public static float getCropTop(SheetAttributeSet attr, int row, int col) {
        float v = attr.getFloat(row, col, -538);
        if (!SheetIndexHelper.isValid(v)) {
            v = 0f;
        }
        return v;
    }

    /**
     * Bottom crop percentage under -539, applied to the bounds' d field.
     */
    public static float getCropBottom(SheetAttributeSet attr, int row, int col) {
        float v = attr.getFloat(row, col, -539);
        if (!SheetIndexHelper.isValid(v)) {
            v = 0f;
        }
        return v;
    }

    /**
     * Tile offset under -540, 0 when rejected; the paint builders multiply it by
     * CommonKitConfig.density and round before use.
     */
    public static float getOffsetLeft(SheetAttributeSet attr, int row, int col) {
        float v = attr.getFloat(row, col, -540);
        if (!SheetIndexHelper.isValid(v)) {
            v = 0f;
        }
        return v;
    }

    /**
     * Tile offset under -541, 0 when rejected, converted with the density like the left offset.
     */
    public static float getOffsetTop(SheetAttributeSet attr, int row, int col) {
        float v = attr.getFloat(row, col, -541);
        if (!SheetIndexHelper.isValid(v)) {
            v = 0f;
        }
        return v;
    }

    /**
     * Tile scale under -542, 100 when rejected, handed unchanged to TiledTexturePaint.
     */
    public static float getScaleX(SheetAttributeSet attr, int row, int col) {
        float v = attr.getFloat(row, col, -542);
        if (!SheetIndexHelper.isValid(v)) {
            v = 100f;
        }
        return v;
    }

    /**
     * Tile scale under -543, 100 when rejected.
     */
    public static float getScaleY(SheetAttributeSet attr, int row, int col) {
        float v = attr.getFloat(row, col, -543);
        if (!SheetIndexHelper.isValid(v)) {
            v = 100f;
        }
        return v;
    }

    /**
     * Tile alignment under -544, 0 when rejected.
     */
    public static int getTileAlign(SheetAttributeSet attr, int row, int col) {
        int v = attr.getInt(row, col, -544);
        if (!SheetIndexHelper.isValid(v)) {
            v = 0;
        }
        return v;
    }

    /**
     * Tile flip mode under -545, 0 when rejected.
     */
    public static int getTileFlip(SheetAttributeSet attr, int row, int col) {
        int v = attr.getInt(row, col, -545);
        if (!SheetIndexHelper.isValid(v)) {
            v = 0;
        }
        return v;
    }

    /**
     * The on/off flag under -233, -1 when rejected; hasFill accepts only 1, so any other stored
     * value counts as no fill.
     */
    public static int getFillIndexOrDefault(SheetAttributeSet attr, int row, int col) {
        int i = attr.getInt(row, col, -233);
        if (!SheetIndexHelper.isValid(i)) {
            i = -1;
        }
        return i;
    }


    /**
     * Stores v under -536, the id getCropLeft reads back; the returned int is the col for later
     * calls.
     */
    public static int setFillIndex(SheetAttributeSet attr, int row, int col, float v) {
        return attr.setFloat(row, col, -536, v);
    }

    /**
     * Stores v under -232, the id getOpacity reads back as a percentage.
     */
    public static int setFillIndex(SheetAttributeSet attr, int row, int col, int v) {
        return attr.setInt(row, col, -232, v);
    }

    /**
     * Pairs with getCropRight (-537).
     */
    public static int setCropRight(SheetAttributeSet attr, int row, int col, float value) {
        return attr.setFloat(row, col, -537, value);
    }

    /**
     * Pairs with getCropTop (-538).
     */
    public static int setCropTop(SheetAttributeSet attr, int row, int col, float value) {
        return attr.setFloat(row, col, -538, value);
    }

    /**
     * Pairs with getCropBottom (-539).
     */
    public static int setCropBottom(SheetAttributeSet attr, int row, int col, float value) {
        return attr.setFloat(row, col, -539, value);
    }

    /**
     * Pairs with getOffsetLeft (-540); the value is stored before any density conversion.
     */
    public static int setOffsetLeft(SheetAttributeSet attr, int row, int col, float value) {
        return attr.setFloat(row, col, -540, value);
    }

    public static int setOffsetTop(SheetAttributeSet attr, int row, int col, float value) {
        return attr.setFloat(row, col, -541, value);
    }

    /**
     * Pairs with getScaleX (-542).
     */
    public static int setScaleX(SheetAttributeSet attr, int row, int col, float value) {
        return attr.setFloat(row, col, -542, value);
    }

    public static int setScaleY(SheetAttributeSet attr, int row, int col, float value) {
        return attr.setFloat(row, col, -543, value);
    }

    /**
     * Pattern number under -219, read by getPatternIndex for the pattern branch of
     * getPaintWithOptions.
     */
    public static int setPatternIndex(SheetAttributeSet attr, int row, int col, int value) {
        return attr.setInt(row, col, -219, value);
    }

    /**
     * Draw type under -214, read by getImageType.
     */
    public static int setImageType(SheetAttributeSet attr, int row, int col, int value) {
        return attr.setInt(row, col, -214, value);
    }

    /**
     * Stores -529; writing anything but -1 on a -231 0 fill sends getPaintWithOptions to the
     * multi-stop path.
     */
    public static int setGradientType(SheetAttributeSet attr, int row, int col, int value) {
        return attr.setInt(row, col, -529, value);
    }

    public static int setGradientRotation(SheetAttributeSet attr, int row, int col, int value) {
        return attr.setInt(row, col, -531, value);
    }

    public static int setGradientAngle(SheetAttributeSet attr, int row, int col, int value) {
        return attr.setInt(row, col, -530, value);
    }

    /**
     * Pairs with getTileAlign (-544).
     */
    public static int setTileAlign(SheetAttributeSet attr, int row, int col, int value) {
        return attr.setInt(row, col, -544, value);
    }

    public static int setTileFlip(SheetAttributeSet attr, int row, int col, int value) {
        return attr.setInt(row, col, -545, value);
    }

    /**
     * Stores -610; getAlphaSource treats 0, which is also its default, as a request to load
     * pictures without alpha.
     */
    public static int setAlphaSource(SheetAttributeSet attr, int row, int col, int value) {
        return attr.setInt(row, col, -610, value);
    }

    /**
     * Writes a whole fill in one call: fillMode 0 a single colour, 1 two colours, 2 a colour-stop
     * gradient, each through its own setter, then sets -213 from picture on the index that setter
     * returned. A fillMode outside 0 to 2 writes nothing and returns col unchanged.
     */
    public static int setTextureFillAttrs(SheetAttributeSet attr, int row, int col, int fillMode, int horizontalAlgin
            , com.android.a.a.f_2 fgcr, int color1index, int naturalFlag,
                                          com.android.a.a.f_2 color1CR, int patternCode, com.android.a.a.f_2[] gradientColors, float[] positionArr
            , int opacity, int endOpacity, int paintType, int paintSubType, boolean picture) {
        if (fillMode < 0 || fillMode > 2) {
            return col;
        } else if (fillMode == 0) {
            // For one colour, horizontalAlgin becomes the first colour's palette index (-226),
            // fgcr its colour and color1index the factor (-207) that derives the second colour.
            return attr.setInt(row,
                    setSolidFillAttrs(attr, row, col, horizontalAlgin, fgcr, color1index, opacity
                    , endOpacity, paintType, paintSubType), -213, picture?1:0);
        } else if (fillMode == 1) {
            // For two colours, naturalFlag becomes the second colour's palette index (-225) and
            // color1CR its explicit colour.
            return attr.setInt(row,
                    setDualFillAttrs(attr, row, col, horizontalAlgin, fgcr, naturalFlag, color1CR, opacity
                    , endOpacity, paintType, paintSubType), -213, picture?1:0);
        }
        // fillMode 2 stores patternCode as the preset number, so a null colour array and null
        // positions load a preset.
        return attr.setInt(row,
                setColorStopAttrs(attr, row, col, patternCode, gradientColors, positionArr, opacity
                , endOpacity, paintType, paintSubType), -213, picture?1:0);

    }


    /**
     * 双色填充
     */
    public static int setFillPairAttrs(SheetAttributeSet attr, int row, int col, int patternIndex, int fillIndex,
                                       com.android.a.a.f_2 fillColor, int strokeIndex, com.android.a.a.f_2 strokeColor,
                                       int opacity) {

        // Builds a pattern fill: -231 set to 2 sends getPaintWithOptions to its pattern branch,
        // -529 -1 keeps the multi-stop path off, and -104 0 keeps getFillPaintByMode from
        // substituting default colours.
        int index = attr.newBuilder(8);

        attr.putInt(index, -233, 1);
        attr.putInt(index, -480, 0);
        attr.putInt(index, -232, opacity);
        attr.putInt(index, -231, 2);
        attr.putInt(index, -529, -1);

        attr.putInt(index, -104, 0);

        // The pattern number goes under -219 and the foreground index under -218; the explicit
        // colours are stored only when their index is -1, because a palette index 0 to 11 wins
        // when a PaintKey is present.
        attr.putInt(index, -219, patternIndex);
        attr.putInt(index, -218, fillIndex);

        if (fillIndex == -1) {
            if (fillColor != null) {
                attr.putInt(index, -217, fillColor.d());
            }
        }
        attr.putInt(index, -216, strokeIndex);
        if (strokeIndex == -1) {
            if (strokeColor != null) {
                attr.putInt(index, -215, strokeColor.d());
            }
        }
        // Resets -213 to 0.
        attr.putInt(index, -213, 0);
        // commit writes the builder for row and col and returns the index that the removals below,
        // and the caller, use.
        int result = attr.commit(index, row, col);
        // With index -1 and no colour, the colour attribute is removed from the committed result;
        // each removeAttr returns the index used from then on.
        if (fillIndex == -1 && fillColor == null) {
            result = attr.removeAttr(row, result, -217);
        }
        if (strokeIndex == -1 && strokeColor == null) {
            result = attr.removeAttr(row, result, -215);
        }
        return result;
    }

    /**
     * 单色填充
     */
    public static int setSolidFillAttrs(SheetAttributeSet attr, int row, int col, int vertivalAlign, com.android.a.a.f_2 color1
            ,int colorFactor, int opacity, int endOpacity, int paintType, int paintSubType) {
        // Writes a one-colour fill: -231 0 and -228 0 make readers take the kind-0 path, in which
        // the second colour is derived from the first by colorFactor stored under -207. -529 -1
        // keeps the multi-stop path off.
        int index = attr.newBuilder(11);

        attr.putInt(index, -233, 1);
        attr.putInt(index, -480, 0);
        attr.putInt(index, -231, 0);
        attr.putInt(index, -529, -1);

        attr.putInt(index, -104, 0);
        attr.putInt(index, -228, 0);
        // vertivalAlign is stored under -226, the palette index getFillColorPaintMode reads for 0
        // to 11; the explicit colour under -208 is kept only when it is -1.
        attr.putInt(index, -226, vertivalAlign);
        if (vertivalAlign == -1) {
            if (color1 != null) {
                attr.putInt(index, -208, color1.d());
            }
        }
        attr.putInt(index, -207, colorFactor);
        attr.putInt(index, -232, opacity);
        // endOpacity goes under -223, read back by getHorizontalOffset as the end alpha
        // percentage; opacity under -232 is the start.
        attr.putInt(index, -223, endOpacity);
        attr.putInt(index, -222, paintType);
        attr.putInt(index, -221, paintSubType);
        int result = attr.commit(index, row, col);

        // With no index and no colour, -208 is removed so getFillPaintValue reads no colour.
        if (vertivalAlign == -1 && color1 == null) {
            result = attr.removeAttr(row, result, -208);
        }
        return result;
    }

    /**
     * 双色填充
     */
    public static int setDualFillAttrs(SheetAttributeSet attr, int row, int col, int vertivalAlign, com.android.a.a.f_2 color1
            ,int lineNum, com.android.a.a.f_2 color2, int opacity, int endOpacity, int paintType, int paintSubType) {
        // Same layout as setSolidFillAttrs with kind 1 under -228: the second colour comes from
        // palette index lineNum under -225 or, when that is -1, from color2 under -206.
        int index = attr.newBuilder(11);

        attr.putInt(index, -233, 1);
        attr.putInt(index, -480, 0);
        attr.putInt(index, -231, 0);
        attr.putInt(index, -529, -1);

        attr.putInt(index, -104, 0);
        attr.putInt(index, -228, 1);
        attr.putInt(index, -226, vertivalAlign);

        if (vertivalAlign == -1) {
            if (color1 != null) {
                attr.putInt(index, -208, color1.d());
            }
        }
        attr.putInt(index, -225, lineNum);
        if (lineNum == -1) {
            if (color2 != null) {
                attr.putInt(index, -206, color2.d());
            }
        }

        attr.putInt(index, -232, opacity);
        attr.putInt(index, -223, endOpacity);
        attr.putInt(index, -222, paintType);
        attr.putInt(index, -221, paintSubType);
        int result = attr.commit(index, row, col);

        if (vertivalAlign == -1 && color1 == null) {
            result = attr.removeAttr(row, result, -208);
        }
        if (lineNum == -1 && color2 == null) {
            result = attr.removeAttr(row, result, -206);
        }
        return result;
    }


    /**
     * 设置图形文件路径
     */
    public static int setImageSource(SheetAttributeSet attr, int row, int col, int imageType, String imageUrl, String imageName, int
            opacity) {
        // Picture fill by source type: -231 set to 1 sends getPaintWithOptions to
        // getPaintForShapeSized. The url goes under 117; only source types 32 and up also store an
        // ImageRef under 169, matching getFillPaintImage, which loads nothing below 32.
        int settingCount = 6;
        if (imageType >= 32) {
            settingCount = 7;
        }
        int index = attr.newBuilder(settingCount);
        attr.putInt(index, -233, 1);
        attr.putInt(index, -480, 0);
        attr.putInt(index, -232, opacity);
        attr.putInt(index, -231, 1);
        attr.putInt(index, -529, -1);
        attr.putInt(index, -104, 0);
        attr.putInt(index, -220, imageType);
        attr.putObject(index, 117, imageUrl, 536870966);
        if (imageType >= 32) {
            attr.putObject(index, 169, new ImageRef(imageName), 536870979);
        }
        return attr.commit(index, row, col);
    }
    public static int setImageSourceFlagged(SheetAttributeSet attr, int row, int col, int imageType, String imageUrl,
                                           String imageName, boolean flag, int opacity ) {
        // Writes the picture fill, then sets -213 from flag on the index setImageSource returned.
        int result = setImageSource(attr, row, col, imageType, imageUrl, imageName,opacity);

        return attr.setInt(row,result,-213,flag?1:0);

    }

    /**
     * 设置渐变色的属性
     * @param gradientnum  预设渐变编号
     * @param colorArr 颜色数组
     * @param positionArr  位置数组
     */
    public static int setColorStopAttrs(SheetAttributeSet attr, int row, int col, int gradientnum, com.android.a.a.f_2[] colorArr, float[] positionArr
            , int opacity, int endOpacity, int paintType, int paintSubType) {

        // Colours are stored as their d() ints; a null colour array leaves the int array null
        // unless a preset supplies colours below.
        int colorIntArr[] = null;
        if (colorArr != null) {
            int len = colorArr.length;
            colorIntArr = new int[len];
            for (int i = 0; i < len; i++) {
                colorIntArr[i] = colorArr[i].d();
            }
        }
        int index = attr.newBuilder(12);

        attr.putInt(index, -233, 1);
        attr.putInt(index, -480, 0);
        attr.putInt(index, -231, 0);
        attr.putInt(index, -104, 0);
        attr.putInt(index, -228, 2);
        attr.putInt(index, -227, gradientnum);

        float[] positions = null;
        // Preset path, only with no colours and no positions: numbers 0 to 99 load preset
        // gradientnum + 1, and 100 and up load extended preset gradientnum - 99, so 0 and 100 both
        // ask for entry 1. The preset call fills colorList and returns the matching stops.
        if (gradientnum != -1 && gradientnum < 100 && colorArr == null && positionArr == null) {
            ArrayList<com.android.a.a.f_2> colorList = new ArrayList<>();
            positions = PresetGradients.getPresetStops(gradientnum + 1, colorList);
            colorIntArr = new int[colorList.size()];
            for (int i = 0; i < colorIntArr.length; i++) {
                colorIntArr[i] = colorList.get(i).d();
            }
        } else if (gradientnum >= 100 && colorArr == null && positionArr == null) {
            ArrayList<com.android.a.a.f_2> colorList = new ArrayList<>();
            positions = PresetGradients.getExtendedStops(gradientnum - 99, colorList);
            colorIntArr = new int[colorList.size()];
            for (int i = 0; i < colorIntArr.length; i++) {
                colorIntArr[i] = colorList.get(i).d();
            }

        } else {
            positions = positionArr;
        }

        // Colours go under 112, where getGradientColors and getColorArray read them.
        attr.putObject(index, 112, colorIntArr, 536870967);
        float[] positionArr2 = null;
        // Positions are copied into a new array before storing, so the caller's array itself is
        // not what is stored; an empty or null array is stored as given.
        if (positions != null && positions.length > 0) {
            positionArr2 = new float[positions.length];
            System.arraycopy(positions, 0, positionArr2, 0, positionArr2.length);
        } else {
            positionArr2 = positions;
        }
        attr.putObject(index, 99, positionArr2, 536870968);
        attr.putInt(index, -232, opacity);
        attr.putInt(index, -223, endOpacity);
        attr.putInt(index, -222, paintType);
        attr.putInt(index, -221, paintSubType);
        return attr.commit(index, row, col);
    }

    public static int setFillColor(SheetAttributeSet tAttr, int row, int col, com.android.a.a.f_2 color) {
        // null turns the fill off (-233 0) and writes nothing else. A colour writes a
        // default-colour fill: -231 -1 and palette index -230 -1, so getFillPaintByMode falls back
        // to the colour under -229.
        int count = color == null ? 2 : 7;
        int index = tAttr.newBuilder(count);
        if (color == null) {
            tAttr.putInt(index, -233, 0);
        } else {
            tAttr.putInt(index, -233, 1);
            tAttr.putInt(index, -480, 0);
            tAttr.putInt(index, -231, -1);
            tAttr.putInt(index, -529, -1);
            tAttr.putInt(index, -104, 0);
            tAttr.putInt(index, -230, -1);
            tAttr.putInt(index, -229, color.d());
        }
        return tAttr.commit(index, row, col);
    }

    public static int setPaintAttr(SheetAttributeSet attr, int row, int col, com.android.a.a.z aPaint) {
        int count = 2;
        // Only an f_2 paint is stored in detail; any other non-null paint just switches the fill
        // on with -480 cleared.
        if (aPaint != null && aPaint instanceof com.android.a.a.f_2) {
            count = 7;
        }
        int index = attr.newBuilder(count);
        if (aPaint == null) {
            attr.putInt(index, -233, 0);
        } else {
            attr.putInt(index, -233, 1);
            attr.putInt(index, -480, 0);
            if (aPaint instanceof com.android.a.a.f_2) {
                attr.putInt(index, -231, -1);
                attr.putInt(index, -104, 0);
                attr.putInt(index, -230, -1);
                com.android.a.a.f_2 color = (com.android.a.a.f_2) aPaint;
                attr.putInt(index, -229, color.d());
                int transparent = color.g();
                // The colour's g() becomes an opacity percentage 100 - g * 100 / 255: 128 gives
                // 100 - 50 = 50, and 255 gives 0.
                attr.putInt(index, -232, 100 - transparent * 100 / 255); // 透明度百分比
            }
        }
        return attr.commit(index, row, col);
    }

    public static int setImageRef(SheetAttributeSet attr, int row, int col, String imageName, int type, int opacity) {
        // Picture-file fill: -231 3 selects the branch of getPaintWithOptions that loads the
        // picture named by the ImageRef under 168 and draws it according to type under -214. A
        // null name stores a null reference.
        int index = attr.newBuilder(6);
        attr.putInt(index, -233, 1);
        attr.putInt(index, -480, 0);
        attr.putInt(index, -232, opacity);
        attr.putInt(index, -231, 3);
        attr.putInt(index, -529, -1);
        attr.putInt(index, -104, 0);
        attr.putObject(index, 168,
                imageName == null ? null : new ImageRef(imageName), 536870979);
        attr.putInt(index, -214, type);
        return attr.commit(index, row, col);
    }


    public static int setImageRefFlagged(SheetAttributeSet attr, int row, int col, String imageName, int type, boolean flag, int opacity ) {
        // Writes the picture-file fill, then sets -213 from flag on the returned index.
        int currCount = setImageRef(attr,row,col,imageName,type,opacity);

        currCount = attr.setInt(row,currCount,-213,flag?1:0);

        return currCount;
    }



    /**
     * Switches the fill on or off under -233 without touching the other fill attributes.
     */
    public static int setFlag(SheetAttributeSet attr, int row, int col, boolean value) {
        return attr.setInt(row, col, -233, value ? 1 : 0);
    }

    public static int setFlaggedFill(SheetAttributeSet attr, int row, int col, boolean b, int naturalFlag, com.android.a.a.f_2 fgcr, int opacity) {
        // b true stores -104 1, so getFillPaintByMode, given a non-zero fromType, returns a
        // default colour. Otherwise naturalFlag goes under -230 as the palette index and fgcr
        // under -229 only when that index is -1.
        int configNum;
        if (b)
            configNum = 5;
        else if (naturalFlag == -1 && fgcr != null)
            configNum = 7;
        else
            configNum = 6;

        int index2 = attr.newBuilder(configNum);
        attr.putInt(index2, -233, 1);
        attr.putInt(index2, -480, 0);
        attr.putInt(index2, -231, -1);
        attr.putInt(index2, -529, -1);
        attr.putInt(index2, -232, opacity);

        int result = 0;
        if (b) {
            attr.putInt(index2, -104, 1);
            result = attr.commit(index2, row, col);
        } else {
            attr.putInt(index2, -104, 0);
            attr.putInt(index2, -230, naturalFlag);
            if (naturalFlag == -1) {
                if (fgcr != null) {
                    attr.putInt(index2, -229, fgcr.d());
                }
            }

            result = attr.commit(index2, row, col);
            // With index -1 and no colour, -229 is removed so getHighlightColor reads no colour.
            if (naturalFlag == -1 && fgcr == null) {
                result = attr.removeAttr(row, result, -229);
            }
        }
        return result;
    }


    /**
     * Stores the int array under 173, the mode array getDashArray reads.
     */
    public static int setIntArrayAttr(SheetAttributeSet attr, int row, int col, int[] b) {
        return attr.setObject(row, col, 173, b, 536870967);
    }


    /**
     * With a baseOwner the three-argument lookup of -518 is used, otherwise the plain one;
     * Integer.MIN_VALUE maps to -1.
     */
    public static int getFillIndexStyleOwner(STAttrStyleManager attrMgr, AttributeSet2 owner, AttributeSet2 baseOwner) {
        int v = baseOwner == null ? attrMgr.getAttribute(owner, -518)
                : attrMgr.getAttribute(owner,baseOwner, -518);

        if( v == Integer.MIN_VALUE ){
            v = -1;
        }
        return v;
    }

    /**
     * 快速排序的一趟划分, 颜色和模式数组随位置一起移动
     */
    private static int partitionSort(float[] a, int[] b, int[] c, int left, int right){
        // A left beyond the array returns at once. The pivot a[left] is saved with its b and c
        // partners; the loop alternately moves a smaller value from the right into the hole and a
        // larger one from the left, carrying b and c along, so each stop keeps its colour and
        // mode. [0.5, 0.2, 0.8] becomes [0.2, 0.5, 0.8] and 1 is returned.
        if( left >= a.length){
            return left;
        }
        float tk = a[left];
        float vk = a[left];
        int dk = b[left];
        int ek = c[left];
        while(left < right){
            while(left < right && a[right] >= tk ) {
                right--;
            }
            a[left] = a[right];
            b[left] = b[right];
            c[left] = c[right];
            while (left < right && a[left] <= tk){
                left++;
            }
            a[right] = a[left];
            b[right] = b[left];
            c[right] = c[left];
        }
        a[left] = vk;
        b[left] = dk;
        c[left] = ek;
        return left;
    }

    private static void quickSort(float[] a, int[] b, int[] c, int left, int right){
        // Ascending quicksort of a within left to right, repeating every move on b and c; ranges
        // of zero or one element end the recursion.
        if( left < right){
            int mid = partitionSort(a,b,c,left,right);
            quickSort(a,b,c,left, mid -1);
            quickSort(a,b,c,mid + 1, right);
        }
    }

    /**
     * 按图片比例扩展区域
     */
    public static com.android.a.a.ad fitImageToBounds( com.android.a.a.ad shapeBounds, e img){
        // Grows one side of the bounds so they take the image's aspect ratio, changing and
        // returning the passed object. Bounds c 100 and d 200 with a 100 by 100 image give scale_w
        // 1 and scale_h 2, so c becomes 2 * 100 / 1 = 200; otherwise d is grown the same way.
        float scale_w = (float) shapeBounds.c / img.getWidth(null);
        float scale_h = (float) shapeBounds.d / img.getHeight(null);
        if( scale_w < scale_h){
            shapeBounds.c = (int)(scale_h * shapeBounds.c / scale_w);
        }else {
            shapeBounds.d = (int)(scale_w * shapeBounds.d / scale_h);
        }
        return shapeBounds;
    }


    /**
     * 对图片进行重上色
     */
    private static e recolorImage( e imgSource, int srcColor,  int targetColor){
        // Null passes through. The source colour is split into bits 16 to 23, 8 to 15 and 0 to 7
        // for setColor, while the target colour goes whole to setColor2.
        if( imgSource == null){
            return null;
        }
        RecolorFilter recolorFilter = new RecolorFilter();
        recolorFilter.setColor((srcColor >> 16) & 0xFF, (srcColor >> 8) & 0xFF, srcColor & 0xFF);
        recolorFilter.setColor2(targetColor);
        return recolorFilter.filter(imgSource, null);
    }

    /**
     * 应用效果
     */
    public static e applyImageEffects(e img, SheetAttributeSet ta, int row, int col) {
        // Applies crop, sharpen, saturation, temperature and recolour in that order, each to the
        // previous result, and skips any step whose value is neutral. The x != x tests are true
        // only for NaN, so a NaN read takes the neutral value.
        if (img == null) {
            return null;
        }

        float cLeft = ta.getFloat(row, col, -436);
        if (cLeft != cLeft) {
            cLeft = 0.0f;
        }
        float cRihgt = ta.getFloat(row, col, -437);
        if (cRihgt != cRihgt) {
            cRihgt = 1.0f;
        }

        e result = img;
        if (cLeft != 0.0f || cRihgt != 1.0f) {
            // Only the left and right values (-436, neutral 0, and -437, neutral 1) are passed;
            // the other crop arguments stay 0.
            result = ImageKit.getCropRenderImage(img, null, 0.0, 0.0, 0.0, 0.0, 0, cLeft, cRihgt, null, 0);
        }

        float shapness = ta.getFloat(row, col, -599);
        if (shapness != shapness) {
            shapness = 0.0f;
        }
        if (shapness != 0.0f) {
            result = ImageKit.getSmoothSharpImage(result, null, shapness);
        }

        // Saturation 1.0, also the value for a NaN read, leaves the picture as it is.
        float saturationValue = ta.getFloat(row, col, -600);
        double saturation = saturationValue != saturationValue ? 1.0F : saturationValue;
        if (saturation != 1.0) {
            result = ImageKit.getSaturationImage(result, null, saturation);
        }

        // Temperature under -605 defaults to 6500, the value at which the step is skipped.
        int tempIntAttrVal = ta.getInt(row, col, -605);
        if (!SheetIndexHelper.isValid(tempIntAttrVal)) {
            tempIntAttrVal = 6500;
        }
        if (tempIntAttrVal != 6500) {
            result = ImageKit.getTemperatureImage(result, null, tempIntAttrVal);
        }

        // A recolour type under -607 goes to ImageKit with the value from -608; without one, a
        // target colour under -615 recolours from the -608 colour through recolorImage.
        int recolorType = ta.getInt(row, col, -607);
        if (!SheetIndexHelper.isValid(recolorType)) {
            recolorType = -1;
        }
        if (recolorType != -1) {
            tempIntAttrVal = ta.getInt(row, col, -608);
            if (SheetIndexHelper.isValid(tempIntAttrVal)) {
                result = ImageKit.getRecolorImage(result, null, recolorType, tempIntAttrVal);
            }
        } else {
            tempIntAttrVal = ta.getInt(row, col, -615);
            if (SheetIndexHelper.isValid(tempIntAttrVal)) {
                result = recolorImage(result, ta.getInt(row, col, -608), tempIntAttrVal);
            }
        }
        return result;
    }



    /**
     * 返回缓冲区中的图像，如果缓冲区没有则尝试开启缓冲线程。
     */
    public static e loadImageByRef(ImageRef ref, String newpath, boolean excludeAlpha){
        // Same as getImageByRef; both go straight to loadImageCached.
        return loadImageCached(ref, newpath, excludeAlpha);
    }

    public static e getImageByRef(ImageRef ref, String newpath, boolean excludeAlpha){
        return loadImageCached(ref, newpath, excludeAlpha);
    }


    public static com.android.a.a.f_2 adjustColorAlpha(com.android.a.a.f_2 factor, int mode) {
        // View mode 1 turns the colour grey, 2 and ViewModes.INVERSE_ALT invert it, any other mode
        // returns it unchanged; null stays null.
        return adjustColorAlphaFlagged(factor, mode, false);
    }


    /**
     * With useInverse the inverse modes give a colour built from 0, 0, 0 and c.g() instead of
     * DocumentModelFactory.toInverse; getFillPaintByMode asks for that with fromType 2.
     */
    private static com.android.a.a.f_2 adjustColorAlphaFlagged(com.android.a.a.f_2 c, int mode, boolean useInverse) {
        if (c != null) {
            if (mode == 1) {// 灰度
                c = DocumentModelFactory.toGray(c);
            } else if (mode == 2 || mode == ViewModes.INVERSE_ALT) {// 反色
                if( useInverse ){
                    c = ColorFactory.create(0,0,0,c.g());
                }else {
                    c = DocumentModelFactory.toInverse(c);
                }
            }
        }
        return c;
    }


    public static com.android.a.a.f_2 getFillColorPaint(SheetAttributeSet attr, int row, int col, PaintKey appKey, int veiwType) {
        // Single colour that stands for the fill: null when the fill is off or -480 is 1. Pattern
        // fills (-231 2) give the colour from getStrokeFillPaint; picture files (-231 3) a colour
        // LegacyColors.fromImage derives from the picture, loaded without alpha; every other type
        // goes through getFillPaintForColor with fromType 1.
        if (!(hasFill(attr, row, col) && !hasNoAlpha(attr, row, col))) {
            return null;
        } else {
            int strokeType = getStrokeType(attr, row, col);
            if (strokeType == 2) {
                return getStrokeFillPaint(attr, row, col, appKey, veiwType);
            } else if (strokeType == 3) {
                return adjustColorAlpha(LegacyColors.fromImage(
                        getImageByRef(getFillTexture(attr, row, col), getImageName(attr, row, col), true)), veiwType);
            }
            return getFillPaintForColor(attr, row, col, appKey, veiwType, 1);
        }

    }

    public static com.android.a.a.f_2 getFillPaintForColor(SheetAttributeSet attr, int row, int col, PaintKey appKey, int veiwType, int fromType) {
        com.android.a.a.f_2 fgcr = null;
        // Colour for each fill type: default (-1) through getFillPaintByMode, picture by source
        // (1) derived from the loaded picture, gradient (0) its first colour, pattern (2) its
        // foreground, picture file (3) the constant f_2.a. Kinds outside 0 to 2 and a missing
        // colour list give null.
        if (!(hasFill(attr, row, col) && !hasNoAlpha(attr, row, col))) {
            return fgcr;
        } else {
            int fillParam = getStrokeType(attr, row, col);
            if (fillParam == -1) {
                return getFillPaintByMode(attr, row, col, appKey, veiwType, fromType);
            } else if (fillParam == 1) {
                // getFillPaintImage may return null while the picture is read in the background.
                fgcr = LegacyColors.fromImage(getFillPaintImage(attr, row, col));
                fgcr = adjustColorAlpha(fgcr, veiwType);
            } else {
                if (fillParam == 0) {
                    int imageType = getImageKind(attr, row, col);
                    if (imageType < 0 || imageType > 2) {
                        return null;
                    }
                    if (imageType != 2) {
                        // One- and two-colour gradients report their first colour, already
                        // adjusted for the view type.
                        return getFillColorPaintMode(attr, row, col, appKey, veiwType);
                    } else {
                        com.android.a.a.f_2[] colorArr = getGradientColors(attr, row, col);
                        if (colorArr == null) {
                            return null;
                        }
                        fgcr = colorArr[0];
                        fgcr = adjustColorAlpha(fgcr, veiwType);
                        return fgcr;
                    }
                } else if (fillParam == 2) {
                    fgcr = getStrokeFillPaintMode(attr, row, col, appKey, veiwType);
                }
                else if( fillParam == 3){
                    fgcr = com.android.a.a.f_2.a;
                }
            }

        }
        return fgcr;
    }


    public static com.android.a.a.f_2 getFillColorStyle(STAttrStyleManager attrMgr, AttributeSet2 owner) {
        // -2147483647 is what setFillColorStyle writes for null, so it reads back as null; any
        // other value goes through ColorFactory.fromValue.
        int v = attrMgr.getAttribute(owner, -519);
        if( v == -2147483647){
            return null;
        }else {
            return ColorFactory.fromValue(v);
        }
    }


    /**
     * 按剪切值创建图片填充画笔
     */
    public static final com.android.a.a.z createTiledPaint(e image, com.android.a.a.ad bbox,
            int cropLeft, int cropRight, int cropTop, int cropBottom, int drawType, int transparency) {
        e parent = image;
        TexturePaint paint = null;
        // Returns null for a null or empty image. Non-zero crops redraw the picture into a new
        // image of the bounds' c by d size, inset by the crops: c 200 with left 20 and right 10
        // draws it from x 20 at width 170. The transparency percentage becomes alpha 255 - t * 255
        // / 100, so 40 gives 153.
        if (image != null && image.getWidth(null) > 0 && image.getHeight(null) > 0) {
            if (cropLeft != 0 || cropRight != 0 || cropTop != 0 || cropBottom != 0) {
                int width = bbox.c;
                int height = bbox.d;
                parent = new e(width, height, 6);
                parent.getGraphics().drawImage(image, cropLeft, cropTop, width - cropLeft - cropRight,
                        height - cropTop - cropBottom, null);
            }
            paint = new TexturePaint(parent, bbox, drawType, 255 - transparency * 255 / 100);
        }
        return paint;
    }

    /**
     * 根据填充类型使画笔适应图形的区域
     */
    public static com.android.a.a.z fitPaintToShape( SheetAttributeSet tAttr, int row, int col, int fillType,
                                com.android.a.a.z aPaint, af shape, int noBg) {
        // Adapts an existing paint to new shape bounds, reusing its texture where it can. Types 0,
        // 1 and 3 reuse the texture when the shape is no larger than the paint's anchor in c and
        // d, and rebuild it otherwise; gradient paints just take the new bounds. fillType 2 and
        // values outside 0 to 3 return the paint unchanged.
        if (aPaint == null){
            return null;
        }

        if (fillType >= 0 && fillType <= 3) {
            if (fillType == 0) {
                com.android.a.a.ad shapeBounds = null;
                if (shape instanceof com.android.a.a.ad) {
                    shapeBounds = (com.android.a.a.ad) shape;
                } else {
                    shapeBounds = shape.getBounds();
                }
                if (aPaint instanceof TexturePaint) {
                    TexturePaint texturePaint = (TexturePaint) aPaint;
                    com.android.a.a.ad b1 = texturePaint.getAnchorRect().getBounds();
                    // Nothing changes when the anchor already equals the bounds.
                    if (shapeBounds.a != b1.a || shapeBounds.b != b1.b || shapeBounds.c != b1.c || shapeBounds.d != b1.d) {
                        if (shapeBounds.c <= b1.c && shapeBounds.d <= b1.d) {
                            aPaint = new TexturePaint(texturePaint.getImage(), shapeBounds);
                        } else {
                            // A shape larger than the anchor needs the fill image rebuilt at its
                            // size by PathUtils.buildFillImage.
                            e image = PathUtils.buildFillImage(tAttr,row, col, shape, null, noBg, false);
                            aPaint = new TexturePaint(image, shapeBounds);
                        }
                    }
                    return aPaint;
                }
                // For type 0, a paint that is not a TexturePaint is cast to GradientFill and given
                // the shape's bounds.
                GradientFill gradientFill = (GradientFill) aPaint;
                aPaint = gradientFill;
                gradientFill.setBounds(shapeBounds);
            }

            if (fillType == 1 || fillType == 3) {
                com.android.a.a.ad shapeBounds = null;
                if (shape instanceof com.android.a.a.ad) {
                    shapeBounds = (com.android.a.a.ad) shape;
                } else {
                    shapeBounds = shape.getBounds();
                }
                if (aPaint instanceof TexturePaint) {
                    TexturePaint texturePaint = (TexturePaint) aPaint;
                    com.android.a.a.ad b1 = texturePaint.getAnchorRect().getBounds();
                    if (shapeBounds.a != b1.a || shapeBounds.b != b1.b || shapeBounds.c != b1.c || shapeBounds.d != b1.d) {
                        // Growing beyond the texture rebuilds the paint from the attributes: type
                        // 1 through the source picture, type 3 through the picture file with
                        // noShrink on and noBg as its mode.
                        if (shapeBounds.c > b1.c || shapeBounds.d > b1.d) {
                            if (fillType == 1) {
                                return getPaintForShapeSized(tAttr, row, col, shape, noBg, 0);
                            }
                            return createImagePaintForShape(tAttr, row, col, shape, noBg, true, 0);
                        }
                        if (fillType == 1) {// 平铺
                            // Type 1 anchors the texture at the bounds' origin at the picture's
                            // own size; type 3 stretches it to the bounds.
                            aPaint = createImagePaint(texturePaint.getImage(), shapeBounds);
                        } else {
                            aPaint = new TexturePaint(texturePaint.getImage(), shapeBounds);
                        }
                    }
                } else {//渐变填充
                    // For types 1 and 3, a non-texture paint is cast to ChartGradientFill and
                    // given the new rectangle.
                    ChartGradientFill gradientFill = (ChartGradientFill) aPaint;
                    aPaint = gradientFill;
                    gradientFill.setRect(shapeBounds.a, shapeBounds.b, shapeBounds.c, shapeBounds.d);
                }
            }
        }
        return aPaint;
    }

    /**
     * 填充为渐变
     */
    private static final com.android.a.a.z createGradientPaint( SheetAttributeSet tAttr, int row, int col,
                                            com.android.a.a.ad shape, boolean isShape, PaintKey appKey, int noBg,
                                            boolean isPrintProxy, boolean isSort) {

        // Sub types outside 0 to 3 give no paint. Colours and alphas are assembled as in
        // getGradientPaintArray, but adjusted by the view mode noBg, greyed for print proxies in
        // the one- and two-colour kinds, and handed to GradientFill with the raw weights instead
        // of cumulative positions.
        int paintSubType = getPaintSubType(tAttr, row, col);
        if (paintSubType < 0 || paintSubType > 3) {
            return null;
        }
        float[] fStops = getFloatArray(tAttr, row, col);
        if (fStops == null) {// 默认只有一个0.5
            fStops = new float[] { 0.5f };
        }

        com.android.a.a.f_2[] colors;
        int colorNum = getImageKind(tAttr, row, col);
        if( colorNum == 2){  // 渐变
            colors = getGradientColors(tAttr, row, col);
            if (colors == null) {
                return null;
            }
            for (int i = 0; i < colors.length; i++) {
                colors[i] = adjustColorAlpha(colors[i], noBg);
            }
        } else if( colorNum == 0 || colorNum == 1){ // 填充
            fStops = new float[] { 0.5f };
            colors = new com.android.a.a.f_2[2];
            colors[0] = getFillColorPaintMode(tAttr, row, col, appKey, noBg); //填充色
            if( colors[0] == null){
                colors[0] = com.android.a.a.f_2.j;
            }
            if( colorNum == 0){
                colors[1] = adjustColorAlpha(LegacyColors.applyFactor(getFillColorPaintMode(tAttr, row, col, appKey, 0),
                        getLineDash(tAttr, row, col)), noBg);  //渐变色方案中,值为变化系数
            }else {
                colors[1] = getStrokePaint(tAttr, row, col, appKey, noBg);
            }
            if( colors[1] == null){
                colors[1] = com.android.a.a.f_2.b;
            }
            // Print proxies grey only the two derived colours; a stored colour list is not greyed
            // here.
            if (isPrintProxy) {
                colors[0] = GrayscaleUtil.toGray(colors[0]);
                colors[1] = GrayscaleUtil.toGray(colors[1]);
            }
        } else {
            colors = null;
        }


        // alpha
        int alpha1 = 255 - 255 * getOpacity(tAttr, row, col) / 100;
        // End opacity from -223, converted and clamped like the start opacity: 100 gives alpha 0.
        int alpha2 = 255 - 255 * getHorizontalOffset(tAttr, row, col) / 100;
        alpha1 = alpha1 < 0 ? 0 : ( alpha1 > 255 ? 255 : alpha1 );
        alpha2 = alpha2 < 0 ? 0 : ( alpha2 > 255 ? 255 : alpha2 );
        int count = colors.length;
        if( count <= 2){
            if( alpha1 != 255 && colors[0] != null ){
                colors[0] = new com.android.a.a.f_2(colors[0].c(), colors[0].e(),
                        colors[0].f(), alpha1);
            }
            if( alpha2 != 255 && colors[count-1] != null){
                colors[count-1] = new com.android.a.a.f_2(colors[count-1].c(),
                        colors[count-1].e(), colors[count-1].f(), alpha2);
            }
        }else {
            // Same ramp as getGradientPaintArray: index i gets alpha2 + i * step.
            int  interval = (alpha1 - alpha2)/(count-1);
            for (int i = 0; i < count; i++) {
                if( colors[i] == null){
                    colors[i] = com.android.a.a.f_2.b;
                }
                colors[i] = ColorFactory.create(colors[i].c(), colors[i]
                        .e(), colors[i].f(), (i * interval) + alpha2);
            }
        }

        // The paint type under -222 goes to GradientFill unchanged, with the sub type checked
        // above.
        int gradientType = getPaintType(tAttr, row, col);
        return new GradientFill(gradientType, paintSubType, shape,
                fStops, colors, isShape, isSort);
    }

    public static com.android.a.a.z getPaintForShape( SheetAttributeSet attr, int row, int col, af shape) {
        // Plain shape paint: no shape flag, no palette key, view mode 0 and fromType 0.
        return getPaintWithOptions(attr, row, col, shape, false, null, 0, false, 0);
    }

    private static com.android.a.a.z getPaintForShapeSized( SheetAttributeSet attr, int row, int col,
                                           af shape, int noBg, int borderWidth) {
        // borderWidth is passed as getPaintForImage's transparency argument; the picture comes
        // from getFillPaintImage with its effects already applied.
        return getPaintForImage(attr, row, col, getFillPaintImage(attr, row, col), shape, noBg, borderWidth);
    }

    /**
     * 图片填充画笔
     */
    public static com.android.a.a.z createImagePaintForShape( SheetAttributeSet tAttr, int row, int col, af shape,
                                             int mode, boolean noShrink, int transparency) {
        // Builds the picture-file paint: load the picture named by the ImageRef under 168, apply
        // transparency, the mask for mode 1 and the image effects, then tile it for type 1, or
        // stretch the bounds for type 2 and crop.
        int alphaSrc = getAlphaSource(tAttr, row, col);
        boolean excludeAlpha = alphaSrc == 0;
        ImageRef ref = getFillTexture(tAttr, row, col);
        String fileName = getImageName(tAttr, row, col);
        e resultImage = loadImageCached(ref, fileName, excludeAlpha);
        // A picture still being read in the background gives null here, so no paint is produced by
        // this call.
        if (resultImage == null || resultImage.getWidth(null) <= 0 || resultImage.getHeight(null) <= 0) {
            return null;
        }
        e transparentImage;
        if (transparency != 0) {
            // Transparency 25 scales the opacity by (100 - 25) / 100 = 0.75.
            transparentImage = ImageKit.getTransparencyImage(resultImage, (100 - transparency) / 100.0F);
        } else {
            transparentImage = resultImage;
        }
        e maskedImage = transparentImage;
        if (mode == 1) {
            e mask = new e(transparentImage.j(), transparentImage.n(), 6);
            maskedImage = DocumentModelFactory.applyMask(transparentImage, mask, true);
        }
        e drawImage = applyImageEffects(maskedImage, tAttr, row, col);
        com.android.a.a.ad shapeBounds = null;
        if (shape != null) {
            shapeBounds = shape.getBounds();
        }
        if (shapeBounds == null) {
            // Without a shape the bounds are the transparent picture's own size before effects.
            shapeBounds = new com.android.a.a.ad(0, 0, transparentImage.getWidth(null), transparentImage.getHeight(null));
        }
        int imgType = getImageType(tAttr, row, col);
        if (imgType == 1) { // 平铺
            if (noShrink) {
                // noShrink scales both axes by the bounds' c over the picture's j(), keeping the
                // aspect.
                double scaleW = (shapeBounds.c * 1.0) / (drawImage.j() * 1.0);
                drawImage = ImageKit.scaleImage(drawImage, scaleW, scaleW);
            }
            // Offsets are multiplied by CommonKitConfig.density and rounded half up: 3.2 at
            // density 2 gives (int)(6.4 + 0.5) = 6.
            int offsetLeft = (int) (getOffsetLeft(tAttr, row, col) * CommonKitConfig.density + 0.5f);
            int offsetTop = (int) (getOffsetTop(tAttr, row, col) * CommonKitConfig.density + 0.5f);
            float scaleX = getScaleX(tAttr, row, col);
            float scaleY = getScaleY(tAttr, row, col);
            int tileAlign = getTileAlign(tAttr, row, col);
            int tileFlip = getTileFlip(tAttr, row, col);
            return createTiledImagePaint(drawImage, shapeBounds, offsetLeft, offsetTop, scaleX, scaleY,
                    tileAlign, tileFlip);
        } else if (imgType == 2) { // 拉伸
            // Stretching first grows the bounds to the picture's aspect and then goes on to the
            // crop code.
            shapeBounds = fitImageToBounds(shapeBounds, drawImage);
        }
        int cLeft = 0 ;
        int cRihgt = 0 ;
        int cTop = 0 ;
        int cBottom = 0 ;
        float cY = 0f; //Y剪切
        float cX = 0f; // X 剪切
        // Crop percentages of the bounds become pixel insets: left 10 on c 200 gives 20; zero
        // keeps 0 without computing.
        cX = getCropLeft(tAttr, row, col);
        if( cX != 0f){
            cLeft = (int)(shapeBounds.c * cX / 100.0F);
        }
        cX = getCropRight(tAttr, row, col);
        if( cX != 0f ){
            cRihgt = (int)(shapeBounds.c * cX / 100.0F);
        }
        cY = getCropTop(tAttr, row, col);
        if( cY != 0f){
            cTop = (int)(shapeBounds.d * cY / 100.0F);
        }
        cY = getCropBottom(tAttr, row, col);
        if( cY != 0f){
            cBottom = (int)(shapeBounds.d * cY / 100.0F);
        }

        // The image type goes in as drawType, with transparency for the final alpha.
        return createTiledPaint(drawImage, shapeBounds, cLeft, cRihgt, cTop, cBottom, imgType, transparency);
    }

    public static com.android.a.a.z getPaintForShapeFlagged(SheetAttributeSet attr, int row, int col, af shape, boolean isPrintProxy) {
        // Shape paint with print-proxy greying when isPrintProxy is set.
        return getPaintWithOptions(attr, row, col, shape, false, null, 0, false, 0, false, isPrintProxy);
    }

    public static com.android.a.a.z getPaintForShapeColor( SheetAttributeSet attr, int row, int col,
                                                           af shape, boolean isShape, PaintKey appKey, int veiwType) {
        // Shape paint with the caller's shape flag, palette key and view mode.
        return getPaintWithOptions(attr, row, col, shape, isShape, appKey, veiwType, false, 0);
    }



    public static com.android.a.a.z getPaintWithOptions( SheetAttributeSet attr,
                                                         int row, int col, af shape, boolean isShape, PaintKey appKey, int veiwType,
                                                         boolean patternFlag, int fromType) {
        // The overloads below fill in halfTint false, isPrintProxy false, isSort false and
        // transparency 0, in that order.
        return getPaintWithOptions(attr, row, col, shape, isShape, appKey, veiwType, patternFlag, fromType, false);
    }

    public static com.android.a.a.z getPaintWithOptions( SheetAttributeSet attr,
                                                         int row, int col, af shape, boolean isShape, PaintKey appKey, int veiwType,
                                                         boolean patternFlag, int fromType, boolean halfTint) {
        return getPaintWithOptions(attr, row, col, shape, isShape, appKey, veiwType, patternFlag, fromType, halfTint, false);
    }

    public static com.android.a.a.z getPaintWithOptions( SheetAttributeSet attr,
                                                         int row, int col, af shape, boolean isShape, PaintKey appKey, int veiwType,
                                                         boolean patternFlag, int fromType, boolean halfTint, boolean isPrintProxy) {
        return getPaintWithOptions(attr, row, col, shape, isShape, appKey, veiwType, patternFlag, fromType, halfTint, isPrintProxy, false);
    }

    public static com.android.a.a.z getPaintWithOptions( SheetAttributeSet attr,
                                                         int row, int col, af shape, boolean isShape, PaintKey appKey, int veiwType,
                                                         boolean patternFlag, int fromType, boolean halfTint, boolean isPrintProxy,
                                                         boolean isSort) {
        return getPaintWithOptions(attr, row, col, shape, isShape, appKey, veiwType, patternFlag, fromType, halfTint,
                isPrintProxy, isSort, 0);
    }

    /**
     * Main paint builder. It returns null when the fill is off or -480 is 1, then picks multi-stop
     * gradients, default colours, the inverse view modes, gradients, pictures by source, patterns
     * and picture files, in that order.
     */
    public static com.android.a.a.z getPaintWithOptions( SheetAttributeSet attr,
                                                         int row, int col, af aShape, boolean isShape, PaintKey appKey
            , int convertMode, boolean patternFlag, int fromType, boolean halfTint, boolean isPrintProxy, boolean isSort,
                                                         int transparency) {

        if (!(hasFill(attr, row, col) && !hasNoAlpha(attr, row, col))) {
            return null;
        }

        int strokeType = getStrokeType(attr, row, col);
        int fillUsage = getGradientType(attr, row, col);
        // Multi-stop gradients (-231 0 with -529 not -1): value 3 without sorting is rasterised by
        // PathUtils.buildFillImage into a texture, and everything else becomes a
        // StopGradientPaint.
        if (strokeType == 0 && fillUsage != -1) {
            com.android.a.a.ad shapeBounds = null;
            if (aShape != null) {
                shapeBounds = aShape instanceof com.android.a.a.ad ? (com.android.a.a.ad) aShape : aShape.getBounds();
            }
            if (fillUsage == 3 && !isSort) {
                e image = PathUtils.buildFillImage(attr, row, col, aShape, appKey, convertMode, isPrintProxy);
                return new TexturePaint(image, shapeBounds);
            }
            return createFillImageOrPaint(attr, row, col, shapeBounds, isShape, appKey,
                    convertMode, isPrintProxy, isSort);
        }

        if (strokeType == -1) { // 默认
            // Default colour: without halfTint, a fromType other than 0 and 2 returns the colour
            // untinted. Otherwise the colour is tinted by 50 with halfTint, or by the stored
            // opacity.
            if (!halfTint && fromType != 0 && fromType != 2) {
                return getFillPaintByMode(attr, row, col, appKey, convertMode, fromType);
            } else {
                int tint = halfTint ? 50 : getOpacity(attr, row, col);
                com.android.a.a.f_2 c2 = getFillPaintByMode(attr, row, col, appKey, convertMode, fromType);
                return LegacyColors.withTint(c2, tint);
            }
        }

        // From here on, the inverse view modes paint every remaining type with a fixed colour:
        // f_2.i for fromType 2, f_2.a otherwise.
        if (convertMode == 2 || convertMode == ViewModes.INVERSE_ALT) { // 反色
            return fromType == 2 ? com.android.a.a.f_2.i : com.android.a.a.f_2.a;
        }

        if (strokeType == 0) {  // 渐变
            com.android.a.a.ad shapeBounds = null;
            if (aShape != null) {
                shapeBounds = aShape instanceof com.android.a.a.ad ? (com.android.a.a.ad) aShape : aShape.getBounds();
            }
            // Shapes drawn without sorting get the gradient rasterised into a texture image.
            if (isShape && !isSort) {
                e image = PathUtils.buildFillImage(attr, row, col, aShape, appKey, convertMode, isPrintProxy);
                return new TexturePaint(image, shapeBounds);
            }
            return createGradientPaint(attr, row, col, shapeBounds, isShape, appKey, convertMode, isPrintProxy,
                    isSort);

        } else if (strokeType == 1) {
            // Pictures by source type (-231 1), with transparency applied.
            return getPaintForShapeSized(attr, row, col, aShape, convertMode, transparency);

        } else if (strokeType == 2) { // 纹理
            com.android.a.a.f_2 natural ;
            com.android.a.a.f_2 foreground ;
            int texture;

            // halfTint tints the foreground by 50 and uses a background built from 0, 0, 0, 0
            // tinted by 50; otherwise both colours are tinted by transparency.
            if (halfTint) {
                texture = getPatternIndex(attr, row, col);
                foreground = LegacyColors.withTint(getStrokeFillPaintMode(attr, row, col, appKey, convertMode), 50);
                natural = LegacyColors.withTint(ColorFactory.create(0, 0, 0, 0), 50);

            } else {
                texture = getPatternIndex(attr, row, col);
                foreground = LegacyColors.withTint(getStrokeFillPaintMode(attr, row, col, appKey, convertMode), transparency);
                natural = LegacyColors.withTint(getStrokeFillPaint(attr, row, col, appKey, convertMode), transparency);
            }

            // Patterns come from TexturePaints' cache; option 0 and alpha 255 - t * 255 / 100 are
            // set on the returned paint.
            TexturePaint paint = TexturePaints.createPaintCached(texture, foreground, natural, patternFlag);
            if (paint != null) {
                paint.setOption(0);
                paint.setAlpha(255 - transparency * 255 / 100);
            }
            return paint;

        } else if (strokeType == 3) { // 从外部图形文件获取图像
            return createImagePaintForShape(attr, row, col, aShape, convertMode, false,
                    transparency);
        }
        return null;
    }

    public static com.android.a.a.z getPaintForImage( SheetAttributeSet attr,
            int row, int col, e image, af shape, int noBg, int transparency) {
        // Null image gives null. Transparency is applied first, then the mask for noBg 1, then
        // cropping or tiling.
        if (image == null) {
            return null;
        }
        e transparentImage = image;
        if (transparency != 0) {
            transparentImage = ImageKit.getTransparencyImage(image, (100 - transparency) / 100.0F);
        }
        com.android.a.a.ad shapeBounds = null;
        if (shape != null) {
            if (shape instanceof com.android.a.a.ad) {
                shapeBounds = (com.android.a.a.ad) shape;
            } else {
                shapeBounds = shape.getBounds();
            }
        }
        if (shapeBounds == null) {
            shapeBounds = new com.android.a.a.ad(0, 0, transparentImage.j(), transparentImage.n());
        }
        e drawImage = transparentImage;
        if (noBg == 1) {
            e mask = new e(transparentImage.j(), transparentImage.n(), 6);
            drawImage = DocumentModelFactory.applyMask(transparentImage, mask, true);
        }
        // The type is read raw here, without getImageType's default of 3, so only a stored 3 takes
        // the crop path and every other value tiles.
        int imgType = attr.getInt(row, col, -214);
        // 剪切
        if (imgType == 3) {
            float cleft = 0f; //左剪切
            float cRight = 0f;  // 右剪切
            float cTop = 0f; //上剪切
            float cBottom = 0f; // 下剪切
            int left = 0;
            int right = 0;
            int top = 0;
            int bottom = 0;
            cleft = getCropLeft(attr, row, col);
            if( cleft != 0f){
                // Left and right crops are taken from the bounds' c field, top and bottom from d.
                left = (int) (shapeBounds.c * cleft / 100.0F);
            }
            cRight = getCropRight(attr, row, col);
            if( cRight != 0f){
                right = (int)(shapeBounds.c * cRight / 100.0F);
            }
            cTop = getCropTop(attr, row, col);
            if( cTop != 0f ){
                top = (int)(shapeBounds.d * cTop / 100.0F);
            }
            cBottom = getCropBottom(attr, row, col);
            if( cBottom != 0f ){
                bottom = (int)(shapeBounds.d * cBottom / 100.0F);
            }
            return createTiledPaint(drawImage, shapeBounds, left, right, top, bottom, imgType, transparency);
        } else {
            int offsetLeft = (int) (getOffsetLeft(attr, row, col) * CommonKitConfig.density + 0.5f);
            int offsetTop = (int) (getOffsetTop(attr, row, col) * CommonKitConfig.density + 0.5f);
            float scaleX = getScaleX(attr, row, col);
            float scaleY = getScaleY(attr, row, col);
            int tileAlign = getTileAlign(attr, row, col);
            int tileFlip = getTileFlip(attr, row, col);
            return createTiledImagePaint(drawImage, shapeBounds, offsetLeft, offsetTop, scaleX, scaleY, tileAlign,
                    tileFlip);
        }
    }

    /**
     * 由纹理记录创建画笔
     */
    public static com.android.a.a.z getPaintForFillRecord( FillRecord record){
        // The record's pattern, foreground and background go straight to the paint cache with the
        // last flag false.
        return TexturePaints.createPaintCached(record.pattern, record.foreground, record.background,false);
    }


    public static  com.android.a.a.z getPaintForImageRecord( ImageRecord record, com.android.a.a.ad bbox){
        e img;
        // Source types 0 to 31 carry no picture; from 32 up, record.path is read synchronously
        // through ImageKit, not through the background thread.
        if( record.sourceType >= 0 && record.sourceType < 32){
            img = null;
        }else {
            img = ImageKit.getImage(record.path, false, null, false);
        }
        if (img == null || img.getWidth(null) <= 0 || img.getHeight(null) <= 0) {
            return null;
        }

        e transparentImg = img;
        if( record.transparency != 0 ){
           transparentImg = ImageKit.getTransparencyImage(img, (100 - record.transparency) / 100.0F);
        }

        com.android.a.a.ad shapeBounds = null;
        if (bbox != null) {
            shapeBounds = bbox.getBounds();
        }
        if (shapeBounds == null) {
            shapeBounds = new com.android.a.a.ad(0, 0, transparentImg.getWidth(null), transparentImg.getHeight(null));
        }

        // drawType 3 draws the picture without crops, with drawType 2 and transparency 0, because
        // the transparency was applied above; other draw types tile with offsets scaled by
        // density.
        if( record.drawType == 3){
            return createTiledPaint(transparentImg, shapeBounds, 0, 0,0,0,2,0);
        }
        return createTiledImagePaint(transparentImg, shapeBounds, (int)(record.offsetLeft * CommonKitConfig.density + 0.5f),
                (int)(record.offsetTop * CommonKitConfig.density + 0.5f), record.scaleX, record.scaleY, record.tileAlign,
                record.tileFlip);
    }



    @Deprecated
    public static TexturePaint createImagePaint(e image, com.android.a.a.ad shapeBounds) {
        // The texture is anchored at the bounds' a and b with the picture's own width and height;
        // without bounds it is anchored at 0, 0.
        if (image == null) {
            return null;
        }
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        if (w > 0 && h > 0) {
            if (shapeBounds != null) {
                com.android.a.a.ad bounds2d = new com.android.a.a.ad(shapeBounds.a, shapeBounds.b, w, h);
                return new TexturePaint(image, bounds2d);
            } else {
                return new TexturePaint(image, new com.android.a.a.ad(0, 0, w, h));
            }
        } else {
            return null;
        }
    }

    public static TexturePaint createTiledImagePaint(e image, com.android.a.a.ad shapeBounds, int offsetLeft, int offsetTop,
            float scaleX, float scaleY, int align, int flip) {
        // Returns null for a null or empty image; otherwise a TiledTexturePaint with every
        // argument passed through, shapeBounds included even when null.
        if (image == null) {
            return null;
        }
        int w = image.getWidth(null);
        int h = image.getHeight(null);
        if (w > 0 && h > 0) {
            if (shapeBounds != null) {
                return new TiledTexturePaint(image, shapeBounds, offsetLeft, offsetTop, scaleX, scaleY, align, flip);
            } else {
                return new TiledTexturePaint(image, shapeBounds, offsetLeft, offsetTop, scaleX, scaleY, align, flip);
            }
        } else {
            return null;
        }
    }

    /**
     * 由渐变记录创建渐变画笔
     */
    public static StopGradientPaint createGradientFromRecord( GradientRecord record, com.android.a.a.ad bbox){
        // The record angle is cut to an int. Stops are percentages, so 50 becomes 0.5; absent mode
        // or colour arrays give length 0.
        int fillSidelong = (int)record.angle;
        byte type = record.type;

        int stem_length = record.stops.length;
        float[] arr_stem = new float[stem_length];
        for( int i=0; i< stem_length; i++){
            arr_stem[i] = record.stops[i] / 100.0F;
        }

        int c_length = 0;
        if( record.modes != null ){
            c_length = record.modes.length;
        }
        int[] arr_type = new int[c_length];
        for( int i=0; i < c_length; i++){
            arr_type[i] = (int)record.modes[i];
        }

        int i_length = 0;
        if( record.colors != null ){
            i_length = record.colors.length;
        }
        com.android.a.a.f_2[] arr_rgb = new com.android.a.a.f_2[i_length];
        // With alphas, each colour is tinted by its alpha, or by 0 past the end of the alphas;
        // without them the record's colour array is passed on as it is.
        if( record.alphas != null && record.alphas.length > 0){
            for( int j=0; j< i_length; j++){
                arr_rgb[j] = LegacyColors.withTint(record.colors[j], record.alphas.length <= j ? 0 : (int)record.alphas[j]);
            }
        }else {
            arr_rgb = record.colors;
        }

        // A constructor rejecting its arguments with IllegalArgumentException yields null.
        try {
            return new StopGradientPaint(type, bbox, arr_stem, arr_rgb, arr_type, false, false, fillSidelong, record.rotation);
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }


    public static void putImageRefStyle( STAttrStyleManager attrMgr, AttributeHolder dest, String folder) {
        // Stores the ImageRef in the manager's library and writes its index under 185. A null or
        // empty folder writes Integer.MIN_VALUE, which getImageRefStyle reads back as null because
        // it is negative.
        int v = Integer.MIN_VALUE;
        if( folder != null && folder.length() != 0){
            v = attrMgr.getLib().store(new ImageRef(folder), 536870979);
        }
        RecordBase.setAttr(dest, 185, v);
    }


    public static void setPatternStyle( STAttrStyleManager attrMgr, AttributeHolder target, float[] src) {
        // A null or empty array writes -2147483647; getPatternArrayStyle turns any negative index
        // into an empty array, so null comes back as empty.
        boolean isNull = false;
        if (src == null) {
            isNull = true;
        } else if (src.length == 0) {
            isNull = true;
        }
        if( isNull){
            RecordBase.setAttr(target, 176, -2147483647);
        }else {
            RecordBase.setAttr(target, 176, attrMgr.getLib().store(src, 536870968));
        }
    }


    public static void setGradientPositionStyle( STAttrStyleManager attrMgr, AttributeHolder target, int[] posArr) {
        // Same rule for the int array under 177, read by getGradientPositionStyle.
        boolean isNull = false;
        if (posArr == null) {
            isNull = true;
        } else if (posArr.length == 0) {
            isNull = true;
        }
        if( isNull ){
            RecordBase.setAttr(target, 177, -2147483647);
        }else {
            RecordBase.setAttr(target, 177, attrMgr.getLib().store(posArr, 536870967));
        }
    }


    public static void setSharpenStyle( AttributeHolder dest, float sharpValue) {
        // Scales by 10000 / 10 = 1000 and truncates: 0.75 is stored as 750 and getSharpenStyle
        // divides by 1000 again; 0.0005 is stored as 0.
        RecordBase.setAttr(dest, -520, (int) (sharpValue * 10000.0F / 10.0F));
    }

    public static void setAttributeWithOwner(AttributeHolder dest, int pattern) {
        // Writes -518, read by getFillIndexStyleOwner.
        RecordBase.setAttr(dest, -518, pattern);
    }


    public static void setFillColorStyle( AttributeHolder dest, com.android.a.a.f_2 fillColor) {
        // Null is stored as -2147483647, which getFillColorStyle maps back to null.
        int v = fillColor == null ? -2147483647 : fillColor.d();
        RecordBase.setAttr(dest, -519, v);
    }

    public static boolean isFillAllowedFlag(SheetAttributeSet attrs, int row1, int col1, int row2, int col2, PaintKey paintKey) {
        // 有无填充
        boolean isFill1 = hasFill(attrs, row1, col1);
        if (isFill1 != hasFill(attrs, row2, col2)) {
            return false;
        }
        if (!isFill1) {
            return true;
        }
        boolean hasAlpha1 = hasNoAlpha(attrs, row1, col1);
        if (hasAlpha1 != hasNoAlpha(attrs, row2, col2)) {
            return false;
        }
        if (hasAlpha1) {
            return true;
        }
        int strokeType1 = getStrokeType(attrs, row1, col1);
        int strokeType2 = getStrokeType(attrs, row2, col2);
        if (strokeType1 != strokeType2) {
            return false;
        }
        if (strokeType1 == -1) {// 默认颜色
            if (isFillAllowed(attrs, row1, col1) != isFillAllowed(attrs, row2, col2)) {
                return false;
            }
            // Two default-colour fills that both have -104 set match without comparing colours.
            if (isFillAllowed(attrs, row1, col1) && isFillAllowed(attrs, row2, col2)) {
                return true;
            }
            if (paintKey != null) {
                if (getStrokeIndexNumber(attrs, row1, col1) != getStrokeIndexNumber(attrs, row2, col2)) {
                    return false;
                }
            }
            com.android.a.a.f_2 color1 = getHighlightColor(attrs, row1, col1);
            com.android.a.a.f_2 color2 = getHighlightColor(attrs, row2, col2);
            if (color1 != color2) {
                return false;
            }
        } else if (strokeType1 == 0) { // 渐变/填充
            // Gradients must share the kind; kinds 0 and 1 compare the first colour and then the
            // factor (kind 0) or the second colour (kind 1).
            int colorNum1 = getImageKind(attrs, row1, col1);
            int colorNum2 = getImageKind(attrs, row2, col2);
            if (colorNum1 != colorNum2) {
                return false;
            }
            if (colorNum1 != 2 ) {
                if (paintKey != null) {
                    int index1 = getFillIndexNumber(attrs, row1, col1);
                    int index2 = getFillIndexNumber(attrs, row2, col2);
                    if (index1 != index2) {
                        return false;
                    }
                }
                com.android.a.a.f_2 fillColor1 = getFillPaintValue(attrs, row1, col1);
                com.android.a.a.f_2 fillColor2 = getFillPaintValue(attrs, row2, col2);
                if (fillColor1 != fillColor2) {
                    return false;
                }
                if (colorNum1 == 0) {
                    if (getLineDash(attrs, row1, col1) != getLineDash(attrs, row2, col2)) {
                        return false;
                    }
                } else {
                    if (paintKey != null) {
                        int strokeNum1 = getStrokeNumber(attrs, row1, col1);
                        int strokeNum2 = getStrokeNumber(attrs, row2, col2);
                        if (strokeNum1 != strokeNum2) {
                            return false;
                        }
                    }
                    com.android.a.a.f_2 strokeColor1 = getStrokePaintValue(attrs, row1, col1);
                    com.android.a.a.f_2 strokeColor2 = getStrokePaintValue(attrs, row2, col2);
                    if (strokeColor1 != strokeColor2) {
                        return false;
                    }
                }
            } else if (getGradientType(attrs, 268435479, col1) < 0) {  // 预设渐变
                // Only the preset number under -227 is compared in this branch.
                if (getGradientPresetIndex(attrs, row1, col1) != getGradientPresetIndex(attrs, row2, col2)) {
                    return false;
                }
            } else {
                //比较 渐变颜色模式,角度,颜色,填充比例
                int[] tempGradientColorIndexs1 = getDashArray(attrs, 268435479, col1);
                // Each side must have modes, angle, direction, colours and positions, or the pair
                // does not match; then all five are compared with Arrays.equals and ==.
                int gradientAngle1 = getGradientRotation(attrs, 268435479, col1);
                int changeDirection1 = getGradientAngle(attrs,  268435479, col1);
                int[] gradientColors1 =  getColorArray(attrs, 268435479, col1);
                float[] fillProportion1 = getFloatArray( attrs, 268435479, col1);
                if( tempGradientColorIndexs1 == null || gradientAngle1 < 0 || changeDirection1 < 0 ||
                        gradientColors1 == null || fillProportion1 == null){
                    return false;
                }

                int[] tempGradientColorIndexs2 = getDashArray(attrs, 268435479, col2);
                int gradientAngle2 = getGradientRotation(attrs,  268435479, col2);
                int changeDirection2 = getGradientAngle(attrs, 268435479, col2);
                int[] gradientColors2 =  getColorArray(attrs, 268435479, col2);
                float[] fillProportion2 = getFloatArray( attrs, 268435479, col2);

                if(tempGradientColorIndexs2 == null || gradientAngle2 < 0 || changeDirection2 < 0 ||
                        gradientColors2 == null || fillProportion2 == null){
                    return false;
                }

                if(!(Arrays.equals(tempGradientColorIndexs1, tempGradientColorIndexs2) && gradientAngle1 == gradientAngle2 &&
                        changeDirection1 == changeDirection2 && Arrays.equals(gradientColors1, gradientColors2) &&
                        Arrays.equals(fillProportion1,fillProportion2))){
                    return false;
                }
            }
            // Every gradient kind must also agree on paint type and sub type.
            if (getPaintType(attrs, row1, col1) != getPaintType(attrs, row2, col2)) {
                return false;
            }
            return getPaintSubType(attrs, row1, col1) == getPaintSubType(attrs, row2, col2);
        } else if (strokeType1 == 1) {
            // Pictures by source match on the source type and, from 32 up, on the file through
            // ImageKit.compareFile.
            int v1 = getImageSource(attrs, row1, col1);
            int v2 = getImageSource(attrs, row2, col2);
            if (v1 != v2) {
                return false;
            }
            //依据路径比较
            if (v1 >= 32) {
                if (!ImageKit.compareFile(getImageRefText(attrs, row1, col1), getImageRefText(attrs, row2, col2))) {
                    return false;
                }
            }
        } else if (strokeType1 == 2) { // 纹理
            // Patterns must share the pattern number, their indexes when a PaintKey is given, and
            // their two explicit colours.
            if (getPatternIndex(attrs, row1, col1) != getPatternIndex(attrs, row2, col2)) {
                return false;
            }
            if (paintKey != null) {
                if (getFillIndex(attrs, row1, col1) != getFillIndex(attrs, row2, col2)
                        || getStrokeIndex(attrs, row1, col1) != getStrokeIndex(attrs, row2, col2)) {
                    return false;
                }
            }
            if (getFillPaintStyle(attrs, row1, col1) != getFillPaintStyle(attrs, row2, col2)
                    || getStrokePaintStyle(attrs, row1, col1) != getStrokePaintStyle(attrs, row2, col2)) {
                return false;
            }
        } else if (strokeType1 == 3) {// 从外部文件选取
            // Picture files match when ImageKit.compareFile accepts both names.
            String fileName1 = getImageName(attrs, row1, col1);
            String fileName2 = getImageName(attrs, row2, col2);
            if (!ImageKit.compareFile(fileName1, fileName2)) {
                return false;
            }
        }
        return true;
    }


    public static float[] getFloatArray( SheetAttributeSet as, int row, int col, float[] data) {
        // Copies the stored float array under 99 into data when the lengths match, else into a
        // fresh clone, so the array returned is never the one getObject gave; null when nothing is
        // stored.
        float[] result = (float[])as.getObject(row, col, 99, 536870968);
        if(result == null ){
            return null;
        }
        if( data == null || (data.length != result.length) ){
            data = result.clone();
        }else {
            System.arraycopy(result, 0, data, 0, result.length);
        }
        return data;
    }

    public static int getAlphaSource( SheetAttributeSet attr, int row, int col) {
        // Attribute -610, 0 when rejected; 0 makes picture loading drop alpha.
        int alphaSource = attr.getInt(row, col, -610);
        if (!SheetIndexHelper.isValid(alphaSource)) {
            alphaSource = 0;
        }
        return alphaSource;
    }

    public static int setLineAttrIndex(  SheetAttributeSet attr, int row, int col, int value) {

        // Indexes 0 to 11 write a palette index under -230 on a default-colour fill and switch the
        // fill on; other values only set -230 to -1, leaving the colour under -229 in charge.
        if (value >= 0 && value <= 11) { // 色板颜色
            int indexNum = attr.newBuilder(5);
            attr.putInt(indexNum, -233, 1);
            attr.putInt(indexNum, -480, 0);
            attr.putInt(indexNum, -231, -1);
            attr.putInt(indexNum, -104, 0);
            attr.putInt(indexNum, -230, value);

            return attr.commit(indexNum, row, col);
        } else {// 自定义
            return attr.setInt(row, col, -230, -1);
        }
    }

    public static int setLineIndexColor(  SheetAttributeSet attr, int row, int col, com.android.a.a.f_2 color) {
        // A colour writes -218 -1 with the colour under -217; null removes -217 and returns col
        // unchanged.
        if (color != null) {
            int indexNum = attr.newBuilder(2);
            attr.putInt(indexNum, -218, -1);
            attr.putInt(indexNum, -217, color.d());
            return attr.commit(indexNum, row, col);
        } else {
            attr.removeAttr(row, col, -217);
            return col;
        }
    }

    public static int setNoAlphaFlag(  SheetAttributeSet attr, int row, int col, boolean flag) {
        // true switches the fill on and sets -480, which makes hasNoAlpha true and the paint
        // getters return null; false only clears -480.
        if (flag) {
            int indexNum = attr.newBuilder(2);
            attr.putInt(indexNum, -233, 1);
            attr.putInt(indexNum, -480, 1);

            return attr.commit(indexNum, row, col);
        } else {
            return attr.setInt(row, col, -480, 0);
        }
    }

    public static boolean hasFill(SheetAttributeSet attr, int row, int col){
        // The fill is on only when -233 reads exactly 1.
        return getFillIndexOrDefault(attr, row, col) == 1;
    }

    /** whether the effect (outline, line) at row, col is on: -233 is 1, as for the fill */
    public static boolean isEffectEnabled(SheetAttributeSet attr, int row, int col) {
        return hasFill(attr, row, col);
    }

    public static boolean isLineVisible(SheetAttributeSet attr, int row, int col) {
        // Same -233 test as hasFill.
        return hasFill(attr, row, col);
    }

    /** turns the default-colour flag -104 on (fill on) or off, as setFlagWithDefault */
    public static int convert(SheetAttributeSet attr, int row, int col, boolean useDefault) {
        return setFlagWithDefault(attr, row, col, useDefault);
    }


    public static float getSharpenStyle( STAttrStyleManager attrMgr,  AttributeSet2 owner) {
        // Attribute -520 scaled back by 1000 from setSharpenStyle; the widened Integer.MIN_VALUE
        // case gives 0.
        float f = attrMgr.getAttribute(owner, -520);
        if( f == -2.1474836E09F){
            f = 0;
        }else {
            f = f / 1000.0F;
        }
        return f;
    }


    public static float getShadowStyleWithOwner(STAttrStyleManager attrMgr, AttributeSet2 underLineOwner, AttributeSet2 owner){
        // Reads -525 from owner's attributes in the manager's document and divides by 1000, the
        // scale setShadowOwnerStyle writes with.
        int underlineColorValue = attrMgr.getAttribute(
                owner.getAttributes(attrMgr.getDocument()), -525);
        return underlineColorValue / 1000.0F;
    }

    public static int setStrokeColorAttr(  SheetAttributeSet attr, int row, int col, com.android.a.a.f_2 strokeCR) {
        // A colour writes -216 -1 with the colour under -215; null removes -215 and returns col
        // unchanged.
        if (strokeCR != null) {
            int indexNum = attr.newBuilder(2);
            attr.putInt(indexNum, -216, -1);
            attr.putInt(indexNum, -215, strokeCR.d());

            return attr.commit(indexNum, row, col);
        } else {
            attr.removeAttr(row, col, -215);
            return col;
        }
    }

    public static int setFlagWithDefault( SheetAttributeSet attr, int row, int col, boolean settingCount) {
        // true turns the fill on as a default-colour fill with -480 cleared and sets -104 to 1;
        // false only clears -104.
        int configNum = settingCount ? 3 : 1;
        int currCount = attr.newBuilder(configNum);
        if (settingCount) {
            attr.putInt(currCount, -233, 1);
            attr.putInt(currCount, -480, 0);
            attr.putInt(currCount, -231, -1);
        }

        attr.putInt(currCount, -104, settingCount ? 1 : 0);
        return attr.commit(currCount, row, col);
    }



    /**
     * 返回缓冲区中的图像，如果缓冲区没有则尝试开启缓冲线程。
     */
    private static e loadImageCached(ImageRef ref, String newpath, boolean excludeAlpha) {
        // Looks in order at the ImageRef's own image, the application image cache and finally the
        // file itself.
        e image = null;
        if (ref != null) {
            image = ref.getImage(null);
        }
        if (image == null) {
            // 按库文件路径解析图片路径
            if (newpath != null && ref != null) {
                // A path in a different location from the ImageRef's path is resolved against that
                // path first.
                String libFilePath = ref.getPath();
                if (!ImagePathResolver.isSameLocation(libFilePath, newpath)) {
                    newpath = ImagePathResolver.resolveRelative(libFilePath, newpath);
                }
            }

            image = AppContext.getInstance().getImageCache().getImage(newpath, -1, -1, -1);
            if (image == null) {
                // 本地读取时直接读取图片, 否则交给读图线程
                MainApp appInstnace = MainApp.getInstance();
                boolean directRead = false;
                // App type 2 and PDF export read the file at once; everywhere else the read is
                // queued as message 1 on ImageReadThread's handler and null is returned for this
                // call.
                if (appInstnace.getAppType() == 2 || appInstnace.isSaveAsPDFProcessing()) {
                    directRead = true;
                }
                if (directRead) {
                    // excludeAlpha is not passed to this direct read; only queued requests carry
                    // it.
                    return ImageKit.getImage(newpath, false, -1, -1, -1, false, null);
                } else {
                    ImageReadThread.Params params = ImageReadThread.getInstance().new Params();
                    params.srcPath = newpath;
                    params.noAlpha = excludeAlpha;
                    params.width = -1;
                    params.height = -1;
                    Handler handler = ImageReadThread.getInstance().getHandler();
                    Message msg = handler.obtainMessage(1, params);
                    handler.sendMessage(msg);
                    return null;

                }
            }
        }
        return image;
    }

    /**
     * 根据色板信息读取该区域的填充颜色,并按显示模式调整。
     *
     * @param veiwType   显示模式: 1灰度, 2反色
     * @return 填充的颜色
     */
    public static com.android.a.a.f_2 getFillColorPaintMode( SheetAttributeSet attr, int row, int col, PaintKey appKey, int veiwType) {
        // With a PaintKey, a -226 index of 0 to 11 picks the palette colour; otherwise, or without
        // a key, the colour under -208 is used. The view type adjusts the result either way.
        com.android.a.a.f_2 fgcr = null;
        if (appKey != null) {
            // 获取该位置的颜色索引,准备使用色板信息
            int colorIndexNum = getFillIndexNumber(attr, row, col);
            if (colorIndexNum >= 0 && colorIndexNum <= 11) {
                fgcr = appKey.getColor(colorIndexNum);
            } else {
                fgcr = getFillPaintValue(attr, row, col);
            }
        } else {
            fgcr = getFillPaintValue(attr, row, col);
        }
        fgcr = adjustColorAlpha(fgcr, veiwType);
        return fgcr;

    }

    /**
     * 获取默认颜色填充: 指定fromType时使用默认配色, 否则优先使用色板颜色。
     */
    public static com.android.a.a.f_2 getFillPaintByMode( SheetAttributeSet attr, int row, int col, PaintKey appKey, int veiwType, int fromType) {
        // A non-zero fromType with -104 set returns the default colour: scheme colour or palette
        // entry 4 for fromType 1, palette colour or entry 1 for fromType 2 with the black inverse,
        // and null for any other fromType.
        if (fromType != 0 && isFillAllowed(attr, row, col)) {
            if (fromType == 1) {
                return adjustColorAlpha(appKey == null ? BeanColors.DEFAULT_SCHEME_COLOR : appKey.getColor(4), veiwType);
            }
            if (fromType == 2) {
                return adjustColorAlphaFlagged(appKey == null ? BeanColors.DEFAULT_PALETTE_COLOR
                        : appKey.getColor(1), veiwType, true);
            }
            return null;
        }
        if (appKey != null) {
            // 获取该位置的颜色索引,准备使用色板信息
            int colorIndexNum = getStrokeIndexNumber(attr, row, col);
            if (colorIndexNum >= 0 && colorIndexNum <= 11) {
                return adjustColorAlphaFlagged(appKey.getColor(colorIndexNum), veiwType, fromType == 2 ? true : false);
            }
        }
        return adjustColorAlphaFlagged(getHighlightColor(attr, row, col), veiwType, fromType == 2 ? true
                : false);
    }


    public static com.android.a.a.f_2 getFillPaintMaybe(STAttrStyleManager attrMgr, AttributeSet2 root, AttributeSet2 owner){
        // Attribute -524 read from owner's attributes in the manager's document; -2147483647,
        // which setFillPaintMaybe writes for null, gives null.
        int fillRgb = attrMgr.getAttribute(owner.getAttributes(attrMgr.getDocument()), -524);
        if(fillRgb == -2147483647){
            return null;
        }
        return ColorFactory.fromValue(fillRgb);
    }


    /**
     * 创建多色渐变画笔
     */
    private static final com.android.a.a.z createFillImageOrPaint( SheetAttributeSet attr, int row, int col,
                                                                   com.android.a.a.ad rect, boolean isShape, PaintKey appKey, int veiwType,
                                                                   boolean isPrintProxy, boolean isSort) {

        // Builds a StopGradientPaint from the stored colour list; no colours, or an empty list,
        // give null.
        int[] rgbs_a = getColorArray(attr, row, col);
        if (rgbs_a == null || rgbs_a.length == 0) {
            return null;
        }
        // Cloned so the in-place sort below works on a private array rather than the one
        // getColorArray returned.
        rgbs_a = rgbs_a.clone();

        // check modes
        int[] modes_a = getDashArray(attr, row, col);
        // Modes default to all 0 when missing or of a different length than the colours.
        if (modes_a == null || modes_a.length != rgbs_a.length) {
            modes_a = new int[rgbs_a.length];
            for (int i = 0; i < rgbs_a.length; i++) {
                modes_a[i] = 0;
            }
        }else
            modes_a = modes_a.clone();

        // check stops
        float[] stops_a = getFloatArray( attr, row, col);
        // Stops default to even spacing from 0: four colours give 0, 0.25, 0.5 and 0.75.
        if (stops_a == null || stops_a.length != rgbs_a.length) {// 默认stop是均分的
            stops_a = new float[rgbs_a.length];
            for (int i = 0; i < rgbs_a.length; i++) {
                stops_a[i] = i * 1.0f / rgbs_a.length;
            }
        }
        // Sorts by stop and carries colours and modes along; the stops came from getFloatArray's
        // copy, so no stored array is reordered.
        quickSort(stops_a, rgbs_a, modes_a,0, stops_a.length -1);

        // if first stop is not 0.0f, then set the first stop to 0.0
        boolean first = stops_a[0] != 0.0f;
        // if last stop is not 1.0f, then set the last stop to 1.0
        boolean last = stops_a[stops_a.length - 1] != 1.0f;
        // The ends are padded: a first stop above 0 gets a 0.0 stop with the first colour, and a
        // last stop below 1 gets a 1.0 stop with the last colour. The default 0, 0.25, 0.5, 0.75
        // becomes five stops ending at 1.0, the last colour repeated.
        if (first || last) {
            int size = stops_a.length;
            if (first)
                size++;
            if (last)
                size++;
            float[] nstops = new float[size];
            int[] nrgbs = new int[rgbs_a.length + (first ? 1 : 0) + (last ? 1 : 0)];
            int[] nModes=new int[modes_a.length + (first ? 1 : 0) + (last ? 1 : 0)];

            if (first) {
                nstops[0] = 0.0f;
                nrgbs[0] = rgbs_a[0];
                nModes[0]=modes_a[0];
                System.arraycopy(stops_a, 0, nstops, 1, stops_a.length);
                System.arraycopy(rgbs_a, 0, nrgbs, 1, rgbs_a.length);
                System.arraycopy(modes_a, 0, nModes, 1, modes_a.length);
            } else {
                System.arraycopy(stops_a, 0, nstops, 0, stops_a.length);
                System.arraycopy(rgbs_a, 0, nrgbs, 0, rgbs_a.length);
                System.arraycopy(modes_a, 0, nModes, 0, rgbs_a.length);
            }
            if (last) {
                nstops[nstops.length - 1] = 1.0f;
                nrgbs[nrgbs.length - 1] = rgbs_a[rgbs_a.length - 1];
                nModes[nModes.length - 1] = modes_a[modes_a.length - 1];
            }
            stops_a = nstops;
            rgbs_a = nrgbs;
            modes_a=nModes;
        }

        com.android.a.a.f_2[] colors = new com.android.a.a.f_2[rgbs_a.length];
        for (int j = 0; j < colors.length; j++) {
            // Each packed int is split into bits 16 to 23, 8 to 15 and 0 to 7, followed by bits 24
            // to 31, and then adjusted for the view type.
            colors[j] = ColorFactory.create((rgbs_a[j] >> 16) & 0xFF, (rgbs_a[j] >> 8) & 0xFF, rgbs_a[j] & 0xFF,
                    (rgbs_a[j] >> 24) & 0xFF);
            colors[j] = adjustColorAlpha(colors[j], veiwType);
        }

        int gradientType = getGradientType(attr, row, col);
        int gradientAngle = getGradientAngle(attr, row, col);
        int diskProportion = getGradientRotation(attr, row, col);
        // Angles strictly between 90 and 180 are reflected by 270 - angle: 120 becomes 150.
        if( gradientAngle > 90 && gradientAngle < 180){
            gradientAngle = 270 - gradientAngle;
        }
        return new StopGradientPaint(gradientType, rect, stops_a, colors, modes_a, isShape, isSort, gradientAngle, diskProportion);
    }

    /**
     * 设置渐变属性
     */
    public static void setGradientStyleFloatArray( STAttrStyleManager attrMgr, AttributeHolder owner, float[] gradientStyle) {
        boolean isNull = false;
        // A null or empty array writes -2147483647 under 175; otherwise the library index of the
        // stored array, read back by getGradientArrayStyle.
        if (gradientStyle == null) {
            isNull = true;
        } else if (gradientStyle.length == 0) {
            isNull = true;
        }
        if( isNull ){
            RecordBase.setAttr(owner, 175, -2147483647);
        }else {
            RecordBase.setAttr(owner, 175, attrMgr.getLib().store(gradientStyle, 536870968));
        }
    }


    public static void setDashArrayStyle( STAttrStyleManager attrMgr, AttributeHolder owner, int[] source) {
        // Same rule for the int array under 182, read by getDashArrayStyle.
        boolean isNull = false;
        if (source == null) {
            isNull = true;
        } else if (source.length == 0) {
            isNull = true;
        }
        if( isNull ){
            RecordBase.setAttr(owner, 182, -2147483647);
        }else {
            RecordBase.setAttr(owner, 182, attrMgr.getLib().store(source, 536870967));
        }
    }

    public static void setValueArrayStyle( STAttrStyleManager attrMgr, AttributeHolder owner, float[] source) {
        // Same rule for the float array under 174, read by getValueArrayStyle.
        if (source == null) {
            RecordBase.setAttr(owner, 174, -2147483647);
            return;
        }
        if (source.length == 0) {
            RecordBase.setAttr(owner, 174, -2147483647);
            return;
        }
        RecordBase.setAttr(owner, 174, attrMgr.getLib().store(source, 536870968));
    }

    public static void setWeightArrayStyle( STAttrStyleManager attrMgr, AttributeHolder owner, float[] source) {
        // Same rule for 181, read by getWeightArrayStyle.
        if (source == null) {
            RecordBase.setAttr(owner, 181, -2147483647);
            return;
        }
        if (source.length == 0) {
            RecordBase.setAttr(owner, 181, -2147483647);
            return;
        }
        RecordBase.setAttr(owner, 181, attrMgr.getLib().store(source, 536870968));
    }

    public static void setPositionArrayStyle( STAttrStyleManager attrMgr, AttributeHolder owner, float[] source) {
        // Same rule for 180, read by getPositionArrayStyle.
        if (source == null) {
            RecordBase.setAttr(owner, 180, -2147483647);
            return;
        }
        if (source.length == 0) {
            RecordBase.setAttr(owner, 180, -2147483647);
            return;
        }
        RecordBase.setAttr(owner, 180, attrMgr.getLib().store(source, 536870968));
    }

    public static void setOffsetArrayStyle( STAttrStyleManager attrMgr, AttributeHolder owner, float[] source) {
        // Same rule for 179, read by getOffsetArrayStyle.
        if (source == null) {
            RecordBase.setAttr(owner, 179, -2147483647);
            return;
        }
        if (source.length == 0) {
            RecordBase.setAttr(owner, 179, -2147483647);
            return;
        }
        RecordBase.setAttr(owner, 179, attrMgr.getLib().store(source, 536870968));
    }


    public static void setShadowOffsetStyle( AttributeHolder dest, float sharpValue) {
        // Stores value * 1000 truncated under -523; getShadowOffsetStyle divides by 1000.
        RecordBase.setAttr(dest, -523, (int) (sharpValue * 10000.0F / 10.0F));
    }

    public static void setColorEffectStyle( AttributeHolder dest, int pattern) {
        // Writes -611, read by getColorEffectStyle.
        RecordBase.setAttr(dest, -611,  pattern);
    }

    public static void setShadowOffsetColor( AttributeHolder dest, com.android.a.a.f_2 fillColor) {
        // Null is stored as -2147483647, which getShadowOffsetColorStyle maps back to null.
        int v = fillColor == null ? -2147483647 : fillColor.d();
        RecordBase.setAttr(dest, -557, v);
    }

    public static void setBackColorStyle( AttributeHolder dest, com.android.a.a.f_2 color) {
        // Null is stored as -2147483647, which getBackColorStyle maps back to null.
        RecordBase.setAttr(dest, -555, color == null ? -2147483647 : color.d());
    }

    public static void setFillPaintMaybe( AttributeHolder dest, com.android.a.a.f_2 color) {
        // Null is stored as -2147483647, which getFillPaintMaybe maps back to null.
        RecordBase.setAttr(dest, -524, color == null ? -2147483647 : color.d());
    }

    public static void setLineColorStyle( AttributeHolder dest, com.android.a.a.f_2 color) {
        // Null is stored as -2147483647, which getLineColorStyle maps back to null.
        RecordBase.setAttr(dest, -527, color == null ? -2147483647 : color.d());
    }

    public static void setOffsetXStyle( AttributeHolder dest, float value) {
        // Stores value * 1000 truncated under -546; getOffsetXStyle divides by 1000, so 1.5
        // round-trips as 1500.
        RecordBase.setAttr(dest, -546, (int) (value * 10000.0F / 10.0F));
    }

    public static void setOffsetYStyle( AttributeHolder dest, float value) {
        // Stores value * 1000 truncated under -547, read by getOffsetYStyle.
        RecordBase.setAttr(dest, -547, (int) (value * 10000.0F / 10.0F));
    }

    public static void setScaleXStyle( AttributeHolder dest, float value) {
        // Stores value * 1000 truncated under -548; getScaleXStyle divides by 1000 and defaults to
        // 1.
        RecordBase.setAttr(dest, -548, (int) (value * 10000.0F / 10.0F));
    }

    public static void setScaleYStyle( AttributeHolder dest, float value) {
        // Stores value * 1000 truncated under -549, read by getScaleYStyle.
        RecordBase.setAttr(dest, -549, (int) (value * 10000.0F / 10.0F));
    }

    public static void setShadowOwnerStyle( AttributeHolder dest, float value) {
        // Stores value * 1000 truncated under -525, read by getShadowStyleWithOwner.
        RecordBase.setAttr(dest, -525, (int) (value * 10000.0F / 10.0F));
    }

    public static void setAlphaStyle( AttributeHolder dest, float value) {
        // Stores value * 1000 truncated under -528, read by getAlphaStyle.
        RecordBase.setAttr(dest, -528, (int) (value * 10000.0F / 10.0F));
    }

    public static void setGradientStyle( AttributeHolder dest, float value) {
        // Stores value * 1000 truncated under -563, read by getGradientStyle.
        RecordBase.setAttr(dest, -563, (int) (value * 10000.0F / 10.0F));
    }

    public static void setOpacityStyle( AttributeHolder dest, float value) {
        // Stores value * 1000 truncated under -577; getOpacityStyle gives -1 when nothing was
        // stored.
        RecordBase.setAttr(dest, -577, (int) (value * 10000.0F / 10.0F));
    }

    public static void setColorTypeStyle( AttributeHolder dest, int value) {
        // Writes -521, read by getColorTypeStyle.
        RecordBase.setAttr(dest, -521, value);
    }

    public static void setColorSubTypeStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -522, value);
    }

    public static void setColorIndexStyle( AttributeHolder dest, int value) {
        // Writes -554, read by getColorIndexStyle.
        RecordBase.setAttr(dest, -554, value);
    }

    public static void setTileAlignStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -550, value);
    }

    public static void setTileFlipStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -551, value);
    }

    public static void setImageTypeStyle( AttributeHolder dest, int value) {
        // Writes -552; getImageTypeStyle turns any value below 1 into 3.
        RecordBase.setAttr(dest, -552, value);
    }

    public static void setFillTypeStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -553, value);
    }

    public static void setLineIndexStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -559, value);
    }

    public static void setLineTypeStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -558, value);
    }

    public static void setLineStyleValue( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -526, value);
    }

    public static void setFillIndexStyle( AttributeHolder dest, int value) {
        // Writes -612, read by getFillIndexStyle.
        RecordBase.setAttr(dest, -612, value);
    }

    public static void setStrokeIndexStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -561, value);
    }

    public static void setShadowStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -562, value);
    }

    public static void setBlendStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -576, value);
    }

    public static void setRotationStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -575, value);
    }

    public static void setSpreadStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -574, value);
    }

    public static void setFlipStyle( AttributeHolder dest, int value) {
        RecordBase.setAttr(dest, -573, value);
    }

    public static int getColorEffectStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        // Integer.MIN_VALUE under -611 gives -1.
        int v = attrMgr.getAttribute(owner, -611);
        return v == Integer.MIN_VALUE ? -1 : v;
    }

    public static int getColorTypeStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -521);
        return v == Integer.MIN_VALUE ? 0 : v;
    }

    public static int getColorSubTypeStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -522);
        return v == Integer.MIN_VALUE ? 0 : v;
    }

    public static float getShadowOffsetStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        // Attribute -523 divided by 1000; the widened Integer.MIN_VALUE case gives 0.
        float f = attrMgr.getAttribute(owner, -523);
        if (f == -2.1474836E09F) {
            return 0.0F;
        }
        return f / 1000.0F;
    }

    public static int[] getGradientPositionStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int index = attrMgr.getAttribute(owner, 177);
        return index < 0 ? new int[0] : (int[]) attrMgr.getObject(536870967, index);
    }

    public static float[] getPatternArrayStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int index = attrMgr.getAttribute(owner, 176);
        return index < 0 ? new float[0] : (float[]) attrMgr.getObject(536870968, index);
    }

    public static float[] getGradientArrayStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int index = attrMgr.getAttribute(owner, 175);
        return index < 0 ? new float[0] : (float[]) attrMgr.getObject(536870968, index);
    }

    public static float[] getValueArrayStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int index = attrMgr.getAttribute(owner, 174);
        return index < 0 ? new float[0] : (float[]) attrMgr.getObject(536870968, index);
    }

    public static int getColorIndexStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -554);
        return v == Integer.MIN_VALUE ? -1 : v;
    }

    public static ImageRef getImageRefStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        // A negative index, including the Integer.MIN_VALUE putImageRefStyle writes for an empty
        // folder, gives null.
        int index = attrMgr.getAttribute(owner, 185);
        return index < 0 ? null : (ImageRef) attrMgr.getObject(536870979, index);
    }

    public static String getImageNameStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        // Without an ImageRef, the string whose pool index sits under 178 is used; a negative
        // index gives null.
        ImageRef imageRef = getImageRefStyle(attrMgr, owner);
        if (imageRef == null) {
            int index = attrMgr.getAttribute(owner, 178);
            return index < 0 ? null : (String) attrMgr.getObject(536870966, index);
        }
        return imageRef.getText();
    }

    public static float getOffsetXStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        float f = attrMgr.getAttribute(owner, -546);
        if (f == -2.1474836E09F) {
            return 0.0F;
        }
        return f / 1000.0F;
    }

    public static float getOffsetYStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        float f = attrMgr.getAttribute(owner, -547);
        if (f == -2.1474836E09F) {
            return 0.0F;
        }
        return f / 1000.0F;
    }

    public static float getScaleXStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        // Integer.MIN_VALUE under -548 gives 1, not 0, so a missing scale leaves size unchanged.
        float f = attrMgr.getAttribute(owner, -548);
        if (f == -2.1474836E09F) {
            return 1.0F;
        }
        return f / 1000.0F;
    }

    public static float getScaleYStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        float f = attrMgr.getAttribute(owner, -549);
        if (f == -2.1474836E09F) {
            return 1.0F;
        }
        return f / 1000.0F;
    }

    public static int getTileAlignStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -550);
        return v == Integer.MIN_VALUE ? 0 : v;
    }

    public static int getTileFlipStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -551);
        return v == Integer.MIN_VALUE ? 0 : v;
    }

    public static int getImageTypeStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -552);
        // Any value below 1, including Integer.MIN_VALUE, gives 3.
        return v < 1 ? 3 : v;
    }

    public static int getFillTypeStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -553);
        return v == Integer.MIN_VALUE ? 0 : v;
    }

    public static int getLineIndexStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -559);
        return v == Integer.MIN_VALUE ? -1 : v;
    }

    public static com.android.a.a.f_2 getShadowOffsetColorStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        // -2147483647 under -557 gives null.
        int v = attrMgr.getAttribute(owner, -557);
        if (v == -2147483647) {
            return null;
        }
        return ColorFactory.fromValue(v);
    }

    public static com.android.a.a.f_2 getBackColorStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -555);
        if (v == -2147483647) {
            return null;
        }
        return ColorFactory.fromValue(v);
    }

    public static int getLineStyleValue( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -526);
        return v == Integer.MIN_VALUE ? 0 : v;
    }

    public static com.android.a.a.f_2 getLineColorStyle( STAttrStyleManager attrMgr, AttributeSet2 owner) {
        int v = attrMgr.getAttribute(owner, -527);
        if (v == -2147483647) {
            return null;
        }
        return ColorFactory.fromValue(v);
    }

    /**
     * 对默认颜色填充写入默认配色
     */
    public static int getStrokeFillPaintUnused( SheetAttributeSet attr, int row, int col, int viewType) {
        // Only for view types above 0 on a default-colour fill with -104 set: writes the default
        // scheme colour (1) or palette colour (2) under -229, clears -104 and sets the palette
        // index to -1, and returns the committed index. In every other case col comes back
        // unchanged; view types above 2 clear the flags without writing a colour.
        if (viewType > 0 && hasFill(attr, row, col) && getStrokeType(attr, row, col) == -1 && isFillAllowed(attr, row, col)) {
            com.android.a.a.f_2 c = null;
            int indexNum = attr.newBuilder(3);
            attr.putInt(indexNum, -480, 0);
            attr.putInt(indexNum, -104, 0);
            attr.putInt(indexNum, -230, -1);
            if (viewType == 1) {
                c = BeanColors.DEFAULT_SCHEME_COLOR;
                attr.putInt(indexNum, -229, c.d());
            } else if (viewType == 2) {
                c = BeanColors.DEFAULT_PALETTE_COLOR;
                attr.putInt(indexNum, -229, c.d());
            }
            col = attr.commit(indexNum, row, col);
        }
        return col;
    }

    /**
     * 根据色板信息把填充所用的色板颜色写成实际颜色。
     */
    public static int getFillUsage( SheetAttributeSet attr, int row, int col, PaintKey appKey, int veiwType) {
        // Replaces palette-dependent colours by plain colours so the fill no longer depends on the
        // PaintKey. A fill that is off returns col; -480 set writes f_2.a through setFillColor.
        if (getFillIndexOrDefault(attr, row, col) != 1) {
            return col;
        }
        if (hasNoAlpha(attr, row, col)) {
            return setFillColor(attr, row, col, com.android.a.a.f_2.a);
        }
        int sType = getStrokeType(attr, row, col);
        int indexNum = attr.newBuilder(
                (sType == -1 || sType == 0 || sType == 2) ? 2 : -1);
        com.android.a.a.f_2 c = null;
        if (sType == -1) { // 默认颜色
            // The caller's veiwType goes in as fromType with view mode 0; a colour found is stored
            // under -229 with -104 cleared.
            c = getFillPaintByMode(attr, row, col, appKey, 0, veiwType);
            if (c != null) {
                attr.putInt(indexNum, -104, 0);
                attr.putInt(indexNum, -229, c.d());
            }

        } else if (sType == 0) {
            // Gradient kinds 0 and 1 store the first colour under -208, and kind 1 also the second
            // under -206; stored colour lists are left as they are.
            int dt = getImageKind(attr, row, col);
            if (dt == 0 || dt == 1) {
                c = getFillColorPaintMode(attr, row, col, appKey, 0);
                if (c != null) {
                    attr.putInt(indexNum, -208, c.d());
                }
                if (dt == 1) {
                    c = getStrokePaint(attr, row, col, appKey, 0);
                    if (c != null) {
                        attr.putInt(indexNum, -206, c.d());
                    }
                }
            }
        } else if (sType == 2) { // 纹理
            // Patterns store their foreground under -217 and their second colour under -215.
            com.android.a.a.f_2 foreground = getStrokeFillPaintMode(attr, row, col, appKey, 0);
            if (foreground != null) {
                attr.putInt(indexNum, -217, foreground.d());
            }
            c = getStrokeFillPaint(attr, row, col, appKey, 0);
            if (c != null) {
                attr.putInt(indexNum, -215, c.d());
            }
        }
        col = attr.commit(indexNum, row, col);
        return col;
    }

    public static int getStrokeType(SheetAttributeSet attr,  int row, int col){

        // The raw -231 value, without an isValid check.
        return attr.getInt(row, col, -231);
    }

    public static boolean hasNoAlpha(SheetAttributeSet attr, int row, int col) {
        // True only when -480 reads exactly 1.
        return attr.getInt(row, col, -480) == 1;
    }

    public static boolean isFillAllowed(SheetAttributeSet attr, int row, int col) {
        // True only when -104 reads exactly 1.
        return attr.getInt(row, col, -104) == 1;
    }

    public static int getOpacity(SheetAttributeSet attr, int row, int col) {
        // Start opacity percentage under -232, 0 when rejected.
        int v = attr.getInt(row, col, -232);
        return !SheetIndexHelper.isValid(v) ? 0 : v;
    }

    public static int getStrokeIndexNumber(SheetAttributeSet attr, int row, int col) {
        // Palette index of the default colour, -230, -1 when rejected.
        int v = attr.getInt(row, col, -230);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    public static com.android.a.a.f_2 getHighlightColor(SheetAttributeSet attr, int row, int col) {
        // Explicit default colour under -229, null when rejected.
        int v = attr.getInt(row, col, -229);
        return SheetIndexHelper.isValid(v) ? LegacyColors.fromCode(v) : null;
    }

    public static int getFillIndexNumber(SheetAttributeSet attr, int row, int col) {
        // Palette index of the first gradient colour, -226, -1 when rejected.
        int v = attr.getInt(row, col, -226);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    public static com.android.a.a.f_2 getFillPaintValue(SheetAttributeSet attr, int row, int col) {
        // Explicit first gradient colour under -208, null when rejected.
        int v = attr.getInt(row, col, -208);
        return SheetIndexHelper.isValid(v) ? LegacyColors.fromCode(v) : null;
    }

    public static int getLineDash(SheetAttributeSet attr, int row, int col) {
        // Factor under -207 that derives a kind-0 second colour, -1 when rejected.
        int v = attr.getInt(row, col, -207);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    public static int getStrokeNumber(SheetAttributeSet attr, int row, int col) {
        // Palette index of the second colour, -225, -1 when rejected.
        int v = attr.getInt(row, col, -225);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    public static com.android.a.a.f_2 getStrokePaintValue(SheetAttributeSet attr, int row, int col) {
        // Explicit second colour under -206, null when rejected.
        int v = attr.getInt(row, col, -206);
        return SheetIndexHelper.isValid(v) ? LegacyColors.fromCode(v) : null;
    }

    public static int getGradientPresetIndex(SheetAttributeSet attr, int row, int col) {
        // Preset gradient number under -227, -1 when rejected.
        int v = attr.getInt(row, col, -227);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    public static com.android.a.a.f_2[] getGradientColors(SheetAttributeSet attr, int row, int col) {
        // Converts the ints under 112 into a new array on each call, so callers may replace its
        // entries.
        int[] rgbs = (int[]) attr.getObject(row, col, 112, 536870967);
        if (rgbs != null) {
            int length = rgbs.length;
            com.android.a.a.f_2[] colors = new com.android.a.a.f_2[length];
            for (int i = 0; i < length; i++) {
                colors[i] = LegacyColors.fromCode(rgbs[i]);
            }
            return colors;
        }
        return null;
    }

    public static int[] getColorArray(SheetAttributeSet attr, int row, int col) {
        // Returns the int array under 112 as getObject gives it; createFillImageOrPaint clones it
        // before sorting.
        return (int[]) attr.getObject(row, col, 112, 536870967);
    }

    public static float[] getFloatArray(SheetAttributeSet attr, int row, int col) {
        return getFloatArray(attr, row, col, (float[]) null);
    }

    public static int getHorizontalOffset(SheetAttributeSet attr, int row, int col) {
        // End opacity percentage under -223, 0 when rejected.
        int v = attr.getInt(row, col, -223);
        return !SheetIndexHelper.isValid(v) ? 0 : v;
    }

    public static int getPaintType(SheetAttributeSet attr, int row, int col) {
        // Paint type under -222, -1 when rejected.
        int v = attr.getInt(row, col, -222);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    public static int getPaintSubType(SheetAttributeSet attr, int row, int col) {
        // Paint sub type under -221, -1 when rejected; the gradient builders accept 0 to 3.
        int v = attr.getInt(row, col, -221);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    public static int getImageSource(SheetAttributeSet attr, int row, int col) {
        // Picture source type under -220, -1 when rejected; 32 and up carry a loadable picture.
        int v = attr.getInt(row, col, -220);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    public static String getImageUrl(SheetAttributeSet attr, int row, int col) {
        return (String) attr.getObject(row, col, 117, 536870966);
    }

    public static ImageRef getImageRefObject(SheetAttributeSet attr, int row, int col) {
        return (ImageRef) attr.getObject(row, col, 169, 536870979);
    }

    public static String getImageRefText(SheetAttributeSet attr, int row, int col) {
        // The ImageRef text under 169 when present, otherwise the string under 118.
        ImageRef imageRef = getImageRefObject(attr, row, col);
        if (imageRef == null) {
            return (String) attr.getObject(row, col, 118, 536870966);
        }
        return imageRef.getText();
    }

    public static int getPatternIndex(SheetAttributeSet attr, int row, int col) {
        // Pattern number under -219, -1 when rejected.
        int v = attr.getInt(row, col, -219);
        return !SheetIndexHelper.isValid(v) ? -1 : v;
    }

    /**
     * 根据色板信息，读取该区域的纹理前景颜色。
     */
    private static com.android.a.a.f_2 getStrokeFillPaintMode( SheetAttributeSet attr,
                                                                int row, int col, PaintKey appKey, int veiwType) {
        com.android.a.a.f_2 fgcr = null;
        int colorIndexNum;
        // A PaintKey and a -218 index of 0 to 11 pick the palette colour; otherwise the colour
        // under -217.
        if (appKey != null && (colorIndexNum = getFillIndex(attr, row, col)) >= 0 && colorIndexNum <= 11) {
            fgcr = appKey.getColor(colorIndexNum);
        } else {
            fgcr = getFillPaintStyle(attr, row, col);
        }
        return adjustColorAlpha(fgcr, veiwType);
    }

    /**
     * 根据色板信息，读取该区域的纹理背景颜色。
     */
    private static com.android.a.a.f_2 getStrokeFillPaint( SheetAttributeSet attr,
                                                            int row, int col, PaintKey appKey, int veiwType) {
        com.android.a.a.f_2 fgcr = null;
        // A PaintKey and a -216 index of 0 to 11 pick the palette colour; otherwise the colour
        // under -215.
        if (appKey != null) {
            int colorIndexNum = getStrokeIndex(attr, row, col);
            if (colorIndexNum >= 0 && colorIndexNum <= 11) {
                fgcr = appKey.getColor(colorIndexNum);
            } else {
                fgcr = getStrokePaintStyle(attr, row, col);
            }
        } else {
            fgcr = getStrokePaintStyle(attr, row, col);
        }
        fgcr = adjustColorAlpha(fgcr, veiwType);
        return fgcr;
    }

    /**
     * 根据色板信息，读取该区域的第二种颜色。
     */
    public static com.android.a.a.f_2 getStrokePaint(SheetAttributeSet attr,
                                                       int row, int col, PaintKey appKey, int veiwType) {
        com.android.a.a.f_2 fgcr = null;
        // A PaintKey and a -225 index of 0 to 11 pick the palette colour; otherwise the colour
        // under -206.
        if (appKey != null) {
            int naturalNum = getStrokeNumber(attr, row, col);
            if (naturalNum >= 0 && naturalNum <= 11) {
                fgcr = appKey.getColor(naturalNum);
            } else {
                fgcr = getStrokePaintValue(attr, row, col);
            }
        } else {
            fgcr = getStrokePaintValue(attr, row, col);
        }
        fgcr = adjustColorAlpha(fgcr, veiwType);
        return fgcr;
    }

    public static int getImageKind(SheetAttributeSet attr, int row, int col) {
        // Gradient kind under -228, -1 when rejected.
        int value = attr.getInt(row, col, -228);
        if (!SheetIndexHelper.isValid(value)) {
            value = -1;
        }
        return value;
    }

    /** whether a fill is recorded at row, col: its -233 flag is set */
    public static boolean hasAttribute(SheetAttributeSet attr, int row, int col) {
        return SheetIndexHelper.isValid(attr.getInt(row, col, -233));
    }

    /** the fill type (the image type, 3 when unset) */
    public static int getFillType(SheetAttributeSet attr, int row, int col) {
        return getImageType(attr, row, col);
    }

    /** the fill mode (the image kind, -1 when unset) */
    public static int getFillMode(SheetAttributeSet attr, int row, int col) {
        return getImageKind(attr, row, col);
    }

    /** how the picture is kept: 0 held by its reference in the document, 1 linked by path */
    public static int getImageSourceMode(SheetAttributeSet attr, int row, int col) {
        return getImageRefObject(attr, row, col) != null ? 0 : 1;
    }

    /** the picture at path, through its named reference when embedded */
    public static e loadImage(String path, String name, boolean embedded) {
        // Without embedding, or with a null name, only the path is used; alpha is always kept.
        return loadImageByRef(embedded && name != null ? new ImageRef(name) : null, path, false);
    }

    /** the texture mode (the fill mode); 3 redraws its pattern for new bounds */
    public static int getTextureMode(SheetAttributeSet attr, int row, int col) {
        return getFillMode(attr, row, col);
    }

    /** the fill paint of row, col sized to bounds */
    public static com.android.a.a.z createPaint(SheetAttributeSet attr, int row, int col, com.android.a.a.ad bounds) {
        return getPaintForShape(attr, row, col, bounds);
    }

    /** whether an image is recorded for the object at index of kind */
    public static boolean hasImageAttr(SheetAttributeSet attr, int index, int kind) {
        // kind goes in as row and index as col.
        return getImageRefText(attr, kind, index) != null;
    }

    /** the recolour type of an image; -1 (none) as its attribute is not read here */
    public static int getRecolorType(SheetAttributeSet attr, int index, int imageIndex) {
        return -1;
    }

    /** the brightness of an image; 0 (unchanged) as its attribute is not read here */
    public static int getBrightness(SheetAttributeSet attr, int index, int imageIndex) {
        return 0;
    }


    /** whether set holds values under type at attribute id */
    public static boolean isFlagSet(emo.doors.SheetAttributeSet set, int type, int id) {
        // A null set gives false.
        return set != null && set.getValues(type, id) != null;
    }
}
