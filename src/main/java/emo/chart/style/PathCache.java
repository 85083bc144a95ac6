/*
 * Builds chart style descriptors as plain Object arrays from fixed static tables, and converts
 * between opacity percentages and 0–255 alpha values. seriesStyle fills per-style parameter arrays
 * and runs percentToAlpha over their second value unless raw values are requested. seriesEntry
 * combines borderColor, borderWidth and paletteColor, or toStops over tintPairs and shadePairs,
 * into one five-slot entry. indexColorTable is built from positionSize, and allSwatches from
 * zoneLayout. No method writes to the static tables, so the results depend only on their
 * arguments.
 */
package emo.chart.style;

import com.android.a.a.f_2;

public class PathCache {
    /**
     * Each of these three color rows has seven slots with slot 0 set to 0, and is indexed by the
     * 0..6 remainder that seriesEntry computes as i % 7.
     */
    private static final int[] primaryColors = {0, 5210557, 12603469, 10206041, 8414370, 4959430, 16225862};
    private static final int[] secondaryColors = {0, 3693962, 9189430, 7440703, 6047606, 3505553, 11955505};
    private static final int[] accentColors = {0, 4882107, 12471112, 10008916, 8216736, 4631237, 16159296};
    /**
     * Seven rows of three values, one row per index 0..6. seriesEntry pairs a tintPairs row with
     * stop positions {0, 35, 100} for group 3, and a shadePairs row with {0, 80, 100} for the
     * other gradient groups.
     */
    private static final int[][] tintPairs = {{12369084, 13684944, 15592941}, {10732799, 12572159, 15068927}, {16753313, 16760509, 16770533}, {14351783, 15007170, 16121830}, {13219304, 14273518, 15788793}, {10414847, 12316671, 15006207}, {16760454, 16765098, 16772059}};
    private static final int[][] shadePairs = {{0, 0, 0}, {2907544, 3963847, 3833035}, {10169642, 13319482, 13515575}, {7771445, 10208072, 10274630}, {6111614, 8083622, 8083366}, {2590624, 3584466, 3453910}, {13331485, 16748330, 16748326}};
    /**
     * Mixes boxed ints, nulls and two-row int[][] tables whose rows have equal length, the first
     * row being positions and the second colors, which is the shape toStops accepts.
     */
    private static Object[] styleTable = {16052707, null, 16777215, 16777215, 10206041, 251689215, 16711422, -218301187, 16579836, -2136151000, 16777215, 16773351, new int[][]{{0, 9, 50, 79, 100}, {16777215, 16777215, 8158332, 16777215, 16777215}}, new int[][]{{0, 9, 50, 79, 100}, {12506105, 10404351, 13970, 10404351, 12506105}}, new int[][]{{10, 60, 100}, {16511987, 15980760, 14912650}}, new int[][]{{10, 75}, {6527469, 2317215}}, new int[][]{{0, 78, 100}, {10830336, 16747545, 16773609}}, new int[][]{{0, 49, 50, 95, 100}, {5263440, 5855577, 0, 0, 0}}, new int[][]{{10, 90}, {8696319, 3693962}}, new int[][]{{0, 43, 48, 100}, {3675491, 8074450, 7483587, 3675491}}};
    private static Object[] altStyleTable = {345751, 14105142, 16777215, 5210557, 16711422, 9613047, 15173166, 397598, 1932782, 16251381, new int[][]{{25, 80}, {671872, 8234730}}, new int[][]{{0, 70}, {16755301, 15820544}}, 8224125, 4553144, 13643305, 16054009, null, 16777215, 16579836, 6046586};
    private static float[] scaleFactors = {1.0F, 1.42F, 1.45F, 0.8F, 1.5F, 1.42F, 1.0F, 1.06F, 0.07F, 2.3F, 2.48F, 2.48F, 0.83F, 0.83F, 1.93F, 0.9F, 0.0F, 1.4F, 1.4F, 0.71F};
    /**
     * Some rows are null, so any reader must null-check a row before indexing into it.
     */
    private static float[][] sizeTable = {{60.0F, 100.0F, 3.25F, 30.0F, 1.6F}, {50.0F, 100.0F, 2.01F, 117.0F, 1.8F}, {30.0F, 100.0F, 5.0F, 60.0F, 0.0F}, {70.0F, 100.0F, 3.0F, 90.0F, 2.5F}, {60.0F, 100.0F, 3.94F, 125.0F, 4.0F}, {40.0F, 100.0F, 1.97F, 267.0F, 1.6F}, null, {40.0F, -1.0F, 4.01F, 225.0F, 3.0F}, {20.0F, -1.0F, 8.0F, 90.0F, 6.0F}, {20.0F, -1.0F, 4.0F, 135.0F, 4.0F}, {60.0F, 100.0F, 3.25F, 200.0F, 1.0F}, {67.0F, 100.0F, 4.0F, 90.0F, 3.2F}, null, null, {65.0F, 100.0F, 3.0F, 117.0F, 3.0F}, null, {35.0F, -1.0F, 5.5F, 90.0F, 3.4F}, {0.0F, 100.0F, 4.0F, 0.0F, 0.0F}, {67.0F, 100.0F, 4.33F, 90.0F, 4.0F}, null};
    /**
     * positionSize indexes this table with i / 6, so its four entries cover i from 0 to 23.
     */
    private static int[] groupSizes = {5, 8, 11, 18};
    private static int baseAlpha = 153;
    /**
     * Each entry ORs baseAlpha into the top byte of a 24-bit value. Because 153 is above 127 the
     * int comes out negative, and indexColorTable masks that byte away again.
     */
    private static int[] alphaColors = {baseAlpha << 24 | 0x260000 | 0x7d00 | 0xe6, baseAlpha << 24 | 0xeb0000 | 0x2700 | 0x22, baseAlpha << 24 | 0xa80000 | 0xe000 | 0x34, baseAlpha << 24 | 0x7e0000 | 0x4d00 | 0xb9, baseAlpha << 24 | 0x1d0000 | 0xc700 | 0xf4, baseAlpha << 24 | 0xff0000 | 0x9000 | 4};
    /**
     * Each entry holds two rows of equal length: ascending positions from 0 to 100, then one color
     * per position.
     */
    private static int[][][] gradientStops = {{{0, 30, 65, 90, 100}, {130, 6684815, 12189798, 16711680, 16744960}}, {{0, 20, 50, 75, 90, 100}, {0, 64, 4194368, 9371712, 15889152, 16760576}}, {{0, 40, 70, 88, 100}, {0, 660108, 1580231, 7341524, 9190801}}, {{0, 40, 70, 100}, {6201087, 8766207, 12900095, 16772090}}, {{0, 8, 13, 21, 52, 56, 58, 71, 94, 100}, {14478325, 8628163, 7770041, 8628163, 16777215, 10249571, 8400941, 12603982, 15456980, 5580316}}, {{0, 13, 21, 63, 67, 69, 82, 100}, {16555979, 16298057, 16298057, 16705522, 16339616, 12912713, 11812485, 16298057}}, {{0, 25, 75, 100}, {251048, 2217696, 34790, 23743}}, {{0, 18, 36, 61, 82, 100}, {13421823, 10079487, 10053375, 13408767, 10079487, 13421823}}, {{0, 45, 70, 100}, {16773632, 16742912, 16712448, 5048328}}, {{0, 53, 83, 100}, {8685764, 13950719, 13950719, 9874324}}, {{0, 50, 100}, {14543823, 10270830, 1403667}}, {{0, 16, 47, 60, 71, 81, 100}, {3381759, 52428, 10066431, 3041170, 3355596, 1143039, 26265}}, {{0, 18, 36, 61, 82, 100}, {16509639, 16705522, 16435069, 16492925, 16503964, 16705522}}, {{0, 65, 100}, {16773073, 15789013, 13747103}}, {{0, 30, 70, 100}, {14070172, 13934188, 10900776, 6696978}}, {{0, 21, 35, 52, 73, 88, 100}, {10879915, 530839, 1740104, 16776960, 15603519, 15210342, 10879915}}, {{0, 25, 50, 75, 100}, {16724889, 16737843, 16776960, 108431, 3368703}}, {{0, 12, 30, 45, 77, 100}, {15129772, 15128458, 13085772, 15128458, 13085772, 15129772}}, {{0, 13, 21, 63, 67, 69, 82, 100}, {16508078, 12423722, 12423722, 16508078, 12423722, 8609303, 10651977, 16442295}}, {{0, 13, 28, 43, 58, 72, 87, 100}, {8541696, 16754688, 8541696, 16754688, 8541696, 16754688, 8541696, 16754688}}, {{0, 16, 18, 42, 53, 66, 76, 79, 100}, {16777215, 2039583, 16777215, 6513507, 13619151, 13619151, 2039583, 16777215, 8355711}}, {{0, 13, 21, 63, 67, 69, 82, 100}, {13355979, 6250335, 6250335, 16777215, 11711154, 2697513, 7829367, 15395562}}, {{0, 7, 32, 47, 85, 100}, {16777215, 15132390, 8225942, 15132390, 8225942, 15132390}}, {{0, 13, 28, 43, 58, 72, 87, 100}, {130, 18431, 130, 18431, 130, 18431, 130, 18431}}};

