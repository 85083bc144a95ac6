/*
 * Moves or tiles data-validation areas and conditional formats from a source cell block of one
 * sheet model to a target block. addAdjustedShape moves validations, while fillRangeCells and
 * extendRangeCells repeat conditional formats or validations across the target. Each copy
 * intersects every source area with the source block and offsets the cell references in rules and
 * conditions by the distance moved. Before a model changes, its previous list is deep-copied or
 * cloned into an ExtendEdit.ValidationEdit, grouped in an AttributeBatch when several edits
 * result, so the change can be undone. buildExtendEdit clears the target block and tiles
 * validations into it as one batch.
 */
package emo.ss.model.extend;

import com.android.a.a.ad;
import com.cydetia.swing.SwingUtilities;

import emo.commonkit.CellUtils;
import emo.sheet.model.BookInfo;
import emo.kit.model.CellValueBox;
import emo.core.model.SheetArea;
import emo.sheet.model.SheetModel;
import emo.doors.CellRange;
import emo.doors.SheetAttributeSet;
import emo.doors.undo.AttributeBatch;
import emo.ss.undo.Edit;
import emo.ss.formula.reference.Name;
import emo.ss.model.ConditionFormat;
import emo.ss.model.ConditionManager;
import emo.ss.model.ValidationArea;
import emo.ss.model.ValidationRule;
import emo.ss.model.ValidationUtil;
import emo.ss.model.condition.Condition;
import emo.ss.model.condition.ConditionList;
import emo.ss.model.condition.ExtraFormulaCondition;
import emo.ss.model.condition.MultiValueCondition;
import emo.ss.model.format.FormatUtil;
import emo.ss.model.undo.ExtendEdit;
import emo.ss1.WorkSheet;
import emo.ss1.chart.ChartUtil;

import java.util.Vector;

/**
 * Holds only static helpers and the fastPathEnabled switch; there is no instance state.
 */
public class RangeExtender {
	
	//为真且需要记录撤销时，平铺扩展会将新数据合并到目标model并返回撤销编辑
	static boolean fastPathEnabled = true;

