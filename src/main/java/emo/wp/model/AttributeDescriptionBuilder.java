/*
 * Builds, compares and edits the attribute data of a word-processing document. Most of that data
 * is kept as flat short arrays that are read three shorts at a time. buildElementStyle finds a
 * style or shared-attribute marker in a paragraph's attribute array and hands the two resolved
 * arrays to buildStyleDiff, which keeps only the differing values. applyParagraphStyle and
 * buildTitleStyle fill a caller's AttributeSet2 through an AttributeSetter by type and level.
 * initDefaultStyles creates each missing built-in style by ID, renames existing ones, and reuses
 * one scratch set that it clears before each style. The record helpers keep arrays ordered by the
 * int in each record's first two shorts: appendAttribute, setRecord and mergeRecords route through
 * replaceRecord, while deleteRecord and removeAttributes shrink the array.
 */
package emo.wp.model;

import com.android.a.a.f_2;

import emo.doors.DoorsObject;
import emo.core.text.model.Document;
import emo.core.text.model.Paragraph;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.RecordBase;
import emo.ebeans.BeanUtil;
import emo.simpletext.model.AttributeSet;
import emo.simpletext.model.AttributeSet;
import emo.doors.common.AuxDefaults;
import emo.ebeans.FontNames;
import emo.resource.object.wpconstants.WpmodelObj;
import emo.simpletext.util.EditorTypeUtil;
import emo.wp.funcs.list.BNUtility;
import emo.doors.SheetIndexHelper;

/**
 * 属性描述构建器
 *
 * 用于构建属性描述、样式应用等功能
 */
public class AttributeDescriptionBuilder extends RecordBase {

	/**
	 * 计算每栏的宽度
	 */
	public static float getColumnWidth(int columnCount, float totalWidth, float leftMargin, float rightMargin, float gutter, int gutterMode, float[] spacing) {
		// Subtracts both margins, the gutter unless gutterMode is 1, and one spacing[0] gap
		// between each pair of adjacent columns, then splits the rest equally; only spacing[0] is
		// read. Example: totalWidth 595, margins 90 and 90, gutter 10 with mode 0, spacing[0] 21
		// and 2 columns give (595 - 180 - 10 - 21) / 2 = 192.
		return (totalWidth - leftMargin - rightMargin - (gutterMode == 1 ? 0.0F : gutter) - spacing[0] * (columnCount - 1)) / columnCount;
	}

	/**
	 * Returns the set that separates a paragraph's style attributes from its shared attributes, or
	 * null when the trailing records hold neither marker. Which array controls in buildStyleDiff
	 * depends on whether 16362 or 16363 is met first from the end.
	 */
	public static AttributeSet2 buildElementStyle(Paragraph pEleSet, Document tDoc) {
		// pEleSet must also be a DoorsObject, because both marker branches cast it to read the
		// shared attribute index.
		short[] attr = pEleSet.getOtherAttr(), styleAttri = null;
		// k starts at the type slot of the last three-short record. An array shorter than three
		// shorts makes k negative, so the loop is skipped and null is returned.
		int k = attr.length - 3;
		short type;
		// 从属性数组尾部向前查找样式与共享属性的标记
		for(;k>=0;){
			type = attr[k];
			// Marker 16362 makes the shared attributes the controlling set. The style named by the
			// marker's two value shorts becomes the compared set, so the diff carries the shared
			// values.
			if(type == 16362){
				int index = ((DoorsObject)pEleSet).getSharedAttrIndex();
				styleAttri = tDoc.getSharedAttrLib().
					getSharedAttributes(AttributeSetter.getElementAttrType(pEleSet), index);
				attr = tDoc.getSysSheet().getModel().getStyleLib().
						getStyleAttributes(AttributeSetter.getElementAttrType(pEleSet), combineValue(attr[k+1],attr[k+2]));
				break;
			}
			// Marker 16363 swaps the roles: the marker's style attributes control, and the shared
			// attributes are compared against them.
			if(type == 16363) {
				styleAttri = tDoc.getSysSheet().getModel().getStyleLib().
						getStyleAttributes(AttributeSetter.getElementAttrType(pEleSet), combineValue(attr[k+1],attr[k+2]));
				int index = ((DoorsObject)pEleSet).getSharedAttrIndex();
				attr = tDoc.getSharedAttrLib().
						getSharedAttributes(AttributeSetter.getElementAttrType(pEleSet), index);
				break;
			}
			// Types below 16362 end the scan, so markers are only found among trailing records
			// whose types are 16362 or higher. A marker placed before an ordinary record is never
			// reached.
			if(type<16362)
				break;
			k-= 3;
		}
		// styleAttri stays null when no marker was found or when the library lookup returned null.
		// In both cases the caller gets null rather than an empty set.
		if(styleAttri == null)
			return null;
		return buildStyleDiff(attr, styleAttri, tDoc);
	}

	/**
	 * 构建段落样式
	 *
	 * @param as    属性设置器
	 * @param attrs 段落属性集
	 * @param type  段落类型
	 * @param level 段落缩进级别
	 * @param align 是否使用对齐类型 2，否则为 0
	 * @return  段落属性集
	 */
	public static AttributeSet2 applyParagraphStyle(AttributeSetter as, AttributeSet2 attrs, int type, int level, boolean align){
		// hAlign is used by types 0, 1, 2, 4 and 5. Levels 0 to 8 of type 3 set align type 1
		// instead.
		int hAlign = align ? 2 : 0;
		// Each type handles levels 0 to 8. Any other level, including a negative one, empties
		// attrs. A type outside 0 to 5 returns attrs untouched.
		switch (type) {
			case 0: {
				switch (level) {
					case 0: {
						as.setBold(attrs, true);
						as.setParaAlignType(attrs, hAlign);
						as.setParaBeforeSpace(attrs, 18f);
						return attrs;
					}
					case 1: {
						as.setFontSize(attrs, 10f);
						as.setBold(attrs, true);
						as.setParaAlignType(attrs, hAlign);
						as.setParaBeforeSpace(attrs, 12f);
						return attrs;
					}
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8: {
						as.setFontSize(attrs, 10f);
						as.setParaAlignType(attrs, hAlign);
						// From level 2 on, the indent grows by 10.5 per level: level 2 gives 10.5,
						// level 5 gives 42 and level 8 gives 73.5.
						as.setParaLeftIndent(attrs, (level - 1) * 10.5f);
						return attrs;
					}
					default: {
						// clearAttributes drops everything in attrs, including what the caller had
						// set before this call, not only what this method wrote.
						clearAttributes(attrs);
						return attrs;
					}
				}
			}
			case 1: {
				switch (level) {
					case 0: {
						as.setBoldItalicType(attrs, 3);
						as.setParaAlignType(attrs, hAlign);
						as.setParaBeforeSpace(attrs, 6f);
						return attrs;
					}
					case 1: {
						as.setFontSize(attrs, 11f);
						as.setBold(attrs, true);
						as.setParaAlignType(attrs, hAlign);
						as.setParaBeforeSpace(attrs, 6f);
						return attrs;
					}
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8: {
						as.setFontSize(attrs, 10f);
						as.setParaAlignType(attrs, hAlign);
						as.setParaLeftIndent(attrs, (level - 1) * 10.5f);
						return attrs;
					}
					default: {
						clearAttributes(attrs);
						return attrs;
					}
				}
			}
			case 2: {
				switch (level) {
					case 0: {
						as.setFontSize(attrs, 11f);
						as.setBold(attrs, true);
						as.setUnderlineType(attrs, 2);
						as.setCapsType(attrs, 2);
						as.setParaAlignType(attrs, hAlign);
						as.setParaBeforeSpace(attrs, 18f);
						as.setParaAfterSpace(attrs, 18f);
						return attrs;
					}
					case 1: {
						as.setFontSize(attrs, 11f);
						as.setBold(attrs, true);
						as.setCapsType(attrs, 1);
						as.setParaAlignType(attrs, hAlign);
						return attrs;
					}
					case 2: {
						as.setFontSize(attrs, 11f);
						as.setCapsType(attrs, 1);
						as.setParaAlignType(attrs, hAlign);
						return attrs;
					}
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8: {
						as.setFontSize(attrs, 11f);
						as.setParaAlignType(attrs, hAlign);
						return attrs;
					}
					default: {
						clearAttributes(attrs);
						return attrs;
					}
				}
			}
			case 3: {
				// These spacings are written before the level switch, so an out-of-range level
				// wipes them again in the default branch.
				as.setParaBeforeSpace(attrs, 6f);
				as.setParaAfterSpace(attrs, 6f);
				switch (level) {
					case 0: {
						as.setBoldItalicType(attrs, 3);
						as.setParaAlignType(attrs, 1);
						// Level 0 of type 3 is the only case here with a border. It uses the same
						// createBorderAttribute(f_2.i, 6, 0.75f) call that buildTitleStyle uses at
						// level 1.
						as.setParaBelowBorder(attrs, as.createBorderAttribute(f_2.i, 6, 0.75f));
						return attrs;
					}
					case 1: {
						as.setFontSize(attrs, 10f);
						as.setBoldItalicType(attrs, 2);
						as.setParaAlignType(attrs, 1);
						return attrs;
					}
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8: {
						as.setFontSize(attrs, 10f);
						as.setParaAlignType(attrs, 1);
						as.setParaLeftIndent(attrs, (level - 1) * 10.5f);
						return attrs;
					}
					default: {
						clearAttributes(attrs);
						return attrs;
					}
				}
			}
			case 4: {
				as.setParaAlignType(attrs, hAlign);
				// Type 4 indents from level 0 by level * 10.5, for example 31.5 at level 3. Types
				// 0, 1 and 3 instead start at level 2 with (level - 1) * 10.5.
				as.setParaLeftIndent(attrs, level * 10.5f);
				switch (level) {
					case 0: {
						as.setBoldItalicType(attrs, 1);
						as.setFontSize(attrs, 10f);
						as.setCapsType(attrs, 2);
						as.setParaBeforeSpace(attrs, 6f);
						as.setParaAfterSpace(attrs, 6f);
						return attrs;
					}
					case 1: {
						as.setFontSize(attrs, 10f);
						as.setCapsType(attrs, 1);
						return attrs;
					}
					case 2: {
						as.setFontSize(attrs, 10f);
						as.setBoldItalicType(attrs, 2);
						return attrs;
					}
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8: {
						// Levels 3 to 8 of type 4 only lower the font size to 9 and keep the
						// alignment and indent set above the switch.
						as.setFontSize(attrs, 9f);
						return attrs;
					}
					default: {
						clearAttributes(attrs);
						return attrs;
					}
				}
			}
			case 5: {
				// Type 5 sets alignment, size 10 and indent for every level before the switch. Its
				// cases break instead of returning, so the single return hands back this shared
				// setup plus any level extras.
				as.setParaAlignType(attrs, hAlign);
				as.setFontSize(attrs, 10f);
				as.setParaLeftIndent(attrs, level * 10.5f);
				switch (level) {
					case 0: {
						as.setBoldItalicType(attrs, 1);
						as.setParaBeforeSpace(attrs, 12f);
						as.setParaAfterSpace(attrs, 6f);
						break;
					}
					case 1: {
						as.setBoldItalicType(attrs, 2);
						as.setParaBeforeSpace(attrs, 6f);
						break;
					}
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 8: {
						// Levels 2 to 8 add nothing beyond the shared setup of type 5.
						break;
					}
					default: {
						clearAttributes(attrs);
						break;
					}
				}
				return attrs;
			}
			// Unknown types leave attrs exactly as the caller passed them.
			default:
				return attrs;
		}
	}

