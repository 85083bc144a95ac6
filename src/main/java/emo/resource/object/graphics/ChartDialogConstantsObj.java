/*
 * Fixed Chinese label arrays for chart dialogs: alignment choices, quarter and direction names,
 * and fit types.
 */
package emo.resource.object.graphics;

public interface ChartDialogConstantsObj {

	/**
	 * 对齐方式
	 */
	public static final String[] stringHor = new String[] { 
		"靠左", "居中", "靠右", 
		"两端对齐", "分散对齐" 
	};
	
	/**
	 * Vertical alignment labels; index 1 means centred, as in stringHor.
	 */
	public static final String[] stringVer = new String[] { 
		"靠上", "居中", "靠下", "两端对齐", 
		"分散对齐" 
	};

	/**
	 * 图表：季度表示
	 */
	public static final String[] QUARTERS = new String[] { 
		"第一季度", "第二季度", "第三季度", "第四季度" 
	};

	/**
	 * 图表：方位表示
	 */
	public static final String[] WAY = new String[] { "东部", "西部", "北部" };

	/**
	 * Labels for linear, logarithmic, polynomial, power, exponential and moving-average fits.
	 */
	public static final String[] TP_LABLE_NAME = new String[] { "线性", "对数",
			"多项式", "乘幂", "指数", "移动平均" };
}