    /**
     * Example: for 40 percent, 40*255/100 = 102.0 and 255 - 102.5 = 152.5, which truncates to 152.
     * For 0 percent the result is 254, and for 100 percent it is -0.5, which truncates to 0.
     */
    public static final int percentToAlpha(int percent) {
        double caculate = ((double) (percent * 255)) / 100.0d;
        return (int) (255.0d - (0.5d + caculate));
    }

    /**
     * Group 2 ignores index and group 5 or above gives 0. For groups 0, 1, 3 and 4, index must be
     * in 0..6 or the array access throws.
     */
    private static int borderColor(int group, int index) {
        switch (group) {
            case 0:
                return primaryColors[index];
            case 1:
                return secondaryColors[index];
            case 2:
                return 16777215;
            case 3:
            case 4:
                return accentColors[index];
            default:
                return 0;
        }
    }

    /**
     * Width depends only on group, and index is not read; seriesEntry passes this width alongside
     * borderColor for the same group.
     */
    private static float borderWidth(int group, int index) {
        switch (group) {
            case 0:
            case 1:
                return 2.0f;
            case 2:
                return 3.0f;
            case 3:
            case 4:
                return 0.75f;
            default:
                return 0.0f;
        }
    }

    /**
     * Approximately inverts percentToAlpha by truncating 100 - alpha*100/255. Example: 152 gives
     * 100 - 59.6 = 40.4, so 40, which completes the round trip from 40 percent. Alpha 255 gives 0
     * and alpha 0 gives 100.
     */
    public static final int alphaToPercent(int alpha) {
        double value = (double) alpha;
        return (int) (100.0d - ((value * 100.0d) / 255.0d));
    }