	/**
	 * 构建标题样式
	 */
	public static AttributeSet2 buildTitleStyle(AttributeSetter as, AttributeSet2 attrs, int level, boolean center) {
		// center only affects levels 3, 4 and 5. Levels 0, 1 and the default branch force align
		// type 1, and level 2 sets no alignment at all.
		int align = center ? 2 : 0;
		switch (level) {
		case 0:
			as.setBold(attrs, true);
			as.setFontSize(attrs, 13f);
			as.setParaBeforeSpace(attrs, 12f);
			as.setParaAfterSpace(attrs, 6f);
			as.setParaAlignType(attrs, 1);
			break;
		case 1:
		{
			as.setBold(attrs, true);
			as.setFontSize(attrs, 11f);
			as.setParaBeforeSpace(attrs, 12f);
			as.setParaAfterSpace(attrs, 6f);
			as.setParaAlignType(attrs, 1);
			// One border array bb is built once and stored on all four sides, so the four borders
			// carry identical values. It is the array returned by setBorderHasShadow that gets
			// stored.
			short[] bb = as.setBorderHasShadow(as.createBorderAttribute(f_2.i, 6, 0.75f), true);
			as.setParaAboveBorder(attrs, bb);
			as.setParaBelowBorder(attrs, bb);
			as.setParaLeftBorder(attrs, bb);
			as.setParaRightBorder(attrs, bb);
		}
			break;
		case 2:
			as.setBold(attrs, true);
			as.setItalic(attrs, true);
			as.setFontSize(attrs, 13f);
			as.setParaBeforeSpace(attrs, 18f);
			as.setParaAfterSpace(attrs, 12f);
			// Level 2 gets only a top border, built with width argument 1.5 and no shadow.
			as.setParaAboveBorder(attrs, as.createBorderAttribute(f_2.i, 0, 1.5f));
			break;
		case 3:
			as.setBold(attrs, true);
			as.setFontSize(attrs, 14f);
			as.setParaAlignType(attrs, align);
			as.setParaBeforeSpace(attrs, 12f);
			as.setParaAfterSpace(attrs, 6f);
			// Level 3 is the only level that sets indents: left 7.1 and right explicitly 0.
			as.setParaLeftIndent(attrs, 7.1f);
			as.setParaRightIndent(attrs, 0f);
			break;
		case 4:
			as.setBold(attrs, true);
			as.setFontSize(attrs, 10f);
			as.setParaAlignType(attrs, align);
			as.setParaBeforeSpace(attrs, 6f);
			as.setParaAfterSpace(attrs, 6f);
			break;
		case 5:
			as.setFontSize(attrs, 10f);
			as.setParaAlignType(attrs, align);
			break;
		// Any level above 5 or below 0 lands here: centered-type alignment 1, bold, size 14.
		default:
			as.setParaAlignType(attrs, 1);
			as.setBold(attrs, true);
			as.setFontSize(attrs, 14f);
			break;
		}
		// Every branch breaks to here, so the based-on and follow values are reset to 0 in all
		// cases, overwriting any that attrs held on entry.
		as.setBasedStyle(attrs, 0);
		as.setFollowStyle(attrs, 0);
		return attrs;
	}

	/**
	 * Builds a new set that holds the value from ctrl for each attribute whose value differs
	 * between rs and ctrl; attributes equal in both are left out. Records are read as a type short
	 * followed by an int spread over the next two shorts.
	 */
	public static AttributeSet2 buildStyleDiff(short[] rs, short[] ctrl, Document doc) {
		AttributeSet2 ns = new AttributeSet2();

		// With no rs there is nothing to compare, so all of ctrl is taken as the result.
		if(rs == null){
			ns.setOtherAttributes(ctrl);
			return ns;
		}
		for(int i=0;i<rs.length;i+=3){
			if(rs[i] == 16042 || rs[i] == 16362
					|| rs[i] == 16363 )
				continue;   //这三个属性跳过
			// value0 is rs's own value. value is what the style manager resolves for the same type
			// in ctrl, so a difference means ctrl overrides it.
			int value0 = combineValue(rs[i+1], rs[i+2]);
			int value = doc.getAttributeStyleManager().getAttribute(ctrl,rs[i]);
			if(value0 == value)
				continue;
			// The stored value comes from ctrl, not rs. Example: rs holds type 5 with 12 and ctrl
			// resolves type 5 to 14, so ns gets type 5 = 14.
			setAttributeValue(ns,rs[i],value);
		}
		// The second pass catches types that only ctrl defines or that resolve differently in rs,
		// and stores ctrl's own value0. A type that differs in both passes is written twice.
		for(int i=0;i<ctrl.length;i+=3){
			if(ctrl[i] == 16042 || ctrl[i] == 16362
					|| ctrl[i] == 16363 )
				continue;   //这三个属性跳过
			int value0 = combineValue(ctrl[i+1], ctrl[i+2]);
			int value = doc.getAttributeStyleManager().getAttribute(rs,ctrl[i]);
			if(value0 == value)
				continue;
			setAttributeValue(ns,ctrl[i],value0);
		}
		return ns;
	}

	public static void clearAttributes(AttributeSet attr) {
		// Replaces the content with a zero-length array, so later setters start from an empty set.
		attr.setAttributes(new short[]{});
	}
	
	public static boolean isSameBasedStyle(Document doc, AttributeSet attr1, AttributeSet attr2){
		// getAttributeStyleManager must return an AttributeSetter here, or the cast throws
		// ClassCastException.
		AttributeSetter attrSetter = (AttributeSetter)doc.getAttributeStyleManager();
		return attrSetter.getBasedStyle(attr1)==attrSetter.getBasedStyle(attr2);
	}
	
	// A record is three shorts: the value scaled by 100 in the first two, then the two attribute bytes packed into the third.
	public static short[] createAttribute(float value, int attri1, int attri2){
		// Holds exactly one record; appendAttribute falls back to this form when it has nothing to
		// append to.
		short[] atts = new short[3];
		// value * 10000 / 100 is value * 100, truncated toward zero by the int cast, so 24 becomes
		// 2400.
		setValue(atts,0,(int)(value*10000f/(float)100));
		// attri1 fills the low byte and attri2 the high byte. attri1 2 with attri2 0 gives 2, and
		// attri1 2 with attri2 1 gives 258.
		atts[2] = (short)((attri2<<8)+attri1);
		return atts;
	}
	
	public static short[] appendAttribute(short[] value, float index, int attri1, int attri2) {
		// Null or empty input yields a new one-record array instead of an append.
		if(value == null||value.length==0) {
			return createAttribute(index, attri1, attri2);
		}
		// The new record is written at the end of a copy, so the array passed in is not modified.
		short[] sets = new short[value.length+3];
		System.arraycopy(value, 0, sets, 0, value.length);
		setValue(sets,value.length,(int)(index*10000f/(float)100));
	    sets[value.length+2] = (short)((attri2<<8)+attri1);
		// replaceRecord moves the appended record, at record index length / 3 - 1, to the slot
		// that keeps the array ordered by stored value. It may instead merge it into an equal one,
		// so the result can be one record shorter than sets.
		sets = replaceRecord(sets,sets.length/3-1);
	    return sets;
	}
	