	/**
	 * 拷贝区域对象，根据参数调整位置，返回编辑对象
	 * */
	static Edit addAdjustedShape(SheetModel srcModel, SheetModel targetModel,
			int sC, int sR, int tC, int tR, int cols, int rows) {
		// Returns null and changes nothing when the target book is locked, so callers must accept
		// a null edit.
		if (ChartUtil.isLocked(targetModel.getBook()))
			return null;
		Vector srcShapes = srcModel.getValidations();
		Vector targetShapes = targetModel.getValidations();
		Vector clonesShapes = null;
		if (targetShapes != null) {
			//在内存中复制一份
			clonesShapes = new Vector((Vector) CellUtils.deepCopy(targetShapes));
		}
		targetShapes = targetModel.getValidations();
		Vector undoVector = null;
		if (srcShapes!=null) { // 如果源model包含区域对象
			// Vector.clone is shallow, so removals and appended pieces stay out of the model's
			// list until setValidations below, but in-place changes to an area reach the shared
			// object.
			srcShapes = (Vector) srcShapes.clone();
			undoVector = new Vector(srcShapes.size());
			// size is read once, so remainder pieces appended at the end of srcShapes lie beyond
			// it and are never revisited.
			for (int i = 0, size = srcShapes.size(); i < size; i++) {
				ValidationArea sp = (ValidationArea) srcShapes.get(i);
				// 克隆一份用于撤销
				undoVector.add(sp.clone());
				ad srcBound = sp.getBounds();
				ad r = SwingUtilities.computeIntersection(sR,
						sC, rows, cols, (ad) srcBound.clone());
				if (r.c == 0 || r.d == 0) { // 没有相交
					continue;
				} else if (srcModel != targetModel) {
					// Moving to another model: a clone with its rule offset goes to the target,
					// shifted by the target-minus-source distance, and the original leaves the
					// source list; size-- here and i-- below keep the loop on the next unvisited
					// element.
					size--;
					ValidationArea tsp = (ValidationArea) sp.clone();
					ValidationUtil.offsetRule(tsp.getRule(), r.b
							- srcBound.b, r.a - srcBound.a);
					targetShapes = appendShape(r, tC - sC, tR - sR, tsp,
							targetShapes);
					srcShapes.remove(i--);
				} else {
					// Same model: the area itself is moved and shrunk to the intersection, with no
					// copy made.
					sp.setRow(r.b + (tC - sC));
					sp.setColumn(r.a + (tR - sR));
					sp.setRowCount(r.d);
					sp.setColumnCount(r.c);
				}
				if (!r.equals(srcBound)) { //如果选取范围只包含对象的一部分，则剩余部分将被拆分出来
					// Each leftover piece of the area outside the selection stays in the source as
					// a new area whose cloned rule is offset by the piece's origin minus the
					// original bounds' origin.
					ad[] rs = SwingUtilities.computeDifference(srcBound, r);
					for (int j = 0, rl = rs.length; j < rl; j++) {
						srcShapes.add(new ValidationArea(rs[j].b, rs[j].a, rs[j].d,
								rs[j].c, ValidationUtil.offsetRule((ValidationRule) sp
										.getRule().clone(), rs[j].b
										- srcBound.b, rs[j].a
										- srcBound.a)));
					}
				}
				// Offsets the original rule by the intersection's origin relative to the old
				// bounds, matching the area's new, smaller extent.
				ValidationUtil.offsetRule(sp.getRule(), r.b
						- srcBound.b, r.a - srcBound.a);
			}
			srcModel.setValidations(srcShapes);
			if (srcModel != targetModel) {
				targetModel.setValidations(targetShapes);
				// Two undo edits: the target's prior deep copy (an empty vector when it had none)
				// and the source's pre-change clones; 0 is the kind used for validation lists
				// here, 1 for conditional formats.
				AttributeBatch cb = new AttributeBatch();
				if (clonesShapes == null) {
					clonesShapes = new Vector();
				}
				cb.addEdit(new ExtendEdit.ValidationEdit(
						targetModel, clonesShapes,
						0));
				cb.addEdit(new ExtendEdit.ValidationEdit(
						srcModel, undoVector,
						0));
				cb.end();
				return cb;
			} else {
				return new ExtendEdit.ValidationEdit(srcModel,
						undoVector,
						0);
			}
		}
		// Null when the source has no validations, even if the target was read.
		return null;
	}
	
	static Vector appendShape(ad r, int xoffset,
			int yoffset, ValidationArea sp, Vector shapes) {
		if (shapes == null) {
			shapes = new Vector();
		}
		sp.setRow(r.b + xoffset);
		sp.setColumn(r.a + yoffset);
		sp.setRowCount(r.d);
		sp.setColumnCount(r.c);
		shapes.add(sp);
		return shapes;
	}
	
	/**
	 * Always records undo, so the result depends on fastPathEnabled.
	 */
	static Edit fillRange(SheetModel srcModel, SheetModel targetModel,
			int x0, int y0, int cols, int rows, int x1, int y1, int cols2,
			int rows2, boolean tianchong) {
		return fillRangeCells(srcModel,targetModel,  x0,  y0,  cols,  rows,  x1,  y1,  cols2,
				 rows2,  tianchong, true);
	}
	