    /**
     * Group 0 returns the constant, groups 1 and 2 both read primaryColors[index], and any other
     * group gives 0. seriesEntry only calls this for groups 0 to 2.
     */
    private static int paletteColor(int group, int index) {
        if (group == 0) {
            return 16777215;
        }
        if (group != 1) {
            return group != 2 ? 0 : primaryColors[index];
        }
        return primaryColors[index];
    }

    /**
     * Index 0 returns mode 0 with the four other slots NaN. Other indexes return {mode 1, size,
     * ratio, offset, 0.5}. Example: 5 gives {1, 50, 55.5, 4, 0.5}.
     */
    public static float[] zoneLayout(int i) {
        float mode = i == 0 ? 0.0f : 1.0f;
        float ratio = Float.NaN;
        if (i == 0) {
            return new float[]{mode, Float.NaN, Float.NaN, Float.NaN, Float.NaN};
        }
        float size = i == 1 ? 48.0f : 50.0f;
        // The offset steps by thresholds: 0 for 1..3, 4 for 4..6, and 8 from 7 upward.
        float offset = i <= 3 ? 0.0f : i <= 6 ? 4.0f : 8.0f;
        switch (i) {
            case 1:
                ratio = 35.0f;
                break;
            case 2:
                ratio = 55.0f;
                break;
            case 3:
            case 6:
                ratio = 90.0f;
                break;
            case 4:
                ratio = 38.5f;
                break;
            case 5:
            case 8:
                ratio = 55.5f;
                break;
            case 7:
                ratio = 40.0f;
                break;
            case 9:
                ratio = 92.0f;
                break;
        }
        // An index above 9 or below 0 matches no case, so ratio stays NaN while the other slots
        // are still filled.
        return new float[]{mode, size, ratio, offset, 0.5f};
    }