	public static short[] removeAttributes(short[] atts, float[] bas){
		// When atts has no full record or bas lists no values, there is nothing to remove and the
		// same array is returned.
		if (atts == null || atts.length < 3 ||
                (bas == null || bas.length == 0))
            return atts;	
		// For each value in bas, only the first record whose value equals it exactly (float ==) is
		// removed. Removing duplicates requires listing the value again.
		for (int j = 0; j < bas.length; j++) {
			// The record count is re-read on every pass because deleteRecord returns a shorter
			// array.
			for (int i = 0; i < getRecordCount(atts); i++) {
				if (getRecordValue(atts,i) == bas[j]) {
			        // deleteRecord takes an offset in shorts, hence i * 3. The break stops i from
			        // walking on into the replaced array.
			        atts = deleteRecord(atts,i*3);
			        break;
				}

			}
		}
		return atts;
	}
	
	public static float computeLineSpacing(int count, float margin, float left, float right, float firstlineIndent, int index, float[] lineSpacing){
		// Same shape as getColumnWidth, except firstlineIndent takes the gutter's place and is
		// subtracted only when index is 1. Example: margin 400, left 20, right 20, firstlineIndent
		// 10 with index 1, lineSpacing[0] 5 and count 3 give (400 - 40 - 10 - 10) / 3 ≈ 113.33.
		float result = (float)(margin - left
                - right
                - (index == 1 ? firstlineIndent : 0)
                - lineSpacing[0] * (count - 1))
               / (float)count;
		return result;
	}
	
    private static String getDefaultLatinFontName() {
		// The Latin default depends on BeanUtil.osType: value 1 picks the first name, any other
		// value the second.
		return BeanUtil.osType == 1 ? "Luxi Sans" : "Arial";
	}
	
	private static String getDefaultCjkFontName() {
		// A fixed CJK font name, set next to the Latin default in several built-in styles below.
		return "黑体";
	}
	
	public static boolean containsAttributes(AttributeSet master, AttributeSet detail){
		// Both sets are read as records of a type short followed by two value shorts.
		short[] mas = master.getAttributes(null);
		short[] als = detail.getAttributes(null);
		//如果待测效果属性大于主效果属性，直接退出
		if(als.length>mas.length)return false;
		// Returns true only if each record of detail has a type present in master and each master
		// record of that type holds the same two value shorts. Example: master [5,0,12, 7,0,1]
		// contains [7,0,1] but not [7,0,2] or [9,0,1]. An empty detail is always contained.
		for (int i = 0;i<als.length;i+=3) {
			boolean b = false;
			for(int j = 0;j<mas.length;j+=3){
				if(mas[j]==als[i]){
					// Every master record of that type is checked, so if master repeats a type
					// with different values the test fails even when one copy agrees.
					if(!(mas[j+1]==als[i+1]&&mas[j+2]==als[i+2])){
						return false;
					}
					b = true;
				}
			}
			//如果没有找到互相定义的属性
			if(!b)return false;
		}
		
		return true;
	}


