/*
 * Turns a run of attribute triples into one comma-separated description. A first scan reads the
 * base style entry, type -307; when it names a style of 0 or more, that style's triples become the
 * reference, so equal values are skipped, flags are reported only where they differ, and zero or
 * off values are spelled out as with model -1. Two border passes then pick a border line index and
 * choose a shadowed setting, one box, or separate sides. The main pass walks every triple in array
 * order and appends "name: value, " pieces, while text-data types only mark their category; border
 * text and categories follow last.
 */
package emo.wp.model;

import com.android.a.a.f_2;

import emo.base.common.ColorNames;
import emo.base.common.LocaleInfo;
import emo.commonkit.ColorUtil;
import emo.commonkit.UnitNames;
import emo.doors.config.AppConfig;
import emo.core.text.model.Document;
import emo.resource.object.format.FontConstantsObj;
import emo.resource.object.graphics.PopupConstantsObj;
import emo.resource.object.wpconstants.WpmodelObj;
import emo.simpletext.format.NumberUtil;
import emo.simpletext.model.AttributeSet;
import emo.wp.funcs.find.FindUtility;
import emo.wp.funcs.list.BNUtility;

// Builds the human-readable description of a raw attribute array, covering border,
// shading, spacing and font settings.
public class AttributeDescriptionHelper extends emo.simpletext.model.AttributeHelper
{