    /**
     * Example: 13 gives group 2, so the result is {alphaColors[1], groupSizes[2] = 11}. An index
     * outside 0..23 throws.
     */
    public static int[] positionSize(int i) {
        int group = i / 6;
        return new int[]{alphaColors[i % 6], groupSizes[group]};
    }

    public static Object[] defaultStyles() {
        return allSeriesStyles(false);
    }

    /**
     * Builds the same array that seriesStyle returns for index 0.
     */
    public static Object[] emptyStyle() {
        return new Object[]{0, f_2.i, null};
    }

    /**
     * Each params array has nine floats, and slot 1 is a percentage. Index 0 returns kind 0 with
     * null params. An index outside 0..23 matches no case and yields {1, f_2.i, null}.
     */
    private static Object[] seriesStyle(int i, boolean raw) {
        float[] params = null;
        switch (i) {
            case 0:
                return new Object[]{0, f_2.i, null};
            case 1:
                params = new float[]{0.0f, 60.0f, 1.0f, 1.0f, 0.0f, 0.0f, 4.0f, 45.0f, 3.0f};
                break;
            case 2:
                params = new float[]{1.0f, 60.0f, 1.0f, 1.0f, 0.0f, 0.0f, 4.0f, 90.0f, 3.0f};
                break;
            case 3:
                params = new float[]{2.0f, 60.0f, 1.0f, 1.0f, 0.0f, 0.0f, 4.0f, 135.0f, 3.0f};
                break;
            case 4:
                params = new float[]{3.0f, 60.0f, 1.0f, 1.0f, 0.0f, 0.0f, 4.0f, 0.0f, 3.0f};
                break;
            case 5:
                params = new float[]{4.0f, 60.0f, 1.02f, 1.02f, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f};
                break;
            case 6:
                params = new float[]{5.0f, 60.0f, 1.0f, 1.0f, 0.0f, 0.0f, 4.0f, 180.0f, 3.0f};
                break;
            case 7:
                params = new float[]{6.0f, 60.0f, 1.0f, 1.0f, 0.0f, 0.0f, 4.0f, 315.0f, 3.0f};
                break;
            case 8:
                params = new float[]{7.0f, 60.0f, 1.0f, 1.0f, 0.0f, 0.0f, 4.0f, 270.0f, 3.0f};
                break;
            case 9:
                params = new float[]{8.0f, 60.0f, 1.0f, 1.0f, 0.0f, 0.0f, 4.0f, 225.0f, 3.0f};
                break;
            case 10:
                params = new float[]{0.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 5.0f, 225.0f, 4.0f};
                break;
            case 11:
                params = new float[]{1.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 5.0f, 270.0f, 4.0f};
                break;
            case 12:
                params = new float[]{2.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 5.0f, 315.0f, 4.0f};
                break;
            case 13:
                params = new float[]{3.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 5.0f, 180.0f, 4.0f};
                break;
            case 14:
                params = new float[]{4.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 9.0f, 0.0f, 0.0f};
                break;
            case 15:
                params = new float[]{5.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 5.0f, 0.0f, 4.0f};
                break;
            case 16:
                params = new float[]{6.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 5.0f, 135.0f, 4.0f};
                break;
            case 17:
                params = new float[]{7.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 5.0f, 90.0f, 4.0f};
                break;
            case 18:
                params = new float[]{8.0f, 50.0f, 0.0f, 0.0f, 0.0f, 0.0f, 5.0f, 45.0f, 4.0f};
                break;
            case 19:
                // For 19 to 23, raw and non-raw are entirely different arrays, not just a
                // converted slot 1.
                params = raw ? new float[]{4.0f, 68.0f, 1.0f, 0.23f, 0.12f, 0.0f, 4.73f, 128.0f, 24.4f} : new float[]{8.0f, 80.0f, 1.0f, 0.23f, 0.12f, 0.0f, 6.0f, 225.0f, 0.0f};
                break;
            case 20:
                params = raw ? new float[]{6.0f, 68.0f, 1.0f, 0.23f, -0.12f, 0.0f, 4.73f, 250.0f, 15.8f} : new float[]{6.0f, 80.0f, 1.0f, 0.23f, -0.12f, 0.0f, 6.0f, 315.0f, 0.0f};
                break;
            case 21:
                params = raw ? new float[]{7.0f, 75.0f, 0.9f, -0.19f, 0.0f, 0.0f, 5.91f, 90.0f, 3.0f} : new float[]{7.0f, 85.0f, 0.9f, -0.19f, 0.0f, 0.0f, 12.0f, 90.0f, 25.0f};
                break;
            case 22:
                params = raw ? new float[]{6.0f, 80.0f, 1.0f, -0.23f, 0.08004f, 0.0f, 4.73f, 25.0f, 0.0f} : new float[]{8.0f, 80.0f, 1.0f, -0.23f, 0.08004f, 0.0f, 6.0f, 135.0f, 1.0f};
                break;
            case 23:
                params = raw ? new float[]{6.0f, 80.0f, 1.0f, -0.23f, -0.08004f, 0.0f, 4.73f, 33.3f, 0.0f} : new float[]{6.0f, 80.0f, 1.0f, -0.23f, -0.08004f, 0.0f, 6.0f, 45.0f, 1.0f};
                break;
        }
        // Kind 2 marks the contiguous block 10..18, index 0 has already returned kind 0, and every
        // other index is kind 1.
        int kind = 1;
        if (i >= 10 && i <= 18) {
            kind = 2;
        }
        // The percentage is replaced in place; each call builds a fresh array, so nothing is
        // shared. Example: 60 becomes 255 - 153.5 = 101.5, truncated to 101, and 50 becomes 127.
        if (params != null && !raw) {
            params[1] = (float) percentToAlpha((int) params[1]);
        }
        return new Object[]{kind, f_2.i, params};
    }