	/**
 	 * 设置默认的样式
 	 */
	public static void initDefaultStyles(Document doc) {

		// The style manager must be an AttributeSetter, and it owns the style table edited below.
		AttributeSetter asm = (AttributeSetter) doc.getAttributeStyleManager();
		// isBase is true for sheet flag 265537. In that case style 31 gets no bottom border and
		// its existing borders are not registered again.
		boolean isBase = doc.getSysSheet().getSheetFlag() == 265537;
		// The editor type chooses between the full built-in style table and the single aux-sheet
		// entry written in the else branch.
		int type = asm.getEditorType();
		// Aux entry (19, 3) is filled from AuxDefaults only when absent, so values already in the
		// document survive.
		if (AuxSheetAccess.getAuxData(doc.getSysSheet(), 19, 3) == null) {
			int[] ims = AuxDefaults.createDefaultValues();
			AuxSheetAccess.setAuxData(doc, doc.getSysSheet(), 19, 3, ims);
		}
		// Aux table 0x32 is repaired before any style is looked up or created.
		repairAuxEntries(doc);

		// One scratch set serves every built-in style. Each creation block clears it first so
		// attributes do not leak from the previous style.
		AttributeSet2 as = new AttributeSet2();
		// Editor types 0, 1, 2, 3, 26 and -1 get the full table. Every style ID below follows the
		// same pattern: create the style if missing, otherwise correct its name.
		if (type == 0 || type == 2 || type == 26 || type == 1
				|| type == 3 || type == -1) {//如果不是文档编辑器,就不支持
			// 每个内置样式：不存在则创建，存在则校正名称
			if (asm.getStyleByID(0) == null) {
				clearAttributes(as);
				asm.setAsiaName(as, FontNames.defaultNames[0]);
				asm.setLatinName(as, FontNames.defaultNames[2]);
				asm.setFontSize(as, 10.5F);
				asm.setFontSizeComplexText(as, 10.5F);
				asm.setAutoSpaceFontSize(as, 1F);
				asm.setNoFareastLanguageMark(as, 1033);
				asm.setLanguageMark(as, 2052);
				asm.setParaAlignType(as, 3);
				asm.setParaLineSpaceType(as, 0);
				asm.setIsolatedParaControl(as, false);
				asm.setFollowStyle(as, 0);
				// The third addStyle argument is 1 here. Style 65 and the styles based on 10 pass
				// 0, and IDs 10 to 27, 334 to 342 and 400 to 407 pass 3.
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[0], 1, 0, false);
			} else {
				// An existing style 0 keeps its attributes; only side borders wider than 6 are
				// narrowed to 0.75.
				short[] oldAttrs = asm.getStyleByID(0);
				AttributeSet2 as2 = new AttributeSet2(oldAttrs);
				boolean changed = false;
				short[] ends = asm.getParaBelowBorder(as2);
				// setBorderWidth returns the array that is then stored back on the same side, so
				// the reassignment of ends is needed.
				if (asm.getBorderWidth(ends) > 6) {
					changed = true;
					ends = asm.setBorderWidth(0.75f, ends);
					asm.setParaBelowBorder(as2, ends);
				}
				ends = asm.getParaAboveBorder(as2);
				if (asm.getBorderWidth(ends) > 6) {
					changed = true;
					ends = asm.setBorderWidth(0.75f, ends);
					asm.setParaAboveBorder(as2, ends);
				}
				ends = asm.getParaLeftBorder(as2);
				if (asm.getBorderWidth(ends) > 6) {
					changed = true;
					ends = asm.setBorderWidth(0.75f, ends);
					asm.setParaLeftBorder(as2, ends);
				}
				ends = asm.getParaRightBorder(as2);
				if (asm.getBorderWidth(ends) > 6) {
					changed = true;
					ends = asm.setBorderWidth(0.75f, ends);
					asm.setParaRightBorder(as2, ends);
				}

				// The style is rewritten only if at least one side changed, which leaves untouched
				// styles as they were loaded.
				if (changed)
					asm.setStyleById(0, as2.getAttributes(doc));

				//名字
				int index = asm.getStyleIndexByID(0);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[0])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[0]);
				}
			}
			// Style 0 is marked in use whether it was just created or already present.
			asm.addStyleInUse(0);

			// IDs 1 to 9 each set ParaLevel equal to their ID, line spacing type 5 with a per-ID
			// value, and both keep-together flags. IDs 1 to 7 are bold, while 8 and 9 are not.
			if (asm.getStyleByID(1) == null) {
				clearAttributes(as);
				asm.setBold(as, true);
				asm.setBoldComplexText(as, true);
				asm.setFontSize(as, 22);
				asm.setAutoSpaceFontSize(as, 22);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 2.41f);
				asm.setParaBeforeSpace(as, 17f);
				asm.setParaAfterSpace(as, 16.5f);
				asm.setParaLevel(as, 1);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[21], 1, 1, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(1);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[21])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[21]);
				}
			}
			if (asm.getStyleByID(2) == null) {
				clearAttributes(as);
				// IDs 2, 4, 6, 8 and 9 set the default Latin and CJK fonts, while 1, 3, 5 and 7
				// set no font names.
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setAsiaName(as, getDefaultCjkFontName());
				asm.setBold(as, true);
				asm.setFontSize(as, 16);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.73f);
				asm.setParaBeforeSpace(as, 13f);
				asm.setParaAfterSpace(as, 13f);
				asm.setParaLevel(as, 2);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[22], 1, 2, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(2);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[22])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[22]);
				}
			}
			if (asm.getStyleByID(3) == null) {
				clearAttributes(as);
				asm.setBold(as, true);
				asm.setFontSize(as, 16);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.73f);
				asm.setParaBeforeSpace(as, 13f);
				asm.setParaAfterSpace(as, 13f);
				asm.setParaLevel(as, 3);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[23], 1, 3, false);
			} else {
				int index = asm.getStyleIndexByID(3);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[23])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[23]);
				}
			}
			if (asm.getStyleByID(4) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setAsiaName(as, getDefaultCjkFontName());
				asm.setBold(as, true);
				asm.setFontSize(as, 14);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.57f);
				asm.setParaBeforeSpace(as, 14f);
				asm.setParaAfterSpace(as, 14.5f);
				asm.setParaLevel(as, 4);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[24], 1, 4, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(4);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[24])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[24]);
				}
			}
			if (asm.getStyleByID(5) == null) {
				clearAttributes(as);
				asm.setBold(as, true);
				asm.setFontSize(as, 14);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.57f);
				asm.setParaBeforeSpace(as, 14f);
				asm.setParaAfterSpace(as, 14.5f);
				asm.setParaLevel(as, 5);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[25], 1, 5, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(5);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[25])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[25]);
				}
			}
			if (asm.getStyleByID(6) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setAsiaName(as, getDefaultCjkFontName());
				asm.setBold(as, true);
				asm.setFontSize(as, 12);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.33f);
				asm.setParaBeforeSpace(as, 12f);
				asm.setParaAfterSpace(as, 3.2f);
				asm.setParaLevel(as, 6);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[26], 1, 6, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(6);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[26])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[26]);
				}
			}
			if (asm.getStyleByID(7) == null) {
				clearAttributes(as);
				asm.setBold(as, true);
				asm.setFontSize(as, 12);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.33f);
				asm.setParaBeforeSpace(as, 12f);
				asm.setParaAfterSpace(as, 3.2f);
				asm.setParaLevel(as, 7);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[27], 1, 7, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(7);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[27])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[27]);
				}
			}
			if (asm.getStyleByID(8) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setAsiaName(as, getDefaultCjkFontName());
				asm.setFontSize(as, 12);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.33f);
				asm.setParaBeforeSpace(as, 12f);
				asm.setParaAfterSpace(as, 3.2f);
				asm.setParaLevel(as, 8);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[28], 1, 8, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(8);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[28])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[28]);
				}
			}
			if (asm.getStyleByID(9) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setAsiaName(as, getDefaultCjkFontName());
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.33f);
				asm.setParaBeforeSpace(as, 12f);
				asm.setParaAfterSpace(as, 3.2f);
				asm.setParaLevel(as, 9);
				asm.setInSamePageWithNextPara(as, true);
				asm.setNoNewPageInPara(as, true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[29], 1, 9, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(9);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[29])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[29]);
				}
			}
			if (asm.getStyleByID(65) == null) {
				clearAttributes(as);
				// Style 65 is created with no attributes at all, not even based or follow values.
				asm.addStyle(as.getAttributes(null),"默认段落字体", 0, 65, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(65);
				if (!asm.getStyleName(index).equals("默认段落字体")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "默认段落字体");
				}
			}
			// IDs 10 to 18 form a series indented 0, 21, 42 up to 168 in steps of 21, and IDs 19
			// to 27 repeat the same series.
			if (asm.getStyleByID(10) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[30], 3, 10, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(10);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[30])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[30]);
				}
			}
			if (asm.getStyleByID(11) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 21f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[31], 3, 11, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(11);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[31])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[31]);
				}
			}
			if (asm.getStyleByID(12) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 42f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[32], 3, 12, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(12);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[32])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[32]);
				}
			}
			if (asm.getStyleByID(13) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 63f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[44], 3, 13, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(13);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[44])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[44]);
				}
			}
			if (asm.getStyleByID(14) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 84f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[45], 3, 14, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(14);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[45])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[45]);
				}
			}
			if (asm.getStyleByID(15) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 105f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[46], 3, 15, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(15);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[46])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[46]);
				}
			}
			if (asm.getStyleByID(16) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 126f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[47], 3, 16, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(16);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[47])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[47]);
				}
			}
			if (asm.getStyleByID(17) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 147f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[48], 3, 17, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(17);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[48])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[48]);
				}
			}
			if (asm.getStyleByID(18) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 168f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[49], 3, 18, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(18);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[49])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[49]);
				}
			}
			if (asm.getStyleByID(19) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[34], 3, 19, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(19);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[34])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[34]);
				}
			}
			if (asm.getStyleByID(20) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 21f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[35], 3, 20, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(20);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[35])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[35]);
				}
			}
			if (asm.getStyleByID(21) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 42f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[36], 3, 21, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(21);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[36])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[36]);
				}
			}
			if (asm.getStyleByID(22) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 63f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[37], 3, 22, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(22);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[37])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[37]);
				}
			}
			if (asm.getStyleByID(23) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 84f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[38], 3, 23, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(23);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[38])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[38]);
				}
			}
			if (asm.getStyleByID(24) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 105f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[39], 3, 24, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(24);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[39])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[39]);
				}
			}
			if (asm.getStyleByID(25) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 126f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[40], 3, 25, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(25);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[40])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[40]);
				}
			}
			if (asm.getStyleByID(26) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 147f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[41], 3, 26, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(26);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[41])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[41]);
				}
			}
			if (asm.getStyleByID(27) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 168f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[42], 3, 27, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(27);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[42])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, WpmodelObj.ALL_STYLES_NAMES_ENG[42]);
				}
			}
			if (asm.getStyleByID(28) == null) {
				clearAttributes(as);
				asm.setParaSpecialIndentType(as, 1);
				asm.setParaSpecialIndentValue(as, 21f);
				asm.setBasedStyle(as, 0);
				// From here, many styles take their follow value from preAddStyle(). It is called
				// after all other setters and right before addStyle, so no other style is added in
				// between.
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文缩进", 1, 28, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(28);
				if (!asm.getStyleName(index).equals("正文缩进")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文缩进");
				}
			}
			if (asm.getStyleByID(29) == null) {
				clearAttributes(as);
				asm.setParaAlignType(as, 0);
				asm.setFontSize(as, 9);
				asm.setParaSnapToGrid(as, false);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"脚注文本", 1, 29, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(29);
				if (!asm.getStyleName(index).equals("脚注文本")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "脚注文本");
				}
			}
			if (asm.getStyleByID(30) == null) {
				clearAttributes(as);
				asm.setParaAlignType(as, 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"批注文字", 1, 30, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(30);
				if (!asm.getStyleName(index).equals("批注文字")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "批注文字");
				}
			}
			if (asm.getStyleByID(31) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 9);
				asm.setParaSnapToGrid(as, false);
				// Two stops are built in order: 207.65 with low byte 1, then 415.35 with low byte
				// 2. appendAttribute keeps them sorted by stored value.
				asm.setTabset(as, appendAttribute(createAttribute(207.65f, 1, 0), 415.35f, 2, 0));
				if(!isBase){//非基版才生成
					short[] attrs = asm.createBorderAttribute(null, 0, 0.75f);
					// The new bottom border is added to the library under kind 268435478 and
					// referenced twice before being stored on the style.
					int index = asm.getLib().addAttribute(attrs, 268435478);
					asm.getLib().addReference(-1, -1, -1, 268435478, index, doc.getSysSheet().getSheetFlag());
					asm.getLib().addReference(-1, -1, -1, 268435478, index, doc.getSysSheet().getSheetFlag());

					asm.setParaBelowBorder(as, attrs);
				}
				asm.setParaAlignType(as, 1);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null), WpmodelObj.ALL_STYLES_NAMES_ENG[20], 1, 31, false);
			} else {
				if(!isBase) {//非基版才存在
					short[] oldAttrs = asm.getStyleByID(31);
					AttributeSet2 as2 = new AttributeSet2(oldAttrs);
					boolean changed = false;
					short[] ends = asm.getParaBelowBorder(as2);
					// If findAttributeIndex reports type 48 in the old record but no bottom border
					// is found, a fresh 0.75 border is created, so the width check below has an
					// array to read.
					if (findAttributeIndex(oldAttrs, 48) >= 0 && ends == null) {
						changed = true;
						ends = asm.createBorderAttribute(null, 0, 0.75f);
						asm.setParaBelowBorder(as2, ends);
					}
					if (asm.getBorderWidth(ends) > 6) {
						changed = true;
						ends = asm.setBorderWidth(0.75f, ends);
						asm.setParaBelowBorder(as2, ends);
					}
					// Each side's border, changed or not, is added to the library and referenced
					// once more every time this runs on an existing style 31.
					int index3 = asm.getLib().addAttribute(ends, 268435478);
					asm.getLib().addReference(-1, -1, -1, 268435478, index3, doc.getSysSheet().getSheetFlag());

					ends = asm.getParaAboveBorder(as2);
					if (asm.getBorderWidth(ends) > 6) {
						changed = true;
						ends = asm.setBorderWidth(0.75f, ends);
						asm.setParaAboveBorder(as2, ends);
					}
					index3 = asm.getLib().addAttribute(ends, 268435478);
					asm.getLib().addReference(-1, -1, -1, 268435478, index3, doc.getSysSheet().getSheetFlag());

					ends = asm.getParaLeftBorder(as2);
					if (asm.getBorderWidth(ends) > 6) {
						changed = true;
						ends = asm.setBorderWidth(0.75f, ends);
						asm.setParaLeftBorder(as2, ends);
					}
					index3 = asm.getLib().addAttribute(ends, 268435478);
					asm.getLib().addReference(-1, -1, -1, 268435478, index3, doc.getSysSheet().getSheetFlag());

					ends = asm.getParaRightBorder(as2);
					if (asm.getBorderWidth(ends) > 6) {
						changed = true;
						ends = asm.setBorderWidth(0.75f, ends);
						asm.setParaRightBorder(as2, ends);
					}
					index3 = asm.getLib().addAttribute(ends, 268435478);
					asm.getLib().addReference(-1, -1, -1, 268435478, index3, doc.getSysSheet().getSheetFlag());
					// Style 31 is rewritten only when a border was added or narrowed; the library
					// calls above run regardless.
					if (changed)
						asm.setStyleById(31, as2.getAttributes(doc));
				}
				//名字
				int index = asm.getStyleIndexByID(31);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[20])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index,  WpmodelObj.ALL_STYLES_NAMES_ENG[20]);
				}
			}
			if (asm.getStyleByID(32) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 9);
				asm.setParaAlignType(as, 0);
				asm.setParaSnapToGrid(as, false);
				asm.setTabset(as, appendAttribute(createAttribute(207.65f, 1, 0), 415.35f, 2, 0));
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),  WpmodelObj.ALL_STYLES_NAMES_ENG[18], 1, 32, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(32);
				if (!asm.getStyleName(index).equals(WpmodelObj.ALL_STYLES_NAMES_ENG[18])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index,  WpmodelObj.ALL_STYLES_NAMES_ENG[18]);
				}
			}
			if (asm.getStyleByID(33) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setBold(as, true);
				asm.setBasedStyle(as, 0);
				// The follow value is the index of style 10, which the earlier block has already
				// ensured exists.
				asm.setFollowStyle(as, asm.getStyleIndexByID(10));
				asm.addStyle(as.getAttributes(null),"索引标题", 1, 33, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(33);
				if (!asm.getStyleName(index).equals("索引标题")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "索引标题");
				}
			}
			if (asm.getStyleByID(34) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setAsiaName(as, getDefaultCjkFontName());
				asm.setBold(as, true);
				asm.setFontSize(as, 10);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),  WpmodelObj.ALL_STYLES_NAMES_ENG[12], 1, 34, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(34);
				if (!asm.getStyleName(index).equals( WpmodelObj.ALL_STYLES_NAMES_ENG[12])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index,  WpmodelObj.ALL_STYLES_NAMES_ENG[12]);
				}
			}
			if (asm.getStyleByID(35) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"图表目录", 1, 35, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(35);
				if (!asm.getStyleName(index).equals("图表目录")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "图表目录");
				}
			}
			if (asm.getStyleByID(36) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setFontSize(as, 12);
				asm.setParaLeftIndent(as, 144f);
				asm.setParaSnapToGrid(as, false);//取消段落对齐到网格
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"收信人地址", 1, 36, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(36);
				if (!asm.getStyleName(index).equals("收信人地址")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "收信人地址");
				}
			}
			if (asm.getStyleByID(37) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setParaSnapToGrid(as, false);//取消段落对齐到网格
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),  WpmodelObj.ALL_STYLES_NAMES_ENG[17], 1, 37, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(37);
				if (!asm.getStyleName(index).equals( WpmodelObj.ALL_STYLES_NAMES_ENG[17])) { //引用样式 名称和id不匹配
					asm.setStyleName2(index,  WpmodelObj.ALL_STYLES_NAMES_ENG[17]);
				}
			}
			if (asm.getStyleByID(38) == null) {
				clearAttributes(as);
				asm.setScriptType(as, 1);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"脚注引用", 0, 38, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(38);
				if (!asm.getStyleName(index).equals("脚注引用")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "脚注引用");
				}
			}
			if (asm.getStyleByID(39) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 10.5f);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"批注引用", 0, 39, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(39);
				if (!asm.getStyleName(index).equals("批注引用")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "批注引用");
				}
			}
			if (asm.getStyleByID(40) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"行号", 0, 40, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(40);
				if (!asm.getStyleName(index).equals("行号")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "行号");
				}
			}
			if (asm.getStyleByID(41) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"页码", 0, 41, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(41);
				if (!asm.getStyleName(index).equals("页码")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "页码");
				}
			}
			if (asm.getStyleByID(42) == null) {
				clearAttributes(as);
				asm.setScriptType(as, 1);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"尾注引用", 0, 42, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(42);
				if (!asm.getStyleName(index).equals("尾注引用")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "尾注引用");
				}
			}
			if (asm.getStyleByID(43) == null) {
				clearAttributes(as);
				asm.setParaAlignType(as, 0);
				asm.setParaSnapToGrid(as, false);//取消段落对齐到网格
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"尾注文本", 1, 43, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(43);
				if (!asm.getStyleName(index).equals("尾注文本")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "尾注文本");
				}
			}
			if (asm.getStyleByID(44) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 21f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"引文目录", 1, 44, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(44);
				if (!asm.getStyleName(index).equals("引文目录")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "引文目录");
				}
			}
			if (asm.getStyleByID(45) == null) {
				clearAttributes(as);
				asm.setLatinName(as, "Courier New");
				asm.setAsiaName(as, FontNames.defaultNames[0]);
				asm.setFontSize(as, 12);
				asm.setParaAlignType(as, 0);
				asm.setIsolatedParaControl(as, false);
				asm.setControlStartEndChar(as, false);
				asm.setAllowPunctuationOverflow(as, false);
				asm.setAutoFitChineseEnglishSpace(as, false);
				asm.setAutoFitChineseNumberSpace(as, false);
				asm.setParaSnapToGrid(as, false);//取消段落对齐到网格
				// Nine stops at 24, 48 and so on up to 216 are appended in ascending order, each
				// with both packed bytes 0. Each new stop therefore lands at the end through
				// replaceRecord.
				asm.setTabset(as,
						appendAttribute(appendAttribute(appendAttribute(appendAttribute(appendAttribute(
								appendAttribute(appendAttribute(appendAttribute(createAttribute(24, 0, 0), 48, 0, 0),
										72, 0, 0), 96, 0, 0), 120, 0, 0), 144, 0, 0), 168, 0, 0), 192, 0, 0),
								216, 0, 0));
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"宏文本", 1, 45, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(45);
				if (!asm.getStyleName(index).equals("宏文本")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "宏文本");
				}
			}
			if (asm.getStyleByID(46) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setFontSize(as, 12);
				asm.setParaBeforeSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"引文目录标题", 1, 46, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(46);
				if (!asm.getStyleName(index).equals("引文目录标题")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "引文目录标题");
				}
			}
			if (asm.getStyleByID(47) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 0f);
				asm.setParaSpecialIndentType(as, 2);
				asm.setParaSpecialIndentValue(as, 21f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表", 1, 47, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(47);
				if (!asm.getStyleName(index).equals("列表")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表");
				}
			}
			if (asm.getStyleByID(48) == null) {
				clearAttributes(as);
				// Each list style gets a list from BNUtility.createDefaultList keyed by its own
				// ID, at list level 0.
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 48));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表项目符号", 1, 48, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(48);
				if (!asm.getStyleName(index).equals("列表项目符号")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表项目符号");
				}
			}
			if (asm.getStyleByID(49) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 49));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表编号", 1, 49, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(49);
				if (!asm.getStyleName(index).equals("列表编号")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表编号");
				}
			}
			if (asm.getStyleByID(50) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 21f);
				asm.setParaSpecialIndentType(as, 2);
				asm.setParaSpecialIndentValue(as, 21f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表 2", 1, 50, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(50);
				if (!asm.getStyleName(index).equals("列表 2")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表 2");
				}
			}
			if (asm.getStyleByID(51) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 42f);
				asm.setParaSpecialIndentType(as, 2);
				asm.setParaSpecialIndentValue(as, 21f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表 3", 1, 51, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(51);
				if (!asm.getStyleName(index).equals("列表 3")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表 3");
				}
			}
			if (asm.getStyleByID(52) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 63f);
				asm.setParaSpecialIndentType(as, 2);
				asm.setParaSpecialIndentValue(as, 21f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表 4", 1, 52, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(52);
				if (!asm.getStyleName(index).equals("列表 4")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表 4");
				}
			}
			if (asm.getStyleByID(53) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 84f);
				asm.setParaSpecialIndentType(as, 2);
				asm.setParaSpecialIndentValue(as, 21f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表 5", 1, 53, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(53);
				if (!asm.getStyleName(index).equals("列表 5")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表 5");
				}
			}

			if (asm.getStyleByID(54) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 54));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表项目符号 2", 1, 54, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(54);
				if (!asm.getStyleName(index).equals("列表项目符号 2")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表项目符号 2");
				}
			}
			if (asm.getStyleByID(55) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 55));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表项目符号 3", 1, 55, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(55);
				if (!asm.getStyleName(index).equals("列表项目符号 3")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表项目符号 3");
				}
			}
			if (asm.getStyleByID(56) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 56));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表项目符号 4", 1, 56, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(56);
				if (!asm.getStyleName(index).equals("列表项目符号 4")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表项目符号 4");
				}
			}
			if (asm.getStyleByID(57) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 57));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表项目符号 5", 1, 57, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(57);
				if (!asm.getStyleName(index).equals("列表项目符号 5")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表项目符号 5");
				}
			}
			if (asm.getStyleByID(58) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 58));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表编号 2", 1, 58, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(58);
				if (!asm.getStyleName(index).equals("列表编号 2")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表编号 2");
				}
			}
			if (asm.getStyleByID(59) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 59));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表编号 3", 1, 59, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(59);
				if (!asm.getStyleName(index).equals("列表编号 3")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表编号 3");
				}
			}
			if (asm.getStyleByID(60) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 60));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表编号 4", 1, 60, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(60);
				if (!asm.getStyleName(index).equals("列表编号 4")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表编号 4");
				}
			}
			if (asm.getStyleByID(61) == null) {
				clearAttributes(as);
				asm.setBNIndex(as, BNUtility.createDefaultList(doc, 61));
				asm.setBNLevel(as, (byte) 0);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表编号 5", 1, 61, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(61);
				if (!asm.getStyleName(index).equals("列表编号 5")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表编号 5");
				}
			}
			if (asm.getStyleByID(62) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setBold(as, true);
				asm.setFontSize(as, 16);
				asm.setParaAlignType(as, 1);
				asm.setParaBeforeSpace(as, 12f);
				asm.setParaAfterSpace(as, 3f);
				asm.setParaLevel(as, 1);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"标题", 1, 62, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(62);
				if (!asm.getStyleName(index).equals("标题")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "标题");
				}
			}
			if (asm.getStyleByID(63) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 216f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"结束语", 1, 63, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(63);
				if (!asm.getStyleName(index).equals("结束语")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "结束语");
				}
			}
			if (asm.getStyleByID(64) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 216f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"签名", 1, 64, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(64);
				if (!asm.getStyleName(index).equals("签名")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "签名");
				}
			}
			if (asm.getStyleByID(66) == null) {
				clearAttributes(as);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文文本", 1, 66, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(66);
				if (!asm.getStyleName(index).equals("正文文本")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文本");
				}
			}
			if (asm.getStyleByID(67) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 21f);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文文本缩进", 1, 67, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(67);
				if (!asm.getStyleName(index).equals("正文文本缩进")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文本缩进");
				}
			}

			if (asm.getStyleByID(68) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 21f);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表接续", 1, 68, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(68);
				if (!asm.getStyleName(index).equals("列表接续")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表接续");
				}
			}

			if (asm.getStyleByID(69) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 42f);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表接续 2", 1, 69, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(69);
				if (!asm.getStyleName(index).equals("列表接续 2")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表接续 2");
				}
			}

			if (asm.getStyleByID(70) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 63f);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表接续 3", 1, 70, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(70);
				if (!asm.getStyleName(index).equals("列表接续 3")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表接续 3");
				}
			}

			if (asm.getStyleByID(71) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 84f);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表接续 4", 1, 71, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(71);
				if (!asm.getStyleName(index).equals("列表接续 4")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表接续 4");
				}
			}

			if (asm.getStyleByID(72) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 105f);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"列表接续 5", 1, 72, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(72);
				if (!asm.getStyleName(index).equals("列表接续 5")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "列表接续 5");
				}
			}

			if (asm.getStyleByID(73) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setFontSize(as, 12);
				// Style 73 sets its left and special indents in character units of 5 through the
				// ByChar setters, not in points.
				asm.setParaLeftIndentByChar(as,5);
				asm.setParaSpecialIndentType(as,2);
				asm.setParaSpecialIndentByChar(as,5);
				// Four border arrays are made with the same arguments, but only top is added to
				// the library. That one entry then receives four references, one per side.
				short[] top = asm.createBorderAttribute(null, 0, 0.75f);
				short[] down = asm.createBorderAttribute(null, 0, 0.75f);
				short[] left = asm.createBorderAttribute(null, 0, 0.75f);
				short[] right = asm.createBorderAttribute(null, 0, 0.75f);
				int index = asm.getLib().addAttribute(top, 268435478);
				asm.getLib().addReference(-1, -1, -1, 268435478, index, doc.getSysSheet().getSheetFlag());
				asm.getLib().addReference(-1, -1, -1, 268435478, index, doc.getSysSheet().getSheetFlag());
				asm.getLib().addReference(-1, -1, -1, 268435478, index, doc.getSysSheet().getSheetFlag());
				asm.getLib().addReference(-1, -1, -1, 268435478, index, doc.getSysSheet().getSheetFlag());

				asm.setParaAboveBorder(as,top);
				asm.setParaBelowBorder(as,down);
				asm.setParaLeftBorder(as,left);
				asm.setParaRightBorder(as,right);

				// The shading is registered once under kind 268435479, whereas borders use kind
				// 268435478.
				short[] shading = asm.createShadingAttribute(null, null, 4);
				index = asm.getLib().addAttribute(shading, 268435479);
				asm.getLib().addReference(-1, -1, -1, 268435479, index, doc.getSysSheet().getSheetFlag());
				asm.setParaShading(as, shading);

				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"信息标题", 1, 73, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(73);
				if (!asm.getStyleName(index).equals("信息标题")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "信息标题");
				}
			}
			if (asm.getStyleByID(74) == null) {
				clearAttributes(as);
				asm.setLatinName(as, getDefaultLatinFontName());
				asm.setFontSize(as, 16);
				asm.setBold(as, true);
				asm.setAutoSpaceFontSize(as, 14);
				asm.setParaAlignType(as, 1);
				asm.setParaLineSpaceType(as, 5);
				asm.setParaLineSpaceValue(as, 1.30f);
				asm.setParaBeforeSpace(as, 12f);
				asm.setParaAfterSpace(as, 3f);
				asm.setParaLevel(as, 2);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"副标题", 1, 74, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(74);
				if (!asm.getStyleName(index).equals("副标题")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "副标题");
				}
			}
			if (asm.getStyleByID(75) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"称呼", 1, 75, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(75);
				if (!asm.getStyleName(index).equals("称呼")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "称呼");
				}
			}
			if (asm.getStyleByID(76) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.setParaLeftIndentByChar(as,25f);
				asm.addStyle(as.getAttributes(null),"日期", 1, 76, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(76);
				if (!asm.getStyleName(index).equals("日期")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "日期");
				}
			}
			if (asm.getStyleByID(77) == null) {
				clearAttributes(as);
				asm.setParaSpecialIndentType(as, 1);
				asm.setParaSpecialIndentValue(as, 21f);
				// Based on the index of style 66, created above, so 66 must be handled first.
				// Style 78 does the same with 67.
				asm.setBasedStyle(as, asm.getStyleIndexByID(66));
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文首行缩进", 1, 77, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(77);
				if (!asm.getStyleName(index).equals("正文首行缩进")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文首行缩进");
				}
			}
			if (asm.getStyleByID(78) == null) {
				clearAttributes(as);
				asm.setParaSpecialIndentType(as, 1);
				asm.setParaSpecialIndentValue(as, 21f);
				asm.setBasedStyle(as, asm.getStyleIndexByID(67));
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文首行缩进 2", 1, 78, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(78);
				if (!asm.getStyleName(index).equals("正文首行缩进 2")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文首行缩进 2");
				}
			}
			if (asm.getStyleByID(79) == null) {
				clearAttributes(as);
				asm.setParaAlignType(as, 1);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"注释标题", 1, 79, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(79);
				if (!asm.getStyleName(index).equals("注释标题")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "注释标题");
				}
			}
			if (asm.getStyleByID(80) == null) {
				clearAttributes(as);
				asm.setParaLineSpaceType(as, 2);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文文本 2", 1, 80, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(80);
				if (!asm.getStyleName(index).equals("正文文本 2")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文本 2");
				}
			}
			if (asm.getStyleByID(81) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 8);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文文本 3", 1, 81, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(81);
				if (!asm.getStyleName(index).equals("正文文本 3")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文本 3");
				}
			}
			if (asm.getStyleByID(82) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 21f);
				asm.setParaLineSpaceType(as, 2);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文文本缩进 2", 1, 82, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(82);
				if (!asm.getStyleName(index).equals("正文文本缩进 2")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文本缩进 2");
				}
			}
			if (asm.getStyleByID(83) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 8);
				asm.setParaLeftIndent(as, 21f);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"正文文本缩进 3", 1, 83, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(83);
				if (!asm.getStyleName(index).equals("正文文本缩进 3")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文本缩进 3");
				}
			}
			if (asm.getStyleByID(84) == null) {
				clearAttributes(as);
				asm.setParaRightIndentByChar(as,7f);//右缩进7个字符
				asm.setParaLeftIndent(as,7f);//左缩进7磅
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"文本块", 1, 84, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(84);
				if (!asm.getStyleName(index).equals("文本块")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "文本块");
				}
			}
			if (asm.getStyleByID(85) == null) {
				clearAttributes(as);
				asm.setUnderlineType(as,2);
				asm.setFontColor(as,f_2.y);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"超链接", 0, 85, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(85);
				if (!asm.getStyleName(index).equals("超链接")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "超链接");
				}
			}
			if (asm.getStyleByID(86) == null) {
				clearAttributes(as);
				asm.setUnderlineType(as,2);
				// The second link style passes an explicit f_2(128, 0, 128) to setFontColor,
				// whereas style 85 uses f_2.y.
				asm.setFontColor(as,new f_2(128, 0, 128));
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"已访问的超链接", 0, 86, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(86);
				if (!asm.getStyleName(index).equals("已访问的超链接")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "已访问的超链接");
				}
			}
			if (asm.getStyleByID(87) == null) {
				clearAttributes(as);
				asm.setBold(as, true);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"要点", 0, 87, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(87);
				if (!asm.getStyleName(index).equals("要点")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "要点");
				}
			}
			if (asm.getStyleByID(88) == null) {
				clearAttributes(as);
				asm.setItalic(as,true);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"强调", 0, 88, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(88);
				if (!asm.getStyleName(index).equals("强调")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "强调");
				}
			}
			if (asm.getStyleByID(89) == null) {
				clearAttributes(as);
				// Style 89's shading is built from f_2(0, 0, 128) with third argument 0 and is
				// referenced once before being stored.
				short[] shading = asm.createShadingAttribute(null, new f_2(0, 0, 128), 0);
				int index = asm.getLib().addAttribute(shading, 268435479);
				asm.getLib().addReference(-1, -1, -1, 268435479, index, doc.getSysSheet().getSheetFlag());
				asm.setParaShading(as, shading);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"文档结构图", 1, 89, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(89);
				if (!asm.getStyleName(index).equals("文档结构图")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "文档结构图");
				}
			}
			if (asm.getStyleByID(90) == null) {
				clearAttributes(as);
				asm.setLatinName(as,"Courier New");
				asm.setAsiaName(as, FontNames.defaultNames[0]);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"纯文本", 1, 90, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(90);
				if (!asm.getStyleName(index).equals("纯文本")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "纯文本");
				}
			}
			if (asm.getStyleByID(91) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"电子邮件签名", 1, 91, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(91);
				if (!asm.getStyleName(index).equals("电子邮件签名")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "电子邮件签名");
				}
			}

			if (asm.getStyleByID(94) == null) {
				clearAttributes(as);
				asm.setFontSize(as,12f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"普通(网站)", 1, 94, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(94);
				if (!asm.getStyleName(index).equals("普通(网站)")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "普通(网站)");
				}
			}

			if (asm.getStyleByID(95) == null) {
				clearAttributes(as);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"HTML 缩写", 0, 95, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(95);
				if (!asm.getStyleName(index).equals("HTML 缩写")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 缩写");
				}
			}
			if (asm.getStyleByID(96) == null) {
				clearAttributes(as);
				asm.setItalic(as,true);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"HTML 地址", 1, 96, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(96);
				if (!asm.getStyleName(index).equals("HTML 地址")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 地址");
				}
			}
			if (asm.getStyleByID(97) == null) {
				clearAttributes(as);
				asm.setItalic(as,true);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"HTML 引文", 0, 97, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(97);
				if (!asm.getStyleName(index).equals("HTML 引文")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 引文");
				}
			}
			if (asm.getStyleByID(98) == null) {
				clearAttributes(as);
				asm.setLatinName(as,"Courier New");
				asm.setFontSize(as,10f);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"HTML 代码", 0, 98, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(98);
				if (!asm.getStyleName(index).equals("HTML 代码")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 代码");
				}
			}
			if (asm.getStyleByID(99) == null) {
				clearAttributes(as);
				asm.setItalic(as,true);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"HTML 定义", 0, 99, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(99);
				if (!asm.getStyleName(index).equals("HTML 定义")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 定义");
				}
			}
			if (asm.getStyleByID(100) == null) {
				clearAttributes(as);
				asm.setLatinName(as,"Courier New");
				asm.setFontSize(as,10f);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"HTML 键盘", 0, 100, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(100);
				if (!asm.getStyleName(index).equals("HTML 键盘")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 键盘");
				}
			}

			if (asm.getStyleByID(101) == null) {
				clearAttributes(as);
				asm.setLatinName(as,"Courier New");
				asm.setFontSize(as,10f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, asm.preAddStyle());
				asm.addStyle(as.getAttributes(null),"HTML 预设格式", 1, 101, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(101);
				if (!asm.getStyleName(index).equals("HTML 预设格式")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 预设格式");
				}
			}
			if (asm.getStyleByID(102) == null) {
				clearAttributes(as);
				asm.setLatinName(as,"Courier New");
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"HTML 样本", 0, 102, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(102);
				if (!asm.getStyleName(index).equals("HTML 样本")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 样本");
				}
			}
			if (asm.getStyleByID(103) == null) {
				clearAttributes(as);
				asm.setLatinName(as,"Courier New");
				asm.setFontSize(as,10f);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"HTML 打字机", 0, 103, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(103);
				if (!asm.getStyleName(index).equals("HTML 打字机")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 打字机");
				}
			}
			if (asm.getStyleByID(104) == null) {
				clearAttributes(as);
				asm.setItalic(as,true);
				asm.setBasedStyle(as, 10);
				asm.setFollowStyle(as, 10);
				asm.addStyle(as.getAttributes(null),"HTML 变量", 0, 104, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(104);
				if (!asm.getStyleName(index).equals("HTML 变量")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "HTML 变量");
				}
			}
			if (asm.getStyleByID(106) == null) {
				clearAttributes(as);
				asm.setBold(as, true);
				// Based and follow values both use style 30's index; style 30 is ensured earlier
				// in this method.
				asm.setBasedStyle(as, asm.getStyleIndexByID(30));
				asm.setFollowStyle(as, asm.getStyleIndexByID(30));
				asm.addStyle(as.getAttributes(null), "批注主题", 1, 106, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(106);
				if (!asm.getStyleName(index).equals("批注主题")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "批注主题");
				}
			}

			if (asm.getStyleByID(153) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 9f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"批注框文本", 1, 153, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(153);
				if (!asm.getStyleName(index).equals("批注框文本")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "批注框文本");
				}
			}

			if (asm.getStyleByID(333) == null) {
				clearAttributes(as);
				asm.setParaAfterSpace(as, 6f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字", 1, 333, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(333);
				if (!asm.getStyleName(index).equals("正文文字")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字");
				}
			}

			if (asm.getStyleByID(334) == null) {
				clearAttributes(as);
				// IDs 334 to 342 all indent 12 and step the font size down: 14, 14, 14, 12, 12,
				// 10, 10, 8, 8.
				asm.setParaLeftIndent(as, 12f);
				asm.setFontSize(as, 14f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 1", 3, 334, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(334);
				if (!asm.getStyleName(index).equals("正文文字 1")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 1");
				}
			}

			if (asm.getStyleByID(335) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 12f);
				asm.setFontSize(as, 14f);
				// Style 335 sets a fixed Latin font name rather than calling
				// getDefaultLatinFontName, so it does not depend on BeanUtil.osType.
				asm.setLatinName(as,"Arial");
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 2", 3, 335, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(335);
				if (!asm.getStyleName(index).equals("正文文字 2")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 2");
				}
			}

			if (asm.getStyleByID(336) == null) {
				clearAttributes(as);
				asm.setParaLeftIndent(as, 12f);
				asm.setFontSize(as, 14f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 3", 3, 336, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(336);
				if (!asm.getStyleName(index).equals("正文文字 3")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 3");
				}
			}

			if (asm.getStyleByID(337) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 12f);
				asm.setParaLeftIndent(as, 12f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 4", 3, 337, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(337);
				if (!asm.getStyleName(index).equals("正文文字 4")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 4");
				}
			}

			if (asm.getStyleByID(338) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 12f);
				asm.setParaLeftIndent(as, 12f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 5", 3, 338, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(338);
				if (!asm.getStyleName(index).equals("正文文字 5")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 5");
				}
			}

			if (asm.getStyleByID(339) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 10f);
				asm.setParaLeftIndent(as, 12f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 6", 3, 339, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(339);
				if (!asm.getStyleName(index).equals("正文文字 6")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 6");
				}
			}

			if (asm.getStyleByID(340) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 10f);
				asm.setParaLeftIndent(as, 12f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 7", 3, 340, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(340);
				if (!asm.getStyleName(index).equals("正文文字 7")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 7");
				}
			}

			if (asm.getStyleByID(341) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 8f);
				asm.setParaLeftIndent(as, 12f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 8", 3, 341, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(341);
				if (!asm.getStyleName(index).equals("正文文字 8")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 8");
				}
			}

			if (asm.getStyleByID(342) == null) {
				clearAttributes(as);
				asm.setFontSize(as, 8f);
				asm.setParaLeftIndent(as, 12f);
				asm.setBasedStyle(as, 0);
				asm.setFollowStyle(as, 0);
				asm.addStyle(as.getAttributes(null),"正文文字 9", 3, 342, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(342);
				if (!asm.getStyleName(index).equals("正文文字 9")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "正文文字 9");
				}
			}

			// IDs 400 to 407 set no based or follow value; they differ from each other only in
			// their bold and italic flags.
			if (asm.getStyleByID(400) == null) {
				clearAttributes(as);
				asm.setAsiaName(as,FontNames.defaultNames[0]);
				asm.setLatinName(as,FontNames.defaultNames[2]);
				asm.setBold(as,false);
				asm.setItalic(as,false);
				asm.addStyle(as.getAttributes(null),"公式样式 文本", 3, 400, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(400);
				if (!asm.getStyleName(index).equals("公式样式 文本")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "公式样式 文本");
				}
			}

			if (asm.getStyleByID(401) == null) {
				clearAttributes(as);
				asm.setAsiaName(as,FontNames.defaultNames[0]);
				asm.setLatinName(as,FontNames.defaultNames[2]);
				asm.setBold(as,false);
				asm.setItalic(as,false);
				asm.addStyle(as.getAttributes(null),"公式样式 函数", 3, 401, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(401);
				if (!asm.getStyleName(index).equals("公式样式 函数")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "公式样式 函数");
				}
			}

			if (asm.getStyleByID(402) == null) {
				clearAttributes(as);
				asm.setAsiaName(as,FontNames.defaultNames[0]);
				asm.setLatinName(as,FontNames.defaultNames[2]);
				asm.setBold(as,false);
				asm.setItalic(as,true);
				asm.addStyle(as.getAttributes(null),"公式样式 变量", 3, 402, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(402);
				if (!asm.getStyleName(index).equals("公式样式 变量")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "公式样式 变量");
				}
			}

			if (asm.getStyleByID(403) == null) {
				clearAttributes(as);
				asm.setAsiaName(as,FontNames.defaultNames[0]);
				asm.setLatinName(as,FontNames.defaultNames[2]);
				asm.setBold(as,false);
				asm.setItalic(as,true);
				asm.addStyle(as.getAttributes(null),"公式样式 小写希腊字母", 3, 403, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(403);
				if (!asm.getStyleName(index).equals("公式样式 小写希腊字母")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "公式样式 小写希腊字母");
				}
			}

			if (asm.getStyleByID(404) == null) {
				clearAttributes(as);
				asm.setAsiaName(as,FontNames.defaultNames[0]);
				asm.setLatinName(as,FontNames.defaultNames[2]);
				asm.setBold(as,false);
				asm.setItalic(as,false);
				asm.addStyle(as.getAttributes(null),"公式样式 大写希腊字母", 3, 404, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(404);
				if (!asm.getStyleName(index).equals("公式样式 大写希腊字母")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "公式样式 大写希腊字母");
				}
			}

			if (asm.getStyleByID(405) == null) {
				clearAttributes(as);
				asm.setAsiaName(as,FontNames.defaultNames[0]);
				asm.setLatinName(as,FontNames.defaultNames[2]);
				asm.setBold(as,false);
				asm.setItalic(as,false);
				asm.addStyle(as.getAttributes(null),"公式样式 符号", 3, 405, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(405);
				if (!asm.getStyleName(index).equals("公式样式 符号")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "公式样式 符号");
				}
			}

			if (asm.getStyleByID(406) == null) {
				clearAttributes(as);
				asm.setAsiaName(as,FontNames.defaultNames[0]);
				asm.setLatinName(as,FontNames.defaultNames[2]);
				asm.setItalic(as,false);
				asm.setBold(as,true);
				asm.addStyle(as.getAttributes(null),"公式样式 矢量矩阵", 3, 406, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(406);
				if (!asm.getStyleName(index).equals("公式样式 矢量矩阵")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "公式样式 矢量矩阵");
				}
			}

			if (asm.getStyleByID(407) == null) {
				clearAttributes(as);
				asm.setAsiaName(as,FontNames.defaultNames[0]);
				asm.setLatinName(as,FontNames.defaultNames[2]);
				asm.setBold(as,false);
				asm.setItalic(as,false);
				asm.addStyle(as.getAttributes(null),"公式样式 数字", 3, 407, false);
			} else {
				//名字
				int index = asm.getStyleIndexByID(407);
				if (!asm.getStyleName(index).equals("公式样式 数字")) { //引用样式 名称和id不匹配
					asm.setStyleName2(index, "公式样式 数字");
				}
			}

			// Aux entry (19, 4) is written only when missing, after the style table is complete.
			if(AuxSheetAccess.getAuxData(doc.getSysSheet(), 19, 4) == null){
				int[] ls = new int[]{10, 0, 1, 2, 3};
				AuxSheetAccess.setAuxData(doc, doc.getSysSheet(), 19, 4, ls);
			}
		} else {
			// Unsupported editor types get neither styles nor aux entries.
			if (EditorTypeUtil.isUnsupported(type)) {
				return;
			}
			// as is still a fresh set here, so the stored attributes hold only this follow value
			// of 0.
			asm.setFollowStyle(as, 0);
			// The single name string is "1" followed by ALL_STYLES_NAMES_ENG[1].
			String[] names = {Integer.toString(1).concat(WpmodelObj.ALL_STYLES_NAMES_ENG[1])};
			AuxSheetAccess.setAuxData(doc, doc.getAuxSheet(), 50, 0, names);
			// Entries 0 and 2 of aux table 50 receive the name array and the attributes. This
			// branch adds nothing to the style table.
			AuxSheetAccess.setAuxData(doc, doc.getAuxSheet(), 50, 2, as.getAttributes(null));
		}
	}