    /**
     * Describes a flat array of entries as one comma-separated string. Each entry is three shorts:
     * a type, then two shorts that readIntValue joins into one int, so the array is expected to
     * hold whole triples. With model 3 the result always ends with the auto-update text instead of
     * losing its trailing separator. With model -1, as with a resolved base style, zero, off and
     * automatic values are also spelled out where they are otherwise skipped.
     */
    public static String describeAttributes(final short[] attributes, final int model, final Document doc) {
        // The document's style manager, cast to AttributeSetter, answers every style, library,
        // border, spacing and flag lookup below. The cast runs before the empty checks, so doc
        // must be non-null even when attributes is empty.
        final AttributeSetter attrSet = (AttributeSetter) doc.getAttributeStyleManager();
        // result collects the base style prefix and then each described attribute as a "name:
        // value, " piece in array order. The trailing ", " left on the last piece is what the end
        // of the method trims.
        String result = "";
        // borderStr is filled only inside the hasBorder block and is appended after all
        // per-attribute pieces, so border text always comes after them, followed only by the
        // text-data categories.
        String borderStr = "";
        // Null, empty, or fewer than three entries yields the auto-update text for model 3 and an
        // empty string otherwise.
        if (attributes == null || attributes.length == 0) {
            return model == 3 ? "自动更新" : result;
        }
        // Past these two guards at least one whole triple exists, so the first entry's type and
        // both value halves can be read.
        if (attributes.length < 3) {
            return model == 3 ? "自动更新" : result;
        }
        // Pixel mode overrides the other unit choices for the indent and spacing cases below.
        boolean useWhichP = AppConfig.isPixelUnit();
        // An empty array, not null, stands in when there is no base style, so the loops bounded by
        // its length simply do nothing.
        short[] baseStyleAttr = new short[0];
        // bBaseStyle is set only after a style index of 0 or more is found. Many cases below test
        // it next to model == -1 to decide whether zero, off or automatic values are spelled out.
        boolean bBaseStyle = false;
        // only the first base style entry is looked at
        for (int index = 0; index < attributes.length; index += 3) {
            // The value is read before the type is tested, so every entry is consumed as a full
            // triple.
            int style = readIntValue(attributes[index + 1], attributes[index + 2]);
            // Type -307 holds the base style index. In the main pass it falls to the default case
            // and adds nothing of its own.
            if (attributes[index] != -307) {
                continue;
            }
            // A style of Integer.MIN_VALUE replaces result for models 0 and 2 but appends for
            // model -1. Since result is still empty here, both start the string. Only a style of 0
            // or more resolves a base style; any other value leaves bBaseStyle false but still
            // ends the scan.
            if (style == Integer.MIN_VALUE && (model == 0 || model == 2)) {
                result = "基本段落样式的字体";
                // The " + " joins this prefix to the attribute pieces appended later, since result
                // is only ever extended after this scan.
                result += " + ";
            } else if (style == Integer.MIN_VALUE && model == -1) {
                result += "默认段落字体 + ";
            } else if (style >= 0) {
                // An unnamed style is labeled by model: 0 and 2 get the default paragraph font
                // text, and every other model gets the body text.
                if (attrSet.getStyleName(style) == null) {
                    result = model != 0 && model != 2 ? "正文 + " : "默认段落字体 + ";
                } else {
                    // A named style contributes its name and " + " whatever the model, so the
                    // model only matters for an unnamed style.
                    result = attrSet.getStyleName(style) + " + ";
                }
                bBaseStyle = true;
            }
            break;
        }
        int baseStyle;
        // getStyle is called only on this branch. Without a base style the empty array set above
        // stays in baseStyleAttr.
        if (bBaseStyle) {
            // Reads the same -307 entry again. baseStyle stays -1 without a base style, which
            // keeps the tab case from reading base tab stops.
            baseStyle = findAttributeValue(attributes, -307);
            // getStyle returns the base style's own triples. They drive the border side flags, the
            // skips for -325, -324 and -323, the flag comparisons and the tab merge.
            baseStyleAttr = attrSet.getStyle(baseStyle);
        } else {
            // -1 marks no base style for the tab case, which tests baseStyle >= 0 before reading
            // base tab stops.
            baseStyle = -1;
        }
        // hasBorder decides whether the border block runs at all. It can become true without any
        // usable line, and the block may then still end with borderStr empty.
        boolean hasBorder = false;
        // hasBorderLine is true only when a non-empty line array was found in the attributes. Both
        // the per-side descriptions and the shadowed setting need it.
        boolean hasBorderLine = false;
        // -2147483647 here means no border line index yet. The box form below requires a real
        // index.
        int borderIndex = -2147483647;
        // First border pass: each of the six border types is examined in array order, and the pass
        // ends at the first one whose library line array is non-empty.
        for (int i10 = 0; i10 < attributes.length; i10 += 3) {
            short ia_type = attributes[i10];
            // As in every pass, the value is read before the type test, so non-border triples are
            // decoded too.
            int value = readIntValue(attributes[i10 + 1], attributes[i10 + 2]);
            // The six border types. Type 151 holding the marker value counts as a border only for
            // model -1 or with a base style, and only when the base style has a line on any side
            // type.
            if (ia_type == 47 || ia_type == 48 || ia_type == 49 || ia_type == 50 || ia_type == 153 || ia_type == 151) {
                // Here only the marker -2147483647 skips the library lookup. Integer.MIN_VALUE,
                // which most later cases skip as absent, still goes to getArray on the else
                // branch.
                if (value == -2147483647) {
                    // Of the six types, only 151 can set hasBorder from the marker; the other five
                    // add nothing in this pass when they hold it.
                    if (ia_type == 151 && (model == -1 || bBaseStyle)
                            && (containsAttribute(baseStyleAttr, 47) || containsAttribute(baseStyleAttr, 48)
                            || containsAttribute(baseStyleAttr, 49) || containsAttribute(baseStyleAttr, 50)
                            || containsAttribute(baseStyleAttr, 153))) {
                        hasBorder = true;
                    }
                } else {
                    // The value is used as an index into the library array store under key
                    // 268435478. A null or empty answer means no usable line for this entry.
                    short[] line = attrSet.getLib().getArray(268435478, value);
                    if (line != null && line.length != 0) {
                        if (bBaseStyle && value == -2147483647 && !containsAttribute(baseStyleAttr, 47)
                                && !containsAttribute(baseStyleAttr, 48) && !containsAttribute(baseStyleAttr, 49)
                                && !containsAttribute(baseStyleAttr, 50) && !containsAttribute(baseStyleAttr, 153)) {
                            hasBorderLine = true;
                            borderIndex = -2147483647;
                        } else {
                            // On the first border type with a non-empty line array, borderIndex
                            // takes the value of the type 47 entry and the scan stops. The shadow
                            // and box descriptions later read that line.
                            borderIndex = findAttributeValue(attributes, 47);
                            hasBorderLine = true;
                        }
                        hasBorder = true;
                        break;
                    }
                    // hasBorder is set even when the line array is null or empty, but
                    // hasBorderLine is not, so the per-side lines below are skipped.
                    hasBorder = true;
                }
            }
        }
        // The block builds borderStr in one of three forms: a shadowed setting, one box for four
        // matching sides, or a list of sides, with the none text where a side is cleared.
        if (hasBorder) {
            int fAttr = 0;
            int sAttr = 0;
            int tAttr = 0;
            int ttAttr = 0;
            int aAttr = 0;
            // fAttr, sAttr, tAttr, ttAttr and aAttr record which of types 47, 48, 49, 50 and 153
            // the base style draws with a non-empty line. A side cleared in the attributes can
            // then be reported as having none.
            if (bBaseStyle) {
                // Every border triple of the base style with a non-empty line sets the matching
                // side flag. The flags stay 0 without a base style, so no side is then reported as
                // none by the flag tests in the per-side switch.
                for (int w = 0; w < baseStyleAttr.length; w += 3) {
                    short ia_type = baseStyleAttr[w];
                    int value = readIntValue(baseStyleAttr[w + 1], baseStyleAttr[w + 2]);
                    // Only Integer.MIN_VALUE is skipped here; the marker -2147483647 still goes to
                    // the library lookup. Type 151 passes this test but sets no flag.
                    if ((ia_type == 47 || ia_type == 48 || ia_type == 49 || ia_type == 50 || ia_type == 153 || ia_type == 151)
                            && value != Integer.MIN_VALUE) {
                        short[] line = attrSet.getLib().getArray(268435478, value);
                        if (line != null && line.length != 0) {
                            if (ia_type == 47) {
                                fAttr = 1;
                            } else if (ia_type == 50) {
                                ttAttr = 1;
                            } else if (ia_type == 48) {
                                sAttr = 1;
                            } else if (ia_type == 49) {
                                tAttr = 1;
                            } else if (ia_type == 153) {
                                aAttr = 1;
                            }
                        }
                        hasBorder = true;
                    }
                }
            }
            // The prefix is the key name at index 89 plus ": ". The end of the per-side form
            // compares against this same text to drop a border with nothing described.
            String borderPrefix = WpmodelObj.ATTRIBUTE_KEY_NAMES[89] + ": ";
            // The setting is read from all attributes wrapped in a new AttributeSet. It feeds the
            // four distance getters, the shadow test and the none test.
            short[] borderSetStyle = attrSet.getBorderSetting(new AttributeSet(attributes));
            // A non-null empty setting array means the border setting is none. A null one does
            // not.
            boolean borderSetNoBorder = borderSetStyle != null && borderSetStyle.length == 0;
            // Each distance string is filled only for a non-default distance and is later placed
            // inside that side's parentheses; tDesc also serves type 153.
            String tDesc = "";
            String bDesc = "";
            String lDesc = "";
            String rDesc = "";
            // hasDist turns true when any side has a shown distance, and that rules out both the
            // shadowed setting and the single box.
            boolean hasDist = false;
            // Distances are truncated to whole points. A top or bottom of 1, a left or right of 4,
            // and anything zero or below count as default and are omitted. Example: 2.6 becomes 2
            // and is shown.
            int fValue = (int) attrSet.getBorderDistanceTop(borderSetStyle, true);
            if (fValue != 1 && fValue > 0)
            {
                // The piece holds the whole points, the point unit and the fixed distance wording.
                // For example, a top distance of 3 gives "3" followed by the unit and the wording.
                tDesc = tDesc + Integer.toString(fValue) + UnitNames.getPointUnit() + "边框间距";
                hasDist = true;
            }
            fValue = (int) attrSet.getBorderDistanceBottom(borderSetStyle, true);
            if (fValue != 1 && fValue > 0)
            {
                bDesc = bDesc + Integer.toString(fValue) + UnitNames.getPointUnit() + "边框间距";
                hasDist = true;
            }
            // Left and right treat 4 as the default instead of 1: a left distance of 4 adds
            // nothing, while 6 is shown and sets hasDist.
            fValue = (int) attrSet.getBorderDistanceLeft(borderSetStyle, true);
            if (fValue != 4 && fValue > 0)
            {
                lDesc = lDesc + Integer.toString(fValue) + UnitNames.getPointUnit() + "边框间距";
                hasDist = true;
            }
            fValue = (int) attrSet.getBorderDistanceRight(borderSetStyle, true);
            if (fValue != 4 && fValue > 0)
            {
                rDesc = rDesc + Integer.toString(fValue) + UnitNames.getPointUnit() + "边框间距";
                hasDist = true;
            }
            // The shadow form is used only when a setting exists, it has a shadow, and no side has
            // a custom distance. Otherwise each side is described separately.
            if (borderSetStyle != null && borderSetStyle.length > 0 && attrSet.getBorderHasShadow(borderSetStyle) && !hasDist)
            {
                // borderIndex still holds -2147483647 when the first pass found no non-empty line.
                // The library answer for it decides whether the base style fallback runs.
                short[] line = attrSet.getLib().getArray(268435478, borderIndex);
                // Without a usable line in the attributes, the first non-empty border line in the
                // base style supplies the index, again taken from that style's type 47 entry.
                if ((line == null || line.length == 0) && bBaseStyle)
                {
                    // Fallback over the base style's triples. The first border type with a
                    // non-empty line ends the loop and sets borderIndex from the base style's type
                    // 47 entry.
                    for (int t1 = 0; t1 < baseStyleAttr.length; t1 += 3)
                    {
                        short ia_type = baseStyleAttr[t1];
                        int value = readIntValue(baseStyleAttr[t1 + 1], baseStyleAttr[t1 + 2]);
                        if (value != Integer.MIN_VALUE)
                        {
                            short[] baseLine = attrSet.getLib().getArray(268435478, value);
                            // The library lookup happens before the type test, so every base
                            // triple that is not Integer.MIN_VALUE is looked up, border type or
                            // not.
                            if (baseLine != null && baseLine.length != 0
                                    && (ia_type == 47 || ia_type == 48 || ia_type == 49 || ia_type == 50 || ia_type == 153 || ia_type == 151))
                            {
                                borderIndex = findAttributeValue(baseStyleAttr, 47);
                                hasBorder = true;
                                break;
                            }
                            hasBorder = true;
                        }
                    }
                }
                // The line is read again because the fallback may have changed borderIndex.
                line = attrSet.getLib().getArray(268435478, borderIndex);
                // Without hasBorderLine the shadow setting is described as none, even if the base
                // style supplied a line.
                if (line != null && hasBorderLine)
                {
                    // The shadowed setting uses the setting name at index 1 and the fixed shadow
                    // text, followed by the line's style name, colour name and width.
                    String desc = borderPrefix + WpmodelObj.NAME_BORDER_SETTING[1] + ": " + "( " + "带阴影";
                    // A negative line type leaves the style name out, so the shadow text is
                    // followed directly by ", ".
                    if (attrSet.getBorderLineType(line) >= 0)
                        desc += WpmodelObj.NAME_BORDER_STYLE[attrSet.getBorderLineType(line)];
                    desc += ", ";
                    desc += ColorNames.getName(attrSet.getBorderColor(line));
                    desc += ", ";
                    // Float.toString prints the width as a float, so 1.5 reads "1.5" and 1 reads
                    // "1.0", unlike the NumberUtil formatting used for spacing.
                    desc += Float.toString(attrSet.getBorderWidth(line));
                    desc += UnitNames.getPointUnit();
                    desc += " ), ";
                    borderStr = desc;
                } else
                {
                    // Setting name index 0 is the none text. It is shown when no line is usable or
                    // hasBorderLine is false.
                    borderStr = borderPrefix + WpmodelObj.NAME_BORDER_SETTING[0] + ", ";
                }
            } else
            {
                // Each side string ends up empty, one full description with its distance, or a
                // none entry. They are joined later in a fixed order, whatever the array order.
                String tStr = "";
                String bStr = "";
                String lStr = "";
                String rStr = "";
                String aStr = "";
                // A side gets its own line description only when its value is an index of 0 or
                // more and a border line was found. Otherwise the none text is added under each
                // case's condition, which mostly needs the base style to draw that side.
                for (int k1 = 0; k1 < attributes.length; k1 += 3)
                {
                    short ia_type = attributes[k1];
                    int value = readIntValue(attributes[k1 + 1], attributes[k1 + 2]);
                    switch (ia_type)
                    {
                    // Type 47 pairs with tDesc from getBorderDistanceTop and with fAttr from the
                    // base style scan.
                    case 47: // '/'
                        // Only a non-negative index with a line found in the first pass is
                        // described; a null library answer ends this case with nothing added.
                        if (value >= 0 && hasBorderLine)
                        {
                            short[] line = attrSet.getLib().getArray(268435478, value);
                            if (line == null)
                                break;
                            tStr += WpmodelObj.BORDERSIDE[0] + ": ";
                            tStr += "( ";
                            // With a non-empty setting that has a shadow, this branch is reached
                            // only because a distance was shown, so the shadow text can sit beside
                            // that distance here.
                            if (attrSet.getBorderHasShadow(borderSetStyle))
                                tStr += "带阴影";
                            if (attrSet.getBorderLineType(line) >= 0)
                                tStr += WpmodelObj.NAME_BORDER_STYLE[attrSet.getBorderLineType(line)];
                            tStr += ", ";
                            tStr += ColorNames.getName(attrSet.getBorderColor(line));
                            tStr += ", ";
                            tStr += Float.toString(attrSet.getBorderWidth(line));
                            tStr += UnitNames.getPointUnit();
                            // A non-empty distance goes inside the parentheses, after the width
                            // and before the closing " ), ".
                            if (tDesc.length() > 0)
                                tStr = tStr + ", " + "距正文" + ": " + tDesc;
                            tStr += " ), ";
                        } else
                        if (fAttr != 0 && (value == -2147483647 || borderSetNoBorder))
                            tStr = tStr + WpmodelObj.BORDERSIDE[0] + ": " + "( " + WpmodelObj.NAME_BORDER_SETTING[0] + " ), ";
                        break;

                    // Type 48 pairs with bDesc and with sAttr; the flag names do not follow the
                    // side order.
                    case 48: // '0'
                        if (value >= 0 && hasBorderLine)
                        {
                            short[] line = attrSet.getLib().getArray(268435478, value);
                            if (line == null)
                                break;
                            bStr += WpmodelObj.BORDERSIDE[1] + ": ";
                            bStr += "( ";
                            if (attrSet.getBorderHasShadow(borderSetStyle))
                                bStr += "带阴影";
                            if (attrSet.getBorderLineType(line) >= 0)
                                bStr += WpmodelObj.NAME_BORDER_STYLE[attrSet.getBorderLineType(line)];
                            bStr += ", ";
                            bStr += ColorNames.getName(attrSet.getBorderColor(line));
                            bStr += ", ";
                            bStr += Float.toString(attrSet.getBorderWidth(line));
                            bStr += UnitNames.getPointUnit();
                            if (bDesc.length() > 0)
                                bStr = bStr + ", " + "距正文" + ": " + bDesc;
                            bStr += " ), ";
                        } else
                        if (sAttr != 0 && (value == -2147483647 || borderSetNoBorder))
                            bStr = bStr + WpmodelObj.BORDERSIDE[1] + ": " + "( " + WpmodelObj.NAME_BORDER_SETTING[0] + " ), ";
                        break;

                    // Type 49 pairs with lDesc and with tAttr.
                    case 49: // '1'
                        if (value >= 0 && hasBorderLine)
                        {
                            short[] line = attrSet.getLib().getArray(268435478, value);
                            if (line == null)
                                break;
                            lStr += WpmodelObj.BORDERSIDE[2] + ": ";
                            lStr += "( ";
                            if (attrSet.getBorderHasShadow(borderSetStyle))
                                lStr += "带阴影";
                            if (attrSet.getBorderLineType(line) >= 0)
                                lStr += WpmodelObj.NAME_BORDER_STYLE[attrSet.getBorderLineType(line)];
                            lStr += ", ";
                            lStr += ColorNames.getName(attrSet.getBorderColor(line));
                            lStr += ", ";
                            lStr += Float.toString(attrSet.getBorderWidth(line));
                            lStr += UnitNames.getPointUnit();
                            if (lDesc.length() > 0)
                                lStr = lStr + ", " + "距正文" + ": " + lDesc;
                            lStr += " ), ";
                        } else
                        if (tAttr != 0 && (value == -2147483647 || borderSetNoBorder))
                            lStr = lStr + WpmodelObj.BORDERSIDE[2] + ": " + "( " + WpmodelObj.NAME_BORDER_SETTING[0] + " ), ";
                        break;

                    // Type 50 pairs with rDesc and with ttAttr.
                    case 50: // '2'
                        if (value >= 0 && hasBorderLine)
                        {
                            short[] line = attrSet.getLib().getArray(268435478, value);
                            if (line == null)
                                break;
                            rStr += WpmodelObj.BORDERSIDE[3] + ": ";
                            rStr += "( ";
                            if (attrSet.getBorderHasShadow(borderSetStyle))
                                rStr += "带阴影";
                            if (attrSet.getBorderLineType(line) >= 0)
                                rStr += WpmodelObj.NAME_BORDER_STYLE[attrSet.getBorderLineType(line)];
                            rStr += ", ";
                            rStr += ColorNames.getName(attrSet.getBorderColor(line));
                            rStr += ", ";
                            rStr += Float.toString(attrSet.getBorderWidth(line));
                            rStr += UnitNames.getPointUnit();
                            if (rDesc.length() > 0)
                                rStr = rStr + ", " + "距正文" + ": " + rDesc;
                            rStr += " ), ";
                        } else
                        if (ttAttr != 0 && (value == -2147483647 || borderSetNoBorder))
                            rStr = rStr + WpmodelObj.BORDERSIDE[3] + ": " + "( " + WpmodelObj.NAME_BORDER_SETTING[0] + " ), ";
                        break;

                    // Type 153 reuses tDesc, the distance from getBorderDistanceTop, and pairs
                    // with aAttr.
                    case 153: // '\231'
                        if (value >= 0 && hasBorderLine)
                        {
                            short[] line = attrSet.getLib().getArray(268435478, value);
                            if (line == null)
                                break;
                            aStr += WpmodelObj.BORDERSIDE[4] + ": ";
                            aStr += "( ";
                            if (attrSet.getBorderHasShadow(borderSetStyle))
                                aStr += "带阴影";
                            if (attrSet.getBorderLineType(line) >= 0)
                                aStr += WpmodelObj.NAME_BORDER_STYLE[attrSet.getBorderLineType(line)];
                            aStr += ", ";
                            aStr += ColorNames.getName(attrSet.getBorderColor(line));
                            aStr += ", ";
                            aStr += Float.toString(attrSet.getBorderWidth(line));
                            aStr += UnitNames.getPointUnit();
                            if (tDesc.length() > 0)
                                aStr = aStr + ", " + "距正文" + ": " + tDesc;
                            aStr += " ), ";
                        } else
                        if (aAttr != 0 && (value == -2147483647 || borderSetNoBorder))
                            aStr = aStr + WpmodelObj.BORDERSIDE[4] + ": " + "( " + WpmodelObj.NAME_BORDER_SETTING[0] + " ), ";
                        break;

                    // Every other type is left to the main pass below.
                    default:
                        break;
                    }
                }

                // Four identical side descriptions collapse into one box description built from
                // the line at borderIndex. The comparison starts at the third character, so the
                // side label at the front is left out of it. Any custom distance keeps the
                // per-side form, because hasDist must be false here.
                if (hasBorderLine && !hasDist && borderIndex != -2147483647 && tStr.length() > 0 && bStr.length() > 0 && lStr.length() > 0 && rStr.length() > 0 && tStr.substring(2).equals(bStr.substring(2)) && bStr.substring(2).equals(lStr.substring(2)) && lStr.substring(2).equals(rStr.substring(2)))
                {
                    // The box uses the setting name at index 1 and the line at borderIndex, which
                    // came from a type 47 entry. The type 153 string takes no part in the
                    // comparison and is left out of this form.
                    short[] line = attrSet.getLib().getArray(268435478, borderIndex);
                    String desc = borderPrefix + WpmodelObj.NAME_BORDER_SETTING[1] + ": " + "( ";
                    if (attrSet.getBorderLineType(line) >= 0)
                        desc += WpmodelObj.NAME_BORDER_STYLE[attrSet.getBorderLineType(line)];
                    desc += ", ";
                    desc += ColorNames.getName(attrSet.getBorderColor(line));
                    desc += ", ";
                    desc += Float.toString(attrSet.getBorderWidth(line));
                    desc += UnitNames.getPointUnit();
                    desc += " ), ";
                    borderStr = desc;
                } else
                {
                    // The per-side form joins the strings in the fixed order of types 47, 48, 49,
                    // 50 and 153.
                    borderStr = borderPrefix + tStr + bStr + lStr + rStr + aStr;
                    // A string holding only the prefix means no side produced text, so no border
                    // text is added.
                    if (borderStr.equals(WpmodelObj.ATTRIBUTE_KEY_NAMES[89] + ": "))
                        borderStr = "";
                }
            }
        }
        // hasFont is shared by -304 and -302, so at most one font size is described.
        boolean hasFont = false;
        // One flag per TEXT_DATA group, so each category name appears once however many of its
        // types occur.
        boolean fonts[] = new boolean[7];
        // Category names gather here apart from result and are appended after borderStr.
        String textDataStr = "";
        // Main pass over every triple in array order. Most cases skip Integer.MIN_VALUE and append
        // one piece ending in ", ".
        for (int i17 = 0; i17 < attributes.length; i17 += 3)
        {
            short ia_type = attributes[i17];
            int value = readIntValue(attributes[i17 + 1], attributes[i17 + 2]);
            switch (ia_type)
            {
            // effect attributes are only summarized by their category
            case -614:
            case -597:
            case -596:
            case -595:
            case -594:
                if (!fonts[0])
                {
                    textDataStr = textDataStr + WpmodelObj.TEXT_DATA[0] + ", ";
                    fonts[0] = true;
                }
                break;

            // Second category, TEXT_DATA[1]; its thirteen types share fonts[1].
            case -613:
            case -604:
            case -603:
            case -602:
            case -601:
            case -598:
            case -517:
            case -516:
            case -515:
            case -514:
            case -513:
            case -512:
            case -511:
                if (!fonts[1])
                {
                    textDataStr = textDataStr + WpmodelObj.TEXT_DATA[1] + ", ";
                    fonts[1] = true;
                }
                break;

            // Third category, TEXT_DATA[2], covering twelve types.
            case -612:
            case -577:
            case -576:
            case -575:
            case -574:
            case -573:
            case -563:
            case -562:
            case -561:
            case -528:
            case -527:
            case -526:
                if (!fonts[2])
                {
                    textDataStr = textDataStr + WpmodelObj.TEXT_DATA[2] + ", ";
                    fonts[2] = true;
                }
                break;

            // Fourth category, TEXT_DATA[3]. It mixes twenty-one negative types with the positive
            // types 174 to 185 that are listed, twenty-nine in all.
            case -611:
            case -559:
            case -558:
            case -557:
            case -556:
            case -555:
            case -554:
            case -553:
            case -552:
            case -551:
            case -550:
            case -549:
            case -548:
            case -547:
            case -546:
            case -523:
            case -522:
            case -521:
            case -520:
            case -519:
            case -518:
            case 174:
            case 175:
            case 176:
            case 178:
            case 179:
            case 180:
            case 181:
            case 185:
                if (!fonts[3])
                {
                    textDataStr = textDataStr + WpmodelObj.TEXT_DATA[3] + ", ";
                    fonts[3] = true;
                }
                break;

            // Fifth category, TEXT_DATA[4], for five consecutive types from -593 to -589.
            case -593:
            case -592:
            case -591:
            case -590:
            case -589:
                if (!fonts[4])
                {
                    textDataStr = textDataStr + WpmodelObj.TEXT_DATA[4] + ", ";
                    fonts[4] = true;
                }
                break;

            // Sixth category, TEXT_DATA[5], for -525 and -524.
            case -525:
            case -524:
                if (!fonts[5])
                {
                    textDataStr = textDataStr + WpmodelObj.TEXT_DATA[5] + ", ";
                    fonts[5] = true;
                }
                break;

            // The value is used directly as an index into NAME_ALIGNMENT.
            case -329:
                if (value != Integer.MIN_VALUE)
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[77] + ": " + WpmodelObj.NAME_ALIGNMENT[value] + ", ";
                break;

            // -328 prints the raw integer after key 67, with no unit.
            case -328:
                if (value != Integer.MIN_VALUE)
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[67] + ": " + Integer.toString(value) + ", ";
                break;

            // -327 uses key 71. The bit-0 unit scheme described below is shared by -326 and -325,
            // and by -324 and -323 with their own units.
            case -327:
                if (value == Integer.MIN_VALUE)
                    break;
                // The low bit picks the unit. An even value holds hundredths of a point above bit
                // 0, and an odd value holds hundredths of a character. Zero counts as
                // character-based when characters are the default unit. Example: 2400 is even, and
                // 2400 >> 1 = 1200 gives 12 pt, which the pixel branch shows as (int)(12 *
                // 1.3333536 + 0.5) = 16.
                if ((value & 1) == 0 && (value != 0 || !AppConfig.isCharUnitDefault()))
                {
                    // The pixel branch shows the amount whatever its size, zero included.
                    if (useWhichP)
                    {
                        // shown in pixels
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[71] + ": ";
                        // Adding 0.5 before the int cast rounds a non-negative amount to the
                        // nearest pixel.
                        result = result + NumberUtil.format(2, (int) ((value >> 1) / 100.0F * 1.3333536F + 0.5));
                        result = result + UnitNames.getPixelUnit();
                        result = result + ", ";
                    } else
                    if (value > 0 || model == -1 || bBaseStyle)
                    {
                        // The measure branch shows zero only for model -1 or with a base style;
                        // for instance 0, with characters not the default unit, adds nothing under
                        // model 0.
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[71] + ": ";
                        // The amount is converted from points by pointToMeasure and shown with the
                        // measure unit, so 2400 gives 12 points expressed in that unit.
                        result = result + NumberUtil.format(2, UnitNames.pointToMeasure((value >> 1) / 100.0F));
                        result = result + UnitNames.getMeasureUnit();
                        result = result + ", ";
                    }
                } else
                if (useWhichP)
                {
                    // An odd value, or zero when characters are the default unit, is taken as
                    // hundredths of a character; charToPoint converts it before the pixel factor
                    // and rounding.
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[71] + ": ";
                    result = result + NumberUtil.format(2, (int) (UnitNames.charToPoint((value >> 1) / 100.0F) * 1.3333536F + 0.5));
                    result = result + UnitNames.getPixelUnit();
                    result = result + ", ";
                } else
                if (value > 1 || model == -1 || bBaseStyle)
                {
                    // The test is value > 1 because 1 holds zero characters: 1 >> 1 = 0. For
                    // example, 401 >> 1 = 200 is shown as 2.00 with the character unit.
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[71] + ": ";
                    result = result + NumberUtil.format(2, (value >> 1) / 100.0F);
                    result = result + UnitNames.getCharUnit();
                    result = result + ", ";
                }
                break;

            // -326 follows -327 exactly, with key 72 in place of 71.
            case -326:
                if (value == Integer.MIN_VALUE)
                    break;
                if ((value & 1) == 0 && (value != 0 || !AppConfig.isCharUnitDefault()))
                {
                    if (useWhichP)
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[72] + ": ";
                        result = result + NumberUtil.format(2, (int) ((value >> 1) / 100.0F * 1.3333536F + 0.5));
                        result = result + UnitNames.getPixelUnit();
                        result = result + ", ";
                    } else
                    if (value > 0 || model == -1 || bBaseStyle)
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[72] + ": ";
                        result = result + NumberUtil.format(2, UnitNames.pointToMeasure((value >> 1) / 100.0F));
                        result = result + UnitNames.getMeasureUnit();
                        result = result + ", ";
                    }
                } else
                if (useWhichP)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[72] + ": ";
                    result = result + NumberUtil.format(2, (int) (UnitNames.charToPoint((value >> 1) / 100.0F) * 1.3333536F + 0.5));
                    result = result + UnitNames.getPixelUnit();
                    result = result + ", ";
                } else
                if (value > 1 || model == -1 || bBaseStyle)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[72] + ": ";
                    result = result + NumberUtil.format(2, (value >> 1) / 100.0F);
                    result = result + UnitNames.getCharUnit();
                    result = result + ", ";
                }
                break;

            // -325 is the one indent type whose sign matters: keys 69 and 70 give the direction,
            // and the amount shown is always the magnitude.
            case -325:
                // Skipped when the base style holds the same amount. Both sides drop bit 0 with >>
                // 1, so equal amounts in different units also count as equal.
                if (value == Integer.MIN_VALUE || bBaseStyle && attrSet.getAttribute(new AttributeSet(baseStyleAttr), -325) >> 1 == value >> 1)
                    break;
                // A positive amount gets the key at 69 and a negative one the key at 70. Zero gets
                // the key at 69 only for model -1 or with a base style.
                if (value > 0 || value == 0 && (model == -1 || bBaseStyle))
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[69] + ": ";
                else
                if (value < 0)
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[70] + ": ";
                // The unit test ignores the sign, since a negative odd value also has bit 0 set:
                // -399 & 1 = 1.
                if ((value & 1) == 0 && (value != 0 || !AppConfig.isCharUnitDefault()))
                {
                    if (useWhichP)
                    {
                        // Math.abs is taken after the shift, so the sign only chooses the label.
                        // Example: -800 >> 1 = -400, shown as 4 pt.
                        result = result + NumberUtil.format(2, (int) (Math.abs(value >> 1) / 100.0F * 1.3333536F + 0.5));
                        result = result + UnitNames.getPixelUnit();
                        result = result + ", ";
                    } else
                    if (Math.abs(value) > 0 || model == -1 || bBaseStyle)
                    {
                        // Math.abs(value) > 0 holds for any non-zero value, so only zero waits for
                        // model -1 or a base style, the same condition under which zero got its
                        // label above.
                        result = result + NumberUtil.format(2, UnitNames.pointToMeasure(Math.abs(value >> 1) / 100.0F));
                        result = result + UnitNames.getMeasureUnit();
                        result = result + ", ";
                    }
                } else
                if (useWhichP)
                {
                    result = result + NumberUtil.format(2, (int) (UnitNames.charToPoint(Math.abs(value >> 1) / 100.0F) * 1.3333536F + 0.5));
                    result = result + UnitNames.getPixelUnit();
                    result = result + ", ";
                } else
                if (Math.abs(value) > 1 || model == -1 || bBaseStyle)
                {
                    // Example: -399 >> 1 = -200, and Math.abs gives 200, shown as 2.00 with the
                    // character unit.
                    result = result + NumberUtil.format(2, Math.abs(value >> 1) / 100.0F);
                    result = result + UnitNames.getCharUnit();
                    result = result + ", ";
                }
                break;

            // -324 is skipped when unset or when its amount equals the base style's, as for -325.
            case -324:
                if (value == Integer.MIN_VALUE || bBaseStyle && attrSet.getAttribute(new AttributeSet(baseStyleAttr), -324) >> 1 == value >> 1)
                    break;
                // The automatic flag is read from the whole array and wins over the stored amount.
                // For this type the point branch shows points directly instead of converting to
                // the measure unit, and the character branch is labeled with the line unit.
                if (attrSet.getParaIsBeforeSpaceAuto(new AttributeSet(attributes)))
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[73] + ": " + "自动" + ", ";
                else
                if ((value & 1) == 0 && (value != 0 || !AppConfig.isCharUnitDefault()))
                {
                    // Example: 1200 >> 1 = 600, shown as 6.00 with the point unit.
                    if (useWhichP)
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[73] + ": ";
                        result = result + NumberUtil.format(2, (int) ((value >> 1) / 100.0F * 1.3333536F + 0.5));
                        result = result + UnitNames.getPixelUnit();
                        result = result + ", ";
                    } else
                    if (value > 0 || model == -1 || bBaseStyle)
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[73] + ": ";
                        result = result + NumberUtil.format(2, (value >> 1) / 100.0F);
                        result = result + UnitNames.getPointUnit();
                        result = result + ", ";
                    }
                } else
                if (useWhichP)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[73] + ": ";
                    result = result + NumberUtil.format(2, (int) (UnitNames.charToPoint((value >> 1) / 100.0F) * 1.3333536F + 0.5));
                    result = result + UnitNames.getPixelUnit();
                    result = result + ", ";
                } else
                if (value > 1 || model == -1 || bBaseStyle)
                {
                    // An odd amount counts in lines: 201 >> 1 = 100 is shown as 1.00 with the line
                    // unit, while 1 alone is zero lines and waits for model -1 or a base style.
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[73] + ": ";
                    result = result + NumberUtil.format(2, (value >> 1) / 100.0F);
                    result = result + UnitNames.getLineUnit();
                    result = result + ", ";
                }
                break;

            // -323 mirrors -324 with key 74 and getParaIsAfterSpaceAuto.
            case -323:
                if (value == Integer.MIN_VALUE || bBaseStyle && attrSet.getAttribute(new AttributeSet(baseStyleAttr), -323) >> 1 == value >> 1)
                    break;
                // Same as the before-spacing case: the automatic flag wins, even amounts print in
                // points, and odd ones print in lines.
                if (attrSet.getParaIsAfterSpaceAuto(new AttributeSet(attributes)))
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[74] + ": " + "自动" + ", ";
                else
                if ((value & 1) == 0 && (value != 0 || !AppConfig.isCharUnitDefault()))
                {
                    if (useWhichP)
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[74] + ": ";
                        result = result + NumberUtil.format(2, (int) ((value >> 1) / 100.0F * 1.3333536F + 0.5));
                        result = result + UnitNames.getPixelUnit();
                        result = result + ", ";
                    } else
                    if (value > 0 || model == -1 || bBaseStyle)
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[74] + ": ";
                        result = result + NumberUtil.format(2, (value >> 1) / 100.0F);
                        result = result + UnitNames.getPointUnit();
                        result = result + ", ";
                    }
                } else
                if (useWhichP)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[74] + ": ";
                    result = result + NumberUtil.format(2, (int) (UnitNames.charToPoint((value >> 1) / 100.0F) * 1.3333536F + 0.5));
                    result = result + UnitNames.getPixelUnit();
                    result = result + ", ";
                } else
                if (value > 1 || model == -1 || bBaseStyle)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[74] + ": ";
                    result = result + NumberUtil.format(2, (value >> 1) / 100.0F);
                    result = result + UnitNames.getLineUnit();
                    result = result + ", ";
                }
                break;

            // -322's value indexes LINE_SPACE directly; -321 reads the same entry to choose its
            // unit.
            case -322:
                if (value != Integer.MIN_VALUE)
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[75] + ": " + WpmodelObj.LINE_SPACE[value] + ", ";
                break;

            case -321:
                if (value != Integer.MIN_VALUE && value >= 0)
                {
                    // The spacing type is looked up anywhere in the array, so -321 picks its unit
                    // whether it comes before or after -322.
                    int spacing = findAttributeValue(attributes, -322);
                    // Spacing types 3 and 4 take the amount in points, and every other type takes
                    // it as a multiple. Example: 150 reads as 1.50.
                    if (spacing != 3 && spacing != 4)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[76] + ": " + NumberUtil.format(2, value / 100.0F) + UnitNames.getTimesUnit();
                    else
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[76] + ": " + NumberUtil.format(2, value / 100.0F) + UnitNames.getPointUnit();
                    result = result + ", ";
                }
                break;

            case -320:
                if (value != Integer.MIN_VALUE)
                {
                    boolean noSpaceBetweenSamePara = false;
                    boolean autoFitRightIndentToGrid = false;
                    boolean paraSnapToGrid = false;
                    // Without a base style the three comparison flags start false, so a set flag
                    // always prints and a cleared one prints nothing.
                    if (bBaseStyle)
                    {
                        AttributeSet ds = new AttributeSet(baseStyleAttr);
                        noSpaceBetweenSamePara = attrSet.isNoSpaceBetweenSamePara(ds);
                        autoFitRightIndentToGrid = attrSet.isAutoFitRightIndentToGrid(ds);
                        paraSnapToGrid = attrSet.isParaSnapToGrid(ds);
                    }
                    // Bits 0x8, 0x10 and 0x20 gate whether flag bits 0x1, 0x2 and 0x4 are read at
                    // all. A flag is described only when it differs from the base style, so a flag
                    // equal to the base adds nothing. Example: 0x09 reports the no-spacing text
                    // unless the base style already has it.
                    if ((value & 8) != 0)
                    {
                        // Example: 0x08 alone carries the mask with a clear flag, so it adds the
                        // opposite text only when the base style has no-spacing on.
                        int isNoSpace = value & 1;
                        if (isNoSpace == 1)
                        {
                            if (!noSpaceBetweenSamePara)
                                result = result + "在相同样式的段落间不添加空格" + ", ";
                        } else
                        if (isNoSpace == 0 && noSpaceBetweenSamePara)
                            result = result + "在相同样式的段落间添加空格" + ", ";
                    }
                    // Example: 0x12 sets mask 0x10 and flag 2, adding the grid right-indent text
                    // unless the base style already has it.
                    if ((value & 0x10) != 0)
                    {
                        int isAutoAdj = value & 2;
                        if (isAutoAdj == 2)
                        {
                            if (!autoFitRightIndentToGrid)
                                result = result + "定义网格后自动调整右缩进" + ", ";
                        } else
                        if (isAutoAdj == 0 && autoFitRightIndentToGrid)
                            result = result + "定义网格后不调整右缩进" + ", ";
                    }
                    // The positive snap text comes from ATTRIBUTE_EXT_KEY_NAMES[4], the same text
                    // -289 uses for its value 1.
                    if ((value & 0x20) != 0)
                    {
                        int isSnap = value & 4;
                        if (isSnap == 4)
                        {
                            if (!paraSnapToGrid)
                                result = result + WpmodelObj.ATTRIBUTE_EXT_KEY_NAMES[4] + ", ";
                        } else
                        if (isSnap == 0 && paraSnapToGrid)
                            result = result + "不对齐网格" + ", ";
                    }
                }
                break;

            // -319 reports six paragraph flags. The key names used are 81, 83, 82, 84, 85 and 86,
            // for flags 1, 2, 4, 8, 0x10 and 0x20 in that order.
            case -319:
                if (value != Integer.MIN_VALUE)
                {
                    boolean isolatedParaControl = false;
                    boolean inSamePageWithNextPara = false;
                    boolean noNewPageInPara = false;
                    boolean newPageBeforePara = false;
                    boolean noLinenumber = false;
                    boolean noDispartWord = false;
                    if (bBaseStyle)
                    {
                        AttributeSet ds = new AttributeSet(baseStyleAttr);
                        isolatedParaControl = attrSet.isIsolatedParaControl(ds);
                        inSamePageWithNextPara = attrSet.isInSamePageWithNextPara(ds);
                        noNewPageInPara = attrSet.isNoNewPageInPara(ds);
                        newPageBeforePara = attrSet.isNewPageBeforePara(ds);
                        noLinenumber = attrSet.isNoLinenumber(ds);
                        noDispartWord = attrSet.isNoDispartWord(ds);
                    }
                    // Same gating scheme shifted by six: mask bit 0x40 << n gates flag bit 1 << n,
                    // for n from 0 to 5. Each text is added only when it differs from the base
                    // style.
                    if ((value & 0x40) != 0)
                    {
                        // Example: 0x41 names key 81 unless the base style has isolated paragraph
                        // control, and 0x40 alone adds the fixed negated text only if the base
                        // style has it.
                        if ((value & 1) == 1)
                        {
                            if (!isolatedParaControl)
                                result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[81] + ", ";
                        } else
                        if (isolatedParaControl)
                            result = result + "无孤行控制" + ", ";
                    }
                    // Flag 2 maps to key 83 and the base's inSamePageWithNextPara, while flag 4
                    // below maps to key 82.
                    if ((value & 0x80) != 0)
                    {
                        if ((value & 2) == 2)
                        {
                            if (!inSamePageWithNextPara)
                                result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[83] + ", ";
                        } else
                        if (inSamePageWithNextPara)
                            result = result + "段中分页" + ", ";
                    }
                    if ((value & 0x100) != 0)
                    {
                        if ((value & 4) == 4)
                        {
                            if (!noNewPageInPara)
                                result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[82] + ", ";
                        } else
                        if (noNewPageInPara)
                            result = result + "与下段不同页" + ", ";
                    }
                    if ((value & 0x200) != 0)
                    {
                        if ((value & 8) == 8)
                        {
                            if (!newPageBeforePara)
                                result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[84] + ", ";
                        } else
                        if (newPageBeforePara)
                            result = result + "段前不分页" + ", ";
                    }
                    // Example: 0x410 names key 85 unless the base style already has no line
                    // numbers.
                    if ((value & 0x400) != 0)
                    {
                        if ((value & 0x10) == 16)
                        {
                            if (!noLinenumber)
                                result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[85] + ", ";
                        } else
                        if (noLinenumber)
                            result = result + "不取消行号" + ", ";
                    }
                    if ((value & 0x800) != 0)
                    {
                        if ((value & 0x20) == 32)
                        {
                            if (!noDispartWord)
                                result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[86] + ", ";
                        } else
                        if (noDispartWord)
                            result = result + "断字" + ", ";
                    }
                }
                break;

            // -318 uses the same six-bit gate, taking its texts from the parallel positive and
            // negated arrays at index n for bit 1 << n.
            case -318:
                if (value != Integer.MIN_VALUE)
                {
                    boolean controlStartEndChar = false;
                    boolean allowEnglishNewLineInWord = false;
                    boolean allowPunctuationOverflow = false;
                    boolean allowLineStartPuncuationCompress = false;
                    boolean autoFitChineseEnglishSpace = false;
                    boolean autoFitChineseNumberSpace = false;
                    if (bBaseStyle)
                    {
                        AttributeSet ds = new AttributeSet(baseStyleAttr);
                        controlStartEndChar = attrSet.isControlStartEndChar(ds);
                        allowEnglishNewLineInWord = attrSet.isAllowEnglishNewLineInWord(ds);
                        allowPunctuationOverflow = attrSet.isAllowPunctuationOverflow(ds);
                        allowLineStartPuncuationCompress = attrSet.isAllowLineStartPuncuationCompress(ds);
                        autoFitChineseEnglishSpace = attrSet.isAutoFitChineseEnglishSpace(ds);
                        autoFitChineseNumberSpace = attrSet.isAutoFitChineseNumberSpace(ds);
                    }
                    // Same gating scheme as above: 0x40 << n gates 1 << n. The positive and
                    // negated texts come from parallel arrays at the same index.
                    if ((value & 0x40) != 0)
                    {
                        // Example: 0x41 names ATTRIBUTE_PARA_CHINESESETTING[0] unless the base
                        // style already controls start and end characters.
                        int endChar = value & 1;
                        if (endChar == 1)
                        {
                            if (!controlStartEndChar)
                                result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING[0] + ", ";
                        } else
                        if (endChar == 0 && controlStartEndChar)
                            result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING_NON[0] + ", ";
                    }
                    if ((value & 0x80) != 0)
                    {
                        if ((value & 2) == 2)
                        {
                            if (!allowEnglishNewLineInWord)
                                result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING[1] + ", ";
                        } else
                        if (allowEnglishNewLineInWord)
                            result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING_NON[1] + ", ";
                    }
                    if ((value & 0x100) != 0)
                    {
                        int isOverF = value & 4;
                        if (isOverF == 4)
                        {
                            if (!allowPunctuationOverflow)
                                result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING[2] + ", ";
                        } else
                        if (isOverF == 0 && allowPunctuationOverflow)
                            result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING_NON[2] + ", ";
                    }
                    if ((value & 0x200) != 0)
                    {
                        if ((value & 8) == 8)
                        {
                            if (!allowLineStartPuncuationCompress)
                                result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING[3] + ", ";
                        } else
                        if (allowLineStartPuncuationCompress)
                            result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING_NON[3] + ", ";
                    }
                    if ((value & 0x400) != 0)
                    {
                        int charSp = value & 0x10;
                        if (charSp == 16)
                        {
                            if (!autoFitChineseEnglishSpace)
                                result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING[4] + ", ";
                        } else
                        if (charSp == 0 && autoFitChineseEnglishSpace)
                            result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING_NON[4] + ", ";
                    }
                    // Example: 0x820 has mask 0x800 and flag 0x20, naming entry 5 of the positive
                    // array unless the base style already has it.
                    if ((value & 0x800) != 0)
                    {
                        int numSp = value & 0x20;
                        if (numSp == 32)
                        {
                            if (!autoFitChineseNumberSpace)
                                result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING[5] + ", ";
                        } else
                        if (numSp == 0 && autoFitChineseNumberSpace)
                            result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING_NON[5] + ", ";
                    }
                }
                break;

            // -317 uses ATTRIBUTE_PARA_CHINESESETTING[6] as its key and the value as an index into
            // WORDALIGNMENT.
            case -317:
                if (value != Integer.MIN_VALUE)
                    result = result + WpmodelObj.ATTRIBUTE_PARA_CHINESESETTING[6] + ": " + WpmodelObj.WORDALIGNMENT[value] + ", ";
                break;

            // Only bit 0 counts: 3 names key 3, while 2 reads as off and is named with the
            // negating prefix only for model -1 or with a base style.
            case -306:
                if (value != Integer.MIN_VALUE)
                {
                    int _u = value & 1;
                    if (_u == 1)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[3] + ", ";
                    else
                    if (_u == 0 && (model == -1 || bBaseStyle))
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[3] + ", ";
                }
                break;

            // -305 repeats the -306 rule with key 4.
            case -305:
                if (value != Integer.MIN_VALUE)
                {
                    int _u = value & 1;
                    if (_u == 1)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[4] + ", ";
                    else
                    if (_u == 0 && (model == -1 || bBaseStyle))
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[4] + ", ";
                }
                break;

            case -304:
                // -304 and -302 share hasFont, so only whichever size comes first in the array is
                // described.
                if (value != Integer.MIN_VALUE && !hasFont)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[2] + ": ";
                    // Sizes are stored in thousandths of a point: 10500 gives 10.5. In Chinese
                    // locales, an exact float match in SIZE_EN is replaced by the SIZE_CH name at
                    // the same index.
                    float v = value / 1000.0F;
                    boolean hasSize = false;
                    if (LocaleInfo.isChinese)
                    {
                        int length = FontConstantsObj.SIZE_EN.length;
                        for (int k = 0; k < length; k++)
                        {
                            // Example: 10500 / 1000 = 10.5; if SIZE_EN holds 10.5 at index k,
                            // SIZE_CH[k] is shown in place of the number.
                            if (v == FontConstantsObj.SIZE_EN[k])
                            {
                                result = result + FontConstantsObj.SIZE_CH[k] + ", ";
                                hasSize = true;
                                break;
                            }
                        }
                    }
                    if (!hasSize)
                    {
                        // A size without a name is printed through NumberUtil.format with one
                        // place and the point unit.
                        result = result + NumberUtil.format(1, v) + UnitNames.getPointUnit();
                        result = result + ", ";
                    }
                    // hasFont is set only once a size has been described; an unset entry leaves it
                    // false for the other size type.
                    hasFont = true;
                }
                break;

            // -303 is a colour with key 5: the marker prints the fixed automatic text only for
            // model -1 or with a base style, and any other value is turned into a colour by
            // ColorUtil.toColor and named by ColorNames.
            case -303:
                if (value != Integer.MIN_VALUE)
                    if (value == -2147483647)
                    {
                        if (model == -1 || bBaseStyle)
                            result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[5] + ": " + "自动设置" + ", ";
                    } else
                    {
                        f_2 color = ColorUtil.toColor(value);
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[5] + ": " + ColorNames.getName(color) + ", ";
                    }
                break;

            // -302 uses a fixed complex-script size label in place of a key name. It shares
            // hasFont with -304, so when -304 is described first this entry adds nothing.
            case -302:
                if (value != Integer.MIN_VALUE && !hasFont)
                {
                    result = result + "复杂文种字号" + ": ";
                    float v = value / 1000.0F;
                    boolean hasSize = false;
                    if (LocaleInfo.isChinese)
                    {
                        int length = FontConstantsObj.SIZE_EN.length;
                        for (int k = 0; k < length; k++)
                        {
                            if (v == FontConstantsObj.SIZE_EN[k])
                            {
                                result = result + FontConstantsObj.SIZE_CH[k] + ", ";
                                hasSize = true;
                                break;
                            }
                        }
                    }
                    if (!hasSize)
                    {
                        result = result + NumberUtil.format(1, v) + UnitNames.getPointUnit();
                        result = result + ", ";
                    }
                    hasFont = true;
                }
                break;

            case -301:
                // An underline type of 0 or less is shown as the first underline name, and only
                // for model -1 or with a base style.
                if (value != Integer.MIN_VALUE)
                    if (value > 0)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[9] + ": " + WpmodelObj.NAME_UNDERLINE_TYPE[value] + ", ";
                    else
                    if (model == -1 || bBaseStyle)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[9] + ": " + WpmodelObj.NAME_UNDERLINE_TYPE[0] + ", ";
                break;

            // -299 is the same colour scheme as -303, with key 8.
            case -299:
                if (value != Integer.MIN_VALUE)
                    if (value == -2147483647)
                    {
                        if (model == -1 || bBaseStyle)
                            result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[8] + ": " + "自动设置" + ", ";
                    } else
                    {
                        f_2 color = ColorUtil.toColor(value);
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[8] + ": " + ColorNames.getName(color) + ", ";
                    }
                break;

            case -298:
                // 0 gives the negated pair text and 1 or 2 gives one name. Any other value adds
                // nothing.
                if (value != Integer.MIN_VALUE)
                    if (value == 0)
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[10] + "/" + WpmodelObj.ATTRIBUTE_KEY_NAMES[11] + ", ";
                    else
                    if (value == 1)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[10] + ", ";
                    else
                    if (value == 2)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[11] + ", ";
                break;

            // -297 repeats -298's scheme with keys 12 and 13.
            case -297:
                if (value != Integer.MIN_VALUE)
                    if (value == 0)
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[12] + "/" + WpmodelObj.ATTRIBUTE_KEY_NAMES[13] + ", ";
                    else
                    if (value == 1)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[12] + ", ";
                    else
                    if (value == 2)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[13] + ", ";
                break;

            // -296 packs four effects in bits 1, 2, 4 and 8. Shadow and hollow are read
            // independently, so 3 names both of them.
            case -296:
                if (value != Integer.MIN_VALUE)
                {
                    boolean shadow = false;
                    boolean hollow = false;
                    boolean emboss = false;
                    boolean engrave = false;
                    if (bBaseStyle)
                    {
                        AttributeSet ds = new AttributeSet(baseStyleAttr);
                        shadow = attrSet.isShadow(ds);
                        hollow = attrSet.isHollow(ds);
                        emboss = attrSet.isEmboss(ds);
                        engrave = attrSet.isEngrave(ds);
                    }
                    // Each clear bit adds the negated name only when the base style has that
                    // effect, so without a base style only set bits are described.
                    int shadowBit = value & 1;
                    if (shadowBit == 1)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[14] + ", ";
                    else
                    if (shadowBit == 0 && shadow)
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[14] + ", ";
                    int hollowBit = value & 2;
                    if (hollowBit == 2)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[15] + ", ";
                    else
                    if (hollowBit == 0 && hollow)
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[15] + ", ";
                    // embossBits keeps the lower four bits, so emboss (4) or engrave (8) is named
                    // only when the shadow and hollow bits are clear. For example, 5 names
                    // neither. The negated text needs the base style to have both emboss and
                    // engrave.
                    int embossBits = value & 0xf;
                    if (embossBits == 4)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[16] + ", ";
                    else
                    if (embossBits == 8)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[17] + ", ";
                    else
                    if (embossBits == 0 && emboss && engrave)
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[16] + "/" + WpmodelObj.ATTRIBUTE_KEY_NAMES[17] + ", ";
                }
                break;

            // Value 0 negates key 19, the same key that 2 names, while 1 names key 18.
            case -295:
                if (value != Integer.MIN_VALUE)
                    if (value == 0)
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[19] + ", ";
                    else
                    if (value == 1)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[18] + ", ";
                    else
                    if (value == 2)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[19] + ", ";
                break;

            // -294 names key 20 for 1 and its negation for 0; other values add nothing.
            case -294:
                if (value != Integer.MIN_VALUE)
                    if (value == 0)
                        result = result + "非" + WpmodelObj.ATTRIBUTE_KEY_NAMES[20] + ", ";
                    else
                    if (value == 1)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[20] + ", ";
                break;

            // The label index follows the sign, 0 for positive, 1 for negative and 2 for zero, and
            // the magnitude is appended right after it. Example: 150 picks index 0 and appends 1.5
            // and the point unit.
            case -293:
                if (value != Integer.MIN_VALUE)
                {
                    if (value == 0)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[22] + ": " + WpmodelObj.NAME_FONT_SPACING[2];
                    else
                    if (value > 0)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[22] + ": " + WpmodelObj.NAME_FONT_SPACING[0];
                    else
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[22] + ": " + WpmodelObj.NAME_FONT_SPACING[1];
                    // Whole points print without a fraction: 200 gives "2" and 150 gives "1.5".
                    // The sign only chose the label above.
                    result = result + (value / 100 == value / 100.0F ? Integer.toString(Math.abs(value) / 100) : Float.toString(Math.abs(value) / 100.0F));
                    result = result + UnitNames.getPointUnit() + ", ";
                }
                break;

            // -292 uses the same sign-to-index rule for NAME_FONT_POSITION and prints the
            // magnitude with two places.
            case -292:
                if (value != Integer.MIN_VALUE)
                {
                    if (value == 0)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[23] + ": " + WpmodelObj.NAME_FONT_POSITION[2];
                    else
                    if (value > 0)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[23] + ": " + WpmodelObj.NAME_FONT_POSITION[0];
                    else
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[23] + ": " + WpmodelObj.NAME_FONT_POSITION[1];
                    // The sign chose the label, so only the magnitude is printed: -350 gives 3.50.
                    result = result + NumberUtil.format(2, Math.abs(value) / 100.0F);
                    result = result + UnitNames.getPointUnit() + ", ";
                }
                break;

            case -290:
                // The value is shown directly as a percentage, with no scaling.
                if (value != Integer.MIN_VALUE)
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[21] + Integer.toString(value) + "%" + ", ";
                break;

            // -289: 0 gives the fixed no-grid text and 1 the ATTRIBUTE_EXT_KEY_NAMES[4] text;
            // other values add nothing.
            case -289:
                if (value != Integer.MIN_VALUE)
                    if (value == 0)
                        result = result + "不对齐网格" + ", ";
                    else
                    if (value == 1)
                        result = result + WpmodelObj.ATTRIBUTE_EXT_KEY_NAMES[4] + ", ";
                break;

            case -288:
                if (value != Integer.MIN_VALUE)
                {
                    // Integer division truncates toward zero, so every value from -99 to 199 gives
                    // type 0 or 1 and adds nothing. Example: -150 gives type -1 and is described.
                    int type = value / 100;
                    if (type != 0 && type != 1)
                    {
                        // The value is in hundredths of a point, so -150 becomes -1.5 before both
                        // formats are built.
                        float v = value / 100.0F;
                        String strValue1 = NumberUtil.format(2, v);
                        String strValue2 = NumberUtil.formatCompact(false, v, 0);
                        // When the compact form matches the two-decimal form, the point unit is
                        // appended. Otherwise the compact form is used on its own.
                        if (strValue1.equals(strValue2))
                            result = result + "字距调整" + " " + strValue1 + UnitNames.getPointUnit();
                        else
                            result = result + "字距调整" + strValue2;
                        result = result + ", ";
                    }
                }
                break;

            case -287:
                // Unlike the other color types, an unset value here adds the none text.
                if (value == Integer.MIN_VALUE)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[220] + ": " + WpmodelObj.NAME_BORDER_SETTING[0] + ", ";
                } else
                if (value == -2147483647)
                {
                    if (model == -1 || bBaseStyle)
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[220] + ": " + "自动设置" + ", ";
                } else
                {
                    f_2 color = ColorUtil.toColor(value);
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[220] + ": " + ColorNames.getName(color) + ", ";
                }
                break;

            // Type 106 names a font under key 0, read from the library object store under
            // 536870972; 107 below does the same with key 1.
            case 106:
                // The font name comes from the library object. A missing entry adds nothing.
                if (value != Integer.MIN_VALUE && attrSet.getObject(536870972, value) != null)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[0] + ": ";
                    result = result + (String) attrSet.getObject(536870972, value);
                    result += ", ";
                }
                break;

            case 107:
                if (value != Integer.MIN_VALUE && attrSet.getObject(536870972, value) != null)
                {
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[1] + ": ";
                    result = result + (String) attrSet.getObject(536870972, value);
                    result += ", ";
                }
                break;

            // -487: 2 names the fixed two-lines-in-one text and 1 its negation; any other value
            // adds nothing.
            case -487:
                if (value != Integer.MIN_VALUE)
                {
                    if (value == 2)
                        result = result + "双行合一" + ", ";
                    else
                    if (value == 1)
                        result = result + "非" + "双行合一" + ", ";
                }
                break;

            case -282:
                if (value != Integer.MIN_VALUE)
                {
                    // Any nonzero value counts as enclosed.
                    if (value == 0)
                        result = result + "非" + "带圈字符" + ", ";
                    else
                        result = result + "带圈字符" + ", ";
                }
                break;

            // -279 maps 1 and 2 to the same dot text and 3 to another; 0 is described only for
            // model -1 or with a base style.
            case -279:
                if (value != Integer.MIN_VALUE)
                    if (value == 0 && (model == -1 || bBaseStyle))
                        result = result + "无着重号" + ", ";
                    else
                    if (value == 1 || value == 2)
                        result = result + "点" + ", ";
                    else
                    if (value == 3)
                        result = result + "顿号" + ", ";
                break;

            // -277: 0 negates and 1 names the combined-characters text; other values add nothing.
            case -277:
                if (value != Integer.MIN_VALUE)
                    if (value == 0)
                        result = result + "非" + "合并字符" + ", ";
                    else
                    if (value == 1)
                        result = result + "合并字符" + ", ";
                break;

            // -10 holds a list index; a negative value, Integer.MIN_VALUE included, adds nothing.
            case -10:
                if (value >= 0)
                {
                    AttributeSet ds = new AttributeSet(attributes);
                    // The level and the hidden flag are read from the whole attribute array, not
                    // only from this entry.
                    byte lv = attrSet.getBNLevel(ds);
                    // A negative level or hidden bullet numbering adds nothing, and so does an
                    // empty list string.
                    if (lv >= 0 && !attrSet.isHideBulletNumber(ds))
                    {
                        // listToString builds the list text from the document, the list index and
                        // the level.
                        String temps = BNUtility.listToString(doc, value, lv);
                        if (temps.length() > 0)
                            result = result + temps + ", ";
                    }
                }
                break;

            case 51: // '3'
                // An index of 0 or more is described. Integer.MIN_VALUE and the marker give the
                // none text, and other negative values add nothing.
                if (value != Integer.MIN_VALUE && value != -2147483647)
                {
                    if (value >= 0)
                    {
                        // Type 51 describes a paragraph border line from the same line store as
                        // the side borders, with the shadow text taken from the setting of the
                        // whole array.
                        short[] paraBorder = attrSet.getLib().getArray(268435478, value);
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[42] + ": ";
                        result = result + "( ";
                        if (attrSet.getBorderHasShadow(attrSet.getBorderSetting(new AttributeSet(attributes))))
                            result += "带阴影";
                        if (attrSet.getBorderLineType(paraBorder) >= 0)
                            result += WpmodelObj.NAME_BORDER_STYLE[attrSet.getBorderLineType(paraBorder)];
                        result += ", ";
                        result += ColorNames.getName(attrSet.getBorderColor(paraBorder));
                        result += ", ";
                        result += Float.toString(attrSet.getBorderWidth(paraBorder));
                        result += UnitNames.getPointUnit();
                        result += " ), ";
                    }
                } else
                {
                    // Here the none text comes before the key name and has no colon, unlike the
                    // other none entries.
                    result = result + WpmodelObj.NAME_BORDER_SETTING[0] + WpmodelObj.ATTRIBUTE_KEY_NAMES[42] + ", ";
                }
                break;

            case 62: // '>'
                if (value >= 0)
                {
                    // The shading array comes from library key 268435479; its pattern index also
                    // picks a name from PopupConstantsObj.patternNames.
                    short sh[] = attrSet.getLib().getArray(268435479, value);
                    // A negative shading index adds nothing. Index 0 shows only the background
                    // color, and any other index adds the foreground first.
                    if (attrSet.getShadingIndex(sh) < 0)
                        break;
                    if (attrSet.getShadingIndex(sh) == 0)
                    {
                        // Index 0 uses keys 49 and 47 only; any other index adds key 48 and the
                        // foreground colour between them.
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[49] + ": ";
                        result = result + PopupConstantsObj.patternNames[attrSet.getShadingIndex(sh)] + ", ";
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[47] + ": ";
                        result = result + ColorNames.getName(attrSet.getShadingBackground(sh));
                        result += ", ";
                    } else
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[49] + ": ";
                        result = result + PopupConstantsObj.patternNames[attrSet.getShadingIndex(sh)] + ", ";
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[48] + ": ";
                        result = result + ColorNames.getName(attrSet.getShadingForeground(sh));
                        result += ", ";
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[47] + ": ";
                        result = result + ColorNames.getName(attrSet.getShadingBackground(sh));
                        result += ", ";
                    }
                } else
                if (value == Integer.MIN_VALUE && model == -1)
                {
                    // Unset shading is spelled out as none only for model -1; a base style alone
                    // does not bring it in.
                    result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[50] + ": " + WpmodelObj.NAME_BORDER_SETTING[0] + ", ";
                }
                break;

            case 145:
                if (value != Integer.MIN_VALUE)
                {
                    // The tab record is read as a short array from library key 536870969.
                    short tabInfo[] = (short[]) attrSet.getLib().getEntry(536870969, value);
                    String t;
                    // With a base style, the tab stops are merged with the base style's positions
                    // through applyTabs before formatting. An empty result adds nothing.
                    if (baseStyle >= 0)
                    {
                        short tabs[] = attrSet.getTabset(new AttributeSet(baseStyleAttr));
                        if (tabs != null && tabs.length != 0)
                        {
                            // def collects the position of each base tab stop, in order, for
                            // applyTabs.
                            int count = emo.simpletext.model.AttributeHelper.getTabCount(tabs);
                            float def[] = new float[count];
                            for (int k = 0; k < count; k++)
                                def[k] = emo.simpletext.model.AttributeHelper.getTabPosition(tabs, k);

                            // applyTabs merges this entry's tabs with the base positions before
                            // getTabsInfo formats them.
                            t = FindUtility.getTabsInfo(doc, applyTabs(tabInfo, def));
                        } else
                        {
                            t = FindUtility.getTabsInfo(doc, tabInfo);
                        }
                    } else
                    {
                        t = FindUtility.getTabsInfo(doc, tabInfo);
                    }
                    // An empty tab text adds nothing, not even a separator.
                    if (!t.equals(""))
                        result = result + t + ", ";
                }
                break;

            case 154:
                // Same rules as type 62, but with keys 103 to 105. Index 0 shows only the
                // background.
                if (value >= 0)
                {
                    // Same store and pattern names as type 62, under keys 103 to 105.
                    short sh[] = attrSet.getLib().getArray(268435479, value);
                    if (attrSet.getShadingIndex(sh) < 0)
                        break;
                    if (attrSet.getShadingIndex(sh) == 0)
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[105] + ": ";
                        result = result + PopupConstantsObj.patternNames[attrSet.getShadingIndex(sh)] + ", ";
                        // With index 0 the background key follows the pattern directly; the shared
                        // lines after the if-else then add the background colour for both
                        // branches.
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[103] + ": ";
                    } else
                    {
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[105] + ": ";
                        result = result + PopupConstantsObj.patternNames[attrSet.getShadingIndex(sh)] + ", ";
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[104] + ": ";
                        result = result + ColorNames.getName(attrSet.getShadingForeground(sh));
                        result += ", ";
                        result = result + WpmodelObj.ATTRIBUTE_KEY_NAMES[103] + ": ";
                    }
                    result = result + ColorNames.getName(attrSet.getShadingBackground(sh));
                    result += ", ";
                }
                break;

            // -307 and the six border types land here and add nothing in this pass.
            default:
                break;
            }
        }
        // Border text and text-data categories always come after the per-attribute descriptions,
        // wherever their entries sit in the array.
        if (hasBorder)
            result = result + borderStr;
        // The categories come last, after any border text.
        if (textDataStr.length() > 0)
            result = result + textDataStr;
        // Model 3 keeps the trailing ", " and appends the auto-update text. Otherwise the last two
        // characters, the final separator, are removed. A result of two characters or fewer is
        // left as it is.
        if (model == 3)
            result = result + "自动更新";
        else
        if (result.length() > 2)
            result = result.substring(0, result.length() - 2);
        // An array holding only a single -271 entry also gets the base paragraph style font text
        // appended after trimming.
        return attributes.length == 3 && attributes[0] == -271 ? result + "基本段落样式的字体" : result;
    }
}