    /**
     * Slot i of the result is seriesStyle(i, raw) for all 24 indexes.
     */
    private static Object[] allSeriesStyles(boolean raw) {
        Object[] arr = new Object[24];
        for (int i = 0; i < 24; i++) {
            arr[i] = seriesStyle(i, raw);
        }
        return arr;
    }

    /**
     * Indexes 0..20 split into three types of seven by i / 7. Example: 16 gives type 2 and index
     * 2, so width 3, the stops array starting with 65, and new f_2(192, 80, 77).
     */
    public static Object[] themeEntry(int i) {
        if (i < 0 || i > 20) {
            return null;
        }
        int type = i / 7;
        int index = i % 7;
        f_2 color = null;
        float width = 0.0f;
        float[] stops = null;
        if (type == 0) {
            width = 0.75f;
            stops = null;
        } else if (type == 1) {
            width = 2.0f;
            stops = new float[]{62.0f, 1.0f, 3.15f, 90.0f, 1.6f};
        } else if (type == 2) {
            width = 3.0f;
            stops = new float[]{65.0f, 1.0f, 3.15f, 90.0f, 1.6f};
        }
        // Index 0 uses f_2.i for every type. Indexes 1 to 6 use one triple for type 0 and a
        // slightly different triple shared by types 1 and 2.
        switch (index) {
            case 0:
                color = f_2.i;
                break;
            case 1:
                if (type == 0) {
                    color = new f_2(74, 126, 187);
                    break;
                } else {
                    color = new f_2(79, 129, 189);
                    break;
                }
            case 2:
                if (type == 0) {
                    color = new f_2(190, 75, 72);
                    break;
                } else {
                    color = new f_2(192, 80, 77);
                    break;
                }
            case 3:
                if (type == 0) {
                    color = new f_2(152, 185, 84);
                    break;
                } else {
                    color = new f_2(155, 187, 89);
                    break;
                }
            case 4:
                if (type == 0) {
                    color = new f_2(125, 96, 160);
                    break;
                } else {
                    color = new f_2(128, 100, 162);
                    break;
                }
            case 5:
                if (type == 0) {
                    color = new f_2(70, 170, 197);
                    break;
                } else {
                    color = new f_2(75, 172, 198);
                    break;
                }
            case 6:
                if (type == 0) {
                    color = new f_2(246, 146, 64);
                    break;
                } else {
                    color = new f_2(247, 150, 70);
                    break;
                }
        }
        return new Object[]{color, width, stops};
    }