	/**
	 * 平铺扩展范围
	 
	 *@param srcModel：源model
	 *@param targetModel：目标model
	 *@param sX, sY：源model选择区域的起始位置
	 *@param x0, y0：源model选择区域的大小
	 *@param x1, y1：目标model选择区域的起始位置
	 *@param x2, y2：目标model选择区域的大小
	 *@param tianchong：是否转置
	 *@param isCell：是否记录撤销
	*/
	static Edit fillRangeCells(SheetModel srcModel, SheetModel targetModel,
			int sX, int sY, int x0, int y0, int x1, int y1, int x2,
			int y2, boolean tianchong, boolean isCell) {
		// Only when both hold is an undo edit built and returned; otherwise the result is null.
		boolean flag = isCell && fastPathEnabled;
		if (ChartUtil.isLocked(targetModel.getBook()))
			return null;
		if (srcModel == null)
			return null;
		Vector formats = srcModel.getConditionFormats();
		Vector clonedFormats = null;
		if(flag){
			Vector targetFormats = targetModel.getConditionFormats();
			if(targetFormats != null)
				clonedFormats = (Vector) CellUtils.deepCopy(targetFormats);
			else
				clonedFormats = targetFormats;
		}
			
		// Repeat counts are target size divided by source size, with the divisors swapped when
		// transposing; e.g. x2=6, x0=2 gives n=3, and x2=1, x0=2 gives 0, raised to 1 below.
		int n = tianchong ? x2 / y0
				: x2 / x0; // 重复次数
		if (n <= 0)
			n = 1;
		int m = tianchong ? y2 / x0
				: y2 / y0; // 重复次数
		if (m <= 0)
			m = 1;
		
		if (formats!=null) { // 如果源model包含区域对象
			BookInfo targetBook = targetModel.getBook();
			BookInfo srcBook = srcModel.getBook();
			boolean sameBook = srcBook ==  targetBook;
			int size = formats.size();
			int wordCountHD = FormatUtil.getConditionCount(targetModel);
			Vector temspModelOld = new Vector();
			// m2 在所有对象之间共用，一旦置为1就不再恢复
			int m2 = m;
			// n2 is reset for each format but m2 is not, so one format covering the source in the
			// m direction stops vertical repeats for all later formats.
			for (int i = 0, size2 = size; i < size2; i++) {
				int n2 = n;
				ConditionFormat sp = (ConditionFormat) formats.get(i);
				CellRange[] range = sp.getRanges();
				for(int r = 0; r < range.length; r++){
					CellRange cr = range[r];
					ad cellRange = new ad(cr.c0(), cr.r0(), cr.getColumnCount(), cr.getRowCount());
					ad r2d = SwingUtilities.computeIntersection(sY,
						sX, y0, x0, (ad) cellRange.clone());
					if (r2d.c == 0 || r2d.d == 0) { // 没有相交
						continue;
					} else {
						// A range that spans the whole source block is stretched once over the
						// whole target instead of being tiled, so both counts drop to 1 and a
						// single copy results.
						if ((n2!=1 || m2!=1) && cellRange.a <= sY
								&& cellRange.b <= sX
								&& (cellRange.a
										+ cellRange.c) >= (sY + y0)
								&& (cellRange.b + cellRange.d) >= (sX + x0)) {
							r2d.c = y2;
							r2d.d = x2;
							m2 = 1;
							n2 = 1;
						} else if (m2!=1 && cellRange.a <= sY && (cellRange.a
								+ cellRange.c) >= (sY + y0)) {
							r2d.c = y2;
							m2 = 1;
						} else if ((n2!=1 && cellRange.b <= sX)
							&& (cellRange.b
								+ cellRange.d) >= (sX + x0)) {
								r2d.d = x2;
							n2 = 1;
						} else {
							// Partial overlap with transposition: the intersection's extents swap
							// to match the turned layout.
							if (tianchong) {
								int t= r2d.c;
								r2d.c = r2d.d;
								r2d.d = t;
							}
						}
						
						// Keeps any copy from extending past the target block.
						r2d.c = r2d.c > y2 ? y2
								: r2d.c;
						r2d.d = r2d.d > x2 ? x2
								: r2d.d;
						
							for (int j = 0; j < n2; j++) {
								for (int k = 0; k < m2; k++) {
									int condy, condx;
									if (tianchong) {
										// Transposed: after subtracting r2d.b, condx+r2d.b equals
										// x1+j*y0+(r2d.a-sY), so the offset along one side of the
										// source becomes the position along the other side of the
										// target.
										condx = x1 + j * y0 + r2d.a - sY;
										condy = y1 + k * x0 + r2d.b - sX;
										
										condx = condx - r2d.b;
										condy = condy - r2d.a;
									} else {
										// E.g. sX=2, x0=3, x1=10, j=1 gives condx=11, so an
										// intersection with b=2 lands at 13, the start of the
										// second tile.
										condx = x1 + j * x0 - sX;
										condy = y1 + k * y0 - sY;
									}
									
									// 每次都克隆条件列表
									ConditionList eo = (ConditionList) sp.getConditionList().clone();
									// Each reference is shifted by the distance from the format
									// range's origin to the new copy's origin; for
									// MultiValueCondition only values 2 and 3 are adjusted.
									Condition oe[] = eo.getConditions();
									if(oe != null){
										for(int s = oe.length - 1; s>=0;s--){
											if(oe[s].getFormula1() instanceof CellValueBox)
												oe[s].setFormula1(Name.offsetReference((CellValueBox)oe[s].getFormula1(), condx+r2d.b-cellRange.b, condy+r2d.a-cellRange.a, targetModel,
									 				cellRange.b, cellRange.a, false, true));
											if(oe[s].getFormula2() instanceof CellValueBox)
												oe[s].setFormula2(Name.offsetReference((CellValueBox)oe[s].getFormula2(), condx+r2d.b-cellRange.b, condy+r2d.a-cellRange.a, targetModel,
														 				cellRange.b, cellRange.a, false, true));
											if(oe[s] instanceof ExtraFormulaCondition){
												ExtraFormulaCondition extra = (ExtraFormulaCondition) oe[s];
												Object aa = extra.getFormula();
												if(aa instanceof CellValueBox)
													extra.setFormula(Name.offsetReference((CellValueBox)extra.getFormula(), condx+r2d.b-cellRange.b, condy+r2d.a-cellRange.a, targetModel,
														 		cellRange.b, cellRange.a, false, true));
											}else if(oe[s] instanceof MultiValueCondition){
												MultiValueCondition multi = (MultiValueCondition) oe[s];
												Object xm = multi.getValue(2);
												if(xm instanceof CellValueBox)
													multi.setValue(2, Name.offsetReference((CellValueBox)xm, condx+r2d.b-cellRange.b, condy+r2d.a-cellRange.a, targetModel,
											 				cellRange.b, cellRange.a, false, true));

												xm = multi.getValue(3);
												if(xm instanceof CellValueBox)
													multi.setValue(3, Name.offsetReference((CellValueBox)xm, condx+r2d.b-cellRange.b, condy+r2d.a-cellRange.a, targetModel,
											 				cellRange.b, cellRange.a, false, true));
											}
											if (!sameBook) { // 不同的文档，attrindex不一样，需要重新转换一下
												int index = SheetAttributeSet.convertIndex(srcBook.getSharedAttrLib(), 
														targetBook.getSharedAttrLib(), 
														268435484, 
														oe[s].getAttrIndex(), 0);
												oe[s].setAttrIndex(index);
											}
											// Applied to a clone, so the source format's
											// priorities stay unchanged.
											oe[s].setPriority(oe[s].getPriority() + wordCountHD);
										}
										// Adds a new format only when its area is not already
										// covered by the source format's own ranges; lists with no
										// conditions never produce a copy.
										if(!RangeUtil.coversArea(condx+r2d.b, condy+r2d.a, r2d.b + condx + r2d.d - 1, r2d.a + condy + r2d.c - 1,range)){
											ConditionFormat asp = new ConditionFormat(condx+r2d.b, condy+r2d.a, r2d.d, r2d.c, eo);
											temspModelOld.add(asp);
										}
									}
								}
							}
					}
				}
				
			}
			// With undo recorded, the new copies are merged into the target's formats.
			// The previous list is kept in the returned edit.
			if(flag){
				// Attribute object 4 of the model is read as its ConditionManager; one is
				// constructed when absent.
				ConditionManager editor = (ConditionManager)targetModel.getAttrObject(4);
				if(editor == null)
					editor = new ConditionManager(targetModel);
				editor.mergeFormats(temspModelOld);
				if(clonedFormats == null)
					clonedFormats = new Vector();
					
				return new ExtendEdit.ValidationEdit(
						targetModel, clonedFormats,
						1);
			}else if(RangeUtil.matchRanges(formats, temspModelOld)){
				ConditionManager editor = (ConditionManager)targetModel.getAttrObject(4);
				if(editor == null)
					editor = new ConditionManager(targetModel);
				editor.setFormats(temspModelOld);
			
			}else{
				ConditionManager editor = (ConditionManager)targetModel.getAttrObject(4);
				if(editor == null)
					editor = new ConditionManager(targetModel);
				editor.mergeFormats(temspModelOld);
			}
		}
		return null;
	}
	
