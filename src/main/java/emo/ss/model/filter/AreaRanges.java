/*
 * Holds the data, criteria and paste ranges of one area filter and the filter context it belongs
 * to. Only the three-argument constructor sets the ranges, and only setSheet sets the context.
 * While a range is unset, its getter returns a new empty RangeArea instead of null.
 */
package emo.ss.model.filter;

import emo.base.RangeArea;
import emo.kernel.sheet.AreaRangesInfo;
import emo.ss.control.filter.AreaFilterContext;

/**
 * 文件名称：AreaRanges<br>
 * 功能说明：分区域筛选时保存的信息<br>
 */
public class AreaRanges implements AreaRangesInfo {
	private RangeArea dataRange,criteriaRange,pasteRange;
	private AreaFilterContext sheet;
	
	public AreaRanges() {
	}
	
	public AreaRanges(RangeArea dataRange,RangeArea criteriaRange,RangeArea pasteRange) {
		this.dataRange = dataRange;
		this.criteriaRange = criteriaRange;
		this.pasteRange = pasteRange;
	}
	
	@Override
	public RangeArea getDataRange() {
		// A fresh RangeArea is built on each call while the field is null, so changes made to the
		// returned object are not kept here.
		return dataRange==null?new RangeArea():dataRange;
	}

	public void setSheet(AreaFilterContext sheet){
		this.sheet=sheet;
	}
	@Override
	public RangeArea getCriteriaRange() {
		return criteriaRange==null?new RangeArea():criteriaRange;
	}

	@Override
	public RangeArea getPasteRange() {
		return pasteRange==null?new RangeArea():pasteRange;
	}

	@Override
	public AreaFilterContext getSheet() {
		return this.sheet;
	}

	@Override
	public String toString(){
		return "DataRagne: "+dataRange+", "+"CritiaRange: "+criteriaRange+", "+"PasteRange: "+pasteRange;
	}
}