    /**
     * Slot 0 is the {-1, -1, -1} sentinel. Slots 1 to 24 hold positionSize(i - 1), so together
     * they cover exactly the 0..23 range that groupSizes allows.
     */
    public static int[][] indexColorTable() {
        int[][] table = new int[25][];
        table[0] = new int[]{-1, -1, -1};
        for (int i = 1; i < 25; i++) {
            int[] entry = positionSize(i - 1);
            // The mask keeps the low 24 bits, which drops the baseAlpha byte and makes the value
            // non-negative; the third value is always 60.
            table[i] = new int[]{16777215 & entry[0], entry[1], 60};
        }
        return table;
    }

    public static Object[] allSwatches() {
        Object[] arr = new Object[10];
        for (int i = 0; i < 10; i++) {
            arr[i] = zoneLayout(i);
        }
        return arr;
    }

    /**
     * Example: 24 gives group 3 and index 3, producing accentColors[3], width 0.75, stops from
     * toStops over {0, 35, 100} and tintPairs[3], then f_2.i and the array beginning with 62.
     */
    public static final Object[] seriesEntry(int i) {
        int group = i / 7;
        int index = i % 7;
        f_2 color = new f_2(borderColor(group, index));
        float borderWidth = borderWidth(group, index);
        Object stops;
        if (group == 0 || group == 1 || group == 2) {
            stops = new f_2(paletteColor(group, index));
        } else {
            // Groups 0 to 2 get a single f_2 from paletteColor, while group 3 and above get a
            // gradient from toStops.
            stops = toStops(new int[][]{group == 3 ? new int[]{0, 35, 100} : new int[]{0, 80, 100}, group == 3 ? tintPairs[index] : shadePairs[index]});
        }
        // The result has five slots: border color, width, fill, f_2.i for groups 0 and 3 or f_2.a
        // otherwise, and a pair holding a float array (null for groups 0, 1 and 5 upward) and
        // f_2.i.
        return new Object[]{color, borderWidth, stops, group == 0 || group == 3 ? f_2.i : f_2.a, new Object[]{group == 2 || group == 3 ? new float[]{62.0f, 1.0f, 3.15f, 90.0f, 1.6f} : group == 4 ? new float[]{65.0f, 1.0f, 3.15f, 90.0f, 1.8f} : null, f_2.i}};
    }

    /**
     * Divides each position by 100, so {0, 35, 100} becomes {0, 0.35, 1.0}. The second row must be
     * at least as long as the first, and the result is {float[] positions, f_2[] colors}.
     */
    public static Object toStops(int[][] table) {
        int length = table[0].length;
        float[] positions = new float[length];
        f_2[] colors = new f_2[length];
        for (int i = 0; i < length; i++) {
            positions[i] = ((float) table[0][i]) / 100.0f;
            colors[i] = new f_2(table[1][i]);
        }
        return new Object[]{positions, colors};
    }
}