	/**
	 * Always records undo through extendRangeCells.
	 */
	static Edit extendRange(SheetModel srcModel, SheetModel targetModel,
			int sX, int sY, int x0, int y0, int x1, int y1, int x2,
			int y2, boolean tianchong) {
		return extendRangeCells(srcModel,targetModel,sX, sY,x0, y0, x1, y1, x2, y2, tianchong,true);
	}
	
	static Edit extendRangeCells(SheetModel srcModel, SheetModel targetModel,
			int sX, int sY, int x0, int y0, int x1, int y1, int x2,
			int y2, boolean tianchong, boolean isCell) {
		if (ChartUtil.isLocked(targetModel.getBook()))
			return null;
		if (srcModel == null)
			return null;
		Vector shapes = srcModel.getValidations();
		Vector clonesShapes = null;
		// Deep copy of the target's validations, kept as the undo state for the returned edit.
		if(isCell){
			clonesShapes = targetModel.getValidations();
			if(clonesShapes != null)
				clonesShapes = new Vector((Vector) CellUtils.deepCopy(clonesShapes));
		}
			
		int n = tianchong ? x2 / y0
				: x2 / x0; // 重复次数
		int m = tianchong ? y2 / x0
				: y2 / y0; // 重复次数
		
		if (shapes!=null) { // 如果源model包含区域对象
			BookInfo targetBook = targetModel.getBook();
			BookInfo srcBook = srcModel.getBook();
			// n2、m2 在所有对象之间共用，一旦置为1就不再恢复
			int n2 = n;
			int m2 = m;
			// Unlike the conditional-format loop, both n2 and m2 persist across areas, and copies
			// are not clamped to the target size.
			for (int i = 0, size = shapes.size(); i < size; i++) {
				ValidationArea sp = (ValidationArea) shapes.get(i);
				ad cellRange = sp.getBounds();
				ad r2d = SwingUtilities.computeIntersection(sY,
						sX, y0, x0, (ad) cellRange.clone());
				if (r2d.c == 0 || r2d.d == 0) { // 没有相交
					continue;
				} else {
					if ((n2!=1 || m2!=1) && cellRange.a <= sY
							&& cellRange.b <= sX
							&& (cellRange.a
									+ cellRange.c) >= (sY + y0)
							&& (cellRange.b + cellRange.d) >= (sX + x0)) {
						r2d.c = y2;
						r2d.d = x2;
						m2 = 1;
						n2 = 1;
					} else if (m2!=1 && cellRange.a <= sY && (cellRange.a
							+ cellRange.c) >= (sY + y0)) {
						r2d.c = y2;
						m2 = 1;
					} else if ((n2!=1 && cellRange.b <= sX)
						&& (cellRange.b
							+ cellRange.d) >= (sX + x0)) {
							r2d.d = x2;
						n2 = 1;
					} else {
						if (tianchong) {
							int t = r2d.c;
							r2d.c = r2d.d;
							r2d.d = t;
						}
					}
					
					for (int j = 0; j < n2; j++) {
						for (int k = 0; k < m2; k++) {
							int condy, condx;
							if (tianchong) {
								condx = x1 + j * y0 + r2d.a - sY;
								condy = y1 + k * x0 + r2d.b - sX;
								condx = condx - r2d.b;
								condy = condy - r2d.a;
							} else {
								condx = x1 + j * x0 - sX;
								condy = y1 + k * y0 - sY;
							}
							// Cloning the area keeps the source rule intact; adjustReference
							// receives both books and both models, so references are rewritten
							// across books as well as shifted.
							ValidationRule dpp = ((ValidationArea) sp.clone()).getRule();
							if(dpp.getFormula1() instanceof CellValueBox)
								dpp.setFormula1(Name.adjustReference(targetBook,srcBook,(CellValueBox)dpp.getFormula1(), targetModel,
						 				srcModel,cellRange.b, cellRange.a, condx+r2d.b-cellRange.b, condy+r2d.a-cellRange.a,true));
							if(dpp.getFormula2() instanceof CellValueBox)
								dpp.setFormula2(Name.adjustReference(targetBook,srcBook,(CellValueBox)dpp.getFormula2(), targetModel,
					 				srcModel,cellRange.b, cellRange.a, condx+r2d.b-cellRange.b, condy+r2d.a-cellRange.a,true));
							
							// targetModel must be a WorkSheet; addValidation is used when undo is
							// recorded, putValidation otherwise.
							if(isCell)
								((WorkSheet) targetModel).addValidation(condx+r2d.b, condy+r2d.a,r2d.d, r2d.c, dpp);
							else
								((WorkSheet) targetModel).putValidation(condx+r2d.b, condy+r2d.a,r2d.d, r2d.c, dpp);
						}
					}
				}
			}
			if (isCell) {
				if(clonesShapes == null)
					clonesShapes = new Vector();
					
				// Returned only when undo is recorded; an empty vector stands for a target that
				// had no validations.
				return new ExtendEdit.ValidationEdit(
						targetModel, clonesShapes,
						0);
			}
		}
		return null;
	}
	