/**
 * Works on attribute descriptions stored as flat short arrays, three shorts per record:
 * two shorts holding an int value and one short holding two packed bytes.
 */

    public static short[] refreshLevels(short[] description) {
        // Edits description in place and returns the same array. Records are read here as a type
        // at i and an int across i + 1 and i + 2.
        for (int i = 0; i < description.length; i += 3) {
            short type = description[i];
            // Only the listed record types are rewritten; every other record is left untouched.
            if (type == -320 || type == -396 || type == -319 || type == -318 || type == -365 ||
                    type == -361 || type == -359 || type == -296 || type == 0x3EAB || type == 0x3EA8) {
                int level = getLevel(type);
                // The new value is the old int with ((1 << level) - 1) << level ORed in, because
                // shift binds tighter than |. Level 0 adds nothing, level 2 adds 3 << 2 = 12, and
                // level 3 adds 7 << 3 = 56.
                int index = i + 1;
                // set the mask bits for the level above the record's own level value
                setValue(description, index, ((1 << level) - 1) << level | getRecordLevel(description[index], description[i + 2]));
            }
        }
        return description;
    }

    public static short[] setRecord(short[] description, int index, int value) {
        // The record's percent is written back as percent * 100, truncated, at offset index * 3.
        // For example, percent 36 stores 3600.
        float percent = getRecordPercent(description, index);
        int newIndex = (int) (percent * 10000 / 100f);
        setValue(description, index * 3, newIndex);
        // The low packed byte becomes value and the high byte is kept; high byte 1 with value 2
        // stores 258.
        description[index * 3 + 2] = (short) ((getRecordHighByte(description, index) << 8) + value);
        // The record is then repositioned by replaceRecord, so the result can be a shorter array
        // and index may no longer point at this record.
        return replaceRecord(description, index);
    }


    public static short[] mergeRecords(short[] source, short[] record) {
        // A null second array, or one with no full record, returns source unchanged, which may
        // itself be null.
        if (record != null && record.length >= 3) {
            // A null source starts from an empty array, so the first append goes through
            // createAttribute.
            short[] target = source != null ? source : new short[0];
            for (int i = 0; i < getRecordCount(record); i++) {
                float percent = getRecordPercent(record, i);
                int level = getRecordLowByte(record, i);
                int value = getRecordHighByte(record, i);
                // Each record keeps its percent, low byte and high byte, so its packed third short
                // is rebuilt unchanged. appendAttribute sorts it among target's records and merges
                // it with an equal non-zero key.
                target = appendAttribute(target, percent, level, value);
            }
            return target;
        }
        return source;
    }

    private static void repairAuxEntries(Document document) {
        // Walks aux table 0x32 (50), the same table that initDefaultStyles writes in its else
        // branch.
        int len = AuxSheetAccess.getEntryCount(document.getAuxSheet(), 0x32);
        for (int i = 0; i < len; i++) {
            Object aux = AuxSheetAccess.getEntry(document.getAuxSheet(), 0x32, i);
            if (aux != null && aux instanceof short[]) {
                short[] descr = (short[]) aux;
                // Only short[] entries whose getIndex result for -307 equals i - 2 are passed
                // through updateIndex and written back to the same slot.
                if (getIndex(descr, -307) == i - 2) {
                    descr = updateIndex(descr, -307);
                    AuxSheetAccess.setEntry(document, document.getAuxSheet(), 0x32, i, descr);
                }
            }
        }
    }

    public static void setValue(short[] array, int index, int value) {
        // Callers treat the int as filling the two shorts at index and index + 1, with the type or
        // packed short right beside that pair.
        SheetIndexHelper.writeInt(array, index, value);
    }

    /**
     * Removes the record at the given index and re-inserts it at the position matching its level,
     * or merges it into an existing record with the same non-zero level.
     */
    public static short[] replaceRecord(short[] attrs, int replacement) {
        int r = replacement;
        // temp has the same length as attrs, so once the record is cut out, one zero-filled record
        // slot remains at the end for the insert below to shift into.
        short[] temp = new short[attrs.length];

        int index = r * 3;
        // l is the int in the record's first two shorts and is the key the array is ordered by;
        // value keeps the record's packed third short.
        int l = getRecordLevel(attrs[index], attrs[index + 1]);

        short value = attrs[index + 2];
        // Copies the records before and after the moved one, closing the gap it leaves.
        System.arraycopy(attrs, 0, temp, 0, index);
        System.arraycopy(attrs, index + 3, temp, index, attrs.length - (r + 1) * 3);

        // Special case for key 0: if the first remaining record also has key 0, only its packed
        // short is replaced and the spare slot is dropped. With a single-record input, the result
        // is one record with key 0 and the moved packed short.
        if (l == 0) {
            if (getRecordLevel(temp[0], temp[1]) == l) {
                temp[2] = value;

                if (temp.length > 3) {
                    short[] buffer = new short[temp.length - 3];
                    System.arraycopy(temp, 0, buffer, 0, buffer.length);
                    return buffer;
                }

                short[] buffer = new short[3];
                System.arraycopy(temp, 0, buffer, 0, buffer.length);
                return buffer;
            }
        }

        // Scans for the first record with a larger key and inserts there. Example: keys 2400, 4800
        // and a moved 3600 end up as 2400, 3600, 4800.
        for (int i = 0; i < temp.length; i += 3) {

            int level = getRecordLevel(temp[i], temp[i + 1]);

            // The second test puts the record into the final slot when it is reached with a
            // smaller key and no larger key came before it.
            if (level > l || (i == temp.length - 3 && level < l)) {

                int len = temp.length - (i + 3);
                // Shifting everything from i onward right by one record pushes out only the three
                // spare shorts at the end, so no real record is lost.
                System.arraycopy(temp, i, temp, i + 3, len);
                AttributeDescriptionBuilder.setValue(temp, i, l);
                temp[i + 2] = value;
                break;
            } else if (level == l && level != 0) {
                temp[i + 2] = value;

                short[] buffer = new short[temp.length - 3];
                System.arraycopy(temp, 0, buffer, 0, buffer.length);
                return buffer;
            }
        }
        // After an insert the result has the same length as attrs.
        return temp;
    }

    public static short[] deleteRecord(short[] table, int limit) {
        // Removing the only record returns null, not an empty array, so callers must handle null.
        if (table.length == 3) {
            return null;
        }
        // limit is an offset in shorts, not a record number; removeAttributes passes i * 3.
        int index = limit;
        short[] temp = new short[table.length - 3];
        System.arraycopy(table, 0, temp, 0, index);
        // Copies the tail after the removed record down into the gap.
        System.arraycopy(table, index + 3, temp, index, temp.length - index);
        return temp;
    }
}
