package emo.wp.model;

import com.android.a.a.f_2;

import emo.doors.DoorsObject;
import emo.kernel.interfaces.content.Document;
import emo.kernel.interfaces.content.Paragraph;
import emo.simpletext.model.AttributeSet2;
import emo.simpletext.model.RecordBase;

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
		// Only spacing[0] is used, so every gap counts as the same width. Example: total 600,
		// margins 50 and 50, gutter 20 with mode 0, spacing 10, 3 columns gives (600-100-20-20)/3
		// ≈ 153.3. With mode 1 the gutter is not subtracted. A columnCount of 0 divides by zero.
		return (totalWidth - leftMargin - rightMargin - (gutterMode == 1 ? 0.0F : gutter) - spacing[0] * (columnCount - 1)) / columnCount;
	}

	/**
	 * Returns the attributes that differ between the element's style and its shared attributes, or
	 * null when neither marker 16362 nor 16363 is found.
	 */
	public static AttributeSet2 buildElementStyle(Paragraph pEleSet, Document tDoc) {
		short[] attr = pEleSet.getOtherAttr(), styleAttri = null;
		// The array holds triples of type and two value halves, so the scan starts at the last
		// triple and steps back by 3. An empty array skips the loop and returns null.
		int k = attr.length - 3;
		short type;
		// 从属性数组尾部向前查找样式与共享属性的标记
		for(;k>=0;){
			type = attr[k];
			// For 16362, the shared attributes become the target and the style named by the
			// triple's value becomes the base.
			if(type == 16362){
				int index = ((DoorsObject)pEleSet).getSharedAttrIndex();
				styleAttri = tDoc.getSharedAttrLib().
					getSharedAttributes(AttributeSetter.getElementAttrType(pEleSet), index);
				attr = tDoc.getSysSheet().getModel().getStyleLib().
						getStyleAttributes(AttributeSetter.getElementAttrType(pEleSet), combineValue(attr[k+1],attr[k+2]));
				break;
			}
			// For 16363 the roles are swapped: the style is the target and the shared attributes
			// are the base.
			if(type == 16363) {
				styleAttri = tDoc.getSysSheet().getModel().getStyleLib().
						getStyleAttributes(AttributeSetter.getElementAttrType(pEleSet), combineValue(attr[k+1],attr[k+2]));
				int index = ((DoorsObject)pEleSet).getSharedAttrIndex();
				attr = tDoc.getSharedAttrLib().
						getSharedAttributes(AttributeSetter.getElementAttrType(pEleSet), index);
				break;
			}
			// The scan stops at the first type below 16362. It assumes such markers only sit at
			// the tail of the array.
			if(type<16362)
				break;
			k-= 3;
		}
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
		int hAlign = align ? 2 : 0;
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
						// Indent grows 10.5 per level above 1, so level 2 gives 10.5 and level 8
						// gives 73.5.
						as.setParaLeftIndent(attrs, (level - 1) * 10.5f);
						return attrs;
					}
					default: {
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
			// Type 3 always aligns with 1 and ignores the align flag. The spacing set here also
			// applies before a default-level clear.
			case 3: {
				as.setParaBeforeSpace(attrs, 6f);
				as.setParaAfterSpace(attrs, 6f);
				switch (level) {
					case 0: {
						as.setBoldItalicType(attrs, 3);
						as.setParaAlignType(attrs, 1);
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
			// Indent is level × 10.5, set before the switch, so level 0 gets 0.
			case 4: {
				as.setParaAlignType(attrs, hAlign);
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
						break;
					}
					default: {
						clearAttributes(attrs);
						break;
					}
				}
				return attrs;
			}
			// An unknown type returns attrs unchanged.
			default:
				return attrs;
		}
	}

	/**
	 * 构建标题样式
	 */
	public static AttributeSet2 buildTitleStyle(AttributeSetter as, AttributeSet2 attrs, int level, boolean center) {
		int align = center ? 2 : 0;
		switch (level) {
		case 0:
			as.setBold(attrs, true);
			as.setFontSize(attrs, 13f);
			as.setParaBeforeSpace(attrs, 12f);
			as.setParaAfterSpace(attrs, 6f);
			// Levels 0, 1, 2 and the default case ignore the center flag.
			as.setParaAlignType(attrs, 1);
			break;
		case 1:
		{
			as.setBold(attrs, true);
			as.setFontSize(attrs, 11f);
			as.setParaBeforeSpace(attrs, 12f);
			as.setParaAfterSpace(attrs, 6f);
			as.setParaAlignType(attrs, 1);
			// One border array is shared by all four sides.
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
			as.setParaAboveBorder(attrs, as.createBorderAttribute(f_2.i, 0, 1.5f));
			break;
		case 3:
			as.setBold(attrs, true);
			as.setFontSize(attrs, 14f);
			as.setParaAlignType(attrs, align);
			as.setParaBeforeSpace(attrs, 12f);
			as.setParaAfterSpace(attrs, 6f);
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
		default:
			as.setParaAlignType(attrs, 1);
			as.setBold(attrs, true);
			as.setFontSize(attrs, 14f);
			break;
		}
		// Every level, including the default, resets the based and follow styles to 0.
		as.setBasedStyle(attrs, 0);
		as.setFollowStyle(attrs, 0);
		return attrs;
	}

	/**
	 * Builds a new set holding ctrl's value for every attribute whose value in rs differs from it.
	 * ctrl must not be null.
	 */
	public static AttributeSet2 buildStyleDiff(short[] rs, short[] ctrl, Document doc) {
		AttributeSet2 ns = new AttributeSet2();

		// With no base, every ctrl attribute counts as a difference.
		if(rs == null){
			ns.setOtherAttributes(ctrl);
			return ns;
		}
		for(int i=0;i<rs.length;i+=3){
			// Marker types carry style or shared-attribute references, not attribute values, so
			// they are never copied.
			if(rs[i] == 16042 || rs[i] == 16362
					|| rs[i] == 16363 )
				continue;   //这三个属性跳过
			int value0 = combineValue(rs[i+1], rs[i+2]);
			int value = doc.getAttributeStyleManager().getAttribute(ctrl,rs[i]);
			if(value0 == value)
				continue;
			setAttributeValue(ns,rs[i],value);
		}
		// The second pass picks up attributes present only in ctrl, which the first pass cannot
		// reach.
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
}