	/**
	 * Combines clearing the destination with tiling validations into it as one undoable batch; tc
	 * selects transposition.
	 */
	public static Edit buildExtendEdit(SheetArea sCol, SheetArea dCol,
			boolean tc) {
		AttributeBatch cb = new AttributeBatch();
		SheetModel targetModel = dCol.getSheet();
		// Source and destination count as the same sheet only when both book id and sheet id
		// match.
		boolean flag = (sCol.getBookId() == dCol.getBookId() && sCol.getSheetId() == dCol.getSheetId());
		CellArea b2d = (CellArea) dCol;
		CellArea b2s = (CellArea) sCol;
		ad rd = new ad(b2d.startRow, b2d.startCol, b2d.rowCount, b2d.colCount);
		if (flag) {
			// An overlapping destination is not cleared, since clearing it would also clear part
			// of the source block about to be copied from.
			if (!rd.intersects(b2s.startRow, b2s.startCol, b2s.rowCount, b2s.colCount)) {
				cb.addEdit(targetModel.clearArea(b2d.startRow, b2d.startCol, b2d.rowCount, b2d.colCount));
			}
		} else {
			cb.addEdit(targetModel.clearArea(b2d.startRow, b2d.startCol, b2d.rowCount, b2d.colCount));
		}
		SheetModel srcModel = sCol.getSheet();
		// Start rows are passed as sX/x1 and start columns as sY/y1, with counts following the
		// same order.
		cb.addEdit(extendRange(srcModel, targetModel, b2s.startRow, b2s.startCol, b2s.rowCount, b2s.colCount,
				b2d.startRow, b2d.startCol, b2d.rowCount, b2d.colCount, tc));
		// Closes the batch after both edits have been added.
		cb.end();
		return cb;
	}
}
