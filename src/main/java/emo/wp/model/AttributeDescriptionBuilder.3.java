package emo.wp.model;

import emo.ebeans.BeanUtil;
import emo.kernel.interfaces.common.Document;
import emo.kernel.interfaces.common.StyleAttributes;
import emo.simpletext.model.AttributeSet;
import emo.simpletext.model.RecordBase;

public class AttributeDescriptionBuilder extends RecordBase
{
	public static void clearAttributes(AttributeSet attr) {
		attr.setAttributes(new short[]{});
	}
	
	public static boolean isSameBasedStyle(Document doc, StyleAttributes attr1, StyleAttributes attr2){
		AttributeSetter attrSetter = (AttributeSetter)doc.getAttributeStyleManager();
		return attrSetter.getBasedStyle(attr1)==attrSetter.getBasedStyle(attr2);
	}
	
	// A record is three shorts: the value scaled by 100 in the first two, then the two attribute bytes packed into the third.
	public static short[] createAttribute(float value, int attri1, int attri2){
		short[] atts = new short[3];
		// Example: value 1.5f stores 150. The cast truncates, so 1.239f stores 123.
		setValue(atts,0,(int)(value*10000f/(float)100));
		// With attri1 = 2 and attri2 = 1 the third short is 258. An attri1 above 255 spills into
		// attri2's byte.
		atts[2] = (short)((attri2<<8)+attri1);
		return atts;
	}
	
	public static short[] appendAttribute(short[] value, float index, int attri1, int attri2) {
		if(value == null||value.length==0) {
			return createAttribute(index, attri1, attri2);
		}
		short[] sets = new short[value.length+3];
		System.arraycopy(value, 0, sets, 0, value.length);
		setValue(sets,value.length,(int)(index*10000f/(float)100));
	    sets[value.length+2] = (short)((attri2<<8)+attri1);
		sets = replaceRecord(sets,sets.length/3-1);
	    return sets;
	}
	
	public static short[] removeAttributes(short[] atts, float[] bas){
		if (atts == null || atts.length < 3 ||
                (bas == null || bas.length == 0))
            return atts;	
		// Each value in bas deletes at most the first record equal to it exactly. The count is
		// re-read because atts shrinks after each delete.
		for (int j = 0; j < bas.length; j++) {
			for (int i = 0; i < getRecordCount(atts); i++) {
				if (getRecordValue(atts,i) == bas[j]) {
			        atts = deleteRecord(atts,i*3);
			        break;
				}

			}
		}
		return atts;
	}
	
	public static float computeLineSpacing(int count, float margin, float left, float right, float firstlineIndent, int index, float[] lineSpacing){
		// Example: margin 100, left 10, right 10, index 1 with indent 5, lineSpacing[0] 2 and
		// count 3 give (100-10-10-5-4)/3 ≈ 23.67. A count of 0 gives infinity or NaN, not an
		// exception.
		float result = (float)(margin - left
                - right
                - (index == 1 ? firstlineIndent : 0)
                - lineSpacing[0] * (count - 1))
               / (float)count;
		return result;
	}
	
    private static String getDefaultLatinFontName() {
		return BeanUtil.osType == 1 ? "Luxi Sans" : "Arial";
	}
	
	private static String getDefaultCjkFontName() {
		return "黑体";
	}
	
	public static boolean containsAttributes(AttributeSet master, AttributeSet detail){
		short[] mas = master.getAttributes(null);
		short[] als = detail.getAttributes(null);
		//如果待测效果属性大于主效果属性，直接退出
		if(als.length>mas.length)return false;
		// An empty detail always matches. Otherwise each detail key must appear in master, and
		// every master record with that key must match its second and third shorts.
		for (int i = 0;i<als.length;i+=3) {
			boolean b = false;
			for(int j = 0;j<mas.length;j+=3){
				if(mas[j]==als[i]){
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
}
